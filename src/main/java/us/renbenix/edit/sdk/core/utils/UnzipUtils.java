/*
 * Extracts each entry of a zip archive into a target directory by streaming each file entry into a
 * temporary file in that directory and then renaming it to its final path. Entries that resolve
 * outside the directory are skipped, and directory entries are created through dirChecker. Any
 * IOException is logged and rethrown unchecked, and the finally block closes or deletes whatever
 * is still open.
 */
package us.renbenix.edit.sdk.core.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtils {
    private static final String TAG = UnzipUtils.class.getSimpleName();
    private static final int BUFFER_SIZE = 8192;

    /**
     * The location must end with a separator: for "/data/out/" and entry "a/b.txt" the path is
     * "/data/out/a/b.txt", but "/data/out" gives "/data/outa/b.txt", which fails the prefix check.
     */
    public static void unzip(String zipFile, String location) {
        FileInputStream is = null;
        ZipInputStream zis = null;
        OutputStream fout = null;
        File tempFile = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            File outputDir = new File(location);
            // Entries must stay inside the output directory
            String outputPath = outputDir.getCanonicalPath() + File.separator;
            is = new FileInputStream(zipFile);
            zis = new ZipInputStream(is);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                SdkLog.d(TAG, "Unzipping " + ze.getName());
                // The canonical form resolves ".." segments, so an entry such as "../x" resolves
                // outside outputPath and is skipped.
                if (!new File(location + ze.getName()).getCanonicalPath().startsWith(outputPath)) {
                    SdkLog.e(TAG, "Skipping entry outside target dir: " + ze.getName());
                    continue;
                }
                if (ze.isDirectory()) {
                    dirChecker(location, ze.getName());
                } else {
                    // Create temp file
                    tempFile = File.createTempFile("decomp", ".tmp", outputDir);
                    fout = new BufferedOutputStream(new FileOutputStream(tempFile));
                    // Copying file
                    FileUtils.copyStream(zis, fout, buffer, BUFFER_SIZE);
                    zis.closeEntry();
                    // Nulled after closing so the finally block does not close it a second time.
                    fout.close();
                    fout = null;
                    // Rename file
                    File newFile = new File(location + ze.getName());
                    File parentDir = newFile.getParentFile();
                    // Parent folders are created here because an archive may list a file without a
                    // separate entry for its directory.
                    if (parentDir != null && !parentDir.isDirectory()) {
                        parentDir.mkdirs();
                    }
                    boolean renamed = tempFile.renameTo(newFile);
                    if (!renamed) {
                        SdkLog.e(TAG, "Rename file failed!");
                    }
                    // Cleared whether or not the rename worked, so the finally block only deletes
                    // a temp file left behind by an exception during the copy.
                    tempFile = null;
                }
            }
            zis.close();
            zis = null;
        } catch (IOException e) {
            SdkLog.e(TAG, e.getMessage());
            // Wrapping in RuntimeException means callers are not forced to catch a checked
            // exception.
            throw new RuntimeException(e);
        } finally {
            if (tempFile != null) {
                try {
                    tempFile.delete();
                } catch (Exception e) {
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception e) {
                }
            }
            if (zis != null) {
                try {
                    zis.closeEntry();
                } catch (Exception e) {
                }
                try {
                    zis.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The path is built by the same concatenation as in unzip; an existing directory is left
     * untouched, and a failed mkdirs is only logged.
     */
    private static void dirChecker(String loacation, String dir) {
        File f = new File(loacation + dir);

        if (!f.isDirectory()) {
            boolean created = f.mkdirs();
            if (!created) {
                SdkLog.e(TAG, "Create dir failed!");
            }
        }
    }
}
