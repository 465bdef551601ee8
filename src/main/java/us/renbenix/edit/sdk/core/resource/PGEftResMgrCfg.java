/*
 * Holds the folder names, the index-file suffix and the usage values shared by the installer code,
 * and builds folder paths under the app's internal files directory.
 */
package us.renbenix.edit.sdk.core.resource;

import android.content.Context;

import java.io.File;

/**
 * Effect resource manager configuration
 */
public class PGEftResMgrCfg {

    public static final String FACE_RES_FOLDER = "face";
    public static final String EFT_RES_FOLDER = "effect";

    /**
     * Appended to the zip's base name to form the index file name inside the unpacked package.
     */
    public static final String EFT_INDEX_FILE_NAME_APPENDIX = "Index.json";

    public enum EFT_INDEX_FILE_USAGE {
        All,    // replace all existing data
        INSERT, // insert new data
        DELETE, // delete existing data
        UPDATE  // update existing data
    }


    /**
     * Effect resource folder
     */
    public static String getEftResFolder(Context context) {
        // Gives the same path that PGEftResMgrUtils.createEftPkgFolder creates, ending in a
        // separator, such as filesDir/effect/.
        return context.getFilesDir() + File.separator + EFT_RES_FOLDER + File.separator;
    }

    public static String getFaceResFolder(Context context) {
        return context.getFilesDir() + File.separator + FACE_RES_FOLDER + File.separator;
    }
}
