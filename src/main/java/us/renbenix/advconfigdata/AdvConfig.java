package us.renbenix.advconfigdata;

import us.renbenix.common.log.L;

/** What the app hands to AdvConfigManager.init: link key, refresh interval, user and error listener. */
public class AdvConfig {

    /** Told when the stored ad configuration cannot be read or parsed. */
    public interface LifecycleListener {
        void onParseAdvError();

        void onReadAdvCacheFileError();
    }

    private final String mJumpKey;
    private final long mDefaultUpdateInterval;
    private final String mUserId;
    private final LifecycleListener mLifecycleListener;

    /**
     * @param jumpKey               host of the component:// downApk:// callApi:// links
     * @param defaultUpdateInterval seconds between refreshes when the configuration names none
     * @param userId                signed-in user (non-empty = VIP), or null
     * @param listener              null = log the errors
     */
    public AdvConfig(String jumpKey, long defaultUpdateInterval, String userId, LifecycleListener listener) {
        mJumpKey = jumpKey;
        mDefaultUpdateInterval = defaultUpdateInterval;
        mUserId = userId;
        mLifecycleListener = listener != null ? listener : new LifecycleListener() {
            @Override
            public void onParseAdvError() {
                L.e("AdvConfig", "ad configuration cannot be parsed");
            }

            @Override
            public void onReadAdvCacheFileError() {
                L.e("AdvConfig", "ad configuration file cannot be read");
            }
        };
    }

    public String getJumpKey() {
        return mJumpKey;
    }

    public long getDefaultUpdateInterval() {
        return mDefaultUpdateInterval;
    }

    public String getUserId() {
        return mUserId;
    }

    public LifecycleListener getLifecycleListener() {
        return mLifecycleListener;
    }
}
