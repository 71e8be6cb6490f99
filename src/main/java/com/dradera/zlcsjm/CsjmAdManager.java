/*
 * Connects the app's ad layer (BaseAdManager) to the GMMediationAdSdk mediation SDK. init
 * configures and starts the SDK. Each load method then builds an SDK ad slot, issues a load and
 * turns the SDK callbacks into calls on the app's own listeners. Loaded ads are handed over inside
 * wrapper objects, and errors become ZlAdError values tagged with the csjm platform. Full-screen,
 * interstitial and reward loads need an Activity, which getRealContext digs out of ContextWrapper
 * chains; splash and native loads use the context as given. No load method checks that init ran
 * first; the splash path only logs the SDK's config-load flag.
 */
package com.dradera.zlcsjm;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.AdType;
import com.dradera.basead.bean.AdInitConfig;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;

import lib.ads.base.BaseAdManager;
import sdk.ad.base.bean.AdInfo;
import lib.ads.base.params.SplashParams;
import lib.ads.base.config.AdConfig;
import sdk.ad.base.listener.FullScreenVideoListener;
import sdk.ad.base.listener.InterstitialAdListener;
import app.core.ad.listener.NativeAdListener;
import app.core.ad.listener.SplashAdListener;
import app.core.ad.listener.reward.RewardVideoAdListener;
import app.util2.ActivityUtils;
import app.util2.DensityUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import sdk.ad.csjm.loader.FullScreenVideoLoader;
import sdk.ad.csjm.loader.InterstitialAdLoader;
import sdk.ad.csjm.wrapper.NativeAdWrapper;
import sdk.ad.csjm.wrapper.RewardAdWrapper;
import sdk.ad.csjm.wrapper.SplashAdWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MSDK的服务类和广告的管理
 */
public class CsjmAdManager extends BaseAdManager {
    /**
     * Platform tag put on the ZlAdError values that are built from this field. Some error paths
     * use AdPlatform.csjm directly, which holds the same value because the field is never
     * reassigned here.
     */
    private AdPlatform mAdPlatform = AdPlatform.csjm;

