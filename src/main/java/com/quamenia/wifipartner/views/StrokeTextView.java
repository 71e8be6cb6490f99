/*
 * Draws outlined text by keeping a second TextView built from the same attributes, styled as a 2
 * dp white stroke, and painting it beneath this view's normal text. Measure, layout and layout
 * params are all passed on to that inner view so that the two texts line up. onMeasure also copies
 * this view's text into the inner view whenever the two differ.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

// 自定义描边文字
public class StrokeTextView extends TextView {
    public TextView strokeView = null;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Never added to a parent; only this view measures, lays out and draws it.
        strokeView = new TextView(context, attrs);
        setupStroke();
    }

    public final int dpToPx(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setupStroke(){
        TextPaint tp = strokeView.getPaint();
        tp.setStrokeWidth(dpToPx(2));
        tp.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(getResources().getColor(R.color.white));
        // Gravity is copied once here, so later gravity changes on this view do not reach the
        // outline.
        strokeView.setGravity(this.getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn first so the filled text from super.onDraw covers its inner half,
        // leaving a white border around each glyph.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence s = strokeView.getText();
        // Text is synced during measuring rather than in setText, so the outline picks up new text
        // on the next measure pass.
        if (s == null || !s.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }
}
