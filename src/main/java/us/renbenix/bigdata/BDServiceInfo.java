/*
 * Holds one upload policy as mutable fields with preset defaults, read and written through plain
 * getters and setters. The string constants name the policy's settings, and the nested enum lists
 * the upload type names that are stored as strings.
 */
package us.renbenix.bigdata;

/**
 * Upload the local information package class in the server configuration file
 */
public class BDServiceInfo {

    public static final String BD_TYPE_MECHANISM = "mechanism";
    public static final String BD_EXIT = "onExit";
    public static final String BD_NUM = "num";
    public static final String BD_POST_PUSH = "postPush";
    public static final String BD_POST_ON_StART = "";
    public static final String BD_POST_ON_StART_DELAY = "onStartUpDelay";

    /**
     * Stored as the enum constant's name string, so setUploadType accepts any string and nothing
     * checks it against UploadType.
     */
    private String mUploadType = UploadType.batchInQuantum.name();
    private float mNum = 1f; // 发送数
    private boolean mPostPush = false;
    private boolean mOnStartUp = false;
    /**
     * Defaults to 5, and setBdDelayTime replaces it with no range check.
     */
    private int mDelayTime = 5;
    /**
     * Defaults to true, while the other boolean flags default to false.
     */
    private boolean mIsExit = true;

    public boolean isOnStartUp() {
        return mOnStartUp;
    }

    public void setOnStartUp(boolean onStartUp) {
        mOnStartUp = onStartUp;
    }

    public String getUploadType() {
        return mUploadType;
    }

    public void setUploadType(String uploadType) {
        mUploadType = uploadType;
    }

    public float getNum() {
        return mNum;
    }

    public void setNum(float num) {
        mNum = num;
    }

    public boolean getPostPush() {
        return mPostPush;
    }

    public void setPostPush(boolean postPush) {
        mPostPush = postPush;
    }

    public void setExitUp(boolean isExit) {
        mIsExit = isExit;
    }

    public boolean isExit() {
        return mIsExit;
    }

    public void setBdDelayTime(int time) {
        mDelayTime = time;
    }

    public int getDelayTime() {
        return mDelayTime;
    }

    //上传类型
    public enum UploadType {
        batchOnStartup,
        batchInTime,
        batchInQuantum;
    }

}
