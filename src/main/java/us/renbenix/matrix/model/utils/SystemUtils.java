/*
 * Gathers device and SIM identifiers, locale checks, default handler package names, the list of
 * installed non-system apps, request URL and signature strings, storage paths, the build channel
 * and asset text. Several identifier getters branch on AFTER_MARSHMALLOW, which is fixed once at
 * class load, and use the build serial on API 23 and later. Signing runs from getSigByParamMap,
 * which turns the map into key=value strings, into getSigByParamList, which sorts and joins them
 * before hashing with the secret. The only shared mutable state is lastClickTime, read and written
 * under the class lock in isFastClick.
 */
package us.renbenix.matrix.model.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import us.renbenix.common.utils.MD5;

public class SystemUtils {
	
	public static final int MARSHMALLOW = 23;
	/**
	 * Evaluated once when the class loads, so every branch below sees the same value for the life
	 * of the process.
	 */
	public final static boolean AFTER_MARSHMALLOW = Build.VERSION.SDK_INT >= MARSHMALLOW;

	/**
	 * Before Marshmallow returns the device IMEI; from Marshmallow on returns
	 * the serial number (or a random string if it is empty)
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		String imei;
		// On API 23 and later the result is the build serial, or a fresh random fallback, so it is
		// not a telephony identifier there.
		if (AFTER_MARSHMALLOW) {
			imei = getSerialNumber();
		} else {
			imei = getSystemIMEI(context);
		}
		return imei;
	}

	private static String getSystemIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imeistring;
		if (tm == null) {
			imeistring = "";
		} else {
			imeistring = tm.getDeviceId();
			// Any id of five characters or fewer is treated as absent and reported as an empty
			// string, never null.
			if (imeistring == null || imeistring.length() <= 5) {
				imeistring = "";
			}
		}
		return imeistring;
	}

	/**
	 * SIM运营商代码 (MCC + MNC)
	 * 
	 * @param con
	 * @return
	 */
	public static String getIMSI(Context con) {
		return getSystemIMSI(con);
	}
	
