/*
 * Routes clicks on cached native ads and binds their content into list item views. It picks a
 * handler by the provider's integer type code: 3 goes to the Wssp path, 7 to the Ssp path, 2 to
 * the adapter path and 1 to the payload path. The bindAdBy* methods look up an AdProvider in one
 * of the AdCache stores by id. They collapse the RecyclerView row when none is found, and
 * otherwise size the row and call bindAd or bindIconAd. Binding and clicking set per-id flags in
 * AdCache or SspConfigManager so that some events are sent only on the first pass for an id. Most
 * report* methods map an integer slot id to an analytics event sent through UmengHelper.
 */
package app.ad.manager;

import com.quamenia.wifipartner.R;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.baselib.ssp.SSPResultModel;
import com.ad.baselib.ssp.SspModel;
import com.ad.baselib.wssp.WsspModel;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.views.AdIconView;
import com.dradera.menu.model.MenuItemModel;

import app.ad.cache.AdCache;
import app.ad.base.AdPayload;
import app.ad.base.AdProvider;
import app.ad.base.NativeAdAdapter;
import app.config.SspConfigManager;
import app.ssp.AdUtils;
import app.request.ResultCallback;
import app.request.VolleyClient;
import app.util2.AppContext;
import ad.model.AdManager;
import app.umeng.UmengHelper;
import app.util3.ApkInstaller;
import app.util3.AppUtil;
import app.util3.LogUtil;
import app.util3.SchemeHandler;
import app.image.load.ImageLoader;

import java.lang.ref.WeakReference;

public class AdViewHelper {
    /**
     * Held only weakly, so getInstance builds a new helper once the old one is collected; the
     * helper has no instance fields, so a fresh one behaves the same.
     */
    public static WeakReference<AdViewHelper> instance;
    public static Pair<Boolean, View> pendingPair = null;

    public static AdViewHelper getInstance() {
        if (null == instance || null == instance.get()) {
            instance = new WeakReference<>(new AdViewHelper());
        }
        return instance.get();
    }

    /**
     * A null provider, or a type other than 1, 2, 3 or 7, does nothing. The type argument is the
     * slot id, which the handlers use for reporting and flags.
     */
    public void handleAdClick(AdProvider provider, Context context, View view, int type) {
        if (provider == null) {
            return;
        }
        switch (provider.getType()) {
            case 3:
                handleWsspClick(provider.getWsspModel(), view, type);
                break;
            case 7:
                handleSspClick(provider.getSspModel(), context, view, type);
                break;
            case 2:
                handleGdtAd(provider.getNativeAdapter(), view, type);
                break;
            case 1:
                handleBaiduAd(provider.getPayload(), view, type);
                break;
        }
    }

    /**
     * Passing a null context makes handleSspClick derive one from the view or the application.
     */
    public void handleAdClickNoContext(AdProvider provider, View view, int type) {
        handleAdClick(provider, null, view, type);
    }

    public final void handleBaiduAd(AdPayload payload, View view, int type) {
        // Baidu native ads are not supported; any non-null payload fails here.
        if (payload != null) {
            throw null;
        }
    }

