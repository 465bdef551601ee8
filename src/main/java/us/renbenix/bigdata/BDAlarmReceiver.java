package us.renbenix.bigdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import us.renbenix.common.log.L;

/** Receives the repeating "bd_alarm" of the batchInTime mode and uploads the closed logs. */
public class BDAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.d("log alarm upload-------------------------start");
        BDUploadManger.getInstance().uploadFile(context.getApplicationContext());
    }
}
