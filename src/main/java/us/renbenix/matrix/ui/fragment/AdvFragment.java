/*
 * Shows a downloaded splash ad with a skip button that counts down, then tells an
 * IWelcomeAdsListener the ad is over. onCreateView loads the ad record through getAdsItem and
 * InitArguments and finishes at once if no ad image is on disk. Otherwise it wires the buttons,
 * and LoadBitmap draws the image and one of two call-to-action styles. A Handler drives the
 * countdown: onResume starts COUNT_DOWN ticks one second apart, and onPause cancels them.
 * WELCOME_FINISH is sent when time runs out, on skip, on install, or when the ad button has no
 * link; it calls the listener and clears it.
 */
package us.renbenix.matrix.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.bestie.utils.Util;
import us.renbenix.common.log.L;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.download.DownLoadFileManager;
import us.renbenix.matrix.view.TextView.AdTextView;

public class AdvFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "AdvFragment";
    private static final int WELCOME_FINISH = 0;
    private static final int COUNT_DOWN = 1;
    private static final int MSG_BITMAP_SUCCESS = 2;
    /**
     * Length of one tick in milliseconds. It is also how much mLeftDuration drops per tick.
     */
    private static final int COUNT_DOWN_INTERVAL = 1000;

    /**
     * "default" is the no-ad marker that onCreateView and LoadBitmap test for.
     */
    private String mAdsId = "default";
    private String mAdsPath = "default";
    private String mBtnPath = "";
    private String mJumpUrl = "";
    private boolean mbForceBrowser = false;


    /**
     * Ad length in milliseconds. InitArguments clamps it to the range 500 to 3000.
     */
    private int mAdsDuration = 1500;
    /**
     * Milliseconds left, as shown on the skip button. It is reset to mAdsDuration each time the
     * view is built and lowered by one interval per tick.
     */
    private int mLeftDuration;
    private ImageView mAdsImageView;

    private TextView mInstallNote;
    private RelativeLayout mEntryAppRl;
    private Button mSkipBtn;
    private AdvItem advItem;
    private ImageView mBtnBottom;
    private CheckBox mCheckbox;
    private AdTextView mEntryAppBtn;

    /**
     * The handler clears this after calling it, so the handler path calls onAdsFinish at most
     * once.
     */
    private IWelcomeAdsListener listener = null;
    /**
     * Built without a Looper argument, so it runs on the thread that creates the fragment, and the
     * countdown and finish run there too.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.it(TAG, "msg.what = " + msg.what);
            switch (msg.what) {
                case COUNT_DOWN:
                    // The next tick is scheduled before the decrement. With 1500 ms: tick one sees
                    // 1500, schedules, and drops to 500. Tick two sees 500, schedules, and drops
                    // to -500. Tick three sees -500 and sends WELCOME_FINISH. The ad therefore
                    // lasts about two seconds.
                    if (mLeftDuration > 0) {
                        mHandler.sendEmptyMessageDelayed(COUNT_DOWN, COUNT_DOWN_INTERVAL);
                    } else {
                        mHandler.sendEmptyMessage(WELCOME_FINISH);
                    }
                    mLeftDuration -= COUNT_DOWN_INTERVAL;
                    // Uses the button's own context, because onCreateView's container is no longer
                    // at hand.
                    updateSkipText(mSkipBtn.getContext());
                    break;
                case WELCOME_FINISH:
                    // Drops any pending tick so that COUNT_DOWN cannot run after finishing.
                    mHandler.removeMessages(COUNT_DOWN);
                    if (listener != null) {
                        listener.onAdsFinish();
                        listener = null;
                    }
                    if (mAdsImageView != null) {
                        Activity activity = getActivity();
                        if (activity != null && activity.isFinishing()) {

                        }
                    }
                    break;
            }
        }
    };


    public interface IWelcomeAdsListener {
        public void onAdsFinish();
    }

    /**
     * Must be called before onCreateView for the early no-ad exit to report completion.
     */
    public void SetIwelcomLisetner(IWelcomeAdsListener linstener) {
        this.listener = linstener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout attributes are ignored.
        View view = inflater.inflate(R.layout.welcome_fragment_adv, null);
        // Must run first, because it fills mAdsPath, which the next check tests.
        InitArguments();
        // no downloaded ad image: finish at once if someone is waiting
        if (TextUtils.isEmpty(mAdsPath) || ("default").equals(mAdsPath)) {
            if (listener != null) {
                listener.onAdsFinish();
                view = null;
                return view;
            }
        }

        mAdsImageView = (ImageView) view.findViewById(R.id.welcome_ad_image_view);
        mSkipBtn = (Button) view.findViewById(R.id.skip_adv_btn);
        mBtnBottom = (ImageView) view.findViewById(R.id.start_adv_btn);

        mSkipBtn.setOnClickListener(this);
        mBtnBottom.setOnClickListener(this);

        mEntryAppRl = (RelativeLayout) view.findViewById(R.id.entey_app_rl);
        mCheckbox = (CheckBox) view.findViewById(R.id.install_adv_app_checkbox);
        mInstallNote = (TextView) view.findViewById(R.id.install_adv_app_content);
        mEntryAppBtn = (AdTextView) view.findViewById(R.id.entry_app_btn);

        mInstallNote.setOnClickListener(this);
        mEntryAppBtn.setOnClickListener(this);

        // The countdown restarts from the full length each time the view is built.
        mLeftDuration = mAdsDuration;
        // Reads the container's context, so container must be non-null on this path.
        updateSkipText(container.getContext());
        // Runs after every view has been looked up, because LoadBitmap writes to them.
        LoadBitmap();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void InitArguments() {
        // When the item is null, the "default" id and path and the 1500 ms duration are kept
        // before clamping.
        this.advItem = getAdsItem();
        if (null != advItem) {
            mAdsId = advItem.advId;
            // duration is in seconds: 2.5 becomes 2500 ms, and the cast drops any fraction of a
            // millisecond.
            mAdsDuration = (int) (advItem.duration * 1000);
            mAdsPath = advItem.downloadedFilePath;
            mBtnPath = advItem.downloadedIconPath;
            mbForceBrowser = advItem.forceInnerBrowser;
            mJumpUrl = advItem.interactionUri;
        }
        // The item's fields may be null, so a null id or path becomes "default", the no-ad marker.
        if (mAdsId == null) {
            mAdsId = "default";
        }
        if (mAdsPath == null) {
            mAdsPath = "default";
        }
        // Clamped to 500 through 3000 ms: 0.2 s becomes 500 and 10 s becomes 3000.
        if (mAdsDuration < 500) {
            mAdsDuration = 500;
        } else if (mAdsDuration > 3000) {
            mAdsDuration = 3000;
        }
    }

    @Override
    public void onResume() {
        L.it(TAG, "onResume");
        // mSkipBtn is set only when onCreateView built the full layout. Each resume sends an
        // immediate tick that continues from the time left, and a value already at or below zero
        // finishes straight away.
        if (mSkipBtn != null) {
            mHandler.sendEmptyMessage(COUNT_DOWN);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Both messages are cancelled, so a paused fragment neither counts down nor finishes.
        // mLeftDuration keeps its value for the next onResume.
        mHandler.removeMessages(COUNT_DOWN);
        mHandler.removeMessages(WELCOME_FINISH);
        super.onPause();
    }


    /**
     * 查看下载的配置图
     */
    private AdvItem getAdsItem() {
        // The ad record is looked up by this fixed id.
        String infoid = "97452da035025c1c348c1406aad0f9e6";
        AdvItem quaryItem = AdvConfigManager.getInstance().loadDownloadedImage(infoid);
        // Drops the item when it has no file path or Util.hasFileExists reports false for it, so
        // callers only get records whose image file passes that check.
        if (quaryItem == null || TextUtils.isEmpty(quaryItem.downloadedFilePath)) {
            quaryItem = null;
        } else {
            if (quaryItem != null && !Util.hasFileExists(quaryItem.downloadedFilePath)) {
                quaryItem = null;
            }
        }
        return quaryItem;
    }

    private void updateSkipText(Context context) {
        // Integer division truncates toward zero before 1 is added: 1500 shows 2, 500 shows 1,
        // -500 also shows 1 (since -500/1000 is 0), and -1500 shows 0.
        int countNumber = mLeftDuration / 1000 + 1;
        String skipString = context.getResources().getString(R.string.skip_count_down, countNumber);
        mSkipBtn.setText(skipString);
        SpannableStringBuilder sp = new SpannableStringBuilder(mSkipBtn.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff1717"));
        String numberString = String.valueOf(countNumber);
        int numberLen = numberString.length();
        // Finds the first occurrence of the digits in the formatted text. A -1 result is clamped
        // to 0, and a position too close to the end is pulled back so the span fits.
        int startIndex = skipString.indexOf(numberString);
        startIndex = Math.min(Math.max(startIndex, 0), skipString.length() - numberLen);


        // If the text is shorter than the number, the range is still invalid. The catch then keeps
        // the plain text that was already set.
        try {
            sp.setSpan(redSpan, startIndex, startIndex + numberLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        mSkipBtn.setText(sp);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_adv_btn:
                BtnClick();
                break;
            case R.id.skip_adv_btn:
                skipAdv();
                break;
            case R.id.install_adv_app_content:
                // Tapping the note text toggles the checkbox, so the text acts as the checkbox's
                // label.
                if (mCheckbox.isChecked()) {
                    mCheckbox.setChecked(false);
                } else {
                    mCheckbox.setChecked(true);
                }

                break;
            case R.id.entry_app_btn:
                // Only a checked box with a non-empty btnclickUri starts the APK download. An
                // empty link breaks out before skipAdv, so the ad stays up and keeps counting
                // down.
                if (mCheckbox.isChecked()) {
                    if (TextUtils.isEmpty(advItem.btnclickUri)) {
                        break;
                    }
                    String appUrl = advItem.btnclickUri;
                    DownLoadFileManager.GetInstance().StartDownLoadApk(getActivity(), appUrl);
                }

                skipAdv();
                break;

            default:
                break;
        }
    }

    private void LoadBitmap() {
        // Nothing is drawn for the "default" path, so the layout's own content stays as it is.
        boolean isDefault = ("default").equals(mAdsPath);
        try {
            if (!isDefault) {
                Bitmap bitmap = getLoacalBitmap(mAdsPath);
                // The button styles change only when the ad image decoded.
                if (bitmap != null) {
                    mAdsImageView.setImageBitmap(bitmap);
                    Bitmap bitmapicon = getLoacalBitmap(mBtnPath);

                    // guidType 1 shows the icon button and hides the install row, but only if the
                    // icon decoded. guidType 2 shows the install row with advItem.content. Any
                    // other value, or an unmet condition, leaves the layout's default visibility.
                    if (advItem.guidType == 1) {
                        if (bitmapicon != null) {
                            mBtnBottom.setImageBitmap(bitmapicon);
                            mBtnBottom.setVisibility(View.VISIBLE);
                            mEntryAppRl.setVisibility(View.GONE);
                        }
                    } else if (advItem.guidType == 2) {
                        // Requires exact equality with zh_CN, so zh_TW or any locale carrying
                        // extra parts does not match.
                        if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)) {
                            mBtnBottom.setVisibility(View.GONE);
                            mEntryAppRl.setVisibility(View.VISIBLE);
                            mInstallNote.setText(advItem.content);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    private void skipAdv() {
        // Clears pending messages first so a queued tick or finish cannot follow, then finishes on
        // the handler's next turn instead of inline.
        mHandler.removeMessages(COUNT_DOWN);
        mHandler.removeMessages(WELCOME_FINISH);
        mHandler.sendEmptyMessage(WELCOME_FINISH);
    }

    private void BtnClick() {
        // With no jump link the ad button acts like skip. With a link it opens the link and leaves
        // the countdown running.
        if (TextUtils.isEmpty(mJumpUrl)) {
            skipAdv();
        } else {
            WrappedInteraction wrappedInteraction = new InteractionFactoryImpl(getActivity()).create(mJumpUrl, mbForceBrowser);
            wrappedInteraction.onClick();
        }

    }

    public static Bitmap getLoacalBitmap(String url) {

        // Returns null for an empty path or a missing file before any decode is tried.
        if (TextUtils.isEmpty(url)) return null;
        Bitmap bitmap = null;
        File file = new File(url);
        if (!file.exists()) return null;
        // Also controls the loop. The first pass always runs, and only a throwing ARGB_8888 decode
        // sets this flag and retries once with RGB_565, which uses 2 bytes per pixel instead of 4.
        // A success, or a second throw, exits the loop.
        boolean useLower = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // on failure, retry once with the lighter RGB_565 config
        do {
            try {
                bitmap = BitmapFactory.decodeFile(url, options);
                break; //done
            } catch (final Throwable e) {
                if (!useLower) {
                    useLower = true;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                } else {
                    break;
                }
            }
        } while (useLower);

        // Null when the file is missing, decodeFile cannot read it, or both attempts threw.
        return bitmap;
    }
}
