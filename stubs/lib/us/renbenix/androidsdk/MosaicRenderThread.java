// Stand-in for the native image SDK (us.renbenix.androidsdk): the mosaic brush's render thread. It creates
// the renderer, wakes the caller waiting on the lock, then runs each action and wakes the action's waiter.
package us.renbenix.androidsdk;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MosaicRenderThread extends Thread {

    private final Object mLock;
    private final BlockingQueue<PGMosaicAction> mActions = new LinkedBlockingQueue<>();
    private volatile long mRendererPointer;
    private volatile boolean mRunning = true;

    public MosaicRenderThread(String key, Context context, Object lock) {
        super("MosaicRenderThread");
        setDaemon(true);
        mLock = lock;
    }

    @Override
    public void run() {
        mRendererPointer = PGNativeMethod.createRenderer();
        synchronized (mLock) {
            mLock.notify();
        }
        while (mRunning) {
            PGMosaicAction action;
            try {
                action = mActions.take();
            } catch (InterruptedException e) {
                break;
            }
            action.run();
            synchronized (action) {
                action.notify();
            }
        }
    }

    public long GetSdkRendererPointer() {
        return mRendererPointer;
    }

    public void setAction(PGMosaicAction action) {
        mActions.offer(action);
    }

    public void StopRenderThread() {
        mRunning = false;
        interrupt();
    }

    public void destroyContext() {
        PGNativeMethod.destroyRenderer(mRendererPointer);
    }
}
