/*
 * Button that tints its background while pressed: ACTION_DOWN applies a color filter, and
 * ACTION_UP or ACTION_CANCEL clears it. The cb_is_light attribute picks a blue pressed tint
 * instead of gray. canActive gates both filter methods and also drives the enabled state.
 */
package com.dradera.wifipage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.quamenia.wifipartner.R;

public class CommonButton extends Button {

    public Drawable backgroundDrawable;
    public boolean canActive = true;
    public boolean light;

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }


    public final void readAttributes(AttributeSet attrs) {
        // Only cb_is_light is read, and the TypedArray is recycled right after.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CommonButton);
        light = array.getBoolean(R.styleable.CommonButton_cb_is_light, false);
        array.recycle();
    }


    public final void resetColorFilter() {
        if (!canActive) return;
        // The background is read again on each call, so a background replaced after construction
        // is still the one filtered.
        backgroundDrawable = getBackground();
        backgroundDrawable.clearColorFilter();
    }

    public final void applyColorFilter() {
        if (!canActive) return;

        backgroundDrawable = getBackground();
        // Gray is the default tint, and light buttons replace it with the pressed blue.
        int color = ContextCompat.getColor(getContext(),R.color.wifipage_C04_gray);
        if (light){
            color = ContextCompat.getColor(getContext(),R.color.wifipage_pressed_text_blue);
        }
        // A flat ColorDrawable gets the tint drawn over it with SRC_OVER, while other drawables
        // are multiplied by the color so their shape and texture stay visible, only darkened.
        if (backgroundDrawable instanceof ColorDrawable) {
            ColorFilter colorFilter =
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER);
            backgroundDrawable.setColorFilter(colorFilter);
        } else {
            backgroundDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions such as ACTION_MOVE leave the filter as it is, and every event still
        // reaches super, so click handling is unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                applyColorFilter();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetColorFilter();
        }
        return super.onTouchEvent(event);
    }

    /**
     * With false, the button is disabled and both filter methods return early, so no pressed tint
     * appears.
     */
    public void setCanActive(boolean canActive) {
        this.canActive = canActive;
        setEnabled(canActive);
    }

}
