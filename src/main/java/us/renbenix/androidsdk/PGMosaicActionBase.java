/*
 * Counts constructed mosaic actions in a static counter and provides a shared log tag.
 */
package us.renbenix.androidsdk;

abstract class PGMosaicActionBase implements Runnable {

    PGMosaicActionBase() {
        mActionCount++;
    }

    protected static String LOG_TAG ="PGMosaicAction";
    public static int mActionCount = 0;

}
