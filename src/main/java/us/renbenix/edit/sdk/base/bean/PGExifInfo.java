/*
 * Parses the TIFF/EXIF payload of a JPEG APP1 segment into a tree of IFD entries, lets callers
 * overwrite selected tags, and serialises the tree back into a complete APP1 segment. The
 * constructor copies the 10-byte segment header, detects byte order from the TIFF header, and
 * walks IFD0 through unpackIDFEntry and dealOffsetIDFEntry, descending into the Exif, GPS and
 * interoperability sub-IFDs. The setters locate or insert entries through getIDFEntryInList,
 * searchIDFEntryInList and getInsertIndex, then replace their format, count and value bytes.
 * getExifData rebuilds the header and lays out each IFD with packIDFEntry, recomputing the
 * offsets, so setters must run before it to take effect. The byte order found while parsing, kept
 * in littleEndian, is reused for every value written.
 */
package us.renbenix.edit.sdk.base.bean;

import android.location.Location;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import us.renbenix.edit.sdk.core.utils.Exif;

/**
 * Holds IFD0 as an ordered list whose entries may own sub-IFD lists; the list stays ascending by
 * tag only if the parsed data was sorted, because new entries are placed by getInsertIndex.
 */
public class PGExifInfo {

    /*Imagewidth*/
    private static final int TAG_IMAGEWIDTH = 0x100;
    /*Imageheight*/
    private static final int TAG_IMAGEHEIGHT = 0x101;
    /*Make 制造商*/
    private static final int TAG_MAKE = 0x10F;
    /*Model 型号*/
    private static final int TAG_MODEL = 0x110;
    /*原片宽度*/
    private static final int TAG1_IMAGE_WIDTH = 0xa002;
    /*原片高度*/
    private static final int TAG1_IMAGE_HEIGHT = 0xa003;
    /* Orientation */
    private static final int TAG_ORIENTATION = 0x0112;
    /*Software*/
    private static final int TAG_SOFTWARE = 0x0131;
    /*Casiopreviewthumbnail*/
    private static final int TAG_CASIOPREVIEWTHUMBNAIL = 0x2000;
    /*Maker note*/
    private static final int TAG_MAKERNOTE = 0x927c;
    /*Exif offset*/
    private static final int TAG_EXIF_OFFSET = 0x8769;
    /*GPS info*/
    private static final int TAG_GPSINFO = 0x8825;
    /*Interoperability offset*/
    private static final int TAG_INTEROPOFFSET = 0xa005;
    /*CreateDate*/
    private static final int TAG1_CREATE_DATE = 0x9003;
    /*GPS version id*/
    private static final int TAG2_GPS_VERSIONID = 0x0;
    /*GPS latitude ref*/
    private static final int TAG2_GPS_LATITUDEREF = 0x1;
    /*GPS latitude*/
    private static final int TAG2_GPS_LATITUDE = 0x2;
    /*GPS longitude ref*/
    private static final int TAG2_GPS_LONGITUDEREF = 0x3;
    /*GPS longitude*/
    private static final int TAG2_GPS_LONGITUDE = 0x4;
    /*GPS altitude ref*/
    private static final int TAG2_GPS_ALTITUDEREF = 0x5;
    /*GPS altitude*/
    private static final int TAG2_GPS_ALTITUDE = 0x6;
    /*Tag: GPS time stamp */
    private static final int TAG2_GPS_TIMESTAMP = 0x07;
    /*GPS date stamp*/
    private static final int TAG2_GPS_DATESTAMP = 0x1d;

    //各数据格式的单位长度，单位Byte
    private static final int[] DATA_FORMAT_LENGTH = { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};
    //默认EXIF起始索引
    private static final int EXIF_START_INDEX = 0xa;

    private String TAG = PGExifInfo.class.getSimpleName();
    
    /**
     * First 10 bytes of the APP1 segment (marker, length, identifier); null when the input was
     * shorter, in which case getExifData builds a default header. Its length bytes are overwritten
     * on every getExifData call.
     */
    private byte[] exifHead = null;
    /**
     * Entries of IFD0 in file order; reset to empty when the top-level parse fails part-way, and
     * an empty list makes getExifData return zero bytes.
     */
    private List<IDFEntry> list = new ArrayList<IDFEntry>();
    /**
     * Byte order read from the TIFF header; stays false (Motorola order) when no header was
     * recognised, and every value the setters write and packIDFEntry emits uses it.
     */
    private boolean littleEndian = false;
    //已解析过的IFD起始索引
    private Set<Integer> ifdOffsets = new HashSet<Integer>();

    /**
     * A null or short array leaves list empty and exifHead null, so setters then build entries
     * from scratch and getExifData synthesises the header.
     */
    public PGExifInfo(byte[] data) {
        if (analyticalExifHeader(data)) {
            analyticalExifBody(data);
        }
    }

