/*
 * A Button that tints its background while pressed and clears the tint when the press ends or is
 * cancelled. onTouchEvent calls applyTint on ACTION_DOWN and restoreBackground on ACTION_UP or
 * ACTION_CANCEL, then always passes the event to Button so clicks still fire. Both steps return
 * early when canActive is false, and setCanActive mirrors that flag into the enabled state. A
 * boolean read from XML chooses which of two tint colors is used.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.quamenia.wifipartner.R;

/**
 *
 * 支持点亮操作的Button.
 *
 */
public class CommonButton extends Button {
    /**
     * False by default, which selects the plain tint color.
     */
    public boolean altTint;
    public Drawable background;
    public boolean canActive = true;

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CommonButton);
        // Index 0 is the position of the first attribute in R.styleable.CommonButton, so
        // reordering that styleable changes what is read here.
        altTint = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    public final void restoreBackground() {
        if (!canActive) return;
        background=getBackground();
        // Clears whatever filter the background holds, undoing applyTint; the background is
        // fetched again because it may have been replaced since the press began.
        background.clearColorFilter();
    }

    public final void applyTint() {
        if (!canActive) return;
        background=getBackground();
        int tintColor= ContextCompat.getColor(getContext(),R.color.button_tint);
        if (altTint) {
            tintColor=ContextCompat.getColor(getContext(),R.color.button_tint_alt);
        }
        // A solid ColorDrawable gets the tint drawn over its fill with SRC_OVER, while other
        // drawables use MULTIPLY so their shape and shading still show through the tint.
        if (background instanceof ColorDrawable) {
            PorterDuffColorFilter fill=new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_OVER);
            background.setColorFilter(fill);
        } else {
            background.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
        }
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
                restoreBackground();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turning this off both skips the tint and disables the button, so a disabled button gives no
     * pressed feedback.
     */
    public void setCanActive(boolean canActive) {
        this.canActive = canActive;
        this.setEnabled(canActive);
    }
}
