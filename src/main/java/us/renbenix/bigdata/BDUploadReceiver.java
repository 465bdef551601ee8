/*
 * Handles any broadcast it is registered for; its logs treat the broadcast as a network change.
 * When the network is available, it restarts the upload alarm with the saved interval in
 * `batchInTime` mode. Otherwise it asks the manager to upload right away.
 */
package us.renbenix.bigdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Properties;

import us.renbenix.bigdata.BDServiceInfo.UploadType;
import us.renbenix.bigdata.filecache.BDPreferences;
import us.renbenix.bigdata.log.BDLogManager;
import us.renbenix.common.log.L;

public class BDUploadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is caught and logged, so a failure here does not escape `onReceive`.
        try {

            L.d( "log network is change-------------------------");
            boolean isNetOk = true;
            String netType = BDUtils.getNet(context);
            // As in `isNetWorkOk`, only "unknown" means offline; a null type counts as online.
            if (netType != null && "unknown".equals(netType)){
                isNetOk = false;
            }

            if (isNetOk) {
            L.d( "log network is ok-------------------------");
                // The mode comes from `BDLogManager`, which the upload manager updates from saved
                // settings and server replies.
                if (UploadType.batchInTime.name().equals(BDLogManager.getInstance().getUploadType())){
            L.d( "log startNewTimer-------------------------start");
                    Properties properties = BDPreferences.getProperties(context);
                    String timeSize = properties.getProperty("pref_upload_file_time", "0.05");
                    // A missing or bad value falls back to 0.05 h, which is 3 minutes.
                    float time = BDUtils.string2Float(timeSize, 0.05f);
                    BDUploadManger.getInstance().startTimer(context,time);
                }else{
            L.d( "log network changed upload-------------------------start");
                    BDUploadManger.getInstance().uploadFile(context);
                }
             }

        } catch (Exception e) {
            L.d( "BDUploadReceiver-------------------------Exception e");
            e.printStackTrace();
        }
    }
}