    /**
     * set model
     */
    public void setModel(String model) {
        // Null or empty strings leave any existing entry untouched.
        if (model == null || "".equals(model)) {
            return;
        }
        // getIDFEntryInList creates the IFD0 entry if it is absent, so it is not null for this
        // tag.
        IDFEntry idfEntry = getIDFEntryInList(TAG_MODEL);
        if (idfEntry != null) {
            idfEntry.dataFormat = 2;
            // getBytes uses the platform default charset, so non-ASCII characters may take several
            // bytes each; the count follows the byte length, not the character count.
            byte[] modeBytes = model.getBytes();
            // One extra byte holds the NUL terminator ASCII values need; lengths of 4 or less are
            // raised to 5 so the bytes never fit inline and always go through offsetValues. For
            // example "ab" gives 3, raised to 5 bytes: a, b, 0, 0, 0.
            int len = modeBytes.length + 1;
            if (len <= 4) {
                len = 5;
            }
            byte[] modeValue = getInitByte(len);
            System.arraycopy(modeBytes, 0, modeValue, 0, modeBytes.length);
            idfEntry.nComponent = len;
            idfEntry.offsetValues = modeValue;
            // Clearing values matters because packIDFEntry prefers inline values over
            // offsetValues.
            idfEntry.values = null;
        }
    }

    /**
     * set make
     */
    public void setMake(String make) {
        if (make == null || "".equals(make)) {
            return;
        }
        IDFEntry idfEntry = getIDFEntryInList(TAG_MAKE);
        if (idfEntry != null) {
            idfEntry.dataFormat = 2;
            byte[] makeBytes = make.getBytes();
            // Terminator and minimum length of 5 follow the same rule as setModel, e.g. "X"
            // becomes X followed by four zero bytes.
            int len = makeBytes.length + 1;
            if (len <= 4) {
                len = 5;
            }
            byte[] makeValue = getInitByte(len);
            System.arraycopy(makeBytes, 0, makeValue, 0, makeBytes.length);
            idfEntry.nComponent = len;
            idfEntry.offsetValues = makeValue;
            idfEntry.values = null;
        }
    }

    /**
     * set orientation
     */
    public void setOrientation(int orientation) {
        // Stored as one SHORT inline: the two value bytes go at the start of the 4-byte field in
        // the file's byte order and the remaining two stay zero; the number written is whatever
        // Exif.getOrientationFlag returns for the argument.
        IDFEntry idfEntry = getIDFEntryInList(TAG_ORIENTATION);
        if (idfEntry != null) {
            idfEntry.dataFormat = 3;
            idfEntry.nComponent = 1;
            idfEntry.values = getInitByte(4);
            Exif.unpack(idfEntry.values, Exif.getOrientationFlag(orientation), 2, 0, littleEndian);
        }
    }

    /**
     * set software
     */
    public void setSoftware(String software) {
        if (software == null || "".equals(software)) {
            return;
        }
        IDFEntry idfEntry = getIDFEntryInList(TAG_SOFTWARE);
        if (idfEntry != null) {
            idfEntry.dataFormat = 2;
            byte[] softwareBytes = software.getBytes();
            // Same terminator and minimum-length rule as setModel, so a software string always
            // lands in offsetValues.
            int len = softwareBytes.length + 1;
            if (len <= 4) {
                len = 5;
            }
            byte[] softwareValue = getInitByte(len);
            System.arraycopy(softwareBytes, 0, softwareValue, 0, softwareBytes.length);
            idfEntry.nComponent = len;
            idfEntry.offsetValues = softwareValue;
            idfEntry.values = null;
        }
    }

    /**
     * set date
     */
    public void setTimestamp(long timestamp) {
        // Writes only the Exif sub-IFD date tag 0x9003; getIDFEntryInList first creates the Exif
        // pointer entry, seeded with a version tag, when the file had none.
        IDFEntry idfEntry = getIDFEntryInList(TAG1_CREATE_DATE);
        if (idfEntry != null) {
            idfEntry.dataFormat = 2;
            // The pattern yields 19 ASCII characters, so 20 leaves room for the terminating zero
            // supplied by getInitByte.
            idfEntry.nComponent = 20;
            // No time zone is set, so the text uses the device default zone; Locale.ENGLISH keeps
            // the digits ASCII.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH);
            Date curDate = new Date(timestamp);
            String str = formatter.format(curDate);
            byte[] data;
            try{
                data = str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                data = str.getBytes();
            }
            byte[] valuesBytes = getInitByte(20);
            // The copy is capped at 20 bytes so an unexpectedly long string cannot overflow
            // valuesBytes.
            int len = data.length >= 20 ? 20 : data.length;
            System.arraycopy(data, 0, valuesBytes, 0, len);
            idfEntry.offsetValues = valuesBytes;

        }
    }

