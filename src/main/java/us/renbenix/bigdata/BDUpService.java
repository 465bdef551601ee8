/*
 * Runs one upload per start command. It reads the target URL from the intent, creates a new log
 * file key from the current time, and hands the upload to the upload manager. The upload is given
 * a listener that stops the service once the upload reports success, finish or error.
 */
package us.renbenix.bigdata;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;


import us.renbenix.bigdata.fail.BDFailTypes;
import us.renbenix.bigdata.filecache.BDPreferences;
import us.renbenix.bigdata.listener.BDUploadListener;
import us.renbenix.bigdata.log.BDLogManager;
import us.renbenix.common.log.L;

public class BDUpService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        L.i("------------------> BDUpService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i("------------------> BDUpService onStartCommand");
        try {
            if (intent != null) {
                String url = intent.getStringExtra("bd_upload_url");
                // The key is the millisecond time as a string, so each start gets a new key unless
                // two starts fall within the same millisecond.
                String fileName = String.valueOf(System.currentTimeMillis());
                L.i("------------------> BDUpService is start key: " + fileName);

                // The key is saved under pref_upload_file_name and handed to the log manager
                // before upload is called, so both hold the same key while the upload runs.
                BDPreferences.setPreferences(getApplicationContext(), "pref_upload_file_name", fileName);
                BDLogManager.getInstance().setCurrentFileKey(fileName);

                BDUploadManger.getInstance().upload(getApplicationContext(), url, new BDUploadListener() {
                    @Override
                    public void onSuccess(boolean isUpLoad) {
                        L.d("bdupload service is onSuccess");
                        stopSelf();
                    }

                    @Override
                    public void onFinish(BDServiceInfo mBDUploadType) {
                        L.d("bdupload service is onFinish");
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable throwable, BDFailTypes bdFailTypes) {
                        L.d("bdupload service is onError");
                        stopSelf();
                    }
                });
            } else {
                // With no intent there is no URL, so the service stops itself at once.
                L.e("------------------> BDUpService intent is null");
                stopSelf();
            }
        } catch (Exception e) {
            L.e("------------------> bdLocalInfo Exception e");
            e.printStackTrace();
        }
        return super.onStartCommand(intent, Service.START_NOT_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding clients get no interface, so the service works only as a
        // started service.
        return null;
    }

    @Override
    public void onDestroy() {
        L.i("------------------> BDUpService is onDestroy");
        super.onDestroy();
    }

}
