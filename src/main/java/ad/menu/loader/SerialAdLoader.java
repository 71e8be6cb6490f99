/*
 * Loads ads one source at a time from a serial config. Splash, native info-flow and reward-video
 * loads each take the item at the given index, report it through onUnionadcxItem, and start a
 * load. Their listeners recurse with the next index on failure until the list is used up, then
 * pass the last error to the caller. Success is forwarded at once, so each chain has at most one
 * item loading. findConfig looks up configs by pid in a static list set by setConfigs, and getItem
 * and putItem keep the chosen item on a MenuWrap.
 */
package ad.menu.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.bean.UnionadcxConfig;

import app.util2.ListUtils;
import app.util2.Logger;

import app.ad.core.AdLoader;
import app.ad.core.params.AdFetchParams;
import app.ad.core.listener.AdLoadListenerAdapter;
import app.ad.core.request.AdRequestBuilder;
import lib.ads.base.event.AdCodeEvent;
import app.ad.base.entity.AdRewardBase;
import ad.base.entity.AdView;
import app.ad.callback.MenuAdListenerDelegate;
import app.ad.callback.MenuAdListenerWrapper;
import app.menu.listener.unionadcx.MenuAdCallbackListener;
import app.menu.listener.unionadcx.MenuAdErrorListener;
import app.menu.listener.unionadcx.MenuAdRewardListener;

import java.util.List;

/**
 * 串行广告加载器
 * <p>
 * 加载失败以后才会尝试加载下一条广告
 */
public class SerialAdLoader {
    /**
     * Replaced as a whole by setConfigs; findConfig returns null while it is null or empty.
     */
    public static List<UnionadcxConfig> configs;

    /**
     * 加载串行开屏广告（递归）
     *
     * @param config        广告配置
     * @param index         广告索引
     * @param activity      页面
     * @param viewContainer 广告位View容器
     * @param adsize        广告尺寸
     * @param callback      事件回调
     */
    public static void loadSplashSerial(UnionadcxConfig config, int index,
                                        // 加载参数
                                        Activity activity, ViewGroup viewContainer, View target,
                                        int maxWaitTime, ZlAdSize adsize,
                                        // 事件回调
                                        MenuAdCallbackListener callback) {
        // A missing or empty item list fails at once with a config error and a null platform,
        // because no source was tried.
        if (config == null || config.getAdids() == null || config.getAdids().isEmpty()) {
            callback.onAdFailed(null, ZlAdError.configError("串行广告配置为空"));
            return;
        }
        // Callers start at 0. An index at or past the list size makes get throw
        // IndexOutOfBoundsException, and the recursion only passes nextIndex after checking that
        // it is below the size.
        UnionadcxConfig.Item item = config.getAdids().get(index);
        callback.onUnionadcxItem(config, item);
        ((AdLoader) null).loadSplash(
                item.getId(), activity, viewContainer, target, maxWaitTime, item.getAdPlatform(), adsize,
                new MenuAdListenerDelegate(callback) {
                    @Override
                    public void onAdFailed(AdPlatform platform, ZlAdError error) {
                        // Example: with 3 items, a failure at index 2 gives nextIndex 3, which is
                        // not below 3, so the chain stops. Failures at 0 and 1 move on to the next
                        // item.
                        int nextIndex = index + 1;
                        boolean hasNext = nextIndex < config.getAdids().size();
                        Logger.warn("串行广告", "串行第" + index + "条(从0开始)开屏广告加载失败, from: " +
                                platform + ", error: " + error + ", 是否加载下一个: " + hasNext);
                        if (hasNext) {
                            loadSplashSerial(config, nextIndex, activity, viewContainer, target, maxWaitTime, adsize, callback);
                        } else {
                            // Only the final failure reaches the caller's callback; earlier
                            // failures are only logged.
                            super.onAdFailed(platform, error);
                        }
                    }

                    @Override
                    public void onAdLoaded(AdCodeEvent adOuterWrap) {
                        // The caller's callback is notified before the success is logged.
                        super.onAdLoaded(adOuterWrap);
                        Logger.debug("串行广告", "串行第" + index + "条(从0开始)开屏广告加载成功, from: " +
                                adOuterWrap.getPlatform());
                    }
                });
    }

    public static UnionadcxConfig.Item getItem(MenuWrap wrap, int index) {
        // Returns null when nothing was stored under this index's key. The cast throws if another
        // type was stored there.
        return (UnionadcxConfig.Item) wrap.getExtra(getExtraKey(wrap, index));
    }

    public static String getExtraKey(MenuWrap wrap, int index) {
        // The key is "CX_" followed by the wrap's item key for the index, so getItem and putItem
        // agree on it.
        return "CX_" + wrap.getItemKey(index);
    }

