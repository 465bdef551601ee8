package us.renbenix.edit.sdk.base.rendererMethod;

/**
 * Common type of the render callbacks; they are called on the render thread.
 */
public interface BaseRendererMethodActionListener {
}
