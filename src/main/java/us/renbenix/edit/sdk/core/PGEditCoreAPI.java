/*
 * Wraps the image SDK behind one facade for still-image editing, camera live preview, face
 * beautification, a mosaic brush and effect-package management. Callers queue effects with
 * addEffect, which keeps a priority queue plus a sorted array snapshot. make, preview and render
 * turn that snapshot into a PGEft list, put crop, mirror and background settings from shared
 * fields into a Bundle, and pass both to a PGRenderStrategy that reports through IPGEditCallback.
 * The PGImageSDK instance follows the activity: the constructor and onResume create it and onPause
 * destroys it. Static init with the Application should run first, and live preview needs onCreate
 * with a surface view.
 */
package us.renbenix.edit.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.opengles.GL10;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGGLListener;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.androidsdk.PGImageSDK;
import us.renbenix.androidsdk.PGMosaicRenderer;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.androidsdk.PGShaderHolder;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdjust;
import us.renbenix.edit.sdk.core.effect.PGNormalEffect;
import us.renbenix.edit.sdk.core.effect.face.PGFaceEffect;
import us.renbenix.edit.sdk.core.exception.UnsupportDataFormatException;
import us.renbenix.edit.sdk.core.image.PGEditImage;
import us.renbenix.edit.sdk.core.live.PGLiveEffectAPIImpl;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.model.watermark.TypefaceManager;
import us.renbenix.edit.sdk.core.resource.PGEftResMgr;
import us.renbenix.edit.sdk.core.resource.SharedPreferences.PGSDKSharedPreferences;
import us.renbenix.edit.sdk.core.strategy.PGRenderStrategy;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImplV2;
import us.renbenix.edit.sdk.core.strategy.input.IPGRenderInputStrategyV2;
import us.renbenix.edit.sdk.core.strategy.input.PGFaceBitmapInputStrategy;
import us.renbenix.edit.sdk.core.strategy.input.PGFacePathInputStrategy;
import us.renbenix.edit.sdk.core.strategy.output.IPGRenderOutputStrategyV2;
import us.renbenix.edit.sdk.core.strategy.output.PGFaceBitmapOutputStrategy;
import us.renbenix.edit.sdk.core.strategy.output.PGFacePathOutputStrategy;
import us.renbenix.edit.sdk.core.strategy.process.IPGRenderProcessStrategyV2;
import us.renbenix.edit.sdk.core.strategy.process.PGFaceBatchProcessStrategy;
import us.renbenix.edit.sdk.core.utils.ExifUtils;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * PGEditCoreApi 是编辑内核能力的主要接口
 */
public class PGEditCoreAPI implements PGLiveEffectAPIImpl.ILiveCallback {

    /**
     * Vendor names compared exactly against the GL_VENDOR string; any other vendor falls into the
     * final else branch of both performance checks.
     */
    private static final String GPU_VENDOR_ARM = "ARM";
    private static final String GPU_VENDOR_QUALCOMM = "Qualcomm";
    private static final String GPU_VENDOR_IT = "Imagination Technologies";
    private static final String GPU_VENDOR_HISILICON = "Hisilicon Technologies";

    /**
     * 是否初始化完成
     */
    public static boolean isInit = false;

    /**
     * 渲染视图
     */
    private PGGLSurfaceView mPGGLSurfaceView;
    /**
     * 实时预览
     */
    private PGLiveEffectAPIImpl mLiveAPI;
    /**
     * 静态图片编辑SDK
     */
    private PGImageSDK mPGImageSDK;

    /**
     * 实时预览接口
     */
    private PGLiveEffectAPIImpl.ILiveCallback liveCallback;

    /**
     * 静态图片Render、Make的Effect列表
     */
    private PriorityBlockingQueue<PGAbsEffect> mEffectQueue;
    /**
     * 静态图片Render、Make Effect排序后的数组
     */
    private Object[] mSortedEffectArray;
    /**
     * 调整参数
     */
    private PGAdjust mAdjust;
    /**
     * 实时预览是否调用了startRecord
     */
    private boolean readPixel;
    /**
     * 录像时是否使用ReadPixel
     */
    private boolean useReadPixel;
    /**
     * 实时预览时是否需要重新绑定EGL
     */
    private boolean resetEGLBind;
    /**
     * Context
     */
    private Context mContext;
    /**
     * Preview模式的效果监听器
     */
    private IPGEditCallback mPenddingCallback;
    /**
     * 背景颜色
     */
    private int mBackgroundColor = Integer.MAX_VALUE;

    /**
     * SDK key read from the manifest meta-data, shared by all instances; init fills it, and
     * getEffectKey, getPixel and getFunctionList fill it lazily when it is still null.
     */
    private static String mKey;
    /**
     * 精度
     */
    private int mPrecision = 2;

    /**
     * Created lazily by initMosaic; every mosaic wrapper below returns false, 0 or null while it
     * is null, and onDestroy drops it.
     */
    private PGMosaicRenderer mPGMosaicRenderer;

    /**
     * 构造函数
     */
    public PGEditCoreAPI(Context context) {
        // Initial capacity 11, ordered by ascending getPriority, so the head is the effect with
        // the smallest priority value; rendering reads the sorted snapshot in mSortedEffectArray,
        // not this queue.
        mEffectQueue = new PriorityBlockingQueue<>(11, new Comparator<PGAbsEffect>() {
            @Override
            public int compare(PGAbsEffect lhs, PGAbsEffect rhs) {
                // Explicit three-way comparison of the priority values, so equal priorities
                // compare as 0.
                return lhs.getPriority() < rhs.getPriority() ? -1 : (lhs.getPriority() > rhs.getPriority() ? 1 : 0);
            }
        });
        mContext = context;
        // The key goes through PGPrivilege via getEffectKey, so the static mKey is filled here if
        // init has not run.
        String key = getEffectKey(mContext);
        byte[] config = PGShaderHolder.getShaderFile(context);
        // Replaces the default of 2 with the stored value; startPrefCheck can store 1 for one
        // specific GPU driver.
        mPrecision = PGEditSdkPref.instance().loadPrecition();

        // This instance serves calls made before the first onResume; onResume destroys and
        // replaces it, and onPause destroys it.
        mPGImageSDK = new PGImageSDK(context, key, config);
    }

    /**
     * 启用背景色
     */
    public void enableBackgroundColor(int color) {
        // Integer.MAX_VALUE is the "disabled" marker checked in make, preview and render, so that
        // exact colour value can never be enabled.
        mBackgroundColor = color;
    }

    /**
     * 禁用背景色
     */
    public void disableBackgroundColor() {
        mBackgroundColor = Integer.MAX_VALUE;
    }

    /**
     * @return 精度
     */
    public int getPrecision() {
        return mPrecision;
    }

    /**
     * Returns 1 when the GPU is from an unknown vendor or its version number is below the vendor
     * threshold, and 0 otherwise; startPrefCheck hands this value to
     * IGLPrefCheckCallback.onCheckFinish.
     */
    private int needEnableHighPerformance(String glVendor, String glRenderer) {
        int performance = 0;
        if (GPU_VENDOR_ARM.equals(glVendor)) {
            // Example: a renderer string whose first three-digit run is 330 gives 330 < 400, so
            // the result is 1; a run of 760 gives 0.
            performance = getGPUVersion(glRenderer, 3) < 400 ? 1 : 0;
        } else if (GPU_VENDOR_IT.equals(glVendor)) {
            performance = getGPUVersion(glRenderer, 3) < 544 ? 1 : 0;
        } else if (GPU_VENDOR_QUALCOMM.equals(glVendor)) {
            performance = getGPUVersion(glRenderer, 3) < 300 ? 1 : 0;
        } else if (GPU_VENDOR_HISILICON.equals(glVendor)) {
            // Hisilicon renderers are read with a two-digit pattern, so a run of 16 or less (or no
            // digits, which reads as 0) gives 1.
            performance = getGPUVersion(glRenderer, 2) <= 16 ? 1 : 0;
        } else {
            // Unknown vendors always get 1.
            performance = 1;
        }
        return performance;
    }


