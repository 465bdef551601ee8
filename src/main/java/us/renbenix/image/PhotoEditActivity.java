/*
 * Hosts the photo effect picking screen. It reads the source and destination paths from its
 * launching intent, builds a presenter around the effect list view, and forwards lifecycle events
 * to that presenter. If the editing SDK's effect packs are not installed yet, it installs them
 * first and builds the screen only when the install succeeds. Save and Share both open the result
 * screen with the output path. A flag set at that moment moves the presenter's pause to the moment
 * the user returns.
 */
package us.renbenix.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import us.renbenix.bigdata.BDStatistics;
import us.renbenix.common.utils.ApiHelper;
import us.renbenix.edit.sdk.core.IPGInstallCallback;
import us.renbenix.image.model.ImageSdkManager;
import us.renbenix.image.present.PickEffectPresenter;
import us.renbenix.image.view.EffectPickView;
import us.renbenix.image.view.SaveInstanceProxy;
import us.renbenix.matrix.R;
import us.renbenix.matrix.ui.activity.HomeActivity;
import us.renbenix.matrix.ui.activity.MatrixResultActivity;

public class PhotoEditActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Intent extra with the path of the photo to edit; init passes it to both the presenter and
     * the view.
     */
    public static final String KEY_INPUT_PATH = "input_path";

    /**
     * Intent extra with the path for the edited photo; the same key carries it on to the result
     * screen.
     */
    public static final String KEY_OUTPUT_PATH = "output_path";

    private static final String TAG = PhotoEditActivity.class.getSimpleName();

    private EffectPickView mEffectPickView;

    private RelativeLayout mBackRl;

    private RelativeLayout mSaveRl;

    private RelativeLayout mShareRl;

    private String inputPath;

    private String outputPath;

    private PickEffectPresenter mPresenter;

    private SaveInstanceProxy mSaveInstanceProxy;

    /**
     * Static, so the width is measured once per process and shared by every instance; 0 means not
     * yet measured.
     */
    private static int mScreenWidth = 0;

    /** Save/Share left for the result screen, which makes the photo with this screen's SDK. */
    private boolean mLeftForResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once a successful install here sets the flag true, later launches go straight to init.
        if (!HomeActivity.isInstalledFilter) {
            // the screen is set up once the packs are in: it lists them as it is made
            initFilter();
        } else {
            init();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        setContentView(R.layout.activity_effect_pick);
        mSaveInstanceProxy = new SaveInstanceProxy(this);
        ImageLoader.getInstance().clearMemoryCache();
        mEffectPickView = (EffectPickView) findViewById(R.id.effect_pick_epv);

        mBackRl = (RelativeLayout) findViewById(R.id.effect_pick_back_rl);
        mBackRl.setOnClickListener(this);
        mShareRl = (RelativeLayout) findViewById(R.id.effect_pick_share_rl);
        mShareRl.setOnClickListener(this);
        mSaveRl = (RelativeLayout) findViewById(R.id.effect_pick_save_rl);
        mSaveRl.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            inputPath = intent.getStringExtra(KEY_INPUT_PATH);
            outputPath = intent.getStringExtra(KEY_OUTPUT_PATH);
        }

        // Must run before setMaxLength, which would otherwise get 0 on the first launch in the
        // process.
        getScreenWidth();
        mPresenter = new PickEffectPresenter(mEffectPickView);
        mPresenter.onCreate();
        mPresenter.setMaxLength(mScreenWidth);
        mPresenter.setOrgPath(inputPath);
        mPresenter.setOutputPath(outputPath);
        mEffectPickView.setInputPath(inputPath);
        mEffectPickView.setPresenter(mPresenter);
    }

    /**
     * 获取屏幕宽度
     */
    public void getScreenWidth() {
        if (mScreenWidth == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BDStatistics.onPause(this);
        // mPresenter is null while the install is pending or after it failed. The pause is also
        // skipped when leaving for the result screen, and onResume runs it instead.
        if (mPresenter != null && !mLeftForResult) {
            mPresenter.onPause();
        }
        if (ApiHelper.AFTER_ICE_CREAM_SANDWICH) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BDStatistics.onResume(this);
        if (mPresenter != null) {
            // Back from the result screen: the pause skipped in onPause runs now, just before
            // onResume, so the presenter still sees a pause and then a resume.
            if (mLeftForResult) {
                mLeftForResult = false;
                mPresenter.onPause();
            }
            mPresenter.onResume(this);
        }
        if (ApiHelper.AFTER_ICE_CREAM_SANDWICH) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a failed install, where init never ran.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mEffectPickView != null) {
            mEffectPickView.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and reports the key as handled; every other key gets the default
        // handling.
        boolean processed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                processed = super.onKeyDown(keyCode, event);
                break;
        }
        return processed;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.effect_pick_back_rl:
                finish();
                break;
            case R.id.effect_pick_share_rl:
            // Save and Share run the same branch, and nothing tells the result screen which one
            // was tapped.
            case R.id.effect_pick_save_rl:
                mSaveInstanceProxy.setEffectPickView(mEffectPickView);
                Intent intent = new Intent(this, MatrixResultActivity.class);
                intent.putExtra(KEY_OUTPUT_PATH, outputPath);
                // Set before startActivity so that the onPause which follows already sees it.
                mLeftForResult = true;
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * The install reports back through the callback; nRet of 0 means success and any other value
     * is a failure.
     */
    private void initFilter(){
        ImageSdkManager.install(new IPGInstallCallback() {
            @Override
            public void onInstallStart() {

            }

            @Override
            public void onInstallFinish(int nRet) {
                if (nRet == 0) {
                    HomeActivity.isInstalledFilter = true;
                    init();
                } else {
                    // On failure no layout is set, so only the toast appears; the flag stays false
                    // and the next launch tries again.
                    HomeActivity.isInstalledFilter = false;
                    Toast.makeText(PhotoEditActivity.this,getResources().getString(R.string.connect_network_failed),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
