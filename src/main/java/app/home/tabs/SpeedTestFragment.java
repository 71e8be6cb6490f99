/*
 * Speed test page built from a score header and a column of ManagerItemView rows whose texts and
 * buttons are switched by the methods below. onCreateView resolves every view in findViews and
 * draws an initial score of 100 with setSpannedText. Result and failure callbacks hop to the UI
 * thread before touching the retry row. networkItems keeps named flags unique by SSID, with two
 * fixed entries added lazily by getNetworkItems. bindMenuWrap puts a single AdManager ad card into
 * itemContainer.
 */
package app.home.tabs;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.views.ManagerItemView;
import com.dradera.basead.AdPlatform;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import java.util.ArrayList;
import java.util.List;

import app.base3.BasePage;
import app.image.load.ImageOptions;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.util2.Logger;
import app.util3.AdPlatformIcons;
import app.util3.AppUtil;
import app.wifi.apk.NamedFlag;
import ad.menu.loader.AdManager;
import app.ad.base.event.AdEventBase;
import ad.base.entity.AdView;

public class SpeedTestFragment extends BasePage {

    public TextView titleView;
    public ManagerItemView itemFirst;
    public ManagerItemView itemSecond;
    public ManagerItemView itemThird;
    public ManagerItemView itemFourth;
    public ManagerItemView itemRetry;
    public ManagerItemView itemBoost;
    public ManagerItemView itemMenu;
    public TextView footerText;
    public RelativeLayout headerLayout;
    public ViewGroup itemContainer;

    public RelativeLayout backgroundLayout;
    public ProgressBar progressBar;
    public TextView statusText;

