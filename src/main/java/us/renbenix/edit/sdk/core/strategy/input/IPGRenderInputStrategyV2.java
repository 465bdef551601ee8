/*
 * Loads a source of type T into a renderer using string-map options; RendererMethodImplV2 uses
 * this form for its input step.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;

public interface IPGRenderInputStrategyV2<T> {
    
    public boolean setInputImage(PGRendererMethod rendererMethod, T arg, Map<String, String> transferParams);
}
