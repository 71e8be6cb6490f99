/*
 * Adapts the Kuaishou ad SDK to BaseAdManager for splash, native feed and reward-video ads. init
 * configures KsAdSDK with the app ID and name. Each load method then parses the string code ID
 * into a long, builds a KsScene and hands it to KsAdSDK's load manager. The asynchronous callbacks
 * are turned into the app's listener events and into ZlAdError values tagged with
 * AdPlatform.kuaishou. Loaded SDK objects are wrapped together with the requested code ID before
 * they are passed back, and a splash ad is placed into the caller's container only after checking
 * that the activity still exists.
 */
package com.dradera.zlks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.AdInitConfig;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import lib.ads.base.BaseAdManager;
import lib.ads.base.config.AdConfig;
import lib.ads.base.event.AdCodeEvent;
import app.core.ad.listener.NativeAdListener;
import app.core.ad.listener.SplashAdListener;
import app.core.ad.listener.reward.RewardVideoAdListener;
import lib.ads.base.params.SplashParams;
import app.util2.ActivityUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import lib.ads.kuaishou.KsRewardVideoAdWrapper;
import lib.ads.kuaishou.feed.KsFeedAdWrapper;
import lib.ads.kuaishou.feed.KsNativeAdWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KuaiShouAdManager extends BaseAdManager {
    private AdPlatform mAdPlatform = AdPlatform.kuaishou;

    /**
     * Builds the show-time listener for a loaded splash ad. Both a natural end (onAdShowEnd) and a
     * skip (onSkippedAd) map to onAdClose, so the caller sees a close event either way. The three
     * download-tips dialog callbacks are not forwarded.
     */
    private KsSplashScreenAd.SplashScreenAdInteractionListener createSplashListener(final AdCodeEvent event, final SplashAdListener listener) {
        return new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClick(event);
            }

            @Override
            public void onAdShowEnd() {
                listener.onAdClose(event);
            }

            @Override
            public void onAdShowError(int i, String s) {
                // A show error passes the SDK's own code and message through, unlike the
                // empty-result cases, which use code 0.
                listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, i, s, null));
            }

            @Override
            public void onAdShowStart() {
                listener.onAdShow(event);
            }

            @Override
            public void onSkippedAd() {
                listener.onAdClose(event);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

        };
    }


    /**
     * Requests express ("config") feed ads. Unlike loadFeedAd, this scene also carries a width,
     * taken from adSize.getCsjWidth().
     */
    private void loadExpressFeedAd(ZlAdSize adSize, final String codeId, int count, final NativeAdListener listener) {
        final KsScene scene = new KsScene.Builder(ObjectUtil.parseLong(codeId)).width(adSize.getCsjWidth()).adNum(count).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onAdError(new ZlAdError(mAdPlatform, i, s, null));
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty result is reported as an error with code 0 instead of an empty
                // onADLoaded, so listeners only ever receive non-empty lists.
                if (list == null || list.isEmpty()) {
                    listener.onAdError(new ZlAdError(mAdPlatform, 0, "无广告", null));
                    return;
                }
                List<KsFeedAdWrapper> ksFeedAds = new ArrayList<>();
                for (KsFeedAd ksFeedAd : list) {
                    // Each wrapper gets the same codeId string the request was made with.
                    ksFeedAds.add(new KsFeedAdWrapper(ksFeedAd, codeId));
                }
                listener.onADLoaded(ksFeedAds);
            }
        });
    }

    /**
     * Requests unified native ads. adSize is not used here; only the parsed code ID and count go
     * into the scene.
     */
    private void loadFeedAd(ZlAdSize adSize, final String codeId, int count, final NativeAdListener listener) {
        final KsScene scene = new KsScene.Builder(ObjectUtil.parseLong(codeId)).adNum(count).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onAdError(new ZlAdError(mAdPlatform, i, s, null));
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                // Same rule as the express path: no ads means an error, never an empty list.
                if (list == null || list.isEmpty()) {
                    listener.onAdError(new ZlAdError(mAdPlatform, 0, "无广告", null));
                    return;
                }
                List<KsNativeAdWrapper> ksFeedAds = new ArrayList<>();
                for (KsNativeAd ksFeedAd : list) {
                    ksFeedAds.add(new KsNativeAdWrapper(ksFeedAd, codeId));
                }
                listener.onADLoaded(ksFeedAds);

            }
        });
    }

    @Override
    public void fetchSplashAD(final Activity activity, final ViewGroup adContainer, View skipContainer, final String codeIdText, int fetchDelay, ZlAdSize adSize, SplashParams params, final SplashAdListener listener) {
        // The SDK needs a numeric ID, but the original text is kept for the AdCodeEvent created
        // once the ad loads.
        long codeId = ObjectUtil.parseLong(codeIdText);

        KsScene scene = new KsScene.Builder(codeId).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                // The listener is notified before the failure is logged.
                listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, i, s, null));
                Logger.info("广告帮助类", "快手闪屏广告加载失败: " + i + ", msg: " + s);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                Logger.info("广告帮助类", "快手闪屏广告成功");
                if (ksSplashScreenAd == null) {
                    listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, 0, "无广告", null));
                    return;
                }
                // The load completes asynchronously, so the activity may have been destroyed
                // meanwhile; in that case a failure is reported instead of building a view for it.
                if (ActivityUtils.isDestroyed(activity)) {
                    listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, 0, "Activity已经销毁", null));
                    return;
                }
                AdCodeEvent event = new AdCodeEvent(AdPlatform.kuaishou, codeIdText);
                // onAdLoaded fires before the view is created and attached, so listeners hear
                // about the load before any show callback.
                listener.onAdLoaded(event);
                // The interaction listener is bound to the same event, so later click, show and
                // close callbacks share its platform and code ID.
                View oldView = ksSplashScreenAd.getView(activity,createSplashListener(event, listener));
                // The container is cleared first, so the splash view ends up as its only child.
                adContainer.removeAllViews();
                // The splash view fills its container in both directions.
                oldView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adContainer.addView(oldView);
            }
        });
    }

    @Override
    public void init(Context context, AdInitConfig.AdItemConfig config) {
        // A missing appName is only logged; initialisation still goes ahead with the empty value.
        if (TextUtils.isEmpty(config.getAppName())) {
            Log.e("广告帮助类", "初始化快手sdk缺少appName参数");
        }
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(config.getAppId())
                .appName(config.getAppName())
                .showNotification(true) // 是否展示下载通知
                .debug(AdConfig.isDebug()) // 是否开启debug log输出
                .customController(new KsCustomController() {
                    @Override
                    public boolean canUsePhoneState() {
                        return false;
                    }
                }).build());
        Logger.info("广告帮助类", "初始化快手sdk: " + KsAdSDK.getSDKVersion());
    }

    @Override
    public void loadNativeAd(Context context, ZlAdSize adSize, String codeId, AdType adType, int count, Map<String, String> extra, NativeAdListener listener) {
        // When the caller gives no type, it is derived from extra by the inherited extra2AdType,
        // with UNIFIED passed in as the default.
        if (adType == null) {
            adType = extra2AdType(extra, new AdType(AdType.Type.UNIFIED));
        }
        // EXPRESS goes to the config-feed loader and UNIFIED to the native loader; any other type
        // gets an immediate error with code 0.
        if (adType.type == AdType.Type.EXPRESS) {
            loadExpressFeedAd(adSize, codeId, count, listener);
        } else if (adType.type == AdType.Type.UNIFIED) {
            loadFeedAd(adSize, codeId, count, listener);
        } else {
            listener.onAdError(new ZlAdError(mAdPlatform, 0, "未知的广告类型", null));
        }
    }


    @Override
    public void loadRewardVideo(Context context, String codeId, LoadRewardVideoParam param, final RewardVideoAdListener videoListener) {
        // A reward video uses a scene built from the code ID alone; param is not read.
        KsScene scene = new KsScene.Builder(ObjectUtil.parseLong(codeId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                videoListener.onAdError(new ZlAdError(mAdPlatform, i, s, null));
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad in the list is wrapped and reported; any further ads are not
                // passed on, and a null or empty list becomes a no-ad error.
                if (list != null && list.size() > 0) {
                    videoListener.onAdLoaded(new KsRewardVideoAdWrapper(list.get(0), codeId));
                } else {
                    videoListener.onAdError(new ZlAdError(mAdPlatform, 0, "无广告", null));
                }
            }
        });
    }
}
