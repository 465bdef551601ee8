package us.renbenix.edit.sdk.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Reads and writes the EXIF (APP1) segment of JPEG files, and packs the integers of its entries.
 */
public final class Exif {

    private static final int MARKER_APP1 = 0xE1;
    private static final int MARKER_SOS = 0xDA;
    private static final int TAG_ORIENTATION = 0x0112;
    /** Where the TIFF header starts within an APP1 segment: marker, length, "Exif\0\0". */
    private static final int TIFF_START = 10;

    private Exif() {
    }

    private static boolean isJpeg(byte[] jpeg) {
        return jpeg != null && jpeg.length > 4 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8;
    }

    /** Offset of the EXIF APP1 segment (its 0xFF byte), or -1. */
    private static int findExif(byte[] jpeg) {
        if (!isJpeg(jpeg)) {
            return -1;
        }
        int offset = 2;
        while (offset + 4 <= jpeg.length && (jpeg[offset] & 0xff) == 0xFF) {
            int marker = jpeg[offset + 1] & 0xff;
            int length = pack(jpeg, offset + 2, 2, false);
            if (marker == MARKER_SOS) {
                break;
            }
            if (marker == MARKER_APP1 && offset + TIFF_START <= jpeg.length
                    && new String(jpeg, offset + 4, 4).equals("Exif")) {
                return offset;
            }
            offset += 2 + length;
        }
        return -1;
    }

    public static byte[] getExifData(String path) {
        try {
            return getExifData(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            return null;
        }
    }

    /** The EXIF APP1 segment of a JPEG, marker included, or null. */
    public static byte[] getExifData(byte[] jpeg) {
        int offset = findExif(jpeg);
        if (offset < 0) {
            return null;
        }
        int end = Math.min(jpeg.length, offset + 2 + pack(jpeg, offset + 2, 2, false));
        return Arrays.copyOfRange(jpeg, offset, end);
    }

    public static int getPhotoOrientation(String path) {
        try {
            return getOrientation(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            return 0;
        }
    }

    /** The rotation in degrees that the EXIF orientation of a JPEG asks for. */
    public static int getOrientation(byte[] jpeg) {
        byte[] exif = getExifData(jpeg);
        if (exif == null || exif.length < TIFF_START + 8) {
            return 0;
        }
        boolean littleEndian = exif[TIFF_START] == 'I';
        int ifd = TIFF_START + pack(exif, TIFF_START + 4, 4, littleEndian);
        if (ifd + 2 > exif.length) {
            return 0;
        }
        int count = pack(exif, ifd, 2, littleEndian);
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            if (entry + 12 > exif.length) {
                break;
            }
            if (pack(exif, entry, 2, littleEndian) == TAG_ORIENTATION) {
                switch (pack(exif, entry + 8, 2, littleEndian)) {
                    case 3:
                        return 180;
                    case 6:
                        return 90;
                    case 8:
                        return 270;
                    default:
                        return 0;
                }
            }
        }
        return 0;
    }

    /** The EXIF segment rebuilt with the given orientation in degrees. */
    public static byte[] getDefaultPGExifData(byte[] exif, int orientation) {
        PGExifInfo info = new PGExifInfo(exif);
        info.setOrientation(orientation);
        return info.getExifData();
    }

    /** Writes the JPEG at src to dst with the given EXIF segment in place of its own. */
    public static void exifToJpegFile(String src, String dst, byte[] exif) throws IOException {
        byte[] jpeg = Files.readAllBytes(new File(src).toPath());
        if (!isJpeg(jpeg)) {
            throw new IOException("Not a JPEG file: " + src);
        }
        int old = findExif(jpeg);
        try (OutputStream out = new FileOutputStream(dst)) {
            out.write(jpeg, 0, 2);
            if (exif != null) {
                out.write(exif);
            }
            if (old < 0) {
                out.write(jpeg, 2, jpeg.length - 2);
            } else {
                int end = old + 2 + pack(jpeg, old + 2, 2, false);
                out.write(jpeg, 2, old - 2);
                out.write(jpeg, end, jpeg.length - end);
            }
        }
    }

    public static int getOrientationFlag(int degree) {
        switch ((degree % 360 + 360) % 360) {
            case 90:
                return 6;
            case 180:
                return 3;
            case 270:
                return 8;
            default:
                return 1;
        }
    }

    /** Writes the low len bytes of value into dst at offset. */
    public static void unpack(byte[] dst, int value, int len, int offset, boolean littleEndian) {
        for (int i = 0; i < len; i++) {
            int shift = 8 * (littleEndian ? i : len - 1 - i);
            dst[offset + i] = (byte) (value >>> shift);
        }
    }

    public static byte[] unpack(int value, int len, boolean littleEndian) {
        byte[] bytes = new byte[len];
        unpack(bytes, value, len, 0, littleEndian);
        return bytes;
    }

    /** Reads len bytes of src at offset as an unsigned integer. */
    public static int pack(byte[] src, int offset, int len, boolean littleEndian) {
        int value = 0;
        for (int i = 0; i < len; i++) {
            int shift = 8 * (littleEndian ? i : len - 1 - i);
            value |= (src[offset + i] & 0xff) << shift;
        }
        return value;
    }
}
