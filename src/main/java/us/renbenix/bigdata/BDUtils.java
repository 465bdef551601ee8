/*
 * Gzips a log file into a copy beside it and reads the compressed bytes back, collects file paths
 * by extension, compresses a string in memory, checks file sizes against an upload threshold,
 * parses floats with a fallback and classifies the active network. getLogFromFile relies on
 * getGzipFromDataFile to create "<path>.gz" first. logFileSizeBigEnough reads its threshold from
 * the BDLogManager singleton. All methods are static and keep no state between calls, and most
 * failures are logged and turned into null, false or zero instead of being thrown.
 */
package us.renbenix.bigdata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import us.renbenix.bigdata.log.BDLogManager;
import us.renbenix.common.log.L;

public class BDUtils {
    public static final String NETWORK_TYPE_UNKNOWN = "unknown";
    public static final String NETWORK_TYPE_WIFI = "wifi";
    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_4G = "4G";

    /**
     * 压缩
     *
     * @throws IOException
     */
    public static boolean getGzipFromDataFile(String filePath) throws IOException {
        // Returns true only when filePath + ".gz" exists at the end; a missing source gives false
        // and creates nothing.
        boolean bFlag = false;

        File file = new File(filePath);
        if (!file.exists()) {
            L.i("file not exists");
            return bFlag;
        }

        // An existing .gz counts as done and is accepted at once, so the source is not read again
        // even if it changed since.
        String strGzipPath = filePath + ".gz";
        file = new File(strGzipPath);
        if (file.exists()) {
            L.i("gzip OK");
            bFlag = true;
            return bFlag;
        }

        // The source is decoded as UTF-8 and encoded back to UTF-8 by a writer, which keeps
        // surrogate pairs together, before it enters the gzip stream.
        BufferedReader in = null;
        FileOutputStream fos = null;
        Writer out = null;
        boolean bDone = false;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
            fos = new FileOutputStream(strGzipPath);
            out = new OutputStreamWriter(new BufferedOutputStream(new GZIPOutputStream(fos)), "UTF-8");

            int c;
            while ((c = in.read()) != -1) {
                out.write(c);
            }
            // Closing the outer stream flushes the buffer and lets GZIPOutputStream write its trailer;
            // without this the .gz would be incomplete.
            out.close();
            bDone = true;
        } finally {
            if (in != null) {
                try { in.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (!bDone) {
                if (out != null) {
                    try { out.close(); } catch (IOException e) { e.printStackTrace(); }
                }
                if (fos != null) {
                    try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
                }
                new File(strGzipPath).delete();
            }
        }

        file = new File(strGzipPath);
        if (file.exists()) {
            L.i("gzip OK");
            bFlag = true;
        }

        return bFlag;
    }

    /**
     * 读文件
     */
    public static byte[] getLogFromFile(String filePath) {
        // Returns the whole compressed content of filePath + ".gz", or null when the path is null,
        // the source is missing, compression fails or the .gz can't be read. As a side effect, the
        // call leaves the .gz on disk beside the source.
        byte[] buffer = null;

        if (filePath == null) {
            L.e("log file not exist");
            return buffer;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            L.e("log file not exist: " + filePath);
            return buffer;
        }

        String strGzipPath = filePath + ".gz";
        try {
            boolean bOk = getGzipFromDataFile(filePath);
            if (!bOk) {
                L.e("log gzip file not exist");
                return buffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return buffer;
        }
        file = new File(strGzipPath);
        if (!file.exists()) {
            L.e("log.gz file not exist");
            return buffer;
        }

        try {
            RandomAccessFile f = new RandomAccessFile(file, "r");
            buffer = new byte[(int) f.length()];
            f.read(buffer);
            f.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /***
     * 获取文件列表
     *
     * @param strPath    文件夹路径
     * @param extension  后缀
     * @param isRecurve  true:递归  false:非递归
     */
    public static List<String> getListFiles(String strPath, String extension, boolean isRecurve) {
        // Collects absolute paths under strPath whose extension equals the one given; a null or
        // empty extension keeps every file, and a strPath naming a single file checks just that
        // file.
        List<String> lstFileNames = new ArrayList<String>();
        File f = new File(strPath);
        return listFile(lstFileNames, f, extension, isRecurve);
    }

    /***
     * 获取文件列表
     *
     * @param lstFileNames  文件列表
     * @param f 文件夹路径
     * @param extension  后缀
     * @param isRecurve  true:递归  false:非递归
     */
    private static List<String> listFile(List<String> lstFileNames, File f, String extension, boolean isRecurve) {
        if (f.isDirectory()) {
            File[] t = f.listFiles();
            for (int i = 0; i < t.length; i++) {
                // Without recursion only plain files of the top directory are visited and
                // subdirectories are skipped; with recursion every entry is walked, at any depth.
                if (isRecurve || t[i].isFile()) { // 是否递归
                    listFile(lstFileNames, t[i], extension, isRecurve);
                }
            }
        } else {
            String strFileName = f.getAbsolutePath();

            if (extension == null || extension.equals("")) {
                lstFileNames.add(strFileName);
            } else {
                // The extension is the text after the last dot of the absolute path, compared
                // case-sensitively and without the dot: "/logs/a.log" matches "log" but not "LOG"
                // or ".log".
                int begIndex = strFileName.lastIndexOf("."); // 最后一个.(即后缀名前面的.)的索引
                String tempName = "";

                if (begIndex != (-1)) { // 防止是文件但却没有后缀名结束的文件
                    tempName = strFileName.substring(begIndex + 1, strFileName.length());
                    if (tempName.equals(extension)) {
                        lstFileNames.add(strFileName);
                    }
                }
            }
        }// end of else

        return lstFileNames;
    }

    /**
     * 将string转化为GZip压缩后的byte[]
     *
     * @throws IOException
     */
    public static byte[] compress(String str) throws IOException{
        // Null or empty input gives null rather than an empty gzip stream.
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("utf-8"));
        // close writes the gzip trailer into out, which must happen before toByteArray or the
        // returned bytes would be cut short.
        gzip.close();
        return out.toByteArray();
    }

    /**
     * 取指定文件File的大小
     */
    public static int getFileSize(File f) {
        // Uses available() on a freshly opened stream as the size in bytes; a missing or
        // unreadable file throws while opening and yields 0.
        FileInputStream fis = null;
        int nFileSize = 0;
        try {
            fis = new FileInputStream(f);
            if (f.exists()) {
                nFileSize = fis.available();
                fis.close();
                L.i(" log file size: " + nFileSize);
            }
        } catch (IOException e) {
            e.printStackTrace();
            nFileSize = 0;
        }
        return nFileSize;
    }

    /**
     * Returns true when logPath/strFileName is larger than the manager's upload size times 1024
     * bytes, so that size is treated as kilobytes: with 2.5 the limit is 2560, so a 2561-byte file
     * gives true and a 2560-byte file gives false. A missing file also gives true, and a read
     * error gives false.
     */
    public static boolean logFileSizeBigEnough(String logPath, String strFileName) {
        boolean bUpload = false;

        String strFilePath = logPath + File.separator + strFileName;
        float nMaxUploadSize = BDLogManager.getInstance().getUploadSize();

        File file = null;
        try {
            file = new File(strFilePath);
            if (!file.exists()) {
                L.i(" log file not exist ");
                return true;
            }

            FileInputStream fis = new FileInputStream(file);
            int nFileSize = fis.available();
            fis.close();
            L.i(" log file size: " + nFileSize);

            if (nFileSize > nMaxUploadSize * 1024) {
                bUpload = true;
                L.i("----------------------------------> uploadFile ");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bUpload;
    }

    /**
     * Any parse failure, including null or text such as "abc", leaves defValue; "1.5" gives 1.5f.
     */
    public static float string2Float(String s, float defValue) {
        float ret = defValue;
        try {
            ret = Float.valueOf(s);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * A null NetworkInfo (no active network) and any type other than Wi-Fi or mobile give unknown;
     * mobile subtypes are grouped by generation.
     */
    @SuppressWarnings("deprecation")
    public static String getNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        String ret = NETWORK_TYPE_UNKNOWN;
        if (networkInfo == null) {
            return ret;
        }

        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            ret = NETWORK_TYPE_WIFI;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            int subType = networkInfo.getSubtype();
            // Any subtype not listed falls through to unknown.
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case 7: // TelephonyManager.NETWORK_TYPE_1xRTT
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case 11:// TelephonyManager.NETWORK_TYPE_IDEN
                    ret = NETWORK_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B
                case 14://TelephonyManager.NETWORK_TYPE_EHRPD
                case 15://TelephonyManager.NETWORK_TYPE_HSPAP
                    ret = NETWORK_TYPE_3G;
                    break;
                case 13: //TelephonyManager.NETWORK_TYPE_LTE
                    ret = NETWORK_TYPE_4G;
                    break;
                case 0://TelephonyManager.NETWORK_TYPE_UNKNOWN
                default:
                    ret = NETWORK_TYPE_UNKNOWN;
                    break;
            }
        } else {
            ret = NETWORK_TYPE_UNKNOWN;
        }
        return ret;
    }
}