    /**
     * set location
     */
    public void setLocation(Location location) {
        // A null location changes nothing; for any other location getIDFEntryInList returns the
        // GPS pointer entry, creating it in IFD0 if needed.
        if (location == null) {
            return;
        }
        IDFEntry gpsEntry = getIDFEntryInList(TAG_GPSINFO);
        if (gpsEntry == null) {
            return;
        }
        // Each GPS tag is reused if present, else inserted at its sorted position, so repeated
        // calls overwrite rather than duplicate.
        IDFEntry gpsVersionId = searchIDFEntryInList(TAG2_GPS_VERSIONID, gpsEntry.list);
        if (gpsVersionId == null) {
            gpsVersionId = new IDFEntry();
            gpsVersionId.tagNum = TAG2_GPS_VERSIONID;
            gpsEntry.list.add(getInsertIndex(TAG2_GPS_VERSIONID, gpsEntry.list), gpsVersionId);
        }
        gpsVersionId.dataFormat = 1;
        gpsVersionId.nComponent = 4;
        gpsVersionId.values = new byte[4];
        // Version bytes 2, 2, 0, 0 are stored inline as four BYTE components.
        gpsVersionId.values[0] = 2;
        gpsVersionId.values[1] = 2;
        gpsVersionId.values[2] = 0;
        gpsVersionId.values[3] = 0;
        IDFEntry latitudeRef = searchIDFEntryInList(TAG2_GPS_LATITUDEREF, gpsEntry.list);
        if (latitudeRef == null) {
            latitudeRef = new IDFEntry();
            latitudeRef.tagNum = TAG2_GPS_LATITUDEREF;
            gpsEntry.list.add(getInsertIndex(TAG2_GPS_LATITUDEREF, gpsEntry.list), latitudeRef);
        }
        latitudeRef.dataFormat = 2;
        // Two ASCII components: the hemisphere letter plus the zero terminator already in the
        // array.
        latitudeRef.nComponent = 2;
        latitudeRef.values = getInitByte(4);
        double latitude = location.getLatitude();
        //N
        if (latitude > 0) {
            // 78 and 83 are the ASCII codes of N and S; a latitude of exactly 0 takes the else
            // branch and is written as S.
            latitudeRef.values[0] = 78;
            //S
        } else {
            latitudeRef.values[0] = 83;
        }
        if (latitude < 0) {
            // The sign now lives in the ref tag, so only the magnitude is converted.
            latitude = -latitude;
        }
        IDFEntry latitudeEntry = searchIDFEntryInList(TAG2_GPS_LATITUDE, gpsEntry.list);
        if (latitudeEntry == null) {
            latitudeEntry = new IDFEntry();
            latitudeEntry.tagNum = TAG2_GPS_LATITUDE;
            gpsEntry.list.add(getInsertIndex(TAG2_GPS_LATITUDE, gpsEntry.list), latitudeEntry);
        }
        latitudeEntry.dataFormat = 5;
        latitudeEntry.nComponent = 3;
        // Three RATIONALs, each an 8-byte numerator/denominator pair, exceed 4 bytes and so go
        // into offsetValues.
        latitudeEntry.offsetValues = getInitByte(8 * 3);
        // Splits into whole degrees, whole minutes and seconds scaled by 10000; e.g. 10.2575 gives
        // 10, then 0.2575*60 = 15.45 gives 15, then 0.45*60 = 27 s, stored as about 270000/10000,
        // since floating error may lose the last unit.
        int du = (int) Math.floor(latitude);
        latitude = (latitude - du) * 60;
        int fen = (int) Math.floor(latitude);
        latitude = (latitude - fen) * 60;
        int miao = (int) Math.floor(latitude * 10000);
        // Numerator/denominator pairs sit at byte offsets 0/4, 8/12 and 16/20: degrees/1,
        // minutes/1, seconds*10000/10000.
        Exif.unpack(latitudeEntry.offsetValues, du, 4, 0, littleEndian);
        Exif.unpack(latitudeEntry.offsetValues, 1, 4, 4, littleEndian);
        Exif.unpack(latitudeEntry.offsetValues, fen, 4, 8, littleEndian);
        Exif.unpack(latitudeEntry.offsetValues, 1, 4, 12, littleEndian);
        Exif.unpack(latitudeEntry.offsetValues, miao, 4,16, littleEndian);
        Exif.unpack(latitudeEntry.offsetValues, 10000, 4, 20, littleEndian);
        IDFEntry longitudeRef = searchIDFEntryInList(TAG2_GPS_LONGITUDEREF, gpsEntry.list);
        if (longitudeRef == null) {
            longitudeRef = new IDFEntry();
            longitudeRef.tagNum = TAG2_GPS_LONGITUDEREF;
            gpsEntry.list.add(getInsertIndex(TAG2_GPS_LONGITUDEREF, gpsEntry.list), longitudeRef);
        }
        longitudeRef.dataFormat = 2;
        longitudeRef.nComponent = 2;
        longitudeRef.values = getInitByte(4);
        double longitude = location.getLongitude();
        //E
        if (longitude > 0) {
            // 69 and 87 are the ASCII codes of E and W; a longitude of exactly 0 is written as W.
            longitudeRef.values[0] = 69;
            //W
        } else {
            longitudeRef.values[0] = 87;
        }
        if (longitude < 0) {
            longitude = -longitude;
        }
        IDFEntry longitudeEntry = searchIDFEntryInList(TAG2_GPS_LONGITUDE, gpsEntry.list);
        if (longitudeEntry == null) {
            longitudeEntry = new IDFEntry();
            longitudeEntry.tagNum = TAG2_GPS_LONGITUDE;
            gpsEntry.list.add(getInsertIndex(TAG2_GPS_LONGITUDE, gpsEntry.list), longitudeEntry);
        }
        longitudeEntry.dataFormat = 5;
        longitudeEntry.nComponent = 3;
        longitudeEntry.offsetValues = getInitByte(8 * 3);
        // Same conversion as for latitude, reusing du, fen and miao.
        du = (int) Math.floor(longitude);
        longitude = (longitude - du) * 60;
        fen = (int) Math.floor(longitude);
        longitude = (longitude - fen) * 60;
        miao = (int) Math.floor(longitude * 10000);
        Exif.unpack(longitudeEntry.offsetValues, du, 4, 0, littleEndian);
        Exif.unpack(longitudeEntry.offsetValues, 1, 4, 4, littleEndian);
        Exif.unpack(longitudeEntry.offsetValues, fen, 4, 8, littleEndian);
        Exif.unpack(longitudeEntry.offsetValues, 1, 4, 12, littleEndian);
        Exif.unpack(longitudeEntry.offsetValues, miao, 4,16, littleEndian);
        Exif.unpack(longitudeEntry.offsetValues, 10000, 4, 20, littleEndian);
        IDFEntry altitudeRef = searchIDFEntryInList(TAG2_GPS_ALTITUDEREF, gpsEntry.list);
        if (altitudeRef == null) {
            altitudeRef = new IDFEntry();
            altitudeRef.tagNum = TAG2_GPS_ALTITUDEREF;
            gpsEntry.list.add(getInsertIndex(TAG2_GPS_ALTITUDEREF, gpsEntry.list), altitudeRef);
        }
        altitudeRef.dataFormat = 1;
        altitudeRef.nComponent = 1;
        // The ref byte stays 0 (above sea level) from getInitByte and becomes 1 only for a
        // negative altitude.
        altitudeRef.values = getInitByte(4);
        double altitude = location.getAltitude();
        if (altitude < 0) {
            altitudeRef.values[0] = 1;
        }
        if (altitude < 0) {
            altitude = -altitude;
        }
        IDFEntry altitudeEntry = searchIDFEntryInList(TAG2_GPS_ALTITUDE, gpsEntry.list);
        if (altitudeEntry == null) {
            altitudeEntry = new IDFEntry();
            altitudeEntry.tagNum = TAG2_GPS_ALTITUDE;
            gpsEntry.list.add(getInsertIndex(TAG2_GPS_ALTITUDE, gpsEntry.list), altitudeEntry);
        }
        altitudeEntry.dataFormat = 5;
        altitudeEntry.nComponent = 1;
        altitudeEntry.offsetValues = getInitByte(8);
        // Altitude is truncated to thousandths of a metre as a single rational qian/1000; e.g.
        // 123.4567 m becomes 123456/1000.
        int qian = (int) (altitude * 1000);
        Exif.unpack(altitudeEntry.offsetValues, qian, 4, 0, littleEndian);
        Exif.unpack(altitudeEntry.offsetValues, 1000, 4, 4, littleEndian);

        long timeStamp = location.getTime();
        // Time and date tags are written only for a positive fix time; a time of 0 or less leaves
        // any existing entries as they were.
        if (timeStamp > 0) {
            IDFEntry idfEntry = searchIDFEntryInList(TAG2_GPS_TIMESTAMP, gpsEntry.list);
            if (idfEntry == null) {
                idfEntry = new IDFEntry();
                idfEntry.tagNum = TAG2_GPS_TIMESTAMP;
                gpsEntry.list.add(getInsertIndex(TAG2_GPS_TIMESTAMP, gpsEntry.list), idfEntry);
            }
            idfEntry.dataFormat = 5;
            idfEntry.nComponent = 3;
            idfEntry.offsetValues = getInitByte(8 * 3);
            // ms holds whole seconds since the epoch; subtracting multiples of 60 and 24 leaves
            // the UTC time of day. For 90061000 ms: 90061 s, m = 1501, h = 25, d = 1, giving
            // 01:01:01.
            long ms = timeStamp/1000;
            long m = ms/60;
            long h = m/60;
            long d = h/24;
            int s = (int) (ms - m*60);
            m = (int) (m - h*60);
            h = (int) (h - d*24);
            // Stored as hours/1, minutes/1, seconds/1 rationals; the day count d is dropped
            // because the date stamp carries it.
            Exif.unpack(idfEntry.offsetValues, (int)h, 4, 0, littleEndian);
            Exif.unpack(idfEntry.offsetValues, 1, 4, 4, littleEndian);
            Exif.unpack(idfEntry.offsetValues, (int)m, 4,8, littleEndian);
            Exif.unpack(idfEntry.offsetValues, 1, 4, 12, littleEndian);
            Exif.unpack(idfEntry.offsetValues, s, 4,16, littleEndian);
            Exif.unpack(idfEntry.offsetValues, 1, 4, 20, littleEndian);

            idfEntry = searchIDFEntryInList(TAG2_GPS_DATESTAMP, gpsEntry.list);
            if (idfEntry == null) {
                idfEntry = new IDFEntry();
                idfEntry.tagNum = TAG2_GPS_DATESTAMP;
                gpsEntry.list.add(getInsertIndex(TAG2_GPS_DATESTAMP, gpsEntry.list), idfEntry);
            }
            idfEntry.dataFormat = 2;
            idfEntry.nComponent = 11;//已经加上结束符
            // Eleven zero bytes; copying only the 10 date characters leaves the last zero as the
            // terminator.
            idfEntry.offsetValues = getInitByte(11);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd", Locale.ENGLISH);
            // UTC matches the time-of-day arithmetic above, so the date and time stamps agree.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date curDate = new Date(timeStamp);
            String str = formatter.format(curDate);
            byte[] jsonBytes;
            try{
                jsonBytes = str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                jsonBytes = str.getBytes();
            }
            //去掉结束符
            System.arraycopy(jsonBytes, 0, idfEntry.offsetValues, 0, 10);
        }
    }

