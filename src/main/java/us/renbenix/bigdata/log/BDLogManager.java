package us.renbenix.bigdata.log;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import us.renbenix.bigdata.BDLogFileManager;
import us.renbenix.bigdata.BDUtils;
import us.renbenix.bigdata.filecache.BDPreferences;

/**
 * Holds the state of the event log (ids, current file key, upload mode and size) and appends
 * records to the current log file, "<key>.log" in the log directory. When that file passes the
 * upload size it is closed (a new key begins) and the listener is told that an upload is due.
 */
public class BDLogManager {
    private static final BDLogManager sInstance = new BDLogManager();

    private volatile String mUid;
    private volatile String mEid;
    private volatile String mCurrentFileKey;
    private volatile String mUploadType;
    private volatile float mUploadSize = 1.0f;
    private volatile LogUploadListener mLogUploadListener;

    public interface LogUploadListener {
        void onLogWriteFinish(boolean isNeedUpload);
    }

    public static BDLogManager getInstance() {
        return sInstance;
    }

    /** Appends one record as a line to the current log file. */
    public void write(Context context, String record) throws IOException {
        boolean needUpload;
        synchronized (this) {
            if (mCurrentFileKey == null) {
                newFile(context);
            }
            String dir = BDLogFileManager.getInstance().getLogDir(context).getPath();
            String name = mCurrentFileKey + BDLogFileManager.LOG_EXTENSION;
            FileOutputStream out = new FileOutputStream(new File(dir, name), true);
            try {
                out.write((record + "\n").getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            needUpload = BDUtils.logFileSizeBigEnough(dir, name);
            if (needUpload) {
                newFile(context);
            }
        }
        LogUploadListener listener = mLogUploadListener;
        if (listener != null) {
            listener.onLogWriteFinish(needUpload);
        }
    }

    /** Closes the current file: later records go to a new key, kept as BDUpService keeps it. */
    private void newFile(Context context) {
        String key = String.valueOf(System.currentTimeMillis());
        BDPreferences.setPreferences(context, BDPreferences.PREF_KEY_UP_FILE_NAME, key);
        mCurrentFileKey = key;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getEid() {
        return mEid;
    }

    public void setEid(String eid) {
        mEid = eid;
    }

    public String getCurrentFileKey() {
        return mCurrentFileKey;
    }

    public void setCurrentFileKey(String key) {
        mCurrentFileKey = key;
    }

    public String getUploadType() {
        return mUploadType;
    }

    public void setUploadType(String uploadType) {
        mUploadType = uploadType;
    }

    public float getUploadSize() {
        return mUploadSize;
    }

    public void setUploadSize(float uploadSize) {
        mUploadSize = uploadSize;
    }

    public void setLogUploadListener(LogUploadListener listener) {
        mLogUploadListener = listener;
    }
}
