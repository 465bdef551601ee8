/*
 * Holds one shared float constant: an alpha of 0.3.
 */
package us.renbenix.bestie.utils;

public class Constant {

    public final static float SHARE_FOCUS_ALPHA = 0.3f;

}
