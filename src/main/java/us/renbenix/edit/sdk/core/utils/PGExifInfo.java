/*
 * Parses a JPEG EXIF segment into a tree of tag entries, lets callers overwrite or add a fixed set
 * of tags, and packs the tree back into a new segment. The constructor keeps the first ten bytes
 * as a header, reads the byte order and the IFD0 offset, then walks IFD0. Entries that point to
 * the Exif, GPS or interop sub IFDs are walked recursively into child lists. Setters find or
 * create entries through getIDFEntryInList, inserting them in ascending tag order. getExifData
 * then rebuilds the byte layout with packIDFEntry, recomputing every out-of-line offset from
 * scratch.
 */
package us.renbenix.edit.sdk.core.utils;

import android.location.Location;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Setters also work when parsing failed or found nothing: they build entries in an empty list, and
 * getExifData then creates a fresh header for them.
 */
public class PGExifInfo {

    private String TAG = PGExifInfo.class.getSimpleName();

    /**
     * Holds the input's first ten bytes; getExifData rewrites bytes 2 and 3 of it with the new
     * segment length before output.
     */
    private byte[] exifHead = null;// 10bytes
    /**
     * IFD0 entries, each possibly holding a child list for a sub IFD; setter-created entries are
     * placed by tag number so the list stays sorted.
     */
    private List<IDFEntry> list = new ArrayList<IDFEntry>();
    /**
     * Set from the parsed byte-order mark and used for every multi-byte read and write; a new
     * segment with no parsed data stays big endian.
     */
    private boolean littleEndian = false;// endian
    // tags of the sub IFDs currently being read, outermost first
    private final List<Integer> openIFDTags = new ArrayList<Integer>();

    // exif info start byte index
    private static final int EXIF_START_INDEX = 10;

    // IFD0
    private static final int TAG_IMAGEWIDTH = 0x0100; // width
    private static final int TAG_IMAGEHEIGHT = 0x0101; // height
    private static final int TAG_MAKE = 0x010F;
    private static final int TAG_MODEL = 0x0110;
    private static final int TAG_SOFTWARE = 0x0131;
    private static final int TAG_MAKERNOTE = 0x927C;
    private static final int TAG_EXIF_OFFSET = 0x8769; // Exif offset
    private static final int TAG_INTEROPOFFSET = 0xA005; // in 0x8769 list
    private static final int TAG_GPSINFO = 0x8825; // gps info
    private static final int TAG_ORIENTATION = 0x0112;

    // exif
    private static final int TAG1_IMAGE_WIDTH = 0xA002;
    private static final int TAG1_IMAGE_HEIGHT = 0xA003;
    private static final int TAG1_CREATE_DATE = 0x9004;
    private static final int TAG1_ORIGINAL_DATE = 0x9003;

    // gps
    private static final int TAG2_GPS_VERSIONID = 0x0000;
    private static final int TAG2_GPS_LATITUDEREF = 0x0001;
    private static final int TAG2_GPS_LATITUDE = 0x0002;
    private static final int TAG2_GPS_LONGITUDEREF = 0x0003;
    private static final int TAG2_GPS_LONGITUDE = 0x0004;
    private static final int TAG2_GPS_ALTITUDEREF = 0x0005;
    private static final int TAG2_GPS_ALTITUDE = 0x0006;
    private static final int TAG2_GPS_TIMESTAMP = 0x0007;
    private static final int TAG2_GPS_DATESTAMP = 0x001D;

    private static final int TAG_CASIOPREVIEWTHUMBNAIL = 0x2000;

