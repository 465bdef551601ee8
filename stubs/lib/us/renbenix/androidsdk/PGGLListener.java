// Stand-in for the native image SDK (us.renbenix.androidsdk): GL context callbacks of PGGLSurfaceView.
package us.renbenix.androidsdk;

import javax.microedition.khronos.opengles.GL10;

public interface PGGLListener {
    void glCreated(GL10 gl);

    void glDestroyed();
}
