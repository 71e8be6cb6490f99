/*
 * A ViewPager whose user swiping can be switched off. While noScroll is true, both touch hooks
 * return false without calling the parent, so the pager neither steals touches from its pages nor
 * drags them. Page changes made from code are unaffected.
 */
package com.quamenia.wifipartner.usu.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BanViewPager extends ViewPager {

    /**
     * Starts true, so swiping is disabled until setNoScroll(false) is called.
     */
    public boolean noScroll = true;

    public BanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves every touch with the child views instead of the pager.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event means the pager never starts a drag.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setNoScroll(boolean noScroll){
        this.noScroll = noScroll;
    }
}
