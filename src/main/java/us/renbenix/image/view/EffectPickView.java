/*
 * Shows a horizontal strip of effect and advert items above a preview area that compares the
 * original image with the processed one. init builds the data provider and adapter. setPresenter
 * starts thumbnail rendering with this view as the callback, so each finished thumbnail's position
 * arrives in onEditFinish and refreshes that adapter item. Clicking an effect asks the presenter
 * for a preview, and clicking an advert passes it to the presenter. Saving renders the last
 * selected effect and reports through OttoBus and SavePhotoListener. Presenter callbacks may
 * arrive on other threads, so UI changes go through post.
 */
package us.renbenix.image.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import us.renbenix.edit.sdk.base.view.IPGEditCompareGLSurfaceView;
import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.image.adapter.AbsDataProvider;
import us.renbenix.image.adapter.EffectPickAdapter;
import us.renbenix.image.adapter.EffectPickDataProvider;
import us.renbenix.image.adapter.EffectPickVHFactory;
import us.renbenix.image.entity.EffectInfo;
import us.renbenix.image.entity.IEffectItem;
import us.renbenix.image.entity.item.AbsPickViewItem;
import us.renbenix.image.entity.item.AdvertItem;
import us.renbenix.image.entity.item.EffectItem;
import us.renbenix.image.present.PickEffectPresenter;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.otto.OttoBus;
import us.renbenix.matrix.model.otto.PhotoSaveFinishEvent;
import us.renbenix.matrix.model.utils.storage.FileUtils;
import us.renbenix.matrix.ui.activity.MatrixResultActivity;

/**
 * 特效挑选View
 */
public class EffectPickView extends FrameLayout implements IPickView, EffectItem.EffectClickListener, AdvertItem.AdvClickListener, IPGEditCallback {
    private RecyclerView mRecyclerView;
    private IPGEditCompareGLSurfaceView mPreviewIv;
    private ImageView mOriginIv;
    private LayoutInflater mLayoutInflater;
    private EffectPickAdapter mPickAdapter;
    private LinearLayoutManager mLayoutManager = null;
    private EffectPickDataProvider mDataProvider;
    private PickEffectPresenter mPresenter;
    private Context mContext;
    private String mInputPath;
    /**
     * Holds the latest rendered preview; the old one is recycled whenever a new preview arrives.
     */
    private Bitmap mPreviewBtm;
    /**
     * This is the presenter's mPrevBmp, so the presenter recycles it, not this view.
     */
    private Bitmap mOriginBmp;
    private SavePhotoListener savePhotoListener;

    public EffectPickView(Context context) {
        super(context);
        init();
    }

    public EffectPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EffectPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("NewApi")
    public EffectPickView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnSavePhotoListener(SavePhotoListener savePhotoListener) {
        this.savePhotoListener = savePhotoListener;
    }