    /**
     * set size ,
     */
    public void setSize(int w, int h) {
        //main
        IDFEntry idfEntryW = searchIDFEntryInList(TAG_IMAGEWIDTH, list);
        // Width and height are replaced only when both entries already exist in the IFD; unlike
        // the other setters, nothing is created here.
        IDFEntry idfEntryH = searchIDFEntryInList(TAG_IMAGEHEIGHT, list);
        if (idfEntryW != null && idfEntryH != null) {
            // Each dimension is written as one LONG whose 4 bytes from Exif.unpack are stored
            // inline.
            idfEntryW.dataFormat = 4;
            idfEntryW.nComponent = 1;
            idfEntryW.values = Exif.unpack(w, 4, littleEndian);
            idfEntryH.dataFormat = 4;
            idfEntryH.nComponent = 1;
            idfEntryH.values = Exif.unpack(h, 4, littleEndian);
        }
        //exif
        IDFEntry exifEntry = searchIDFEntryInList(TAG_EXIF_OFFSET, list);
        // The Exif sub-IFD copies (0xa002/0xa003) are updated the same way so both places report
        // the new size.
        if (exifEntry != null && exifEntry.list != null) {
            IDFEntry idfEntryW1 = searchIDFEntryInList(TAG1_IMAGE_WIDTH, exifEntry.list);
            IDFEntry idfEntryH1 = searchIDFEntryInList(TAG1_IMAGE_HEIGHT, exifEntry.list);
            if (idfEntryW1 != null && idfEntryH1 != null) {
                idfEntryW1.dataFormat = 4;
                idfEntryW1.nComponent = 1;
                idfEntryW1.values = Exif.unpack(w, 4, littleEndian);
                idfEntryH1.dataFormat = 4;
                idfEntryH1.nComponent = 1;
                idfEntryH1.values = Exif.unpack(h, 4, littleEndian);
            }
        }
    }

