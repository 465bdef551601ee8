package us.renbenix.edit.sdk.base.manager;

import android.content.Context;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.androidsdk.PGShaderHolder;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;

/**
 * The image SDK of the edit screen: renders to the GL view (showPhoto) or off screen (makePhoto).
 * The off-screen SDK lives between onResume and onPause, as the core API's does.
 */
public class PGEditSDKManager {
    private final Context mContext;
    private final PGGLSurfaceView mGLSurfaceView;
    private PGImageSDK mImageSDK;

    public PGEditSDKManager(Context context) {
        this(context, null);
    }

    public PGEditSDKManager(Context context, PGGLSurfaceView glSurfaceView) {
        mContext = context;
        mGLSurfaceView = glSurfaceView;
    }

    public void onResume() {
        String key = PGEditCoreAPI.getEffectKey(mContext);
        mImageSDK = new PGImageSDK(mContext, key, PGShaderHolder.getShaderFile(mContext));
        if (mGLSurfaceView != null) {
            mGLSurfaceView.setKey(key);
        }
    }

    public void onPause() {
        if (mImageSDK != null) {
            mImageSDK.destroySDK();
        }
        mImageSDK = null;
    }

    public void showPhoto(PGRendererMethod rendererMethod) {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.renderAction(rendererMethod);
        }
    }

    /**
     * Runs asynchronously on the SDK's thread; does nothing while paused.
     */
    public void makePhoto(PGRendererMethod rendererMethod) {
        if (mImageSDK != null) {
            mImageSDK.renderAction(rendererMethod);
        }
    }
}
