/*
 * Checks the step history of PGEditStepManager, which keeps its steps in the Robolectric
 * application's cache folder. The test saves three steps, goes back to the first one, and then
 * saves a new step. The new step must replace the undone steps and keep its effect's menu name.
 */
package us.renbenix.edit.sdk.base.manager;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PGEditStepManagerTest {

    @Test
    public void aNewStepAfterUndoDropsTheStepsUndoneAndUndoStopsAtTheFirst() {
        PGEditStepManager steps = new PGEditStepManager(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getCacheDir().getPath());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertTrue(steps.saveStep(bitmap, "/in.jpg"));
        assertTrue(steps.saveStep(bitmap, "/b.jpg", "Rotate", null));
        assertTrue(steps.saveStep(bitmap, "/c.jpg", "Crop", null));

        // Each getLastStep call moves back one step. Starting from /c.jpg, the calls return
        // /b.jpg, then /in.jpg, then null once the first step is current.
        assertEquals("/b.jpg", steps.getLastStep().getBigPhoto());
        assertEquals("/in.jpg", steps.getLastStep().getBigPhoto());
        assertNull(steps.getLastStep());
        assertTrue(steps.saveStep(bitmap, "/d.jpg", "Filter", null));

        // Two steps remain, /in.jpg and /d.jpg, because saving after the undo dropped /b.jpg and
        // /c.jpg.
        assertEquals(2, steps.getList().size());
        assertEquals("/d.jpg", steps.getNowStep().getBigPhoto());
        assertEquals("Filter", steps.getNowStep().getEffectProgressBean().getFirstMenuName());
        assertFalse(steps.hasNextStep());
        assertNull(steps.getNextStep());
    }
}
