/*
 * Adapts the Kaijia ad SDK to the shared BaseAdManager interface and tags every result with
 * AdPlatform.kaijia. init gets the SDK's AdCenter singleton, starts it and registers the app ID. A
 * splash request wraps the caller's SplashAdListener so that SDK callbacks become the app's show,
 * exposure, click, close and failure events. Native and reward-video loads are not supported here
 * and report an error to their listener at once.
 */
package com.dradera.zlkjad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kaijia.adsdk.Interface.KjSplashAdListener;
import com.kaijia.adsdk.Tools.KjSplashAd;
import com.kaijia.adsdk.center.AdCenter;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.AdInitConfig;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import lib.ads.base.BaseAdManager;
import lib.ads.base.event.AdCodeEvent;
import app.core.ad.listener.NativeAdListener;
import app.core.ad.listener.SplashAdListener;
import app.core.ad.listener.reward.RewardVideoAdListener;
import lib.ads.base.params.SplashParams;
import app.util2.Logger;

import java.util.Map;

public class KaijiaAdManager extends BaseAdManager {
    private AdCenter mAdCenter;
    /**
     * Platform tag put on every AdCodeEvent and ZlAdError this manager creates.
     */
    private AdPlatform mAdPlatform = AdPlatform.kaijia;


    @Override
    public void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String codeId, int fetchDelay, ZlAdSize adSize, SplashParams params, final SplashAdListener listener) {
        try {
            // One event object is captured by all the callbacks below, so show, exposure, click
            // and close all report the same platform and code ID.
            final AdCodeEvent event = new AdCodeEvent(mAdPlatform, codeId);
            // The KjSplashAd instance is not kept in a field, so results reach the caller only
            // through this listener.
            new KjSplashAd(activity, codeId, adContainer, new KjSplashAdListener() {
                @Override
                public void onAdShow() {
                    listener.onAdShow(event);
                }

                @Override
                public void onADExposure() {
                    listener.onAdExposure(event);
                }

                @Override
                public void onAdReWard(int i) {

                }

                @Override
                public void onAdClick() {
                    listener.onAdClick(event);
                }

                @Override
                public void onAdDismiss() {
                    // The SDK's dismiss callback is reported to the app as a close.
                    listener.onAdClose(event);
                }

                @Override
                public void onFailed(String s) {
                    // The failure callback gives only a message, so the error code is always 0
                    // here.
                    listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, 0, s, null));
                }
            });
        } catch (SecurityException e) {
            // Only a SecurityException thrown while the splash ad is being constructed is turned
            // into a failure callback; other exceptions propagate to the caller.
            listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, 0, "铠甲sdk内部异常", e));
        }
    }

    @Override
    public void init(Context context, AdInitConfig.AdItemConfig config) {
        // mAdCenter is assigned only here, and this instance's onCreate runs before the app ID is
        // set on it.
        mAdCenter = AdCenter.getInstance(context);
        mAdCenter.onCreate();
        mAdCenter.setAppID(context, config.getAppId());
        Logger.info("广告帮助类", "初始化铠甲sdk");
    }

    @Override
    public void loadNativeAd(Context context, ZlAdSize adSize, String codeId, AdType adType, int count, Map<String, String> extra, NativeAdListener listener) {
        // No native support: the listener gets an error with code 0 straight away, with no SDK
        // call made.
        listener.onAdError(new ZlAdError(mAdPlatform, 0, "未实现", null));
    }

    @Override
    public void loadRewardVideo(Context context, String codeId, LoadRewardVideoParam param, RewardVideoAdListener videoListener) {
        // Reward video is likewise answered with an immediate error instead of a load.
        videoListener.onAdError(new ZlAdError(mAdPlatform, 0, "未实现", null));
    }
}
