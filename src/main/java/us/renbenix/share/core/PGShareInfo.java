/*
 * A mutable holder for share content, with every field a String that starts as null.
 * PGShareManager decides what to share from which fields are non-empty.
 */
package us.renbenix.share.core;

/**
 * 分享的数据：标题、文字、图片、缩略图、网页或视频（本地路径、file://或http）
 */
public class PGShareInfo {
    private String mTitle;
    private String mText;
    private String mImageUri;
    /**
     * The thumb is the preview for video and web-page shares. For a web page with no thumb, the
     * image URI is used in its place.
     */
    private String mThumbUri;
    private String mWebUrl;
    private String mVideoUri;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getImageUri() {
        return mImageUri;
    }

    public void setImageUri(String imageUri) {
        mImageUri = imageUri;
    }

    public String getThumbUri() {
        return mThumbUri;
    }

    public void setThumbUri(String thumbUri) {
        mThumbUri = thumbUri;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public void setWebUrl(String webUrl) {
        mWebUrl = webUrl;
    }

    public String getVideoUri() {
        return mVideoUri;
    }

    public void setVideoUri(String videoUri) {
        mVideoUri = videoUri;
    }
}