    /**
     * Attaches the clicked view to the adapter and reports the click. The page-level click event
     * is sent only while AdCache's native-shown flag for this slot id is unset, and the flag is
     * then set. If the adapter is clickable, getNativeInt picks a toast: 2 shows the
     * download-started text, 16 the installing text, and other values show nothing. Exceptions
     * from the toasts are caught, so they never escape the click.
     */
    public final void handleGdtAd(NativeAdAdapter adapter, View view, int type) {
        if (adapter == null) {
            return;
        }
        adapter.attachView(view);
        reportGdtClick(type);
        if (!AdCache.isNativeAdvShown(type)) {
            reportGdtClickPage(type);
            AdCache.setNativeAdvShown(type, true);
        }
        if (!adapter.isNativeClickable()) {
            return;
        }
        int nativeInt = adapter.getNativeInt();
        if (nativeInt == 2) {
            try {
                Toast.makeText(App.appContext, R.string.ad_download_started, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (nativeInt == 16) {
            try {
                Toast.makeText(App.appContext, R.string.ad_download_installing, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reports the click through AdUtils only when the display URL, or the click URL used in its
     * place, is non-empty. It then works out the URL to open, flags the slot, reports, and opens
     * the URL through SchemeHandler.
     */
    public final void handleSspClick(SspModel sspModel, Context activity, View view, int type) {
        if (sspModel == null) {
            return;
        }
        if (sspModel != null) {
            String dest = sspModel.getDisplayurl();
            if (TextUtils.isEmpty(dest) && sspModel.getClick() != null && !TextUtils.isEmpty(sspModel.getClick().getUrl())) {
                dest = sspModel.getClick().getUrl();
            }
            if (!TextUtils.isEmpty(dest)) {
                AdUtils.reportClick(sspModel, view, String.valueOf(type),
                        o -> {
                            boolean isBoolean = o instanceof Boolean;
                        });
            }
        }

        // priorDisplayUrl is false only when the click URL replaced an empty display URL. Example:
        // display "" and click "u" give url "u" and false. Display "" with no click data gives an
        // empty url and true.
        String url = sspModel.getDisplayurl();
        boolean priorDisplayUrl;
        if (TextUtils.isEmpty(url) && sspModel.getClick() != null && !TextUtils.isEmpty(sspModel.getClick().getUrl())) {
            url = sspModel.getClick().getUrl();
            priorDisplayUrl = false;
        } else {
            priorDisplayUrl = true;
        }
        // The cache flag is set before reporting; reportBaiduClick sends nothing unless
        // AdCache.codes holds this slot id.
        SspConfigManager.setCacheFlag(type, true);
        reportBaiduClick(type);
        // The context falls back from the argument to one taken from the view, then to the
        // application instance, so interceptClick always gets a non-null context.
        if (activity == null) {
            activity = ApkInstaller.getContextFromView(view);
            if (activity == null) {
                activity = App.getInstance();
            }

        }
        SchemeHandler.getInstance().interceptClick(activity, url, "");

        // A separate request to the click URL is made only when the display URL was opened; when
        // the click URL itself was opened, none is sent.
        reportSspClick(priorDisplayUrl, sspModel);

    }

    /**
     * Binds the view to the model under the slot id as a string, then opens download_url. When
     * that is empty it opens dest_url instead, always with the application context.
     */
    public final void handleWsspClick(WsspModel wsspModel, View view, int type) {
        if (wsspModel == null) {
            return;
        }
        AdManager.bindAdView(wsspModel, view, String.valueOf(type));
        String downloadUrl = wsspModel.download_url;
        if (TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(wsspModel.dest_url)) {
            downloadUrl = wsspModel.dest_url;
        }
        SchemeHandler.getInstance().interceptClick(App.appContext, downloadUrl, "");
    }

    /**
     * Reads the provider from the getSourcein store, the same store hasSspAd checks. The row is
     * parentView if its layout params are RecyclerView.LayoutParams, else its parent. That
     * parent's params are cast directly, so the caller must pass a RecyclerView item or a direct
     * child of one.
     */
    public void bindAdByCacheId(long cacheId, View parentView, int margin, int height,
                                ImageView adIconImage, TextView adTitlealert, ImageView adImage) {
        AdProvider adProvider = AdCache.getSourcein(cacheId);
        View view;
        RecyclerView.LayoutParams layoutParams;
        if (parentView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            view = parentView;
            layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        } else {
            view = (View) parentView.getParent();
            layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        }

        // An empty slot is collapsed to 0 by 0 and set GONE so it takes no space. Otherwise the
        // row is resized and bound, with cacheId narrowed to int as the slot id.
        if (adProvider == null) {
            layoutParams.width = 0;
            layoutParams.height = 0;
            view.setVisibility(View.GONE);
            view.setLayoutParams(layoutParams);
        } else {
            setAdViewSize(view, margin, height);
            getInstance().bindAd(adProvider, view, adTitlealert, adIconImage, adImage, (int) cacheId);
        }
    }

    /**
     * Same flow as bindAdByCacheId, but it reads the getSourcess store, the one hasWsspAd checks.
     */
    public void bindAdByHandle(long cacheId, View parentView, int margin, int height,
                               ImageView adIconImage, TextView adTitlealert, ImageView adImage) {
        AdProvider adProvider = AdCache.getSourcess(cacheId);
        View view;
        RecyclerView.LayoutParams layoutParams;
        if (parentView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            view = parentView;
            layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        } else {
            view = (View) parentView.getParent();
            layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        }

        if (adProvider == null) {
            layoutParams.width = 0;
            layoutParams.height = 0;
            view.setVisibility(View.GONE);
            view.setLayoutParams(layoutParams);
        } else {
            setAdViewSize(view, margin, height);
            getInstance().bindAd(adProvider, view, adTitlealert, adIconImage, adImage, (int) cacheId);
        }
    }

    /**
     * Reads the getSource store and binds through bindIconAd, which looks the provider up again by
     * the same id.
     */
    public void bindAdByIndex(int cacheId, View parentView, int margin, int height,
                               AdIconView adIconImage, TextView adTitlealert, ImageView adImage) {
        AdProvider adProvider = AdCache.getSource(cacheId);
        View view;
        RecyclerView.LayoutParams layoutParams;
        if (parentView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            view = parentView;
            layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        } else {
            view = (View) parentView.getParent();
            layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        }

        if (adProvider == null) {
            layoutParams.width = 0;
            layoutParams.height = 0;
            view.setVisibility(View.GONE);
            view.setLayoutParams(layoutParams);
        } else {
            setAdViewSize(view, margin, height);
            bindIconAd(cacheId, view, adIconImage, adTitlealert, adImage);
        }
    }

    /**
     * False for a null item or null primary. Otherwise true when isSspAd is set or the primary's
     * tags equal the given string exactly.
     */
    public boolean isSspMenuItem(MenuItemModel item) {
        return item != null && item.primary != null
                && (item.isSspAd || "baidu-dradera".equals(item.primary.tags));
    }

    /**
     * Also requires a provider in the getSourcein store under primary.id, so a true result means
     * bindAdByCacheId would bind rather than collapse.
     */
    public boolean hasSspAd(MenuItemModel item) {
        return isSspMenuItem(item)
                && AdCache.getSourcein(item.primary.id) != null;
    }

    /**
     * Same rule as isSspMenuItem, using isWsspAd and a different tag string.
     */
    public boolean isWsspMenuItem(MenuItemModel item) {
        return item != null && item.primary != null
                && (item.isWsspAd || "wssp-dradera".equals(item.primary.tags));
    }

    /**
     * Requires a provider in the getSourcess store, the one bindAdByHandle reads.
     */
    public boolean hasWsspAd(MenuItemModel item) {
        return isWsspMenuItem(item)
                && AdCache.getSourcess(item.primary.id) != null;
    }

    /**
     * Sets the badge for the provider type. When a reward has been shown for this id, it hides the
     * whole AdIconView and passes a null icon, so bindAd leaves the icon image alone. A missing
     * provider returns before any view is touched.
     */
    public final void bindIconAd(int id, View view, AdIconView adIconView, TextView titleView,
                            ImageView imageView) {
        AdProvider adProvider = AdCache.getSource(id);
        if (null == adProvider) {
            return;
        }
        ImageView icon = null;
        if (null != adIconView) {
            adIconView.setADIcon(adProvider.getType());
            boolean rewardShown = AdCache.isRewardShown(id);
            adIconView.setVisibility(rewardShown ? View.GONE : View.VISIBLE);
            icon = rewardShown ? null : adIconView.adIconImage;
        }
        getInstance().bindAd(adProvider, view, titleView, icon, imageView, id);
    }

    /**
     * Every branch passes a null description view, so only the title, icon and image are filled.
     * Types other than 1, 2, 3 and 7 bind nothing.
     */
    public void bindAd(AdProvider adProvider, View view, TextView titleView, ImageView iconView,
                       ImageView imageView, int id) {
        if (adProvider == null) {
            LogUtil.logDebug("TAG", "whd >>load ads all null");
            return;
        }
        switch (adProvider.getType()) {
            case 1:
                bindBaiduAd(adProvider.getPayload(), view, titleView, null, iconView, imageView, id);
                break;
            case 3:
                bindWsspAd(adProvider.getWsspModel(), view, titleView, null, iconView, imageView, id);
                break;
            case 7:
                bindSspAd(adProvider.getSspModel(), view, titleView, null, iconView, imageView, id);
                break;
            case 2:
                bindGdtAd(adProvider.getNativeAdapter(), view, titleView, null, iconView, imageView, id);
        }
    }

    /**
     * Unbinds the view from the model through AdManager before filling the views.
     */
    public final void bindWsspAd(WsspModel wsspModel, View view, TextView titleView, TextView descView,
                            ImageView iconView, ImageView imageView, int type) {
        if (wsspModel == null) {
            LogUtil.logDebug("TAG", "whd >>load ads wssp null");
            return;
        }

        AdManager.unbindAdView(wsspModel, view, String.valueOf(type));

        if (titleView != null) {
            titleView.setText(wsspModel.title);
        }
        if (descView != null) {
            descView.setText(wsspModel.creative_desc);
        }
        if (iconView != null) {
            // img_path must be non-null whenever an icon view is given. A path containing ".gif"
            // loads square with the default menu icon; other paths load with a placeholder. The
            // large image uses the same path.
            if (wsspModel.img_path.contains(".gif")) {
                AppUtil.loadSquareImage(wsspModel.img_path, iconView, R.drawable.icon_menu_default);
            } else {
                AppUtil.loadPlaceholderImage(wsspModel.img_path, iconView);
            }
        }
        if (imageView != null) {
            AppUtil.loadFallbackImage(wsspModel.img_path, imageView);
        }
    }

    public final void bindSspAd(SspModel sspModel, View view, TextView titleView, TextView descView,
                           ImageView iconView, ImageView imageView, int type) {
        if (sspModel == null) {
            return;
        }
        // Reports an impression only when the first impression URL is non-empty and neither flag
        // is set for this slot id. The clicked flag is set before the asynchronous report, so
        // later binds of the same id skip this block.
        if (sspModel != null && sspModel.getImpression() != null && !sspModel.getImpression().isEmpty()
                && !TextUtils.isEmpty(sspModel.getImpression().get(0))) {
            if (!SspConfigManager.getClickedFlag(String.valueOf(type))
                    && !SspConfigManager.getImpressionFlag(String.valueOf(type))) {
                SspConfigManager.setClickedFlag(String.valueOf(type), true);
                // Only Boolean results go on to reportBaiduShow, as show success or failure.
                AdUtils.reportImpression(sspModel, view, type, o -> {
                    if (o instanceof Boolean) {
                        reportBaiduShow(o, type);
                    }
                });
            }
        }

        if (titleView != null) {
            titleView.setText(sspModel.getTitle());
        }

        if (descView != null) {
            descView.setText(sspModel.getDesc2());
        }

        // getIcon() and getImage2() must return objects with non-null URLs whenever the matching
        // view is given; both branches load the URL the same way.
        if (iconView != null) {
            String url = sspModel.getIcon().getUrl();
            if (url.contains(".gif")) {
                ImageLoader.loadImage(url, iconView);
            } else {
                ImageLoader.loadImage(url, iconView);
            }
        }

        if (imageView != null) {
            String url = sspModel.getImage2().getUrl();
            if (url.contains(".gif")) {
                ImageLoader.loadImage(url, imageView);
            } else {
                ImageLoader.loadImage(url, imageView);
            }
        }
    }

    public final void bindBaiduAd(AdPayload payload, View view, TextView titleView, TextView descView,
                             ImageView iconView, ImageView imageView, int type) {
        if (payload == null) {
            LogUtil.logDebug("TAG", "whd >>load ads baidu null");
            return;
        }
        // Baidu native ads are not supported; any non-null payload fails here.
        if (titleView != null) {
            if (8 == type) {
                throw null;
            }
            throw null;
        }

        if (descView != null) {
            throw null;
        }

        if (iconView != null) {
            throw null;
        }

        if (imageView != null) {
            throw null;
        }

        throw null;
    }

    /**
     * Slot 8 puts the description text in the title view; every other slot uses the native title.
     */
    public final void bindGdtAd(NativeAdAdapter adapter, View view, TextView adTitle, TextView adText,
                           ImageView adIconImage, ImageView adImage, int source) {
        if (adapter == null) {
            LogUtil.logDebug("TAG", "whd >>load ads gdt null");
            return;
        }

        if (adTitle != null) {
            if (source == 8) {
                adTitle.setText(adapter.getNativeDesc());
            } else {
                adTitle.setText(adapter.getNativeTitle());
            }
        }

        if (null != adText) {
            adText.setText(adapter.getNativeDesc());
        }
        if (adIconImage != null) {
            AppUtil.loadPlaceholderImage(adapter.getNativeIconUrl(), adIconImage);
        }
        if (adImage != null) {
            AppUtil.loadFallbackImage(adapter.getNativeImageUrl(), adImage);
        }

        // After the views are filled, the view is detached from the adapter, the show is reported
        // and the feed flag is set. The page-level show event is sent only while the interstitial
        // flag for this slot id is unset.
        adapter.detachView(view);
        reportGdtShow(source);
        AdCache.setFeedAdvShown(source, true);
        if (!AdCache.isInterstitialShown(source)) {
            reportGdtShowPage(source);
            AdCache.setInterstitialShown(source, true);
        }
        LogUtil.logDebug("TAG", "whd >>load ads gdt: " + adapter.getNativeTitle());
    }

    /**
     * The margin argument is written as the width, and the change is applied only when the stored
     * height differs. Example: a row collapsed to 0 and then sized with height 300 gets width
     * margin, height 300 and VISIBLE; a second call with 300 changes nothing.
     */
    public void setAdViewSize(View view, int margin, int height) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.width = margin;
            layoutParams.height = height;
            view.setVisibility(View.VISIBLE);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sends a per-page click event labelled "GDT"; ids 0 and 100 share one event, and ids not
     * listed send nothing. For slots 5 and 6 a second event of the same name follows, labelled by
     * whether Wi-Fi is connected.
     */
    public final void reportGdtClick(int type) {
        switch (type) {
            case 0:
            case 100:
                UmengHelper.sendEventUsingAppContext("BL_WiFi_Click", "GDT");
                break;
            case 1:
                UmengHelper.sendEventUsingAppContext("BL_ConSuc_Click", "GDT");
                break;
            case 2: //signin_page
                UmengHelper.sendEventUsingAppContext("BL_Sign_Click", "GDT");
                break;
            case 3:
                UmengHelper.sendEventUsingAppContext("BL_Speed_Click", "GDT");
                break;
            case 5:
                UmengHelper.sendEventUsingAppContext("BL_FIND_AD_Click", "GDT");
                if(NetWorkUtil.getInstance().isWifiConnected()) {
                    UmengHelper.sendEventUsingAppContext("BL_FIND_AD_Click", "WiFi条件");
                } else {
                    UmengHelper.sendEventUsingAppContext("BL_FIND_AD_Click", "Mobile条件");
                }
                break;
            case 6:
                UmengHelper.sendEventUsingAppContext("BL_MINE_AD_Click", "GDT");
                if(NetWorkUtil.getInstance().isWifiConnected()) {
                    UmengHelper.sendEventUsingAppContext("BL_MINE_AD_Click", "WiFi条件");
                } else {
                    UmengHelper.sendEventUsingAppContext("BL_MINE_AD_Click", "Mobile条件");
                }
                break;
        }
    }

    /**
     * One event name with a page label per slot id. It covers ids 8, 9, 10 and 12, which
     * reportGdtClick ignores; unlisted ids send nothing.
     */
    public final void reportGdtClickPage(int type) {
        switch (type) {
            case 0:
            case 100:
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "连接页");
                break;
            case 1:
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "连接成功页");
                break;
            case 2: //signin_page
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "签到页");
                break;
            case 3:
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "测速页");
                break;
            case 5:
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "发现页");
                break;
            case 6:
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "我页");
                break;
            case 12:
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "WiFi连接列表");
                break;
            case 8:
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "闪屏页");
                break;
            case 9:
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "信号增强器");
                break;
            case 10:
                UmengHelper.sendEventUsingAppContext("AD_GDTClick503", "WiFi管家");
                break;
        }
    }

    /**
     * Returns unless AdCache.codes holds the slot id as a long key. The stored code, not the slot
     * id, then picks the label: codes 0, 1001, 2, 5, 6 and 12 use the stored name, code 8 a fixed
     * label, and any other code sends nothing. Example: a slot stored with code 2 and name N sends
     * the event labelled N.
     */
    public final void reportBaiduClick(int type) {
        long key = type;
        if (!AdCache.codes.containsKey(key)) {
            return;
        }
        int code = AdCache.getCode(key);
        String alias = AdCache.getName(key);

        switch (code) {
            case 0:
            case 12:
            case 1001:
            case 5:
            case 6:
                UmengHelper.sendEventUsingAppContext("AD_BaiduSSPClick530", alias);
                break;
            case 2:
                UmengHelper.sendEventUsingAppContext("AD_BaiduSSPClick530", alias);
                break;
            case 8:
                UmengHelper.sendEventUsingAppContext("AD_BaiduSSPClick530", "开屏页");
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors reportGdtClick for shows, without the connectivity events.
     */
    public final void reportGdtShow(int type) {
        switch (type) {
            case 0:
            case 100:
                UmengHelper.sendEventUsingAppContext("BL_WiFi_Show", "GDT");
                break;
            case 1:
                UmengHelper.sendEventUsingAppContext("BL_ConSuc_Show", "GDT");
                break;
            case 2: //signin_page
                UmengHelper.sendEventUsingAppContext("BL_Sign_Show", "GDT");
                break;
            case 3:
                UmengHelper.sendEventUsingAppContext("BL_Speed_Show", "GDT");
                break;
            case 5:
                UmengHelper.sendEventUsingAppContext("BL_FIND_AD_Show", "GDT");
                break;
            case 6:
                UmengHelper.sendEventUsingAppContext("BL_MINE_AD_Show", "GDT");
                break;
        }
    }

    /**
     * Mirrors reportGdtClickPage, with the same ids and labels under the show event name.
     */
    public final void reportGdtShowPage(int type) {
        switch (type) {
            case 0:
            case 100:
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "连接页");
                break;
            case 1:
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "连接成功页");
                break;
            case 2: //signin_page
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "签到页");
                break;
            case 3:
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "测速页");
                break;
            case 5:
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "发现页");
                break;
            case 6:
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "我页");
                break;
            case 12:
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "WiFi连接列表");
                break;
            case 8:
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "闪屏页");
                break;
            case 9:
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "信号增强器");
                break;
            case 10:
                UmengHelper.sendEventUsingAppContext("AD_GDTShow503", "WiFi管家");
                break;
        }
    }

    /**
     * The label is the stored name, or a fixed label for code 8, plus a suffix chosen by showSuc.
     * It uses the same codes lookup and code grouping as reportBaiduClick, so an id missing from
     * codes sends nothing.
     */
    public void reportBaiduShow(boolean showSuc, int type) {
        String sucfail = "，曝光成功";
        if (!showSuc) {
            sucfail = "，曝光失败";
        }
        long key = type;
        if (!AdCache.codes.containsKey(key)) {
            return;
        }
        int code = AdCache.getCode(key);
        String alias = AdCache.getName(key);

        switch (code) {
            case 2:
                UmengHelper.sendEventUsingAppContext("AD_BaiduSSPShow530", alias + sucfail);
                break;
            case 0:
            case 12:
            case 1001:
            case 5:
            case 6:
                UmengHelper.sendEventUsingAppContext("AD_BaiduSSPShow530", alias + sucfail);
                break;
            case 8:
                UmengHelper.sendEventUsingAppContext("AD_BaiduSSPShow530", "开屏页" + sucfail);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the click URL through VolleyClient only when priorDisplayUrl is true and the click
     * URL is non-empty. Both callbacks are empty, so the parsed result and any error are
     * discarded.
     */
    public final void reportSspClick(boolean priorDisplayUrl, SspModel sspModel) {
        if (priorDisplayUrl && sspModel != null && sspModel.getClick() != null && !TextUtils.isEmpty(sspModel.getClick().getUrl())) {
            VolleyClient.getInstance(AppContext.getContext()).requestString(sspModel.getClick().getUrl(), "", SSPResultModel.class, new ResultCallback<SSPResultModel>() {
                @Override
                public void onSuccess(String url, SSPResultModel result) {

                }

                @Override
                public void onError(Throwable error) {
                }
            });
        }
    }
}
