// Stand-in for the native image SDK (us.renbenix.androidsdk): runs each render action on its own worker
// thread over its image slots, and keeps the last effect command it was given.
package us.renbenix.androidsdk;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PGImageSDK {

    static volatile String sLastEffect;

    private final PGRendererMethod.State mState = new PGRendererMethod.State();
    private final ExecutorService mThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PGImageSDK");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean mDestroy;

    public PGImageSDK(Context context, String key, byte[] config) {
    }

    /** The last effect command any render action set, e.g. "Effect=Normal". */
    public static String getLastEffect() {
        return sLastEffect;
    }

    public void renderAction(final PGRendererMethod method) {
        if (mDestroy) {
            return;
        }
        method.mState = mState;
        mThread.execute(() -> {
            try {
                method.rendererAction();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    public void destroySDK() {
        mDestroy = true;
        mThread.shutdown();
    }

    public boolean isDestroy() {
        return mDestroy;
    }

    public boolean isSupportHighPrecision() {
        return true;
    }

    /** Average colour of the rect of an NV21 frame, as {r, g, b, a}. */
    public double[] getBenchmarkSkinColor(byte[] yuv, int width, int height, int left, int top, int right,
                                          int bottom, int angle, int getRGBA) {
        double y = 0, u = 0, v = 0;
        int count = 0;
        for (int row = Math.max(0, top); row < Math.min(height, bottom); row++) {
            for (int col = Math.max(0, left); col < Math.min(width, right); col++) {
                int uv = width * height + (row / 2) * width + (col & ~1);
                y += yuv[row * width + col] & 0xff;
                v += (yuv[uv] & 0xff) - 128;
                u += (yuv[uv + 1] & 0xff) - 128;
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        y /= count;
        u /= count;
        v /= count;
        return new double[]{y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 255};
    }

    /** Average luma (0..1) of the rect of an NV21 frame. */
    public float getSkinAverageBrightness(byte[] yuv, int width, int height, int left, int top, int right,
                                          int bottom, int angle, int getRGBA) {
        long sum = 0;
        int count = 0;
        for (int row = Math.max(0, top); row < Math.min(height, bottom); row++) {
            for (int col = Math.max(0, left); col < Math.min(width, right); col++) {
                sum += yuv[row * width + col] & 0xff;
                count++;
            }
        }
        return count == 0 ? 0f : sum / (255f * count);
    }

    public void destroyCpuSkinSoftenEngine() {
    }

    public void PortraitEditorClean() {
        mState.portrait = null;
    }
}
