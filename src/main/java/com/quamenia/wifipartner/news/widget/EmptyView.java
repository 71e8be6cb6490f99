/*
 * Places a placeholder over a content view. The placeholder holds up to three optional children: a
 * centered view, a loading view and an empty-state view, each inflated from a resource id read
 * from XML attributes. showEmpty switches to the empty-state view, hides the content view a caller
 * stored in contentView, and notifies a listener. showRunnable lets that switch be scheduled on
 * the main-thread handler, and detaching cancels it.
 */
package com.quamenia.wifipartner.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quamenia.wifipartner.R;

public class EmptyView extends RelativeLayout {

    /**
     * Bound to the main looper, so showRunnable runs on the UI thread whichever thread posts it.
     */
    public Handler   handler = new Handler(Looper.getMainLooper());
    public Runnable  showRunnable = new Runnable() {
        @Override
        public void run() {
            showEmpty();
        }
    };

    public View      contentView;

    public ViewGroup centerView;
    public int       centerResId;
    public ViewGroup emptyView;
    public int       emptyResId;
    public ViewGroup loadingView;

    public int       loadingResId;
    public OnEmptyListener changeListener;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.EmptyView,0,0);
        // A resource id of 0 means the attribute was absent, so inflateViews skips that child and
        // leaves its field null.
        centerResId = array.getResourceId(7,0);
        loadingResId = array.getResourceId(2,0);
        emptyResId = array.getResourceId(6,0);
        array.recycle();

        inflateViews();
    }

    public final void inflateViews() {
        LayoutInflater inf = LayoutInflater.from(getContext());
        if(centerResId!=0){
            // Inflated with this as parent but not attached, so the root gets layout params this
            // RelativeLayout accepts. The centered view's params are then replaced by
            // wrap-content, centered-in-parent ones.
            centerView = (ViewGroup) inf.inflate(centerResId,this,false);
            LayoutParams
                params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(centerView,params);
        }
        if(loadingResId!=0){
            loadingView = (ViewGroup) inf.inflate(loadingResId, this, false);
            // Loading and empty children start invisible, while the centered child stays visible
            // until showEmpty runs.
            loadingView.setVisibility(INVISIBLE);
            addView(loadingView);
        }
        if(emptyResId!=0){
            emptyView = (ViewGroup) inf.inflate(emptyResId, this, false);
            emptyView.setVisibility(INVISIBLE);
            addView(emptyView);
        }
    }

    public void showEmpty(){
        if(contentView!=null && contentView.getVisibility()==VISIBLE){
            contentView.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
        // Each child is null-checked because any of them may be unconfigured.
        if(centerView!=null){centerView.setVisibility(INVISIBLE);}
        if(loadingView!=null){loadingView.setVisibility(INVISIBLE);}
        if(emptyView!=null){emptyView.setVisibility(VISIBLE);}
        if(changeListener!=null){changeListener.onEmptyShown();}
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending showRunnable so showEmpty does not run after the view leaves the window.
        handler.removeCallbacks(showRunnable);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnChangeListener(OnEmptyListener l){
        changeListener = l;
    }

    public interface OnEmptyListener{
        void onEmptyShown();
    }
}