    /**
     * Sets the global PGEftDispInfo.enableHighPerformance flag from the vendor and version, with
     * thresholds of 400 (ARM), 544 (Imagination), 220 (Qualcomm) and more than 16 (Hisilicon); any
     * other vendor turns it off.
     */
    public void checkEnableHighPerformance(String glVendor, String glRenderer) {
        if (GPU_VENDOR_ARM.equals(glVendor)) {
            if (getGPUVersion(glRenderer, 3) >= 400) {
                PGEftDispInfo.enableHighPerformance = true;
            } else {
                PGEftDispInfo.enableHighPerformance = false;
            }
        } else if (GPU_VENDOR_IT.equals(glVendor)) {
            if (getGPUVersion(glRenderer, 3) >= 544) {
                PGEftDispInfo.enableHighPerformance = true;
            } else {
                PGEftDispInfo.enableHighPerformance = false;
            }
        } else if (GPU_VENDOR_QUALCOMM.equals(glVendor)) {
            // Example: a Qualcomm version of 250 passes 250 >= 220 and turns the flag on.
            if (getGPUVersion(glRenderer, 3) >= 220) {
                PGEftDispInfo.enableHighPerformance = true;
            } else {
                PGEftDispInfo.enableHighPerformance = false;
            }
        } else if (GPU_VENDOR_HISILICON.equals(glVendor)) {
            if (getGPUVersion(glRenderer, 2) > 16) {
                PGEftDispInfo.enableHighPerformance = true;
            } else {
                PGEftDispInfo.enableHighPerformance = false;
            }
        } else {
            PGEftDispInfo.enableHighPerformance = false;
        }
    }

