/*
 * Menu row with a left icon and a title, plus right-side decorations: a red dot, a right icon with
 * text, gray text or text on red. XML attributes give the first title, icon and style code, and
 * setMenuData later replaces them from the first item of a NewMenuModel. applyStyle hides every
 * decoration and then shows only what the style name selects. The icon and text decorations fill
 * their content from menuModel when it is set, so the model has to be stored before such a style
 * is applied.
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

import app.toast.ScreenUtil;
import app.util3.AppUtil;
import app.image.load.ImageLoader;

public class WiFiPageItemView extends RelativeLayout {

    public Context context;
    public String titleText;
    public int iconResId;
    public String styleName;
    public boolean needBorder;
    public NewMenuModel menuModel;
    public ImageView leftIconView, rightIconView, detailIconView, redDotView;
    public AdIconView adIconView;
    public TextView nameView, grayTextView, redTextView, rightTextView;

    public WiFiPageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WiFiPageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        // Inflating first lets bindViews find the children that the attribute values are applied
        // to.
        LayoutInflater.from(context).inflate(R.layout.view_wifi_page_item, this);
        bindViews();
        // Attributes are read by index: 0 is the left icon resource (default ic_item_default), 1
        // the title, 2 the style code (default 0).
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.T);
        titleText = array.getString(1);
        iconResId = array.getResourceId(0, R.mipmap.ic_item_default);
        int styleCode = array.getInt(2, 0);
        array.recycle();
        // Code 0 and codes outside 1 to 5 give an empty name, which leaves the row without
        // decorations.
        styleName = styleFromCode(styleCode);
        leftIconView.setImageResource(iconResId);
        nameView.setText(titleText);
        setDetailIconVisibility(false);
        applyStyle(styleName);
    }

    public final void bindViews() {
        leftIconView = (ImageView) findViewById(R.id.left_icon);
        nameView = (TextView) findViewById(R.id.item_name);
        rightIconView = (ImageView) findViewById(R.id.right_icon);
        grayTextView = (TextView) findViewById(R.id.gray_text);
        detailIconView = (ImageView) findViewById(R.id.detail_icon);
        redDotView = (ImageView) findViewById(R.id.red_dot);
        redTextView = (TextView) findViewById(R.id.red_text);
        rightTextView = (TextView) findViewById(R.id.right_text);
        adIconView = (AdIconView) findViewById(R.id.ad_icon);
    }

    /**
     * Maps 1 to RedDot, 2 to OnlyIcon, 3 to IconAndText, 4 to GrayText and 5 to TextOnRed; any
     * other code returns an empty string.
     */
    public final String styleFromCode(int code) {
        String styleName = "";
        switch (code) {
            case 1:
                styleName = "RedDot";
                break;
            case 2:
                styleName = "OnlyIcon";
                break;
            case 3:
                styleName = "IconAndText";
                break;
            case 4:
                styleName = "GrayText";
                break;
            case 5:
                styleName = "TextOnRed";
                break;
            default:
                break;
        }
        return styleName;
    }


    /**
     * Collapses the detail-icon container by setting its width to 0 instead of changing its
     * visibility; true restores wrap_content.
     */
    public void setDetailIconVisibility(boolean visibility) {
        View detailIconLayout = findViewById(R.id.detail_icon_layout);
        ViewGroup.LayoutParams params = detailIconLayout.getLayoutParams();
        if (visibility) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = 0;
        }
        // Setting the params again requests a new layout so that the width change takes effect.
        detailIconLayout.setLayoutParams(params);
    }


    public void setNeedBorder(boolean needBorder) {
        this.needBorder = needBorder;
    }

    /**
     * Hides every right-side decoration, including the gray text and the ad icon, which hideExtras
     * leaves as they are.
     */
    public void hideAllViews() {
        redDotView.setVisibility(GONE);
        detailIconView.setVisibility(GONE);
        grayTextView.setVisibility(GONE);
        rightIconView.setVisibility(GONE);
        redTextView.setVisibility(GONE);
        rightTextView.setVisibility(GONE);
        adIconView.setVisibility(GONE);
    }

    @Deprecated
    public void setBottomDividerVisibility(boolean visibility) {
        View divide = findViewById(R.id.divider);
        divide.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void applyStyle(String styleName) {
        hideAllViews();
        // A null or empty style leaves only the left icon and the title.
        if (TextUtils.isEmpty(styleName)) {
            return;
        }
        // Each English style name has a second alias string that selects the same branch; OnlyIcon
        // and IconAndText both show the right icon with its text.
        switch (styleName) {
            case "OnlyIcon":
            case "\u53ea\u6709\u56fe\u6807":
                showRightIcon();
                break;
            case "RedDot":
            case "\u53ea\u6709\u7ea2\u70b9":
                showRedDot();
                break;
            case "IconAndText":
            case "\u56fe\u52a0\u6587\u5b57":
                showRightIcon();
                break;
            case "GrayText":
            case "\u7070\u8272\u6587\u5b57":
                showGrayText();
                break;
            case "TextOnRed":
            case "\u7ea2\u5e95\u6587\u5b57":
                showRedText();
                break;
            default:
                // Unknown names end here; applyDefaultStyle does nothing, so the row stays
                // undecorated.
                applyDefaultStyle();
                break;
        }
    }

    public final void applyDefaultStyle() {
    }

    public void showRedDot() {
        redDotView.setVisibility(View.VISIBLE);
    }


    public final void showRedText() {
        redTextView.setVisibility(View.VISIBLE);
        // Only the first menu item is read; when it has a secondary part, that part's title fills
        // the red text, otherwise the existing text stays.
        if (menuModel != null && menuModel.items.get(0).secondary != null) {
            redTextView.setText(menuModel.items.get(0).secondary.title);
        }
    }

    public final void showRightIcon() {
        rightIconView.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.VISIBLE);
        // Without a model, as during XML inflation, the icon and text views are shown with their
        // layout defaults.
        if (menuModel == null) {
            return;
        }
        // Requires the first item to have a non-null secondary part.
        setRightIcon(menuModel.items.get(0).secondary.icon);
        // An empty title clears the text so that no earlier text remains.
        if (TextUtils.isEmpty(menuModel.items.get(0).secondary.title)) {
            rightTextView.setText("");
        } else {
            rightTextView.setText(menuModel.items.get(0).secondary.title);
        }
    }

    public void setRightIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // URLs containing ".gif" go through loadSquareImage with the default icon as fallback; all
        // others go through loadPlaceholderImage.
        if (url.contains(".gif")) {
            AppUtil.loadSquareImage(url, rightIconView, R.mipmap.ic_item_default);
        } else {
            AppUtil.loadPlaceholderImage(url, rightIconView);
        }
    }

    public final void showGrayText() {
        grayTextView.setVisibility(View.VISIBLE);
        if (menuModel == null) {
            return;
        }
        // Requires the first item to have a non-null secondary part.
        grayTextView.setText(menuModel.items.get(0).secondary.title);
    }


    public void hideExtras() {
        redTextView.setVisibility(View.GONE);
        detailIconView.setVisibility(View.GONE);
        redDotView.setVisibility(View.GONE);
        rightIconView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
    }


    public void setLeftIcon(String url) {
        try {
            // Loads the image with 7 dp rounded corners, using the default icon for both
            // placeholder and error; if the call throws, the default icon is set directly.
            ImageLoader.loadRoundedCorners(url, leftIconView, R.mipmap.ic_item_default, R.mipmap.ic_item_default, ScreenUtil.dpToPx(context, 7));
        } catch (Exception e) {
            leftIconView.setImageResource(R.mipmap.ic_item_default);
        }
    }


    public void setItemName(String name) {
        nameView.setText(name);
    }

    public void setRedTextMode(String title) {
        redTextView.setVisibility(View.VISIBLE);
        redTextView.setText(title);
    }

    public void setMenuData(NewMenuModel menuModel) {
        // The model must have at least one item with a primary part, and it is stored before
        // applyStyle so the show methods can read it; a missing secondary part gives an empty
        // style.
        this.menuModel = menuModel;
        setItemName(menuModel.items.get(0).primary.title);
        setLeftIcon(menuModel.items.get(0).primary.icon);
        String style = menuModel.items.get(0).secondary != null ? menuModel.items.get(0).secondary.style : "";
        applyStyle(style);
    }

    public ImageView getRiv_icon() {
        return this.leftIconView;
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
