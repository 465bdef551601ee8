/*
 * Uploads locally written log files through a singleton manager. `init` builds the helpers on a
 * new thread. `startRequest` then loads saved `pref_upload_*` settings, asks the server for the
 * upload mode and may send an init request. It also uploads at startup or after a delay. The
 * active mode decides what triggers later uploads: the log manager reporting a full batch
 * (`batchInQuantum`), a repeating `AlarmManager` broadcast to `BDAlarmReceiver` (`batchInTime`),
 * or startup (`batchOnStartup`). Network work runs on a cached thread pool. `MyHandle`, bound to
 * `init`'s looper, runs message 0 (delayed upload) and message 1 (exit upload through
 * `BDUpService`), which `onPause`, `onResume` and `onDestroy` schedule or cancel.
 */
package us.renbenix.bigdata;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import us.renbenix.bigdata.BDServiceInfo.UploadType;
import us.renbenix.bigdata.fail.BDFailTypes;
import us.renbenix.bigdata.filecache.BDPreferences;
import us.renbenix.bigdata.listener.BDSimpleListener;
import us.renbenix.bigdata.listener.BDUploadListener;
import us.renbenix.bigdata.log.BDLogManager;
import us.renbenix.bigdata.log.BDLogger;
import us.renbenix.bigdata.webapi.init.BDInitInterface;
import us.renbenix.bigdata.webapi.init.BDInitTask;
import us.renbenix.bigdata.webapi.init.BDInitializer;
import us.renbenix.bigdata.webapi.type.BDModeTask;
import us.renbenix.bigdata.webapi.type.BDModer;
import us.renbenix.bigdata.webapi.upload.BDUploadTask;
import us.renbenix.bigdata.webapi.upload.BDUploader;
import us.renbenix.common.log.L;

class BDUploadManger {
    /**
     * `volatile` so the double-checked locking in `getInstance` never hands out a half-built
     * instance.
     */
    private volatile static BDUploadManger mInstance = null;
    private Context mContext;
    /**
     * Decides whether `doUploadInit` sends the init request; it is replaced by the saved
     * `pref_upload_need_init` and later by the server's `getPostPush`.
     */
    private boolean needInit = true;
    private String mUploadType = UploadType.batchInQuantum.name();
    /**
     * Alarm interval in hours; `0.05` h is 3 minutes (0.05 × 3 600 000 = 180 000 ms).
     */
    private float mTimeUpload = 0.05f;
    /**
     * Stays null until the first `startNewTimer`; the cancel paths check it together with
     * `mAlarmManager`.
     */
    private PendingIntent mSender = null;
    private AlarmManager mAlarmManager = null;
    /**
     * Static, so device data set through the setters survives across calls; it supplies the init,
     * type and post URLs and is passed to `BDUpService` on exit.
     */
    private static BDLocalInfo mBdLocalInfo;
    private BDUploader mBdUploader;
    private BDInitInterface mBdUploadInit;
    /**
     * Cleared by `resetPreferences` when the previous request was under 5 s ago, which skips the
     * type and init requests.
     */
    private boolean mCanRequest = true;
    private ExecutorService mExecutorService;
    private BDModer mBdGetType;
    private BDUploadTask mBdUploadTask;
    /**
     * Whether `appExit` starts the exit upload service.
     */
    private boolean mIsExitUp = true;
    /**
     * Seconds until message 0 triggers `uploadFile` after startup; 0 or less disables it.
     */
    private int mDelayUpTime = 5;
    private MyHandle mHandler;
    /**
     * Network state taken at the last `startRequest`; `appExit` checks it.
     */
    private boolean mIsNetWorkOk = true;
    /**
     * Time of the last `init` or `onPause`, in ms; `onResume` compares against it to spot a hot
     * start.
     */
    private long pauseTime = 0;
    /**
     * Post URL kept from the last `upload(context, listener)`; `appExit` does nothing until this
     * is set.
     */
    private String mUrl = null;
    private static final long APP_PAUSE_IME = 1000 * 5;//5 sec
    private static final long APP_HOT_START_IME = 1000 * 30;//30 sec
    private static final long ONE_HOUR = 1000 * 60 * 60;
    private static final String BD_ACTION_ALARM = "bd_alarm";
    public static final  String BD_LOCAL_INFO = "bd_local_info";
    public static final String BD_UPLOAD_URL= "bd_upload_url";

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the check
     * inside the lock stops two threads both creating an instance.
     */
    public static BDUploadManger getInstance() {
        if (mInstance == null) {
            synchronized (BDUploadManger.class) {
                if (mInstance == null) {
                    mInstance = new BDUploadManger();
                }
            }
        }
        return mInstance;
    }