    /**
     * 获取需要写到JPEG文件的EXIF信息
     */
    public byte[] getExifData() {
        byte[] result;
        // An empty IFD0 yields an empty array, meaning no APP1 segment at all.
        if (list.size() == 0) {
            result = new byte[0];
        } else {
            // Without a parsed header one is built: FF E1 marker, two length bytes filled in
            // below, then the ASCII identifier Exif and two zero bytes, 10 bytes in all.
            if (exifHead == null) {
                exifHead = getInitByte(10);
                exifHead[0] = (byte)0xFF;
                exifHead[1] = (byte)0xE1;
                Exif.unpack(exifHead, (('E' << 24) | ('x' << 16) | ('i' << 8) | ('f')), 4, 4, false);
            }
            // 8-byte TIFF header: byte-order mark and magic 42, then the offset of IFD0.
            byte[] data = getInitByte(8);
            int littleEndianFlag;
            if (littleEndian) {
                // Written big-endian, the int gives the bytes I, I, 42, 0 for Intel order and M,
                // M, 0, 42 for Motorola order.
                littleEndianFlag = (('I' << 24) | ('I' << 16) | (42 << 8) | (0));
            } else {
                littleEndianFlag = (('M' << 24) | ('M' << 16) | (0 << 8) | (42));
            }
            Exif.unpack(data, littleEndianFlag, 4, 0, false);
            // IFD0 starts right after the 8-byte header, so its offset is 8, and packIDFEntry
            // receives 8 as the base for every offset it computes.
            Exif.unpack(data, 8, 4, 4, littleEndian);
            byte[] body = packIDFEntry(list, 8);
            if (body.length == 0) {
                result = new byte[0];
            } else {
                int length = data.length + body.length;
                //APP1段长度，不含标记的2个字节
                Exif.unpack(exifHead, 10 + length - 2, 2, 2, false);
                result = new byte[10 + length];
                System.arraycopy(exifHead, 0, result, 0, 10);
                System.arraycopy(data, 0, result, 10, data.length);
                System.arraycopy(body, 0, result, 10 + data.length, body.length);
            }
        }
        return result;
    }

