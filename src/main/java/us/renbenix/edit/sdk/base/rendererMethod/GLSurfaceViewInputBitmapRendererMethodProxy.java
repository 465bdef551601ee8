/*
 * Setters store the bitmap, effect bean, screen size and listener, and the render thread reads
 * them later, so all of them must be set before the renderer method runs. report passes the result
 * only to an OutputRendererMethodActionListener and does nothing when the listener is null.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;

/**
 * Bitmap in, the bean's effect, drawn on the GL view at the shown size.
 */
public class GLSurfaceViewInputBitmapRendererMethodProxy extends RendererMethodProxy {
    private Bitmap mBitmap;
    private MakePhotoBean mMakePhotoBean;
    private int mShowWidth;
    private int mShowHeight;
    private OutputRendererMethodActionListener mListener;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setMakePhotoBean(MakePhotoBean bean) {
        mMakePhotoBean = bean;
    }

    public void setShowWidthHeight(int width, int height) {
        mShowWidth = width;
        mShowHeight = height;
    }

    public void setActionListener(OutputRendererMethodActionListener listener) {
        mListener = listener;
    }

    @Override
    public void rendererAction(PGRendererMethod method) {
        // Each step runs only if the one before it succeeded, so a null or recycled bitmap or a
        // null bean stops the chain before make(), and the listener is told fail.
        boolean success = setInputBitmap(method, mBitmap) && setEffect(method, mMakePhotoBean) && method.make()
                && method.getMakedImage2Screen(0, 0, 0, mShowWidth, mShowHeight);
        report(mListener, success);
    }
}
