package us.renbenix.edit.sdk.base.view;

/**
 * A package item, which marks the package the chosen effect belongs to.
 */
public interface EffectTypeMaskView {
    void showEffectTypeMask(boolean show);
}
