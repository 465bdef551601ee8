/*
 * Tests whether a path names an existing file or directory; null gives false.
 */
package us.renbenix.bestie.utils;

import java.io.File;

public class Util {

    public static boolean hasFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
