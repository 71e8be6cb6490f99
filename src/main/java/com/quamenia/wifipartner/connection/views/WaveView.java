package com.quamenia.wifipartner.connection.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A moving wave that fills the view up to a level. In "circle" mode it is clipped to a circle.
 * The level runs from 0 to MAX_PROGRESS (the 16 steps of the signal optimisation).
 */
public class WaveView extends View {
    public static final int MAX_PROGRESS = 15;

    /**
     * Hears each new level.
     */
    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final Path clip = new Path();
    private String mode = "rect";
    private int speed = 1;
    private int progress;
    private float shift;
    private ValueAnimator animator;
    private OnProgressListener progressListener;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff74cfff);
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * "circle" clips the wave to a circle; anything else fills the rectangle.
     */
    public void setMode(String mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * Higher is faster; one pass of the wave takes 4 s divided by the speed.
     */
    public void setSpeed(int speed) {
        this.speed = Math.max(1, speed);
        if (animator != null) {
            animator.setDuration(4000 / this.speed);
        }
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        if (progressListener != null) {
            progressListener.onProgress(this.progress);
        }
        invalidate();
    }

    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(4000 / speed);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shift = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        canvas.save();
        if ("circle".equals(mode)) {
            clip.reset();
            clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        float level = height * (1 - progress / (float) MAX_PROGRESS);
        float amplitude = height / 20f;
        wave.reset();
        wave.moveTo(-width + shift * width, level);
        for (int i = 0; i < 4; i++) {
            wave.rQuadTo(width / 4f, (i % 2 == 0 ? -amplitude : amplitude), width / 2f, 0);
        }
        wave.lineTo(width, height);
        wave.lineTo(-width, height);
        wave.close();
        canvas.drawPath(wave, paint);
        canvas.restore();
    }
}
