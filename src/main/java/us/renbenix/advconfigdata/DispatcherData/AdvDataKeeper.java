/*
 * Keeps the ad configuration JSON that is stored under the app's files directory and turns it into
 * AdvItem lists and single settings. Every reader goes through getAdvDataJson and getAdvData,
 * which reload the file only when mCacheDirty is set. saveAdvData, resetAdvDataVersion and
 * clearAdvData write or delete the file and set that flag, so the next read picks up the change.
 * getItems filters one area's ads by time window, user type, new-user window, cron plan, installed
 * packages and click type, builds display fields, chooses an image URL for this screen and then
 * sorts. getPreloadImageItems collects image, icon and api URLs to fetch ahead of time.
 */
package us.renbenix.advconfigdata.DispatcherData;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.AdvImageDownloader;
import us.renbenix.advconfigdata.AdvStaticKey;
import us.renbenix.advconfigdata.Utils.AdvUtils;
import us.renbenix.advconfigdata.crontab.CrontabEntryBean;
import us.renbenix.advconfigdata.crontab.CrontabParser;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.common.utils.FileUtils;
import us.renbenix.common.utils.MathUtils;
import us.renbenix.common.utils.TimeUtils;

public class AdvDataKeeper {
    /**
     * Lower and upper bounds that getAdvDataUpdateInterval passes to MathUtils.clamp, whether the
     * value comes from the config default or from the "interval" key.
     */
    private static final long MIN_UPDATE_INTERVAL = 300;
    private static final long MAX_UPDATE_INTERVAL = 7200;
    /**
     * Three days counted in seconds (3 * 24 * 3600 = 259200). It is compared with the current
     * stamp divided by 1000 minus the stored init stamp.
     */
    private static final long NEW_USER_INTERVAL = 3 * 24 * 3600;
    /**
     * Appended to the absolute files-dir path by every read, write and delete, so all of them
     * touch the same single file.
     */
    private static final String LOCAL_RELATIVE_PATH = "/adv/adv_data.json";

    /**
     * Used for the files directory, screen metrics, installed-package checks, net type and the
     * image cache path.
     */
    private Context mContext;
    // 广告数据的数组是 forceSingle 优先，其次按照priority的降序排列，
    // 若相同则按照activeTime的降序排列
    private AdvItemComparator mAdvItemComparator;
    /**
     * Raw text of the last load. It is "" when the file is missing or unreadable, and stays null
     * until getAdvData first runs.
     */
    private String mAdvDataCache;
    /**
     * Parsed form of mAdvDataCache, or null when that text is empty or not valid JSON.
     * getAdvDataJson hands out this same object, and resetAdvDataVersion edits it in place.
     */
    private JSONObject mAdvJsonCache;
    /**
     * Starts true so that the first access loads the file. getAdvData clears it and each write or
     * delete sets it again.
     */
    private AtomicBoolean mCacheDirty = new AtomicBoolean(true);
    private CrontabParser mCrontabParser;
    /**
     * Read once at construction. Image ratio matching and zoom choice use these values, so later
     * size changes are not seen.
     */
    private int mScreenWidthPixels;
    private int mScreenHeightPixels;

    public AdvDataKeeper(Context appContext) {
        this.mContext = appContext;
        this.mAdvItemComparator = new AdvItemComparator();
        this.mCrontabParser = new CrontabParser();
        this.mScreenWidthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        this.mScreenHeightPixels = mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sorts forceSingle items first, then higher priority, then later activeTime. For example, A
     * (forceSingle, priority 1) against B (not forced, priority 5): rhs is not forced and lhs is,
     * so the result is -1 and A comes first.
     */
    private static class AdvItemComparator implements Comparator<AdvItem> {
        @Override
        public int compare(AdvItem lhs, AdvItem rhs) {
            if (rhs.forceSingle) {
                return lhs.forceSingle ? compareDouble(lhs, rhs) : 1;
            } else {
                return lhs.forceSingle ? -1 : compareDouble(lhs, rhs);
            }
        }

        private int compareDouble(AdvItem lhs, AdvItem rhs) {
            // rhs and lhs are swapped in both compares to get descending order: priorities 3 and 2
            // put the 3 first, and with equal priorities the larger activeTime comes first.
            int priorityValue = Double.compare(rhs.priority, lhs.priority);
            return priorityValue != 0
                    ? priorityValue
                    : Long.compare(rhs.activeTime, lhs.activeTime);
        }
    }

    /**
     * Returns a fresh empty list when there is no parsed data or nothing matches. A parse
     * exception is reported through onParseAdvError, but the items parseJsonToList had already
     * appended stay in the list and are still sorted and returned.
     */
    public List<AdvItem> getItems(String guid) {
        JSONObject jsonObject = getAdvDataJson();
        if (jsonObject == null) {
            return new ArrayList<AdvItem>();
        }

        List<AdvItem> totalItems = new ArrayList<AdvItem>();
        try {
            parseJsonToList(jsonObject, guid, totalItems);
        } catch (Exception e) {
            AdvConfigManager.getInstance().getAdvConfig().getLifecycleListener().onParseAdvError();
        }
        if (totalItems.isEmpty()) {
            return new ArrayList<AdvItem>();
        }

        // 按照 降序；forceSingle > priority > activeTime
        Collections.sort(totalItems, mAdvItemComparator);

        return totalItems;
    }

    /**
     * Each guid is parsed on its own. An exception for one guid is swallowed, the items it already
     * added are kept, and the loop moves on. A guid listed twice yields duplicates, and the result
     * is not sorted.
     */
    public List<AdvItem> getPreloadImageItems(List<String> guidList, boolean checkActiveTime) {
        JSONObject jsonObject = getAdvDataJson();
        if (jsonObject == null) {
            return new ArrayList<AdvItem>();
        }

        List<AdvItem> totalItems = new ArrayList<AdvItem>();
        if (guidList == null || guidList.size() <= 0) {
            return totalItems;
        }

        for (String guid : guidList) {
            try {
                parsePreloadJsonImageToList(jsonObject, guid, totalItems, checkActiveTime);
            } catch (Exception e) {

            }
        }

        return totalItems;
    }

    /**
     * The version only counts when data.language equals the default Locale's toString, ignoring
     * case (so "zh_cn" matches zh_CN). Otherwise, or when "data" is missing, the result is 0.
     */
    public int getAdvDataVersion() {
        int version = 0;
        JSONObject jsonObject = getAdvDataJson();
        if (jsonObject != null) {
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                String local = Locale.getDefault().toString(); // 语言_国家， 例如：zh_CN
                String content = data.optString("language");
                version = content == null || !content.equalsIgnoreCase(local) ? 0 : data.optInt("version", 0);
            } catch (Exception ignore) {
            }
        }

        return version;
    }

