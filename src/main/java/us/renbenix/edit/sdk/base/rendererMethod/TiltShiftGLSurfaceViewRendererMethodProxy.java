package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;

/**
 * Tilt-shift drawn on the GL view in two passes: the blur of a copy made at most
 * firstMaxMakeSize long goes to support slot 1, then the main pass runs over the bitmap.
 */
public class TiltShiftGLSurfaceViewRendererMethodProxy extends RendererMethodProxy {
    private Bitmap mBitmap;
    private TiltShiftMakePhotoBean mMakePhotoBean;
    private int mShowWidth;
    private int mShowHeight;
    private BaseRendererMethodActionListener mListener;

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setMakePhotoBean(TiltShiftMakePhotoBean bean) {
        mMakePhotoBean = bean;
    }

    public void setShowWidthHeight(int width, int height) {
        mShowWidth = width;
        mShowHeight = height;
    }

    public void setActionListener(BaseRendererMethodActionListener listener) {
        mListener = listener;
    }

    @Override
    public void rendererAction(PGRendererMethod method) {
        boolean success = setInputBitmap(method, mBitmap) && makeTwoPasses(method, mMakePhotoBean, mBitmap, null)
                && method.getMakedImage2Screen(0, 0, 0, mShowWidth, mShowHeight);
        report(mListener, success);
    }

    /**
     * The input is set already; for the second pass it is set again from the bitmap or the path.
     */
    static boolean makeTwoPasses(PGRendererMethod method, TiltShiftMakePhotoBean bean, Bitmap bitmap, String path) {
        if (bean == null || !method.adjustImage(0, false, 0, null, false, false, bean.getFirstMaxMakeSize(), false)
                || !setEffect(method, bean.getFirstGpuCmd(), bean.getFirstParamsMap(), bean)
                || !method.make() || !method.setResultImageToInput(1)) {
            return false;
        }
        boolean input = bitmap != null ? setInputBitmap(method, bitmap) : setInputPath(method, path) && rotate(method, bean);
        return input && setEffect(method, bean) && method.make();
    }
}
