package us.renbenix.bigdata;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.List;

import us.renbenix.bigdata.log.BDLogManager;

/**
 * The event log files in <filesDir>/bdlog: gives the gzipped data of the oldest closed log (every
 * log but the one of the current key) for upload, deletes it once sent, and drops the .gz copies.
 */
public class BDLogFileManager {
    public static final String LOG_EXTENSION = ".log";
    private static final String LOG_DIR = "bdlog";
    private static final BDLogFileManager sInstance = new BDLogFileManager();

    private File mLogDir;
    private String mLastLogFile;

    public static BDLogFileManager getInstance() {
        return sInstance;
    }

    public synchronized File getLogDir(Context context) {
        mLogDir = new File(context.getApplicationContext().getFilesDir(), LOG_DIR);
        mLogDir.mkdirs();
        return mLogDir;
    }

    /** The gzip bytes of the oldest closed log file, or null when there is none. */
    public synchronized byte[] getUploadData(Context context) {
        List<String> files = BDUtils.getListFiles(getLogDir(context).getPath(), LOG_EXTENSION.substring(1), false);
        Collections.sort(files);
        String current = BDLogManager.getInstance().getCurrentFileKey() + LOG_EXTENSION;
        mLastLogFile = null;
        for (String path : files) {
            if (!new File(path).getName().equals(current)) {
                mLastLogFile = path;
                return BDUtils.getLogFromFile(path);
            }
        }
        return null;
    }

    /** Deletes the file last given by getUploadData, and its .gz. */
    public synchronized void deleteLastLogFile() {
        if (mLastLogFile != null) {
            new File(mLastLogFile).delete();
            new File(mLastLogFile + ".gz").delete();
            mLastLogFile = null;
        }
    }

    /** Deletes the .gz copies, so that the next try compresses the logs again. */
    public synchronized void deleteGz() {
        if (mLogDir != null) {
            for (String path : BDUtils.getListFiles(mLogDir.getPath(), "gz", false)) {
                new File(path).delete();
            }
        }
    }
}