    /**
     * Gives a main-looper `Handler` only when called on the main thread; on any other thread it
     * returns null, and the tasks receive that null.
     */
    static Handler defineHandler(){
        Handler defHandler = null;
        if (Looper.myLooper() ==Looper.getMainLooper()){
            defHandler = new Handler();
        }

        return defHandler;

    }

    public void init(Context context){
        init(context,null);
    }
    public void init(final Context context,final JSONObject eventsConfig) {
        // Seeds the pause time so that `onResume` measures from startup if no pause has happened
        // yet.
        pauseTime = System.currentTimeMillis();
        mContext = context;
        Looper looper = Looper.myLooper();
        // Messages 0 and 1 run on the calling thread's looper, not on the worker thread started
        // below.
        mHandler = new MyHandle(looper);
            // Setup runs off the caller's thread, so other methods may run before these fields
            // exist; this is why `upload` and the request methods create `mBdUploader` and the
            // executor lazily.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    if (mBdLocalInfo == null){mBdLocalInfo = new BDLocalInfo();}
                    mBdUploader = new BDUploader();
                    mBdUploadInit = new BDInitializer();
                    mBdGetType = new BDModer();
                    // In `batchInQuantum` mode, an upload starts as soon as the log manager
                    // reports that a batch is due.
                    BDLogManager.getInstance().setLogUploadListener(new BDLogManager.LogUploadListener() {

                        @Override
                        public void onLogWriteFinish(boolean isNeedUpload) {
                            if (isNeedUpload) {
                                String uploadType = BDLogManager.getInstance().getUploadType();
                                if (UploadType.batchInQuantum.name().equals(uploadType)) {
                                    uploadFile(context);
                                }
                            }

                        }
                    });

                    initEventsConfig(context,eventsConfig);
                    mExecutorService = Executors.newCachedThreadPool();
                    // Runs on this worker thread, so `defineHandler` returns null for the tasks it
                    // queues.
                    startRequest(context);
                }
            }).start();

    }
    private void initEventsConfig(Context context,JSONObject eventsConfig) {
    }


    private void startRequest(Context context){
        if (context == null){
            L.d( "log startRequest-------------------------context == null ");
            return;
        }

        // Must run first: it loads `mCanRequest`, `mUploadType`, `mDelayUpTime` and the flags that
        // the steps below read.
        resetPreferences(context);

        mIsNetWorkOk = isNetWorkOk(context);
        if (mIsNetWorkOk){
            L.d( "log startNewTimer-------------------------mCanRequest " +mCanRequest);
            if (mCanRequest) {
                doUploadTypeUpdate(context);
                doUploadInit(context);
            }

            // Runs even when throttled, because it depends only on the mode and the `onStartUp`
            // flag.
            doUploadLog(context);

            // For example, `mDelayUpTime` = 5 posts message 0 after 5000 ms, and `MyHandle` then
            // calls `uploadFile`.
            if (mDelayUpTime>0&&mHandler != null){
                mHandler.sendEmptyMessageDelayed(0,mDelayUpTime * 1000L);
            }
        }

        // Uses the saved mode, because the server's answer arrives asynchronously through
        // `doUpdateState`; this runs even when the network check failed.
        if (UploadType.batchInTime.name().equals(mUploadType)){
            startTimer(context,mTimeUpload);
        }
    }

    /**
     * Replaces any existing alarm, cancelling both the alarm and its `PendingIntent` before
     * scheduling a new one.
     */
    public void startTimer(final Context context, final float time) {

        L.d( "log startNewTimer-------------------------startTimer");
        if (mSender == null) {

            startNewTimer(context, time);

        } else {
            if (time != mTimeUpload){
                L.d( "log startNewTimer-------------------------cancel");

            }

            mTimeUpload = time;
            if (mSender != null && mAlarmManager != null) {
                mAlarmManager.cancel(mSender);
                mSender.cancel();
            }

            startNewTimer(context, time);

        }
    }

    private void startNewTimer(final Context context, final float time) {
        // Converts hours to ms, e.g. 0.05 × 3 600 000 = 180 000 ms.
        long mIme = (long) (ONE_HOUR * time);//time is in hours
        L.d( "log startNewTimer-------------------------time:"+mIme);
        Intent intent = new Intent(context, BDAlarmReceiver.class);
        intent.setAction(BD_ACTION_ALARM);
        // Same action and request code 0 each time, so `getBroadcast` yields a matching
        // `PendingIntent` if one still exists.
        mSender = PendingIntent.getBroadcast(context,
                0, intent, 0);

        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            // Clears any earlier alarm for this intent so that only one repeating alarm is active.
            mAlarmManager.cancel(mSender);
        } catch (Exception e) {
        }
        // First fires immediately, then every `mIme` ms of elapsed time, waking the device.
        mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime(),  mIme,mSender);
    }

    public boolean isNetWorkOk(Context context) {

        if (context == null) {
            return false;
        }
        String nType = BDUtils.getNet(context);
        // Only the net type "unknown" counts as offline; a null type counts as online.
        boolean ret = nType == null || !"unknown".equals(nType);
        return ret;
    }


    /**
     * Loads persisted upload settings into fields and into `BDLogManager`, and records the request
     * time used for throttling.
     */
    private void resetPreferences(final Context context) {
        if (context == null){
            return ;
        }
        if (mBdLocalInfo == null){
            return ;
        }
        String eid = mBdLocalInfo.getEid(context);
        String uid = mBdLocalInfo.getCuid();
        BDLogManager.getInstance().setEid(eid);
        BDLogManager.getInstance().setUid(uid);

        Properties properties = BDPreferences.getProperties(context);
        long time = System.currentTimeMillis();
        long lastTime = Long.parseLong(properties.getProperty("pref_upload_request_time", String.valueOf(0L)));
        // Example: last request at 10 000, now 13 000 → 3000 < 5000, so requests are skipped and
        // the stored time is kept, not refreshed.
        if ((time - lastTime) < 5000L) {
            mCanRequest = false;
        } else {
            properties.setProperty("pref_upload_request_time", String.valueOf(time));
            mCanRequest = true;
        }

        mUploadType = properties.getProperty("pref_upload_type", UploadType.batchInQuantum.name());
        String name = String.valueOf(System.currentTimeMillis());
        // A missing key defaults to the current time, and that default is not stored here, so each
        // start without a saved key gets a new one.
        String fName = properties.getProperty("pref_upload_file_name", name);
        BDLogManager.getInstance().setCurrentFileKey(fName);
        BDLogManager.getInstance().setUploadType(mUploadType);

        // The stored number means a batch size in `batchInQuantum` and an interval in hours in
        // `batchInTime`; any other mode gets size 1.0.
        if (UploadType.batchInQuantum.name().equals(mUploadType)) {
            String fileSize = properties.getProperty("pref_upload_file_size", "1.0");
            BDLogManager.getInstance().setUploadSize(BDUtils.string2Float(fileSize,1.0f));
        } else if (UploadType.batchInTime.name().equals(mUploadType)) {
            String timeSize = properties.getProperty("pref_upload_file_time", "0.05");
            mTimeUpload = BDUtils.string2Float(timeSize, 0.05f);
        } else {
            BDLogManager.getInstance().setUploadSize(1.0f);
        }

        mDelayUpTime = Integer.parseInt(properties.getProperty("pref_upload_delay_time", String.valueOf(mDelayUpTime)));
        mIsExitUp = Boolean.parseBoolean(properties.getProperty("pref_upload_exit", String.valueOf(mIsExitUp)));
        needInit = Boolean.parseBoolean(properties.getProperty("pref_upload_need_init", String.valueOf(needInit)));
        onStartUp = Boolean.parseBoolean(properties.getProperty("pref_upload_on_start", String.valueOf(onStartUp)));

        // Saves the refreshed `pref_upload_request_time` along with the other values.
        BDPreferences.saveProperties(context, properties);
    }

    /**
     * Asks the server for the upload mode; only `onFinish` acts, and it applies and saves the
     * reply.
     */
    private void doUploadTypeUpdate(final Context context) {
        getUploadType(context, new BDUploadListener() {

            @Override
            public void onSuccess(boolean isSend) {

            }

            @Override
            public void onError(Throwable e, BDFailTypes type) {

            }

            @Override
            public void onFinish(BDServiceInfo serviceInfo) {
                doUpdateState(context, serviceInfo);
            }
        });
    }

    /**
     * Does nothing when `serviceInfo` is null. Otherwise it applies the server mode, its number
     * (batch size, or hours for the timer) and the flags, and saves them.
     */
    private void doUpdateState(Context context, BDServiceInfo serviceInfo) {
        if (serviceInfo != null) {
            mUploadType = serviceInfo.getUploadType();
            L.d( "log mUploadType---------------" +mUploadType);
            if (UploadType.batchInTime.name().equals(mUploadType)){

            }else{
                // Leaving `batchInTime` stops the repeating alarm.
                if (mSender != null && mAlarmManager != null){
                    L.d( "log startNewTimer-------------------------cancel");
                    mAlarmManager.cancel(mSender);
                    mSender.cancel();
                }

            }
            BDLogManager.getInstance().setUploadType(mUploadType);

            Properties properties = BDPreferences.getProperties(context);
            properties.setProperty("pref_upload_type", mUploadType);
            if (UploadType.batchInQuantum.name().equals(mUploadType)) {
                properties.setProperty("pref_upload_file_size", String.valueOf(serviceInfo.getNum()));
                BDLogManager.getInstance().setUploadSize(serviceInfo.getNum());
            } else if (UploadType.batchInTime.name().equals(mUploadType)) {
                float time = serviceInfo.getNum();
                startTimer(context, time);
                properties.setProperty("pref_upload_file_time", String.valueOf(time));
            }

            needInit = serviceInfo.getPostPush();
            onStartUp = serviceInfo.isOnStartUp();
            mIsExitUp = serviceInfo.isExit();
            mDelayUpTime = serviceInfo.getDelayTime();
            // A non-positive delay disables the delayed upload for this run only, because it is
            // not saved. With 5 saved and 0 received, the next `resetPreferences` reads 5 again.
            if (mDelayUpTime > 0){
                properties.setProperty("pref_upload_delay_time", String.valueOf(mDelayUpTime));
            }
            properties.setProperty("pref_upload_exit", String.valueOf(mIsExitUp));
            properties.setProperty("pref_upload_need_init", String.valueOf(needInit));
            properties.setProperty("pref_upload_on_start", String.valueOf(onStartUp));

            BDPreferences.saveProperties(context, properties);
        }

    }

    private void doUploadInit(Context context) {
        // Results are ignored; only whether the request is sent depends on `needInit`.
        if (needInit) {
            initUpload(context, new BDUploadListener() {
                @Override
                public void onSuccess(boolean isSend) {

                }

                @Override
                public void onError(Throwable e, BDFailTypes type) {

                }

                @Override
                public void onFinish(BDServiceInfo serviceInfo) {


                }
            });
        }
    }

    private void doUploadLog(Context context) {
        // The `onStartUp` flag forces a startup upload in any mode.
        if (UploadType.batchOnStartup.name().equals(mUploadType) || onStartUp) {
            uploadFile(context);
        }

    }

    /**
     * On error, the `.gz` files are deleted and, outside `batchInTime`, the alarm is cancelled;
     * success only logs.
     */
    public void uploadFile(final Context context){
        if (mBdLocalInfo == null){
            L.d( "mBdLocalInfo == null");
            mBdLocalInfo = new BDLocalInfo();
        }

        upload(context, new BDUploadListener() {
            @Override
            public void onSuccess(boolean isSend) {
                if (isSend){
                    L.d( "uploadFile success");
                }else{
                    L.d( "uploadFile doing");
                }


            }

            @Override
            public void onError(Throwable e, BDFailTypes type) {
                L.d( "uploadFile onError");
                BDLogFileManager.getInstance().deleteGz();
                // In `batchInTime` mode the alarm is kept, so the next scheduled upload still runs
                // after a failure.
                if (mSender != null && mAlarmManager != null && !UploadType.batchInTime.name().equals(mUploadType)) {
                    L.d( "log startNewTimer-------------------------cancel");
                    mAlarmManager.cancel(mSender);
                    mSender.cancel();
                }

            }

            @Override
            public void onFinish(BDServiceInfo serviceInfo) {
                L.d( "uploadFile onFinish");
            }
        });

    }
    private void initUpload(Context context,BDUploadListener listener) {
        if (listener == null) {
            listener = new BDSimpleListener();
        }
        // `mBdLocalInfo` is created by the `init` thread before `startRequest` reaches this call.
        String url = mBdLocalInfo.getInitUrl(context);


        if (mBdUploadInit != null && url != null) {
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }
            // When called from the `init` worker thread, `defineHandler` returns null here.
            mExecutorService.execute(new BDInitTask(mBdUploadInit, url,defineHandler(), listener));
        } else {
            L.e("mBdUploadInit: " + mBdUploadInit + " url: " + url);
        }

    }

    private void getUploadType(Context context,BDUploadListener listener) {
        if (listener == null) {
            listener = new BDSimpleListener();
        }
        // Called only from `startRequest`, after `mBdLocalInfo` has been set.
        String url = mBdLocalInfo.getTypeUrl(context);
        if (url != null && mBdGetType != null) {
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }
            mExecutorService.execute(new BDModeTask(mBdGetType, url, defineHandler(),listener));
        } else {
            L.e("url: " + url + " mBdGetType: " + mBdGetType);
        }
    }


    /**
     * Returns silently when there is no context, no network or no post URL; the URL is kept in
     * `mUrl` for the exit upload.
     */
    public  void upload(final Context context, BDUploadListener listener) {
        if (context == null){
            L.e("----------->context == null");
            return;
        }
        if (!isNetWorkOk(context)){
            return;
        }
        if (listener == null){ listener = new BDSimpleListener();}
        if (mBdLocalInfo == null){
            L.e("----------->mBdLocalInfo == null");
            mBdLocalInfo = new BDLocalInfo();
        }
        if (mBdUploader == null ){mBdUploader = new BDUploader();}
        mUrl = mBdLocalInfo.getPostUrl(context);
        if (mUrl == null){
            L.e("url: is null or data is null");
            return;
        }
        // Each call replaces `mBdUploadTask`; earlier tasks keep running in the pool.
        mBdUploadTask = new BDUploadTask(mBdUploader,mUrl,context, defineHandler(),listener);
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(mBdUploadTask);
    }
    /**
     * Unlike the other overload, uses the given URL and leaves `mUrl` and `mBdLocalInfo`
     * untouched.
     */
    public  void upload(final Context context,final String url, BDUploadListener listener) {
        if (context == null){
            L.e("----------->context == null");
            return;
        }
        if (!isNetWorkOk(context)){
            return;
        }
        if (listener == null){ listener = new BDSimpleListener();}
        if (mBdUploader == null ){mBdUploader = new BDUploader();}
        if (url == null){
            L.e("url: is null or data is null");
            return;
        }
        mBdUploadTask = new BDUploadTask(mBdUploader,url,context, defineHandler(),listener);
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(mBdUploadTask);
    }
    public void onResume(final Context context){
        // Example: paused at t and resumed at t + 40 s → 40 s > 30 s, so the hot-start event is
        // logged.
        if (pauseTime > 0 && (System.currentTimeMillis() - pauseTime) > APP_HOT_START_IME){//热启动
            BDLogger.onEvent(context,"camera","id_1_0_1");
        }

        if (mHandler != null){
            // Resuming within 5 s of a pause cancels the pending exit upload.
            mHandler.removeMessages(1);
        }
    }

    public void onPause(Context context){
        // Message 1 fires 5 s after the pause unless `onResume` removes it first.
        pauseTime = System.currentTimeMillis();
        if (mHandler != null){
            mHandler.sendEmptyMessageDelayed(1,APP_PAUSE_IME);
        }

    }

    public void onDestroy(Context context){
        // Sends the exit upload at once through the handler, or calls it directly when `init`
        // never created one.
        if (mHandler != null){
            mHandler.sendEmptyMessage(1);
        }else{
            appExit(context);
        }

    }

    private void appExit(final Context context) {
        // `mUrl` is set only by `upload(context, listener)`, so nothing is sent on exit before a
        // first upload attempt.
        if (mIsExitUp && mIsNetWorkOk && mBdLocalInfo != null && mUrl != null){
            Intent intent = new Intent(context,BDUpService.class);
            intent.setAction("us.renbenix.bigdata.BDUPSERVICE");
            intent.putExtra(BD_UPLOAD_URL,mUrl);
            intent.putExtra(BD_LOCAL_INFO,mBdLocalInfo);
            context.startService(intent);
        }else{
            L.i("appExit --------------------> something is null");
        }
    }

    /**
     * These setters can run before `init`; they create the shared local info on demand.
     */
    public  void setCuid(String cuid) {
        if (mBdLocalInfo == null){mBdLocalInfo = new BDLocalInfo();}
        mBdLocalInfo.setCuid(cuid);
    }

    public  void setCid(String cid) {
        if (mBdLocalInfo == null){mBdLocalInfo = new BDLocalInfo();}
        mBdLocalInfo.setCid(cid);
    }

    public  void setGps(String latitude, String longitude) {
        if (mBdLocalInfo == null){mBdLocalInfo = new BDLocalInfo();}
        mBdLocalInfo.setGPS(latitude,longitude);
    }

    public  void setNewUserTime (String time) {
        if (mBdLocalInfo == null){mBdLocalInfo = new BDLocalInfo();}
        mBdLocalInfo.setNewUserTime(time);
    }

    public  void setPicNum(String sysNum, String appCount) {
        if (mBdLocalInfo == null){mBdLocalInfo = new BDLocalInfo();}
        mBdLocalInfo.setSysPicCount(sysNum);
        mBdLocalInfo.setAppPicCount(appCount);
    }

    public void setDebug(boolean isDebug){
        if (mBdLocalInfo == null){mBdLocalInfo = new BDLocalInfo();}
        mBdLocalInfo.setDebug(isDebug);
    }
    /**
     * Forces an upload at startup regardless of mode; it is loaded from and saved to
     * `pref_upload_on_start`.
     */
    private boolean onStartUp = true;

    private class MyHandle extends Handler{
        private MyHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // `mContext` is set by `init`; messages posted before that are dropped.
            if(mContext == null){
                L.i( "log handleMessage mContext is null");
                return;
            }
            switch (msg.what){
                case 0:{
                    L.i( "log startNewTimer-------------------------mDelayUpTime upload");
                    uploadFile(mContext);
                }
                    break;
                case 1:
                    appExit(mContext);
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