    /**
     * 获取广告配置
     */
    public static UnionadcxConfig findConfig(String adpid) {
        if (!TextUtils.isEmpty(adpid) && ListUtils.isNotEmpty(configs)) {
            for (UnionadcxConfig config : configs) {
                // The first config whose pid matches wins. A config with a null pid never matches,
                // because equals is called on adpid.
                if (adpid.equals(config.getPid())) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * 加载串行信息流广告
     */
    public static void loadInfoFlow(UnionadcxConfig config, int index, AdRequestBuilder builder, MenuAdRewardListener callback) {
        // Same guard as the splash load, but the error goes to onAdError.
        if (config == null || config.getAdids() == null || config.getAdids().isEmpty()) {
            callback.onAdError(ZlAdError.configError("串行广告配置为空"));
            return;
        }
        // Each attempt builds its request from the caller's builder, keeping its ad count and
        // replacing the id, platform, fetch params and ad type with this item's values.
        UnionadcxConfig.Item item = config.getAdids().get(index);
        callback.onUnionadcxItem(config, item);
        ((AdLoader) null).loadNativeAd(builder.newBuilder().setAdId(item.getId(), builder.getAdCount())
                .setPlatform(item.getAdPlatform())
                .setFetchParams(new AdFetchParams(0, false))
                .setAdType(item.getAdType())
                .build(), new AdLoadListenerAdapter(callback) {
            @Override
            public void onADLoaded(List<? extends AdView> t) {
                super.onADLoaded(t);
                Logger.debug("串行广告", "串行第" + index + "条(从0开始)信息流加载成功, from: " + item.getAdPlatform());
            }

            @Override
            public void onAdError(ZlAdError error) {
                // The original builder and callback are passed on unchanged, so every retry starts
                // from the same request settings.
                int nextIndex = index + 1;
                boolean hasNext = nextIndex < config.getAdids().size();
                Logger.warn("串行广告", "串行第" + index + "条(从0开始)信息流加载失败, from: " +
                        item.getAdPlatform() + ", error: " + error + ", 是否加载下一个: " + hasNext);
                if (hasNext) {
                    loadInfoFlow(config, nextIndex, builder, callback);
                } else {
                    // Reached only after the last item fails, so the caller sees one error per
                    // chain.
                    super.onAdError(error);
                }
            }
        });
    }

    /**
     * 加载串行激励视频广告
     */
    public static void loadRewardVideo(UnionadcxConfig config, int index, Context activity,
                                       LoadRewardVideoParam params, MenuAdErrorListener callback) {
        // Same empty-config guard as the other two loaders.
        if (config == null || config.getAdids() == null || config.getAdids().isEmpty()) {
            callback.onAdError(ZlAdError.configError("串行广告配置为空"));
            return;
        }
        // The same activity and reward-video params are reused for every item in the chain; only
        // the platform and id change.
        UnionadcxConfig.Item item = config.getAdids().get(index);
        callback.onUnionadcxItem(config, item);
        ((AdLoader) null).loadRewardVideo(item.getAdPlatform(), item.getId(), activity, params, new MenuAdListenerWrapper(callback) {
            @Override
            public void onAdLoaded(AdRewardBase data) {
                super.onAdLoaded(data);
                Logger.debug("串行广告", "串行第" + index + "条(从0开始)激励视频加载成功, from: " + item.getAdPlatform());
            }

            @Override
            public void onAdError(ZlAdError zlAdError) {
                // Example: with 2 items, a failure at index 0 retries index 1, and a failure at
                // index 1 ends the chain.
                int nextIndex = index + 1;
                boolean hasNext = nextIndex < config.getAdids().size();
                Logger.warn("串行广告", "串行第" + index + "条(从0开始)激励视频加载失败, from: " +
                        item.getAdPlatform() + ", error: " + zlAdError + ", 是否加载下一个: " + hasNext);
                if (hasNext) {
                    loadRewardVideo(config, nextIndex, activity, params, callback);
                } else {
                    // Only this last error is forwarded; earlier ones appear only in the warning
                    // log.
                    super.onAdError(zlAdError);
                }
            }
        });
    }

    /**
     * Uses the same key as getItem, so a second put for the same index replaces the earlier item.
     */
    public static void putItem(MenuWrap wrap, int index, UnionadcxConfig.Item item) {
        wrap.putExtra(getExtraKey(wrap, index), item);
    }

    public static void setConfigs(List<UnionadcxConfig> configs) {
        // Keeps the caller's list itself, so later changes to that list show up in findConfig.
        SerialAdLoader.configs = configs;
    }
}
