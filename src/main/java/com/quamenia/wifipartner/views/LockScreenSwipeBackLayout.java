/*
 * Lets the user swipe a child view sideways off the screen and reports when that swipe has
 * finished. Every touch event goes first through handleTouchEvent, which decides once per gesture
 * whether the movement is horizontal. Then the event goes to a ViewDragHelper, whose callback
 * captures the child only for horizontal gestures. On release, the callback either slides the
 * child fully off to one side or settles it back at 0. computeScroll keeps the settle animation
 * running frame by frame. When a slide-off animation reaches idle, the OnSwipeBackCallback is
 * fired.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.util2.Logger;

public class LockScreenSwipeBackLayout extends FrameLayout {

    public int touchSlop;//最小的滑动距离
    public int minFlingVelocity;//最小的滑动速度
    public ViewDragHelper dragHelper;
    /**
     * Raw touch position at ACTION_DOWN, relative to this layout; ACTION_MOVE deltas are measured
     * from here.
     */
    public float downX, downY;
    /**
     * Set once a move passes touchSlop, so the gesture's direction is fixed by its first clear
     * movement and not judged again.
     */
    public boolean isMoveStarted;
    public boolean isHorizontalMove;
    public boolean isTouchDown;
    /**
     * True only while a child is sliding off screen after release; onViewDragStateChanged uses it
     * to tell a finished swipe from a snap back.
     */
    public boolean isClosing;

    public OnSwipeBackCallback swipeBackCallback;

    public LockScreenSwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper(context);
    }

    /**
     * Advances the settle animation started in onViewReleased; each frame that still moves asks
     * for another redraw until the helper reports it is done.
     */
    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public final void initDragHelper(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        // Horizontal drag has no clamp and the full width as its range; vertical position is left
        // to the callback's default handling.
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            // Reads the flag that handleTouchEvent has already updated for this event, so only
            // gestures judged horizontal can grab the child.
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                Logger.debug("LockScreenSwipeBackLayout", "tryCaptureView: " + isHorizontalMove);
                return isHorizontalMove;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return left;
            }

            @Override
            public void onViewDragStateChanged(int state) {
                Logger.debug("SwipeBackView", "onViewDragStateChanged: " + state);
                // Drag states other than idle are ignored, and so is reaching idle after a snap
                // back. The flag is cleared before the callback so the notice is sent once.
                if (state == ViewDragHelper.STATE_IDLE && isClosing) {
                    isClosing = false;
                    if (swipeBackCallback != null) {
                        swipeBackCallback.onSwipeBack();
                    }
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int left = releasedChild.getLeft();
                // Example with width 900: left -320 is at or past -300 and xvel 0, so the child
                // closes to the left. At left -50, only a leftward fling faster than
                // minFlingVelocity closes it.
                if ((left <= -getWidth() / 3 && xvel <= 0) || (left <= 0 && xvel < -minFlingVelocity)) {
                    isClosing = true;
                    dragHelper.smoothSlideViewTo(releasedChild, -getWidth(), 0);
                    invalidate();
                } else if ((left >= getWidth() / 3 && xvel >= 0) || (left >= 0 && xvel > minFlingVelocity)) {
                    isClosing = true;
                    dragHelper.smoothSlideViewTo(releasedChild, getWidth(), 0);
                    invalidate();
                } else {
                    dragHelper.settleCapturedViewAt(0, 0);
                    invalidate();
                }

            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
            }
        });
    }

    /**
     * Keeps the direction state used by tryCaptureView. It is called from both
     * onInterceptTouchEvent and onTouchEvent, before the event reaches the drag helper.
     */
    public final void handleTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMoveStarted = false;
                isHorizontalMove = false;
                downX = event.getX();
                downY = event.getY();
                isTouchDown = true;
                Logger.debug("LockScreenSwipeBackLayout", "down: " + downX + ", " + downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                Logger.debug("LockScreenSwipeBackLayout", "move: " + event.getX() + ", " + event.getY());
                if (!isMoveStarted) {

                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        isMoveStarted = true;
                        // A diagonal move wins as horizontal only when |dx| is strictly greater
                        // than |dy|; for example dx 30, dy 30 counts as vertical.
                        isHorizontalMove = Math.abs(dx) > Math.abs(dy);
                    }
                }

                break;
            // Clears the gesture state so the next ACTION_DOWN starts fresh and a later
            // tryCaptureView returns false.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isMoveStarted = false;
                isHorizontalMove = false;
                isTouchDown = false;
                break;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Logger.debug("LockScreenSwipeBackLayout", "onInterceptTouchEvent: " + ev.getAction());
        handleTouchEvent(ev);
        // handleTouchEvent must run first so the helper sees the current isHorizontalMove when it
        // tries to capture.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.debug("LockScreenSwipeBackLayout", "onMeasure");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("LockScreenSwipeBackLayout", "onTouchEvent: " + event.getAction());
        handleTouchEvent(event);
        dragHelper.processTouchEvent(event);
        // Consumes every event so the gesture keeps arriving here after interception and the
        // helper can follow the drag to its end.
        return true;
    }

    public void setOnSwipeBackCallback(OnSwipeBackCallback callback) {
        this.swipeBackCallback = callback;
    }

    public interface OnSwipeBackCallback {
        void onSwipeBack();
    }
}
