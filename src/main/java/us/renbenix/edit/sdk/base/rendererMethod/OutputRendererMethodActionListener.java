/*
 * Told whether a render to a file or the screen worked, without data.
 */
package us.renbenix.edit.sdk.base.rendererMethod;

public interface OutputRendererMethodActionListener extends BaseRendererMethodActionListener {
    void success();

    void fail();
}
