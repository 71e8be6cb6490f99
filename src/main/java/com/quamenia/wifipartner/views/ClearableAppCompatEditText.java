/*
 * An EditText that draws a tinted clear icon in its right compound slot while it has focus and
 * holds text, and empties the field when the icon area is tapped. It registers itself as its own
 * touch, focus and text listener through super. The public setters are overridden to store outside
 * listeners, so the field runs its own handling first and then passes events on. Icon visibility
 * is recomputed on every focus change and on text changes while focused.
 */
package com.quamenia.wifipartner.views;

import com.quamenia.wifipartner.R;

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

public class ClearableAppCompatEditText
        extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher
{
    public Drawable clearIcon;
    public OnFocusChangeListener focusListener;
    public OnTouchListener touchListener;

    public ClearableAppCompatEditText(Context context, AttributeSet attr)
    {
        super(context, attr);
        init(context);
    }

    /**
     * Keeps the left, top and bottom compound drawables and swaps only the right slot; the
     * drawable's own visible flag is also set because onTouch reads it to decide whether a tap
     * hits the icon.
     */
    private void setClearIconVisible(boolean forceVisible)
    {
        clearIcon.setVisible(forceVisible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0],
                             compoundDrawables[1],
                             forceVisible ? clearIcon : null,
                             compoundDrawables[3]);
    }

    public final void init(Context context)
    {
        Drawable rawDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_clear);
        // The wrapped drawable is what takes the tint, and the tint uses the hint color so the
        // icon matches the hint text.
        clearIcon = DrawableCompat.wrap(rawDrawable);
        
        DrawableCompat.setTint(clearIcon, getCurrentHintTextColor());
        // Both sides use the intrinsic height, giving a square; setCompoundDrawables needs bounds
        // set beforehand or the icon would draw at zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        // Calls super directly because the overridden setters below only store a listener and
        // would not attach this object.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(hasFocus)
        {
            setClearIconVisible(getText().length() > 0);
        }
        else
        {
            setClearIconVisible(false);
        }
        if(focusListener != null)
        {
            focusListener.onFocusChange(v, hasFocus);
        }

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if(isFocused())
        {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // With a width of 500, right padding of 20 and icon width of 48, any touch at x above 432
        // counts as on the icon. Down, move and up in that strip are all consumed, but only
        // ACTION_UP clears the text and error, so one tap clears once.
        if(clearIcon.isVisible() &&
           (int) event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
        {
            if(event.getAction() == MotionEvent.ACTION_UP)
            {
                setError(null);
                setText("");
            }
            return true;
        }
        // Outside the icon, events go to the stored listener if there is one; with none, false
        // lets normal EditText handling run.
        return touchListener != null && touchListener.onTouch(v, event);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusListener)
    {
        // Stored rather than registered, so onFocusChange can call it after updating the icon;
        // null just stops the forwarding.
        this.focusListener = focusListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener)
    {
        this.touchListener = touchListener;
    }
}
