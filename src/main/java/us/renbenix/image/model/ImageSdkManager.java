/*
 * Process-wide entry point to the PGEditCoreAPI editing engine. init sets up the engine and the
 * singleton, and getInstance throws until init has run. onCreate lazily builds the core API,
 * onResume and onPause forward to it, and onDestroy releases it so a later onCreate builds a new
 * one. Each render call clears the one shared CompositeEffectManager, loads the given JSON into it
 * and hands it the current core API, so each call replaces the effects of the one before.
 */
package us.renbenix.image.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.edit.sdk.core.IPGInstallCallback;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;

public class ImageSdkManager {

    private static final String TAG = "ImageSdkManager";

    private Context mContext;

    private PGEditCoreAPI mCoreAPI;

    private CompositeEffectManager mCompositeEffectManager;


    private static ImageSdkManager mInstance;

    /**
     * Must run before getInstance; calling it again replaces the singleton with a new manager.
     */
    public static void init(Application application) {
        PGEditCoreAPI.init(application);
        mInstance = new ImageSdkManager(application);
    }

    public static void install(IPGInstallCallback callback) {
        PGEditCoreAPI.installEffects(callback);
    }

    private ImageSdkManager(Context context) {
        mContext = context;
        mCompositeEffectManager = new CompositeEffectManager();
    }

    public static ImageSdkManager getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("Please call init first");
        }
        return mInstance;
    }


    public void onCreate() {
        if (mCoreAPI == null) {
            // The second null check under the class lock keeps two racing callers from each
            // building a core API.
            synchronized (ImageSdkManager.class) {
                if (mCoreAPI == null) {
                    mCoreAPI = new PGEditCoreAPI(mContext);
                }
            }
        }
    }

    public void onResume(Activity activity) {
        // Does nothing when there is no core API, as before onCreate or after onDestroy.
        if (mCoreAPI != null) {
            mCoreAPI.onResume(activity, null);
        }
    }

    public void onPause() {
        if (mCoreAPI != null) {
            mCoreAPI.onPause();
        }
    }

    public void onDestroy() {
        if (mCoreAPI != null) {
            mCoreAPI.onDestroy();
            mCoreAPI = null;
        }
    }

    /**
     * 获取图片旋转角度
     *
     * @param filePath
     * @return
     */
    public static int getRotatedDegree(String filePath) {
        // Turns the EXIF orientation tag into degrees, e.g. ROTATE_90 gives 90. A missing tag, a
        // flip or transpose value, an unreadable file or any exception all give 0.
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            int ori = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (ori) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    return 0;
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Renders rawPath with the JSON's effects into savePath, passing maxLength and the EXIF
     * rotation read from rawPath to the manager.
     */
    public void makePhoto(String rawPath, String savePath, int maxLength, String jsonStr, IPGEditCallback callback) {
        mCompositeEffectManager.clearAllEffects();
        mCompositeEffectManager.parseParamJson(jsonStr, 0, 0);
        int rawDegree = getRotatedDegree(rawPath);
        mCompositeEffectManager.make(mCoreAPI, rawPath, savePath, maxLength, rawDegree, callback);
    }

    /**
     * Same steps as the other makePhoto, but calls the make overload that takes no max length.
     */
    public void makePhoto(String rawPath,String savePath,String jsonStr, IPGEditCallback callback){
        mCompositeEffectManager.clearAllEffects();
        mCompositeEffectManager.parseParamJson(jsonStr, 0, 0);
        int rawDegree =getRotatedDegree(rawPath);
        mCompositeEffectManager.make(mCoreAPI, rawPath, savePath, rawDegree, callback);
    }


    /**
     * Applies the JSON's effects to an in-memory bitmap; no EXIF rotation is read on this path.
     */
    public void previewPhoto(Bitmap originBitmap,String jsonStr,IPGEditCallback callback){
        mCompositeEffectManager.clearAllEffects();
        mCompositeEffectManager.parseParamJson(jsonStr, 0, 0);
        mCompositeEffectManager.preview(mCoreAPI,originBitmap,callback);
    }

}
