/*
 * Animates a shimmer across the text by giving the text paint a gray-white-gray gradient as wide
 * as the view and shifting it on every draw. onSizeChanged builds the gradient and matrix once.
 * onDraw moves the gradient and schedules the next draw 100 ms later, so the sweep repeats for as
 * long as the view is drawn.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FlashTextView extends AppCompatTextView {

    public int viewWidth;
    public Matrix gradientMatrix;
    public Paint shimmerPaint;
    public Paint basePaint;
    public int translateX;
    public LinearGradient gradient;

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public final void initPaint(Context context, AttributeSet attrs) {
        basePaint = new Paint();
        basePaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        basePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 平移渐变，形成扫光效果
        if (gradientMatrix != null) {

            // Moves a fifth of the width per frame and wraps to minus the width once past twice
            // the width; width 500 goes 100, 200, up to 1000, then -500.
            translateX += viewWidth / 5;
            if (translateX > 2 * viewWidth) {
                translateX = -viewWidth;
            }
        }
        gradientMatrix.setTranslate(translateX, 0);
        gradient.setLocalMatrix(gradientMatrix);
        postInvalidateDelayed(100);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs only while viewWidth is 0, so later size changes keep the first width and gradient.
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
            shimmerPaint = getPaint();
            gradient = new LinearGradient(0, 0, viewWidth, 0,
                    new int[]{Color.GRAY, Color.WHITE, Color.GRAY},
                    null,
                    Shader.TileMode.CLAMP);
            shimmerPaint.setShader(gradient);
            gradientMatrix = new Matrix();
        }

    }
}
