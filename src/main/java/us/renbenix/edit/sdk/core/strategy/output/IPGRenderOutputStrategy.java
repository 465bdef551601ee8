/*
 * Interface for turning a renderer's finished image into a caller-chosen output, with Bundle
 * options.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

public interface IPGRenderOutputStrategy<T, K> {
    K getOutputImage(PGRendererMethod method, T t, Bundle parameters);
}
