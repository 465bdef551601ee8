/*
 * Loads a source of type T into a renderer, with options in a Bundle, and returns true when the
 * image was set.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

public interface IPGRenderInputStrategy<T> {
    
    public boolean setInputImage(PGRendererMethod rendererMethod, T arg, Bundle transferParams);
}
