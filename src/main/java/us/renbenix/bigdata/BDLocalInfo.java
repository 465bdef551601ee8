/*
 * Builds the three statistics URLs from one host plus a path and appends every identity field that
 * is set as a query parameter. The eid is resolved lazily and cached in the object. The other
 * fields stay null, and out of the URLs, until their setters run. The cached eid is an ordinary
 * field, so it travels with a serialized instance.
 */
package us.renbenix.bigdata;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.UUID;

import us.renbenix.bigdata.filecache.BDPreferences;

/**
 * The identity of this install (eid and the ids the app sets) and the URLs of the statistics
 * service (init ping, upload policy, log upload) that carry it as query parameters.
 */
public class BDLocalInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String BD_HOST = "http://bigdata.example/";
    private static final String PREF_KEY_EID = "pref_upload_eid";

    private String mEid;
    private String mCuid;
    private String mCid;
    private String mLatitude;
    private String mLongitude;
    private String mNewUserTime;
    private String mSysPicCount;
    private String mAppPicCount;
    private boolean mDebug;

    /** The device's ANDROID_ID, else an id made once and kept in the statistics settings. */
    public String getEid(Context context) {
        // Resolved once per instance, so a later change of ANDROID_ID goes unseen until a new
        // instance is made.
        if (mEid == null) {
            mEid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty or null ANDROID_ID falls back to the stored id. A new random UUID is
            // written back so later instances and restarts reuse it.
            if (TextUtils.isEmpty(mEid)) {
                mEid = BDPreferences.getPreferences(context, PREF_KEY_EID, (String) null);
                if (mEid == null) {
                    mEid = UUID.randomUUID().toString();
                    BDPreferences.setPreferences(context, PREF_KEY_EID, mEid);
                }
            }
        }
        return mEid;
    }

    public String getCuid() {
        return mCuid;
    }

    public String getInitUrl(Context context) {
        return buildUrl(context, "init");
    }

    public String getTypeUrl(Context context) {
        return buildUrl(context, "type");
    }

    public String getPostUrl(Context context) {
        return buildUrl(context, "post");
    }

    /**
     * Parameters are appended in a fixed order. For example, with only cuid "c1" set and debug
     * off, the init URL is the host's init path plus ?eid=<eid>&cuid=c1.
     */
    private String buildUrl(Context context, String path) {
        Uri.Builder builder = Uri.parse(BD_HOST + path).buildUpon();
        add(builder, "eid", getEid(context));
        add(builder, "cuid", mCuid);
        add(builder, "cid", mCid);
        add(builder, "lat", mLatitude);
        add(builder, "lng", mLongitude);
        add(builder, "newUserTime", mNewUserTime);
        add(builder, "sysPicCount", mSysPicCount);
        add(builder, "appPicCount", mAppPicCount);
        // debug is sent only as debug=1; when off it is left out rather than sent as 0.
        add(builder, "debug", mDebug ? "1" : null);
        return builder.build().toString();
    }

    /**
     * Only null is skipped; an empty string is still sent as an empty parameter.
     */
    private static void add(Uri.Builder builder, String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
    }

    public void setCuid(String cuid) {
        mCuid = cuid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }

    public void setGPS(String latitude, String longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public void setNewUserTime(String newUserTime) {
        mNewUserTime = newUserTime;
    }

    public void setSysPicCount(String sysPicCount) {
        mSysPicCount = sysPicCount;
    }

    public void setAppPicCount(String appPicCount) {
        mAppPicCount = appPicCount;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }
}
