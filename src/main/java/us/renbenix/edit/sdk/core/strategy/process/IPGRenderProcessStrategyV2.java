/*
 * Contract for running one render step directly on the renderer method.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import us.renbenix.androidsdk.PGRendererMethod;

public interface IPGRenderProcessStrategyV2<T> {
    boolean processImage(PGRendererMethod method, T t);
}
