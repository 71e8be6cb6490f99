// Stand-in for the speedlib gauge NiceSpeedView (com.tools.speedlib.views): a speedometer with a value and unit text.
package com.tools.speedlib.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A 270-degree gauge whose arc fills up to the meter value (0 to 100), with the speed text and
 * its unit written in the middle.
 */
public class NiceSpeedView extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint speedText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private String currentSpeed = "0";
    private String unit = "";
    private float meter;
    private ValueAnimator animator;

    public NiceSpeedView(Context context) {
        this(context, null);
    }

    public NiceSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = dp(10);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setStrokeCap(Paint.Cap.ROUND);
        track.setColor(0x33FFFFFF);
        progress.setStyle(Paint.Style.STROKE);
        progress.setStrokeWidth(stroke);
        progress.setStrokeCap(Paint.Cap.ROUND);
        progress.setColor(Color.WHITE);
        speedText.setColor(Color.WHITE);
        speedText.setTextAlign(Paint.Align.CENTER);
        speedText.setTextSize(dp(36));
        unitText.setColor(Color.WHITE);
        unitText.setTextAlign(Paint.Align.CENTER);
        unitText.setTextSize(dp(14));
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /**
     * Moves the gauge to the meter value (0 to 100, kept within that range) in half a second.
     */
    public void speedTo(float meterValue) {
        animateTo(meterValue, 500);
    }

    /**
     * Moves the gauge to the meter value (0 to 100, kept within that range) over the duration.
     */
    public void animateTo(float meterValue, long durationMillis) {
        float target = Math.max(0f, Math.min(100f, meterValue));
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(meter, target);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                meter = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = track.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arc.set(left, top, left + size, top + size);
        canvas.drawArc(arc, START_ANGLE, SWEEP, false, track);
        canvas.drawArc(arc, START_ANGLE, SWEEP * meter / 100f, false, progress);
        canvas.drawText(currentSpeed, arc.centerX(), arc.centerY(), speedText);
        canvas.drawText(unit, arc.centerX(), arc.centerY() + unitText.getTextSize() * 1.5f, unitText);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