	private static String getSystemIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsistring;
		if (tm == null) {
			imsistring = "";
		} else {
			imsistring = tm.getSimOperator();
			// Only operator codes longer than five characters survive; a five-character value such
			// as "12345" is blanked here, so the MCC and MNC helpers then return "".
			if (imsistring == null || imsistring.length() <= 5) {
				imsistring = "";
			}
		}
		return imsistring;
	}

	public static String getMCC(Context context) {
		String mcc;
		if (AFTER_MARSHMALLOW) {
			// On API 23 and later this returns the serial number rather than a three-character
			// code.
			mcc = getSerialNumber();
		} else {
			mcc = getMCCByIMMSI(context);
		}
		return mcc;
	}
	
	private static String getMCCByIMMSI(Context context){
		String imsi = getIMSI(context);
		String mcc = "";
		if (imsi != null && imsi.length() >= 3) {
			// Takes the first three characters, e.g. "460001" gives "460".
			mcc = imsi.substring(0, 3);
		}
		return mcc;
	}

	public static String getMNC(Context context) {
		return AFTER_MARSHMALLOW ? getSerialNumber() : getMNCByIMMSI(context);
	}
	
	private static String getMNCByIMMSI(Context context){
		String imsi = getIMSI(context);
		String mnc = "";
		if (imsi != null && imsi.length() >= 5) {
			// Takes the fourth and fifth characters, e.g. "460001" gives "00".
			mnc = imsi.substring(3, 5);
		}
		return mnc;
	}

	/**
	 * 是否是大陆使用者
	 * 
	 * @param con
	 * @return
	 */
	public static boolean isMainLandUser(Context con) {
		boolean bret = false;
		String imsi = getIMSI(con);
		String mcc = "";
		if (imsi != null && imsi.length() >= 3) {
			mcc = imsi.substring(0, 3);
		}
		// Either check alone is enough: an MCC of "460" or a default locale equal to zh_CN returns
		// true.
		if (mcc.equals("460")
				|| Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)) {
			bret = true;
		}
		return bret;
	}

	/**
	 * 当前系统语言是否是中文大陆
	 * 
	 * @return
	 */
	public static boolean isZhCn() {
		Locale locale = Locale.getDefault();
		// Builds "language_country" and compares it case-insensitively with "zh_cn", so zh_TW
		// gives "zh_tw" and returns false.
		String language = String.format("%s_%s", locale.getLanguage(),
				locale.getCountry());
		return language.toLowerCase(Locale.ENGLISH).equals(
				Locale.CHINA.toString().toLowerCase(Locale.ENGLISH));
	}

	public static String getSerialNumber() {
		String SerialNumber = Build.SERIAL;
		if (TextUtils.isEmpty(SerialNumber)) {
			// A new random suffix is drawn on each call, so this fallback value differs between
			// calls.
			SerialNumber = "UNKNOWN" + getRandomString();
		}
		return SerialNumber;
	}

	public static String getRandomString() {
		int radom = new Random().nextInt(100000000);
		// Pads to eight digits by turning the leading spaces into zeros, e.g. 42 becomes "
		// 42" and then "00000042".
		String Ranstr = String.format(Locale.ENGLISH, "%8d", radom).replace(
				' ', '0');
		return Ranstr;
	}

	public static String getTopActivity(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the most recent task and returns its top activity's class name, or "" when
        // the list is null or empty.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
            return runningTaskInfo.get(0).topActivity.getClassName().toString();
        }
        return "";

	}
	
	
	
	public static String getSystemCameraPackageName(Context ct){
		String ACTION_IMAGE_CAPTURE_PackageName ="";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Returns the package that resolves the capture intent, or "" when nothing resolves; the
		// found name is also logged at error level.
		final ResolveInfo mInfo = ct.getPackageManager().resolveActivity(
				intent, 0);
		if (mInfo != null) {
			ACTION_IMAGE_CAPTURE_PackageName = mInfo.activityInfo.packageName;
			Log.e("ACTION_IMAGE_CAPTURE",ACTION_IMAGE_CAPTURE_PackageName);
		}
		return ACTION_IMAGE_CAPTURE_PackageName;
	}
	
	public static String getSystemCallPackageName(Context ct){
		String ACTION_CALL_PackageName ="";
		Intent intent = new Intent(Intent.ACTION_DIAL);
		final ResolveInfo mInfo = ct.getPackageManager().resolveActivity(intent, 0);
		if (mInfo != null) {
			ACTION_CALL_PackageName = mInfo.activityInfo.packageName;
			Log.e("ACTION_CALL", ACTION_CALL_PackageName);
		}
		return ACTION_CALL_PackageName;
	}
	
	public static String getSystemMessagePackageName(Context ct){
		String ACTION_SEND_PackageName ="";
		Uri uri = Uri.parse("smsto:");  
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		// Uses an "smsto:" URI with only default-category activities, so the result is the package
		// that would handle composing a text.
		final ResolveInfo mInfo = ct.getPackageManager().resolveActivity(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (mInfo != null) {
			ACTION_SEND_PackageName = mInfo.activityInfo.packageName;
			Log.e("ACTION_SEND", ACTION_SEND_PackageName);
		}
		return ACTION_SEND_PackageName;
	}
	
	
	public static List<AppInfo> getLocalAppList(Context context) {  
        List<AppInfo> appInfoList = new ArrayList<AppInfo>();  
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);   
        for (int i = 0; i < packageInfoList.size(); i++) {   
            PackageInfo pak = packageInfoList.get(i);  
            AppInfo mAppInfo = new AppInfo();  
            mAppInfo.packageName = pak.packageName;  
            // The label is loaded for every package, including the system ones the flag check
            // below discards.
            mAppInfo.appName = pak.applicationInfo.loadLabel(context.getPackageManager()).toString();  
            mAppInfo.versionCode = pak.versionCode;  
  
            // Keeps only packages without FLAG_SYSTEM, so preinstalled system apps are left out of
            // the result.
            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {  
               appInfoList.add(mAppInfo);  
            }  
  
        }  
        return appInfoList;   
    }  
	/**
	 * 计算Get传输的签名，形式如url?sig=xxxx
	 * 
	 * @param params
	 * @return
	 */
	public static String getSigByParamMap(Map<String, String> params,String secret)
			throws UnsupportedEncodingException {
		List<String> paramList = new ArrayList<String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			StringBuilder pair = new StringBuilder();
			// Only values are URL-encoded, keys go in as they are; e.g. value "a b" becomes "a+b",
			// giving the pair "k=a+b".
			pair.append(entry.getKey()).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			paramList.add(pair.toString());
		}
		return getSigByParamList(paramList,secret);
	}

	/**
	 * 计算Get传输的签名，形式如url?sig=xxxx
	 * 
	 * @param params
	 * @return
	 */
	public static String getSigByParamList(List<String> params,String secret) {
		if (params != null && params.size() > 0) {
			// sort
			Collections.sort(params, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareTo(rhs);
				}
			});

			StringBuffer totalString = new StringBuffer();
			for (String param : params) {
				// Pairs are joined with no separator, e.g. ["b=2","a=1"] becomes "a=1b=2" before
				// hashing.
				totalString.append(param);
			}

			try {
				// If the encoding exception is caught, control falls through and the method
				// returns "", the same as for a null or empty list.
				return MD5.renbenixMD5(totalString.toString(),
						secret);
			} catch (UnsupportedEncodingException e) {
			}
		}
		return "";
	}

	/**
	 * Get the page request url of Get mode
	 * 
	 * @param address
	 * @param params
	 * @return
	 */
	public static String getUrl(String address, Map<String, String> params)
			throws UnsupportedEncodingException {
		// The address must be non-empty, because both branches read its last character.
		StringBuilder sb = new StringBuilder(address); // Add additional parameters
		int len = sb.length();
		if (params != null && params.size() > 0) {
			// Picks the separator: after an existing query a '&' is added unless the address
			// already ends in '?' or '&'; with no query a '?' is added.
			if (address.contains("?")) {
				if (sb.charAt(sb.length() - 1) == '?'
						|| sb.charAt(sb.length() - 1) == '&') {
					// no need to append
				} else {
					sb.append('&');
				}
			} else {
				if (sb.charAt(sb.length() - 1) == '?') {
					// no need to append
				} else {
					sb.append('?');
				}
			}
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(entry.getKey());
				sb.append('=');
				String value = entry.getValue();
				// Values are appended without URL encoding, and a null value leaves just "key=".
				if (value != null) {
					sb.append(entry.getValue());
				}
				sb.append('&');
			}

			sb.deleteCharAt(sb.length() - 1);
		} else {
			if (sb.charAt(len - 1) == '?') {
				sb.deleteCharAt(len - 1);
			}
		}
		return sb.toString();
	}

	public static String GetMatrixPhotoDir() {
		String Dir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
				.getAbsolutePath()
				+ File.separator;
		return Dir;
	}

	public static String GetAppDownDir(Context ctx) {
		// 外部直接访问目录
		String Dir = Environment.getExternalStoragePublicDirectory(
				Environment.MEDIA_MOUNTED).getAbsolutePath()
				+ File.separator + "Matrixdownload/";
		File destDir = new File(Dir);
		// Creates the folder on demand, so GetDownSavePath also has this side effect; the mkdirs
		// result is not checked.
		if(!destDir.exists()){
			destDir.mkdirs();
		}
		return Dir;
	}

	public static String GetDownSavePath(Context ctx, String url) {
		if (TextUtils.isEmpty(url))
			return null;
		String DirPath = GetAppDownDir(ctx);
		// The file name is the URL's hashCode, which can be negative, e.g. "-12345.apk", and URLs
		// with equal hashes share one path.
		String AppName = DirPath + url.hashCode() + ".apk";
		return AppName;
	}
	
	public static String GetChannel(Context context) {  
		String CHANNEL = "UNKNOWN";
        try {  
            PackageManager pm = context.getPackageManager();  
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),  
                    PackageManager.GET_META_DATA);  
            // Any failure, including missing meta-data, leaves "UNKNOWN"; meta-data without a
            // CHANNEL entry yields null.
            CHANNEL = appInfo.metaData.getString("CHANNEL");  
        } catch (Exception e) {
        	
        }  
        return CHANNEL;  
    }  

	// 读取Assets下文件到字符串
	public static String getAssetsFileContent(Context context, String filename)
			throws IOException {
		BufferedReader in = null;
		String line = null;
		StringBuilder sb = new StringBuilder();
		try {
			in = new BufferedReader(new InputStreamReader(context.getAssets()
					.open(filename), "utf-8"));
			// Every line, including the last, is followed by '\n', so "a\r\nb" reads back as
			// "a\nb\n".
			while ((line = in.readLine()) != null) {
				sb.append(line);
				sb.append('\n');
			}
		} finally {
			// The reader is closed even when reading fails, and the IOException still reaches the
			// caller.
			if (in != null) {
				in.close();
			}
		}
		return sb.toString();
	}

	private static long lastClickTime;

	// 防止快速连续点击触发多次事件  
	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// A rejected click does not update lastClickTime, so the 500 ms window counts from the
		// last accepted click: clicks at 0, 300 and 600 ms give false, true, false.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
