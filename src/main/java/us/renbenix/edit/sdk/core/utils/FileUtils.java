/*
 * File helpers: folder creation, whole-file and stream copying through a caller-supplied buffer,
 * UTF-8 text reading, and an image format guess from the file name. copySingleFile and
 * AssetsUtils.copyAssetsFileTo both do their copying through copyStream.
 */
package us.renbenix.edit.sdk.core.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers of the effect engine.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static void checkFolder(String path) {
        File folder = new File(path);
        // mkdirs also creates missing parents. Its result is ignored, so a folder that could not
        // be made only shows up later, when a file inside it fails to open.
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
    }

    public static void copySingleFile(File src, File dst) throws IOException {
        // dst is created or truncated, and both streams are closed by try-with-resources even if
        // the copy throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            copyStream(in, out, buffer, buffer.length);
        }
    }

    public static void copySingleFile(String src, String dst) throws IOException {
        copySingleFile(new File(src), new File(dst));
    }

    public static void copyStream(InputStream in, OutputStream out, byte[] buffer, int bufferSize) throws IOException {
        int count;
        // Copies until read returns -1, so bufferSize must not exceed buffer.length. Neither
        // stream is closed here; that is left to the caller.
        while ((count = in.read(buffer, 0, bufferSize)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    public static String getFileContent(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** JPEG or PNG by the file name, else null. */
    public static Bitmap.CompressFormat getPhotoType(String path) {
        // Only the name is checked, ignoring case, so "A.JPEG" counts as JPEG and a PNG file named
        // .jpg is still reported as JPEG.
        String name = path.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return Bitmap.CompressFormat.JPEG;
        }
        if (name.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        return null;
    }
}