    /**
     * Falls back to defaultValue when there is no parsed data, no "data" object, or the key is
     * absent or not a boolean.
     */
    public boolean getAdvControlBoolean(String key,boolean defaultValue) {
        JSONObject jsonObject = getAdvDataJson();
        if (jsonObject != null) {
            boolean value = defaultValue;
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                value = data.optBoolean(key,defaultValue);
            } catch (Exception ignore) {
            }
            defaultValue = value;
        }
        return defaultValue;
    }

    /**
     * Same lookup as the overload above, with false as the fallback.
     */
    public boolean getAdvControlBoolean(String key) {
        JSONObject jsonObject = getAdvDataJson();
        boolean result = false;
        if (jsonObject != null) {
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                result = data.optBoolean(key,false);
            } catch (Exception ignore) {
            }
        }

        return result;
    }


    /**
     * Returns def when there is no parsed data, no "data" object, or the key is missing or not an
     * int.
     */
    public int getAdvControlInt(String key, int def){
        int result = def;
        JSONObject jsonObject = getAdvDataJson();
        if (jsonObject != null) {
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                result = data.optInt(key, def);
            } catch (Exception ignore) {
            }
        }

        return result;
    }

    /**
     * Re-serialises the cached object rather than returning the file text; null when nothing
     * parsed.
     */
    public String TestGetAdvDataJosn() {
        JSONObject jsonObject = getAdvDataJson();
        return jsonObject == null ? null : jsonObject.toString();
    }

    /**
     * True only when some ad in an area whose guid is in guidList has an advId equal to advId. Any
     * missing guid, advList or advId in the scanned areas throws, and the catch turns the answer
     * to false.
     */
    public boolean isAdvIdExists(List<String> guidList, String advId) {
        JSONObject jsonObject = getAdvDataJson();
        if (jsonObject == null || advId == null || advId.isEmpty() || guidList == null || guidList.isEmpty()) {
            return false;
        }

        boolean ret = false;
        try {
            JSONArray areaJsonArray = jsonObject.getJSONObject("data").getJSONArray("areaList");
            for (int h = 0; h < areaJsonArray.length(); ++h) {
                JSONObject areaJsonItem = areaJsonArray.getJSONObject(h);
                String areaGuid = areaJsonItem.getString("guid");
                // Areas not in guidList are skipped only while no match has been found; once ret
                // is true the loop goes on through later areas.
                if (!guidList.contains(areaGuid) && !ret) {
                    continue;
                }

                JSONArray advJsonArray = areaJsonItem.getJSONArray("advList");
                for (int j = 0; j < advJsonArray.length(); ++j) {
                    JSONObject advJsonItem = advJsonArray.getJSONObject(j);
                    String advIdValue = advJsonItem.getString("advId");

                    if (advId.equals(advIdValue)) {
                        ret = true;
                        break;
                    }
                }
            }
        } catch (Exception ignore) {
            // A JSON error reached after an earlier match still overrides that match with false.
            ret = false;
        }
        return ret;
    }

    /**
     * Starts from the configured default and replaces it with data.interval when present. With the
     * 300/7200 bounds, an interval of 60 becomes 300 and 10000 becomes 7200.
     */
    long getAdvDataUpdateInterval() {
        long result = AdvConfigManager.getInstance().getAdvConfig().getDefaultUpdateInterval();
        JSONObject jsonObject = getAdvDataJson();
        if (jsonObject == null) {
            result = MathUtils.clamp(result, MIN_UPDATE_INTERVAL, MAX_UPDATE_INTERVAL);
            return result;
        }

        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            result = dataObject.optLong("interval", result);
            result = MathUtils.clamp(result, MIN_UPDATE_INTERVAL, MAX_UPDATE_INTERVAL);
        } catch (Exception ignore) {
            // do nothing
        }
        return result;
    }

    /**
     * Loads if dirty first. A successful parse already implies non-empty text, so this is true
     * exactly when the JSON cache is set.
     */
    boolean hasAdvData() {
        getAdvData();
        return mAdvJsonCache != null && !mAdvDataCache.isEmpty();
    }

    /**
     * Returns the cache object itself, not a copy, so callers share its state with every other
     * reader.
     */
    JSONObject getAdvDataJson() {
        getAdvData();
        return mAdvJsonCache;
    }

    /**
     * Synchronized, and compareAndSet lets only one load run for each dirty mark. The flag is
     * cleared before reading, so a failed read is not retried until a later write or delete sets
     * it again.
     */
    synchronized String getAdvData() {
        if (mCacheDirty.compareAndSet(true, false)) {
            String localAdvDataPath = mContext.getFilesDir().getAbsolutePath() + LOCAL_RELATIVE_PATH;
            try {
                // The String(byte[]) constructor decodes with the platform default charset.
                mAdvDataCache = new String(FileUtils.getFileData(localAdvDataPath));
            } catch (Exception e) {
                // A missing file is the normal empty state; onReadAdvCacheFileError fires only
                // when the file exists but could not be read.
                mAdvDataCache = "";
                File fileExists = new File(localAdvDataPath);
                if (fileExists.exists()) {
                    AdvConfigManager.getInstance().getAdvConfig().getLifecycleListener().onReadAdvCacheFileError();
                }
            }

            // Invalid JSON leaves the raw text in mAdvDataCache but nulls the parsed cache, so
            // hasAdvData and all JSON readers see no data.
            if (mAdvDataCache.isEmpty()) {
                mAdvJsonCache = null;
            } else {
                try {
                    mAdvJsonCache = new JSONObject(mAdvDataCache);
                } catch (JSONException e) {
                    mAdvJsonCache = null;
                }
            }
        }

        return mAdvDataCache;
    }

    /**
     * The dirty flag is set only after a successful write. On an IOException the previous cache is
     * kept and false is returned.
     */
    synchronized boolean saveAdvData(byte[] content) {
        String localAdvDataPath = mContext.getFilesDir().getAbsolutePath() + LOCAL_RELATIVE_PATH;
        boolean ret = true;
        try {
            FileUtils.saveFile(content, localAdvDataPath);
            mCacheDirty.set(true);
        } catch (IOException e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Zeroes data.version and rewrites the whole object as UTF-8, so getAdvDataVersion returns 0
     * after the reload. Nothing is written when the version is already 0.
     */
    public synchronized void resetAdvDataVersion() {
        JSONObject jsonObject = getAdvDataJson();
        if (jsonObject != null) {
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                int orgVersion = data.optInt("version", 0);
                if (orgVersion != 0) {
                    data.put("version", 0);
                    String localAdvDataPath = mContext.getFilesDir().getAbsolutePath() + LOCAL_RELATIVE_PATH;
                    FileUtils.saveFile(jsonObject.toString().getBytes("utf-8"), localAdvDataPath);
                    // Set after the write so the next reader reloads from the file instead of
                    // using the object edited in place.
                    mCacheDirty.set(true);
                }
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * The result of delete is ignored. Marking the cache dirty makes the next read see "" and a
     * null JSON cache.
     */
    synchronized void clearAdvData() {
        String localAdvDataPath = mContext.getFilesDir().getAbsolutePath() + LOCAL_RELATIVE_PATH;
        try {
            File fileExists = new File(localAdvDataPath);
            fileExists.delete();
            mCacheDirty.set(true);
        } catch (Exception ignore) {}
    }

    /**
     * Walks every area whose guid equals guid. Expired ads are dropped. With checkActiveTime set,
     * ads already active are dropped too, so only future ones are preloaded: with now 1000,
     * activeTime 900 is skipped and 1500 is kept. A missing activeTime defaults to Long.MAX_VALUE
     * and is kept.
     */
    private void parsePreloadJsonImageToList(JSONObject jsonObject, String guid, List<AdvItem> totalItems, boolean checkActiveTime) throws JSONException {
        JSONObject data = jsonObject.getJSONObject("data");
        JSONArray areaJsonArray = data.getJSONArray("areaList");
        for (int h = 0; h < areaJsonArray.length(); ++h) {
            JSONObject areaJsonItem = areaJsonArray.getJSONObject(h);
            String areaGuid = areaJsonItem.getString("guid");
            if (!areaGuid.equals(guid)) {
                continue;
            }

            JSONArray advJsonArray = areaJsonItem.getJSONArray("advList");
            for (int j = 0; j < advJsonArray.length(); ++j) {
                JSONObject advJsonItem = advJsonArray.getJSONObject(j);
                // Divided by 1000 to match the unit of the expireTime and activeTime values.
                long currentStamp = TimeUtils.currentTimeMillisInLocal() / 1000;
                long expireStamp = advJsonItem.optLong("expireTime", Long.MAX_VALUE);
                if (currentStamp > expireStamp) {
                    continue;
                }

                if (checkActiveTime) {
                    // 只预加载尚未激活的广告
                    long activeTime = advJsonItem.optLong("activeTime", Long.MAX_VALUE);
                    if (currentStamp > activeTime) {
                        continue;
                    }
                }

                // Ads without an advData object cannot give a URL and are skipped here rather than
                // throwing.
                JSONObject advJsonItemDesc = advJsonItem.optJSONObject("advData");
                if (advJsonItemDesc == null) {
                    continue;
                }


                String clickType = advJsonItemDesc.optString("clickType", "urlLink");
                //广告默认配置是clickUrl 若有其他类型可覆盖
                if ("apiLink".equals(clickType)) {
                    String url = advJsonItemDesc.optString("clickUrl",null);
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            StringBuilder link = new StringBuilder();
                            link.append("callApi://")
                                .append(AdvConfigManager.getInstance().GetJumpKey())
                                .append("/adv?")
                                .append("link=")
                                .append(URLEncoder.encode(url,"utf-8"));
                            AdvItem item = getPreload(link.toString(),guid,
                                advJsonItemDesc.optInt("nonWifiPicPreload", 0));
                            if (item != null) {
                                totalItems.add(item);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {

                    }


                } else {
                    // An empty imageData array yields "" as finalImageUrl, which getPreload turns
                    // into null, so nothing is added.
                    AdvItem imageItem = getPreload(parseImageDataToUrl(guid, advJsonItemDesc).finalImageUrl,guid,
                        advJsonItemDesc.optInt("nonWifiPicPreload", 0));
                    if (imageItem != null) {
                        totalItems.add(imageItem);
                    }

                    // An icon gets its own AdvItem, so one ad can add up to two preload entries.
                    AdvItem iconItem = getPreload(parseIconDataToUrl(guid, advJsonItemDesc),guid,advJsonItemDesc.optInt("nonWifiPicPreload", 0));
                    if (iconItem != null) {
                        totalItems.add(iconItem);
                    }

                }


            }
        }
    }

    private AdvItem getPreload(String url, String guid, int nonWifi) {
        AdvItem item = null;
        if (!TextUtils.isEmpty(url)) {
            if (AdvUtils.isHttpUrl(url)) {
                item = new AdvItem();
                item.guid = guid;
                item.imageUrl = url;
                item.nonWifiPicPreload = nonWifi == 1;
            } else if (url.startsWith("callApi://")) {
                item = new AdvItem();
                item.guid = guid;
                item.interactionUri = url;
                item.nonWifiPicPreload = nonWifi == 1;
            }
        }
        return item;
    }




    /**
     * Appends one AdvItem for each ad in areas matching guid that passes every filter in order:
     * time window, user type, new-user window, cron, installed scheme package, "skip" click result
     * and installed recommended package. A JSONException from a required key stops the whole parse
     * but leaves earlier items in totalItems.
     */
    private void parseJsonToList(JSONObject jsonObject, String guid, List<AdvItem> totalItems) throws JSONException {

        JSONObject data = jsonObject.getJSONObject("data");

        JSONArray areaJsonArray = data.getJSONArray("areaList");
        for (int h = 0; h < areaJsonArray.length(); ++h) {
            JSONObject areaJsonItem = areaJsonArray.getJSONObject(h);
            String areaGuid = areaJsonItem.getString("guid");
            if (!areaGuid.equals(guid)) {
                continue;
            }

            JSONArray advJsonArray = areaJsonItem.getJSONArray("advList");
            for (int j = 0; j < advJsonArray.length(); ++j) {
                JSONObject advJsonItem = advJsonArray.getJSONObject(j);
                long currentStamp = TimeUtils.currentTimeMillisInLocal() / 1000;
                long activeTime = advJsonItem.optLong("activeTime", Long.MIN_VALUE);
                long expireStamp = advJsonItem.optLong("expireTime", Long.MAX_VALUE);
                // A missing activeTime or expireTime defaults to the extreme long value, so that
                // side is unbounded. With now 1000 and activeTime 1200, the ad is skipped.
                if (currentStamp < activeTime || currentStamp > expireStamp) {
                    AdvUtils.d("timeout -->" + areaGuid + " stamp:" + currentStamp + ",activeTime:" + activeTime + ",expireStamp:" + expireStamp);
                    continue;
                }

                // new userType plan
                int activeUserType = advJsonItem.optInt("activeUserType", -1);
                String userId = AdvConfigManager.getInstance().getAdvConfig().getUserId();
                boolean isVipUser = !TextUtils.isEmpty(userId);

                // activeUserType 1 keeps the ad only for users with a non-empty userId, and 2 only
                // for users without one. Any other value applies to everyone.
                if ((activeUserType == 1 && !isVipUser) || (activeUserType == 2 && isVipUser)) {
                    continue;
                }

                int initStampType = advJsonItem.optInt("initStamp", -1); // 用户类型 type
                // 新用户
                if (initStampType == 1 || initStampType == 2) {
                    boolean isNewUser = true;
                    String initStamp = AdvConfigManager.getInstance().getInitStamp(); // 激活时间
                    if (!TextUtils.isEmpty(initStamp)) {
                        try {
                            long initStampNumber = Long.parseLong(initStamp);  // 激活时间戳
                            long currentTime = TimeUtils.currentTimeMillisInLocal() / 1000;
                            long diff = currentTime - initStampNumber;
                            isNewUser = diff < NEW_USER_INTERVAL;

                        } catch (Exception e) {
                            isNewUser = true;
                        }
                    }
                    // 老用户不看新 || 新用户不看老
                    if ((isNewUser && initStampType == 2) || (!isNewUser && initStampType == 1)) {
                        continue;
                    }
                }

                //广告 active plan
                int activeType = advJsonItem.optInt("activeType", 1);
                // cron 计划
                if (activeType == 2) {
                    String crontab = advJsonItem.optString("crontab", "");
                    if (!crontab.isEmpty()) {
                        try {
                            Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
                            calendar.setTime(new Date());
                            CrontabEntryBean crontabEntryBean = mCrontabParser.parse(crontab);
                            if (!crontabEntryBean.equalsCalendar(calendar)) {
                                continue;
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                }


                AdvItem item = new AdvItem();
                item.guid = guid;
                item.activeTime = activeTime;
                item.expireTime = expireStamp;
                item.advId = advJsonItem.getString("advId");
                item.name = advJsonItem.optString("title");
                item.guidType = advJsonItem.optInt("guidType", -1);
                item.advType = advJsonItem.optString("advType");
                double priority = advJsonItem.optDouble("priority", 0);
                // Infinite priorities are pulled into the finite range. NaN fails both tests and
                // is stored as is.
                if (priority > Double.MAX_VALUE) {
                    item.priority = Double.MAX_VALUE;
                } else if (priority < -Double.MAX_VALUE) {
                    item.priority = -Double.MAX_VALUE;
                } else {
                    item.priority = priority;
                }

                item.forceInnerBrowser = advJsonItem.optInt("forceInnerBrowser", 0) == 1;
                item.forceSingle = advJsonItem.optInt("forceSingle", 0) == 1;
                // 当 forceSingle = true而showSingle
                // 为false配置有误，强制为true
                item.showSingle = advJsonItem.optInt("showSingle", 0) == 1 || item.forceSingle;

                // Unlike the preload path, a missing advData here throws and ends the parse for
                // all remaining ads.
                JSONObject advJsonItemDesc = advJsonItem.getJSONObject("advData");

                String scheme = advJsonItemDesc.optString("scheme");
                if (!TextUtils.isEmpty(scheme)) {  // 已安装应用
                    // An ad is hidden when AdvUtils.checkPackageInstall reports its scheme's
                    // package as installed.
                    if (AdvUtils.checkPackageInstall(mContext, scheme)) {
                        continue;
                    }

                }

                item.taskConfig = advJsonItemDesc.optString("taskConfig", null);

                item.copyright = advJsonItemDesc.optString("copyright", "");
                item.desc = advJsonItemDesc.optString("desc", "");
                item.btnText = advJsonItemDesc.optString("btnText", "");
                item.fontColor = advJsonItemDesc.optString("fontColor", null);
                item.btnColor = advJsonItemDesc.optString("btnColor", null);
                item.bgColor = advJsonItemDesc.optString("bgColor", null);

                item.logoColor = advJsonItemDesc.optInt("logoColor", 0);
                item.opacity = advJsonItemDesc.optInt("opacity", 100);
                item.index = advJsonItemDesc.optInt("index", -1);

                String clickType = advJsonItemDesc.optString("clickType", "urlLink");
                String interactionUri = advJsonItemDesc.optString("clickUrl", "");
                interactionUri = interactionUri.trim();
                // Set to the trimmed clickUrl first, so that a null or empty result from
                // genInteractionUri keeps the raw link. For example, the default clickType
                // "urlLink" returns null and the plain clickUrl stays.
                item.interactionUri = interactionUri;
                interactionUri = genInteractionUri(advJsonItemDesc, clickType, interactionUri);

                // "skip" is the marker genInteractionUri returns when the app-hide package is
                // already present.
                if ("skip".equals(interactionUri)) {
                    continue;
                } else if (!TextUtils.isEmpty(interactionUri)) {
                    item.interactionUri = interactionUri;
                }
                item.duration = advJsonItemDesc.optDouble("duration", 5);
                item.metaInterval = advJsonItemDesc.optLong("metaInterval", 0);
                item.content = advJsonItemDesc.optString("content", "");
                item.recommendType = advJsonItemDesc.optInt("recommendType", 0);

                if (activeType == 2) {
                    // Cron ads ignore displayCount and always get -1.
                    item.displayCount = -1;
                } else {
                    item.displayCount = advJsonItemDesc.optInt("displayCount", -1);
                }
                item.recommendPackageName = advJsonItemDesc.optString("packageName");
                item.recommendSoftwareName = advJsonItemDesc.optString("softwareName");
                item.recommendDownUrl = advJsonItemDesc.optString("downloadUrl");
                if (!TextUtils.isEmpty(item.recommendPackageName)) {  // 已安装应用
                    // Ads recommending an app that is already installed are dropped.
                    if (AdvUtils.checkPackageInstall(mContext, item.recommendPackageName)) {
                        continue;
                    }

                }

                item.inSpireIndex = advJsonItemDesc.optInt("inSpireIndex", 0);
                item.inSpireDesc = advJsonItemDesc.optString("inSpireDesc");
                item.inSpireClickText = advJsonItemDesc.optString("inSpireClickText");

                item.popTitle = advJsonItemDesc.optString("popTitle");
                item.popContent = advJsonItemDesc.optString("popContent");
                item.popBtnText = advJsonItemDesc.optString("popBtnText");
                item.popPosition = advJsonItemDesc.optString("popPositon");
                // With a pop position, displayCount is re-read with default 1 and clamped to 1..3,
                // overriding the -1 set for cron ads: 0 becomes 1 and 5 becomes 3.
                if (!TextUtils.isEmpty(item.popPosition)) {
                    item.displayCount = advJsonItemDesc.optInt("displayCount",1);
                    if (item.displayCount < 1) {
                        item.displayCount = 1;
                    } else if (item.displayCount > 3) {
                        item.displayCount = 3;
                    }
                }
                // usePop is set only when the key is present, so otherwise AdvItem's own initial
                // value stays.
                if (advJsonItemDesc.has("usePop")) {
                    item.usePop = advJsonItemDesc.optInt("usePop");
                }


                item.admId = advJsonItemDesc.optString("admId","");
                item.fbId = advJsonItemDesc.optString("fbId","");
                item.mvId = advJsonItemDesc.optString("mvId","");
                item.headclickUri = advJsonItemDesc.optString("headClickUrl","");
                item.btnclickUri = advJsonItemDesc.optString("btnClickUrl","");
                item.headUrl = advJsonItemDesc.optString("headUrl","");
                item.publisher = advJsonItemDesc.optString("publisher","");
                item.at = advJsonItemDesc.optString("at","");




                // Picks the image variant and URL for this screen, network and image cache.
                ImageData imageData = parseImageDataToUrl(item.guid, advJsonItemDesc);


                item.imageUrl = imageData.finalImageUrl;
                item.imageWidth = imageData.width;
                item.imageHeight = imageData.height;

                item.iconUrl = parseIconDataToUrl(item.guid, advJsonItemDesc);
                // The list holds a reference, so the fields set below still reach the caller. An
                // exception after this line leaves the item in the list.
                totalItems.add(item);


                item.additionInfo = advJsonItem.optString("additionInfo");
                // The default of 2 means a missing key gives false.
                item.nonWifiPicPreload =advJsonItem.optInt("nonWifiPicPreload", 2) == 1;

                // appWallPos is used only when the ad object has no guidType.
                if (item.guidType == -1) {
                    item.guidType = advJsonItemDesc.optInt("appWallPos", -1);
                }

                // 支持Sdk plan
                if (advJsonItem.has("sdkPlan")) {
                    item.sdkPlan = advJsonItem.getString("sdkPlan");

                }

                if (advJsonItem.has("sdkPlacementId")) {
                    item.sdkPlacementId = advJsonItem.getString("sdkPlacementId");
                }

            }
        }
    }

    private String genInteractionUri(JSONObject advJsonItemDesc, String clickType, String interactionUri) {
        String scheme = AdvConfigManager.getInstance().GetJumpKey();
        if (AdvStaticKey.CLICK_TYPE_APP_HIDE.equals(clickType)) {
            String pkg = advJsonItemDesc.optString("clickPackage", "");

           // Checked before the empty test, so even an empty pkg is passed to checkApkExist2.
           if( AdvUtils.checkApkExist2(mContext,pkg)) {
               return  "skip";
           }

            // The literal string "null" is treated like a missing package, and the result is null.
            if (!TextUtils.isEmpty(pkg) && !"null".equalsIgnoreCase(pkg)) {
                try {
                    StringBuilder component = new StringBuilder();
                    component.append("component://")
                        .append(scheme)
                        .append("/adv?")
                        .append("pkg=")
                        .append(URLEncoder.encode(pkg, "utf-8"));
                    component.append("&link=")
                        .append(URLEncoder.encode(interactionUri, "utf-8"));

                    // Only a noTip of exactly 1 adds the flag; a missing key defaults to -1.
                    if(advJsonItemDesc.optInt("noTip",-1) == 1) {
                        component.append("&noTip=1");
                    }
                    interactionUri = component.toString();
                } catch (UnsupportedEncodingException e) {
                    interactionUri = null;
                }

            } else {
                interactionUri = null;
            }
        } else if ("appLink".equals(clickType)) {
            String pkg = advJsonItemDesc.optString("clickPackage", "");
            if (!TextUtils.isEmpty(pkg) && !"null".equalsIgnoreCase(pkg)) {
                try {

                    StringBuilder component = new StringBuilder();
                    component.append("component://")
                        .append(scheme)
                        .append("/adv?")
                        .append("pkg=")
                        .append(URLEncoder.encode(pkg, "utf-8"));
                    component.append("&link=")
                        .append(URLEncoder.encode(interactionUri, "utf-8"));
                    if(advJsonItemDesc.optInt("noTip",-1) ==1) {
                        component.append("&noTip=1");
                    }
                    interactionUri = component.toString();
                } catch (UnsupportedEncodingException e) {
                    interactionUri = null;
                }
            } else {
                interactionUri = null;
            }

        } else if ("apkLink".equals(clickType)) {

            try {
                StringBuilder link = new StringBuilder();
                // apkLink wraps the link as a download URI that carries only the encoded link,
                // with no package.
                link.append("downApk://")
                    .append(scheme)
                    .append("/adv?")
                    .append("link=")
                    .append(URLEncoder.encode(interactionUri,"utf-8"));

                interactionUri = link.toString();
            } catch (UnsupportedEncodingException e) {
                interactionUri = null;
            }
        }else if ("apiLink".equals(clickType)) {

            try {
                StringBuilder link = new StringBuilder();
                // Same shape as the callApi URI built in parsePreloadJsonImageToList.
                link.append("callApi://")
                    .append(scheme)
                    .append("/adv?")
                    .append("link=")
                    .append(URLEncoder.encode(interactionUri,"utf-8"));

                interactionUri = link.toString();
            } catch (UnsupportedEncodingException e) {
                interactionUri = null;
            }
        } else if(AdvStaticKey.CLICK_TYPE_SCENE_POP.equals(clickType)){
            // 保留原始 clickUrl
        } else{
            // Any other clickType, including the default urlLink, returns null so that the caller
            // keeps the trimmed clickUrl.
            interactionUri = null;
        }
        return interactionUri;
    }

    /**
     * Only the first iconData entry is read. A missing imageUrl gives "" rather than null.
     */
    private String parseIconDataToUrl(String guid, JSONObject advJsonItemDesc) throws JSONException {
        String imageIconUrl = null;

        JSONArray iconDataJsonArray = advJsonItemDesc.optJSONArray("iconData");
        if(iconDataJsonArray != null && iconDataJsonArray.length() > 0){
            JSONObject iconDataJsonItem = iconDataJsonArray.getJSONObject(0);
            imageIconUrl = iconDataJsonItem.optString("imageUrl");
        }

        return imageIconUrl;
    }

    /**
     * Each imageData entry must have imageUrl or the method throws. With no entries the result has
     * finalImageUrl "" and zero size. Without wifiShowBest the first entry's original URL is used.
     * Otherwise the entry whose "WxH" ratio is closest to screen height/width is picked and
     * rewritten to a sized and quality-tagged URL.
     */
    private ImageData parseImageDataToUrl(String guid, JSONObject advJsonItemDesc) throws JSONException {
        List<ImageData> imageDataList = new ArrayList<ImageData>();

        JSONArray imageDataJsonArray = advJsonItemDesc.optJSONArray("imageData");
        if (imageDataJsonArray != null && imageDataJsonArray.length() > 0) {
            for (int k = 0; k < imageDataJsonArray.length(); ++k) {
                JSONObject imageDataJsonItem = imageDataJsonArray.getJSONObject(k);

                ImageData imageData = new ImageData();
                imageData.originImageUrl = imageDataJsonItem.getString("imageUrl");
                imageData.width = imageDataJsonItem.optInt("width", 0);
                imageData.height = imageDataJsonItem.optInt("height", 0);
                imageData.ratio = imageDataJsonItem.optString("ratio", "");

                JSONArray zoomJsonArray = imageDataJsonItem.optJSONArray("zoom");
                if (zoomJsonArray != null && zoomJsonArray.length() > 0) {
                    for (int l = 0; l < zoomJsonArray.length(); ++l) {
                        imageData.zoomList.add(zoomJsonArray.getString(l));
                    }
                }

                JSONArray qualityJsonArray = imageDataJsonItem.optJSONArray("quality");
                if (qualityJsonArray != null && qualityJsonArray.length() > 0) {
                    for (int l = 0; l < qualityJsonArray.length(); ++l) {
                        imageData.qualityList.add(qualityJsonArray.getString(l));
                    }
                }

                imageDataList.add(imageData);
            }

        }

        ImageData item = null;
        if(imageDataList.size() == 0){
            item = new ImageData();
            item.finalImageUrl = "";
        }else{
            boolean wifiShowBest = advJsonItemDesc.optInt("wifiShowBest", 0) == 1;
            if(!wifiShowBest){
                imageDataList.get(0).finalImageUrl = imageDataList.get(0).originImageUrl;
                item = imageDataList.get(0);
            }else{
                // Height over width, compared with ratio W/H. On a 1080x1920 screen this is about
                // 1.778, so "16x9" (1.778, diff 0) beats "4x3" (diff about 0.444). Ties keep the
                // earlier entry because the test is strict.
                float suitRatio = 1.0f * mScreenHeightPixels / mScreenWidthPixels;
                AdvUtils.d("suitRatio:"+suitRatio);
                float diffRatio = Float.MAX_VALUE;
                for(int i=0; i<imageDataList.size(); i++){
                    ImageData imageData = imageDataList.get(i);

                    try{
                        String[] ratios = imageData.ratio.split("x");
                        if(ratios.length == 2){
                            float itemRatio = 1.0f * Integer.parseInt(ratios[0]) / Integer.parseInt(ratios[1]);
                            float newDiffRatio = Math.abs(itemRatio - suitRatio);
                            if(newDiffRatio < diffRatio){
                                diffRatio = newDiffRatio;
                                item = imageData;
                            }
                        }

                    }catch (Exception ignore){

                    }
                }


                // 没找到最合适的
                if(item == null){
                    imageDataList.get(0).finalImageUrl = imageDataList.get(0).originImageUrl;
                    item = imageDataList.get(0);
                }else{
                    AdvUtils.d("suitImageData:"+item.ratio);
                    // GIFs have no sized variants and keep their original URL.
                    if(item.originImageUrl != null && item.originImageUrl.endsWith("gif")){
                        item.finalImageUrl = item.originImageUrl;
                    }else{
                        StringBuilder zoomImageUrl = new StringBuilder();
                        if (item.originImageUrl != null && item.originImageUrl.indexOf(".") > 0) {
                            zoomImageUrl.append(item.originImageUrl.substring(0, item.originImageUrl.lastIndexOf(".")));
                        } else {
                            zoomImageUrl.append(item.originImageUrl);
                        }

                        zoomImageUrl.append("_").append(item.ratio);
                        String zoomId;
                        // small when the image is over twice the screen in both sides, medium when
                        // over about 1.5 times. For example, 2400x4000 on 1080x1920 gives
                        // 1200>1080 and 2000>1920, so small.
                        if (0.5 * item.width > mScreenWidthPixels && 0.5 * item.height > mScreenHeightPixels) {
                            zoomId = "small";
                        } else if (0.67 * item.width > mScreenWidthPixels && 0.67 * item.height > mScreenHeightPixels) {
                            zoomId = "medium";
                        } else {
                            zoomId = "large";
                        }

                        // Uses the desired zoom when it is offered, otherwise large when the list
                        // is empty or has it, and otherwise the first zoom listed.
                        if (item.zoomList.contains(zoomId)) {
                            zoomImageUrl.append("_").append(zoomId);
                        } else if(item.zoomList.size() == 0 || item.zoomList.contains("large")){
                            zoomImageUrl.append("_").append("large");
                        }else{
                            zoomImageUrl.append("_").append(item.zoomList.get(0));
                        }

                        String suffix = "";
                        if (item.originImageUrl != null && item.originImageUrl.indexOf(".") > 0) {
                            suffix = item.originImageUrl.substring(item.originImageUrl.lastIndexOf("."));
                        }
                        String highQualityImageUrl = zoomImageUrl.toString() + "_high" + suffix;
                        String lowQualityImageUrl = zoomImageUrl.toString() + "_low" + suffix;

                        String highQualityImagePath = AdvImageDownloader.getDownloadedImageCachePath(mContext, highQualityImageUrl);
                        if(highQualityImagePath!=null && new File(highQualityImagePath).exists()){
                            item.finalImageUrl = highQualityImageUrl;
                        }else if(AdvUtils.currentNetType(mContext) != 16
                                && AdvUtils.currentNetType(mContext) != 8
                                || !item.qualityList.contains("high") && item.qualityList.size() != 0){
                            if(item.qualityList.contains("low") || item.qualityList.isEmpty()){
                                item.finalImageUrl = lowQualityImageUrl;
                            }else{
                                // Appends straight to zoomImageUrl, so a first quality of "mid"
                                // gives ..._small_mid.png.
                                zoomImageUrl.append("_").append(item.qualityList.get(0)).append(suffix);
                                item.finalImageUrl = zoomImageUrl.toString();
                            }
                        }else {
                            item.finalImageUrl = highQualityImageUrl;
                        }

                    }
                }
            }
        }
        return item;
    }

    /**
     * One imageData entry as parsed, plus the URL chosen for it.
     */
    private static class ImageData {
        String originImageUrl;
        String finalImageUrl;
        int width;
        int height;
        String ratio;
        List<String> zoomList = new ArrayList<String>();
        List<String> qualityList = new ArrayList<String>();
    }

    /**
     * Reads data.attach[key]. The result is false when there is no data, no attach object, or the
     * key is missing or not a boolean, because getBoolean throws and the catch ignores it.
     */
    public boolean GetAttachOpen(String key){
        boolean result = false;
        JSONObject jsonObject = getAdvDataJson();
        if(jsonObject !=null ){
            try {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONObject attachobject = null;
                if (data.has("attach")) {
                    attachobject = data.getJSONObject("attach");
                }
                if (attachobject != null) {
                    result = attachobject.getBoolean(key);
                }
            }catch (Exception e){

            }
        }
        return result;
    }
}
