/*
 * Single-method callback, so implementers can be supplied as a lambda when ad content changes.
 */
package us.renbenix.advconfigdata;

public interface AdvDataChangeListener {
    /**
     * 当前组Guid的广告内容发生变化
     */
    void onAdvDataChange();
}
