/*
 * Fetches the ad configuration for the current locale and the stored data version, hands the
 * response to AdvDataKeeper, preloads the images of every listed area, and then reposts itself on
 * the main looper after the keeper's update interval. A failed fetch also reposts. stop() ends the
 * cycle: its flag is checked under the same lock before saving and before reposting, so a stopped
 * updater neither stores a late response nor posts another round.
 */
package us.renbenix.advconfigdata.DispatcherData;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.renbenix.advconfigdata.AdvImageDownloader;
import us.renbenix.advconfigdata.NetBase.OkHttpCallback;
import us.renbenix.advconfigdata.NetBase.OkHttpUtils;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.common.log.L;

/** Downloads the ad configuration into AdvDataKeeper, then its images, and again after the interval. */
public class AdvDataUpdater implements OkHttpCallback {
    private static final String TAG = "AdvDataUpdater";
    public static final String ADV_CONFIG_URL = "http://dispatcher.photoapp.example/api/v1/advConfig";

    private final Context mContext;
    private final AdvDataKeeper mAdvDataKeeper;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    private volatile boolean mStopped;

    public AdvDataUpdater(Context appContext, AdvDataKeeper keeper) {
        mContext = appContext;
        mAdvDataKeeper = keeper;
    }

    public void update() {
        // Dropping a queued run first means a direct call does not leave a second run waiting
        // alongside the one it starts.
        mHandler.removeCallbacks(mUpdateRunnable);
        String url = Uri.parse(ADV_CONFIG_URL).buildUpon()
                .appendQueryParameter("language", Locale.getDefault().toString())
                .appendQueryParameter("version", String.valueOf(mAdvDataKeeper.getAdvDataVersion()))
                .build().toString();
        OkHttpUtils.get(url, this);
    }

    public synchronized void stop() {
        mStopped = true;
        mHandler.removeCallbacks(mUpdateRunnable);
    }

    @Override
    public void OnSuccess(String strJson) {
        boolean saved;
        synchronized (this) {
            if (mStopped) {
                return;
            }
            saved = mAdvDataKeeper.saveAdvData(strJson.getBytes(StandardCharsets.UTF_8));
        }
        // Images are preloaded outside the lock because downloads block. stop can take the lock
        // meanwhile, and the loop checks mStopped before each item.
        if (saved) {
            preloadImages();
        }
        synchronized (this) {
            if (!mStopped) {
                scheduleNext();
            }
        }
    }

    @Override
    public synchronized void OnFailed(String errStr) {
        L.e(TAG, "ad configuration not fetched: " + errStr);
        if (!mStopped) {
            scheduleNext();
        }
    }

    private void scheduleNext() {
        // The interval is read as seconds. For example, an interval of 3600 posts the next update
        // 3,600,000 ms later.
        mHandler.postDelayed(mUpdateRunnable, mAdvDataKeeper.getAdvDataUpdateInterval() * 1000);
    }

    private void preloadImages() {
        List<String> guids = new ArrayList<String>();
        try {
            JSONArray areas = mAdvDataKeeper.getAdvDataJson().getJSONObject("data").getJSONArray("areaList");
            for (int i = 0; i < areas.length(); i++) {
                guids.add(areas.getJSONObject(i).getString("guid"));
            }
        } catch (Exception e) {
            // A missing or malformed area list still lets preloading run, with no guids.
            L.e(TAG, "no areas: " + e);
        }
        for (AdvItem item : mAdvDataKeeper.getPreloadImageItems(guids, false)) {
            if (item.imageUrl != null && !mStopped) {
                AdvImageDownloader.download(mContext, item.imageUrl);
            }
        }
    }
}
