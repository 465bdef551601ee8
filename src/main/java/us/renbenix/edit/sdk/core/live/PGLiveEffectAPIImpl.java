/*
 * Renders camera frames through the effect SDK on a PGGLSurfaceView. Both live overloads put the
 * frame's format and size into an input Bundle. render then builds the output Bundle, turns the
 * effects into render PGEft objects and hands them with a fresh PGRenderStrategy to the view, and
 * each finished frame is reported through ILiveCallback with a running frame number. getLiveFrame
 * reads the rendered image back in a render action and blocks the caller until it has run. The
 * surface view must be set before any render or read-back.
 */
package us.renbenix.edit.sdk.core.live;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdjust;
import us.renbenix.edit.sdk.core.effect.PGNormalEffect;
import us.renbenix.edit.sdk.core.exception.UnsupportDataFormatException;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.strategy.PGRenderStrategy;

/**
 * Real-time filter of camera frames on the render view: each frame is an input (NV21 bytes or a
 * texture), the queued effects' render variants, and the screen rect as output.
 */
public class PGLiveEffectAPIImpl {

    /**
     * whichFrame is the counter value taken when that frame was submitted, counting from 0 after
     * resetTexture.
     */
    public interface ILiveCallback {
        void onLiveFinish(int whichFrame, Object result);
    }

    private PGGLSurfaceView mSurfaceView;
    private ILiveCallback mLiveCallback;
    /**
     * The last crop rect passed in; a frame with no crop keeps the previous one.
     */
    private PGRect mCropRect;
    private int mFrame;

    public void setPGGLSurfaceView(PGGLSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    public void resetTexture() {
        // Restarts the frame numbering only; the next frame submitted reports 0.
        mFrame = 0;
    }

    public void setLiveCallback(ILiveCallback callback) {
        mLiveCallback = callback;
    }

    public PGRect getCropRect() {
        return mCropRect;
    }

    /**
     * Blocks until the render action has run. Returns null if no buffer was read, or if the wait
     * was interrupted before the frame was made.
     */
    public Bitmap getLiveFrame(final int mirror, final int x, final int y, final int width, final int height,
                               final int maxLength, int quality) {
        final Bitmap[] frame = new Bitmap[1];
        final Object lock = new Object();
        // The lock is held while the action is posted. If the action runs on another thread, that
        // thread cannot enter its own synchronized block until wait() releases the lock, so the
        // notify cannot come before the wait.
        synchronized (lock) {
            mSurfaceView.renderAction(new PGRendererMethod() {
                @Override
                public void rendererAction() {
                    PGColorBuffer buffer = getMakedImage2Buffer();
                    if (buffer != null) {
                        Bitmap full = Bitmap.createBitmap(buffer.getColorBuffer(), buffer.getImageWidth(),
                                buffer.getImageHeight(), Bitmap.Config.ARGB_8888);
                        // the frame as drawn into the width x height destination (placed at x, y on the
                        // screen), mirrored, its long side at most maxLength
                        float limit = maxLength > 0 ? Math.min(1f, (float) maxLength / Math.max(width, height)) : 1f;
                        // Example: width 1280, height 720 and maxLength 640 give limit min(1,
                        // 640/1280) = 0.5, so a 1280 x 720 buffer comes out 640 x 360. A non-zero
                        // mirror makes the x scale negative, flipping it left to right. A
                        // maxLength of 0 or less keeps the full destination size.
                        Matrix matrix = new Matrix();
                        matrix.postScale((mirror != 0 ? -limit : limit) * width / full.getWidth(),
                                limit * height / full.getHeight());
                        frame[0] = Bitmap.createBitmap(full, 0, 0, full.getWidth(), full.getHeight(), matrix, true);
                    }
                    // Notifies even when no buffer was read, so the caller always wakes; frame[0]
                    // then stays null.
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            });
            try {
                lock.wait();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
        return frame[0];
    }

    public void live(byte[] pixels, int orgWidth, int orgHeight, int desWidth, int desHeight, int orientation,
                     int mirror, boolean isFront, int which, Object[] effects, PGAdjust adjust, boolean readPixel,
                     boolean useReadPixel, boolean resetEGL) throws UnsupportDataFormatException {
        Bundle input = new Bundle();
        // Marks the frame as YUV 4:2:0 semi-planar bytes. readPixel takes effect only when
        // useReadPixel is also true.
        input.putString("image_format", "input_format_bytes_yuv420sp");
        render(pixels, input, orgWidth, orgHeight, desWidth, desHeight, orientation, mirror, effects, adjust,
                readPixel && useReadPixel);
    }

    public void live(SurfaceTexture surfaceTexture, int textureId, int orgWidth, int orgHeight, int desWidth,
                     int desHeight, int orientation, int mirror, boolean isFront, int which, Object[] effects,
                     PGAdjust adjust, boolean readPixel, boolean useReadPixel, boolean resetEGL)
            throws UnsupportDataFormatException {
        Bundle input = new Bundle();
        // Texture frames pass their texture id in the Bundle, and the SurfaceTexture itself goes
        // to the strategy as the input image.
        input.putInt("texture_id", textureId);
        render(surfaceTexture, input, orgWidth, orgHeight, desWidth, desHeight, orientation, mirror, effects,
                adjust, readPixel && useReadPixel);
    }

    private void render(Object frame, Bundle input, int orgWidth, int orgHeight, int desWidth, int desHeight,
                        int orientation, int mirror, Object[] effects, PGAdjust adjust, boolean readPixel)
            throws UnsupportDataFormatException {
        input.putInt("preview_width", orgWidth);
        input.putInt("preview_height", orgHeight);
        input.putInt("orientation", orientation);
        // Only a non-null crop updates mCropRect and reaches the input Bundle.
        if (adjust != null && adjust.getCropRect() != null) {
            mCropRect = adjust.getCropRect();
            input.putSerializable("input_adjust_rect", mCropRect);
        }
        Bundle output = new Bundle();
        output.putInt("mirror", mirror);
        if (readPixel) {
            output.putBoolean("need_read_pixel", true);
            output.putInt("preview_width", desWidth);
            output.putInt("preview_height", desHeight);
            // Room for one YUV 4:2:0 frame at the destination size, 1.5 bytes a pixel; 1280 x 720
            // needs 1,382,400 bytes.
            output.putByteArray("preview_buffer", new byte[desWidth * desHeight * 3 / 2]);
        }
        List<PGEft> efts = new ArrayList<>();
        // With no effects a single Normal pass-through is rendered, so the frame still reaches the
        // screen.
        if (effects == null) {
            efts.add(new PGNormalEffect().buildRenderEft());
        } else {
            // Effects are used in array order, not sorted by priority. Each element must be a
            // PGAbsEffect, or the cast throws ClassCastException.
            for (Object effect : effects) {
                efts.add(((PGAbsEffect) effect).buildRenderEft());
            }
        }
        // The number is taken before the render starts, so the callback reports this frame's own
        // number even if later frames finish first.
        final int which = mFrame++;
        PGRenderStrategy<Object, Object, Object> strategy = new PGRenderStrategy<>();
        strategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int status, Object result) {
                // The field is read when the render finishes, so a callback set or cleared in the
                // meantime is the one that applies.
                if (mLiveCallback != null) {
                    mLiveCallback.onLiveFinish(which, result);
                }
            }
        });
        strategy.setInputImage(frame, input);
        // The output rect spans the destination size from the origin.
        strategy.setOutputImage(new Rect(0, 0, desWidth, desHeight), output);
        strategy.renderImage(mSurfaceView, efts);
    }
}
