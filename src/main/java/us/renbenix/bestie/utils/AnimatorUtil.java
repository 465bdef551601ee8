/*
 * Starts staggered entrance animations on a group of views, either sliding them along Y or fading
 * their alpha, with a decelerating interpolator. Each view's start is delayed 40 ms more than the
 * one before it. A listener makes the view and its direct parent visible and enabled as soon as
 * that view's animation begins, so hidden views appear exactly when they start moving.
 */
package us.renbenix.bestie.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class AnimatorUtil {

    public static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();
    public static final int DEFAULT_DURATION = 800;
    public static final int DEFAULT_START_DELAY = 800;

    public static void translateY(float startY, final float endY, final long startDelay, final View... views){
        if(views != null && views.length > 0){
            // Duration in milliseconds is half the travel distance in pixels, e.g. sliding from
            // 400 to 0 lasts 200 ms; equal start and end give a zero-length animation.
            final int duration = (int)(Math.abs(startY - endY) / 2);

            int index = 0;
            for (final View view : views){
                // The start offset is applied at once, before the delay, so each view sits at
                // startY while it waits its turn.
                view.setTranslationY(startY);
                view.animate()
                        .setDuration(duration)
                        .setStartDelay(startDelay + index++ * 40)//渐显隐的时延迟入场
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                view.setVisibility(View.VISIBLE);
                                view.setEnabled(true);
                                ViewParent parent = view.getParent();
                                // Only a direct parent that is itself a View is revealed; a parent
                                // that is not a View is skipped.
                                if(parent != null && parent instanceof View){
                                    View parentView = (View) parent;
                                    parentView.setVisibility(View.VISIBLE);
                                    parentView.setEnabled(true);
                                }
                            }
                        })
                        .setInterpolator(DEFAULT_INTERPOLATOR)
                        .translationY(endY);
            }
        }
    }

    public static void alpha(float startAlpha, final float endAlpha, final long startDelay, final View... views){
        if(views != null && views.length > 0){
            // Duration is the alpha change times 100 ms, so fading from 0 to 1 lasts 100 ms and
            // from 0.3 to 1 lasts 70 ms.
            final int duration = (int)(Math.abs(startAlpha - endAlpha) * 100);

            int index = 0;
            for (final View view : views){
                view.setAlpha(startAlpha);
                // Unlike translateY, the view is made visible and enabled right away, so it shows
                // at startAlpha during its staggered delay.
                view.setVisibility(View.VISIBLE);
                view.setEnabled(true);
                view.animate()
                        .setDuration(duration)
                        .setStartDelay(startDelay + index++ * 40)//渐显隐的时延迟入场
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                view.setVisibility(View.VISIBLE);
                                view.setEnabled(true);
                                ViewParent parent = view.getParent();
                                if(parent != null && parent instanceof View){
                                    View parentView = (View) parent;
                                    parentView.setVisibility(View.VISIBLE);
                                    parentView.setEnabled(true);
                                }
                            }
                        })
                        .setInterpolator(DEFAULT_INTERPOLATOR)
                        .alpha(endAlpha);
            }
        }
    }

}
