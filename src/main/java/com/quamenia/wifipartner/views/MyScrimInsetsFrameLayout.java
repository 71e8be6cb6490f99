/*
 * Takes the system window insets for itself. It turns the top inset, and the bottom inset unless
 * disabled, into padding. It then paints a foreground drawable over all four inset strips, like a
 * scrim. The insets listener records the insets and applies the padding. It turns drawing on only
 * when insets exist and a drawable is set, then consumes the insets so children do not receive
 * them. draw paints the strips after the normal content. The attach and detach hooks tie the
 * drawable's callback to this view.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quamenia.wifipartner.R;

public class MyScrimInsetsFrameLayout extends FrameLayout {
    public Drawable insetForeground;

    public Rect systemInsets;
    public Rect drawRect = new Rect();
    /**
     * From attribute index 1, default true; when false the bottom inset is neither padded nor
     * painted.
     */
    public boolean applyBottomInset;

    public MyScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrimInsetsFrameLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyScrimInsetsFrameLayout,
                defStyle, 0);
        insetForeground = a.getDrawable(0);
        applyBottomInset = a.getBoolean(1, true);
        a.recycle();

        // Starts with drawing off. The insets listener or setInsetForeground turns it on once
        // there is something to paint.
        setWillNotDraw(true);

        ViewCompat.setOnApplyWindowInsetsListener(this,
                new android.support.v4.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v,
                            WindowInsetsCompat insets) {
                        if (systemInsets == null) {
                            systemInsets = new Rect();
                        }
                        // Left and right insets are stored for painting but are not applied as
                        // padding; see applyInsetPadding.
                        systemInsets.set(insets.getSystemWindowInsetLeft(),
                                insets.getSystemWindowInsetTop(),
                                insets.getSystemWindowInsetRight(),
                                applyBottomInset ? insets
                                        .getSystemWindowInsetBottom() : 0);
                        applyInsetPadding(insets);

                        setWillNotDraw(!insets.hasSystemWindowInsets()
                                || insetForeground == null);
                        ViewCompat.postInvalidateOnAnimation(MyScrimInsetsFrameLayout.this);
                        // Consuming the insets stops them from reaching child views, so children
                        // are not padded a second time.
                        return insets.consumeSystemWindowInsets();
                    }
                }
        );
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (systemInsets != null && insetForeground != null) {
            int sc = canvas.save();
            // Undoes any scroll offset, so the strips stay at the view's edges instead of moving
            // with the content.
            canvas.translate(getScrollX(), getScrollY());

            drawRect.set(0, 0, width, systemInsets.top);
            insetForeground.setBounds(drawRect);
            insetForeground.draw(canvas);

            drawRect.set(0, height - systemInsets.bottom, width, height);
            insetForeground.setBounds(drawRect);
            insetForeground.draw(canvas);

            // The side strips span only between the top and bottom strips, so no area is painted
            // twice. For example, with height 1920, top 72 and bottom 0, the left strip runs from
            // y 72 to 1920.
            drawRect.set(0, systemInsets.top, systemInsets.left, height
                    - systemInsets.bottom);
            insetForeground.setBounds(drawRect);
            insetForeground.draw(canvas);

            drawRect.set(width - systemInsets.right, systemInsets.top, width,
                    height - systemInsets.bottom);
            insetForeground.setBounds(drawRect);
            insetForeground.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    public void applyInsetPadding(WindowInsetsCompat insets) {
        setPadding(0,
                insets.getSystemWindowInsetTop(),
                0,
                applyBottomInset ? insets.getSystemWindowInsetBottom() : 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (insetForeground != null) {
            // Registering as callback lets an animated or changing drawable invalidate this view;
            // it is cleared on detach.
            insetForeground.setCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }
    }

    /**
     * Allows the calling container to specify a {@link Drawable} that should be
     * used to draw the foreground for the View (fitting system windows), as if
     * it were a scrim.
     *
     * @param drawable
     *            Drawable to draw above contents.
     */
    public void setInsetForeground(Drawable drawable) {
        insetForeground = drawable;
        // Drawing stays off until insets have arrived and at least one side is nonzero, or when
        // the drawable is null.
        setWillNotDraw(systemInsets == null || (systemInsets.top == 0 && systemInsets.left == 0
                && systemInsets.right == 0 && systemInsets.bottom == 0) || drawable == null);
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
