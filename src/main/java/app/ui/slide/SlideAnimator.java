/*
 * Slides a view along x and fades it between a start pair and an end pair of x and alpha, using
 * two 400 ms linear ValueAnimators. Callers set the range and the view, then call prepare to build
 * the animators, and only after that call setState. setState plays show or hide only when the
 * state switches between 1 and 2. Each frame adds the animated offset to a base value read live
 * from the fields.
 */
package app.ui.slide;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 视图位移与透明度动画
 */
public class SlideAnimator {
    public View view;

    public static View getView(SlideAnimator slideAnimator) {
        return slideAnimator.view;
    }

    public float startX = 0;
    public float startAlpha = 0.0F;
    public float endX = 0.0F;
    public float endAlpha = 0.0F;
    /**
     * Must run before prepare, because the animators capture the differences between end and start
     * when they are built. Frames read the base values live, so a later call moves the base but
     * keeps the old distances.
     */
    public void setRange(float startX, float endX, float startAlpha, float endAlpha) {
        this.startX = startX;
        this.endX = endX;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Starts hidden, so the first setState(1) plays the show animation and a first setState(2)
     * plays nothing.
     */
    public int state = 2;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;

    public static float getStartX(SlideAnimator slideAnimator) {
        return slideAnimator.startX;
    }

    public static float getStartAlpha(SlideAnimator slideAnimator) {
        return slideAnimator.startAlpha;
    }

    public static float getEndX(SlideAnimator slideAnimator) {
        return slideAnimator.endX;
    }

    public static float getEndAlpha(SlideAnimator slideAnimator) {
        return slideAnimator.endAlpha;
    }

    /**
     * Calling this again replaces both animators without cancelling the old ones.
     */
    public void prepare() {
        createAnimators();
    }

    public final void createAnimators() {
        // With one value per holder, the animated value runs from 0 to that value, so it acts as
        // an offset from the base. Example: startX 0, endX 300, startAlpha 0 and endAlpha 1 give
        // show offsets of 0 to 300 and 0 to 1.
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("x", endX - startX);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", endAlpha - startAlpha);
        showAnimator = ValueAnimator.ofPropertyValuesHolder(holderX, holderAlpha);
        showAnimator.setDuration(400);
        LinearInterpolator linear = new LinearInterpolator();
        showAnimator.setInterpolator(linear);

        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue("x");
                float a = (float) animation.getAnimatedValue("alpha");
                // A null view skips the frame, but the animator keeps running.
                if (getView(SlideAnimator.this) != null) {
                    getView(SlideAnimator.this).setX(getStartX(SlideAnimator.this) + x);
                    getView(SlideAnimator.this).setAlpha(getStartAlpha(SlideAnimator.this) + a);
                    getView(SlideAnimator.this).requestLayout();
                }
            }
        });

        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Hide adds the negated distances to the end values, so in the example above x goes from
        // 300 back to 0 and alpha from 1 to 0.
        PropertyValuesHolder holderX2 = PropertyValuesHolder.ofFloat("x", startX - endX);
        PropertyValuesHolder holderAlpha2 = PropertyValuesHolder.ofFloat("alpha", startAlpha - endAlpha);

        hideAnimator = ValueAnimator.ofPropertyValuesHolder(holderX2, holderAlpha2);
        hideAnimator.setDuration(400);
        hideAnimator.setInterpolator(linear);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue("x");
                float a = (float) animation.getAnimatedValue("alpha");
                if (getView(SlideAnimator.this) != null) {
                    getView(SlideAnimator.this).setX(getEndX(SlideAnimator.this) + x);
                    getView(SlideAnimator.this).setAlpha(getEndAlpha(SlideAnimator.this) + a);
                    getView(SlideAnimator.this).requestLayout();
                }
            }
        });

        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Cancelling the other animator first keeps both from writing to the view. The new one starts
     * from its own base, so a view caught mid-slide jumps to startX.
     */
    public final void startShow() {
        hideAnimator.cancel();
        showAnimator.start();
    }

    public final void startHide() {
        showAnimator.cancel();
        hideAnimator.start();
    }

    // 状态 1 为显示，2 为隐藏；仅在状态切换时播放动画
    public void setState(int newstate) {
        // Values other than 1 and 2 play nothing but are still stored. Neither case then finds its
        // expected previous state, so the next call with 1 or 2 also plays nothing.
        switch (newstate) {
            case 1:
                if (state == 2)
                    startShow();
                break;

            case 2:
                if (state == 1)
                    startHide();
                break;
        }
        state = newstate;
    }
}
