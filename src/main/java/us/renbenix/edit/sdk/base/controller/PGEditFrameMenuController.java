/*
 * Runs the frame section of the photo editor's second-level menu. When the menu opens it lists
 * frame packages from PGEditCoreAPI. A tapped effect's key is turned into a MakePhotoBean holding
 * a GPU command and an optional texture. That bean goes to the GLSurfaceView renderer proxy, which
 * draws the preview. mCurrentMakePhotoBean is the shared state: it decides whether a save renders
 * anything and what reloadPhoto shows. showSecondAnimationEnd must give the proxy its input bitmap
 * and size before taps can render, and quitMenu clears them again.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.GLSurfaceViewInputBitmapRendererMethodProxy;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.core.PGEditCoreAPI;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.utils.SystemUtils;

/**
 * 美图页二级菜单界面逻辑处理类
 */
public class PGEditFrameMenuController extends PGEditBaseMenuController {

    /**
     * Item picked through mSecondClickListener; its scroll view is hidden when a different item is
     * picked.
     */
    private IMenuItemView mLastSelectedView;
    private View.OnClickListener mSecondClickListener;
    /**
     * Stays null until an effect is tapped; needMakePhoto and reloadPhoto branch on null to choose
     * between the effect render and the plain bitmap.
     */
    private MakePhotoBean mCurrentMakePhotoBean;
    private PGEftDispInfo mCurrentEffect;
    private BaseRendererMethod mBaseRendererMethod;
    /**
     * Shared renderer input: it gets the bitmap and size in showSecondAnimationEnd, a new bean on
     * each tap, and a null bitmap in quitMenu.
     */
    private GLSurfaceViewInputBitmapRendererMethodProxy mRendererMethodProxy;
    /**
     * Created in showSecondAnimationEnd and removed in quitMenu, so the non-single quit path
     * expects the animation-end step to have run first.
     */
    private ImageView mBackgroundView;
    /**
     * Keeps the replaced showBitmap alive until the UI thread has shown the new one and can
     * recycle the old one.
     */
    private Bitmap mTempBitmap;

    public PGEditFrameMenuController() {
        super();
        // The proxy is wrapped by the base method; getPGRendererMethod hands out the wrapper, so
        // all renders go through this one proxy.
        mBaseRendererMethod = new BaseRendererMethod();
        mRendererMethodProxy = new GLSurfaceViewInputBitmapRendererMethodProxy();
        mBaseRendererMethod.setRendererMethodProxy(mRendererMethodProxy);

    }

