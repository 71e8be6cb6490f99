package app.ad.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.AdInitConfig;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.base.entity.AdView;
import ad.interstitial.InterstitialAdLoader;
import app.ad.core.request.AdRequestBuilder;
import app.core.ad.listener.NativeAdListener;
import app.core.ad.listener.SplashAdListener;
import app.core.ad.listener.reward.RewardVideoAdListener;
import app.util2.Logger;
import lib.ads.base.BaseAdManager;
import lib.ads.base.params.SplashParams;
import sdk.ad.base.listener.FullScreenVideoListener;
import sdk.ad.base.listener.InterstitialAdListener;

/**
 * The static facade over the platform adapters: each platform's BaseAdManager is registered
 * here at ad init, and every load names the platform it goes to. A load for a platform with no
 * adapter fails at once with CODE_NO_ADAPTER.
 */
public class AdLoader {

    public static final int CODE_NO_ADAPTER = -2;

    private static final Map<AdPlatform, BaseAdManager> managers = new HashMap<>();

    /**
     * Ads loaded for a placement, by placement id and page key, so removeAd can free them.
     */
    private static final Map<String, List<AdView>> placementAds = new HashMap<>();

    public static void register(AdPlatform platform, BaseAdManager manager) {
        manager.setPlatform(platform);
        managers.put(platform, manager);
    }

    public static BaseAdManager getManager(AdPlatform platform) {
        return platform == null ? null : managers.get(platform);
    }

    /**
     * Inits the registered adapter of each platform in config.
     */
    public static void init(Context context, AdInitConfig config) {
        for (AdInitConfig.AdItemConfig item : config.getItems()) {
            BaseAdManager manager = getManager(item.getPlatform());
            if (manager == null) {
                continue;
            }
            try {
                manager.init(context, item);
            } catch (Throwable e) {
                Logger.error("广告初始化", item.getPlatform() + " 初始化失败: " + e);
            }
        }
    }

    private static ZlAdError noAdapter(AdPlatform platform) {
        return new ZlAdError(platform, CODE_NO_ADAPTER, "没有注册该广告平台: " + platform);
    }

    public static void loadSplash(String codeId, Activity activity, ViewGroup container, View skipView, int maxWaitTime,
                                  AdPlatform platform, ZlAdSize adSize, SplashAdListener listener) {
        BaseAdManager manager = getManager(platform);
        if (manager == null) {
            listener.onAdFailed(platform, noAdapter(platform));
            return;
        }
        manager.fetchSplashAD(activity, container, skipView, codeId, maxWaitTime, adSize, new SplashParams(), listener);
    }

    public static void loadNativeAd(AdRequestBuilder request, final NativeAdListener listener) {
        BaseAdManager manager = getManager(request.getPlatform());
        if (manager == null) {
            listener.onAdError(noAdapter(request.getPlatform()));
            return;
        }
        final String key = request.getPlacementId() + "_" + request.getPlacementKey();
        AdType adType = request.getAdType() != null ? request.getAdType() : new AdType(AdType.Type.UNIFIED);
        manager.loadNativeAd(request.getContext(), request.getAdSize(), request.getAdId(), adType, request.getAdCount(),
                null, new NativeAdListener() {
                    @Override
                    public void onADLoaded(List<? extends AdView> ads) {
                        if (ads != null) {
                            List<AdView> kept = placementAds.get(key);
                            if (kept == null) {
                                kept = new ArrayList<>();
                                placementAds.put(key, kept);
                            }
                            kept.addAll(ads);
                        }
                        listener.onADLoaded(ads);
                    }

                    @Override
                    public void onAdError(ZlAdError error) {
                        listener.onAdError(error);
                    }
                });
    }

    public static void loadRewardVideo(AdPlatform platform, String codeId, Context context, LoadRewardVideoParam param,
                                       RewardVideoAdListener listener) {
        BaseAdManager manager = getManager(platform);
        if (manager == null) {
            listener.onAdError(noAdapter(platform));
            return;
        }
        manager.loadRewardVideo(context, codeId, param, listener);
    }

    public static void loadFullScreenVideo(AdPlatform platform, String codeId, Context context, ZlAdSize size,
                                           FullScreenVideoListener listener) {
        BaseAdManager manager = getManager(platform);
        if (manager == null) {
            listener.onAdError(noAdapter(platform));
            return;
        }
        manager.loadFullScreenVideoAd(context, codeId, size, listener);
    }

    public static void loadInterstitial(Activity activity, ZlAdSize size, String codeId, Map<String, String> extra,
                                        AdPlatform platform, InterstitialAdListener listener) {
        if (platform == AdPlatform.csj) {
            // CSJ (Pangle) interstitials are loaded straight from its SDK, not through an adapter.
            new InterstitialAdLoader(activity, size, codeId, extra, listener).loadAd();
            return;
        }
        BaseAdManager manager = getManager(platform);
        if (manager == null) {
            listener.onError(CODE_NO_ADAPTER, "没有注册该广告平台: " + platform);
            return;
        }
        manager.loadInterstitialFullAdloadAd(activity, codeId, size, listener);
    }

    /**
     * The view group the platform's ads are put in; a FrameLayout when it has no adapter.
     */
    public static ViewGroup createAdContainer(AdPlatform platform, Context context, AttributeSet attrs) {
        BaseAdManager manager = getManager(platform);
        return manager == null ? new FrameLayout(context, attrs) : manager.createAdContainer(context, attrs);
    }

    /**
     * Puts an express ad's own view into container, replacing what it held; other ads are left to
     * the caller's layout.
     */
    public static void attachAd(AdView ad, ViewGroup container) {
        if (ad == null || container == null || !ad.isExpressAd()) {
            return;
        }
        View view = ad.getExpressView(container.getContext());
        if (view == null || view.getParent() == container) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * Frees the ads loaded for a placement on one page.
     */
    public static void removeAd(String placementId, String placementKey) {
        List<AdView> ads = placementAds.remove(placementId + "_" + placementKey);
        if (ads != null) {
            for (AdView ad : ads) {
                ad.release();
            }
        }
    }
}
