/*
 * Runs the image-effect work for an EffectPickView on one single-threaded executor. This work is
 * scaling the source image, rendering a thumbnail per effect item, rendering a full preview and
 * writing the final output. Each SDK task blocks on a latch until its callback fires, so tasks
 * finish one at a time in the order they were submitted. setOrgPath should be called before other
 * work is queued, because every task reads mOrgPath when it runs. Results go back through
 * IPGEditCallback, and thumbnails are also kept in mThumbCache under their list position.
 * onDestroy stops the executor and recycles the cached bitmaps.
 */
package us.renbenix.image.present;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import us.renbenix.advconfigdata.Statictis.StatisticFunction;
import us.renbenix.edit.sdk.core.IPGEditCallback;
import us.renbenix.edit.sdk.core.utils.BitmapUtils;
import us.renbenix.image.entity.EffectInfo;
import us.renbenix.image.entity.item.AbsPickViewItem;
import us.renbenix.image.entity.item.AdvertItem;
import us.renbenix.image.entity.item.EffectItem;
import us.renbenix.image.model.ImageSdkManager;
import us.renbenix.image.view.EffectPickView;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.application.MyApplication;

public class PickEffectPresenter {
    private static final String TAG = "PickEffectPresenter";

    private String mOrgPath;
    private String mOutputPath;
    private EffectPickView mPickView;
    private Context mContext;
    private ImageSdkManager mImageSdkManager;

    /**
     * The limit is passed to BitmapUtils.scalePicture for both cached source bitmaps. setMaxLength
     * only affects bitmaps that have not been scaled yet, because each one is kept after it is
     * first created.
     */
    private int mMaxLength = 500; //缩略图长度
    private int mThumbSize;
    /**
     * Keys are positions in the pick view's data list and values are rendered bitmaps. The
     * executor thread writes it and getEffectThumbBmp reads it.
     */
    private SparseArray<Bitmap> mThumbCache;
    /**
     * The scaled source bitmap shared by every ThumbTask, created by the first one that runs.
     */
    private Bitmap mThubBmp;
    /**
     * The scaled source bitmap shared by CreatePreviewBmpTask and PreviewTask, so the original
     * display and effect previews start from the same pixels.
     */
    private Bitmap mPrevBmp;
    private final ExecutorService mTaskThread;
    /**
     * Static, so it is shared by every presenter instance and outlives any one of them.
     */
    private static int mCurrentSelectedIndex = 0;

    public PickEffectPresenter(EffectPickView iPickView){
        mPickView = iPickView;
        mImageSdkManager = ImageSdkManager.getInstance();
        mThumbCache = new SparseArray<>();
        // One thread plus the per-task latches means only one SDK call is in flight at a time.
        mTaskThread = Executors.newSingleThreadExecutor();
        mContext = MyApplication.getAppContext();
        mThumbSize = mContext.getResources().getDimensionPixelSize(R.dimen.effect_pick_recycle_item_height);
    }

