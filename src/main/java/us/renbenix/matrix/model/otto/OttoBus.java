package us.renbenix.matrix.model.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus. Events are posted from worker threads (the photo save finishes on the
 * render thread), so the bus takes posts from any thread; subscribers hop to the main thread.
 */
public class OttoBus extends Bus {

    private static final OttoBus sInstance = new OttoBus();

    private OttoBus() {
        super(ThreadEnforcer.ANY);
    }

    public static OttoBus getInstance() {
        return sInstance;
    }

    /** Unregisters the object; one that is not registered (any more) is left alone. */
    public void unreguest(Object object) {
        try {
            unregister(object);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
