/*
 * Sets up the app-wide libraries once per process in onCreate and keeps the application context in
 * a static for code that has no Context. Among these steps it registers the DownLoadFileManager
 * instance as ProcessByApp's callback, which InteractionFactoryImpl uses for downApk links.
 */
package us.renbenix.matrix.model.application;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import us.renbenix.ProcessByApp.ProcessByApp;
import us.renbenix.advconfigdata.AdvConfig;
import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.bigdata.BDStatistics;
import us.renbenix.common.log.L;
import us.renbenix.common.network.HttpRequestQueue;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.download.DownLoadFileManager;
import us.renbenix.share.core.PGShareConfiguration;
import us.renbenix.image.model.ImageSdkManager;
import us.renbenix.webview.PGWebInit;

public class MyApplication extends Application {
    /**
     * Stays null until onCreate runs, so getAppContext returns null before then.
     */
    private static Context sAppContext;

    public static Context getAppContext() {
        return sAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        HttpRequestQueue.initInApp(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        BDStatistics.init(this);
        ProcessByApp.getInstance().SetCallback(DownLoadFileManager.GetInstance());
        AdvConfigManager.getInstance().init(this, new AdvConfig(getPackageName(), 1800, null, null));
        PGWebInit.initInApp(this, getPackageName() + ".web");
        // Logs are written to app.log in a log folder inside the app's private files directory.
        L.startLog(getFilesDir().getPath() + "/log", "app.log");
        // The share text uses the app's name and a Play Store page link built from the package
        // name.
        PGShareConfiguration.init(getString(R.string.app_name),
                "https://play.google.com/store/apps/details?id=" + getPackageName());
        ImageSdkManager.init(this);
    }
}
