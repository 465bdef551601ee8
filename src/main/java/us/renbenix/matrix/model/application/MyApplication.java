package us.renbenix.matrix.model.application;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import us.renbenix.common.network.HttpRequestQueue;
import us.renbenix.image.model.ImageSdkManager;

public class MyApplication extends Application {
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
        ImageSdkManager.init(this);
    }
}
