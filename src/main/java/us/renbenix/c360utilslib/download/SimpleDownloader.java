/*
 * Downloads files over HTTP on one background thread and reports results to listeners on the
 * Android main thread. The public download methods check the input and network, then either attach
 * a listener to an in-flight task for the same URL or queue a new DownloadTask. The task writes to
 * a ".tmp" file, renames it to the target name when done, and posts progress, success or error
 * messages to a main-looper Handler. The Handler removes the task from the in-flight map before
 * calling back. Batch downloads wrap the caller's listener so that per-file results are counted
 * into one final success or failure.
 */
package us.renbenix.c360utilslib.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.c360utilslib.FileUtils;
import us.renbenix.c360utilslib.SystemUtils;
import us.renbenix.c360utilslib.Util;
import us.renbenix.common.log.L;

public class SimpleDownloader {

    /**
     * Message codes that the worker thread posts to mUiHandler; each message's obj is the
     * DownloadTask that sent it.
     */
    private static final int MSG_ON_ERROR_RESPONSE = 1;
    private static final int MSG_ON_SUCCESS_RESPONSE = 2;
    private static final int MSG_ON_DOWNLOAD_PROGRESS = 3;
    
    /**
     * In-flight tasks keyed by URL and guarded by locking this map. An entry is added when a task
     * is queued and removed on the main thread once its result is dispatched.
     */
    private final Map<String, DownloadTask> mDownloadingTasks = new HashMap<String, DownloadTask>();

    private Context mContext;
    public final Executor mDownloadTaskExecutor;
    private Handler mUiHandler;

