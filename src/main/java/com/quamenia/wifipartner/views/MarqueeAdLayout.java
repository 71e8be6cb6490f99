/*
 * Draws a marching dashed rounded-rectangle border around the layout's children, cycling through
 * three colors. While the view is attached, a repeating ValueAnimator feeds the dash phase. Each
 * update stores the phase and requests a redraw. The repeat listener moves colorIndex forward.
 * dispatchDraw paints the border from the current phase and color before the children, so children
 * draw over it. onSizeChanged keeps the border rectangle inset by half the stroke.
 */
package com.quamenia.wifipartner.views;

import com.quamenia.wifipartner.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.util2.DensityUtil;

public class MarqueeAdLayout extends FrameLayout {

    public Path path;
    public DashPathEffect dashEffect;
    public Paint paint;

    // 绘制参数
    public int strokeWidth;
    public int cornerRadius;
    public float dashPhase;
    public RectF rect;

    // 动画
    public ValueAnimator animator;

    // 颜色
    public int[] colors;
    /**
     * Index into colors for the current border; only the repeat listener changes it, and it stays
     * within 0 to colors.length - 1.
     */
    public int colorIndex = 0;

    public MarqueeAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        strokeWidth = DensityUtil.dpToPx(context, 3.0F);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        path = new Path();
        cornerRadius = DensityUtil.dpToPx(context, 10.0F);
        // Replaced on every draw by drawDashedBorder, which builds the effect from the current
        // dashPhase.
        dashEffect = new DashPathEffect(new float[] {
                DensityUtil.dpToPx(context, 10.0F), DensityUtil.dpToPx(context, 10.0F) }, dashPhase);

        rect = new RectF();

        this.colors = new int[] { ContextCompat.getColor(context, R.color.marquee_color_1),
                ContextCompat.getColor(context, R.color.marquee_color_2),
                ContextCompat.getColor(context, R.color.marquee_color_3) };
    }

    public final void drawDashedBorder(Canvas canvas) {
        // The pattern is 15dp on and 10dp off, a 25dp period. That period matches the animator's
        // 25dp-to-0 range, so each cycle shifts the dashes by exactly one pattern length.
        dashEffect = new DashPathEffect(new float[] {
                DensityUtil.dpToPx(getContext(), 15.0F), DensityUtil.dpToPx(getContext(), 10.0F) }, dashPhase);
        paint.setPathEffect(dashEffect);
        paint.setColor(colors[colorIndex]);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        drawDashedBorder(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach, after onDetachedFromWindow has cancelled the
        // previous one.
        animator = ValueAnimator.ofFloat(DensityUtil.dpToPx(getContext(), 25.0F), 0.0F);
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimatorListenerAdapter() {
            public int repeatCount = 0;

            @Override
            public void onAnimationRepeat(Animator animation) {
                repeatCount++;
                if (repeatCount > 10000) {
                    repeatCount = 0;
                }
                // The color changes every 5 repeats, and each repeat lasts 250 ms. Example:
                // repeatCount 12 gives 12/5 = 2 and 2 % 3 = 2, which is the third color. The
                // counter wraps after 10000 so it never grows without bound.
                int newIndex = repeatCount / 5;
                colorIndex = newIndex % colors.length;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dashPhase = (Float) animation.getAnimatedValue();
                // Invalidation is needed because the border is drawn from dashPhase only when the
                // view draws again.
                postInvalidateOnAnimation();
            }
        });
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Listeners are removed before cancel, so no final update or repeat callback touches
            // the view after detach.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        path.reset();
        // Insetting by half the stroke keeps the whole stroke inside the view. For example, with a
        // 3dp stroke the rectangle starts 1.5dp from each edge.
        rect.set(strokeWidth / 2f, strokeWidth / 2f
                , getMeasuredWidth() - strokeWidth / 2f
                , getMeasuredHeight() - strokeWidth / 2f);
    }
}
