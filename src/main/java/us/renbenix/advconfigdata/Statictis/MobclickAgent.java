/*
 * Wraps the analytics library's static agent so that custom events are handed to one shared
 * background thread, while page, session, error and online-config calls pass straight through on
 * the caller's thread. Both onEvent overloads queue a task on SERIAL_EXECUTOR, so events reach the
 * library in the order they were submitted and never block the caller. The context null check is
 * made only when the task runs.
 */
package us.renbenix.advconfigdata.Statictis;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class MobclickAgent {

    /**
     * Names worker threads with a rising counter. With a single-thread executor normally only "#1"
     * is seen; a higher number appears only if a thread is replaced after a task fails.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "UmengStatistics #" + mCount.getAndIncrement());
        }
    };

    public static final Executor SERIAL_EXECUTOR =
            Executors.newSingleThreadExecutor(sThreadFactory);

    public static void onEvent(final Context context, final String id, final String label) {
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A null context makes the event silently dropped instead of reaching the library.
                if (context != null) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, id, label);
                }
            }
        });
    }

    public static void onEvent(final Context context, final String id) {
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, id);
                }
            }
        });
    }

    public static void onPause(Context context) {
        com.umeng.analytics.MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        com.umeng.analytics.MobclickAgent.onResume(context);
    }

    public static void reportError(Context context, String error) {
        com.umeng.analytics.MobclickAgent.reportError(context, error);
    }


    public static String getConfigParams(Context context, String key) {
        return com.umeng.analytics.MobclickAgent.getConfigParams(context, key);
    }

    public static void updateOnlineConfig(Context context) {
        com.umeng.analytics.MobclickAgent.updateOnlineConfig(context);
    }

    public static void onPageStart(String pageName){
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName){
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }
}
