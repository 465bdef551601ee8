/*
 * A started service that deletes named entries under a root folder on a background thread.
 * startClearCacheService packs the root and the names into the intent. onStartCommand passes them
 * to a new thread, which removes each entry recursively and then stops this start id.
 */
package us.renbenix.edit.sdk.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

/**
 * Deletes the step folders that earlier edit sessions left in the cache root, on its own thread.
 */
public class PGEditClearCacheService extends Service {
    private static final String EXTRA_ROOT = "root";
    private static final String EXTRA_OLD = "old";

    /**
     * old holds the names found in root before this session wrote there; null means nothing to
     * delete.
     */
    public static void startClearCacheService(String root, String[] old, Context context) {
        // An empty array also starts nothing, just like null.
        if (old == null || old.length == 0) {
            return;
        }
        Intent intent = new Intent(context, PGEditClearCacheService.class);
        intent.putExtra(EXTRA_ROOT, root);
        intent.putExtra(EXTRA_OLD, old);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Without an intent there is nothing to clear, so this start id is stopped at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                clear(intent.getStringExtra(EXTRA_ROOT), intent.getStringArrayExtra(EXTRA_OLD));
                // stopSelf with a start id stops the service only if no later start has arrived,
                // so a second clear that overlaps this one keeps running.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Each name is resolved against root, so a name may be a file or a whole folder tree. old must
     * not be null here.
     */
    static void clear(String root, String[] old) {
        for (String name : old) {
            delete(new File(root, name));
        }
    }

    /**
     * Deletes depth-first, children before their folder, because File.delete fails on a directory
     * that is not empty. listFiles returns null for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
