/*
 * Previews and applies quarter turns and mirrors to the photo. Taps change an angle kept in 0, 90,
 * 180 or 270 and two mirror flags, and each tap redraws an ImageView laid over the photo from the
 * screen bitmap. On confirm, needMakePhoto skips the render when the state is unchanged, and
 * getMakeBigPhotoRendererMethod passes the same angle and flags to the full-size render.
 */
package us.renbenix.edit.sdk.base.controller;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSharedPreferences;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditMenuBean;
import us.renbenix.edit.sdk.base.config.secondMenu;
import us.renbenix.edit.sdk.base.rendererMethod.BaseRendererMethod;
import us.renbenix.edit.sdk.base.rendererMethod.MakePhotoProcess;
import us.renbenix.edit.sdk.base.rendererMethod.OutputRendererMethodActionListener;

/**
 * Rotate: left and right turn by 90 degrees, X and Y mirror left-right and top-bottom. The turned
 * photo is previewed over the photo; confirm turns the full-size photo the same way.
 */
public class PGEditRotateMenuController extends PGEditBaseMenuController {
    private int mDegree;
    private boolean mMirrorX;
    private boolean mMirrorY;
    private ImageView mPreviewView;
    private View.OnClickListener mSecondClickListener;

    @Override
    protected void showSecondAnimationEnd() {
        mPreviewView = new ImageView(mContext);
        // Same layout as the photo's image view so the preview covers it; FIT_CENTER keeps a
        // turned preview, whose sides are swapped, inside that area.
        mPreviewView.setLayoutParams(mEditView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        mPreviewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Hidden until the first tap, so the photo beneath shows until then.
        mPreviewView.setVisibility(View.GONE);
        mEditView.getCompareGLSurfaceView().addView(mPreviewView);
    }

    @Override
    protected View.OnClickListener getSecondClickListener() {
        if (mSecondClickListener == null) {
            mSecondClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    secondMenu menu = (secondMenu) ((PGEditMenuBean) v.getTag()).getEffect();
                    if (menu == secondMenu.rotateLeft) {
                        // Adding 270 is a left quarter turn that never goes negative: 0 becomes
                        // 270, then 180.
                        mDegree = (mDegree + 270) % 360;
                    } else if (menu == secondMenu.rotateRight) {
                        // Right turn: 270 plus 90 wraps back to 0.
                        mDegree = (mDegree + 90) % 360;
                    } else if (menu == secondMenu.rotateX) {
                        mMirrorX = !mMirrorX;
                    } else if (menu == secondMenu.rotateY) {
                        mMirrorY = !mMirrorY;
                    }
                    showPreview();
                }
            };
        }
        return mSecondClickListener;
    }

    private void showPreview() {
        // Taps before the view exists still change the state; the next tap after it exists shows
        // all of it.
        if (mPreviewView == null) {
            return;
        }
        Bitmap show = mBitmapManager.showBitmap;
        Matrix matrix = new Matrix();
        // The turn is applied first and the mirror after it, so with 90 degrees and X set the
        // already turned photo is flipped left-right.
        matrix.postRotate(mDegree);
        matrix.postScale(mMirrorX ? -1 : 1, mMirrorY ? -1 : 1);
        // Built each time from the screen bitmap, not from the last preview, so the whole state is
        // applied from scratch and turns don't add up blur.
        mPreviewView.setImageBitmap(Bitmap.createBitmap(show, 0, 0, show.getWidth(), show.getHeight(), matrix, true));
        mPreviewView.setVisibility(View.VISIBLE);
    }

    @Override
    protected BaseRendererMethod getMakeBigPhotoRendererMethod(String src, String dst, OutputRendererMethodActionListener listener) {
        MakePhotoBean makePhotoBean = getMakePhotoBean();
        makePhotoBean.setRotate(PGEditTools.getRotatedDegree(src));
        // No crop rect: the full photo is turned by the same angle and mirrors.
        return MakePhotoProcess.getMakeAdjustBigPhotoRendererMethod(src, dst, makePhotoBean, mDegree, null, mMirrorX, mMirrorY, listener);
    }

    @Override
    protected boolean needMakePhoto() {
        // A state that is back at the start, such as four right turns or two X taps, has nothing
        // to render and just closes the menu.
        if (mDegree == 0 && !mMirrorX && !mMirrorY) {
            quitMenu();
            return false;
        }
        return true;
    }

    @Override
    protected MakePhotoBean getMakePhotoBean() {
        MakePhotoBean makePhotoBean = new MakePhotoBean();
        makePhotoBean.setGpuCmd("Effect=Normal");
        return makePhotoBean;
    }

    @Override
    protected PGRendererMethod getPGRendererMethod() {
        return null;
    }

    @Override
    public void quitMenu() {
        finish();
        if (PGEditSharedPreferences.MENU_MODE_SINGLE == PGEditSharedPreferences.getEditMenuMode(mContext)) {
            mActivity.finish();
        } else {
            mEditView.quitMenu();
            if (mPreviewView != null) {
                mEditView.getCompareGLSurfaceView().removeView(mPreviewView);
                // Drops the preview's bitmap along with the removed view.
                mPreviewView.setImageBitmap(null);
            }
        }
    }

    @Override
    public void keyBack() {
        if (!mEditView.isInProgressing()) {
            quitMenu();
        }
    }

    /**
     * The GL view isn't used while rotating.
     */
    @Override
    public void reloadPhoto() {
    }

    @Override
    public void onEffectBackClick() {
        keyBack();
    }
}
