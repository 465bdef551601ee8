/*
 * Closes any Closeable, doing nothing for null and dropping any IOException the close throws.
 */
package us.renbenix.c360utilslib;

import java.io.Closeable;
import java.io.IOException;

public class Util {

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
