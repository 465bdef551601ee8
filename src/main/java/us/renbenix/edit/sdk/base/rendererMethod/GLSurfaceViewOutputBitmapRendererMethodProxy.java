/*
 * The proxy never calls make(), so it reads back whatever the renderer last made. setSize and
 * setActionListener must be called before the render runs.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Reads the image last made on the GL view back as a bitmap of the given size.
 */
public class GLSurfaceViewOutputBitmapRendererMethodProxy extends RendererMethodProxy {
    private int mWidth;
    private int mHeight;
    private OutputBitmapRendererMethodActionListener mListener;

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setActionListener(OutputBitmapRendererMethodActionListener listener) {
        mListener = listener;
    }

    @Override
    public void rendererAction(PGRendererMethod method) {
        Bitmap bitmap = getOutputBitmap(method);
        // Scaling happens only when both sizes are positive and the bitmap's size differs: a
        // 1080x1440 result with setSize(540, 720) becomes 540x720. The unscaled copy is recycled
        // because only the scaled one is passed on.
        if (bitmap != null && mWidth > 0 && mHeight > 0 && (bitmap.getWidth() != mWidth || bitmap.getHeight() != mHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        // A null bitmap, meaning no image was made, reports fail. Without a listener the bitmap is
        // simply dropped.
        if (mListener != null) {
            if (bitmap != null) {
                mListener.success(bitmap);
            } else {
                mListener.fail();
            }
        }
    }
}