    /**
     * Unwraps getBaseContext() level by level and returns the first Activity it meets. It stops at
     * a wrapper whose base is null, or at any context that is not a ContextWrapper, and returns
     * that context. Callers only test the result with instanceof Activity, so a non-Activity
     * result sends them down their error path.
     */
    private Context getRealContext(Context context) {
        // 从ContextWrapper中逐层取出Activity
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context data = ((ContextWrapper) context).getBaseContext();
            if (data == null) {
                return context;
            } else {
                return getRealContext(data);
            }
        } else {
            return context;
        }

    }

    @Override
    public ViewGroup createAdContainer(Context context, AttributeSet attr) {
        // Native ads are placed in a TTNativeAdView, and the AttributeSet is not passed to it.
        return new TTNativeAdView(context);
    }

    @Override
    public void fetchSplashAD(final Activity activity, final ViewGroup container,
                              final View skipContainer, final String adId,
                              int fetchDelay, ZlAdSize size, SplashParams params,
                              final SplashAdListener listener) {
        Logger.info("广告帮助类", "fetchSplashAD from csjm, configLoadSuccess: " + GMMediationAdSdk.configLoadSuccess());

        //创建开屏广告加载类
        final GMSplashAd gmSplashAd = new GMSplashAd(activity, adId);
        // The image size is fixed at 1080x1920 px whatever ZlAdSize is passed in, and fetchDelay
        // becomes the SDK load timeout.
        GMAdSlotSplash adSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)//px 根据广告平台选择的尺寸，传入同比例尺寸
                .setSplashPreLoad(true)//设置开屏是否预加载
                .setMuted(false)//开屏视频播放时是否静音
                .setVolume(1f)//播放音量
                .setTimeOut(fetchDelay)//开屏广告加载超时时间
                .setSplashButtonType(1)//开屏按钮类型
                .setDownloadType(1)// 下载样式
                .build();
        // The wrapper is built once, before the listeners are attached, so the click, show, close
        // and loaded callbacks all report the same object.
        final SplashAdWrapper event = new SplashAdWrapper(gmSplashAd, adId);
        // Both onAdDismiss and onAdSkip map to listener.onAdClose, so a caller cannot tell a skip
        // from a normal dismissal.
        gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Logger.info("广告帮助类", "csjm onAdClicked");
                listener.onAdClick(event);
            }

            @Override
            public void onAdDismiss() {
                Logger.info("广告帮助类", "csjm onAdDismiss");
                listener.onAdClose(event);
            }

            @Override
            public void onAdShow() {
                Logger.info("广告帮助类", "csjm onAdShow");

                listener.onAdShow(event);
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Logger.info("广告帮助类", "onAdShowFail: " + adError);
                // A show failure arrives through this listener, not through the load callback, so
                // onAdFailed can be reported after onAdLoaded has already fired.
                listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, adError.code, adError.message));

            }

            @Override
            public void onAdSkip() {
                Logger.info("广告帮助类", "csjm onAdSkip");
                listener.onAdClose(event);
            }
        });
        // A fallback request is passed only when params carries an AdInfo that reports itself
        // valid and whose platform is gdt or csj. Any other platform leaves it null, and the SDK
        // loads with no fallback.
        TTNetworkRequestInfo networkRequestInfo = null;
        if (params != null && params.getAdInfo() != null && params.getAdInfo().isValid()) {
            AdInfo info = params.getAdInfo();
            if (info.platform == AdPlatform.gdt) {
                networkRequestInfo = new GdtNetworkRequestInfo(info.appId, info.adId);
                Logger.info("广告帮助类", "广点通兜底, appid: " + info.appId + ", adId: " + info.adId);
            } else if (info.platform == AdPlatform.csj) {
                networkRequestInfo = new PangleNetworkRequestInfo(info.appId, info.adId);
                Logger.info("广告帮助类", "穿山甲兜底, appid: " + info.appId + ", adId: " + info.adId);
            }
        }
        //加载开屏广告
        gmSplashAd.loadAd(adSlotSplash, networkRequestInfo, new GMSplashAdLoadCallback() {
            // A timeout has no SDK error object, so it is reported with code 0 and a fixed
            // message.
            @Override
            public void onAdLoadTimeout() {
                Logger.info("广告帮助类", "csjm onAdLoadTimeout");

                listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, 0, "onAdLoadTimeout", null));
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Logger.warn("广告帮助类", "csjm onSplashAdLoadFail, code: " + adError.code + ", msg: " + adError.message);
                listener.onAdFailed(mAdPlatform, new ZlAdError(mAdPlatform, adError.code, adError.message, null));
            }

            @Override
            public void onSplashAdLoadSuccess() {
                Logger.info("广告帮助类", "csjm onSplashAdLoadSuccess");
                // If the activity is already destroyed when the load succeeds, nothing is shown
                // and the listener gets neither onAdLoaded nor onAdFailed. Otherwise showAd is
                // requested before onAdLoaded is called.
                if (!ActivityUtils.isDestroyed(activity)) {
                    gmSplashAd.showAd(container);
                    listener.onAdLoaded(event);
                }

            }
        });

    }

    /**
     * A missing appName is only logged; initialization still goes ahead with the empty value.
     */
    @Override
    public void init(Context context, AdInitConfig.AdItemConfig adItemConfig) {
        if (TextUtils.isEmpty(adItemConfig.getAppName())) {
            Logger.warn("广告帮助类", "初始化csjm缺少appName参数");
        }
        // The debug flag comes from AdConfig, and the privacy config always reports that phone
        // state may be used.
        GMAdConfig.Builder builder = new GMAdConfig.Builder()
                .setAppId(adItemConfig.getAppId())
                .setAppName(adItemConfig.getAppName())
                .setDebug(AdConfig.isDebug())
                .setOpenAdnTest(false)
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                });
        // 将配置的网络类型转换为允许直接下载的网络类型
        List<Integer> directDownloadNetworkTypes = null;
        // Each configured value of 1 expands to 1, 2, 3 and 5, a value of 4 stays 4, and any other
        // value is dropped. For example, [1, 4] becomes [1, 2, 3, 5, 4]. Repeats are not removed,
        // so [1, 1] becomes [1, 2, 3, 5, 1, 2, 3, 5].
        if (ListUtils.isNotEmpty(adItemConfig.getDirectDownloadNetworkType())) {
            List<Integer> types = adItemConfig.getDirectDownloadNetworkType();
            directDownloadNetworkTypes = new ArrayList<>();
            for (int type : types) {
                switch (type) {
                    case 1:
                        directDownloadNetworkTypes.add(1);
                        directDownloadNetworkTypes.add(2);
                        directDownloadNetworkTypes.add(3);
                        directDownloadNetworkTypes.add(5);
                        break;
                    case 4:
                        directDownloadNetworkTypes.add(4);
                        break;
                }
            }
        }
        // This branch runs only when at least one value survived the translation; [7] yields an
        // empty list and falls through to the default branch. The boxed list is copied into the
        // int[] that the Pangle option builder takes.
        if (ListUtils.isNotEmpty(directDownloadNetworkTypes)) {
            int[] types = new int[directDownloadNetworkTypes.size()];
            for (int i = 0; i < directDownloadNetworkTypes.size(); i++) {
                types[i] = directDownloadNetworkTypes.get(i);
            }
            builder.setPangleOption(new GMPangleOption.Builder()
                    .setIsPaid(false)//是否是付费用户
                    .setTitleBarTheme(1)
                    .setAllowShowNotify(true) //是否允许sdk展示通知栏提示
                    .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .setDirectDownloadNetworkType(types)
                    .setIsUseTextureView(true) //使用TextureView控件播放视频
                    .setNeedClearTaskReset()
                    .setKeywords("")//设置广告投放的关键词
                    .build()
            );
        } else {
            // The default branch sets the single network type 2. Apart from that, the two builders
            // set the same options, so any other option change has to be made in both.
            builder.setPangleOption(new GMPangleOption.Builder()
                    .setIsPaid(false)//是否是付费用户
                    .setTitleBarTheme(1)
                    .setAllowShowNotify(true) //是否允许sdk展示通知栏提示
                    .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .setDirectDownloadNetworkType(2)
                    .setIsUseTextureView(true) //使用TextureView控件播放视频
                    .setNeedClearTaskReset()
                    .setKeywords("")//设置广告投放的关键词
                    .build()
            );
        }

        // Starts the SDK with the assembled config. The load methods below build SDK ad objects
        // and rely on this having run.
        GMMediationAdSdk.initialize(context, builder.build());
        Logger.info("广告帮助类", "初始化csjm: " + GMMediationAdSdk.getSdkVersion());
    }

    @Override
    public void loadFullScreenVideoAd(Context context, String codeId, ZlAdSize size, final FullScreenVideoListener listener) {

        // The full-screen loader needs an Activity. Without one, the error is reported
        // synchronously and nothing is loaded.
        Context realContext = getRealContext(context);
        if (realContext instanceof Activity) {
            FullScreenVideoLoader loader = new FullScreenVideoLoader((Activity) realContext, codeId, size, listener);
            loader.load();
        } else {
            listener.onAdError(new ZlAdError(AdPlatform.csjm, 0, "穿山甲m全屏视频要求传入Activity"));
        }
    }

    @Override
    public void loadInterstitialFullAdloadAd(Context context, String codeId, ZlAdSize size, final InterstitialAdListener listener) {

        Context realContext = getRealContext(context);
        if (realContext instanceof Activity) {
            InterstitialAdLoader loader = new InterstitialAdLoader((Activity) realContext, codeId, size, listener);
            loader.load();
        } else {
            // The interstitial listener takes a plain code and message through onError, unlike the
            // other listeners, which take a ZlAdError.
            listener.onError(0, "穿山甲m插全屏广告要求传入Activity");
        }
    }

    @Override
    public void loadNativeAd(final Context context, ZlAdSize size, String codeId, AdType adType, int adCount, Map<String, String> extra, final NativeAdListener listener) {

        // With no explicit type, the type is read from extra through extra2AdType, with UNIFIED as
        // the default.
        if (adType == null) {
            adType = extra2AdType(extra, new AdType(AdType.Type.UNIFIED));
        }
        // Only EXPRESS and UNIFIED are loaded; any other type goes straight to the "unknown type"
        // error at the end.
        if (adType.type == AdType.Type.EXPRESS || adType.type == AdType.Type.UNIFIED) {

            int imageWidth, imageHeight, adStyleType;
            // UNIFIED uses the image dimensions with style type 2, and EXPRESS uses the csj
            // dimensions with style type 1. Both are converted from dp to px, because the slot
            // expects pixels.
            if (adType.type == AdType.Type.UNIFIED) {
                imageWidth = DensityUtil.dpToPx(context, size.getImageWidth());
                imageHeight = DensityUtil.dpToPx(context, size.getImageHeight());
                adStyleType = 2;
            } else {
                imageWidth = DensityUtil.dpToPx(context, size.getCsjWidth());
                imageHeight = DensityUtil.dpToPx(context, size.getCsjHeight());
                adStyleType = 1;
            }

            GMUnifiedNativeAd nativeAd = new GMUnifiedNativeAd(context, codeId);
            // The logo box wraps the logo's own size, anchored top-right. It is
            // applied to the GDT option only when the subtype is 2.
            FrameLayout.LayoutParams logoLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);


            // A fresh GDT option builder is taken on each call, so setting the logo params for
            // subtype 2 does not carry over to later loads.
            GMAdSlotGDTOption.Builder adOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption();
            if (adType.getSubType() == 2) {
                adOptionBuilder.setNativeAdLogoParams(logoLayout);
            }
            // adCount is passed to the SDK unchanged as the number of ads requested.
            nativeAd.loadAd(new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(adOptionBuilder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setAdStyleType(adStyleType)//广告样式类型
                    .setImageAdSize(imageWidth, imageHeight)//期望广告view的尺寸,单位px
                    .setAdCount(adCount)
                    .build(), new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoadedFail(AdError adError) {
                    listener.onAdError(new ZlAdError(mAdPlatform, adError.code, adError.message, null));
                }

                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {
                    // A null or empty result is turned into an error with code 0, so onADLoaded is
                    // never called with an empty list.
                    if (ads == null || ads.isEmpty()) {
                        listener.onAdError(new ZlAdError(mAdPlatform, 0, "无广告", null));
                    } else {
                        // Every SDK ad is wrapped with the same context and codeId, in the order
                        // the SDK returned them.
                        List wrapperList = new ArrayList<>();
                        for (GMNativeAd ad : ads) {
                            wrapperList.add(new NativeAdWrapper(context, ad, codeId));
                        }
                        listener.onADLoaded(wrapperList);

                    }
                }
            });


        } else {
            listener.onAdError(new ZlAdError(mAdPlatform, 0, "未知的广告类型", null));
        }
    }

    /**
     * Loads a rewarded video when an Activity can be found; otherwise reports an error at once
     * without contacting the SDK.
     */
    @Override
    public void loadRewardVideo(Context context, String codeId, LoadRewardVideoParam param, final RewardVideoAdListener listener) {
        Context realContext = getRealContext(context);
        if (realContext instanceof Activity) {
            //创建激励广告加载类
            final GMRewardAd gmRewardAd = new GMRewardAd((Activity) realContext, codeId);
            //创建广告请求参数AdSlot
            GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                    .setMuted(true)
                    .setVolume(0f) //设置广告的声音，0为静音，1为有声
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //透传给激励视频广告位
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//透传给百度激励视频广告位
                    .setUserID("user123")
                    .setOrientation(Configuration.ORIENTATION_PORTRAIT) // 期望视频的播放方向
                    .build();

            // The slot requests muted portrait playback with a fixed user ID and default Baidu and
            // GDT options.
            gmRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
                // The wrapper is a field of the callback, created once, so onAdLoaded and
                // onAdCached hand the listener the same instance.
                public RewardAdWrapper wrapper = new RewardAdWrapper(gmRewardAd, codeId);

                @Override
                public void onRewardVideoAdLoad() {
                    listener.onAdLoaded(wrapper);
                }

                @Override
                public void onRewardVideoCached() {
                    listener.onAdCached(wrapper);
                }

                @Override
                public void onRewardVideoLoadFail(AdError adError) {

                    // Unlike the other error paths in this class, the raw SDK AdError is kept as
                    // the fourth argument of ZlAdError.
                    listener.onAdError(new ZlAdError(mAdPlatform, adError.code, adError.message, adError));
                }
            });
        } else {
            // Reached when no Activity could be unwrapped from the context; the error is reported
            // synchronously with code 0.
            listener.onAdError(new ZlAdError(AdPlatform.csjm, 0, "穿山甲m激励视频要求传入Activity"));
        }
    }


}
