/*
 * Draws a radar-style animation: four still concentric rings and a filled disc with a sweep
 * gradient that turns around the view's center. A Handler loop raises the angle, rebuilds the
 * rotation matrix and requests a redraw. onDraw applies that matrix only after the rings are
 * drawn, so only the gradient disc spins. Size changes set the shared center and radius fields
 * that onDraw reads, and onMeasure falls back to a 300dp default when the parent does not fix the
 * size.
 */
package com.quamenia.wifipartner.connection.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.quamenia.wifipartner.R;

public class RadarScanView extends View {

    public int ringColor = Color.parseColor("#efeff4");
    public int sweepColor = Color.parseColor("#efeff4");
    public int gradientColor = Color.parseColor("#efeff4");
    public Paint ringPaint, sweepPaint;
    public int angle, width, height,centerX,centerY,radius;
    public Matrix matrix;
    /**
     * Created on the thread that constructs the view, so scanRunnable runs on that thread's
     * looper; postInvalidate lets the redraw request come from any thread.
     */
    public Handler handler = new Handler();
    // Rotates the sweep by 2 degrees every 10 ms
    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // One full turn takes 180 ticks, about 1.8 seconds when the ticks run on time.
            angle += 2;
            matrix = new Matrix();
            matrix.postRotate(angle, centerX, centerY);
            postInvalidate();
            handler.postDelayed(scanRunnable, 10);
        }
    };
    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, context);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single loop alive. initAttrs has already posted scanRunnable, and
        // posting again without removal would start a second self-reposting chain and double the
        // turning speed.
        handler.removeCallbacks(scanRunnable);
        handler.post(scanRunnable);
    }
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scanRunnable);
        super.onDetachedFromWindow();
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        centerY = h / 2;
        // Example: a 600 by 400 view gets radius 400, so the rings in onDraw sit at 57, 100, 133
        // and 171 pixels, all inside the 200-pixel half of the short side.
        radius = Math.min(w, h);// 为了始终保持圆形，取宽高之间的小值
    }

    public final int dp(Context context, float dp) {
        // Converts dp to pixels with rounding, since adding 0.5 before the int cast rounds to the
        // nearest pixel; for example, 300dp at density 1.5 gives 450.5, which becomes 450.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public final void initAttrs(AttributeSet attrs, Context context) {
        if (attrs != null) {
            // Colors are read by positions 0, 1 and 2 of the styleable array, and a missing
            // attribute keeps the field default.
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.RadarScanView);
            ringColor = ta.getColor(0, ringColor);
            sweepColor = ta.getColor(1, sweepColor);
            gradientColor = ta.getColor(2, gradientColor);
            ta.recycle();
        }
        initPaints();

        width = dp(context, 300);
        height = dp(context, 300);
        matrix = new Matrix();
        handler.post(scanRunnable);
    }
    public final void initPaints() {

        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        sweepPaint = new Paint();
        sweepPaint.setColor(sweepColor);
        sweepPaint.setAntiAlias(true);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rings are drawn before canvas.concat, so they stay still while only the gradient
        // disc below rotates.
        canvas.drawCircle(centerX,centerY,radius/7,ringPaint);
        canvas.drawCircle(centerX,centerY,radius/4,ringPaint);
        canvas.drawCircle(centerX,centerY,radius/3,ringPaint);
        canvas.drawCircle(centerX,centerY,radius*3/7,ringPaint);

        // The shader is rebuilt on every frame around the current center, so a size change shows
        // on the next draw.
        SweepGradient shader = new SweepGradient(centerX, centerY, Color.parseColor("#001e96ff"),
                Color.parseColor("#8a1e96ff"));
        sweepPaint.setShader(shader);
        canvas.concat(matrix);
        canvas.drawCircle(centerX, centerY, radius*3/7, sweepPaint);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY keeps the parent's size, AT_MOST caps the 300dp default at the limit, and
        // UNSPECIFIED uses the default; for example, AT_MOST 400 with a 450-pixel default measures
        // 400.
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(width, measuredWidth);
            } else {
                measuredWidth = width;
            }
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(height, measuredHeight);
            } else {
                measuredHeight = height;
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
