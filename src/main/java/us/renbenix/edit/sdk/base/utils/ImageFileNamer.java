package us.renbenix.edit.sdk.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names photos by the time they were taken, in the given SimpleDateFormat pattern.
 */
public class ImageFileNamer {
    private final SimpleDateFormat mFormat;

    public ImageFileNamer(String format) {
        mFormat = new SimpleDateFormat(format, Locale.US);
    }

    public String generateName(long dateTaken) {
        return mFormat.format(new Date(dateTaken));
    }
}
