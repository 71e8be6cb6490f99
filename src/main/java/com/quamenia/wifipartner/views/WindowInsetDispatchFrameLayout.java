/*
 * Lets a layout with fitsSystemWindows draw behind the system bars and hand the same system window
 * insets to every visible child that also fits system windows, instead of letting the first such
 * child consume them. On API 21 and later, the listener stores incoming insets through applyInsets
 * and requests layout. onMeasure then dispatches a copy of those insets to each qualifying child
 * before measuring.
 */
package com.quamenia.wifipartner.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class WindowInsetDispatchFrameLayout extends FrameLayout {
    public WindowInsetDispatchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupInsetListener();
    }

    public WindowInsets childInsets;

    private void setChildInsets(WindowInsets childInsets) {
        this.childInsets = childInsets;
        requestLayout();
    }

    public final void setupInsetListener() {
        // Only takes effect when fitsSystemWindows is already set when the constructor runs, for
        // example from XML attributes. Otherwise no listener is installed and childInsets stays
        // null.
        if (ViewCompat.getFitsSystemWindows(this) && Build.VERSION.SDK_INT >= 21) {
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                @TargetApi(21)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    applyInsets((WindowInsetDispatchFrameLayout) v, insets);
                    // Consuming the insets here stops the default dispatch, so children receive
                    // insets only from onMeasure.
                    return insets.consumeSystemWindowInsets();
                }
            });
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean childrenNeedInsets = childInsets != null && ViewCompat.getFitsSystemWindows(this);
        if (childrenNeedInsets) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child.getVisibility() == GONE || !ViewCompat.getFitsSystemWindows(child)))
                {
                    // replaceSystemWindowInsets with the same four values yields a fresh copy, so
                    // each child can consume its own copy without affecting the others.
                    if (Build.VERSION.SDK_INT >= 21){
                        // 根据childInset的值，给当前child辅上想要的insets
                        child.dispatchApplyWindowInsets(childInsets.replaceSystemWindowInsets(
                                childInsets.getSystemWindowInsetLeft(),
                                childInsets.getSystemWindowInsetTop(),
                                childInsets.getSystemWindowInsetRight(),
                                childInsets.getSystemWindowInsetBottom()));
                    }
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static void applyInsets(WindowInsetDispatchFrameLayout layout, WindowInsets insets) {
        layout.setChildInsets(insets);
    }
}
