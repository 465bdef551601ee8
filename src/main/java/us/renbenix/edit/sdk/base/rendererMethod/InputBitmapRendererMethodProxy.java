/*
 * On the render thread this loads the stored bitmap, applies the stored bean's effect, makes the
 * image and copies the result into a new ARGB_8888 bitmap, leaving the screen alone. The fields
 * are read only when the render runs, so they must be set first.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;

/**
 * Bitmap in, the bean's effect, bitmap out (to the listener).
 */
public class InputBitmapRendererMethodProxy extends RendererMethodProxy {
    private Bitmap mBitmap;
    private MakePhotoBean mMakePhotoBean;
    private OutputBitmapRendererMethodActionListener mListener;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setMakePhotoBean(MakePhotoBean bean) {
        mMakePhotoBean = bean;
    }

    public void setActionListener(OutputBitmapRendererMethodActionListener listener) {
        mListener = listener;
    }

    @Override
    public void rendererAction(PGRendererMethod method) {
        Bitmap result = null;
        // The chain stops at the first failed step, so result stays null and the listener gets
        // fail(). A null bean or a null or recycled bitmap fails here.
        if (setInputBitmap(method, mBitmap) && setEffect(method, mMakePhotoBean) && method.make()) {
            result = getOutputBitmap(method);
        }
        if (mListener != null) {
            if (result != null) {
                mListener.success(result);
            } else {
                mListener.fail();
            }
        }
    }
}
