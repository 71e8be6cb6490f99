/*
 * A ScrollView that takes the touch stream away from its children once a finger moves vertically
 * past the system touch slop. The distance is measured in screen coordinates from the position
 * recorded at ACTION_DOWN.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
    public int downRawY;
    public int downRawX;
    public int touchSlop;

    public MyScrollview(final Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                final int rawY = (int) ev.getRawY();
                // Raw screen coordinates are used, so the reference point does not move while the
                // view itself scrolls.
                int deltaY = rawY - downRawY;// deltaY>0 下滑 deltaY<0 上滑

                // Example: with slop 24, a down at y 500 and a move at y 530 gives 30, which is
                // more than 24, so the gesture is intercepted. Smaller moves fall through to the
                // default ScrollView check.
                if (Math.abs(deltaY) > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
