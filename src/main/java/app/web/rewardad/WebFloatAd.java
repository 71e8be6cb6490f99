/*
 * Loads a native ad into a floating container over a web page's parent view and tells the page,
 * through a NameCallback, the result: either a fixed 500 failure JSON or a 200 JSON with the
 * height available below the ad. loadAd finds or inflates the container, then startFloatLoad arms
 * a 10 s timeout and requests the ad. The request goes through SerialAdLoader for the configured
 * serial slot, or otherwise through AdLoader with the slot's platform. On success,
 * showAdViewWithAd attaches and binds the ad and waits for layout to report the height. The
 * callback is cleared after its first reply, so the page gets at most one answer, and timedOut
 * makes late load callbacks do nothing.
 */
package app.web.rewardad;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.bean.UnionadcxConfig;

import ad.base.callback.DislikeListener;
import ad.base.entity.AdView;
import ad.config.platform.AdPlatformConfig;
import app.ad.core.AdLoader;
import app.ad.core.params.AdFetchParams;
import app.ad.core.request.AdRequestBuilder;
import app.util2.DensityUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.menu.listener.unionadcx.MenuAdRewardListener;
import ad.menu.loader.AdManager;
import ad.menu.loader.SerialAdLoader;
import app.ixretia.AdReportFilter;
import app.umeng.UmengHelper;
import com.quamenia.wifipartner.R;
import g.x.a.textcallbacks.NameCallback;

import java.util.List;
import java.util.Locale;

/**
 * H5页面的悬浮广告加载
 */
public class WebFloatAd {
    private String slotId;
    private Activity activity;
    private ViewGroup webParent;
    private ViewGroup adContainer;
    private String placementId;
    private String activityKey;
    private Handler timeoutHandler;
    /**
     * Fires when neither a failure nor a laid-out ad has been reported in time. Setting timedOut
     * first makes the load listener ignore a late result. After a show it also fires if the
     * container never grows past the basic height within the re-armed 10 s.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug("Web悬浮广告", "啊哦，加载超时了");
            timedOut = true;
            notifyLoadFailed();
        }
    };
    private NameCallback callback;
    private boolean timedOut = false;

    public WebFloatAd(Activity activity, String slotId, ViewGroup webParent, String placementId, NameCallback callback) {
        this.activity = activity;
        this.slotId = slotId;
        this.webParent = webParent;
        // Placement falls back to "13" when none is given.
        this.placementId = TextUtils.isEmpty(placementId) ? "13" : placementId;
        // 移除广告时要根据这个key作区分
        this.activityKey = String.valueOf(activity.hashCode());
        this.callback = callback;
    }

    public void closeAd() {
        removeAdView();
    }

    /**
     * Removes the view with id flFloatAdContainer from the web parent and, only if that view was
     * found, releases the ad stored under this placement and activity key. The timeout is
     * cancelled either way, so closing also stops a pending failure reply.
     */
    public void removeAdView() {
        if (webParent != null) {
            View view = webParent.findViewById(R.id.flFloatAdContainer);
            if (view != null) {
                webParent.removeView(view);
                AdLoader.removeAd(placementId, activityKey);
            }
        }
        cancelTimeout();
    }

