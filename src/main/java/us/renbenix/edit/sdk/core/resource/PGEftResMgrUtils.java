/*
 * Static helpers behind batch install that unzip a package, read its index file, derive the zip's
 * base name and read the install usage from the index JSON.
 */
package us.renbenix.edit.sdk.core.resource;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.exception.InvalidJsonException;
import us.renbenix.edit.sdk.core.utils.FileUtils;
import us.renbenix.edit.sdk.core.utils.UnzipUtils;

/**
 * Effect resource manager utilities
 */
public class PGEftResMgrUtils {
    public static void unZipTypePkg(String pkgName, String locDirName) {
        UnzipUtils.unzip(pkgName, locDirName);
    }

    public static String readIndexJson(String filePath) throws IOException {
        File indexFile = new File(filePath);
        // A missing index becomes an IOException, which batchInstall passes on to its caller.
        if (!indexFile.exists()) {
            throw new IOException(filePath + " do not exists!");
        }
        return FileUtils.getFileContent(indexFile);
    }

    public static String parseZipName(String zipPath) {
        // The separator is kept: for /a/b/Filters.zip, start is the last slash and end is .zip,
        // giving /Filters; a path with no separator returns null.
        int start = zipPath.lastIndexOf(File.separator);
        if (-1 == start) {
            return null;
        }
        // The first .zip after start, ignoring case, ends the name; without one the name runs to the end
        // of the path.
        int end = zipPath.toLowerCase().indexOf(".zip", start);
        if (-1 == end) {
            end = zipPath.length();
        }
        return zipPath.substring(start, end);
    }

    public static PGEftResMgrCfg.EFT_INDEX_FILE_USAGE parseInstallUsage(String batchJson) throws InvalidJsonException, JSONException {
        JSONObject jsonObject = new JSONObject(batchJson);
        if (!jsonObject.has("version")) {
            throw new InvalidJsonException("Missing package version!");
        }
        if (!jsonObject.has("types")) {
            throw new InvalidJsonException("Missing filter types!");
        }
        if (!jsonObject.has("usage")) {
            throw new InvalidJsonException("Missing filter usage!");
        }
        String usage = jsonObject.getString("usage");
        // Enum.valueOf needs the exact constant name, so a value such as all or Insert throws
        // IllegalArgumentException.
        return PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.valueOf(usage);
    }

    public static String createEftPkgFolder(Context context) {

        // Created if absent and shared by every installed package.
        String eftPkgPath = context.getFilesDir() + File.separator + PGEftResMgrCfg.EFT_RES_FOLDER + File.separator;
        FileUtils.checkFolder(eftPkgPath);
        return eftPkgPath;
    }
}
