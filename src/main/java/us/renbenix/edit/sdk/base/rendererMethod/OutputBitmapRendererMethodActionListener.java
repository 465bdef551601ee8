/*
 * Receives the bitmap a render made, or fail() when any step failed.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

import android.graphics.Bitmap;

public interface OutputBitmapRendererMethodActionListener extends BaseRendererMethodActionListener {
    void success(Bitmap bitmap);

    void fail();
}
