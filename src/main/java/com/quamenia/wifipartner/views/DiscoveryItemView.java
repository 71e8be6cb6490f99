/*
 * Builds a menu row from a layout: a left icon and name, plus optional right-side badges (red dot,
 * red text, gray text, right icon or GIF with text, ad icon). XML attributes give the initial
 * title, default icon and a style number, and setMenuData later replaces them from the first item
 * of a NewMenuModel. Every style change first hides all badges through hideAllViews and then shows
 * the group chosen by applyStyle, whose show methods read menuModel. bindViews must run after
 * inflation because the other methods use the fields it fills.
 */
package com.quamenia.wifipartner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.dradera.menu.model.NewMenuModel;

import app.util3.AppUtil;
import app.image.load.ImageLoader;
import app.toast.ScreenUtil;

public class DiscoveryItemView extends RelativeLayout {

    public Context context;

    public ImageView iconView;
    public TextView nameView;

    public ImageView rightIconView;
    public ImageView rightGifView;
    public TextView rightTextView;

    public TextView grayTextView;

    public AdIconView adIconView;

    public ImageView secondaryIconView;

    public ImageView redDotView;
    public TextView redTextView;

    public boolean needBorder;
    
    /**
     * Source for the name, icons and badge text; until setMenuData runs it is null and the show
     * methods only change visibility.
     */
    public NewMenuModel menuModel;

    public String title;

    public String style;

    public int defaultIconRes;

    public DiscoveryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoveryItemView(Context context, AttributeSet attrs, int themeResourceId) {
        super(context, attrs, themeResourceId);
        this.context = context;
        initAttributes(attrs);
    }

    public final void bindViews() {
        iconView = (ImageView) findViewById(R.id.riv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        rightIconView = (ImageView) findViewById(R.id.iv_right_pic);
        rightGifView = (ImageView) findViewById(R.id.gif_view);
        grayTextView = (TextView) findViewById(R.id.tv_gray_text);
        secondaryIconView = (ImageView) findViewById(R.id.iv_secondary_icon);
        redDotView = (ImageView) findViewById(R.id.tv_red_dot);
        redTextView = (TextView) findViewById(R.id.tv_red_text);
        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        adIconView = (AdIconView) findViewById(R.id.video_icon);
    }

    public void hideAllViews() {
        redDotView.setVisibility(GONE);
        secondaryIconView.setVisibility(GONE);
        grayTextView.setVisibility(GONE);
        rightIconView.setVisibility(GONE);
        rightGifView.setVisibility(GONE);
        redTextView.setVisibility(GONE);
        rightTextView.setVisibility(GONE);
        adIconView.setVisibility(GONE);

    }

    public final void initAttributes(AttributeSet attrs) {
        // Inflates into this view itself, so the children exist for bindViews and the findViewById
        // calls below.
        LayoutInflater.from(context).inflate(R.layout.view_discovery_item, this);
        bindViews();

        // Attribute indices: 0 is the icon resource (falling back to cm_default), 1 the title, 2
        // the style number.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DiscoveryItemView);
        title = ta.getString(1);
        defaultIconRes = ta.getResourceId(0, R.drawable.cm_default);
        style = styleFromType(ta.getInt(2, 0));
        ta.recycle();

        iconView.setImageResource(defaultIconRes);
        nameView.setText(title);
        // Starts with the detail icon collapsed to zero width.
        setDetailIconVisibility(false);
        applyStyle(style);
    }

    /**
     * Maps the XML style number to a name applyStyle accepts; 0 and unknown numbers give an empty
     * string, which leaves every badge hidden.
     */
    public final String styleFromType(int type) {
        switch (type) {
            default:
                return "";
            case 1:
                return "RedDot";
            case 2:
                return "OnlyIcon";
            case 3:
                return "IconAndText";
            case 4:
                return "GrayText";
            case 5:
                return "TextOnRed";
        }
    }

    public void applyStyle(String style) {
        // Hiding first means a style switch never leaves the previous style's badges showing.
        hideAllViews();

        if (TextUtils.isEmpty(style)) {
            return;
        }
        switch (style) {
            // An unrecognised non-empty name also ends with every badge hidden.
            default:
                showNothing();
                break;
            // Each style accepts both an English name and a Chinese alias.
            case "RedDot":
            case "只有红点":
                showRedDot();
                break;
            // OnlyIcon and IconAndText both call showIconAndText, so both show the right icon and
            // the right text.
            case "OnlyIcon":
            case "只有图标":
                showIconAndText();
                break;
            case "IconAndText":
            case "图加文字":
                showIconAndText();
                break;
            case "GrayText":
            case "灰色文字":
                showGrayText();
                break;
            case "TextOnRed":
            case "红底文字":
                showTextOnRed();
                break;
        }
    }

    public final void showNothing() {

    }
    
    public void showRedDot() {
        redDotView.setVisibility(View.VISIBLE);
    }

    public final void showGrayText() {
        grayTextView.setVisibility(View.VISIBLE);
        // Without menu data only the visibility changes; through setMenuData this method is
        // reached only when secondary is non-null.
        if (menuModel == null) {
            return;
        }
        grayTextView.setText(menuModel.items.get(0).secondary.title);
    }

    public final void showTextOnRed() {
        redTextView.setVisibility(View.VISIBLE);
        // Unlike the gray-text path, this one also returns early when secondary is null.
        if (menuModel == null || menuModel.items.get(0).secondary == null) {
            return;
        }
        redTextView.setText(menuModel.items.get(0).secondary.title);
    }

    public final void showIconAndText() {
        rightIconView.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.VISIBLE);
        if (menuModel == null) {
            return;
        }

        // setRightIcon may swap the static icon for the GIF view; a null or empty title is written
        // as an empty string so an earlier title is cleared.
        setRightIcon(menuModel.items.get(0).secondary.icon);
        if (TextUtils.isEmpty(menuModel.items.get(0).secondary.title)) {
            rightTextView.setText("");
        } else {
            rightTextView.setText(menuModel.items.get(0).secondary.title);
        }
    }

