package us.renbenix.c360utilslib;

import java.io.File;

public class FileUtils {

    /** Makes the folder if it is missing; true when it exists afterwards. */
    public static boolean checkFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
