package us.renbenix.advconfigdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.advconfigdata.DispatcherData.AdvDataKeeper;
import us.renbenix.advconfigdata.DispatcherData.AdvDataUpdater;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.common.utils.TimeUtils;

/** The ad configuration: refreshed from the ad server, its images downloaded, ads listed by area. */
public class AdvConfigManager {
    private static final String PREF_NAME = "adv_config";
    private static AdvConfigManager sInstance;

    private Context mContext;
    private AdvConfig mAdvConfig;
    private AdvDataKeeper mAdvDataKeeper;
    private AdvDataUpdater mAdvDataUpdater;

    public static synchronized AdvConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdvConfigManager();
        }
        return sInstance;
    }

    /** Keeps the configuration, notes the first start and refreshes now and after each interval. */
    public synchronized void init(Context context, AdvConfig config) {
        mContext = context.getApplicationContext();
        mAdvConfig = config;
        SharedPreferences sp = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (!sp.contains(AdvStaticKey.KEY_FIRST_STARTTIME)) {
            sp.edit().putString(AdvStaticKey.KEY_FIRST_STARTTIME,
                    String.valueOf(TimeUtils.currentTimeMillisInLocal() / 1000)).apply();
        }
        if (mAdvDataUpdater != null) {
            mAdvDataUpdater.stop();
        }
        mAdvDataKeeper = new AdvDataKeeper(mContext);
        mAdvDataUpdater = new AdvDataUpdater(mContext, mAdvDataKeeper);
        mAdvDataUpdater.update();
    }

    public AdvConfig getAdvConfig() {
        return mAdvConfig;
    }

    /** First start, in seconds, as text ("" before init). */
    public String getInitStamp() {
        return mContext == null ? "" : mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(AdvStaticKey.KEY_FIRST_STARTTIME, "");
    }

    public String GetJumpKey() {
        return mAdvConfig == null ? "" : mAdvConfig.getJumpKey();
    }

    /** The live ads of one area, best first. */
    public List<AdvItem> getItems(String guid) {
        AdvDataKeeper keeper = mAdvDataKeeper;
        return keeper == null ? new ArrayList<AdvItem>() : keeper.getItems(guid);
    }

    /** The item with the local paths of its image and icon, or null while one is not downloaded. */
    public AdvItem loadDownloadedImage(AdvItem item) {
        if (item == null || mContext == null) {
            return null;
        }
        String image = downloadedPath(item.imageUrl);
        String icon = downloadedPath(item.iconUrl);
        if (image == null && !TextUtils.isEmpty(item.imageUrl)
                || icon == null && !TextUtils.isEmpty(item.iconUrl)
                || image == null && icon == null) {
            return null;
        }
        item.downloadedFilePath = image;
        item.downloadedIconPath = icon;
        return item;
    }

    /** The first ad of an area whose images are downloaded, or null. */
    public AdvItem loadDownloadedImage(String guid) {
        for (AdvItem item : getItems(guid)) {
            AdvItem downloaded = loadDownloadedImage(item);
            if (downloaded != null) {
                return downloaded;
            }
        }
        return null;
    }

    private String downloadedPath(String url) {
        String path = TextUtils.isEmpty(url) ? null : AdvImageDownloader.getDownloadedImageCachePath(mContext, url);
        return path != null && new File(path).isFile() ? path : null;
    }
}
