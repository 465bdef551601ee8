package us.renbenix.interaction;

import us.renbenix.Interface.IInteraction;

/**
 * An interaction bound to the link it was created for: {@link #onClick()} opens that link.
 */
public class WrappedInteraction implements IInteraction {
    private final IInteraction mInteraction;
    private final String mTag;

    public WrappedInteraction(IInteraction interaction, String tag) {
        mInteraction = interaction;
        mTag = tag;
    }

    public void onClick() {
        onClick(mTag, mTag, 0);
    }

    @Override
    public void onClick(String tag, String originalTag, int skuId) {
        mInteraction.onClick(tag, originalTag, skuId);
    }
}