    /**
     * 网络信息容器
     */
    public List<NamedFlag> networkItems = new ArrayList<>();
    /**
     * Set once getNetworkItems has appended its two default entries; setInitialized(false) makes
     * the next call append them again, because that path skips the SSID check in addNetworkItem.
     */
    public boolean initialized;


    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // findViews must run first because setSpannedText writes into titleView, which findViews
        // assigns.
        findViews();
        // Shows 100 with the digits at 50sp and the final character at 12sp.
        setSpannedText(titleView, 100, 50, 12);
    }


    @Override
    public int getLayoutId() {
        return R.layout.test_layout;
    }


    /**
     * 测速完毕，设置测速结果
     */
    public void onSpeedTestResult(final String result) {
        // Posted to the UI thread so this can be called from any thread; it dereferences
        // getActivity(), so the fragment must still be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("测速任务", "设置测速结果:" + result);
                // Both outcomes make the retry row clickable again: success shows the result in
                // alert style, and failure shows a fixed prompt in normal style.
                itemRetry.setClickable(true);
                itemRetry.showAlertStatus(result, "重新测速");
            }
        });
    }

    /**
     * 显示信号可增强提示
     */
    public void showBoostPrompt(int preLevel, int result) {
        // Shows the gain as result minus preLevel; for example, preLevel 60 and result 75 give
        // 15%.
        itemBoost.showNormalStatus(getStringRes(R.string.boost_tab) + ",当前" + (result - preLevel) + "%", "增强信号");
    }

    public void showBoostResult(int preLevel, int result) {
        // Here result is shown as the main value and preLevel appears in the button text.
        itemBoost.showAlertStatus(result + "%", "增强" + preLevel + "%");
    }

    /**
     * 测速失败之后
     */
    public void onSpeedTestFailed() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i("测速任务", "测速失败");
                itemRetry.setClickable(true);
                itemRetry.showNormalStatus(getStringRes(R.string.speedtest_text_test), "重新测速");
            }
        });
    }

    public void applyLightTheme() {
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(App.appContext, R.color.gas_station_blue_shallow));
        // Window.setStatusBarColor exists only from API 21, so older devices get only the
        // background color; the dark theme follows the same rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(App.appContext, R.color.gas_station_blue_shallow));
        }
    }

    public void applyDarkTheme() {
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(App.appContext, R.color.dark_bg));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(App.appContext, R.color.dark_bg));
        }
    }

    public void bindMenuWrap(MenuWrap menuWrap) {
        // Returns before clearing itemContainer when the wrap is null or has no ad, so an earlier
        // card is kept.
        if (menuWrap == null) return;
        if (!AdManager.getInstance().hasAd(menuWrap)) {
            return;
        }
        final AdEventBase adEventBase = AdManager.getInstance().getAdView(menuWrap);
        ViewGroup rootView = null;
        // Clearing first keeps at most one ad card in the container.
        itemContainer.removeAllViews();
        // gdt-platform ads get item_ad_gdt_content2; other platforms and a null ad event get
        // item_ad_content_home_new.
        if (adEventBase == null || !AdPlatform.gdt.name().equals(adEventBase.getPlatform())) {
            // Inflated against the container for its layout params but not attached; addView below
            // attaches it.
            rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_ad_content_home_new, itemContainer, false);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_ad_gdt_content2, itemContainer, false);
        }
        itemContainer.addView(rootView);
        TextView title = rootView.findViewById(R.id.tv_title);
        ImageView adImage = rootView.findViewById(R.id.iv_ad_image);
        ViewGroup adLayer = rootView.findViewById(R.id.adLayer);
        adLayer.setVisibility(View.VISIBLE);
        ImageView adIcon = rootView.findViewById(R.id.iv_app_icon);
        ImageView adPlatform = rootView.findViewById(R.id.adPlatform_logo);
        final ViewGroup finalRootView = rootView;
        // Hidden until Glide returns the main image; the card is made visible only in that
        // callback.
        finalRootView.setVisibility(View.GONE);
        MenuMapping menuMapping = menuWrap.getMenuMapping();
        // The cast requires the host to be a FragmentActivity, and Glide ties the request to its
        // lifecycle.
        com.bumptech.glide.Glide.with((FragmentActivity) getActivity()).asBitmap().load(menuMapping.getImageUrl(menuWrap)).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
                // With the bitmap in place, the card is shown, registered with AdManager and
                // handed to showAd.
                finalRootView.setVisibility(View.VISIBLE);
                adImage.setImageBitmap(resource);
                AdManager.getInstance().bindView(menuWrap, finalRootView);
                AdManager.getInstance().showAd(menuWrap, getActivity(),finalRootView, adLayer, null, new MenuAdListenerAdapter() {

                    @Override
                    public void onAdShow(AdView adView) {

                    }

                    @Override
                    public void onAdClick(AdView adView) {

                    }

                    @Override
                    public void onMenuRendered(MenuWrap wrap) {

                    }
                });
            }
        });
        title.setText(menuMapping.getTitle(menuWrap));
        // An empty icon URL hides the icon view; otherwise the icon loads with corners rounded to
        // panel_buttom_small_radius.
        if (TextUtils.isEmpty(menuMapping.getIconUrl(menuWrap))) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.VISIBLE);
            int cornerRadius = getActivity().getResources().getDimensionPixelSize(R.dimen.panel_buttom_small_radius);
            ImageOptions options = new ImageOptions(cornerRadius);
            app.image.load.ImageLoader.display(menuMapping.getIconUrl(menuWrap), adIcon, options);
        }
        AdPlatformIcons.setPlatformIcon(adPlatform, menuWrap);
        AdManager.getInstance().bindView(menuWrap, finalRootView);

        AdManager.getInstance().showAd(menuWrap, getActivity(), finalRootView, adLayer, null, new MenuAdListenerAdapter() {

            @Override
            public void onAdShow(AdView adView) {

            }

            @Override
            public void onAdClick(AdView adView) {

            }

            @Override
            public void onMenuRendered(MenuWrap wrap) {

            }
        });
    }

    /**
     * 添加一项网络
     */
    public void addNetworkItem(String item, boolean selected) {
        // Duplicates are matched on SSID only, so re-adding a name keeps the first entry and its
        // selected flag.
        NamedFlag namedFlag = new NamedFlag(item, selected);
        for (NamedFlag flag : networkItems) {
            if (flag.getSsid().equals(item)) {
                return;
            }
        }
        networkItems.add(namedFlag);

    }

    public boolean hasUncheckedItem() {
        // True as soon as one flag is unselected; an empty list gives false.
        for (NamedFlag flag : networkItems) {
            if (!flag.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空网络信息
     */
    public void clearNetworkItems() {
        // Clearing also removes the default entries; they return only after setInitialized(false)
        // and another getNetworkItems call.
        if (networkItems != null && !networkItems.isEmpty()) {
            networkItems.clear();
        }
    }

    public void setMenuEnabled(boolean enabled) {
        // itemMenu is null until findViews runs, so calls made before then are ignored.
        if (itemMenu != null) {
            itemMenu.setEnabled(enabled);
        }
    }

    public List<NamedFlag> getNetworkItems() {
        // The two default entries, both selected, are appended after anything already added, and
        // only while initialized is false.
        if (!initialized) {
            NamedFlag namedFlag = new NamedFlag(getStringRes(R.string.reset_wifi_text), true);
            NamedFlag namedFlag2 = new NamedFlag(getStringRes(R.string.dns_set_text), true);
            networkItems.add(namedFlag);
            networkItems.add(namedFlag2);
            initialized = true;
        }
        return networkItems;
    }

    /**
     * 设置分段字号的文本
     * @param data 数值
     * @param level1 前部字号
     * @param level2 末位字号
     */
    public void setSpannedText(TextView titleView, int data, int level1, int level2) {
        // The text is the number followed by the score resource string, and the spans split it at
        // the last character. With data 100 and a one-character unit the text is 4 long: [0,3)
        // gets level1 and [3,4) gets level2. Sizes are converted from sp to pixels through
        // AppUtil.spToPx.
        String srcText = new String(data + getStringRes(R.string.score) + "");
        SpannableStringBuilder style = new SpannableStringBuilder(srcText);
        style.setSpan(new AbsoluteSizeSpan(AppUtil.spToPx(App.appContext, level1)), 0, srcText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置textView的字体大小
        style.setSpan(new AbsoluteSizeSpan(AppUtil.spToPx(App.appContext, level2)), srcText.length() - 1, srcText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置textView的字体大小
        titleView.setText(style);
    }

    public void showConfirmDialog() {
        // Despite the dialog names, these three methods only restyle the menu row: confirm and
        // retry use the normal style, cancel uses the alert style, each with the cancel label as
        // button text.
        itemMenu.showNormalStatus(getStringRes(R.string.confirm_text), getStringRes(R.string.cancel_text));
    }


    public void showRetryDialog() {
        itemMenu.showNormalStatus(getStringRes(R.string.retry_text), getStringRes(R.string.cancel_text));
    }

    public void showCancelDialog() {
        itemMenu.showAlertStatus(getStringRes(R.string.cancel_auto_connect), getStringRes(R.string.cancel_text));
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void findViews() {
        titleView = findView(R.id.tv_score);
        itemFirst = findView(R.id.view_first);
        itemFourth = findView(R.id.view_fourth);
        itemSecond = findView(R.id.view_second);
        itemRetry = findView(R.id.view_retry);
        itemMenu = findView(R.id.view_menu);
        progressBar = findView(R.id.progress_bar);
        statusText = findView(R.id.txt_test_status);
        backgroundLayout = findView(R.id.backg);
        itemThird = findView(R.id.view_third);
        itemContainer = findView(R.id.ll_menu);
        itemBoost = findView(R.id.view_boost);
        headerLayout = findView(R.id.toolbarlayout);
        footerText = findView(R.id.txt_net_state);
        // The second row starts with a fixed alert message and no button text, and the menu row
        // starts disabled.
        itemSecond.showAlertStatus("未启动也可解锁免费WiFi", "");
        setMenuEnabled(false);
    }

}
