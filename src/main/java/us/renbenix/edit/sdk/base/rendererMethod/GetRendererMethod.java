package us.renbenix.edit.sdk.base.rendererMethod;

/**
 * A render that reads back what the GL view shows (its proxy makes nothing new).
 */
public class GetRendererMethod extends BaseRendererMethod {
}
