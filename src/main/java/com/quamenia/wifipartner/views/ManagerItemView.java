/*
 * A panel row that shows a title, a value and an action button, and switches between a loading
 * spinner and that content. The constructor inflates the layout into itself and reads styled
 * attributes. It then calls initViews, which binds the child views, applies the title and action
 * styling, and starts in the loading state. Callers later call showNormalStatus or
 * showAlertStatus. These set the value color and call showContent, which hides the spinner.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

/**
 * 功能管理面板Item
 */
public class ManagerItemView extends RelativeLayout {

    public TextView titleView;
    public TextView valueView;
    public TextView actionView;
    public ProgressBar loadingView;

    public String titleText;
    public String actionText;
    public int actionTextColor;
    public int actionBackground;

    public Context context;

    public ManagerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * this.context must be set before initAttributes, because the inflation there uses this field.
     */
    public ManagerItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        // These ids come from the layout inflated in initAttributes, so this method is valid only
        // after that inflation.
        titleView = (TextView) findViewById(R.id.title_view);
        valueView = (TextView) findViewById(R.id.value_view);
        actionView = (TextView) findViewById(R.id.btn_action);
        loadingView = (ProgressBar) findViewById(R.id.progress_loading);

        titleView.setText(titleText);
        actionView.setText(actionText);

        actionView.setTextColor(actionTextColor);
        actionView.setBackgroundResource(actionBackground);

        // Every item starts with the value and action hidden until a status method is called.
        showLoading();
    }

    /**
     * 初始化控件属性
     */
    public final void initAttributes(AttributeSet attrs) {
        // Attaching to this view makes the inflated children direct descendants, which
        // findViewById in initViews depends on.
        LayoutInflater.from(context).inflate(R.layout.view_manager_item,
                this);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ManagerItemView);
        // Values are read by position in the styleable array. The text color falls back to black,
        // and the background falls back to resource id 0.
        titleText = a.getString(3);
        actionText = a.getString(2);
        actionTextColor = a.getColor(1,
                Color.BLACK);
        actionBackground = a.getResourceId(0,
                0);
        a.recycle();

        // Called last, so the views receive the values just read.
        initViews();
    }

    // ---------------- 设置状态 ---------------------

    /**
     * 显示正常状态
     */
    public void showNormalStatus(String text, String actionText) {
        valueView.setTextColor(ColorStateList.valueOf(getResources().getColor(
                R.color.manager_value_normal)));
        showContent(text, actionText);
    }

    /**
     * 显示警报状态
     */
    public void showAlertStatus(String text, String actionText) {
        valueView.setTextColor(ColorStateList.valueOf(getResources().getColor(
                R.color.manager_value_alert)));
        showContent(text, actionText);
    }

    public final void showLoading() {
        valueView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty argument keeps the text already shown instead of clearing it; for example
     * showContent("", null) only switches visibility.
     */
    public final void showContent(String text, String actionText) {
        if (!TextUtils.isEmpty(text)) {
            valueView.setText(text);
        }
        if (!TextUtils.isEmpty(actionText)) {
            actionView.setText(actionText);
        }

        valueView.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    // ------------------- 设置事件 ------------------------

    public void setItemOnClick(View.OnClickListener onClickListener) {
        actionView.setOnClickListener(onClickListener);
    }

}