    /**
     * Returns the first run of exactly i consecutive digits in the renderer string as an int, or 0
     * when there is none. Example: with i = 3, "GPU 1234" matches "123", and "GPU 9" gives 0.
     */
    private static int getGPUVersion(String render, int i) {
        int version = 0;
        SdkLog.i("", "get gpu check result render:" + render);
        // The quantifier is built from i, so the same helper serves the three-digit and the
        // two-digit vendor checks.
        Pattern p = Pattern.compile("\\d{" + i + "}");
        Matcher m = p.matcher(render);
        // A render string without a digit run of the required length leaves version at 0, which
        // every threshold treats as low-end.
        if (m.find()) {
            String gpuString = m.group();
            SdkLog.i("", "get gpu check result version:" + gpuString);
            try {
                version = Integer.valueOf(gpuString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Runs once per installation: the preference flag stops later calls. The probe runs as a
     * render action on the SDK's own thread, because setEffect must be called there.
     */
    private void checkHSL(final Context context) {
        if (mPGImageSDK != null && !mPGImageSDK.isDestroy()) {
            // Skipped when the SDK is missing or destroyed, so the check is retried on the next
            // onResume.
            if (!PGSDKSharedPreferences.isCheckedHSL(context)) {
                mPGImageSDK.renderAction(new PGRendererMethod() {
                    @Override
                    public void rendererAction() {
                        // Whether the SDK accepts this effect string is stored as HSL support
                        // before the check is marked done.
                        boolean result = setEffect("Effect=LightZ_HSL");
                        PGSDKSharedPreferences.setSupportHSL(context, result);
                        PGSDKSharedPreferences.checkHSL(context);
                    }
                });
            }
        }
    }

    /**
     * 获取当前渲染Effect队列
     *
     * @return Effect队列
     */
    public Queue<PGAbsEffect> getCurEffectQueue() {
        return mEffectQueue;
    }

    /**
     * 打印当前渲染Effect队列
     */
    public void printCurEffectQueue() {
        Object[] effects = mEffectQueue.toArray();
        for (int i = 0; i < effects.length; i++) {
            PGAbsEffect effect = (PGAbsEffect) effects[i];
            SdkLog.i("", "Index:" + i + ", Effect:" + effect.getClass().getSimpleName());
        }
    }

    @Override
    public void onLiveFinish(int whichFrame, Object result) {
        // The EGL rebind is only requested until the first live frame completes; later frames
        // reuse the binding.
        resetEGLBind = false;
        if (liveCallback != null) {
            liveCallback.onLiveFinish(whichFrame, result);
        }
    }

    public static String getGPUVendor() {
        return PGEditSdkPref.instance().getGPUVendor();
    }

    public static String getGPURenderer() {
        return PGEditSdkPref.instance().getGPURenderer();
    }

    /**
     * Probes the GPU by adding a 1x1 PGGLSurfaceView to the given ViewGroup. When GL is created it
     * removes the view, stores vendor and renderer in preferences for getGPUVendor and
     * getGPURenderer, and reports needEnableHighPerformance through the callback.
     */
    public void startPrefCheck(final Activity activity, final ViewGroup viewGroup, final IGLPrefCheckCallback callback) {
        final PGGLSurfaceView glSurfaceView = new PGGLSurfaceView(activity);
        glSurfaceView.setKey(getEffectKey(mContext));
        glSurfaceView.setListener(new PGGLListener() {
            @Override
            public void glCreated(GL10 gl10) {
                if (activity != null && !activity.isFinishing()) {
                    // View hierarchy changes must run on the UI thread, so the removal is posted
                    // there from the GL callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewGroup.removeView(glSurfaceView);
                        }
                    });
                }
                // For this one renderer, the GL_VERSION text after the first '@' is compared to a
                // driver tag; on a match, precision 1 is saved and used for later effect builds.
                if ("Adreno (TM) 320".equals(gl10.glGetString(GL10.GL_RENDERER))) {
                    String[] strings = gl10.glGetString(GL10.GL_VERSION).split("@");
                    if (strings.length > 1 && "4.1 AU".equals(strings[1])) {
                        PGEditSdkPref.instance().savePrecision(1);
                        mPrecision = 1;
                    }
                }
                // Saved before the callback runs, so the static getters already return the new
                // values inside onCheckFinish.
                String vendor = gl10.glGetString(GL10.GL_VENDOR);
                String render = gl10.glGetString(GL10.GL_RENDERER);
                PGEditSdkPref.instance().saveGPUVendor(vendor);
                PGEditSdkPref.instance().saveGPURenderer(render);
                int performance = needEnableHighPerformance(vendor, render);
                if (callback != null) {
                    callback.onCheckFinish(performance);
                }
            }

            @Override
            public void glDestroyed() {

            }
        });
        // One pixel is enough to get a GL context, and it keeps the probe view almost invisible.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
        glSurfaceView.setLayoutParams(layoutParams);
        viewGroup.addView(glSurfaceView);
    }

    /**
     * 初始化编辑内核
     *
     * @param context Application Context
     * @throws IllegalArgumentException Context不是Application类型时抛出
     */
    public static void init(Context context) {
        // Only an Application context is accepted. Besides the key, it sets up the resource
        // manager and the preference store; the constructor reads precision from that store, so
        // init should come first.
        if (context instanceof Application) {
            mKey = getKey(context);
            PGEftResMgr.instance().init(context);
            PGEditSdkPref.instance().init(context);
            TypefaceManager.init(context);
        } else {
            throw new IllegalArgumentException("Require application context!");
        }
    }

    /**
     * 在绑定的Activity onCreate中调用
     */
    public void onCreate(PGGLSurfaceView surfaceView) {
        mPGGLSurfaceView = surfaceView;
        // With a null view no live API is created, and the live and getLiveFrame calls need one.
        if (mPGGLSurfaceView != null) {
            // The live API is created once and kept across later onCreate calls; onDestroy clears
            // it.
            if (mLiveAPI == null) {
                mLiveAPI = new PGLiveEffectAPIImpl();
                mLiveAPI.setPGGLSurfaceView(mPGGLSurfaceView);
            }
            mPGGLSurfaceView.setKey(getEffectKey(mContext));
        }

        // Asks the next live frame to rebind EGL; onLiveFinish clears the flag once a frame
        // completes.
        resetEGLBind = true;
    }

    /**
     * 在绑定的Activity onResume中调用
     */
    public void onResume(Context context, PGGLSurfaceView surfaceView) {
        String key = getEffectKey(context);
        byte[] config = PGShaderHolder.getShaderFile(context);
        // A new PGImageSDK is created on every resume; one that no onPause destroyed, such as
        // the constructor's, is destroyed first.
        if (mPGImageSDK != null) {
            mPGImageSDK.destroySDK();
        }
        mPGImageSDK = new PGImageSDK(context, key, config);
        // Passes the application context so that the HSL render action does not hold on to the
        // activity.
        checkHSL(context.getApplicationContext());
        mPGGLSurfaceView = surfaceView;
        if (mPGGLSurfaceView != null) {
            mPGGLSurfaceView.setKey(key);
        }
    }

    /**
     * 在绑定的Activity onPause中调用
     */
    public void onPause() {
        // After this, the face, make and skin calls find mPGImageSDK null: faceBeauty reports -1,
        // make does nothing, and getBenchmarkSkinColor returns null.
        if (mPGImageSDK != null) {
            mPGImageSDK.destroySDK();
        }
        mPGImageSDK = null;
        // Also resets the live texture, so preview restarts cleanly after the pause.
        resetTexture();
    }

    /**
     * 在绑定的Activity onDestroy中调用
     */
    public void onDestroy() {
        // make reads mContext for its temp folder, so it must not be called after onDestroy.
        mContext = null;
        mLiveAPI = null;
        mPGMosaicRenderer = null;
        // isInit is static, so this resets it for every instance.
        isInit = false;
    }

    /**
     * 实时预览切换相机时调用
     */
    public void resetTexture() {
        if (mLiveAPI != null) {
            mLiveAPI.resetTexture();
        }
    }

    /**
     * 添加Effect，供Render/Make使用
     */
    public void addEffect(PGAbsEffect effect) {
        // Removing first means an effect that is already queued is replaced, not duplicated, and
        // re-inserting places it by its current priority.
        if (mEffectQueue.contains(effect)) {
            mEffectQueue.remove(effect);
        }
        mEffectQueue.offer(effect);
        // toArray on a PriorityBlockingQueue gives no particular order, so the snapshot is sorted
        // separately. Arrays.sort on Object[] uses the elements' own compareTo, not the queue's
        // comparator.
        mSortedEffectArray = mEffectQueue.toArray();
        Arrays.sort(mSortedEffectArray);
    }

    /**
     * 删除Effect
     */
    public void removeEffect(PGAbsEffect effect) {
        if (mEffectQueue.contains(effect)) {
            mEffectQueue.remove(effect);
            // The snapshot is rebuilt only when something was removed; removing the last effect
            // leaves an empty array, not null.
            mSortedEffectArray = mEffectQueue.toArray();
            Arrays.sort(mSortedEffectArray);
        }
    }

    /**
     * 清空Effect
     */
    public void clearEffect() {
        mEffectQueue.clear();
        // A null snapshot makes createSdkRenderEftList and createSdkMakeEftList fall back to a
        // single PGNormalEffect.
        mSortedEffectArray = null;
    }

    /**
     * 添加调整参数
     */
    public void addAdjust(PGAdjust adjust) {
        // Holds one adjustment at a time; its crop rect and mirror flags are read by make, preview
        // and render, and it is passed to every live frame.
        mAdjust = adjust;
    }

    /**
     * 移除调整参数
     */
    public void removeAdjust() {
        mAdjust = null;
    }

    /**
     * 人脸美颜 使用Bitmap作为输入输出
     */
    public void faceBeauty(Bitmap inputImage, PGFaceEffect faceEffect, IPGEditCallback callback) {
        // Builds a pipeline from separate input, process and output strategies and runs it as one
        // render action on the SDK thread; the callback is handed to the pipeline.
        IPGRenderInputStrategyV2<Bitmap> inputStrategy = new PGFaceBitmapInputStrategy();
        IPGRenderProcessStrategyV2<PGFaceEffect> processStrategy = new PGFaceBatchProcessStrategy();
        IPGRenderOutputStrategyV2<Bitmap> outputStrategy = new PGFaceBitmapOutputStrategy();
        RendererMethodImplV2<Bitmap, PGFaceEffect, Bitmap> rendererMethodImpl = new RendererMethodImplV2<>();
        PGEditImage<Bitmap> srcImage = new PGEditImage<>();
        srcImage.setImage(inputImage);
        rendererMethodImpl.setInputImage(srcImage);
        rendererMethodImpl.setEffect(faceEffect);
        PGEditImage<Bitmap> tempImage = new PGEditImage<>();
        // The output slot starts as the input bitmap itself, and the effect's isDestroy flag
        // travels to the output strategy as the string "true" or "false".
        tempImage.setImage(inputImage);
        tempImage.addParam("isDestroy", String.valueOf(faceEffect.isDestroy()));
        rendererMethodImpl.setOutputImage(tempImage);
        rendererMethodImpl.setInputStrategy(inputStrategy);
        rendererMethodImpl.setProcessStrategy(processStrategy);
        rendererMethodImpl.setOutputStrategy(outputStrategy);
        rendererMethodImpl.setCallback(callback);
        // Without an SDK (after onPause), the callback is told at once with status -1 and a null
        // result.
        if (mPGImageSDK == null) {
            if (callback != null) {
                callback.onEditFinish(-1, null);
            }
        } else {
            mPGImageSDK.renderAction(rendererMethodImpl);
        }
    }

    /**
     * 人脸美颜 使用文件作为输入输出
     */
    public void faceBeauty(String inputImageFilePath,
                           String outputImageFilePath,
                           final int quality,
                           PGFaceEffect faceEffect,
                           IPGEditCallback callback) {
        IPGRenderInputStrategyV2<String> inputStrategy = new PGFacePathInputStrategy();
        IPGRenderProcessStrategyV2<PGFaceEffect> processStrategy = new PGFaceBatchProcessStrategy();
        IPGRenderOutputStrategyV2<String> outputStrategy = new PGFacePathOutputStrategy();
        RendererMethodImplV2<String, PGFaceEffect, String> rendererMethodImpl = new RendererMethodImplV2<>();
        PGEditImage<String> srcImage = new PGEditImage<>();
        srcImage.setImage(inputImageFilePath);
        rendererMethodImpl.setInputImage(srcImage);
        rendererMethodImpl.setEffect(faceEffect);
        PGEditImage<String> tempImage = new PGEditImage<>();
        tempImage.setImage(outputImageFilePath);
        // The path variant also passes the JPEG quality as a string parameter for the output
        // strategy.
        tempImage.addParam("out_put_quality", String.valueOf(quality));
        tempImage.addParam("isDestroy", String.valueOf(faceEffect.isDestroy()));
        rendererMethodImpl.setOutputImage(tempImage);
        rendererMethodImpl.setInputStrategy(inputStrategy);
        rendererMethodImpl.setProcessStrategy(processStrategy);
        rendererMethodImpl.setOutputStrategy(outputStrategy);
        rendererMethodImpl.setCallback(callback);
        if (mPGImageSDK == null) {
            if (callback != null) {
                callback.onEditFinish(-1, null);
            }
        } else {
            mPGImageSDK.renderAction(rendererMethodImpl);
        }
    }

    /**
     * 使用Effect对图片进行Make
     */
    public void make(Object inputImage, final String outputPath,
                     final int orientation, int maxLength, final IPGEditCallback callback) {
        // Renders the queued effects into a temporary JPEG in the app's files folder, then writes
        // EXIF data from the input into outputPath and reports outputPath. With no SDK, nothing
        // runs and the callback gets -1.
        if (mPGImageSDK != null) {
            final String tmpFolderPath = mContext.getFilesDir().getAbsolutePath();
            // The temp name is the current time in milliseconds, so two makes started in the same
            // millisecond share one file.
            final String tmpImageFilePath = tmpFolderPath + File.separator + System.currentTimeMillis() + ".jpg";
            PGRenderStrategy<Object, List<PGEft>, String> renderStrategy = new PGRenderStrategy<>();
            renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
                @Override
                public void onRenderStrategyFinish(int status, Object output) {
                    final String tmpImagePath = (String) output;
                    // 输出EXIF信息
                    boolean written = ExifUtils.writeExifInfoWithOutOrientation(inputImage, outputPath, tmpImagePath);
                    if (callback != null) {
                        callback.onEditFinish(written ? status : -1, outputPath);
                    }
                    // The temp file is deleted only after the callback returns, so it is still on
                    // disk while the callback runs.
                    File tmpImageFile = new File(tmpImageFilePath);
                    if (tmpImageFile.exists()) {
                        tmpImageFile.delete();
                    }
                }
            });
            // 准备Make效果
            SdkLog.i("PGEditCoreApi", "Prepare effect for make");
            // Built from the sorted snapshot at call time; effects added later do not affect this
            // make.
            List<PGEft> pgEftList = createSdkMakeEftList();
            Bundle inputParam = new Bundle();
            inputParam.putString("image_format", "input_format_file_path");
            inputParam.putInt("max_length", maxLength);
            inputParam.putInt("orientation", orientation);
            // The background is only sent when enableBackgroundColor set something other than the
            // MAX_VALUE marker.
            if (Integer.MAX_VALUE != mBackgroundColor) {
                inputParam.putInt("image_background", mBackgroundColor);
            }
            if (mAdjust != null) {
                PGRect adjustRect = mAdjust.getCropRect();
                if (adjustRect != null) {
                    inputParam.putSerializable("input_adjust_rect", adjustRect);
                }
                // Both mirror flags are sent only when mirroring is enabled, so the strategy sees
                // no mirror keys otherwise.
                if (mAdjust.isEnableMirror()) {
                    inputParam.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                    inputParam.putSerializable("input_mirror_y", mAdjust.isMirrorY());
                }
            }
            // If the input or output type is rejected, make reports -1 and returns.
            try {
                renderStrategy.setInputImage(inputImage, inputParam);
            } catch (UnsupportDataFormatException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onEditFinish(-1, null);
                }
                return;
            }
            Bundle outputParam = new Bundle();
            outputParam.putInt("orientation", orientation);
            outputParam.putInt("max_length", maxLength);
            try {
                renderStrategy.setOutputImage(tmpImageFilePath, outputParam);
            } catch (UnsupportDataFormatException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onEditFinish(-1, null);
                }
                return;
            }
            // Runs asynchronously on mPGImageSDK; completion arrives through the strategy callback
            // above.
            renderStrategy.processImage(mPGImageSDK, pgEftList);
        } else if (callback != null) {
            callback.onEditFinish(-1, null);
        }
    }

    /**
     * Same as the other make overload, except that no max_length is sent for the input or the
     * output.
     */
    public void make(Object inputImage, final String outputPath,
                     final int orientation, final IPGEditCallback callback) {
        if (mPGImageSDK != null) {
            final String tmpFolderPath = mContext.getFilesDir().getAbsolutePath();
            final String tmpImageFilePath = tmpFolderPath + File.separator + System.currentTimeMillis() + ".jpg";
            PGRenderStrategy<Object, List<PGEft>, String> renderStrategy = new PGRenderStrategy<>();
            renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
                @Override
                public void onRenderStrategyFinish(int status, Object output) {
                    final String tmpImagePath = (String) output;
                    // 输出EXIF信息
                    boolean written = ExifUtils.writeExifInfoWithOutOrientation(inputImage, outputPath, tmpImagePath);
                    if (callback != null) {
                        callback.onEditFinish(written ? status : -1, outputPath);
                    }
                    File tmpImageFile = new File(tmpImageFilePath);
                    if (tmpImageFile.exists()) {
                        tmpImageFile.delete();
                    }
                }
            });
            // 准备Make效果
            SdkLog.i("PGEditCoreApi", "Prepare effect for make");
            List<PGEft> pgEftList = createSdkMakeEftList();
            Bundle inputParam = new Bundle();
            inputParam.putString("image_format", "input_format_file_path");
            inputParam.putInt("orientation", orientation);
            if (Integer.MAX_VALUE != mBackgroundColor) {
                inputParam.putInt("image_background", mBackgroundColor);
            }
            if (mAdjust != null) {
                PGRect adjustRect = mAdjust.getCropRect();
                if (adjustRect != null) {
                    inputParam.putSerializable("input_adjust_rect", adjustRect);
                }
                if (mAdjust.isEnableMirror()) {
                    inputParam.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                    inputParam.putSerializable("input_mirror_y", mAdjust.isMirrorY());
                }
            }
            try {
                renderStrategy.setInputImage(inputImage, inputParam);
            } catch (UnsupportDataFormatException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onEditFinish(-1, null);
                }
                return;
            }
            Bundle outputParam = new Bundle();
            outputParam.putInt("orientation", orientation);
            try {
                renderStrategy.setOutputImage(tmpImageFilePath, outputParam);
            } catch (UnsupportDataFormatException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onEditFinish(-1, null);
                }
                return;
            }
            renderStrategy.processImage(mPGImageSDK, pgEftList);
        } else if (callback != null) {
            callback.onEditFinish(-1, null);
        }
    }

    /**
     * 使用Effect对图片进行Preview
     *
     * @param inputImage     字节数组、文件路径
     * @param orientation    图片旋转角度
     * @param callback       回调
     */
    public void preview(Object inputImage, int orientation, IPGEditCallback callback) throws IllegalArgumentException {
        SdkLog.i("PGEditCoreApi", "Prepare effect for preview");
        // Preview uses the make-style effect list, so the effects render as they would for a saved
        // file, and the result comes back as a Bitmap in the callback's output object.
        List<PGEft> pgEftList = createSdkMakeEftList();
        // mPGImageSDK is not checked here, so preview should be called between onResume and
        // onPause.
        PGRenderStrategy<Object, Object, Bitmap> renderStrategy = new PGRenderStrategy<>();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int status, Object output) {
                if (callback != null) {
                    callback.onEditFinish(status, output);
                }
                // Clears the pending preview callback once this render finishes.
                if (mPenddingCallback != null) {
                    mPenddingCallback = null;
                }
            }
        });
        Bundle inputParam = new Bundle();
        inputParam.putString("image_format", "input_format_file_path");
        inputParam.putInt("orientation", orientation);
        if (Integer.MAX_VALUE != mBackgroundColor) {
            inputParam.putInt("image_background", mBackgroundColor);
        }
        if (mAdjust != null) {
            PGRect adjustRect = mAdjust.getCropRect();
            if (adjustRect != null) {
                inputParam.putSerializable("input_adjust_rect", adjustRect);
            }
            if (mAdjust.isEnableMirror()) {
                inputParam.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                inputParam.putSerializable("input_mirror_y", mAdjust.isMirrorY());
            }
        }
        try {
            renderStrategy.setInputImage(inputImage, inputParam);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
            return;
        }
        Bundle outputParam = new Bundle();
        outputParam.putInt("orientation", orientation);
        // 用于生成Bitmap
        Bitmap outputImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        try {
            renderStrategy.setOutputImage(outputImage, outputParam);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
            return;
        }
        // A rejected input or output format returns early, and the callback is never called in
        // that case.
        renderStrategy.processImage(mPGImageSDK, pgEftList);
    }

    /**
     * 使用Effect对图片进行Preview
     *
     * @param inputImage  Bitmap
     * @param orientation 图片旋转角度
     * @param callback    回调
     */
    public void preview(Bitmap inputImage, int orientation, IPGEditCallback callback) throws IllegalArgumentException {
        // Same flow as the Object overload; the Bitmap type selects this overload at compile time,
        // although the same file-path format tag is still sent.
        SdkLog.i("PGEditCoreApi", "Prepare effect for preview");
        List<PGEft> pgEftList = createSdkMakeEftList();
        PGRenderStrategy<Object, Object, Bitmap> renderStrategy = new PGRenderStrategy<>();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int status, Object output) {
                if (callback != null) {
                    callback.onEditFinish(status, output);
                }
                if (mPenddingCallback != null) {
                    mPenddingCallback = null;
                }
            }
        });
        Bundle inputParam = new Bundle();
        inputParam.putString("image_format", "input_format_file_path");
        inputParam.putInt("orientation", orientation);
        if (Integer.MAX_VALUE != mBackgroundColor) {
            inputParam.putInt("image_background", mBackgroundColor);
        }
        if (mAdjust != null) {
            PGRect adjustRect = mAdjust.getCropRect();
            if (adjustRect != null) {
                inputParam.putSerializable("input_adjust_rect", adjustRect);
            }
            if (mAdjust.isEnableMirror()) {
                inputParam.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                inputParam.putSerializable("input_mirror_y", mAdjust.isMirrorY());
            }
        }
        try {
            renderStrategy.setInputImage(inputImage, inputParam);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
            return;
        }
        Bundle outputParam = new Bundle();
        outputParam.putInt("orientation", orientation);
        // 用于生成Bitmap
        Bitmap outputImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        try {
            renderStrategy.setOutputImage(outputImage, outputParam);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
            return;
        }
        renderStrategy.processImage(mPGImageSDK, pgEftList);
    }

    /**
     * 实时预览
     */
    public void live(byte[] orgPixels, int orgWidth, int orgHeight,
                     int desWidth, int desHeight, int orientation,
                     int mirror, boolean isFront) {
        // Requires mLiveAPI, which only onCreate with a non-null view creates. This overload does
        // not register this object as the live callback, so onLiveFinish only runs if an earlier
        // SurfaceTexture call registered it.
        try {
            mLiveAPI.live(orgPixels, orgWidth, orgHeight, desWidth, desHeight,
                    orientation, mirror, isFront, 0, mSortedEffectArray, mAdjust, readPixel, useReadPixel, resetEGLBind);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
        }
    }

    public void live(SurfaceTexture surfaceTexture, int textureId, int orgWidth, int orgHeight,
                     int desWidth, int desHeight, int orientation, int mirror, boolean isFront) {
        try {
            // Registering this object routes frame completion through onLiveFinish, which clears
            // resetEGLBind and forwards to the recording callback.
            mLiveAPI.setLiveCallback(this);
            mLiveAPI.live(surfaceTexture, textureId, orgWidth, orgHeight, desWidth, desHeight,
                    orientation, mirror, isFront, 0, mSortedEffectArray, mAdjust, readPixel, useReadPixel, resetEGLBind);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启录像模式
     */
    public void startRecord(PGLiveEffectAPIImpl.ILiveCallback liveCallback, boolean openReadPixel) {
        // useReadPixel keeps its value after stopRecord; only readPixel and the callback are
        // cleared there.
        this.liveCallback = liveCallback;
        useReadPixel = openReadPixel;
        // Passed to every later live frame until stopRecord.
        readPixel = true;
    }

    /**
     * 关闭录像模式
     */
    public void stopRecord() {
        liveCallback = null;
        // After this, onLiveFinish still clears resetEGLBind but forwards nothing.
        readPixel = false;
    }

    /**
     * 获取实时预览一帧的录像数据
     */
    public Bitmap getLiveFrame(int mirror, int desX, int desY, int desWidth, int desHeight, int maxLength, int quality) {
        // Needs the live API from onCreate; the frame is built from the last live render.
        return mLiveAPI.getLiveFrame(mirror, desX, desY, desWidth, desHeight, maxLength, quality);
    }

    /**
     * 用于在可视化界面上Render一张静态图片
     */
    public void render(Bitmap inputImage, int topOffset, int previewWidth, int previewHeight,
                       int screenWidth, int screenHeight, IPGEditCallback callback) {
        SdkLog.i("PGEditCoreApi", "Prepare effect for render");
        // Render uses the render variant of each effect and draws through the GL surface view
        // rather than mPGImageSDK.
        List<PGEft> pgEftList = createSdkRenderEftList();
        PGRenderStrategy<Object, Object, Rect> renderStrategy = new PGRenderStrategy<>();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int status, Object output) {
                if (callback != null) {
                    callback.onEditFinish(status, output);
                }
                if (mPenddingCallback != null) {
                    mPenddingCallback = null;
                }
            }
        });
        Bundle inputParam = new Bundle();
        inputParam.putInt("preview_width", previewWidth);
        inputParam.putInt("preview_height", previewHeight);
        if (Integer.MAX_VALUE != mBackgroundColor) {
            inputParam.putInt("image_background", mBackgroundColor);
        }
        if (mAdjust != null) {
            // Unlike the other render overload, the crop rect is sent even when it is null, and
            // mirror flags are never sent.
            inputParam.putSerializable("input_adjust_rect", mAdjust.getCropRect());
        }
        try {
            renderStrategy.setInputImage(inputImage, inputParam);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
            return;
        }
        Bundle outputParams = new Bundle();
        outputParams.putInt("mirror", 0);
        // 计算出实际输出图像矩形
        Rect visualRect = new Rect();
        // Centres the preview horizontally and places it topOffset down. Example: screen 1080,
        // preview 960x720 and topOffset 100 give left 60, top 100, right 1020, bottom 820.
        visualRect.left = (screenWidth - previewWidth) / 2;
        visualRect.top = topOffset;
        visualRect.right = visualRect.left + previewWidth;
        visualRect.bottom = visualRect.top + previewHeight;
        try {
            renderStrategy.setOutputImage(visualRect, outputParams);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
            return;
        }
        // Needs mPGGLSurfaceView from onCreate or onResume.
        renderStrategy.renderImage(mPGGLSurfaceView, pgEftList);
    }

    /**
     * Renders into a caller-supplied screen rect instead of computing one, and sends the same
     * crop, mirror and background settings as make.
     */
    public void render(Bitmap inputImage, Rect targetArea, IPGEditCallback callback) {
        SdkLog.i("PGEditCoreApi", "Prepare effect for render");
        List<PGEft> pgEftList = createSdkRenderEftList();
        PGRenderStrategy<Object, Object, Rect> renderStrategy = new PGRenderStrategy<>();
        renderStrategy.setRenderStrategyCallback(new PGRenderStrategy.IPGRenderStrategyCallback() {
            @Override
            public void onRenderStrategyFinish(int status, Object output) {
                if (callback != null) {
                    callback.onEditFinish(status, output);
                }
                if (mPenddingCallback != null) {
                    mPenddingCallback = null;
                }
            }
        });
        Bundle inputParam = new Bundle();
        if (Integer.MAX_VALUE != mBackgroundColor) {
            inputParam.putInt("image_background", mBackgroundColor);
        }
        if (mAdjust != null) {
            PGRect adjustRect = mAdjust.getCropRect();
            if (adjustRect != null) {
                inputParam.putSerializable("input_adjust_rect", adjustRect);
            }
            if (mAdjust.isEnableMirror()) {
                inputParam.putSerializable("input_mirror_x", mAdjust.isMirrorX());
                inputParam.putSerializable("input_mirror_y", mAdjust.isMirrorY());
            }
        }
        try {
            renderStrategy.setInputImage(inputImage, inputParam);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
            return;
        }
        Bundle outputParams = new Bundle();
        outputParams.putInt("mirror", 0);
        Bitmap outputImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        try {
            // The target rect itself is the output; the strategy draws into that area of the
            // surface view.
            renderStrategy.setOutputImage(targetArea, outputParams);
        } catch (UnsupportDataFormatException e) {
            e.printStackTrace();
            return;
        }
        renderStrategy.renderImage(mPGGLSurfaceView, pgEftList);
    }

    /**
     * 卸载内置或已安装的Effect资源
     *
     * @param callback 回调
     */
    public static void uninstallEffects(final IPGInstallCallback callback) {
        // Runs the uninstall off the UI thread. onInstallStart and onInstallFinish arrive on the
        // UI thread, with 0 for success and 1 for failure.
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (callback != null) {
                    callback.onInstallStart();
                }
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Runs on the AsyncTask worker thread, so the callback hooks around it may touch
                // UI.
                return PGEftResMgr.instance().uninstallEffects();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result) {
                    if (callback != null) {
                        callback.onInstallFinish(0);
                    }
                } else {
                    if (callback != null) {
                        callback.onInstallFinish(1);
                    }
                }
            }
        };
        // execute with no arguments uses AsyncTask's default executor, so installs and uninstalls
        // started together run in sequence, not in parallel.
        asyncTask.execute();
    }

    /**
     * Reads the rendered image on the GL thread and turns it into an ARGB_8888 bitmap. Both
     * outcomes report status -1, so callers tell success apart by a non-null bitmap.
     */
    public void getRenderBitmap(final int width, final int height, final IPGEditCallback callback) {
        mPGGLSurfaceView.renderAction(new PGRendererMethod() {
            @Override
            public void rendererAction() {
                // getMakedImage2Buffer belongs to PGRendererMethod, so it is only valid inside
                // rendererAction on the GL thread.
                PGColorBuffer buffer = getMakedImage2Buffer();
                if (buffer == null) {
                    callback.onEditFinish(-1, null);
                } else {
                    Bitmap outputBitmap = Bitmap.createBitmap(buffer.getColorBuffer(),
                            buffer.getImageWidth(), buffer.getImageHeight(), Bitmap.Config.ARGB_8888);
                    callback.onEditFinish(-1, outputBitmap);
                    // After the bitmap is delivered, the result is drawn back to the screen at
                    // width by height, and the returned flag is not used.
                    if (!getMakedImage2Screen(0, 0, 0, width, height)) {
                    }
                }
            }
        });
    }

    /**
     * 安装Effect资源
     *
     * @param callback 回调
     */
    public static void installEffects(final IPGInstallCallback callback, String backupPath) {
        // Same threading and status codes as uninstallEffects; the backup path is passed to the
        // worker as the only execute argument.
        AsyncTask<String, Void, Boolean> asyncTask = new AsyncTask<String, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (callback != null) {
                    callback.onInstallStart();
                }
            }

            @Override
            protected Boolean doInBackground(String... paths) {
                String backupPath = null;
                // A null backupPath arrives as a one-element array holding null, so installEffects
                // receives null.
                if (paths != null && paths.length > 0) {
                    backupPath = paths[0];
                }
                return PGEftResMgr.instance().installEffects(backupPath);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result) {
                    if (callback != null) {
                        callback.onInstallFinish(0);
                    }
                } else {
                    if (callback != null) {
                        callback.onInstallFinish(1);
                    }
                }
            }
        };
        asyncTask.execute(backupPath);
    }

    /**
     * 安装Effect资源
     *
     * @param callback 回调
     */
    public static void installEffects(final IPGInstallCallback callback) {
        // Installs with no backup path.
        installEffects(callback, null);
    }

    /**
     * Runs the install on the caller's thread and blocks until it finishes, so it should not be
     * called on the UI thread.
     */
    public static boolean installFaceTexture() {
        return PGEftResMgr.instance().installEffects(null);
    }

    /**
     * 获取SDK Key
     *
     * @param context Application Context
     * @return SDK Key
     */
    public static String getEffectKey(Context context) {
        // Lazily loads the manifest key; if the meta-data is missing, getKey returns null and
        // PGPrivilege gets null.
        if (mKey == null) {
            mKey = getKey(context);
        }
        // A new PGPrivilege is made on each call, and no derived key is cached here.
        PGPrivilege privilege = new PGPrivilege();
        return privilege.getEffectKey(mKey, context);
    }

    /**
     * Same lazy key loading as getEffectKey, then asks PGPrivilege for the pixel value for this
     * key.
     */
    public static int getPixel(Context context) {
        if (mKey == null) {
            mKey = getKey(context);
        }
        PGPrivilege privilege = new PGPrivilege();
        return privilege.getPixel(mKey, context);
    }

    /**
     * 根据SDK KEY获取权限列表
     */
    public static List<String> getFunctionList(Context context) {
        // The function list is derived from the same shared key.
        if (mKey == null) {
            mKey = getKey(context);
        }
        PGPrivilege privilege = new PGPrivilege();
        return privilege.getFunctionList(mKey, context);
    }

    /**
     * 从数据库加载滤镜包展示用的数据
     *
     * @return 滤镜包数据列表
     */
    public static List<PGEftPkgDispInfo> loadFilterPkgs() {
        // Filter and face-filter packages come back as one list: face packages are appended to the
        // filter list, and if the filter query returns null the face list is returned alone.
        List<PGEftPkgDispInfo> filterEftPkgSet = PGEftResMgr.instance().loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Filter);
        List<PGEftPkgDispInfo> filterFaceEftPkgSet = PGEftResMgr.instance().loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.FilterFace);
        if (filterEftPkgSet != null) {
            // addAll changes the list returned by the resource manager rather than a copy made
            // here.
            filterEftPkgSet.addAll(filterFaceEftPkgSet);
        } else {
            filterEftPkgSet = filterFaceEftPkgSet;
        }
        return filterEftPkgSet;
    }

    /**
     * 从数据库加载边框包展示用的数据
     *
     * @return 边框包数据列表
     */
    public static List<PGEftPkgDispInfo> loadFramePkgs() {
        // Frame packages only.
        return PGEftResMgr.instance().loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Frame);
    }

    /**
     * 从数据库加载打光包展示用的数据
     *
     * @return 打光包数据列表
     */
    public static List<PGEftPkgDispInfo> loadLightingPkgs() {
        return PGEftResMgr.instance().loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Lighting);
    }

    /**
     * 从数据库加载Advance包展示用的数据
     *
     * @return Advance包数据列表
     */
    public static List<PGEftPkgDispInfo> loadAdvancePkgs() {
        return PGEftResMgr.instance().loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE.Advance);
    }

    /**
     * 从数据库加载某个包下Effect展示用的数据
     *
     * @param pkgKey 包的key
     * @return Effect数据列表
     */
    public static List<PGEftDispInfo> loadEffects(String pkgKey) {
        return PGEftResMgr.instance().loadEftDispInfosByPkgKey(pkgKey);
    }

    /**
     * 从数据库加载调节参数展示用的数据
     *
     * @param eftKey 需要调节的Effect的key
     * @return 调节参数数据列表
     */
    public static List<PGParamDispInfo> loadAdvances(String eftKey) {
        return PGEftResMgr.instance().loadAdvanceParamDispInfosByEftKey(eftKey);
    }

    /**
     * 获取外部配置的SDK KEY
     *
     * @param context Application Context
     * @return SDK KEY，未配置时返回null
     */
    private static String getKey(Context context) {
        String key;
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all; that
            // NullPointerException is caught below and gives null.
            key = appInfo.metaData.getString("EDIT_SDK_KEY");
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return null;
        } catch (NullPointerException e2) {
            e2.printStackTrace();
            return null;
        }
        return key;
    }

    /**
     * 计算输出图像矩形
     *
     * @param inputWidth  输入图像宽
     * @param inputHeight 输入图像高
     * @param visualWidth 可视化区宽
     * @param visualHeight 可视化区高
     * @return 输出图像矩形
     */
    private Rect computeOutputScreenRect(int inputWidth, int inputHeight, int visualWidth, int visualHeight) {
        int targetWidth;
        int targetHeight;
        // Fits the input inside the visual area without changing its ratio and centres it.
        // Example: input 4000x3000 (ratio 1.333) in a 1920x1080 area takes the first branch; 1.778
        // > 1.333, so width 1080*1.333 = 1440 and height 1080.
        float aspectRatio = (float) inputWidth / inputHeight;
        if (visualWidth > visualHeight) {
            float scrAspectRatio = (float) visualWidth / visualHeight;
            // A wider screen than image limits the result by height; otherwise width limits it.
            if (scrAspectRatio > aspectRatio) {
                targetWidth = (int) (visualHeight * aspectRatio);
                targetHeight = visualHeight;
            } else {
                targetWidth = visualWidth;
                targetHeight = (int) (visualWidth / aspectRatio);
            }
        } else {
            // Portrait areas compare height over width against the same input ratio.
            float scrAspectRatio = (float) visualHeight / visualWidth;
            if (scrAspectRatio > aspectRatio) {
                targetWidth = visualWidth;
                targetHeight = (int) (visualWidth * aspectRatio);
            } else {
                targetWidth = (int) (visualHeight / aspectRatio);
                targetHeight = visualHeight;
            }
        }
        // >> 1 halves the spare space to centre the rect. Example: (1920-1440)>>1 = 240 gives the
        // rect 240,0,1680,1080.
        int offsetX = (visualWidth - targetWidth) >> 1;
        int offsetY = (visualHeight - targetHeight) >> 1;
        Rect rect = new Rect();
        rect.left = offsetX;
        rect.top = offsetY;
        rect.right = offsetX + targetWidth;
        rect.bottom = offsetY + targetHeight;
        return rect;
    }

    /**
     * 构造Render Effect信息
     */
    public List<PGEft> createSdkRenderEftList() {
        // Returns one render PGEft per queued effect in sorted-snapshot order. A null snapshot
        // gives one normal effect; an empty snapshot gives an empty list.
        List<PGEft> pgEftList = new ArrayList<>();
        if (mSortedEffectArray == null) {
            PGNormalEffect normal = new PGNormalEffect();
            PGEft pgEft = normal.buildRenderEft();
            pgEftList.add(pgEft);
            SdkLog.i("PGEditCoreApi", "No effect added use normal effect!");
        } else {
            for (Object object : mSortedEffectArray) {
                PGAbsEffect absEffect = (PGAbsEffect) object;
                // Writes the current precision into each shared effect object before building, so
                // every later build uses it.
                absEffect.setPrecision(mPrecision);
                PGEft pgEft = absEffect.buildRenderEft();
                pgEftList.add(pgEft);
                SdkLog.i("PGEditCoreApi", "Add effect:" + absEffect.getEffectKey());
            }
        }
        return pgEftList;
    }

    /**
     * 构造Make Effect信息
     */
    public List<PGEft> createSdkMakeEftList() {
        // Mirrors createSdkRenderEftList but calls buildMakeEft, and is used by make and preview.
        List<PGEft> pgEftList = new ArrayList<>();
        if (mSortedEffectArray == null) {
            PGNormalEffect normal = new PGNormalEffect();
            PGEft pgEft = normal.buildMakeEft();
            pgEftList.add(pgEft);
            SdkLog.i("PGEditCoreApi", "No effect added use normal effect!");
        } else {
            for (Object object : mSortedEffectArray) {
                PGAbsEffect absEffect = (PGAbsEffect) object;
                absEffect.setPrecision(mPrecision);
                PGEft pgEft = absEffect.buildMakeEft();
                pgEftList.add(pgEft);
                SdkLog.i("PGEditCoreApi", "Add effect:" + absEffect.getEffectKey());
            }
        }
        return pgEftList;
    }

    /**
     * 将实时预览的裁剪参数转化为静态图片make的裁剪参数
     *
     * @param imageOrientation 图片到竖直状态需要旋转的角度
     * @return 静态图片make的裁剪参数
     */
    private PGRect changeLiveCropRect2MakeCropRect(int imageOrientation) {
        // Falls back to the full rect 0..1 when there is no live API or crop.
        PGRect liveCropRect = null;
        if (mLiveAPI != null && mLiveAPI.getCropRect() != null) {
            liveCropRect = mLiveAPI.getCropRect();
            switch (imageOrientation) {
                case 0:
                case 180:
                    break;
                case 90:
                case 270:
                    // For 90 or 270 degrees the axes swap: Y_1, X_1, Y_2 and X_2 are passed in
                    // that order. Example: X 0.1..0.9 and Y 0.2..0.8 become X 0.2..0.8 and Y
                    // 0.1..0.9.
                    liveCropRect = new PGRect(liveCropRect.getY_1(), liveCropRect.getX_1(),
                            liveCropRect.getY_2(), liveCropRect.getX_2());
                    break;
                default:
                    // Angles other than 0, 90, 180 and 270 drop the live crop and use the full
                    // rect.
                    liveCropRect = new PGRect(0.0f, 0.0f, 1.0f, 1.0f);
                    break;
            }
        } else {
            liveCropRect = new PGRect(0.0f, 0.0f, 1.0f, 1.0f);
        }
        return liveCropRect;
    }

    /**
     * 获取基准点肤色RGBA信息
     *
     * @param pYUVData      YUV数据地址
     * @param iImgWidth     帧图像宽度
     * @param iImgHeight    帧图像高度
     * @param iLeftTopX     肤色点矩形区左上X
     * @param iLeftTopY     肤色点矩形区左上Y
     * @param iRightBottomX 肤色点矩形区右下X
     * @param iRightBottomY 肤色点矩形区右下Y
     * @param iAngle        图像相对竖直的旋转角度
     * @return double[4]；double[0],double[1],double[2],double[3] 分别表示肤色点RGBA
     */
    public double[] getBenchmarkSkinColor(byte[] pYUVData, int iImgWidth, int iImgHeight,
                                          int iLeftTopX, int iLeftTopY, int iRightBottomX, int iRightBottomY,
                                          int iAngle, boolean bIsRGBA) {
        // Stays null when there is no SDK (before the constructor or after onPause); callers must
        // check for that.
        double[] rgba = null;
        if (mPGImageSDK != null) {

            int bGetRGBA = 0;
            // The flag is inverted: bIsRGBA false sends 1 to the SDK, and true sends 0.
            if (!bIsRGBA) {
                bGetRGBA = 1;
            }
            rgba = mPGImageSDK.getBenchmarkSkinColor(pYUVData, iImgWidth, iImgHeight,
                    iLeftTopX, iLeftTopY, iRightBottomX, iRightBottomY, iAngle, bGetRGBA);

        }
        return rgba;
    }

    public float getSkinAverageBrightness(byte[] pYUVData, int iImgWidth, int iImgHeight,
                                          int iLeftTopX, int iLeftTopY, int iRightBottomX, int iRightBottomY,
                                          int iAngle, boolean bIsRGBA) {
        // Same flag inversion as getBenchmarkSkinColor, but with no SDK check, so this needs a
        // live mPGImageSDK.
        int bGetRGBA = 0;
        if (!bIsRGBA) {
            bGetRGBA = 1;
        }
        return mPGImageSDK.getSkinAverageBrightness(pYUVData, iImgWidth, iImgHeight,
                iLeftTopX, iLeftTopY, iRightBottomX, iRightBottomY, iAngle, bGetRGBA);
    }

    /**
     * 初始化克隆笔
     *
     * @return 失败返回false；成功返回true
     */
    public boolean initMosaic(Context context) {
        // Created only once; later calls return true without looking at the key again.
        if (mPGMosaicRenderer == null) {
            String key = getEffectKey(context);
            // With no key, the renderer is not created and every mosaic call keeps returning its
            // failure value.
            if (key == null) {
                return false;
            }

            mPGMosaicRenderer = new PGMosaicRenderer(key, context);
        }

        return true;
    }

    /**
     * 设置目标图带透明值的JPG
     *
     * @param imagePath 文件名
     * @return true为成功；false为失败
     */
    public boolean setMosicImage(String imagePath) {
        // Every mosaic wrapper below follows this pattern: it logs a warning and returns false, 0
        // or null when initMosaic has not succeeded, and otherwise passes the call straight to the
        // renderer.
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.setMosicImage(imagePath);
    }

    /**
     * 读取PNG图像作为目标图像
     *
     * @param imagePath 图像路径
     */
    public boolean setMosaicImageByPNG(String imagePath) {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.setMosaicImageByPNG(imagePath);
    }

    /**
     * 设置待绘制的目标图像
     *
     * @param pMosaicPaths 需要设置的画笔文件路径
     * @return 设置过程中出现错误返回false；成功返回true
     */
    public boolean setMosaicType(PGMosaicRenderer.MosaicType eMosaicType, List<String> pMosaicPaths, AssetManager pAssetManager) {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.setMosaicType(eMosaicType, pMosaicPaths, pAssetManager);
    }

    /**
     * 设置画笔大小
     *
     * @param iBrushThickness 画笔大小
     * @return 设置失败返回false；成功返回true
     */
    public boolean setBrushThickness(int iBrushThickness) {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.setBrushThickness(iBrushThickness);
    }

    /**
     * 开始画线
     *
     * @return 错误返回false；正常返回true
     */
    public boolean drawMosaicStart() {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.drawMosaicStart();
    }

    /**
     * 停止画线
     *
     * @return 成功返回true；错误返回false
     */
    public boolean drawMosaicStop() {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.drawMosaicStop();
    }

    /**
     * 画线(将点连接成为线)
     *
     * @param pPoints 点的集合
     */
    public boolean drawMosaicAtPoints(List<PGMosaicRenderer.PGMosaicPoint> pPoints) {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.drawMosaicAtPoints(pPoints);
    }

    /**
     * 更新全屏显示图
     *
     * @param pPreviewImage 图像
     */
    public boolean updatePreviewImageWithSize(Bitmap pPreviewImage) {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.updatePreviewImageWithSize(pPreviewImage);
    }

    /**
     * 获取画完后的全屏显示图
     *
     * @return 失败返回NULL；正常返回内存数据
     */
    public byte[] getMosaicResult() {
        // Returns null rather than an empty array when uninitialized.
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return null;
        }
        return mPGMosaicRenderer.getMosaicResult();
    }

    /**
     * 获取指定区域的细节图片
     *
     * @return 失败返回false；成功返回true
     */
    public boolean getDetailsRect(int iLeft, int iTop, int iRight, int iBottom, Bitmap pDetailsImage) {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.getDetailsRect(iLeft, iTop, iRight, iBottom, pDetailsImage);
    }

    /**
     * 清空画完的全屏图
     */
    public void cleanMosaicImage() {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return;
        }
        mPGMosaicRenderer.cleanMosaicImage();
    }

    /**
     * 获取全屏原图宽
     *
     * @return 失败返回0
     */
    public int getMosaicImageWidth() {
        // Width and height read as 0 when uninitialized, so callers should not divide by them.
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return 0;
        }
        return mPGMosaicRenderer.getMosaicImageWidth();
    }

    /**
     * 获取全屏原图高
     *
     * @return 失败返回0
     */
    public int getMosaicImageHeight() {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return 0;
        }
        return mPGMosaicRenderer.getMosaicImageHeight();
    }

    /**
     * 保存当前图像到步骤列表
     *
     * @return 成功返回true；失败返回false
     */
    public boolean saveMosaicImageToStepList() {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.saveMosaicImageToStepList();
    }

    /**
     * 前进操作
     */
    public boolean forwardMosaicStep() {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.forwardMosaicStep();
    }

    /**
     * 后退操作
     */
    public boolean backwardMosaicStep() {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.backwardMosaicStep();
    }

    /**
     * 获取当前绘制步数
     */
    public int getCurrentStepNum() {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return 0;
        }
        return mPGMosaicRenderer.getCurrentStepNum();
    }

    /**
     * 设置最大绘制步数
     */
    public boolean setMaxMosaicStep(int iMaxStep) {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.setMaxMosaicStep(iMaxStep);
    }

    /**
     * 保存图像为JPG格式
     */
    public boolean saveMosaicResult(String imagePath, int iQuality) {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.saveMosaicResult(imagePath, iQuality);
    }

    /**
     * 保存图片为PNG格式
     *
     * @param withAlpha 是否带有透明通道
     * @return 成功返回true,失败返回false
     */
    public boolean saveMosaicResultAsPNG(String imagePath, int withAlpha) {
        if (mPGMosaicRenderer == null) {
            SdkLog.w("", "Sdk is null!");
            return false;
        }
        return mPGMosaicRenderer.saveMosaicResultAsPNG(imagePath, withAlpha);
    }

    /**
     * 是否支持高精度
     *
     * @return SDK未创建时返回true
     */
    public boolean isSupportHighPrecision() {
        // With no SDK, the answer is true.
        if (mPGImageSDK == null) {
            return true;
        }
        return mPGImageSDK.isSupportHighPrecision();
    }

    /**
     * 释放CPU磨皮引擎
     */
    public void destroySkinSoftenEngine(){
        // No-op when the SDK is gone, so it can be called after onPause.
        if(mPGImageSDK != null)
            mPGImageSDK.destroyCpuSkinSoftenEngine();
    }

    /**
     * 大眼瘦身的Clean()
     */
    public void portraitEditorClean(){
        // No null check, so it needs a live mPGImageSDK (between onResume and onPause).
        mPGImageSDK.PortraitEditorClean();
    }

    /**
     * GPU性能检测回调
     */
    public interface IGLPrefCheckCallback {
        /**
         * level is the needEnableHighPerformance result: 1 for unknown vendors or versions below
         * the threshold, 0 otherwise.
         */
        void onCheckFinish(int level);
    }

}