    @Override
    protected View.OnClickListener getSecondClickListener() {

        // Built lazily once and reused for every item.
        if (mSecondClickListener == null) {

            mSecondClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //判断当前对比View展示，如果对比显示，强制隐藏

                    if (mEditView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {

                        // Hides the compare overlay so the new preview is not covered.
                        mEditView.getCompareGLSurfaceView().hideCompareView();
                    }

                    // The view's tag must be a PGEftDispInfo, or the cast throws.
                    mCurrentEffect = (PGEftDispInfo) v.getTag();

                    PGFilterEffect filterEffect = new PGFilterEffect();

                    filterEffect.setEffectKey(mCurrentEffect.eft_key);

                    PGEft effect = filterEffect.buildMakeEft();

                    //请求渲染并刷新
                    mCurrentMakePhotoBean = new MakePhotoBean();
                    // A fresh bean replaces the previous one on each tap, so no texture from an
                    // earlier effect carries over.
                    mCurrentMakePhotoBean.setGpuCmd(effect.gpu_cmd);


                    PGTexturePkg pgTexturePkg = effect.texture_pkg;

                    // Only the first texture entry is used; a present package is assumed to hold
                    // at least one item.
                    if (pgTexturePkg != null && pgTexturePkg.items.get(0) != null) {

                        mCurrentMakePhotoBean.setTextureIndex(pgTexturePkg.items.get(0).index);
                        mCurrentMakePhotoBean.setTexturePath(pgTexturePkg.getTexturePath());
                    }


                    // The bean must reach the proxy before showEffectPhoto starts the render, or
                    // the old effect would be drawn.
                    mRendererMethodProxy.setMakePhotoBean(mCurrentMakePhotoBean);

                    showEffectPhoto();


                    // Skipped on the first tap, when there is no earlier selection.
                    if (mLastSelectedView != null) {

                        mLastSelectedView.hideScrollView();
                    }

                    // The clicked view must implement IMenuItemView.
                    mLastSelectedView = (IMenuItemView) v;

                }
            };
        }
        return mSecondClickListener;
    }

    @Override
    protected boolean needMakePhoto() {

        boolean makePhoto;

        // A save happens only after an effect was chosen; otherwise the menu is closed as a side
        // effect and false is returned.
        if (mCurrentMakePhotoBean != null) {

            makePhoto = true;
        } else {

            makePhoto = false;

            quitMenu();
        }

        return makePhoto;
    }

    @Override
    protected PGRendererMethod getPGRendererMethod() {
        return mBaseRendererMethod;
    }

    @Override
    protected MakePhotoBean getMakePhotoBean() {
        return mCurrentMakePhotoBean;
    }


    /**
     * 退出编辑菜单，返回初始界面
     */
    @Override
    public void quitMenu() {

        // Finishes the menu first. In single mode the whole activity then closes; otherwise the
        // layout animates back to the main screen.
        finish();


        //单独进入
        if (PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {

            mActivity.finish();

        } else {

            backTopAndCenterWithAnimation();

            //顶部和底部二级菜单,执行退回动画
            hideBottomSecondMenuWithAnimation();


            // Takes out the background image added in showSecondAnimationEnd and drops its bitmap
            // reference.
            mEditView.getCompareGLSurfaceView().removeView(mBackgroundView);

            mBackgroundView.setImageBitmap(null);

            //显示对比按钮
            mEditView.getCompareGLSurfaceView().showCompareView();

            // Posted to the image view's queue so it runs after the view changes above. The GL
            // view is then resized to the shown size of the original bitmap and redrawn with it.
            mEditView.getCompareGLSurfaceView().getImageView().post(new Runnable() {
                @Override
                public void run() {
                    mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownShowTouchListener();
                    //隐藏GLSurfaceView
                    mEditView.getCompareGLSurfaceView().hidePGGLSurfaceView();

                    //设置GLSurface高度

                    int photoSize[] = mPhotoSizeManager.getShowPhotoSize(mBitmapManager.orgBitmap.getWidth(), mBitmapManager.orgBitmap.getHeight());

                    mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(photoSize[0], photoSize[1]);
                    //显示GLSurface最初的图片
                    showGLSurfaceView(mBitmapManager.orgBitmap, null, photoSize[0], photoSize[1]);
                }
            });


            // Releases the proxy's hold on the shown bitmap once the menu is left.
            mRendererMethodProxy.setBitmap(null);
        }
    }

    @Override
    public void reloadPhoto() {

        //如果mCurrentMakePhotoBean == null，使用当前原图

        if (mCurrentMakePhotoBean != null) {
            // With no effect chosen, the current bitmap is redrawn at the shown size instead.
            showEffectPhoto();
        } else {
            showGLSurfaceView(mBitmapManager.showBitmap, null, mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());
        }

    }

    @Override
    public void keyBack() {

        // Back presses are ignored while a progress indicator is running.
        if (!mEditView.isInProgressing()) {

            quitMenu();
        }

    }

    @Override
    protected void saveEffectPhotoSuccess(final Bitmap showBitmap, final PGEditMenuActionListener menuActionListener) {

        // Swaps in the saved result right away. The old bitmap is recycled only after the image
        // view has switched, so the view never draws a recycled bitmap.
        mTempBitmap = mBitmapManager.showBitmap;
        mBitmapManager.showBitmap = showBitmap;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mEditView.getCompareGLSurfaceView().setImageViewPhoto(mBitmapManager.showBitmap);
                mBackgroundView.setImageBitmap(mBitmapManager.showBitmap);
                mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);

                mTempBitmap.recycle();
                mTempBitmap = null;

                // In multiple mode a successful save also leaves the menu; other modes stay put.
                if (PGEditSharedPreferences.MENU_MODE_MULTIPLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {

                    quitMenu();

                }

                mEditView.hideProgress();

                // The listener is told only after the progress indicator is hidden.
                menuActionListener.saveEffectEnd();
            }
        });
    }

    @Override
    public void onEffectBackClick() {

    }

    @Override
    public void entrySecondMenu() {
        // Draws the current bitmap into the GL view. On success the view is resized and shown;
        // this is posted to the UI thread because the callback thread is not assumed.
        super.entrySecondMenu();

        //显示GLSurfaceView
        showGLSurfaceView(mBitmapManager.showBitmap, new OutputRendererMethodActionListener() {
            @Override
            public void success() {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        //设置GLSurface高度

                        mEditView.getCompareGLSurfaceView().setGLSurfaceViewLayoutParam(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());

                        //显示GLSurfaceView

                        mEditView.getCompareGLSurfaceView().showPGGLSurfaceView();

                        mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();
                    }
                });

            }

            // On failure nothing happens, and the GL view stays as it was.
            @Override
            public void fail() {

            }
        }, mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());

    }

    @Override
    protected void showSecondAnimationEnd() {

        // Gives the proxy its input and target size, which every later effect render needs.
        mRendererMethodProxy.setBitmap(mBitmapManager.showBitmap);
        mRendererMethodProxy.setShowWidthHeight(mPhotoSizeManager.getPhotoShowWidth(), mPhotoSizeManager.getPhotoShowHeight());

        mEditView.getCompareGLSurfaceView().setGlSurfaceViewDownHideTouchListener();


        // The background ImageView copies the compare image view's layout params and is added at
        // index 0, below the other children.
        mBackgroundView = new ImageView(mContext);

        mBackgroundView.setLayoutParams(mEditView.getCompareGLSurfaceView().getImageView().getLayoutParams());

        mBackgroundView.setImageBitmap(mBitmapManager.showBitmap);

        mEditView.getCompareGLSurfaceView().addView(mBackgroundView, 0);
    }

    @Override
    protected void addSecondChildViews() {

        mEditView.getSecondHorizontalLayout().setVisibility(View.VISIBLE);

        // With exactly one package, its effects are shown directly with mThirdClickListener.
        // Otherwise one menu item is created per package and tagged with that package's info.
        List<PGEftPkgDispInfo> loadFramePkgs = PGEditCoreAPI.loadFramePkgs();

        //只有一条数据，直接显示相框的二级效果菜单
        if (loadFramePkgs.size() == 1) {

            //第一个key
            PGEftPkgDispInfo pachagePkgInfo = loadFramePkgs.get(0);
            String panglengKey = pachagePkgInfo.eft_pkg_key;

            //二级菜单效果
            List<PGEftDispInfo> loadFrames = PGEditCoreAPI.loadEffects(panglengKey);

            //显示二级菜单
            mEditView.addSecondFrameChildViews(loadFrames, 0.0F, mThirdClickListener, "pg_sdk_edit_effect_check", loadFramePkgs.get(0).getColor());

        } else {

            //创建界面
            for (PGEftPkgDispInfo pachagePkgInfo : loadFramePkgs) {

                IMenuItemView menuItemView = mEditView.createEditEffectMenuItemView();

                menuItemView.setIconForImageUrl(pachagePkgInfo.getIconFileUrl(mContext));

                // The locale string has dashes turned into underscores, so a value like zh-CN is
                // looked up as zh_CN.
                menuItemView.setNameText(pachagePkgInfo.getName(SystemUtils.getLocationInfo().replace("-", "_")));
                //创建分割线
                menuItemView.enableDivider(true);
                //保存包信息
                menuItemView.setTag(pachagePkgInfo);
            }
        }
    }

    /**
     * Builds the bean the same way as mSecondClickListener. Instead of tracking the last
     * selection, it scrolls the tapped item to the center.
     */
    private View.OnClickListener mThirdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            //判断当前对比View展示，如果对比显示，强制隐藏

            if (mEditView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {

                mEditView.getCompareGLSurfaceView().hideCompareView();
            }

            mCurrentEffect = (PGEftDispInfo) v.getTag();

            PGFilterEffect filterEffect = new PGFilterEffect();

            filterEffect.setEffectKey(mCurrentEffect.eft_key);

            PGEft effect = filterEffect.buildMakeEft();

            //请求渲染
            mCurrentMakePhotoBean = new MakePhotoBean();
            mCurrentMakePhotoBean.setGpuCmd(effect.gpu_cmd);


            PGTexturePkg pgTexturePkg = effect.texture_pkg;

            if (pgTexturePkg != null && pgTexturePkg.items.get(0) != null) {

                mCurrentMakePhotoBean.setTextureIndex(pgTexturePkg.items.get(0).index);
                mCurrentMakePhotoBean.setTexturePath(pgTexturePkg.getTexturePath());
            }

            mRendererMethodProxy.setMakePhotoBean(mCurrentMakePhotoBean);

            showEffectPhoto();

            //将选中的对象滚动居中
            int position = mEditView.getSecondHorizontalLayout().getLinearContainer().indexOfChild(v);

            mEditView.getSecondHorizontalLayout().smoothScrollItemToCenter(position);

        }
    };
}