    public SimpleDownloader(Context appContext) {
        mContext = appContext;
        // With a core size of 0, a maximum of 1 and an unbounded queue, at most one worker thread
        // runs, so queued downloads run one after another in submission order. The thread stops as
        // soon as it is idle.
        mDownloadTaskExecutor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

        // Overriding dispatchMessage runs every worker result on the main looper, so all listener
        // callbacks arrive on the UI thread.
        mUiHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void dispatchMessage(Message msg) {
                if (msg.what == MSG_ON_SUCCESS_RESPONSE) {
                    onResponse((DownloadTask)msg.obj);
                } else if (msg.what == MSG_ON_ERROR_RESPONSE) {
                    onErrorResponse((DownloadTask)msg.obj);
                } else if (msg.what == MSG_ON_DOWNLOAD_PROGRESS) {
                    onDownloadProgress((DownloadTask)msg.obj);
                }
            }
        };
    }

    /**
     * 批量下载文件
     */
    public void download(List<String> urls, List<String> filePaths, Object tag, SimpleDownloadListener downloadListener) {
        // Null or empty lists fail at once, on the calling thread, with the caller's own tag.
        if (urls == null || urls.isEmpty() || filePaths == null || filePaths.isEmpty()) {
            if (downloadListener != null) {
                downloadListener.onDownloadFail(new Exception("empty input"), tag);
            }
            return;
        }
        if (urls.size() != filePaths.size()) {
            if (downloadListener != null) {
                downloadListener.onDownloadFail(new Exception("urls size not equals filePaths"), tag);
            }
            return;
        }
        
        // With no listener the items are still downloaded, just with nothing to report to.
        SimpleDownloadListener wrapperDownloadListener = null;
        if (downloadListener != null) {
            wrapperDownloadListener = new MultiUrlDownloadListener(downloadListener, urls.size(), tag);
        }
        // The list index is passed as each item's tag, which lets MultiUrlDownloadListener tell
        // which item a progress value belongs to.
        for (int i = 0; i < urls.size(); i++) {
            download(urls.get(i), filePaths.get(i), i, wrapperDownloadListener);
        }
    }

    /**
     * 单文件下载接口
     */
    public void download(String url, String filePath, Object tag, SimpleDownloadListener downloadListener) {
        // The network is checked before the arguments, so with no network even empty input reports
        // "no network". Either failure is reported synchronously on the calling thread.
        if (!SystemUtils.hasNet(mContext)) {
            if (downloadListener != null) {
                downloadListener.onDownloadFail(new Exception("no network"), tag);
            }
            return;
        }
        
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(url)) {
            if (downloadListener != null) {
                downloadListener.onDownloadFail(new Exception("empty input"), tag);
            }
            return;
        }

        //同一个url可以多次添加监听
        synchronized (mDownloadingTasks) {
            DownloadTask downloadingTask = mDownloadingTasks.get(url);
            // A second request for a URL that is already in flight only adds its listener. Its
            // filePath is not used, and the file goes where the first request put it.
            if (downloadingTask != null) {
                downloadingTask.addListener(tag, downloadListener);
            } else {
                DownloadTask downloadTask = new DownloadTask(url, filePath);
                downloadTask.addListener(tag, downloadListener);
                mDownloadingTasks.put(url, downloadTask);
                mDownloadTaskExecutor.execute(downloadTask);
            }
        }
    }
    
    private void onResponse(DownloadTask downloadTask) {
        L.i("url:" + downloadTask.getUrl());
        // Removing under the same lock as download() means that a later request for this URL
        // starts a fresh task. If the file is already on disk, that task succeeds without a
        // network fetch.
        synchronized (mDownloadingTasks) {
            mDownloadingTasks.remove(downloadTask.getUrl());
        }
        downloadTask.callDownloadSuccess();
    }

    private void onErrorResponse(DownloadTask downloadTask) {
        L.i("url:" + downloadTask.getUrl());
        synchronized (mDownloadingTasks) {
            mDownloadingTasks.remove(downloadTask.getUrl());
        }
        downloadTask.callDownloadFail();
    }
    
    private void onDownloadProgress(DownloadTask downloadTask) {
        downloadTask.callDownloadProgress();
    }
    
    private class DownloadTask implements Runnable {
        static final String TMP_SUFFIX = ".tmp";

        /**
         * Name of the temporary file, which is the real name plus TMP_SUFFIX. Bytes are written
         * here and only renamed to mFileRealName after a complete read.
         */
        private String mFileName;
        private String mFileFolder;
        private String mFileRealName;

        private String mUrl;
        private final AtomicBoolean mCancelled = new AtomicBoolean();

        /**
         * Set on the worker thread just before the error message is posted, and read on the main
         * thread in callDownloadFail.
         */
        private Exception mError;

        private int mProgress;

        /**
         * Parallel lists: mTags.get(i) is the tag for mListeners.get(i), so both must be appended
         * together.
         */
        private List<SimpleDownloadListener> mListeners = new ArrayList<>();
        private List<Object> mTags = new ArrayList<>();

        public DownloadTask(String url, String filePath) {
            mUrl = url;
            File downloadFile = new File(filePath);
            // getParentFile() returns null for a bare file name with no directory part, so
            // filePath has to include a folder.
            mFileFolder = downloadFile.getParentFile().getAbsolutePath();
            mFileRealName = downloadFile.getName();
            mFileName = mFileRealName + TMP_SUFFIX;
        }

        public void addListener(Object tag, SimpleDownloadListener listener) {
            // A null listener is dropped. The same listener may be added more than once, but only
            // with different tags.
            if (listener != null && !hasListener(listener, tag)) {
                mListeners.add(listener);
                mTags.add(tag);
            }
        }

        private boolean hasListener(SimpleDownloadListener listener, Object tag) {
            for (int i = 0; i < mListeners.size(); i++) {
                Object t = mTags.get(i);
                // Tags are compared with null-aware equals, so two null tags count as a match.
                if (mListeners.get(i).equals(listener) && (t == null ? tag == null : t.equals(tag))) {
                    return true;
                }
            }
            return false;
        }

        public void callDownloadProgress() {
            if (!mListeners.isEmpty()) {
                for (int i = 0; i < mListeners.size(); i++) {
                    mListeners.get(i).onDownloadProgress(mProgress, mTags.get(i));
                }
            }
        }

        public void callDownloadSuccess() {
            if (!mListeners.isEmpty()) {
                for (int i = 0; i < mListeners.size(); i++) {
                    // Each listener gets the per-item callback first and the overall success
                    // callback second. MultiUrlDownloadListener depends on this order to count the
                    // success before it checks for completion.
                    mListeners.get(i).onDownloadItemSuccess(mUrl, getRealFilePath(), mTags.get(i));
                    mListeners.get(i).onDownloadSuccess(mTags.get(i));
                }
            }
        }

        public void callDownloadFail() {
            if (!mListeners.isEmpty()) {
                for (int i = 0; i < mListeners.size(); i++) {
                    mListeners.get(i).onDownloadFail(mError, mTags.get(i));
                }
            }
        }

        boolean isShowDownloadProgress() {
            boolean isShowDownloadProgress = false;
            if (!mListeners.isEmpty()) {
                for (int i = 0; i < mListeners.size(); i++) {
                    // Progress is computed and posted if at least one listener wants it. It is
                    // false when there are no listeners.
                    isShowDownloadProgress |= mListeners.get(i).isShowDownloadProgress();
                }
            }
            return isShowDownloadProgress;
        }

        public String getUrl() {
            return mUrl;
        }

        public String getFilePath() {
            return mFileFolder + File.separator + mFileName;
        }

        public String getRealFilePath() {
            return mFileFolder + File.separator + mFileRealName;
        }

        public void cancel() {
            mCancelled.set(true);
        }

        @Override
        public void run() {
            Message msg = new Message();
            try {
                String realFilePath = getRealFilePath();
                File realFile = new File(realFilePath);
                // An existing non-empty file at the real path is treated as already downloaded,
                // and the task reports success without any network access.
                if (!realFile.exists() || realFile.length() == 0) {
                    download(mUrl, mFileFolder, mFileName);
                }
            } catch (Exception e) {
                L.i("down error url:" + mUrl + "," + e.toString());
                try {
                    File downFile = new File(getFilePath());
                    String downFilePath = downFile.getAbsolutePath();
                    // On any failure the partial temporary file is deleted, so a later attempt
                    // starts from an empty file.
                    if (downFile.exists() && downFilePath.endsWith(TMP_SUFFIX)) {
                        downFile.delete();
                    }
                } catch (Exception e2) {

                }
                mError = e;
                msg.what = MSG_ON_ERROR_RESPONSE;
                msg.obj = this;
                // The return skips the success message below, so exactly one result message is
                // posted per run.
                mUiHandler.sendMessage(msg);
                return;
            }
            msg.what = MSG_ON_SUCCESS_RESPONSE;
            msg.obj = this;
            mUiHandler.sendMessage(msg);
        }

        private String download(String url, String downloadFolder, String fileName) throws Exception {
            L.i("start down url:" + url + "," + downloadFolder + "," + fileName);

            if (!FileUtils.checkFolder(downloadFolder)) {
                throw new IOException("Create folder(" + downloadFolder + ") failed!");
            }
            if (!SystemUtils.hasNet(mContext)) {
                throw new IOException("no internet");
            }

            URL downloadUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
            // Connect timeout is 10 seconds and read timeout is 20 seconds. A timeout surfaces as
            // an exception and takes the error path in run().
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20000);
            try {
                // This is a static setting on HttpURLConnection, so it applies to every connection
                // made in the process afterwards.
                HttpURLConnection.setFollowRedirects(true);
                int statusCode = conn.getResponseCode();
                // Any status other than 200, including 206 or 304, is treated as a failure.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Http connect error,status code =" + statusCode);
                }

                if (fileName == null || fileName.isEmpty()) {
                    // Falls back to the last path segment of the URL. From run() the name is never
                    // empty, because it always ends in TMP_SUFFIX.
                    fileName = url.substring(url.lastIndexOf("/") + 1);
                }

                downloadFile(downloadFolder + File.separator + fileName, conn);
            } finally {
                conn.disconnect();
            }

            return fileName;
        }

        private void downloadFile(String filePath, HttpURLConnection conn)
                throws Exception {
            BufferedInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new BufferedInputStream(conn.getInputStream());
                File file = new File(filePath);
                out = new FileOutputStream(filePath);
                int totalLength = conn.getContentLength();
                // getContentLength() returns -1 when the length is unknown. The progress
                // percentage is then measured against 3 MiB (3,145,728 bytes).
                if(totalLength < 0){
                    totalLength = 3 * 1024 * 1024;
                }
                int downLength = 0;
                byte[] buffer = new byte[1024 * 8];
                int length = -1;

                while ((length = in.read(buffer)) != -1) {
                    // Cancellation is checked after each read and before the write, so the chunk
                    // just read is dropped.
                    if (mCancelled.get()) {
                        break;
                    }
                    out.write(buffer, 0, length);

                    downLength += length;
                    if (isShowDownloadProgress()) {
                        // Example: after 1,048,576 bytes of a 4,194,304-byte body, 1.0f * 1048576
                        // / 4194304 * 100 gives 25. One progress message is posted for each chunk
                        // of up to 8 KiB.
                        mProgress = (int) (1.0f * downLength / totalLength * 100);
                        Message msg = new Message();
                        msg.what = MSG_ON_DOWNLOAD_PROGRESS;
                        msg.obj = this;
                        mUiHandler.sendMessage(msg);
                    }
                }

                if (mCancelled.get()) {
                    // length is not -1 only when the loop was left by break, that is, when
                    // cancellation cut the read short. The exception then sends the task down the
                    // error path in run().
                    if (length != -1) {
                        file.delete();
                    }
                    throw new Exception("task be canceled");
                }

                // Renaming the temporary file to the real name marks the download as complete for
                // the existence check in run().
                if (file.exists() && filePath.endsWith(TMP_SUFFIX)) {
                    File realFile = new File(getRealFilePath());
                    file.renameTo(realFile);
                }
            } finally {
                Util.closeSilently(out);
                Util.closeSilently(in);
            }
        }
    }
    
    /**
     * Turns the per-item callbacks of a batch into one final success or failure for the caller's
     * listener. It always reports using the batch tag, not the item's index tag.
     */
    private class MultiUrlDownloadListener implements SimpleDownloadListener {

        private SimpleDownloadListener mOriginListener;
        /**
         * These counters are only changed in callbacks that run on the main thread.
         */
        private int mSuccessCount;
        private int mFailCount;
        private int mTotalCount;
        private Object mTag;
        private Exception mException;
        private HashMap<Integer, Integer> mProgressMap = new HashMap<Integer, Integer>();
        
        MultiUrlDownloadListener(SimpleDownloadListener originDownloadListener, int count, Object tag) {
            mOriginListener = originDownloadListener;
            mTotalCount = count;
            mTag = tag;
        }
        
        private void callSuccessOrFail() {
            // Completion is reached when successes plus failures reach the item count. Example:
            // with 3 items, 2 successes and 1 failure, the third result triggers one
            // onDownloadFail carrying the most recent exception.
            if (mSuccessCount + mFailCount >= mTotalCount) {
                if (mFailCount == 0) {
                    if (mOriginListener != null) {
                        mOriginListener.onDownloadSuccess(mTag);
                    }
                } else {
                    if (mOriginListener != null) {
                        mOriginListener.onDownloadFail(mException, mTag);
                    }
                }
            }
        }
        
        @Override
        public void onDownloadItemSuccess(String url, String filePath, Object tag) {
            // Counted here and not in onDownloadSuccess, which DownloadTask always calls right
            // after this method.
            mSuccessCount++;
            if (mOriginListener != null) {
                mOriginListener.onDownloadItemSuccess(url, filePath, mTag);
            }
        }

        @Override
        public void onDownloadSuccess(Object tag) {
            callSuccessOrFail();
        }

        @Override
        public void onDownloadFail(Exception e, Object tag) {
            mFailCount++;
            // Only the last failure's exception is kept and passed on to the caller.
            mException = e;
            callSuccessOrFail();
        }

        @Override
        public void onDownloadProgress(int progress, Object tag) {
            // 汇总进度
            if (tag instanceof Integer) {
                int index = (Integer) tag;
                // The latest percentage is stored per item index. Items that have not reported yet
                // count as 0.
                mProgressMap.put(index, progress);
            }
            
            Collection<Integer> progressValues = mProgressMap.values();
            int realProgress = 0;
            for (Integer progressValue : progressValues) {
                // Overall progress is the mean of the per-item percentages over the total item
                // count. Example: 2 items at 50 and 100 give 25 + 50 = 75.
                realProgress += progressValue * 1.0f / mTotalCount;
            }
            
            if (mOriginListener != null) {
                mOriginListener.onDownloadProgress(realProgress, mTag);
            }
        }

        @Override
        public boolean isShowDownloadProgress() {
            // The batch follows the caller's preference, which is what
            // DownloadTask.isShowDownloadProgress checks before posting progress.
            return mOriginListener != null ? mOriginListener.isShowDownloadProgress() : false;
        }
    }
}