    /**
     * Serialises one IFD as a 2-byte entry count, 12 bytes per entry and a 4-byte next-IFD link
     * left at zero, followed by a data area holding out-of-line values and nested IFDs in entry
     * order. offsetSize is where this IFD starts, measured from the TIFF header, so each stored
     * offset is offsetSize + preLen + the bytes already in the data area; a child receives that
     * same sum, keeping nested offsets absolute.
     */
    private byte[] packIDFEntry(List<IDFEntry> list, int offsetSize) {
        byte[] result;
        if (list == null) {
            result = new byte[0];
        } else {
            int count = list.size();
            if (count == 0) {
                result = new byte[0];
            } else {
                // e.g. 3 entries give 2 + 36 + 4 = 42 bytes, so the first out-of-line value lands
                // at offsetSize + 42.
                int preLen = 2 + 12 * count + 4;
                byte[] bytes = getInitByte(preLen);
                Exif.unpack(bytes, count, 2, 0, littleEndian);
                ByteArrayOutputStream valuesStream = new ByteArrayOutputStream(256);
                int index = 0;
                for (int i = 0; i < count; i++) {
                    IDFEntry entry = list.get(i);
                    int tempIndex = i * 12 + 2;
                    Exif.unpack(bytes, entry.tagNum, 2, tempIndex, littleEndian);
                    Exif.unpack(bytes, entry.dataFormat, 2, tempIndex + 2, littleEndian);
                    Exif.unpack(bytes, entry.nComponent, 4, tempIndex + 4, littleEndian);
                    // Precedence is inline values, then offsetValues, then a child list; an entry
                    // with none of them is written with a zero value field.
                    if (entry.values != null) {
                        // Copies exactly four bytes, so inline values must be at least 4 long.
                        unpack(bytes, entry.values, 4, tempIndex + 8);
                    } else if (entry.offsetValues != null) {
                        Exif.unpack(bytes, offsetSize + preLen + index, 4, tempIndex + 8, littleEndian);
                        valuesStream.write(entry.offsetValues, 0, entry.offsetValues.length);
                        index += entry.offsetValues.length;
                    } else if (entry.list != null) {
                        byte[] tempBytes = packIDFEntry(entry.list, offsetSize + preLen + index);
                        // An empty child list produces no bytes and leaves the pointer field zero.
                        if (tempBytes.length != 0) {
                            Exif.unpack(bytes, offsetSize + preLen + index, 4, tempIndex + 8, littleEndian);
                            valuesStream.write(tempBytes, 0, tempBytes.length);
                            index += tempBytes.length;
                        }
                    }
                }
                byte[] valuesBytes = valuesStream.toByteArray();
                result = new byte[preLen + valuesBytes.length];
                System.arraycopy(bytes, 0, result, 0, preLen);
                System.arraycopy(valuesBytes, 0, result, preLen, valuesBytes.length);
            }
        }
        return result;
    }

    /**
     * get IDF entry in list, creating it if it does not exist yet.
     * @return IDFEntry
     */
    private IDFEntry getIDFEntryInList(int tagNum) {
        // Only the four IFD0 tags below, the Exif date tag and the GPS pointer are handled; any
        // other tag returns null.
        IDFEntry result = null;
        if (tagNum == TAG_ORIENTATION
                || tagNum == TAG_SOFTWARE
                || tagNum == TAG_MAKE
                || tagNum == TAG_MODEL) {
            result = searchIDFEntryInList(tagNum, list);
            if (result == null) {
                result = new IDFEntry();
                result.tagNum = tagNum;
                list.add(getInsertIndex(tagNum, list), result);
            }
        } else if (tagNum == TAG1_CREATE_DATE) {
            // The date tag lives in the Exif sub-IFD, so its pointer entry must exist first; a new
            // one is seeded with tag 0x9000 holding the ASCII bytes 0220 inline.
            IDFEntry exifEntry = searchIDFEntryInList(TAG_EXIF_OFFSET, list);
            if (exifEntry == null) {
                exifEntry = new IDFEntry();
                exifEntry.tagNum = TAG_EXIF_OFFSET;
                exifEntry.nComponent = 1;
                exifEntry.dataFormat = 4;
                exifEntry.list = new ArrayList<IDFEntry>();
                list.add(getInsertIndex(TAG_EXIF_OFFSET, list), exifEntry);
                IDFEntry tempEntry = new IDFEntry();
                tempEntry.tagNum = 0x9000;//0X9000版本号
                tempEntry.dataFormat = 7;//UNDEFINED
                tempEntry.nComponent = 4;
                tempEntry.values = new byte[4];
                tempEntry.values[0] = '0';
                tempEntry.values[1] = '2';
                tempEntry.values[2] = '2';
                tempEntry.values[3] = '0';
                exifEntry.list.add(getInsertIndex(0x9000, exifEntry.list), tempEntry);
            }
            result = searchIDFEntryInList(TAG1_CREATE_DATE, exifEntry.list);
            if (result == null) {
                result = new IDFEntry();
                result.tagNum = TAG1_CREATE_DATE;
                exifEntry.list.add(getInsertIndex(TAG1_CREATE_DATE, exifEntry.list), result);
            }
        } else if (tagNum == TAG_GPSINFO) {
            IDFEntry gpsEntry = searchIDFEntryInList(TAG_GPSINFO, list);
            if (gpsEntry == null) {
                gpsEntry = new IDFEntry();
                gpsEntry.tagNum = TAG_GPSINFO;
                gpsEntry.nComponent = 1;
                gpsEntry.dataFormat = 4;
                gpsEntry.list = new ArrayList<IDFEntry>();
                list.add(getInsertIndex(TAG_GPSINFO, list), gpsEntry);
            }
            // For GPS the pointer entry itself is returned, and setLocation fills its child list.
            result = gpsEntry;
        }
        return result;
    }

    /**
     * search IDF entry in list .
     * @return IDF entry with tagNumber in searchList
     */
    private IDFEntry searchIDFEntryInList(int tagNum, List<IDFEntry> searchList) {
        // Linear scan returning the first entry with the tag, or null; any duplicate after it is
        // never returned.
        int count = searchList.size();
        for (int i = 0; i < count; i++) {
            IDFEntry entry = searchList.get(i);
            if (entry.tagNum == tagNum) {
                return entry;
            }
        }
        return null;
    }

