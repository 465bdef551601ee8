/*
 * A recycler cell on the edit result screen that shows a preview of the edited photo and a status
 * note, and copies the photo into the gallery once saving finishes. The finish signal comes from a
 * PhotoSaveFinishEvent on the bus, or from InitView itself when no photo is being processed as the
 * view is made. Both signals are forwarded to a Handler, so the work runs on the thread that
 * created the cell. The first finish message loads the preview, saves a copy and schedules a
 * fade-out of the note, followed by a fade-in of the completion text.
 */
package us.renbenix.matrix.ui.cellview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import java.util.List;

import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.common.log.L;
import us.renbenix.edit.sdk.core.utils.BitmapUtils;
import us.renbenix.edit.sdk.widget.ImageLoaderView;
import us.renbenix.image.view.SaveInstanceProxy;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.otto.OttoBus;
import us.renbenix.matrix.model.otto.PhotoSaveFinishEvent;
import us.renbenix.matrix.model.utils.storage.FileUtils;
import us.renbenix.matrix.ui.activity.MatrixResultActivity;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyViewHolder;
import us.renbenix.matrix.view.RecycleView.RecycleType;

public class ResultSaveCell extends IRecycleCell<List<AdvItem>> implements View.OnClickListener {

    private Activity mContext;
    private String   imgPath;
    private Animation mFadeShowAnimation;
    private Animation mFadeHideAnimation;
    private TextView mNote;
    private ImageLoaderView mImg;
    /**
     * Set by the first finish message that is handled; any later ones are ignored.
     */
    private boolean mSaved;
    /**
     * Passed to BitmapUtils.scalePicture when the preview is built.
     */
    private  int mMaxLength = 300;

    private SaveInstanceProxy mSaveInstanceProxy;

    public ResultSaveCell(Activity context, String item) {
        mContext = context;
        imgPath = item;
        mFadeShowAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_show);
        mFadeHideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_hide);
        mSaveInstanceProxy = new SaveInstanceProxy(context);
        // Registered in the constructor, so events that arrive before the view exists are still
        // received; the handler drops them while mNote is null.
        OttoBus.getInstance().register(this);
    }

    @Override
    public int getViewType() {
        return RecycleType.TYPE_EDIT_RESULT_SAVE;
    }

    @Override
    public MyViewHolder onCreateCellView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pg_edit_result_item_topsave, null);
        InitView(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder) {
    }

    private void InitView(View view) {
        mImg = (ImageLoaderView)view.findViewById(R.id.pg_edit_result_item1_iv);
        mNote = (TextView) view.findViewById(R.id.pg_edit_result_item1_tv);
        // mImg and mNote are assigned first because the finish message is handled only when mNote
        // is non-null.
        if (!MatrixResultActivity.sIsProcessPhoto.get()) {
            // the photo was written before this view was made
            mHandler.obtainMessage(SAVE_FINISHED, new PhotoSaveFinishEvent(0)).sendToTarget();
        }
    }

    private void saveEditedPhoto() {
        Bitmap originalBitmap = decodeBitmap(imgPath);
        if (originalBitmap != null) {
            // The copy is named from the current time in milliseconds plus .jpg; a null decode
            // skips both the save and the broadcast.
            String galleryPath = FileUtils.saveFile(mContext, System.currentTimeMillis() + ".jpg", originalBitmap);
            // From KitKat on, only the new file is scanned; older versions get a media-mounted
            // broadcast for the whole external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.parse("file://" + galleryPath);
                mediaScanIntent.setData(contentUri);
                mContext.sendBroadcast(mediaScanIntent);
            }
            else {
                mContext.sendBroadcast( new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        }
    }

    @Subscribe
    public void onEvent(PhotoSaveFinishEvent ev) {
        // posted on the render thread
        mHandler.obtainMessage(SAVE_FINISHED, ev).sendToTarget();
    }

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that constructs the
     * cell, and every case below runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SAVE_FINISHED:
                    if (mSaved || mNote == null) {
                        // shown already, or shown once the view is made
                        break;
                    }
                    mSaved = true;
                    OttoBus.getInstance().unreguest(ResultSaveCell.this);
                    mImg.setImageBitmap(BitmapUtils.scalePicture(imgPath, mMaxLength, false));
                    saveEditedPhoto();
                    PhotoSaveFinishEvent ev = (PhotoSaveFinishEvent) msg.obj;
                    // With a costMillis of 600, the hide is sent after 1400 ms, so cost plus delay
                    // comes to 2000; a cost above 2000 hides at once, and the InitView path (cost
                    // 0) waits the full 2000 ms.
                    if (ev.costMillis > 2000) {
                        mHandler.sendEmptyMessage(HIDE_SAING_PROCESSING);
                    }
                    else {
                        mHandler.sendEmptyMessageDelayed(HIDE_SAING_PROCESSING, 2000 - ev.costMillis);
                    }
                    break;
                case HIDE_SAING_PROCESSING:
                    mNote.startAnimation(mFadeHideAnimation);
                    // The 750 ms gap gives the fade-out time to run before the text changes and
                    // fades back in.
                    mHandler.sendEmptyMessageDelayed(SHOW_SAVING_COMPLETE, 750);
                    break;
                case SHOW_SAVING_COMPLETE:
                    mNote.setText(mContext.getResources().getString(R.string.pg_sdk_edit_saving_complete));
                    mNote.startAnimation(mFadeShowAnimation);
                    break;
            }
        }
    };

    /**
     * Message codes for the three handler steps; as compile-time constants they can be used as
     * case labels in the switch above.
     */
    private static final int HIDE_SAING_PROCESSING = 0;
    private static final int SHOW_SAVING_COMPLETE = 1;
    private static final int SAVE_FINISHED = 2;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    private Bitmap decodeBitmap(String bgPath) {
        Bitmap decodBmp = null;

        if (TextUtils.isEmpty(bgPath))
            return null;

        try {
            // Catching Throwable also covers an OutOfMemoryError from a large file; the result
            // then stays null and nothing is saved.
            decodBmp = BitmapFactory.decodeFile(bgPath);

            L.dt("cx", "bgPath bitmap:" + decodBmp);

            return decodBmp;
        } catch (Throwable e) {
            L.e(e);
        }

        return decodBmp;
    }
}
