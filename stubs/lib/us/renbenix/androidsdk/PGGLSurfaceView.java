// Stand-in for the native image SDK (us.renbenix.androidsdk): the SDK's render view. There is no GL here:
// once attached it reports a software GL context to its listener, runs render actions on its own worker
// thread, and draws what an action sends to the screen.
package us.renbenix.androidsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

public class PGGLSurfaceView extends View {

    private final PGRendererMethod.State mState = new PGRendererMethod.State();
    private final ExecutorService mThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PGGLSurfaceView");
        thread.setDaemon(true);
        return thread;
    });
    private PGGLListener mListener;
    private Bitmap mScreen;
    private Rect mScreenRect;

    public PGGLSurfaceView(Context context) {
        super(context);
        mState.screen = this;
    }

    public void setKey(String key) {
    }

    public void setListener(PGGLListener listener) {
        mListener = listener;
    }

    public void renderAction(final PGRendererMethod method) {
        method.mState = mState;
        mThread.execute(method::rendererAction);
    }

    /** A GL10 that answers glGetString with the stand-in's own strings and ignores the rest. */
    private static GL10 softwareGL() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> {
                    if ("glGetString".equals(method.getName())) {
                        int name = (Integer) args[0];
                        return name == GL10.GL_VENDOR ? "Stand-in" : name == GL10.GL_RENDERER
                                ? "Software Renderer 100" : "OpenGL ES 2.0@stand-in";
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mListener != null) {
            final PGGLListener listener = mListener;
            mThread.execute(() -> listener.glCreated(softwareGL()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mListener != null) {
            mListener.glDestroyed();
        }
        super.onDetachedFromWindow();
    }

    void show(Bitmap bitmap, Rect rect) {
        mScreen = bitmap;
        mScreenRect = rect;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScreen != null) {
            canvas.drawBitmap(mScreen, null, mScreenRect, null);
        }
    }
}
