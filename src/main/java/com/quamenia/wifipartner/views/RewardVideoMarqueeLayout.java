/*
 * Scrolls the first child across the layout, from the right edge until it is fully past the left
 * edge, while the marquee flag is on. startMarquee sets the flag and requests a redraw. Each
 * dispatchDraw then calls updateMarquee, which builds and starts an animator only when none
 * exists, so the draw pass is what launches the animation. stopMarquee and detaching from the
 * window cancel and drop the animator, and stopMarquee also hides the child.
 */
package com.quamenia.wifipartner.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 激励视频跑马灯
 */
public class RewardVideoMarqueeLayout extends FrameLayout {
    public boolean marqueeEnabled = false;
    public ValueAnimator animator;

    public RewardVideoMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startMarquee() {
        marqueeEnabled = true;
        // An animator that exists but is not running has finished, so it is discarded; otherwise
        // updateMarquee would see a non-null animator and never build a new one.
        if (null != animator && !animator.isRunning()) {
            stopAnimation();
        }
        invalidate();
    }

    public void stopMarquee() {
        marqueeEnabled = false;
        stopAnimation();
        if (getChildCount() > 0) {
            getChildAt(0).setVisibility(INVISIBLE);
        }
    }

    public final void stopAnimation() {
        if (null != animator) {
            // Listeners are removed before cancel so none of them receive the cancel and end
            // callbacks.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateMarquee();
    }

    public final void updateMarquee() {
        if (getChildCount() > 0) {
            if (null == animator && marqueeEnabled) {
                final View childAt = getChildAt(0);
                childAt.setVisibility(VISIBLE);

                // Moves translationX from the layout width to minus the child's measured width;
                // with width 1080 and child 600 it goes from 1080 to -600, entering at the right
                // and leaving fully at the left.
                animator = ObjectAnimator.ofFloat(childAt, "translationX", getWidth(), -childAt.getMeasuredWidth());
                animator.setDuration((long) (6 * 1000));
                animator.setInterpolator(new LinearInterpolator());
                // Repeat count 1 plays the pass twice, 12 seconds in total.
                animator.setRepeatCount(1);

                animator.start();
            }
        } else if (null != animator) {
            stopAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
