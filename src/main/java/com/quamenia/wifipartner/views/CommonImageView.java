/*
 * An ImageView that tints its image drawable while pressed and clears the tint when the touch ends
 * or is cancelled. onTouchEvent applies the tint on ACTION_DOWN and removes it on ACTION_UP or
 * ACTION_CANCEL before passing the event on to ImageView. The filter goes on the foreground
 * drawable from getDrawable, not on the background. A boolean read from XML picks between two tint
 * colors.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.quamenia.wifipartner.R;

public class CommonImageView extends ImageView {
    public boolean altTint;
    public Drawable currentDrawable;
    public boolean canActive = true;

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonImageView);
        // Index 0 is the first attribute in R.styleable.CommonImageView; when it is true, the
        // alternate tint color is used.
        altTint = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    public final void restoreDrawable() {

        // The drawable is fetched again on each call, since the image may have been replaced since
        // the press started.
        currentDrawable = getDrawable();
        currentDrawable.clearColorFilter();
    }

    public final void applyTint() {
        currentDrawable = getDrawable();
        int tintColor= ContextCompat.getColor(getContext(),R.color.button_tint);
        if (altTint) {
            tintColor=ContextCompat.getColor(getContext(),R.color.button_tint_alt);
        }
        // MULTIPLY scales each pixel by the tint, so white pixels take the tint color exactly and
        // transparent areas stay transparent.
        currentDrawable.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                applyTint();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                restoreDrawable();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the flag and sets the enabled state from it.
     */
    public void setCanActive(boolean canActive) {
        this.canActive = canActive;
        this.setEnabled(canActive);
    }
}
