/*
 * Creates an IInteraction for a tag, optionally with an inner-browser flag.
 */
package us.renbenix.Interface;

public interface IInteractionFactory {
    public IInteraction create(String tag);

    public IInteraction create(String tag, boolean isInnerBrowser);
}
