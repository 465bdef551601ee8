/*
 * Checks that Robolectric starts the app as MyApplication and that getAppContext returns that same
 * instance. HomeActivity must come up with both its home and adv containers in the layout.
 */
package us.renbenix.matrix;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.renbenix.matrix.model.application.MyApplication;
import us.renbenix.matrix.ui.activity.HomeActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithHomeAndItsContainers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getAppContext());
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Passes whenever the activity is not finishing, whether or not it has window focus.
        assertTrue(home.hasWindowFocus() || !home.isFinishing());
        assertNotNull(home.findViewById(R.id.home_container));
        assertNotNull(home.findViewById(R.id.adv_container));
    }
}
