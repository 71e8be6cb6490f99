/*
 * Adapts the Baidu mobile ads SDK to the BaseAdManager contract. init configures the SDK with the
 * app name and id and switches on its permission settings. fetchSplashAD, loadNativeAd and
 * loadRewardVideo each build a Baidu request and translate SDK callbacks into calls on the
 * caller's listener. Splash events carry an AdCodeEvent tagged with the Baidu platform and code
 * id, and every failure is wrapped in a ZlAdError for the same platform.
 */
package com.dradera.zlbaidu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.AdInitConfig;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import lib.ads.base.BaseAdManager;
import lib.ads.base.params.SplashParams;
import app.core.ad.listener.NativeAdListener;
import app.core.ad.listener.SplashAdListener;
import app.core.ad.listener.reward.RewardVideoAdListener;
import lib.ads.base.event.AdCodeEvent;
import app.toast.ScreenUtil;
import app.ad.baidu.BaiduNativeAd;
import app.ad.baidu.BaiduRewardVideoAd;

import java.util.List;
import java.util.Map;

/**
 * 百度广告SDK初始化参数
 * AppId，AppName，
 */
public class BaiduAdManager extends BaseAdManager {

    /**
     * This is the platform tag attached to each ZlAdError raised in this class.
     */
    private AdPlatform mAdPlatform = AdPlatform.baidu;

    @Override
    public void fetchSplashAD(Activity activity, ViewGroup parent, View skip, String codeid, int timeout, ZlAdSize zlAdSize, SplashParams splashParams, final SplashAdListener listener) {
        // All callbacks of this splash share one event object, so the load, show, click and close
        // reports carry the same code id.
        final AdCodeEvent event = new AdCodeEvent(AdPlatform.baidu, codeid);

        // The requested size comes from zlAdSize in dp and is converted to pixels for the SDK.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(ScreenUtil.dpToPx(activity, zlAdSize.getHeight()))
                .setWidth(ScreenUtil.dpToPx(activity, zlAdSize.getWidth()));
        RequestParameters requestParameters = builder.build();

        SplashAd splashAd = new SplashAd(activity, codeid, requestParameters, new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                listener.onAdLoaded(event);
            }

            @Override
            public void onAdPresent() {

                // Presentation is reported as both a show and an exposure, in that order.
                listener.onAdShow(event);
                listener.onAdExposure(event);

            }

            @Override
            public void onAdDismissed() {
                listener.onAdClose(event);
            }

            @Override
            public void onAdFailed(String s) {
                // The SDK supplies only a message here, so the error code is fixed at 0.
                listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, 0, s, null));
            }

            @Override
            public void onAdClick() {
                listener.onAdClick(event);
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onLpClosed() {
            }
        });
        // loadAndShow requests the ad and renders it into parent in one step; the result arrives
        // only through the listener.
        splashAd.loadAndShow(parent);
    }

    @Override
    public void init(Context context, AdInitConfig.AdItemConfig adItemConfig) {
        // The Baidu SDK is configured with the app name and app id from the per-platform config
        // entry.
        new BDAdConfig.Builder()
                .setAppName(adItemConfig.getAppName())// 设置应用名
                .setAppsid(adItemConfig.getAppId())// appsid
                .build(context).init();
        // These switches allow the SDK to read the device id, location, storage and installed app
        // list.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        // This lets the SDK's landing-page activity appear while the device is locked.
        AppActivity.canLpShowWhenLocked(true);
    }

    @Override
    public void loadNativeAd(Context context, ZlAdSize adSizes, String codeid, AdType type, int count, Map<String, String> platformParams, final NativeAdListener listener) {
        RequestParameters mRequestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        // Each call creates a new native manager bound to the given code id.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context, codeid);
        mBaiduNativeManager.loadFeedAd(mRequestParameters, new BaiduNativeManager.FeedAdListener() {
            public void onNativeLoad(List<NativeResponse> list) {
                // A null or empty list counts as no fill and is reported as an error with code 0.
                if (list != null && list.size() > 0) {
                    listener.onADLoaded(BaiduNativeAd.createAds(list, codeid));
                } else {
                    listener.onAdError(new ZlAdError(mAdPlatform, 0, "无广告填充"));
                }
            }

            // SDK failures and no-ad results both reach onAdError, each keeping the SDK's own code
            // and message.
            public void onNativeFail(int errorCode, String message) {
                listener.onAdError(new ZlAdError(mAdPlatform, errorCode, message));
            }

            public void onNoAd(int errorCode, String message) {
                listener.onAdError(new ZlAdError(mAdPlatform, errorCode, message));
            }

            public void onVideoDownloadSuccess() {

            }

            public void onVideoDownloadFailed() {

            }

            public void onLpClosed() {

            }
        });
    }

    @Override
    public void loadRewardVideo(Context context, String codeId, LoadRewardVideoParam rewardVideoParam, RewardVideoAdListener listener) {
        // The wrapper serves as the SDK's listener and forwards events to the caller's listener.
        // It gets a reference to the SDK ad before load, so the ad is available by the time any
        // event arrives.
        BaiduRewardVideoAd baiduRewardVideoAd = new BaiduRewardVideoAd(codeId);
        baiduRewardVideoAd.setLoadListener(listener);
        RewardVideoAd ad = new RewardVideoAd(context, codeId, baiduRewardVideoAd, true);
        baiduRewardVideoAd.setRewardVideoAd(ad);
        ad.load();
    }
}
