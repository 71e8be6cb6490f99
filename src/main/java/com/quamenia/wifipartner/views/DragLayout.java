/*
 * Lets the user drag marked children inside the frame, within insets read from dimension
 * resources, and snaps each released child to the nearer side. ViewDragHelper does the work:
 * onInterceptTouchEvent and onTouchEvent feed it events, and its callback clamps positions and
 * records each child's latest position in childPositions. computeScroll keeps the settle animation
 * running. onLayout reapplies the recorded positions after the normal frame layout, so a relayout
 * does not return dragged children to where their layout params place them.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quamenia.wifipartner.R;

import app.util2.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DragLayout extends FrameLayout {


    public ViewDragHelper dragHelper;
    public int edgeLeft;
    public int edgeTop;
    public int edgeRight;
    public int edgeBottom;
    /**
     * Latest left and top for each dragged child, one Point per view that is reused on later
     * moves; only children that have moved appear here.
     */
    public Map<View, Point> childPositions = new HashMap<>();

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeLeft = context.getResources().getDimensionPixelSize(R.dimen.drag_edge_left);
        edgeTop = context.getResources().getDimensionPixelSize(R.dimen.drag_edge_top);
        edgeRight = context.getResources().getDimensionPixelSize(R.dimen.drag_edge_right);
        edgeBottom = context.getResources().getDimensionPixelSize(R.dimen.drag_edge_bottom);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only children whose tag equals the drag_layout_flag string can be captured;
                // other children stay fixed.
                return getResources().getString(R.string.drag_layout_flag).equals(child.getTag());
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {

                // 拖动子View的时候的水平方向的约束。
                // 左右边都不能划出这个容器，用最左面的坐标和最有边的坐标约束即可；

                if (left < edgeLeft) {
                    return edgeLeft;
                } else if (left > getWidth() - child.getWidth() - edgeRight) {
                    // For example, with width 1080, a child 200 wide and edgeRight 30, left is
                    // capped at 850.
                    return getWidth() - child.getWidth() - edgeRight;
                }
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {

                // 拖动子View的时候的竖直方向的约束，同上。

                if (top < edgeTop) {
                    return edgeTop;
                } else if (top > getHeight() - child.getHeight() - edgeBottom) {
                    return getHeight() - child.getHeight() - edgeBottom;
                }

                return top;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {

                // 水平方向的拖动范围，必须给，如果horizontal方向有拖动就写ViewGroup的宽度，否则就写0；

                return getWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {

                // 松手后吸附到较近的一侧
                if (releasedChild.getLeft() + releasedChild.getWidth() / 2 < getWidth() / 2) {
                    // Compares the child's center with the container's center; velocity is ignored
                    // and the top is kept, so settling moves only horizontally.
                    dragHelper.settleCapturedViewAt(edgeLeft, releasedChild.getTop());
                } else {
                    // Despite its name, top holds the left coordinate that places the child
                    // against the right inset.
                    int top = getWidth() - releasedChild.getWidth() - edgeRight;
                    dragHelper.settleCapturedViewAt(top, releasedChild.getTop());
                }

                // Starts the redraw cycle in which computeScroll advances the settle.
                invalidate();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                Point point = childPositions.get(changedView);
                if (point == null) {
                    point = new Point();
                    childPositions.put(changedView, point);
                }
                // Called on every drag and settle step, so the stored point also tracks the final
                // snapped position.
                point.set(left, top);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when to take the gesture from the children, for example once a drag
        // on a capturable child begins.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("DragLayout","onTouchEvent: " + event.getAction());
        dragHelper.processTouchEvent(event);
        // Always consumes the event so the helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle by one frame; invalidating while it returns true keeps computeScroll
        // running until the child comes to rest.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * 重新调整子控件的位置，重新布局
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The frame layout first places children by their layout params, then each recorded child
        // is offset by the difference; a child laid out at left 0 with recorded x 850 shifts by
        // 850.
        super.onLayout(changed, left, top, right, bottom);
        Set<Map.Entry<View, Point>> set = childPositions.entrySet();
        Iterator<Map.Entry<View, Point>> it = set.iterator();
        while (it.hasNext()) {
            Map.Entry<View, Point> entry = it.next();
            View child = entry.getKey();
            Point position = entry.getValue();
            if (child.getLeft() != position.x) {
                child.offsetLeftAndRight(position.x - child.getLeft());
            }
            if (child.getTop() != position.y) {
                child.offsetTopAndBottom(position.y - child.getTop());
            }
        }
    }
}