    // data values size
    private static final int[] DATA_FORMAT_LENGTH = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};


    /**
     * Body parsing runs only when the header copy succeeded, so null or short input leaves the
     * list empty.
     */
    public PGExifInfo(byte[] data) {
        boolean flag = analyticalExifHeader(data);
        if (flag) {
            analyticalExifBody(data);
        }
    }

    public void setModel(String model) {
        if (model == null || "".equals(model)) {
            return;
        }

        IDFEntry entry = getIDFEntryInList(TAG_MODEL);
        if (entry != null) {
            entry.dataFormat = 2;
            byte[] temp = model.getBytes();
            // One extra byte holds the terminating zero; a minimum of 5 keeps the string out of
            // line, for example "X" becomes 5 zero-padded bytes. values is cleared so packIDFEntry
            // takes the offsetValues branch.
            int len = temp.length + 1;
            if (len <= 4) {
                len = 5;
            }

            byte[] values = getInitByte(len);
            System.arraycopy(temp, 0, values, 0, temp.length);

            entry.nComponent = len;
            entry.offsetValues = values;
            entry.values = null;
        }
    }

    public void setMake(String make) {
        if (make == null || "".equals(make)) {
            return;
        }

        IDFEntry entry = getIDFEntryInList(TAG_MAKE);
        if (entry != null) {
            entry.dataFormat = 2;
            byte[] temp = make.getBytes();
            int len = temp.length + 1;
            if (len <= 4) {
                len = 5;
            }

            byte[] values = getInitByte(len);
            System.arraycopy(temp, 0, values, 0, temp.length);

            entry.nComponent = len;
            entry.offsetValues = values;
            entry.values = null;
        }
    }

    /**
     * set Orientation
     *
     * @param rotation
     */
    public void setOrientation(int rotation) {
        IDFEntry entry = getIDFEntryInList(TAG_ORIENTATION);
        if (entry != null) {
            entry.dataFormat = 3;
            entry.nComponent = 1;
            // The 2-byte short is written at offset 0 of a zeroed 4-byte inline field, so the
            // remaining two bytes stay zero.
            entry.values = getInitByte(4);
            Exif.unpack(entry.values, Exif.getOrientationFlag(rotation), 2, 0, littleEndian);
        }
    }

    /**
     * Set the software name.
     *
     * @param software
     */
    public void setSoftware(String software) {
        if (software == null || "".equals(software)) {
            return;
        }

        IDFEntry entry = getIDFEntryInList(TAG_SOFTWARE);
        if (entry != null) {
            entry.dataFormat = 2;
            byte[] temp = software.getBytes();
            int len = temp.length + 1;
            if (len <= 4) {
                len = 5;
            }

            byte[] values = getInitByte(len);
            System.arraycopy(temp, 0, values, 0, temp.length);

            entry.nComponent = len;
            entry.offsetValues = values;
            entry.values = null;
        }
    }

    /**
     * Both date tags receive the same string; each call creates the Exif sub IFD on demand through
     * getIDFEntryInList.
     */
    public void setTimestamp(long timestamp) {
        setTime(timestamp, TAG1_ORIGINAL_DATE);
        setTime(timestamp, TAG1_CREATE_DATE);
    }

    private void setTime(long timestamp, int tag) {
        IDFEntry entry = getIDFEntryInList(tag);
        if (entry != null) {
            entry.dataFormat = 2;
            entry.nComponent = 20;

            // No time zone is set, so the device default zone is used; the 19 formatted characters
            // leave the 20th byte as the terminating zero.
            SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH);
            Date curDate = new Date(timestamp);
            String dateStr = df.format(curDate);

            byte[] temp;
            try {
                temp = dateStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                temp = dateStr.getBytes();
            }

            byte[] values = getInitByte(20);
            int len = temp.length;
            // Caps the copy at the 20-byte buffer so a longer formatted string cannot overflow it.
            if (temp.length >= 20) {
                len = 20;
            }
            System.arraycopy(temp, 0, values, 0, len);
            entry.offsetValues = values;
        }
    }

    public void setLocation(Location loc) {
        if (loc == null) {
            return;
        }

        // getIDFEntryInList creates the GPS sub IFD pointer in IFD0 if it is missing; each GPS tag
        // below is then found or inserted in tag order in its child list.
        IDFEntry entry = getIDFEntryInList(TAG_GPSINFO);
        if (entry == null) {
            return;
        }

        IDFEntry entry2 = searchIDFEntryInList(TAG2_GPS_VERSIONID, entry.list);
        if (entry2 == null) {
            entry2 = new IDFEntry();
            entry.list.add(getInsertIndex(TAG2_GPS_VERSIONID, entry.list), entry2);
        }
        entry2.tagNum = 0x0000;
        entry2.dataFormat = 1;
        entry2.nComponent = 4;
        entry2.values = new byte[4];
        // The four version bytes 2, 2, 0, 0 go inline because four 1-byte components fit in the
        // value field.
        entry2.values[0] = 2;
        entry2.values[1] = 2;
        entry2.values[2] = 0;
        entry2.values[3] = 0;

        entry2 = searchIDFEntryInList(TAG2_GPS_LATITUDEREF, entry.list);
        if (entry2 == null) {
            entry2 = new IDFEntry();
            entry2.tagNum = TAG2_GPS_LATITUDEREF;
            entry.list.add(getInsertIndex(TAG2_GPS_LATITUDEREF, entry.list), entry2);
        }
        entry2.dataFormat = 2;
        entry2.nComponent = 2;
        entry2.values = getInitByte(4);

        double gpsf = loc.getLatitude();
        if (gpsf > 0) {
            entry2.values[0] = 'N';
        } else {
            entry2.values[0] = 'S';
        }

        gpsf = gpsf < 0 ? -gpsf : gpsf;
        entry2 = searchIDFEntryInList(TAG2_GPS_LATITUDE, entry.list);
        if (entry2 == null) {
            entry2 = new IDFEntry();
            entry2.tagNum = TAG2_GPS_LATITUDE;
            entry.list.add(getInsertIndex(TAG2_GPS_LATITUDE, entry.list), entry2);
        }
        entry2.dataFormat = 5;
        entry2.nComponent = 3;
        entry2.offsetValues = getInitByte(24);
        // Degrees, minutes and seconds are split out, with seconds scaled by 10000 to keep four
        // decimals; for example 37.7749 gives 37/1, 46/1 and roughly 296400/10000, that is 29.64
        // seconds.
        long temp = (long) Math.floor(gpsf);
        long dd = temp;
        double ddf = (gpsf - dd) * 60;
        temp = (long) Math.floor(ddf);
        long mm = temp;
        ddf = (ddf - mm) * 60 * 10000;
        temp = (long) Math.floor(ddf);
        long ss = temp;
        // The three rationals fill 24 bytes as numerator and denominator pairs in the file's byte
        // order.
        Exif.unpack(entry2.offsetValues, (int) dd, 4, 0, littleEndian);
        Exif.unpack(entry2.offsetValues, 1, 4, 4, littleEndian);
        Exif.unpack(entry2.offsetValues, (int) mm, 4, 8, littleEndian);
        Exif.unpack(entry2.offsetValues, 1, 4, 12, littleEndian);
        Exif.unpack(entry2.offsetValues, (int) ss, 4, 16, littleEndian);
        Exif.unpack(entry2.offsetValues, 10000, 4, 20, littleEndian);

        entry2 = searchIDFEntryInList(TAG2_GPS_LONGITUDEREF, entry.list);
        if (entry2 == null) {
            entry2 = new IDFEntry();
            entry2.tagNum = TAG2_GPS_LONGITUDEREF;
            entry.list.add(getInsertIndex(TAG2_GPS_LONGITUDEREF, entry.list), entry2);
        }
        entry2.dataFormat = 2;
        entry2.nComponent = 2;
        entry2.values = getInitByte(4);

        gpsf = loc.getLongitude();
        if (gpsf > 0) {
            entry2.values[0] = 'E';
        } else {
            entry2.values[0] = 'W';
        }

        gpsf = gpsf < 0 ? -gpsf : gpsf;
        entry2 = searchIDFEntryInList(TAG2_GPS_LONGITUDE, entry.list);
        if (entry2 == null) {
            entry2 = new IDFEntry();
            entry2.tagNum = TAG2_GPS_LONGITUDE;
            entry.list.add(getInsertIndex(TAG2_GPS_LONGITUDE, entry.list), entry2);
        }
        entry2.dataFormat = 5;
        entry2.nComponent = 3;
        entry2.offsetValues = getInitByte(24);
        temp = (long) Math.floor(gpsf);
        dd = temp;
        ddf = (gpsf - dd) * 60;
        temp = (long) Math.floor(ddf);
        mm = temp;
        ddf = (ddf - mm) * 60 * 10000;
        temp = (long) Math.floor(ddf);
        ss = temp;
        Exif.unpack(entry2.offsetValues, (int) dd, 4, 0, littleEndian);
        Exif.unpack(entry2.offsetValues, 1, 4, 4, littleEndian);
        Exif.unpack(entry2.offsetValues, (int) mm, 4, 8, littleEndian);
        Exif.unpack(entry2.offsetValues, 1, 4, 12, littleEndian);
        Exif.unpack(entry2.offsetValues, (int) ss, 4, 16, littleEndian);
        Exif.unpack(entry2.offsetValues, 10000, 4, 20, littleEndian);


        entry2 = searchIDFEntryInList(TAG2_GPS_ALTITUDEREF, entry.list);
        if (entry2 == null) {
            entry2 = new IDFEntry();
            entry2.tagNum = TAG2_GPS_ALTITUDEREF;
            entry.list.add(getInsertIndex(TAG2_GPS_ALTITUDEREF, entry.list), entry2);
        }
        entry2.dataFormat = 1;
        entry2.nComponent = 1;
        entry2.values = getInitByte(4);

        gpsf = loc.getAltitude();
        // The reference byte stays 0 for zero or positive altitude and becomes 1 below it; the
        // magnitude is stored separately.
        if (gpsf < 0) {
            entry2.values[0] = 1;
        }

        gpsf = gpsf < 0 ? -gpsf : gpsf;
        entry2 = searchIDFEntryInList(TAG2_GPS_ALTITUDE, entry.list);
        if (entry2 == null) {
            entry2 = new IDFEntry();
            entry2.tagNum = TAG2_GPS_ALTITUDE;
            entry.list.add(getInsertIndex(TAG2_GPS_ALTITUDE, entry.list), entry2);
        }
        entry2.dataFormat = 5;
        entry2.nComponent = 1;
        entry2.offsetValues = getInitByte(8);

        // Altitude is stored in millimetres over 1000, for example 12.3456 m becomes 12345/1000
        // after the int cast truncates.
        Exif.unpack(entry2.offsetValues, (int) (gpsf * 1000), 4, 0, littleEndian);
        Exif.unpack(entry2.offsetValues, 1000, 4, 4, littleEndian);


        long timestamp = loc.getTime();
        // A zero or negative fix time leaves the time and date tags untouched, so older values in
        // the file survive.
        if (timestamp > 0) {
            entry2 = searchIDFEntryInList(TAG2_GPS_TIMESTAMP, entry.list);
            if (entry2 == null) {
                entry2 = new IDFEntry();
                entry2.tagNum = TAG2_GPS_TIMESTAMP;
                entry.list.add(getInsertIndex(TAG2_GPS_TIMESTAMP, entry.list), entry2);
            }
            entry2.dataFormat = 5;
            entry2.nComponent = 3;
            entry2.offsetValues = getInitByte(24);
            // Only the time of day in UTC is kept by reducing the epoch milliseconds; for example
            // 3723000 ms gives 3723 s, 62 min and 1 h, so h=1, m=2, s=3.
            long tempS = (timestamp / 1000);
            long tempM = tempS / 60;
            long tempH = tempM / 60;
            long tempD = tempH / 24;// day
            int s = (int) (tempS - tempM * 60);
            int m = (int) (tempM - tempH * 60);
            int h = (int) (tempH - tempD * 24);
            Exif.unpack(entry2.offsetValues, h, 4, 0, littleEndian);
            Exif.unpack(entry2.offsetValues, 1, 4, 4, littleEndian);
            Exif.unpack(entry2.offsetValues, m, 4, 8, littleEndian);
            Exif.unpack(entry2.offsetValues, 1, 4, 12, littleEndian);
            Exif.unpack(entry2.offsetValues, s, 4, 16, littleEndian);
            Exif.unpack(entry2.offsetValues, 1, 4, 20, littleEndian);

            entry2 = searchIDFEntryInList(TAG2_GPS_DATESTAMP, entry.list);
            if (entry2 == null) {
                entry2 = new IDFEntry();
                entry2.tagNum = TAG2_GPS_DATESTAMP;
                entry.list.add(getInsertIndex(TAG2_GPS_DATESTAMP, entry.list), entry2);
            }
            entry2.dataFormat = 2;
            entry2.nComponent = 11;
            // Eleven zeroed bytes hold the ten "yyyy:MM:dd" characters plus a terminating zero,
            // and the date is formatted in UTC to match the time of day above.
            entry2.offsetValues = getInitByte(11);
            SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd", Locale.ENGLISH);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date curDate = new Date(timestamp);
            String dateStr = df.format(curDate);
            byte[] dateBytes;
            try {
                dateBytes = dateStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                dateBytes = dateStr.getBytes();
            }

            System.arraycopy(dateBytes, 0, entry2.offsetValues, 0, 10);
        }
    }

    /**
     * Unlike the other setters, this one never creates entries: each pair of width and height tags
     * is rewritten only when both already exist, in IFD0 and again in the Exif sub IFD.
     */
    public void setSize(int width, int height) {
        IDFEntry entryWidth = searchIDFEntryInList(TAG_IMAGEWIDTH, list);
        IDFEntry entryHeight = searchIDFEntryInList(TAG_IMAGEHEIGHT, list);
        if (entryWidth != null && entryHeight != null) {
            entryWidth.dataFormat = 4;
            entryWidth.nComponent = 1;
            entryWidth.values = Exif.unpack(width, 4, littleEndian);

            entryHeight.dataFormat = 4;
            entryHeight.nComponent = 1;
            entryHeight.values = Exif.unpack(height, 4, littleEndian);
        }

        entryWidth = null;
        IDFEntry exif = searchIDFEntryInList(TAG_EXIF_OFFSET, list);
        if (exif != null && exif.list != null) {
            entryWidth = searchIDFEntryInList(TAG1_IMAGE_WIDTH, exif.list);
            entryHeight = searchIDFEntryInList(TAG1_IMAGE_HEIGHT, exif.list);
            if (entryWidth != null && entryHeight != null) {
                entryWidth.dataFormat = 4;
                entryWidth.nComponent = 1;
                entryWidth.values = Exif.unpack(width, 4, littleEndian);

                entryHeight.dataFormat = 4;
                entryHeight.nComponent = 1;
                entryHeight.values = Exif.unpack(height, 4, littleEndian);
            }
        }
    }

    public byte[] getExifData() {
        byte[] data;

        int size = list.size();
        if (size == 0) {
            data = new byte[0];
            return data;
        }

        // A header is built only when the constructor had none; the length bytes 2 and 3 are
        // filled below.
        if (exifHead == null) {
            exifHead = getInitByte(10);
            exifHead[0] = (byte) 0xFF;
            exifHead[1] = (byte) 0xE1;
            Exif.unpack(exifHead, 1165519206, 4, 4, false);
        }

        byte[] exifApp1Initial = getInitByte(8);
        // "II*\0" marks little endian, "MM\0*" marks big endian
        int littleEndianValues = 0x49492A00;
        int bigEndianValues = 0x4D4D002A;
        Exif.unpack(exifApp1Initial, littleEndian ? littleEndianValues : bigEndianValues, 4, 0, false);
        // The IFD0 offset is 8, meaning the first IFD follows the 8-byte TIFF header directly;
        // packIDFEntry receives the same 8 as its base.
        Exif.unpack(exifApp1Initial, 8, 4, 4, littleEndian);

        byte[] body = packIDFEntry(list, 8);
        if (body.length == 0) {
            data = new byte[0];
            return data;
        }

        // The 18 bytes are the 10-byte header plus the 8-byte TIFF header.
        data = new byte[18 + body.length];

        // The length excludes the first two header bytes; for example a 100-byte body gives 10 + 8
        // + 100 - 2 = 116.
        Exif.unpack(exifHead, exifHead.length + exifApp1Initial.length + body.length - 2, 2, 2, false);

        int curIndex = 0;
        System.arraycopy(exifHead, 0, data, curIndex, exifHead.length);

        curIndex += exifHead.length;
        System.arraycopy(exifApp1Initial, 0, data, curIndex, exifApp1Initial.length);

        curIndex += exifApp1Initial.length;
        System.arraycopy(body, 0, data, curIndex, body.length);

        return data;
    }

    /**
     * Builds one IFD: a 2-byte count, 12 bytes per entry, a 4-byte next-IFD offset left at zero,
     * then the data area. tiffHeadIndex is this IFD's position relative to the TIFF header, so for
     * 3 entries at base 8 the data area starts at 8 + 42 = 50.
     */
    private byte[] packIDFEntry(List<IDFEntry> list, int tiffHeadIndex) {
        if (list == null) {
            return new byte[0];
        }

        int size = list.size();
        if (size == 0) {
            return new byte[0];
        }

        int index = size * 12 + 2;
        int endIndex = size * 12 + 2 + 4;
        byte[] entryIndexData = getInitByte(index + 4);
        Exif.unpack(entryIndexData, size, 2, 0, littleEndian);

        int realDataSize = 0;
        ByteArrayOutputStream output = new ByteArrayOutputStream(256);

        IDFEntry entry;
        for (int i = 0; i < size; i++) {
            entry = list.get(i);
            int tagNumberIndex = 2 + i * 12;
            Exif.unpack(entryIndexData, entry.tagNum, 2, tagNumberIndex, littleEndian);
            int dataFormatIndex = 2 + 2 + i * 12;
            Exif.unpack(entryIndexData, entry.dataFormat, 2, dataFormatIndex, littleEndian);

            int nComponentIndex = 2 + 2 + 2 + i * 12;
            Exif.unpack(entryIndexData, entry.nComponent, 4, nComponentIndex, littleEndian);

            // The precedence is inline values, then out-of-line bytes, then a child IFD; an entry
            // with none of these is written with a zero value field. Inline values must hold at
            // least four bytes.
            if (entry.values != null) {
                unpack(entryIndexData, entry.values, 4, 2 + 2 + 2 + 4 + i * 12);
            } else if (entry.offsetValues != null) {
                // index
                Exif.unpack(entryIndexData, tiffHeadIndex + endIndex + realDataSize, 4, 2 + 2 + 2 + 4 + i * 12, littleEndian);
                output.write(entry.offsetValues, 0, entry.offsetValues.length);
                realDataSize += entry.offsetValues.length;
            } else if (entry.list != null) {
                // The child IFD is packed with its final position as its base, so its own offsets
                // are correct once appended; an empty child adds no data and leaves the pointer at
                // zero.
                byte[] subDatas = packIDFEntry(entry.list, tiffHeadIndex + endIndex + realDataSize);
                if (subDatas.length != 0) {
                    Exif.unpack(entryIndexData, tiffHeadIndex + endIndex + realDataSize, 4, 2 + 2 + 2 + 4 + i * 12, littleEndian);
                    output.write(subDatas, 0, subDatas.length);
                    realDataSize += subDatas.length;
                }
            }
        }
        byte[] realDataArrays = output.toByteArray();

        byte[] outTempBytes = new byte[endIndex + realDataArrays.length];

        System.arraycopy(entryIndexData, 0, outTempBytes, 0, endIndex);

        System.arraycopy(realDataArrays, 0, outTempBytes, endIndex, realDataArrays.length);

        return outTempBytes;
    }

    /**
     * get the entry
     *
     * @param tag tag
     */
    private IDFEntry getIDFEntryInList(int tag) {
        IDFEntry entry;
        if (tag == TAG_ORIENTATION || tag == TAG_SOFTWARE
                || tag == TAG_MAKE || tag == TAG_MODEL) {
            entry = searchIDFEntryInList(tag, list);
            if (entry == null) {
                entry = new IDFEntry();
                entry.tagNum = tag;
                list.add(getInsertIndex(tag, list), entry);
            }

            return entry;
        }

        if (tag == TAG1_CREATE_DATE || tag == TAG1_ORIGINAL_DATE) {
            IDFEntry exif = searchIDFEntryInList(TAG_EXIF_OFFSET, list);
            // A newly created Exif sub IFD also gets the version entry, so it is not written out
            // with only the date tag.
            if (exif == null) {
                exif = new IDFEntry();
                exif.tagNum = TAG_EXIF_OFFSET;
                exif.nComponent = 1;
                exif.dataFormat = 4;
                exif.list = new ArrayList<IDFEntry>();
                list.add(getInsertIndex(TAG_EXIF_OFFSET, list), exif);

                // exif version "0220"
                IDFEntry exif_version = new IDFEntry();
                exif_version.tagNum = 0x9000;
                exif_version.dataFormat = 7;
                exif_version.nComponent = 4;
                exif_version.values = new byte[4];
                exif_version.values[0] = '0';
                exif_version.values[1] = '2';
                exif_version.values[2] = '2';
                exif_version.values[3] = '0';
                exif.list.add(getInsertIndex(0x9000, exif.list), exif_version);
            }

            entry = searchIDFEntryInList(tag, exif.list);
            if (entry == null) {
                entry = new IDFEntry();
                entry.tagNum = tag;
                exif.list.add(getInsertIndex(tag, exif.list), entry);
            }

            return entry;
        }

        if (tag == TAG_GPSINFO) {
            entry = searchIDFEntryInList(TAG_GPSINFO, list);
            if (entry == null) {
                entry = new IDFEntry();
                entry.tagNum = TAG_GPSINFO;
                entry.nComponent = 1;
                entry.dataFormat = 4;
                entry.list = new ArrayList<IDFEntry>();
                list.add(getInsertIndex(TAG_GPSINFO, list), entry);
            }

            return entry;
        }

        return null;
    }

    /**
     * Linear scan returning the first entry with the tag; parsed duplicates after it are never
     * reached.
     */
    private IDFEntry searchIDFEntryInList(int tag, List<IDFEntry> list) {
        IDFEntry entry;

        int size = list.size();
        for (int i = 0; i < size; i++) {
            entry = list.get(i);
            if (entry.tagNum == tag) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the first index whose tag is greater than or equal, keeping ascending order; for
     * tags 0x010F and 0x0131, inserting 0x0112 returns 1.
     */
    private int getInsertIndex(int tag, List<IDFEntry> list) {
        IDFEntry entry;

        int size = list.size();
        for (int i = 0; i < size; i++) {
            entry = list.get(i);
            if (entry.tagNum >= tag) {
                return i;
            }
        }
        return size;
    }

    /**
     * Needs at least ten bytes; otherwise exifHead stays null and parsing stops.
     */
    private boolean analyticalExifHeader(byte[] data) {
        boolean flag = false;
        if (data != null) {
            int len = data.length;
            if (len >= EXIF_START_INDEX) {
                exifHead = new byte[EXIF_START_INDEX];
                System.arraycopy(data, 0, exifHead, 0, EXIF_START_INDEX);
                flag = true;
            }
        }

        return flag;
    }

    private void analyticalExifBody(byte[] data) {
        int temp = 0;
        // The byte-order mark at offset 10 is read big endian because it is the mark itself that
        // sets the order for everything after it.
        int curIndex = EXIF_START_INDEX;
        int len = data.length;
        if (curIndex + 4 < len) {
            temp = Exif.pack(data, curIndex, 4, false);
            if (temp == 0x49492A00 || temp == 0x4D4D002A) {
                littleEndian = temp == 0x49492A00;
                curIndex += 4;
                if (curIndex + 4 < len) {
                    temp = Exif.pack(data, curIndex, 4, littleEndian);
                    // Only an IFD0 offset of exactly 8 is accepted; any other layout leaves the
                    // list empty.
                    if (temp == 8) {
                        curIndex += 4;
                        temp = unpackIDFEntry(data, len, curIndex, littleEndian, list);
                        // A truncated IFD0 discards everything parsed so far, so getExifData then
                        // returns an empty array.
                        if (temp == -1) {
                            list = new ArrayList<IDFEntry>();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads one IFD starting at curIndex into the given list and returns the index after its last
     * entry, or -1 when the data ends too early. Entries whose out-of-line data cannot be read are
     * dropped without failing the whole IFD.
     */
    private int unpackIDFEntry(byte[] data, int len, int curIndex, boolean littleEndian,
                               List<IDFEntry> list) {
        if (curIndex + 2 >= len) {// 2bytes
            return -1;
        }

        int entrySize = Exif.pack(data, curIndex, 2, littleEndian);
        // Counts above 1024 are rejected, which bounds the loop on corrupt input.
        if (entrySize > 1024) {
            return -1;
        }

        curIndex += 2;
        IDFEntry entry;
        for (int i = 0; i < entrySize; i++) {
            if (curIndex + 2 >= len) {// 2bytes
                return -1;
            }

            int tagNum = Exif.pack(data, curIndex, 2, littleEndian);
            // Maker note, the preview-thumbnail tag and tag 0 are skipped by their whole 12 bytes;
            // tag 0 is kept only while the GPS IFD is open, where it is the GPS version.
            if (tagNum == TAG_MAKERNOTE || tagNum == TAG_CASIOPREVIEWTHUMBNAIL
                    || (tagNum == 0 && !openIFDTags.contains(TAG_GPSINFO))) {
                curIndex += 12;
                continue;
            }

            // data format, 2 bytes
            curIndex += 2;
            if (curIndex + 2 >= len) {// 2bytes
                return -1;
            }

            int dataFormat = Exif.pack(data, curIndex, 2, littleEndian);
            if (dataFormat < 1 || dataFormat >= 13) {
                // Unknown format codes are skipped with the 10 bytes left after the tag, since
                // their size cannot be looked up.
                curIndex += 10;
                continue;
            }

            // component count, 4 bytes
            curIndex += 2;
            if (curIndex + 4 >= len) {// 4bytes
                return -1;
            }

            int nComponent = Exif.pack(data, curIndex, 4, littleEndian);

            // value or offset, 4 bytes
            curIndex += 4;
            if (curIndex + 4 >= len) {// 4bytes
                return -1;
            }

            entry = new IDFEntry();
            entry.tagNum = tagNum;
            entry.dataFormat = dataFormat;
            entry.nComponent = nComponent;
            entry.dataLen = DATA_FORMAT_LENGTH[dataFormat] * nComponent;
            // Data of up to four bytes is kept as the raw value field in file byte order, for
            // example format 3 with 2 components gives 4 bytes; sub IFD pointers always go through
            // dealOffsetIDFEntry even though they fit.
            if (entry.dataLen <= 4 && tagNum != TAG_GPSINFO && tagNum != TAG_EXIF_OFFSET && tagNum != TAG_INTEROPOFFSET) {
                byte[] values = new byte[]{data[curIndex], data[curIndex + 1]
                        , data[curIndex + 2], data[curIndex + 3]};
                entry.values = values;
                list.add(entry);
            } else if (dealOffsetIDFEntry(data, len, entry, Exif.pack(data, curIndex, 4, littleEndian))) {
                list.add(entry);
            }
            curIndex += 4;
        }

        return curIndex;
    }

    /**
     * deal with large IDF.
     *
     * @param data
     * @param len
     * @param entry
     * @param index
     * @return
     */
    private boolean dealOffsetIDFEntry(byte[] data, int len, IDFEntry entry, int index) {
        if (index <= 0 || index >= len || entry.values != null) {
            return false;
        }

        boolean flag = true;
        index += EXIF_START_INDEX;
        switch (entry.tagNum) {
            case TAG_EXIF_OFFSET:
                flag = unpackSubIFD(data, len, index, entry);
                break;

            case TAG_GPSINFO:
                flag = unpackSubIFD(data, len, index, entry);
                break;

            case TAG_INTEROPOFFSET:
                flag = unpackSubIFD(data, len, index, entry);
                break;

            default:
                byte[] values;
                // A negative dataLen from a huge component count, or data running past the end,
                // drops the entry.
                if (entry.dataLen < 0 || entry.dataLen > len - index) {
                    flag = false;
                    break;
                }
                try {
                    // A string that lacks its own terminating zero takes the following byte when
                    // that byte is zero; for example a count of 5 for "Canon" followed by a zero
                    // byte keeps 6 bytes. Reading past the end is caught below.
                    if (entry.dataFormat == 2) {// string
                        if (data[index + entry.dataLen - 1] == 0) {
                            values = new byte[entry.dataLen];
                            System.arraycopy(data, index, values, 0, entry.dataLen);
                        } else if (data[index + entry.dataLen] == 0) {
                            values = new byte[entry.dataLen + 1];
                            System.arraycopy(data, index, values, 0, entry.dataLen + 1);
                        } else {
                            values = new byte[entry.dataLen];
                            System.arraycopy(data, index, values, 0, entry.dataLen);
                        }
                    } else {
                        values = new byte[entry.dataLen];
                        System.arraycopy(data, index, values, 0, entry.dataLen);
                    }
                    entry.offsetValues = values;
                } catch (Exception e) {
                    flag = false;
                }
                break;
        }

        return flag;
    }

    /**
     * openIFDTags is a stack of the sub IFD tags being read, so a pointer back to a tag already
     * open is refused instead of recursing forever; the finally block pops it even on an
     * exception. A nested -1 is ignored, and only a non-empty child list counts as success.
     */
    private boolean unpackSubIFD(byte[] data, int len, int index, IDFEntry entry) {
        entry.list = new ArrayList<IDFEntry>();
        Integer tag = entry.tagNum;
        if (openIFDTags.contains(tag)) {
            return false;
        }
        openIFDTags.add(tag);
        try {
            unpackIDFEntry(data, len, index, littleEndian, entry.list);
        } finally {
            openIFDTags.remove(openIFDTags.size() - 1);
        }
        return entry.list.size() > 0;
    }

    /**
     * Returns a zero-filled array; callers rely on the zeros for padding and terminators.
     */
    private byte[] getInitByte(int len) {
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            data[i] = 0;
        }
        return data;
    }

    /**
     * copy the first len bytes of sourceData into datas at index
     *
     * @param datas      target data
     * @param sourceData source data
     * @param len        len
     * @param index      index
     */
    private static void unpack(byte[] datas, byte[] sourceData, int len, int index) {
        // Throws when sourceData holds fewer than len bytes or datas has no room at index.
        System.arraycopy(sourceData, 0, datas, index, len);
    }

    /**
     * define idfentry
     */
    private static class IDFEntry {
        private int tagNum = -1;
        private int dataFormat = -1;
        private int nComponent = -1;
        private int dataLen = -1;

        private byte[] values = null;
        private byte[] offsetValues = null;

        private List<IDFEntry> list = null;
    }
}
