/*
 * Shows a settings-style row with a title from XML, an optional coloured tip line and a right-hand
 * result slot. The slot holds a status icon, a text result or a loading bar. showLoading,
 * setItemStrResult and setSafeStatus each make one of these three visible and hide the other two.
 * The two-argument constructor delegates to the three-argument one, which inflates, binds the
 * children, reads the title attribute and applies it, in that order.
 */
package com.quamenia.wifipartner.connection.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;

import app.util3.AppUtil;

public class WifiManageItemView extends RelativeLayout {

    /**
     * Stored before initView runs because inflation uses it.
     */
    public Context mContext;
    public TextView titleView;
    public TextView tipView;
    public ImageView statusIcon;
    public TextView resultView;
    public String titleText;
    public ProgressBar loadingBar;

    public WifiManageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void bindViews() {
        titleView = findViewById(R.id.manageitem_title);
        tipView = findViewById(R.id.manageitem_tip);
        statusIcon = findViewById(R.id.manageitem_status_icon);
        resultView = findViewById(R.id.manageitem_result);
        loadingBar = findViewById(R.id.manageitem_loadingbar);
    }

    public WifiManageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    /**
     * Inflation must come before bindViews, or findViewById would find no children. Index 0 is the
     * first attribute declared in the WifiManageItemView styleable. If that attribute is absent,
     * getString returns null and the title shows empty. The TypedArray is recycled as soon as the
     * string has been read.
     */
    public final void initView(AttributeSet attrs) {
        LayoutInflater.from(mContext).inflate(R.layout.manage_item_layout, this);
        bindViews();
        TypedArray typedArray2 = getContext().obtainStyledAttributes(attrs, R.styleable.WifiManageItemView);
        titleText = typedArray2.getString(0);
        typedArray2.recycle();
        applyTitle();
    }

    public final void applyTitle() {
        titleView.setText(titleText);
    }

    public void showLoading() {
        statusIcon.setVisibility(GONE);
        resultView.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
    }

    /**
     * textColor is a colour resource id, not a colour value; it is resolved against
     * App.appContext.
     */
    public final void showTip(String tip, int textColor) {
        tipView.setText(tip);
        tipView.setTextColor(ContextCompat.getColor(App.appContext, textColor));
        tipView.setVisibility(VISIBLE);
    }

    public void setItemNormalTip(String tip) {
        showTip(tip, R.color.action_linked_text_bg);
    }

    public void setItemStrResult(String strRet) {
        statusIcon.setVisibility(GONE);
        loadingBar.setVisibility(GONE);
        resultView.setVisibility(VISIBLE);
        resultView.setText(strRet);
    }

    public void setItemWarnTip(String tip) {
        showTip(tip, R.color.item_warn_tip);
    }

    /**
     * Reuses setItemStrResult for visibility and then restyles resultView as a white-text badge
     * with 8dp horizontal and 2dp vertical padding converted to pixels. These style changes remain
     * on resultView, and setItemStrResult by itself does not reset them.
     */
    public void setResultForGuardCount(String count) {
        setItemStrResult(count);
        resultView.setBackgroundResource(R.drawable.guard_count_bg);
        resultView.setTextColor(Color.WHITE);
        int paddingLR = AppUtil.dpToPx(App.appContext, 8.0F);
        int paddingTB = AppUtil.dpToPx(App.appContext, 2.0F);
        resultView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
    }

    /**
     * resId is a drawable resource id; showing it hides both the loading bar and the text result.
     */
    public void setSafeStatus(int resId) {
        statusIcon.setImageResource(resId);
        statusIcon.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        resultView.setVisibility(GONE);
    }

}