    public void startFloatLoad(){
        timedOut = false;
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        // The handler is created on first use with the calling thread's looper, so this must be
        // called from a looper thread such as the UI thread.
        timeoutHandler.postDelayed(timeoutRunnable, 10 * 1000L);

        AdRequestBuilder.Builder builder = new AdRequestBuilder.Builder(activity);
        builder.setPlacement(placementId, activityKey);
        builder.setFetchParams(new AdFetchParams(0, true));
        // The ad width is the screen width minus the left and right float margins; 1080 px with 24
        // px margins on each side gives 1032 px. The height is left open as wrap content with 0.
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        widthPixels -= activity.getResources().getDimensionPixelSize(R.dimen.act_web_float_ad_margin_right) + activity.getResources().getDimensionPixelSize(R.dimen.act_web_float_ad_margin_left);
        builder.setAdSize(new ZlAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, widthPixels, 0, 0, 0));
        MenuAdRewardListener listener = new MenuAdRewardListener() {
            // Platform item from onUnionadcxItem, used only to build the show analytics label.
            UnionadcxConfig.Item item;

            @Override
            public void onAdError(ZlAdError adError) {
                Logger.debug("Web悬浮广告", "onNoAD: " + adError);
                if (timedOut) {
                    return;
                }
                notifyLoadFailed();
            }

            @Override
            public void onADLoaded(List<? extends AdView> adList) {
                Logger.debug("Web悬浮广告", "onADLoaded: " + ListUtils.size(adList));
                if (timedOut) {
                    return;
                }
                // Only the first ad in the list is used; if that ad is missing or not valid, the
                // load counts as failed.
                final AdView ad = ListUtils.first(adList);
                if (ad != null && ad.isAdValid()) {
                    showAdViewWithAd(ad);
                    if (item != null) {
                        UmengHelper.sendEventUsingAppContext("ad_serial_show568", placementId + "+" + ad.getPlatformName() + item.getId());
                    }
                } else {
                    notifyLoadFailed();
                }
            }

            @Override
            public void onUnionadcxItem(UnionadcxConfig config, UnionadcxConfig.Item platformItem) {
                item = platformItem;
            }
        };
        // For the configured serial slot, the serial config for this placement drives the load.
        // Any other slot uses its mapped platform, or AdPlatform.csj when no platform is mapped.
        if (AdPlatformConfig.getInstance().getSerialSlotId().equals(slotId)) {
            SerialAdLoader.loadInfoFlow(SerialAdLoader.findConfig(placementId), 0, builder.build(), listener);
        } else {
            AdPlatform platform = AdManager.getInstance().getPlatform(slotId);
            builder.setPlatform(platform == null ? AdPlatform.csj : platform);
            AdLoader.loadNativeAd(builder.build(), listener);
        }
    }

    /**
     * Cancels any timeout and sends the failure once. Nulling callback means later calls only log.
     */
    private void notifyLoadFailed() {
        cancelTimeout();
        final String result = "{\"status\":\"500\", \"message\":\"广告加载失败\",\"data\":{}}";
        Logger.debug("Web悬浮广告", "加载失败: " + result);
        if (callback != null) {
            callback.onNameResult(result);
            callback = null;
        }
    }

    /**
     * A null parent or a LinearLayout parent is rejected and leaves adContainer null, which ends
     * in a failure reply. Otherwise an existing fl_container is reused, or the web_ad_container
     * layout is inflated and added at full size.
     */
    public void loadAd() {
        if (webParent == null || webParent instanceof LinearLayout) {
            Logger.debug("Web悬浮广告", "mWebParent参数类型错误");
        } else {
            adContainer = webParent.findViewById(R.id.fl_container);
            if (adContainer == null) {
                final View view = LayoutInflater.from(activity).inflate(R.layout.web_ad_container, null);
                adContainer = view.findViewById(R.id.fl_container);
                webParent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (adContainer != null) {
            startFloatLoad();
        } else {
            notifyLoadFailed();
        }
    }

    private void showAdViewWithAd(AdView ad) {
        // Re-arms the 10 s timer, first clearing the one still pending from startFloatLoad.
        cancelTimeout();
        startTimeout();
        // Attaches the ad to the container, then fades the container in over 400 ms.
        AdLoader.attachAd(ad, adContainer);
        AlphaAnimation showAnim = new AlphaAnimation(0, 1);
        showAnim.setDuration(400);
        adContainer.startAnimation(showAnim);
        // A dislike choice and the ad's own close both remove the ad through removeAdView.
        ad.setDislikeListener(activity, new DislikeListener() {
            @Override
            public void onDislikeItemClick(String tag) {
                closeAd();
            }
        });
        ad.bindAdView(adContainer, adContainer, null, new MenuAdListenerAdapter() {
            @Override
            public void onAdExposure(AdView view) {
                AdReportFilter.reportCodeShow(view);
            }

            @Override
            public void onAdClick(AdView view) {
                AdReportFilter.reportCodeClick(view);
            }

            @Override
            public void onAdClose(AdView view) {
                Logger.debug("Web悬浮广告", "onADClosed");
                removeAdView();
            }

            @Override
            public void onMenuRendered(MenuWrap menu) {
                // ignore
            }
        });
        // 广告布局完成后回调高度
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger.debug("Web悬浮广告", "onGlobalLayout ad height: " + adContainer.getHeight());
                // Once a reply has been sent, by failure or timeout, the height is no longer
                // needed, so the listener unregisters itself.
                if (callback == null) {
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                // Layout passes before the ad grows past the basic height are ignored and leave
                // the listener registered, so a later pass can report.
                if (adContainer.getHeight() > adContainer.getResources().getDimensionPixelSize(R.dimen.ad_basic_height)) {
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int offsetTop = adContainer.getTop();
                    Logger.debug("Web悬浮广告", "ad height: " + adContainer.getHeight() + ", top: " + offsetTop);
                    final ViewParent parent = adContainer.getParent();
                    int height;
                    // Height is always positive here, so the fallback to half the screen height
                    // applies only when the parent is not a ViewGroup. Otherwise the height is the
                    // space from the container's top to the parent's bottom, so a 1920 px parent
                    // and a top of 600 px give 1320 px.
                    if (adContainer.getHeight() > 0 && (parent instanceof ViewGroup)) {
                        height = ((ViewGroup) parent).getHeight() - adContainer.getTop();
                    } else {
                        height = activity.getResources().getDisplayMetrics().heightPixels / 2;
                    }
                    // DensityUtil.px2dp converts the height; the JSON carries both the converted
                    // value and the raw pixels.
                    int dp = DensityUtil.px2dp(activity, height);
                    final String result = String.format(Locale.getDefault(), "{\"status\":\"200\", \"message\":\"广告展示成功\",\"data\":{\"height\":%d,\"heightPx\":%d}}", dp, height);
                    Logger.debug("Web悬浮广告", "展示成功: " + result);
                    if (callback != null) {
                        callback.onNameResult(result);
                        callback = null;
                    }
                    cancelTimeout();
                }
            }
        });
    }

    private void startTimeout() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }
        timeoutHandler.postDelayed(timeoutRunnable, 10 * 1000L);
    }

    /**
     * Removes every pending callback and message on this handler, not just timeoutRunnable.
     */
    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }
}
