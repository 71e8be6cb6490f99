/*
 * Hides a tagged divider child whenever this layout shrinks to no more than the divider's own
 * height, and shows it again once it grows taller. Each size change posts one of two shared
 * runnables that flip the divider's visibility, and dividerHidden records the latest decision.
 */
package com.quamenia.wifipartner.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quamenia.wifipartner.R;

public class AutoHideDividerLinearLayout extends LinearLayout {

    public  View     divider;
    public  boolean  dividerHidden = false;

    public AutoHideDividerLinearLayout(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A later setDivider call replaces this lookup, but a call made before inflation finishes
        // is overwritten here.
        divider = findViewWithTag(getResources().getString(R.string.news_tag_divider));
    }

    public Runnable hideDividerTask = new Runnable() {
        @Override
        public void run() {
            if(divider!=null){
                divider.setVisibility(GONE);
            }
        }
    };

    public Runnable showDividerTask = new Runnable() {
        @Override
        public void run() {
            if(divider!=null){
                divider.setVisibility(VISIBLE);
            }
        }
    };

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dividerHidden = false;
        if(divider==null) return;
        // Example: a 1 px divider in a layout resized to 1 px high means only the divider fits, so
        // it is hidden.
        if(h<=divider.getMeasuredHeight()){
            dividerHidden = true;
            if(divider.getVisibility()!=GONE){
                // Posted rather than applied directly, so the visibility change, which asks for a
                // new layout, runs after the current layout pass.
                post(hideDividerTask);
            }
        }else{
            if(divider.getVisibility()!=VISIBLE){
                post(showDividerTask);
            }
        }
    }

    public void setDivider(View divider){
        this.divider = divider;
    }

}
