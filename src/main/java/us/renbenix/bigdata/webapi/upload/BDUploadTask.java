/*
 * Sends stored log data to the server one batch at a time and reports the outcome to a listener.
 * run() repeatedly takes data from BDLogFileManager, posts it with BDUploader and deletes the
 * stored log after each successful upload. The loop stops when no data is left or an upload
 * returns a non-success code, and that final state picks the callback. No data left gives
 * onFinish(null), and an upload already in progress gives onSuccess(false). Other codes, missing
 * inputs or exceptions give onError. Callbacks are posted to the Handler when one exists, and
 * otherwise run inline.
 */
package us.renbenix.bigdata.webapi.upload;

import android.content.Context;
import android.os.Handler;

import us.renbenix.bigdata.BDLogFileManager;
import us.renbenix.bigdata.fail.BDFailTypes;
import us.renbenix.bigdata.listener.BDSimpleListener;
import us.renbenix.bigdata.listener.BDUploadListener;
import us.renbenix.common.log.L;

public class BDUploadTask implements Runnable
{
    private final BDUploader mBdUploader;
    private final Context mContext;
    private String mUrl = "";
    private Handler mHandler;
    private BDUploadListener mListener;
    /**
     * These codes match the values BDUploader.bdUpload returns; its error code 2 has no constant
     * here and falls to the final else in run().
     */
    private static final int UPLOAD_SUCCESS = 0;
    private static final int UPLOAD_DONE = 1;
    private static final int UPLOAD_DOING = 3;
    private int mUploadState = UPLOAD_SUCCESS;
    /**
     * Guards against re-entering run() on the same instance, and is cleared before any callback
     * fires.
     */
    private boolean isTaskRunning = false;


    public BDUploadTask(BDUploader bdUploader, String url, Context context, Handler handler, BDUploadListener bdListener)
    {
        mBdUploader = bdUploader;
        mUrl = url;
        mContext = context;
        mHandler = handler;
        mListener = bdListener;
        if (mListener == null)
        {
            mListener = new BDSimpleListener();
        }
    }

    private static void runTask(Handler handler, Runnable r)
    {
        if (handler == null)
        {
            L.i("---------------------> handler == null");
            r.run();
        } else
        {
            L.i("---------------------> handler != null");
            handler.post(r);
        }
    }

    @Override
    public void run()
    {
        // A call made while a run is active on this instance returns at once with no callback.
        if (!isTaskRunning)
        {
            isTaskRunning = true;
            // Reset on each run so the loop starts with a fetch even if the previous run ended in
            // error or done.
            mUploadState = UPLOAD_SUCCESS;

            try
            {
                if (mBdUploader == null || mUrl == null || mContext == null)
                {
                    L.e("BDUploadTask data is error");
                    isTaskRunning = false;
                    fireErrorEvent(null, BDFailTypes.TYPES_CHECKER_NULL);
                    return;
                }

                byte[] data;
                // Example with two stored batches that both upload: fetch, 0, delete; fetch, 0,
                // delete; then the fetch returns null, the state becomes 1 and onFinish(null)
                // follows. If the second upload returns 2 instead, the loop stops, no delete is
                // made for that batch, and onError with TYPES_REQUEST_ERROR follows.
                while (mUploadState == UPLOAD_SUCCESS)
                {
                    data = BDLogFileManager.getInstance().getUploadData(mContext);
                    if (data == null)
                    {
                        mUploadState = UPLOAD_DONE;
                        L.i("-------------->upload log is null ");
                        break;
                    }
                    mUploadState = mBdUploader.bdUpload(mUrl, data);
                    if (mUploadState == UPLOAD_SUCCESS)
                    {
                        //成功之后删除对应的日志文件
                        BDLogFileManager.getInstance().deleteLastLogFile();
                    }
                }

                isTaskRunning = false;

            } catch (Exception e)
            {
                L.e("BDUploadTask is error");
                isTaskRunning = false;
                // Exceptions, including any from the log manager, are reported as
                // TYPES_CHECKER_NULL.
                fireErrorEvent(e, BDFailTypes.TYPES_CHECKER_NULL);
                return;
            }

            L.i("-------------->mUploadState " + mUploadState);
            if (mUploadState == UPLOAD_SUCCESS)
            {
                fireSuccessEvent(true);
            } else if (mUploadState == UPLOAD_DONE)
            {
                fireFinishEvent();
            } else if (mUploadState == UPLOAD_DOING)
            {
                fireSuccessEvent(false);
            } else
            {
                fireErrorEvent(null, BDFailTypes.TYPES_REQUEST_ERROR);
            }
        }
    }

    private void fireSuccessEvent(final boolean info)
    {
        if (mListener != null)
        {
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    mListener.onSuccess(info);
                }
            };
            runTask(mHandler, r);
        }
    }

    private void fireFinishEvent()
    {
        // mListener is never null after construction, so the else branch runs only without a
        // Handler and calls onFinish inline, as runTask would.
        if (mListener != null && mHandler != null)
        {
            L.i("------------->mListener is not null");
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    mListener.onFinish(null);
                }
            };
            runTask(mHandler, r);
        } else
        {
            mListener.onFinish(null);
            L.i("------------->mListener is : " + mListener + " mHandler: " + mHandler);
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
                    L.i("------------->mListener.onError");
                    mListener.onError(t, failType);
                }
            };
            runTask(mHandler, r);
        } else
        {
            L.i("------------->mListener is null");
        }
    }
}
