/*
 * Contract for running one render step on the wrapper and reporting whether it worked.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.os.Bundle;

import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;

public interface IPGRenderProcessStrategy<T> {
    boolean processImage(RendererMethodImpl method, T t, Bundle parameters);
}
