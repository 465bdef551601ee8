/*
 * Fetches the server's upload settings through a BDModer and hands them to a listener. run()
 * checks the BDModer and URL, then calls bdGetUploadType. A missing input or a thrown exception
 * maps to TYPES_CHECKER_NULL, and a null result maps to TYPES_SERVER_INFO_NULL. A non-null
 * BDServiceInfo produces onSuccess(true) followed by onFinish with that info. Callbacks are posted
 * to the Handler when one was supplied, and otherwise run inline on the thread executing run().
 */
package us.renbenix.bigdata.webapi.type;

import android.os.Handler;

import us.renbenix.bigdata.BDServiceInfo;
import us.renbenix.bigdata.fail.BDFailTypes;
import us.renbenix.bigdata.listener.BDSimpleListener;
import us.renbenix.bigdata.listener.BDUploadListener;
import us.renbenix.common.log.L;

/**
 * 功能：请求任务的异步封装
 */
public class BDModeTask implements Runnable
{
    //声明组成成员，获取服务器类型类切接口，Url网址
    private final BDModer mBdGetType;
    private Handler mHandler;
    private final String mUrl;
    private BDUploadListener mListener;

    /**
     * intro：构造方法，初始化回调监听
     * para：bdGetType 获取服务器类型类切接口
     * para：url：请求网址
     * para：handler：执行回调的handler
     * para：listener：回调接口，为空时使用默认监听
     */
    public BDModeTask(BDModer bdGetType, String url, Handler handler, BDUploadListener bdUploadListener)
    {
        mBdGetType = bdGetType;
        mUrl = url;
        mHandler = handler;
        mListener = bdUploadListener;
        // Replacing a null listener with the default keeps every fire method able to call it.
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

    /**
     * intro：开始请求信息，成功将信息回调，错误时回调错误类型
     */
    @Override
    public void run()
    {
        BDServiceInfo serviceInfo = null;
        try
        {
            if (mBdGetType == null || mUrl == null)
            {
                L.e("BDGetTypeTask data is error");
                fireErrorEvent(null, BDFailTypes.TYPES_CHECKER_NULL);
                return;
            }
            serviceInfo = mBdGetType.bdGetUploadType(mUrl);
        } catch (Exception e)
        {
            L.e("BDGetTypeTask is error");
            // Exceptions reuse TYPES_CHECKER_NULL, the same type as missing inputs, and return
            // before any finish event.
            fireErrorEvent(e, BDFailTypes.TYPES_CHECKER_NULL);
            return;
        }

        if (serviceInfo == null)
        {
            fireErrorEvent(null, BDFailTypes.TYPES_SERVER_INFO_NULL);
        }

        // Called even after the error above; with a null info its callback does nothing, so only
        // onError reaches the listener.
        fireFinishEvent(serviceInfo);
    }

    /**
     * intro：如果监听不为空，使用Runnable 执行监听回调接口
     * para：info 完成的实例信息
     */
    private void fireFinishEvent(final BDServiceInfo info)
    {
        if (mListener != null)
        {
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    if (info != null)
                    {
                        // Both calls sit in one Runnable, so onSuccess runs immediately before
                        // onFinish on the same thread.
                        mListener.onSuccess(true);
                        mListener.onFinish(info);
                    }
                }
            };
            runTask(mHandler, r);
        }
    }

    /**
     * intro：如果监听不为空，使用Runnable 执行错误监听回调接口
     * para：t异常，fail错误类型
     */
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
