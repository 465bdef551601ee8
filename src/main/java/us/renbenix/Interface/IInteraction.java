/*
 * Receives a click carrying a tag, its original tag and skuId.
 */
package us.renbenix.Interface;

public interface IInteraction {
    void onClick(String tag, String originalTag, int skuId);
}
