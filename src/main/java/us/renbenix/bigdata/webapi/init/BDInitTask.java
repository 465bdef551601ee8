/*
 * Wraps one initialization request as a Runnable and reports its outcome to a BDUploadListener.
 * run() checks its inputs and calls bdPushInit on the injected implementation. A missing input, a
 * thrown exception or a false result becomes onError with a failure type, while a true result
 * leads to onSuccess(true). Every callback goes through runTask: it is posted to the Handler's
 * thread when a Handler was given, and otherwise runs inline on the thread executing run().
 */
package us.renbenix.bigdata.webapi.init;

import android.os.Handler;

import us.renbenix.bigdata.fail.BDFailTypes;
import us.renbenix.bigdata.listener.BDSimpleListener;
import us.renbenix.bigdata.listener.BDUploadListener;
import us.renbenix.common.log.L;

public class BDInitTask implements Runnable
{
    private final BDInitInterface mBdUploadInit;
    private Handler mHandler;
    private final String mUrl;
    private BDUploadListener mListener;

    public BDInitTask(BDInitInterface bdUploadInit, String url, Handler handler, BDUploadListener bdUploadListener)
    {
        mBdUploadInit = bdUploadInit;
        mUrl = url;
        mHandler = handler;
        mListener = bdUploadListener;
        // A null listener is replaced by the default one, which keeps mListener non-null for every
        // fire method.
        if (mListener == null)
        {
            mListener = new BDSimpleListener();
        }
    }

    // 有handler时投递到handler所在线程执行，否则直接执行
    private static void runTask(Handler handler, Runnable r)
    {
        if (handler == null)
        {
            r.run();
        } else
        {
            handler.post(r);
        }
    }

    @Override
    public void run()
    {
        boolean ok = false;
        try
        {
            // A missing implementation or URL ends the run as TYPES_CHECKER_NULL before any
            // request is made.
            if (mBdUploadInit == null || mUrl == null)
            {
                L.e("data error ");
                fireErrorEvent(null, BDFailTypes.TYPES_CHECKER_NULL);
                return;
            }
            ok = mBdUploadInit.bdPushInit(mUrl);
        } catch (Exception e)
        {
            L.e("BDUploadInitTask is error");
            fireErrorEvent(e, BDFailTypes.TYPES_REQUEST_ERROR);
            // Returning here skips fireFinishEvent, so an exception produces only onError.
            return;
        }

        if (!ok)
        {
            fireErrorEvent(null, BDFailTypes.TYPES_REQUEST_ERROR);
        }

        // Reached for both outcomes; with ok false the posted callback does nothing, so a failed
        // request yields only the onError above.
        fireFinishEvent(ok);
    }

    private void fireFinishEvent(final boolean ok)
    {
        if (mListener != null)
        {
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    if (ok)
                    {
                        mListener.onSuccess(ok);
                    }
                }
            };
            runTask(mHandler, r);
        }
    }

    private void fireErrorEvent(final Throwable t, final BDFailTypes failType)
    {
        if (mListener != null)
        {
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    mListener.onError(t, failType);
                }
            };
            runTask(mHandler, r);
        }
    }
}
