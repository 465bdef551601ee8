/*
 * Runs one photo-editing session: it reads the input and output paths from the launching Intent,
 * builds the step, SDK, bitmap and size managers in onCreate, and loads the photo once the GL
 * surface exists. Loading, undo and redo decode bitmaps on a single background thread and post the
 * results to mHandler, which updates the view on the UI thread. A menu click creates a menu
 * controller and passes it the shared managers. Saving renders the current step's big photo to the
 * destination path and finishes the activity with a result code. setActivity must run before
 * onCreate, and onCreate must run before any view callback.
 */
package us.renbenix.edit.sdk.base.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditClearCacheService;
import us.renbenix.edit.sdk.base.PGEditCountManager;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.core.utils.PGExifInfo;
import us.renbenix.edit.sdk.base.config.firstMenu;
import us.renbenix.edit.sdk.base.manager.PGEditBitmapManager;
import us.renbenix.edit.sdk.base.manager.PGEditEffectDataManager;
import us.renbenix.edit.sdk.base.manager.PGEditPhotoSizeManager;
import us.renbenix.edit.sdk.base.manager.PGEditSDKManager;
import us.renbenix.edit.sdk.base.manager.PGEditStepManager;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.GLSurfaceViewInputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.MakePhotoProcess;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;
import us.renbenix.edit.sdk.base.utils.ImageCache;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.base.view.IPGEditViewListener;
import us.renbenix.edit.sdk.core.utils.Exif;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGEditController implements IPGEditViewListener {
    /**
     * Lowercase suffixes that initIntent tests in this order; the first one the lowercased path
     * ends with wins, e.g. "/sd/A.JPG" becomes "/sd/a.jpg" and matches "jpg".
     */
    private static final String SUPPORT_PHOTO[] = new String[]{"jpg", "png", "jpeg"};

    private static final String TAG = PGEditController.class.getSimpleName();
    /**
     * Set on the first GL creation so the photo is loaded and saved as a step only once; every
     * later GL creation sends RELOAD_PHOTO instead. It is only read and written inside
     * runOnUiThread.
     */
    private boolean hasInit;
    protected Activity mActivity;
    protected Context mContext;
    private IPGEditView mEditView;
    /**
     * Source path from the "input" extra; when it is null, no photo is ever loaded.
     */
    protected String mPhotoPath;
    protected DisplayMetrics mDisplayMetrics;
    protected PGEditStepManager mStepManager;
    protected PGEditSDKManager mSdkManager;
    protected PGEditBitmapManager mBitmapManager;
    protected PGEditPhotoSizeManager mPhotoSizeManager;
    /**
     * First-level menus, filled in showFirstImageViewPhoto once the photo is shown.
     */
    protected List<PGEditMenuBean> mPGEditMenusBeanList;
    /**
     * Single thread, so initPhoto, undo and redo tasks run one at a time in the order they were
     * submitted.
     */
    protected ExecutorService mExecutorService;
    /**
     * Null until the first menuClick; onSaveEffectClick and onBackClick dereference it, so they
     * need a menu to have been entered.
     */
    protected PGEditBaseMenuController mCurrentMenuController;
    /**
     * Target path from the "output_file" extra, or derived from mPhotoPath by initIntent.
     */
    protected String mDstPhotoPath;
    /**
     * Suffix matched in initIntent; it stays null when there is no input path or no listed suffix
     * matches.
     */
    private String mSuffix;

    /**
     * Must be called before onCreate, because initIntent and onCreate read mActivity. mContext
     * keeps the application context for preferences and resource lookups.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    public void onCreate(IPGEditView editView) {
        // Runs first so that mSuffix is known before the step manager is given it below.
        initIntent();
        mEditView = editView;
        // The view is stored before the SDK manager is built, because that manager takes the
        // view's GL surface.
        mEditView.setListener(this);

        //所有的缓存文件夹
        File photoRoot = new File(ImageCache.getDiskCacheDir(mActivity.getApplicationContext(), "pgEditCache").toString());
        // The cache root is listed before the step manager is created on the same directory, so
        // this snapshot can't contain anything that manager creates afterwards; the snapshot goes
        // to the cache-clearing service at the end.
        String records[] = photoRoot.list();

        PGEditEffectDataManager.getInstance().init();

        mDisplayMetrics = new DisplayMetrics();
        // Screen metrics are shared with the size manager and with every menu controller created
        // in menuClick.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        mStepManager = new PGEditStepManager(mActivity.getApplicationContext(), ImageCache.getDiskCacheDir(mActivity.getApplicationContext(), "pgEditCache").toString());
        mStepManager.setSuffix(mSuffix);
        mSdkManager = new PGEditSDKManager(mActivity.getApplicationContext(), mEditView.getPGGLSurfaceView());
        mBitmapManager = new PGEditBitmapManager();
        mPhotoSizeManager = new PGEditPhotoSizeManager(mDisplayMetrics, mContext);
        //线程池
        mExecutorService = Executors.newSingleThreadExecutor();

        // Started last, after the step manager exists, because it needs that manager's root path
        // together with the earlier snapshot.
        PGEditClearCacheService.startClearCacheService(mStepManager.getRootPath(), records, mContext);
    }

    /**
     * When "output_file" is absent, the output path is derived from the input path by inserting
     * "_edit" before the suffix, e.g. "/sd/IMG.jpg" becomes "/sd/IMG_edit.jpg".
     */
    protected void initIntent() {
        mPhotoPath = mActivity.getIntent().getStringExtra("input");
        mDstPhotoPath = mActivity.getIntent().getStringExtra("output_file");
        if (null != mPhotoPath) {
            String lowerStr = mPhotoPath.toLowerCase();
            for (String suffix : SUPPORT_PHOTO) {
                if (lowerStr.endsWith(suffix)) {
                    mSuffix = suffix;
                    break;
                }
            }

            if (null == mDstPhotoPath) {
                int dot = mPhotoPath.lastIndexOf('.');
                mDstPhotoPath = dot > mPhotoPath.lastIndexOf('/')
                        ? mPhotoPath.substring(0, dot) + "_edit" + mPhotoPath.substring(dot)
                        : mPhotoPath + "_edit";
            }
        }

    }

    /**
     * Called on the GL thread. Photo work is moved to the UI thread so that hasInit and the
     * handler messages are handled there. The GPU check stays on the GL thread because it queries
     * gl directly.
     */
    @Override
    public void onGLCreated(GL10 gl) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hasInit) {
                    hasInit = true;
                    initPhoto();
                } else {
                    mHandler.sendEmptyMessage(RELOAD_PHOTO);
                }
            }
        });
        checkGPUForThinFace(gl, mContext);
    }

    public void onDestroy() {
        mExecutorService.shutdown();
    }


    /**
     * Forwards the activity lifecycle to the SDK manager that owns the GL surface.
     */
    public void onResume() {
        mSdkManager.onResume();
    }

    public void onPause() {
        mSdkManager.onPause();
    }

    /**
     * The effect save is done by the current menu controller. In single-menu mode the callback
     * goes on to save the whole photo; in multiple-menu mode it only re-enables the undo and redo
     * buttons.
     */
    @Override
    public void onSaveEffectClick() {
        mCurrentMenuController.saveEffectPhoto(mStepManager, new PGEditBaseMenuController.PGEditMenuActionListener() {
            @Override
            public void saveEffectEnd() {
                if (PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
                    onSavePhotoClick();
                } else {
                    refreshStep();
                }
            }
        });
    }

    /**
     * The controller handles the back action; it leaves its menu itself when nothing else (a seek
     * bar, a third row) is open.
     */
    @Override
    public void onBackClick() {
        mCurrentMenuController.keyBack();
    }


    @Override
    public void onQuitClick() {
        quitEdit();
    }

    @Override
    public void onSavePhotoClick() {
        savePhoto();
    }

    /**
     * Undo: the step is moved and its photo decoded on the executor, then the bitmap is posted as
     * SHOW_PHOTO_FOR_STEP. When there is no earlier step, nothing is posted. The lock on this
     * controller makes undo and redo step changes mutually exclusive.
     */
    @Override
    public void onLastStepClick() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (PGEditController.this) {
                    PGEditStepManager.PGEditStepBean stepBean = mStepManager.getLastStep();
                    if (null != stepBean) {
                        String path = stepBean.getNowShowPhoto();
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        mHandler.obtainMessage(SHOW_PHOTO_FOR_STEP, bitmap).sendToTarget();
                    }
                }
            }
        });
    }


    /**
     * Redo works the same way as undo, using getNextStep.
     */
    @Override
    public void onNextStepClick() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (PGEditController.this) {
                    PGEditStepManager.PGEditStepBean stepBean = mStepManager.getNextStep();
                    if (null != stepBean) {
                        String path = stepBean.getNowShowPhoto();
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        mHandler.obtainMessage(SHOW_PHOTO_FOR_STEP, bitmap).sendToTarget();
                    }
                }
            }
        });
    }

    /**
     * Result code 1 marks a quit, the same code quitEdit uses when no dialog is needed.
     */
    @Override
    public void onQuitDialogConfirm() {
        mActivity.setResult(1);
        mActivity.finish();

        sendBroadCastForCancel();
    }

    @Override
    public void onBannerClick() {
        showAboutDialog();
    }

    /**
     * Given to the edit view together with the first-level menu list; every menu view carries its
     * PGEditMenuBean as its tag.
     */
    private View.OnClickListener mMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            menuClick(view);
        }
    };

    /**
     * The view's tag must be a PGEditMenuBean. Its effect is compared by reference with the
     * firstMenu constants. Any effect not listed opens the about dialog and leaves
     * mCurrentMenuController unchanged. Every setter runs before entrySecondMenu, so the new
     * controller has all the shared managers when it opens its second menu.
     */
    protected void menuClick(View view) {
        PGEditMenuBean menuBean = (PGEditMenuBean) view.getTag();
        if (menuBean.getEffect() == firstMenu.effectClass) {
            mCurrentMenuController = new PGEditEffectMenuController(mActivity, mEditView);
        } else if (menuBean.getEffect() == firstMenu.lightzoneClass) {
            mCurrentMenuController = new PGEditLightzoneMenuController(mActivity, mEditView);
        } else if (menuBean.getEffect() == firstMenu.cropClass) {
            mCurrentMenuController = new PGEditCropMenuController();
        } else if (menuBean.getEffect() == firstMenu.rotateClass) {
            mCurrentMenuController = new PGEditRotateMenuController();
        } else if (menuBean.getEffect() == firstMenu.lightingClass) {
            mCurrentMenuController = new PGEditLightingMenuController(mActivity, mEditView);
        } else if (menuBean.getEffect() == firstMenu.tiltshiftClass) {
            mCurrentMenuController = new PGEditTiltShiftMenuController(mActivity,mEditView);
        } else {
            showAboutDialog();
            return;
        }
        mCurrentMenuController.setActivity(mActivity);
        mCurrentMenuController.setMenuBean(menuBean);
        mCurrentMenuController.setDisplayMetrics(mDisplayMetrics);
        mCurrentMenuController.setEditView(mEditView);
        mCurrentMenuController.setSDKManager(mSdkManager);
        mCurrentMenuController.setPGEditBitmapManager(mBitmapManager);
        mCurrentMenuController.setPhotoSizeManager(mPhotoSizeManager);
        mCurrentMenuController.entrySecondMenu();

    }

    /**
     * Runs on the executor. The photo is pre-scaled to the size manager's maximum and saved as the
     * first step before anything is shown. If the save fails (for example, a full SD card),
     * loading stops with FAIL_FOR_SDCARD.
     */
    protected void initPhoto() {
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (null != mPhotoPath) {
                    //这里需要预缩放
                    Bitmap showBitmap = PGEditTools.getBitmap(mPhotoPath, mPhotoSizeManager.getMaxSize());
                    boolean saveShowResult = mStepManager.saveStep(showBitmap, mPhotoPath);
                    //如果SD卡满了
                    if (!saveShowResult) {
                        mHandler.sendEmptyMessage(FAIL_FOR_SDCARD);
                        return;
                    }
                    if (showBitmap != null) {
                        mBitmapManager.showBitmap = showBitmap;
                        // orgBitmap is a separate mutable ARGB_8888 copy because
                        // SHOW_PHOTO_FOR_STEP recycles the old showBitmap; without the copy, the
                        // original used for comparison would be recycled along with it.
                        mBitmapManager.orgBitmap = showBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    } else {
                        mHandler.sendEmptyMessage(SHOW_FIRST_FAIL);
                        return;
                    }

                    // Both messages go to the same looper and are handled in this order: the image
                    // view and menus are set up first, then the comparison GL view.
                    mHandler.sendEmptyMessage(SET_FIRST_SHOW_PHOTO);
                    mHandler.obtainMessage(SET_COMPARE_PHOTO, mBitmapManager.orgBitmap).sendToTarget();
                }
            }
        });
    }

    /**
     * Runs on the UI thread through SET_FIRST_SHOW_PHOTO. The display size is calculated from the
     * bitmap's dimensions before the layout and the bitmap are set.
     */
    protected void showFirstImageViewPhoto() {
        SdkLog.i(TAG, "setFirstShowPhoto, width = " + mBitmapManager.showBitmap.getWidth() + ", height = " + mBitmapManager.showBitmap.getHeight());
        mPhotoSizeManager.countPhotoSize(mBitmapManager.showBitmap.getWidth(), mBitmapManager.showBitmap.getHeight());
        mEditView.setImageViewLayoutParam(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
        mEditView.setImageViewPhoto(mBitmapManager.showBitmap);
        //设置一级菜单信息
        mPGEditMenusBeanList = PGEditEffectDataManager.getEditMenusBeanArray(mContext);
        // The menu mode is stored in preferences so that onSaveEffectClick can decide later
        // whether an effect save also saves the photo. With only one menu, a throwaway TextView
        // tagged with that bean is passed to menuClick, so the second menu opens directly.
        if (1 == mPGEditMenusBeanList.size()) {
            PGEditSharedPreferences.setEditMenuMode(mContext, PGEditSharedPreferences.MENU_MODE_SINGLE);
            //直接调用一级菜单construct
            View view = new TextView(mContext);
            view.setTag(mPGEditMenusBeanList.get(0));
            menuClick(view);
        } else {
            PGEditSharedPreferences.setEditMenuMode(mContext, PGEditSharedPreferences.MENU_MODE_MULTIPLE);
            //返回一级菜单到editView
            mEditView.showFirstImageViewPhoto(mPGEditMenusBeanList, 3.5F, mMenuClickListener);
        }
    }

    /**
     * Appends a menu entry that has no children and uses the same resource name for its icon and
     * label.
     */
    private void addAbout() {
        PGEditMenuBean menuBean = new PGEditMenuBean(mContext);

        menuBean.setChildList(null);
        menuBean.setIcon("pg_sdk_edit_about");
        menuBean.setName("pg_sdk_edit_about");

        mPGEditMenusBeanList.add(menuBean);
    }

    /**
     * A new dialog is built on every call.
     */
    private void showAboutDialog() {
        AboutDialog dialog = new AboutDialog(mActivity);
        dialog.show();
    }

    /**
     * Builds the about dialog entirely in code: a rounded white card holding a close button, a
     * title image, a description and a download button.
     */
    private class AboutDialog extends Dialog {

        public AboutDialog(Context context) {
            // The dialog theme is looked up by resource name, so the "SDKThemeDialog" style must
            // exist in the host app's resources.
            super(mActivity, PGEditTools.getStyleByName(mContext, "SDKThemeDialog"));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // xratio scales the pixel sizes below with screen density: 2.0 gives 1, 3.0 gives 1.5,
            // 1.5 gives 0.75, and 1.0 or less gives 0.5. Any other density, such as 2.625, keeps
            // 1. For example, at density 3.0 the side padding is round(30 × 1.5) = 45 px.
            float xratio = 1;
            if (2.0 == dm.density) {
                xratio = 1F;
            } else if (3.0 == dm.density) {
                xratio = 1.5F;
            } else if (1.5 == dm.density) {
                xratio = 0.75F;
            } else if (1.0 >= dm.density) {
                xratio = 0.5F;
            }

            RelativeLayout mainLayout = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mainLayout.setPadding(Math.round(30F * xratio), 0, Math.round(30F * xratio), 0);
            mainLayout.setLayoutParams(mainLayoutParams);

            LinearLayout aboutLayout = new LinearLayout(mActivity);
            aboutLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams aboutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            aboutLayoutParams.setMargins(Math.round(30F * xratio), 0, Math.round(30F * xratio), 0);
            aboutLayout.setLayoutParams(aboutLayoutParams);
            aboutLayout.setPadding(Math.round(30F * xratio), Math.round(20F * xratio), Math.round(30F * xratio), Math.round(20F * xratio));

            ImageButton closeButton = new ImageButton(mActivity);
            LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            closeButtonParams.gravity = Gravity.RIGHT;
            closeButton.setLayoutParams(closeButtonParams);
            // A fully transparent background, so only the close icon is visible.
            closeButton.setBackgroundColor(0x00000000);
            closeButton.setImageResource(PGEditTools.getDrawableByName(mContext, "pg_sdk_edit_about_close"));
            closeButton.setScaleType(ImageView.ScaleType.CENTER);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            aboutLayout.addView(closeButton);

            ImageView titleImageView = new ImageView(mActivity);
            LinearLayout.LayoutParams titleImageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleImageView.setLayoutParams(titleImageViewParams);
            titleImageView.setImageResource(PGEditTools.getDrawableByName(mContext, "pg_sdk_edit_about_title"));
            titleImageView.setScaleType(ImageView.ScaleType.CENTER);

            aboutLayout.addView(titleImageView);

            TextView aboutTextView = new TextView(mActivity);
            LinearLayout.LayoutParams aboutTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            aboutTextViewParams.setMargins(Math.round(40F * xratio), Math.round(37F * xratio), Math.round(40F * xratio), 0);
            aboutTextView.setLayoutParams(aboutTextViewParams);
            aboutTextView.setGravity(Gravity.LEFT);
            aboutTextView.setTextColor(Color.parseColor("#7b8085"));
            aboutTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            aboutTextView.setText(PGEditTools.getStringByName(mContext, "pg_sdk_edit_about_desc"));

            aboutLayout.addView(aboutTextView);

            TextView officialwebsiteTextView = new TextView(mActivity);
            LinearLayout.LayoutParams officialwebsiteTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            officialwebsiteTextViewParams.setMargins(0, Math.round(20F * xratio), 0, 0);
            officialwebsiteTextView.setLayoutParams(officialwebsiteTextViewParams);
            officialwebsiteTextView.setGravity(Gravity.CENTER);
            officialwebsiteTextView.setTextColor(Color.parseColor("#fad748"));
            officialwebsiteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F);
            officialwebsiteTextView.setText("www.photoapp.example");
            // The text view is added but set to GONE, so it takes up no space in the card.
            officialwebsiteTextView.setVisibility(View.GONE);

            aboutLayout.addView(officialwebsiteTextView);

            Button downloadButton = new Button(mActivity);
            LinearLayout.LayoutParams downloadButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            downloadButtonParams.setMargins(Math.round(30F * xratio), Math.round(46F * xratio), Math.round(30F * xratio), Math.round(64F * xratio));
            downloadButton.setLayoutParams(downloadButtonParams);
            downloadButton.setGravity(Gravity.CENTER);
            downloadButton.setTextColor(Color.parseColor("#ffffff"));
            downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24F);
            downloadButton.setText(PGEditTools.getStringByName(mContext, "pg_sdk_edit_download"));
            // Opens the download link through a VIEW intent and then closes the dialog.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("http://dispatcher.photoapp.example/api/v1/downloadApk?channel=sdk"));
                    mActivity.startActivity(intent);
                    dismiss();
                }
            });

            // The eight values are the x and y radii of the four corners, giving 10 px corners.
            // The null inset means the whole shape is filled.
            float[] outerRadii = new float[8];
            outerRadii[0] = 10;
            outerRadii[1] = 10;
            outerRadii[2] = 10;
            outerRadii[3] = 10;
            outerRadii[4] = 10;
            outerRadii[5] = 10;
            outerRadii[6] = 10;
            outerRadii[7] = 10;
            RoundRectShape rr1 = new RoundRectShape(outerRadii, null, null);
            ShapeDrawable shapeDrawable1 = new ShapeDrawable(rr1);
            shapeDrawable1.getPaint().setColor(Color.parseColor("#e8cc44"));
            shapeDrawable1.getPaint().setStyle(Paint.Style.FILL);
            downloadButton.setBackgroundDrawable(shapeDrawable1);

            aboutLayout.addView(downloadButton);
            mainLayout.addView(aboutLayout);

            // The card itself gets larger 20 px corners in white, so the yellow button sits inside
            // a white rounded panel.
            float[] outerRadii2 = new float[8];
            outerRadii2[0] = 20;
            outerRadii2[1] = 20;
            outerRadii2[2] = 20;
            outerRadii2[3] = 20;
            outerRadii2[4] = 20;
            outerRadii2[5] = 20;
            outerRadii2[6] = 20;
            outerRadii2[7] = 20;
            RoundRectShape rr2 = new RoundRectShape(outerRadii2, null, null);
            ShapeDrawable shapeDrawable2 = new ShapeDrawable(rr2);
            shapeDrawable2.getPaint().setColor(Color.parseColor("#ffffff"));
            shapeDrawable2.getPaint().setStyle(Paint.Style.FILL);
            aboutLayout.setBackgroundDrawable(shapeDrawable2);

            setContentView(mainLayout);
            // The layout is set on the window after setContentView so that the dialog spans the
            // screen width and wraps its height. Touches outside the dialog do not dismiss it.
            getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            setCanceledOnTouchOutside(false);

        }
    }

    /**
     * Sizes the comparison GL view to the original bitmap's display size and hides it, then
     * renders orgBitmap with "Effect=Normal" through an input-bitmap proxy at that size. This runs
     * on SET_COMPARE_PHOTO, and on RELOAD_PHOTO when no menu is active.
     */
    protected void showFirstGLSurfaceView() {
        int[] showPhoto = mPhotoSizeManager.getShowPhotoSize(mBitmapManager.orgBitmap.getWidth(), mBitmapManager.orgBitmap.getHeight());
        mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(showPhoto[0], showPhoto[1]);
        mEditView.getCompareGLSurfaceView().hidePGGLSurfaceView();

        MakePhotoBean makePhotoBean = new MakePhotoBean();
        makePhotoBean.setGpuCmd("Effect=Normal");
        BaseRendererMethod rendererMethod = new BaseRendererMethod();
        GLSurfaceViewInputBitmapRendererMethodProxy GLSurfaceViewInputBitmapRendererMethodProxy = new GLSurfaceViewInputBitmapRendererMethodProxy();
        rendererMethod.setRendererMethodProxy(GLSurfaceViewInputBitmapRendererMethodProxy);
        GLSurfaceViewInputBitmapRendererMethodProxy.setBitmap(mBitmapManager.orgBitmap);
        GLSurfaceViewInputBitmapRendererMethodProxy.setMakePhotoBean(makePhotoBean);
        GLSurfaceViewInputBitmapRendererMethodProxy.setShowWidthHeight(showPhoto[0], showPhoto[1]);
        mSdkManager.showPhoto(rendererMethod);
    }

    /**
     * The view takes the next flag first and the last flag second, which is the reverse of the
     * order in which they are computed here.
     */
    private void refreshStep() {
        boolean isLastEnble = mStepManager.hasLastStep();
        boolean isNextEnble = mStepManager.hasNextStep();
        mEditView.enableNextAndLast(isNextEnble, isLastEnble);
    }

    /**
     * The dialog is needed only when there is more than one step. The first step is the photo
     * saved by initPhoto, so a session with only that step (size 1) quits without asking.
     */
    protected boolean needShowQuitDialog() {
        boolean needShowQuitDialog = false;
        if (null != mStepManager && null != mStepManager.getNowStep()) {
            if (mStepManager.getList().size() > 1) {
                needShowQuitDialog = true;
            }
        }
        return needShowQuitDialog;
    }

    /**
     * Without a dialog, the cancel broadcast is sent and the activity finishes with result code 1,
     * matching onQuitDialogConfirm.
     */
    private void quitEdit() {
        if (needShowQuitDialog()) {
            mEditView.showQuitDialog(mActivity);
        } else {
            sendBroadCastForCancel();
            mActivity.setResult(1);
            mActivity.finish();
        }
    }

    /**
     * The photo counts as changed when the current step's big photo path differs from the input
     * path. A current step must exist and mPhotoPath must be non-null, which savePhoto ensures
     * before calling.
     */
    protected boolean hasChanged() {
        String oldPhotoPath = mStepManager.getNowStep().getBigPhoto();
        return !mPhotoPath.equals(oldPhotoPath);
    }


    /**
     * Does nothing, not even showing progress, when there is no current step.
     */
    private void savePhoto() {
        if (mStepManager.getNowStep() != null) {
            mEditView.showProgress();
            boolean isChanged = hasChanged();
            if (isChanged) {
                List<PGEditStepManager.PGEditStepBean> stepList = mStepManager.getList();
                int stepNumber = mStepManager.getPosition();
                // Only steps up to the current position are counted, because steps after it are
                // redo steps that are not in the saved result. For example, with position 2 and
                // four steps, steps 0 to 2 are counted. Steps without progress data, such as the
                // first one, are skipped.
                for (int i = 0; i < stepList.size(); i++) {
                    if (i <= stepNumber) {
                        PGEditStepManager.PGEditEffectProgressBean progress = stepList.get(i).getEffectProgressBean();
                        if (null != progress) {
                            PGEditCountManager.countSavePhotoEffects(progress.getFirstMenuName(), progress.getSecondName());
                        }
                    }
                }
                savePhotoForChanged();
            } else {
                savePhotoForNoChanged();
            }
        }
    }

    /**
     * Renders the current step's big photo into mDstPhotoPath. The rotation read from that photo
     * is passed to the render, while the EXIF copied from the input has its orientation set to 0,
     * so the rotation is carried in the pixels and not in the tag. Both callbacks only post
     * messages, so the follow-up work happens in mHandler.
     */
    protected void savePhotoForChanged() {
        MakePhotoBean makePhotoBean = new MakePhotoBean();
        makePhotoBean.setGpuCmd("Effect=Normal");

        int rotateDegree = PGEditTools.getRotatedDegree(mStepManager.getNowStep().getBigPhoto());
        makePhotoBean.setRotate(rotateDegree);

        PGExifInfo pgExifInfo = new PGExifInfo(Exif.getExifData(mPhotoPath));
        pgExifInfo.setOrientation(0);

        BaseRendererMethod mRendererMethod = MakePhotoProcess.getMakeBigPhotoRendererMethodWithAddGallery(mStepManager.getNowStep().getBigPhoto(),
                mDstPhotoPath,
                makePhotoBean, 95,
                new OutputRendererMethodActionListener() {
                    @Override
                    public void success() {
                        mHandler.sendEmptyMessage(SAVE_PHOTO_SUCCESS_FINISH);
                    }

                    @Override
                    public void fail() {
                        mHandler.sendEmptyMessage(MAKE_PHOTO_FAIL);
                    }
                }, System.currentTimeMillis(), pgExifInfo.getExifData(), mStepManager.getStepJPGPhotoName(), mContext);
        mSdkManager.makePhoto(mRendererMethod);
    }


    /**
     * Nothing to render: the activity finishes with result code 2 and the cancel broadcast is
     * sent.
     */
    protected void savePhotoForNoChanged() {
        sendBroadCastForCancel();
        mActivity.setResult(2);
        mActivity.finish();
    }

    /**
     * Returns the output path under "output_file" with RESULT_OK and finishes the activity.
     */
    protected void sendBroadCastForSuccess() {
        sendBroadCast("success");
        Intent intent = new Intent();
        intent.putExtra("output_file", mDstPhotoPath);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    private void sendBroadCastForCancel() {
        sendBroadCast("cancel");
    }

    /**
     * The broadcast is an empty hook here; subclasses can override it to deliver "success" or
     * "cancel".
     */
    protected void sendBroadCast(String result) {
    }

    /**
     * Message codes used by mHandler. SHOW_FIRST_FAIL_FOR_SDCARD is handled exactly like
     * FAIL_FOR_SDCARD.
     */
    protected static final int FAIL_FOR_SDCARD = 1;
    protected static final int SET_COMPARE_PHOTO = 2;
    protected static final int SET_FIRST_SHOW_PHOTO = 3;
    protected static final int SHOW_FIRST_FAIL = 4;
    protected static final int SHOW_PHOTO_FOR_STEP = 5;
    protected static final int RELOAD_PHOTO = 6;
    protected static final int SAVE_PHOTO_SUCCESS_FINISH = 7;
    protected static final int MAKE_PHOTO_FAIL = 8;
    protected static final int SHOW_FIRST_FAIL_FOR_SDCARD = 9;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs the
     * controller; construction must therefore happen on the UI thread for the view updates below
     * to be valid.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case SET_FIRST_SHOW_PHOTO://显示原图
                    showFirstImageViewPhoto();
                    break;

                case SET_COMPARE_PHOTO://显示原图的GLSurfaceView
                    showFirstGLSurfaceView();
                    refreshStep();
                    break;

                // The new step bitmap is shown first, and only then is the previous showBitmap
                // swapped out and recycled, so the view never holds a recycled bitmap. The size is
                // recalculated because a step can change the dimensions, for example after a crop
                // or rotate.
                case SHOW_PHOTO_FOR_STEP:
                    mEditView.setImageViewPhoto((Bitmap) msg.obj);
                    refreshStep();

                    Bitmap temp = mBitmapManager.showBitmap;
                    mBitmapManager.showBitmap = (Bitmap) msg.obj;
                    temp.recycle();
                    msg.obj = null;
                    mPhotoSizeManager.countPhotoSize(mBitmapManager.showBitmap.getWidth(), mBitmapManager.showBitmap.getHeight());
                    mEditView.setImageViewLayoutParam(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
                    break;

                case MAKE_PHOTO_FAIL:
                    mEditView.hideProgress();
                    mEditView.toastMakePhotoFail(mContext);
                    break;

                case SHOW_FIRST_FAIL:
                    mEditView.hideProgress();
                    mEditView.toastFirstFail(mContext);
                    break;

                case FAIL_FOR_SDCARD:
                    mEditView.hideProgress();
                    mEditView.toastFailForSdCard(mContext, PGEditTools.hasSD());
                    break;

                case SHOW_FIRST_FAIL_FOR_SDCARD:
                    mEditView.hideProgress();
                    mEditView.toastFailForSdCard(mContext, PGEditTools.hasSD());
                    break;

                // After the GL surface is recreated, the original is redrawn when no menu is open
                // or the menu has finished; otherwise the active menu controller redraws its own
                // state.
                case RELOAD_PHOTO:
                    if (mCurrentMenuController == null || mCurrentMenuController.isFinished()) {
                        if (null != mBitmapManager.orgBitmap) {
                            showFirstGLSurfaceView();
                        }
                    } else {
                        mCurrentMenuController.reloadPhoto();
                    }
                    break;
                case SAVE_PHOTO_SUCCESS_FINISH:
                    savePhotoSuccessFinish(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hook that receives the success message; by default it returns the output path and finishes
     * the activity.
     */
    protected void savePhotoSuccessFinish(Message msg) {
        sendBroadCastForSuccess();
    }

    /**
     * Forwarded only when the active menu is the effect menu; otherwise the event is ignored.
     */
    public void effectProductChangeEvent() {
        if (null != mCurrentMenuController && mCurrentMenuController instanceof PGEditEffectMenuController) {
            PGEditEffectMenuController effectMenuController = (PGEditEffectMenuController) mCurrentMenuController;
            effectMenuController.effectProductChangeEvent();
        }
    }

    private void checkGPUForThinFace(GL10 gl, Context context) {
        boolean isChecked = PGEditSharedPreferences.isCheckedThinFace(context);

        if (!isChecked) {
            String glRender = gl.glGetString(GL10.GL_RENDERER);
            if ("Adreno (TM) 320".equals(glRender)) {
                String glVersion = gl.glGetString(GL10.GL_VERSION);
                String arry[] = glVersion.split("@");
                if (arry.length > 1) {
                    if ("4.1 AU".equals(arry[1])) {
                        PGEditSharedPreferences.useMiddleForThinFace(context);
                    }
                }
            }

            PGEditSharedPreferences.saveCheckThinFace(context);
        }
    }

    /**
     * One-time probe, guarded by a preference flag. A temporary SDK manager without a view is
     * resumed, and its render action tries the "Effect=LightZ_HSL" effect; if setting that effect
     * fails, HSL is hidden. The flag is then saved, and the manager is paused again by posting to
     * the main looper, because the render action runs on the manager's render thread.
     */
    private void checkLightHSL(Context context) {
        boolean isCheckedHSL = PGEditSharedPreferences.isCheckedHSL(context);
        if (isCheckedHSL) {
            return;
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        final PGEditSDKManager sdkManager = new PGEditSDKManager(context);
        sdkManager.onResume();
        sdkManager.makePhoto(new PGRendererMethod() {
            @Override
            public void rendererAction() {
                if (!setEffect("Effect=LightZ_HSL")) {
                    PGEditSharedPreferences.hideHSL(context);
                }
                PGEditSharedPreferences.saveCheckHSL(context);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sdkManager.onPause();
                    }
                });
            }
        });

    }

}