    public void setOrgPath(String orgPath){
        mOrgPath = orgPath;
        // The queued task scales the image, or reuses an existing bitmap, and hands it to the
        // view.
        mTaskThread.execute(new CreatePreviewBmpTask());
    }

    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
    }

    public void setOutputPath(String outputPath){
        mOutputPath = outputPath;
    }

    public void onCreate(){
        mImageSdkManager.onCreate();
    }

    public void onResume(Activity activity){
        mImageSdkManager.onResume(activity);
    }

    public void onPause(){
        mImageSdkManager.onPause();
    }

    public void onDestroy(){
        mImageSdkManager.onDestroy();
        // Queued tasks are dropped. A task waiting on its latch is interrupted, catches the
        // exception and returns.
        mTaskThread.shutdownNow();
        PickEffectPresenter.this.mThumbCache.clear();
        if (mPrevBmp != null) {
            mPrevBmp.recycle();
            mPrevBmp = null;
        }

        if (mThubBmp != null) {
            mThubBmp.recycle();
            mThubBmp = null;
        }
    }

    public void onAdvClick(AdvertItem item){
        // A null or empty URL does nothing, and no click statistic is recorded.
        if(!TextUtils.isEmpty(item.getClickUrl())){
            StatisticFunction.GetInstace(mContext).editResultAdvClick();
            InteractionFactoryImpl interactionFactory = new InteractionFactoryImpl(mContext);
            WrappedInteraction wrappedInteraction = interactionFactory.create(item.getClickUrl(), item.getForceInnerBrowser());
            wrappedInteraction.onClick();
        }
    }

    /**
     * Returns null for positions not rendered yet, for advert positions and after onDestroy.
     */
    public Bitmap getEffectThumbBmp(int position){
        return mThumbCache.get(position);
    }

    public void setCurrentSelectedIndex(int index){
        mCurrentSelectedIndex = index;
    }

    public int getCurrentSelectedIndex(){
        return mCurrentSelectedIndex;
    }
    /**
     * The latch keeps the executor thread busy until the output is written, so later previews and
     * thumbnails wait behind the save.
     */
    public void makePhoto(final String json,final IPGEditCallback callback){
        mTaskThread.execute(new Runnable() {
            @Override
            public void run() {
                final CountDownLatch finished = new CountDownLatch(1);
                mImageSdkManager.makePhoto(mOrgPath,mOutputPath,json,new IPGEditCallback() {
                    @Override
                    public void onEditFinish(int statusCode, Object data) {
                        callback.onEditFinish(statusCode, data);
                        finished.countDown();
                    }
                });
                try {
                    // If interrupted, the task returns without the result, and the callback may
                    // still arrive later.
                    finished.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void previewPhoto(EffectInfo effectInfo,IPGEditCallback callback){
        mTaskThread.execute(new PreviewTask(effectInfo,callback));
    }

    /**
     * Each EffectItem gets one ThumbTask whose index is its list position, so adverts leave gaps.
     * For example, the list [effect, advert, effect] queues tasks for indexes 0 and 2.
     */
    public void makeAllThumb(IPGEditCallback callback){
        if (mThumbCache != null && mThumbCache.size() > 0) {
            mThumbCache.clear();
        }

        List<AbsPickViewItem> list = mPickView.getDataProvider().getDataList();
        for(int i = 0 ; i<list.size() ;i++){
            AbsPickViewItem absItem = list.get(i);
            if(absItem instanceof EffectItem){
                EffectItem item = (EffectItem) absItem;
                mTaskThread.execute(new ThumbTask(item.getEffectInfo(),callback,i));
            }
        }
    }

    class CreatePreviewBmpTask implements Runnable{

        @Override
        public void run() {
            // The bitmap is scaled only once; later calls reuse it.
            if(mPrevBmp == null){
                mPrevBmp = BitmapUtils.scalePicture(mOrgPath, mMaxLength, true);
            }
            // If scaling yields no bitmap, the view is not told.
            if(mPrevBmp!=null){
                mPickView.showOriginPreviewPhoto(mPrevBmp);
            }
        }
    }


    /**
     * Renders one effect onto the shared source bitmap. An index of 0 or more is a thumbnail slot
     * that is cached and reported by index. An index of -1 (PreviewTask) is not cached and is
     * reported with its status code.
     */
    class ThumbTask implements Runnable{
        EffectInfo effectInfo;
        private final int index;
        private IPGEditCallback callback;

        public ThumbTask(EffectInfo effectInfo,IPGEditCallback callback,int index){
            this.effectInfo = effectInfo;
            this.callback = callback;
            this.index = index;
        }
        @Override
        public void run() {
            Log.i(TAG, " run sdk task : ");
            final Bitmap thumb = createBitmap();
            // counted down by the callback, which may come before the wait below
            final CountDownLatch finished = new CountDownLatch(1);
            // Position 0 is first cached as the unprocessed source, and a successful render then
            // replaces it.
            if(index==0){
                mThumbCache.put(index, thumb);
            }
            mImageSdkManager.previewPhoto(thumb, effectInfo.json, new IPGEditCallback() {
                @Override
                public void onEditFinish(int statusCode, Object data) {
                    Log.i(TAG," onEditFinish   index====" + index);
                    // Trace: index 3 succeeding gives cache[3] = data and callback(3, data). Index
                    // -1 succeeding gives callback(0, data). Any nonzero status gives callback(-1,
                    // null).
                    if (statusCode == 0 && ThumbTask.this.index >= 0) {
                        mThumbCache.put(ThumbTask.this.index, (Bitmap) data);
                    }
                    if (statusCode == 0) {
                        callback.onEditFinish(ThumbTask.this.index >= 0 ? ThumbTask.this.index : statusCode, data);
                    } else {
                        callback.onEditFinish(-1, null);
                    }
                    finished.countDown();
                }
            });

            // 等待SDK回调完成后再执行下一个任务
            try {
                finished.await();
                Log.i(TAG, " wait");
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.i(TAG, " InterruptedException   ");
            }
            Log.i(TAG, " task finish ");
        }

        /**
         * Every thumbnail task gets the same Bitmap instance, scaled on first use.
         */
        protected Bitmap createBitmap() {
            if(mThubBmp==null) {
                mThubBmp = BitmapUtils.scalePicture(mOrgPath, mMaxLength, true);
            }
            return mThubBmp;
        }
    }

    /**
     * Differs from ThumbTask only in its source bitmap, mPrevBmp, and in the -1 index.
     */
    public  class PreviewTask extends ThumbTask{

        public PreviewTask(EffectInfo effectInfo, IPGEditCallback callback) {
            super(effectInfo, callback, -1);
        }

        @Override
        protected Bitmap createBitmap() {
            if(mPrevBmp==null) {
                mPrevBmp = BitmapUtils.scalePicture(mOrgPath, mMaxLength, true);
            }
            return mPrevBmp;
        }
    }
}
