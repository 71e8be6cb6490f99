/*
 * Sizes the image so its height equals its width times a ratio read from XML or set at runtime,
 * fixing whichever dimension the parent left open.
 */
package com.quamenia.wifipartner.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.quamenia.wifipartner.R;

/**
 * 高宽比, height/width
 */
public class RatioImageView extends AppCompatImageView {

    /**
     * Height divided by width; a value of 0 or less turns ratio sizing off.
     */
    public float ratio = 0;
    public RatioImageView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public RatioImageView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = ta.getFloat(0, 0);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(ratio>0){
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // Exactly one side must be exact. Width exactly 300 with ratio 0.75 forces height 225,
            // and height exactly 200 with ratio 0.5 forces width 400. When both or neither are
            // exact, the specs pass through unchanged.
            if(widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY){
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width*ratio), MeasureSpec.EXACTLY);
            }else if(heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY){
                widthMeasureSpec =
                    MeasureSpec
                        .makeMeasureSpec((int) (height / ratio), MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightWidthRatio(float ratio){
        // requestLayout makes the next measure pass apply the new ratio.
        this.ratio = ratio;
        requestLayout();
    }
}
