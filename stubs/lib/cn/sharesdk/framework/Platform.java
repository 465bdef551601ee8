// Stand-in for ShareSDK's Platform (share service, not served): share() records what was
// shared and reports completion to the listener, or an error when the image file is missing.
package cn.sharesdk.framework;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_VIDEO = 6;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;
    private boolean mDisableSSO;
    private ShareParams mLastShared;

    public abstract String getName();

    /**
     * The flag is stored but nothing in this stub reads it, so turning SSO off has no effect here.
     */
    public void SSOSetting(boolean disable) {
        mDisableSSO = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Unlike ShareSDK, which shares in the background and calls back later, this stub sends
     * nothing and calls back at once on the caller's thread, with an empty result map; a missing
     * image file is its only error.
     */
    public void share(ShareParams params) {
        mLastShared = params;
        if (mListener == null) {
            return;
        }
        String path = params.getImagePath();
        if (!TextUtils.isEmpty(path) && !new File(path).isFile()) {
            mListener.onError(this, ACTION_SHARE, new FileNotFoundException(path));
        } else {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What the last share() was given (the stand-in's record). */
    public ShareParams getLastShared() {
        return mLastShared;
    }

    public static class ShareParams {
        private String title, text, imagePath, imageUrl, titleUrl, url, site, siteUrl;
        private int shareType;

        public void setTitle(String v) { title = v; }
        public void setText(String v) { text = v; }
        public void setImagePath(String v) { imagePath = v; }
        public void setImageUrl(String v) { imageUrl = v; }
        public void setTitleUrl(String v) { titleUrl = v; }
        public void setUrl(String v) { url = v; }
        public void setSite(String v) { site = v; }
        public void setSiteUrl(String v) { siteUrl = v; }
        public void setShareType(int v) { shareType = v; }

        public String getTitle() { return title; }
        public String getText() { return text; }
        public String getImagePath() { return imagePath; }
        public String getImageUrl() { return imageUrl; }
        public String getTitleUrl() { return titleUrl; }
        public String getUrl() { return url; }
        public String getSite() { return site; }
        public String getSiteUrl() { return siteUrl; }
        public int getShareType() { return shareType; }
    }
}
