/*
 * The host driver: starts the app under Robolectric as a launcher tap would
 * (MyApplication, then HomeActivity or the activity named by -Dstart.activity with the
 * extras of -Dstart.extras="key=value;key2:int=3"), with the local stand-in server up,
 * lets the main looper run, prints each visible view and writes a PNG of the screen to
 * target/screen-<Activity>.png. Run: mvn -q test -Dtest=AppStart [-Dstart.activity=...]
 */
package us.renbenix.host;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppStart.HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts the local server before Robolectric creates MyApplication, as a device's network is up before an app starts. */
    public static class HostRunner extends RobolectricTestRunner {
        public HostRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
            try {
                LocalServer.start();
            } catch (IOException e) {
                throw new InitializationError(e);
            }
        }
    }

    @Test
    public void start() throws Exception {
        LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = System.getProperty("start.activity", "us.renbenix.matrix.ui.activity.HomeActivity");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Intent intent = extras(new Intent(Intent.ACTION_MAIN), System.getProperty("start.extras", ""));
        // A launcher tap also sets FLAG_ACTIVITY_NEW_TASK, which this intent lacks, and any
        // activity other than HomeActivity is started with ACTION_MAIN alone, without the launcher
        // category.
        if (cls.getName().endsWith("HomeActivity")) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        for (int launch = 1; launch < Integer.getInteger("start.launches", 1); launch++) {
            // an earlier start: run it, leave it, and start again in the same process
            runLooper(Long.getLong("start.millis", 4000));
            controller.pause().stop().destroy();
            controller = Robolectric.buildActivity(cls, intent).setup();
        }
        Activity activity = controller.get();
        runLooper(Long.getLong("start.millis", 4000));
        Activity picker = PhotoHost.play(activity, System.getProperty("start.photo"), System.getProperty("start.photo.file"));
        if (picker != activity) {
            activity = picker;
            runLooper(Long.getLong("start.millis", 4000));
        }
        print(activity, System.out);
        File png = screenshot(activity, new File("target/screen-" + activity.getClass().getSimpleName() + ".png"));
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    /** Runs the main looper and its clock for the given time, letting worker threads post back. */
    public static void runLooper(long millis) throws InterruptedException {
        // Unlike a device, whose main looper runs all the time, the looper here runs only inside
        // these calls, so anything posted afterwards waits for the next call; the 50 ms sleeps
        // give worker threads real time to post back.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent extras(Intent intent, String spec) {
        for (String pair : spec.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /** Prints each shown view: class, id name and text, indented by depth. */
    public static void print(Activity activity, PrintStream out) {
        out.println("== screen of " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), 0, out);
    }

    private static void print(View view, int depth, PrintStream out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
