/*
 * Edit text that shows a tinted clear icon as its right compound drawable while it is focused and
 * not empty, and clears the text and error when that icon is tapped. It registers itself as its
 * own touch, focus and text listener. It overrides the public listener setters so that outside
 * listeners are stored and called after its own handling instead of replacing it.
 */
package com.dradera.wifipage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dradera.wifipage.R$mipmap;

public class ClearableAppCompatEditText extends AppCompatEditText
        implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {


    public Drawable clearIcon;
    public OnFocusChangeListener focusChangeListener;
    public OnTouchListener touchListener;

    public ClearableAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called from the constructor. The icon takes the hint color as its tint, and its bounds use
     * the intrinsic height for both sides, giving a square.
     */
    public final void initView(Context context) {
        // init X Drawable image
        Drawable x = DrawableCompat.wrap(
                ContextCompat.getDrawable(context, R$mipmap.wifipage_abc_ic_clear_mtrl_alpha));
        DrawableCompat.setTint(x, getCurrentHintTextColor());
        clearIcon = x;
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        // The calls go through super because the overridden setters below would only store the
        // listener instead of installing it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The icon is updated only while focused, so a setText on an unfocused field does not show it.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        // Hit test for the icon area, for example width 400, right padding 16 and icon width 48
        // give x > 336. Every action in that zone is consumed, but only ACTION_UP clears, so those
        // events never reach touchListener.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
            }
            return true;
        }
        // Outside the icon, the outside listener decides, and with none set this returns false so
        // the view's normal touch handling proceeds.
        return touchListener != null && touchListener.onTouch(v, event);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }

    /**
     * Keeps the left, top and bottom drawables and swaps only the right one.
     */
    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);

        Drawable[] cd = getCompoundDrawables();
        setCompoundDrawables(cd[0], cd[1], visible ? clearIcon : null, cd[3]);
    }
}