    /**
     * get index that IDF entry insert index .
     * @return index in searchList
     */
    private int getInsertIndex(int tagNum, List<IDFEntry> searchList) {
        // Returns the first position whose tag is not smaller, or the end. With tags 0x10F, 0x112
        // and a new 0x110 it returns 1, keeping ascending order when the list was already sorted.
        int count = searchList.size();
        for (int i = 0; i < count; i++) {
            IDFEntry entry = searchList.get(i);
            if (entry.tagNum >= tagNum) {
                return i;
            }
        }
        return count;
    }

    /**
     * analytical Exif header
     *
     * @return if app1Data is exif data , return true
     */
    private boolean analyticalExifHeader(byte[] app1Data) {
        // Any array of at least 10 bytes is accepted and copied as the header; the marker and
        // identifier bytes are not checked, only the TIFF header that follows.
        if (app1Data != null) {
            int length = app1Data.length;
            if (length >= EXIF_START_INDEX) {
                exifHead = new byte[EXIF_START_INDEX];
                System.arraycopy(app1Data, 0, exifHead, 0, EXIF_START_INDEX);
                return true;
            }
        }
        return false;
    }

    /**
     * analytical Exif body
     */
    private void analyticalExifBody(byte[] app1Data) {
        int length = app1Data.length;
        int startIndex = EXIF_START_INDEX;
        // The TIFF header starts at byte 10: a 4-byte byte-order mark and magic number, then a
        // 4-byte IFD0 offset that must equal 8; anything else leaves list empty.
        if (startIndex + 4 < length) {
            int littleEndianFlag = Exif.pack(app1Data, startIndex, 4, false);
            if (littleEndianFlag == (('I' << 24) | ('I' << 16) | (42 << 8) | (0)) || littleEndianFlag == (('M' << 24) | ('M' << 16) | (0 << 8) | (42))) {
                littleEndian = (littleEndianFlag == (('I' << 24) | ('I' << 16) | (42 << 8) | (0)));
                startIndex += 4;
                if (startIndex + 4 < length && Exif.pack(app1Data, startIndex, 4, littleEndian) == 8) {
                    startIndex += 4;
                    //Exif解析
                    ifdOffsets.add(startIndex);
                    int index = unpackIDFEntry(app1Data, length, startIndex, littleEndian, list);
                    // A truncated IFD0 discards everything parsed rather than keeping a partial
                    // list.
                    if (index == -1) {
                        list = new ArrayList<IDFEntry>();
                    }
                }
            }
        }
    }

    /**
     * Reads one IFD at startIndex into list and returns the index just past its last entry, or -1
     * when the data ends early; entries parsed before a failure stay in list. The bounds checks
     * use >=, so each demands at least one byte beyond the field being read.
     */
    private int unpackIDFEntry(byte[] app1Data, int length, int startIndex, boolean isIntelFormat, List<IDFEntry> list) {
        //实际起始索引大于数据长度时，返回结果
        if ((startIndex + 2) >= length) {
            return -1;
        }
        int ifdEntryCount = Exif.pack(app1Data, startIndex, 2, isIntelFormat);
        // More than 1024 entries is treated as corrupt data.
        if (ifdEntryCount > 1024) {
            return -1;
        }
        startIndex += 2;//处理了前两个字节表示的ifdEntry的个数
        for (int k = 0; k < ifdEntryCount; k++) {
            //实际起始索引大于数据长度时，返回结果
            if ((startIndex + 2) >= length) {
                return -1;
            }
            //Tag标示(2Bytes)
            int tagNumber = Exif.pack(app1Data, startIndex, 2, isIntelFormat);
            // MakerNote, the preview-thumbnail tag and tag 0 are skipped whole (12 bytes) and
            // never written back.
            if (tagNumber == TAG_MAKERNOTE || tagNumber == TAG_CASIOPREVIEWTHUMBNAIL || tagNumber == 0) {
                startIndex += 12;
                continue;
            } else {
                IDFEntry entry = new IDFEntry();
                entry.tagNum = tagNumber;
                startIndex += 2;
                //实际起始索引大于数据长度时，返回结果
                if ((startIndex + 2) >= length) {
                    return -1;
                }
                //Value format type(2Bytes)
                int dataFormatNum = Exif.pack(app1Data, startIndex, 2, isIntelFormat);
                // Types 1 to 12 are the only ones with a unit size in DATA_FORMAT_LENGTH; any
                // other type drops the entry.
                if (dataFormatNum < 1 || dataFormatNum >= 13) {
                    //格式不合法，跳过了12字节前的两个和后面的10个,以跳过该标签处理
                    startIndex += 10;
                    continue;
                }
                entry.dataFormat = dataFormatNum;

                startIndex += 2;
                //实际起始索引大于数据长度时，返回结果
                if ((startIndex + 4) >= length) {
                    return -1;
                }
                //Value component num(4Bytes)
                int nu = Exif.pack(app1Data, startIndex, 4, isIntelFormat);
                entry.nComponent = nu;

                startIndex += 4;
                //实际起始索引大于数据长度时，返回结果
                if ((startIndex + 4) >= length) {
                    return -1;
                }
                // Byte length is unit size times count; e.g. 3 RATIONALs (type 5, 8 bytes each)
                // give 24.
                int dataLen = DATA_FORMAT_LENGTH[dataFormatNum]*nu;
                entry.dataLen = dataLen;
                // Values over 4 bytes, and the three sub-IFD pointers, hold an offset in the
                // 4-byte field; entries that dealOffsetIDFEntry rejects are left out.
                if (dataLen > 4 || tagNumber == TAG_GPSINFO || tagNumber == TAG_EXIF_OFFSET || tagNumber == TAG_INTEROPOFFSET) {
                    int valuesOffset = Exif.pack(app1Data, startIndex, 4, isIntelFormat);
                    if (dealOffsetIDFEntry(app1Data, length, entry, valuesOffset)) {
                        list.add(entry);
                    }
                } else {
                    // Values of up to 4 bytes are kept raw in the file's byte order, which is how
                    // packIDFEntry writes them back.
                    byte[] value = new byte[]{app1Data[startIndex], app1Data[startIndex + 1], app1Data[startIndex + 2], app1Data[startIndex + 3]};
                    entry.values = value;
                    list.add(entry);
                }
                startIndex += 4;
            }
        }
        return startIndex;
    }