    /**
     * Works like hideAllViews but leaves the gray text and the ad icon as they are.
     */
    public void hideOptionalViews() {
        redTextView.setVisibility(View.GONE);
        secondaryIconView.setVisibility(View.GONE);
        redDotView.setVisibility(View.GONE);
        rightIconView.setVisibility(View.GONE);
        rightGifView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }

    @Deprecated
    public void setBottomDividerVisibility(boolean visible) {
        findViewById(R.id.divider_bottom).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Collapses by setting width to 0 instead of changing visibility, and reapplies the params so
     * the layout updates.
     */
    public void setDetailIconVisibility(boolean visible) {
        ViewGroup.LayoutParams layoutParams = this.findViewById(R.id.iv_detail_icon).getLayoutParams();
        if (visible) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = 0;
        }
        this.findViewById(R.id.iv_detail_icon).setLayoutParams(layoutParams);
    }

    public void setItemName(String itemName) {
        nameView.setText(itemName);
    }

    public void setLeftIcon(String iconURL) {
        try {
            // Rounded with a 7 dp radius; any exception from the loader falls back to setting the
            // default drawable directly.
            ImageLoader.loadRoundedCorners(iconURL, iconView, R.drawable.cm_default, R.drawable.cm_default, ScreenUtil.dpToPx(context, 7));
        } catch (Exception e) {
            iconView.setImageResource(R.drawable.cm_default);
        }
    }

    /**
     * Needs a non-null model with at least one item whose primary is non-null; the model is stored
     * first because the show methods read it, and a null secondary gives an empty style with all
     * badges hidden.
     */
    public void setMenuData(NewMenuModel menuModel) {
        this.menuModel = menuModel;
        setItemName(menuModel.items.get(0).primary.title);
        setLeftIcon(menuModel.items.get(0).primary.icon);
        applyStyle(menuModel.items.get(0).secondary != null? menuModel.items.get(0).secondary.style : "");
    }

    public void setNeedBorder(boolean needBorder) {
        this.needBorder = needBorder;
    }

    /**
     * Hides the red count text and the red dot.
     */
    public void clearRedMode() {
        redTextView.setVisibility(View.GONE);
        redDotView.setVisibility(View.GONE);
    }

    public void setRedTextMode(String title) {
        redTextView.setVisibility(View.VISIBLE);
        redTextView.setText(title);
    }

    public void setRightIcon(String iconURL) {
        // A null or empty URL leaves both views as the caller set them.
        if (TextUtils.isEmpty(iconURL)) {
            return;
        }

        // A URL containing .gif anywhere goes to the GIF view, and the static icon becomes
        // INVISIBLE, keeping its space; the other path removes the GIF view with GONE.
        if (iconURL.contains(".gif")) {
            rightGifView.setVisibility(View.VISIBLE);
            rightIconView.setVisibility(INVISIBLE);
            AppUtil.loadSquareImage(iconURL, rightGifView, R.drawable.cm_default);
        } else {
            rightGifView.setVisibility(GONE);
            rightIconView.setVisibility(VISIBLE);
            ImageLoader.loadRoundedCorners(iconURL, rightIconView, R.drawable.cm_default, R.drawable.cm_default, ScreenUtil.dpToPx(context, 7));
        }
    }

    public ImageView getRiv_icon() {
        return iconView;
    }

    public TextView getTvName() {
        return nameView;
    }

    public ImageView getIv_right_pic() {
        return rightIconView;
    }

    public AdIconView getAdIconView() {
        return adIconView;
    }
}