    /**
     * Every constructor ends here. The layout must be inflated before findViewById can find the
     * child views.
     */
    private void init() {
        mContext = getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        mLayoutInflater.inflate(R.layout.view_effect_pick, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.effect_pick_rv);
        mPreviewIv = (IPGEditCompareGLSurfaceView) findViewById(R.id.effect_pick_preview_iv);
        mOriginIv = (ImageView) findViewById(R.id.effect_pick_origin_iv);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDataProvider = new EffectPickDataProvider(mContext, this);
        mDataProvider.setEffectClickListener(this);
        mDataProvider.setAdvClickListener(this);
        // The data is filled before the adapter is built, and before setPresenter reads the list
        // to queue thumbnails.
        mDataProvider.initData();
        EffectPickVHFactory vhFactory = new EffectPickVHFactory(mContext);
        mPickAdapter = new EffectPickAdapter(vhFactory, mDataProvider);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mPickAdapter);
    }

    public void setInputPath(String inputPath) {
        mInputPath = inputPath;
    }

    public void setPresenter(PickEffectPresenter presenter) {
        mPresenter = presenter;
        // Each call queues a thumbnail task for every effect item in the current list again.
        mPresenter.makeAllThumb(this);
    }

    public PickEffectPresenter getPresenter() {
        return mPresenter;
    }

    public String getInputPath() {
        return mInputPath;
    }

    public String getInputUri() {
        return "file://" + mInputPath;
    }

    /**
     * Only the preview bitmap is recycled. Clearing the adapter and presenter makes the posted
     * runnables in onItemClick and onEditFinish return early.
     */
    public void recycle() {
        if (mPreviewBtm != null) {
            mPreviewBtm.recycle();
            mPreviewBtm = null;
        }
        if (mPickAdapter != null) {
            mPickAdapter = null;
        }
        if (mDataProvider != null) {
            mDataProvider = null;
        }
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    /**
     * 保存当前选中特效处理后的图片
     */
    public void savePhotoInfo() {
        // The cast expects the last selected item to be an EffectItem. With no selection, nothing
        // is saved and the flag stays unchanged.
        EffectItem item = (EffectItem) mDataProvider.getLastSelectedItem();
        if (item != null) {
            // Set here and cleared in the save callback, whatever the status.
            MatrixResultActivity.sIsProcessPhoto.set(true);
            EffectInfo info = item.getEffectInfo();
            String json = info.json;
            savePhoto(json);
        }
    }

    /**
     * 保存编辑后的图片
     *
     * @param json
     */
    public void savePhoto(final String json) {
        // Taken before the thread starts, so the posted duration includes queueing behind other
        // presenter tasks.
        final long begin = System.currentTimeMillis();
        // Copied into a local so that recycle() nulling mPresenter does not affect this call.
        final PickEffectPresenter presenter = mPresenter;
        // The thread only submits work to the presenter's executor and then ends; rendering and
        // writing happen there.
        Thread task = new Thread() {
            @Override
            public void run() {
                super.run();
                presenter.makePhoto(json, new IPGEditCallback() {
                    @Override
                    public void onEditFinish(int statusCode, Object data) {
                        MatrixResultActivity.sIsProcessPhoto.set(false);
                        OttoBus.getInstance().post(new PhotoSaveFinishEvent(System.currentTimeMillis() -
                                begin));
                        // Status 0 counts as success; any other code is reported as failure.
                        if (savePhotoListener != null) {
                            if (statusCode == 0) {
                                savePhotoListener.onSaveSuccess();
                            } else {
                                savePhotoListener.onSaveFalure();
                            }
                        }
                    }
                });
            }
        };
        task.start();
    }

    @Override
    public void selectPosition(int position) {
        // The old position is read before any item changes, so comparing it with the new one is
        // meaningful.
        int lastSelectedPos = getSelectedPosition();
        // A negative position deselects every effect item and forgets the last selection.
        if (position < 0) {
            List<AbsPickViewItem> datas = mDataProvider.getDataList();
            for (AbsPickViewItem item : datas) {
                if (item instanceof EffectItem) {
                    EffectItem i = ((EffectItem) item);
                    i.setSelected(false);
                    i.changeSelectStatus();
                }
            }
            mDataProvider.setLastSelectedItem(null);
        } else {
            // Choosing the already selected position does nothing, so a second tap does not
            // deselect it. Otherwise the new item is marked first, then the old one is cleared,
            // then the new one is stored.
            if (position != lastSelectedPos) {
                // The cast expects an EffectItem at this position.
                EffectItem selectItem = (EffectItem) mDataProvider.getItem(position);
                selectItem.setSelected(true);
                selectItem.changeSelectStatus();
                EffectItem lastSelectedItem = (EffectItem) mDataProvider.getLastSelectedItem();
                if (lastSelectedItem != null) {
                    lastSelectedItem.setSelected(false);
                    lastSelectedItem.changeSelectStatus();
                }
                mDataProvider.setLastSelectedItem(selectItem);
            }
        }
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        return mPickAdapter;
    }

    @Override
    public int getSelectedPosition() {
        return mDataProvider.getLastSelectedPosition();
    }

    @Override
    public AbsDataProvider getDataProvider() {
        return mDataProvider;
    }

    /**
     * Called from the presenter's executor thread. post moves the display onto the UI thread, and
     * position 0 is selected once the original is shown.
     */
    public void showOriginPreviewPhoto(final Bitmap bm) {
        mOriginBmp = bm;
        post(new Runnable() {
            @Override
            public void run() {
                mPreviewIv.setImageViewPhoto(mOriginBmp);
                mOriginIv.setImageBitmap(mOriginBmp);
                selectPosition(0);
            }
        });
    }

    @Override
    public void onItemClick(IEffectItem item) {
        if (item instanceof AdvertItem) {
            mPresenter.onAdvClick((AdvertItem) item);
        } else if (item instanceof EffectItem) {
            final EffectItem i = (EffectItem) item;
            // While position 0 is selected, the original is shown at once, before the preview
            // render is queued.
            if (getSelectedPosition() == 0) {
                mOriginIv.setImageBitmap(mOriginBmp);
                mPreviewIv.setImageViewPhoto(mOriginBmp);
                FileUtils.saveBitmap(mOriginBmp, "edit_origin_bitmap" + System.currentTimeMillis());
            }
            mPresenter.previewPhoto(i.getEffectInfo(), new IPGEditCallback() {
                @Override
                public void onEditFinish(int statusCode, Object data) {
                    if (statusCode == 0 && data != null) {
                        // Runs on the callback's thread: the previous preview is recycled before
                        // it is replaced.
                        if (mPreviewBtm != null) {
                            mPreviewBtm.recycle();
                            mPreviewBtm = null;
                        }
                        mPreviewBtm = (Bitmap) data;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // recycle() may have cleared the presenter between the render and
                                // this runnable.
                                if (mPresenter == null) {
                                    return;
                                }
                                // Stores the selection in the presenter's static index.
                                mPresenter.setCurrentSelectedIndex(getSelectedPosition());
                                mOriginIv.setImageBitmap(mOriginBmp);
                                // Position 0 still shows the original even though a preview was
                                // rendered.
                                if (getSelectedPosition() == 0) {
                                    mPreviewIv.setImageViewPhoto(mOriginBmp);
                                    FileUtils.saveBitmap(mOriginBmp, "edit_origin_bitmap" + System
                                            .currentTimeMillis());
                                } else {
                                    mPreviewIv.setImageViewPhoto(mPreviewBtm);
                                    FileUtils.saveBitmap(mPreviewBtm, "edit_origin_bitmap" + System
                                            .currentTimeMillis());
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Thumbnail callbacks pass the list position as statusCode on success and -1 on failure, which
     * is ignored. For example, position 2 finishing calls notifyItemChanged(2).
     */
    @Override
    public void onEditFinish(final int statusCode, final Object data) {
        if (statusCode >= 0) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    // recycle() may have cleared the adapter before the runnable runs.
                    if (mPickAdapter == null) {
                        return;
                    }
                    mPickAdapter.notifyItemChanged(statusCode);
                }
            });
        }
    }
}