    private boolean dealOffsetIDFEntry(byte[] app1Data, int length, IDFEntry entry, int valuesOffset) {
        // Rejects offsets outside the data and entries that already carry inline values; the range
        // check happens before the offset is shifted by 10 to count from the start of the APP1
        // data rather than the TIFF header.
        if (valuesOffset <= 0 || valuesOffset >= length || entry.values != null) {
            return false;
        }
        //偏移从APP1头之后开始计算
        valuesOffset += EXIF_START_INDEX;
        // Sub-IFD addresses are recorded in ifdOffsets and an address seen before is refused,
        // which stops pointer cycles from recursing forever.
        if ((entry.tagNum == TAG_EXIF_OFFSET || entry.tagNum == TAG_INTEROPOFFSET || entry.tagNum == TAG_GPSINFO)
                && !ifdOffsets.add(valuesOffset)) {
            return false;
        }
        switch (entry.tagNum) {
            case TAG_EXIF_OFFSET:
                entry.list = new ArrayList<IDFEntry>();
                // The nested result index is ignored; a sub-IFD is kept when at least one entry
                // was read, even if its data ended early.
                unpackIDFEntry(app1Data, length, valuesOffset, littleEndian, entry.list);
                if (entry.list.size() <= 0) {
                    return false;
                }
                break;
            case TAG_INTEROPOFFSET:
                entry.list = new ArrayList<IDFEntry>();
                unpackIDFEntry(app1Data, length, valuesOffset, littleEndian, entry.list);
                if (entry.list.size() <= 0) {
                    return false;
                }
                break;
            case TAG_GPSINFO:
                entry.list = new ArrayList<IDFEntry>();
                unpackIDFEntry(app1Data, length, valuesOffset, littleEndian, entry.list);
                // Same handling as the Exif pointer: the GPS entry survives only with at least one
                // child entry.
                return entry.list.size() > 0;
            default:
                // Byte counts that are negative or run past the end of the data drop the entry.
                if (entry.dataLen < 0 || entry.dataLen > length - valuesOffset) {
                    return false;
                }
                //字符串类型时保留结束符
                try {
                    byte[] values;
                    // For ASCII the terminator is kept: declared bytes that already end in zero
                    // are copied as is, otherwise a zero just after them is included, giving
                    // dataLen + 1 bytes.
                    if (entry.dataFormat == 2 && app1Data[valuesOffset + entry.dataLen - 1] == 0) {
                        values = new byte[entry.dataLen];
                        System.arraycopy(app1Data, valuesOffset, values, 0, entry.dataLen);
                    } else if (entry.dataFormat == 2 && app1Data[valuesOffset + entry.dataLen] == 0) {
                        values = new byte[entry.dataLen+1];
                        System.arraycopy(app1Data, valuesOffset, values, 0, entry.dataLen+1);
                    } else {
                        values = new byte[entry.dataLen];
                        System.arraycopy(app1Data, valuesOffset, values, 0, entry.dataLen);
                    }
                    entry.offsetValues = values;
                } catch (Exception e) {
                    // An index past the array, such as reading the byte after a string that fills
                    // the data, drops the entry.
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * 初始化全零的字节数组
     */
    private byte[] getInitByte(int len) {
        // Returns a zero-filled array of len bytes; those zeros serve as padding and string
        // terminators throughout.
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            data[i] = 0;
        }
        return data;
    }

    private static void unpack(byte[] bytes, byte[] values, int len, int offset) {
        // Copies the first len bytes of values into bytes at offset, throwing if values is shorter
        // than len.
        System.arraycopy(values, 0, bytes, offset, len);
    }

    /**
     * 表示ExIF_DIR，或IFD字节块
     */
    private static class IDFEntry {
        /**
         * -1 marks fields not yet set; entries created by the setters always overwrite the tag
         * before use.
         */
        private int tagNum = -1;
        //数据类型
        private int dataFormat = -1;
        //数据的个数
        private int nComponent = -1;
        //数据长度，单位Byte
        private int dataLen = -1;
        //直接存放在条目中的值（不超过4字节）
        private byte[] values = null;
        //按偏移存放的值
        private byte[] offsetValues = null;
        /**
         * Child entries when this entry points to a sub-IFD (Exif, GPS or interoperability); they
         * are packed recursively in place of a value.
         */
        private List<IDFEntry> list = null;
    }

}
