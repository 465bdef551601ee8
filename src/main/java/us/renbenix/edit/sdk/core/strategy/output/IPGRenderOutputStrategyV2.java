/*
 * Interface for getting a renderer's output image, where input and result share one type.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;

public interface IPGRenderOutputStrategyV2<T> {
    T getOutputImage(PGRendererMethod method, T t, Map<String, String> parameters);
}
