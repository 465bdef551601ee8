/*
 * Callback that receives the item clicked in the effect picker list.
 */
package us.renbenix.image.entity;

public interface IEffectItemListener {
    void onItemClick(IEffectItem item);
}
