package us.renbenix.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {

    /** Creates the folder if needed; true when it exists afterwards. */
    public static boolean checkFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    /** The whole content of a file; throws when it is missing or unreadable. */
    public static byte[] getFileData(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** Writes data to path through a temporary file beside it, creating the folders. */
    public static void saveFile(byte[] data, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !checkFolder(parent.getPath())) {
            throw new IOException("cannot create " + parent);
        }
        File temp = new File(path + ".tmp");
        FileOutputStream out = new FileOutputStream(temp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot write " + path);
        }
    }
}
