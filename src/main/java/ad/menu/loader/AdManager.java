package ad.menu.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ad.cloudssp.model.SSPRequestResultModel;
import com.bumptech.glide.Glide;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.LoadRewardVideoParam;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.basead.result.ZlAdError;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuRequestResult;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.bean.UnionadcxConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.base.entity.AdView;
import ad.config.platform.AdPlatformConfig;
import ad.core.bind.AdViewBinder;
import app.ad.base.listener.AdViewListener;
import app.ad.callback.MenuAdEventListener;
import app.ad.callback.MenuAdListener;
import app.ad.core.AdLoader;
import app.ad.core.request.AdRequestBuilder;
import app.callback.RequestCallback;
import app.core.ad.listener.NativeAdListener;
import app.ixretia.AdReportFilter;
import app.menu.cache.MenuAdCache;
import app.menu.cache.MenuAdPreloader;
import app.menu.handler.MenuAdCallback;
import app.menu.handler.stat.MenuStatProvider;
import app.menu.listener.unionadcx.MenuAdCallbackListener;
import app.menu.listener.unionadcx.MenuAdErrorListener;
import app.menu.listener.unionadcx.MenuAdRewardListener;
import app.menu.source.MenuProvider;
import app.util3.RvRuleConfig;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The menu-ad engine. Pages hand it a MenuWrap and it runs one flow per menu item: load the
 * item's ad (an SDK ad from the platform its goto_url names, a serial "unionadcx" slot, or an SSP
 * ad), get it back, attach an express ad's view to a container, render it (bind clicks and
 * report show and click), and release it. A plain menu item needs no load; rendering it makes
 * its view open the item's goto_url.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    /**
     * The MenuWrap extra holding its provider's ad cache.
     */
    private static final String EXTRA_AD_CACHE = "AD_CACHE";

    /**
     * Loaded ads by item key (MenuWrap.getItemKey).
     */
    private final Map<String, AdView> ads = new HashMap<>();

    private final Set<String> loading = new HashSet<>();

    private MenuAdCallback adCallback = MenuAdCallback.EMPTY;

    private MenuStatProvider statProvider = MenuStatProvider.EMPTY;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public MenuAdCallback getAdCallback() {
        return adCallback;
    }

    public void setAdCallback(MenuAdCallback adCallback) {
        this.adCallback = adCallback == null ? MenuAdCallback.EMPTY : adCallback;
    }

    public MenuStatProvider getStatProvider() {
        return statProvider;
    }

    public void setStatProvider(MenuStatProvider statProvider) {
        this.statProvider = statProvider == null ? MenuStatProvider.EMPTY : statProvider;
    }

    /**
     * Wraps one menu group of provider; the wrap's ads are also kept in the provider's ad cache.
     */
    public MenuWrap createMenuWrap(NewMenuModel model, MenuProvider provider) {
        MenuWrap wrap = new MenuWrap(model, provider.getMenuKey(), provider.getMenuMapping());
        if (provider instanceof MenuAdBase) {
            MenuAdBase adBase = (MenuAdBase) provider;
            adBase.createAdCacheIfNull();
            wrap.putExtra(EXTRA_AD_CACHE, adBase.getAdCache());
        }
        return wrap;
    }

    /**
     * The platform for a platform key of a menu item or URL ("type"), or null.
     */
    public AdPlatform getPlatform(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        AdPlatform platform = AdPlatformMapper.getPlatform(key);
        return platform != null ? platform : AdPlatform.get(key);
    }

    public AdPlatform getPlatform(MenuWrap wrap, int index) {
        return getPlatform(wrap.getItem(index).getPlatformKey());
    }

    private boolean isSerial(String key) {
        return AdPlatformConfig.getInstance().getSerialSlotId().equals(key);
    }

    /**
     * True when ads are on and the current item is an ad item.
     */
    public boolean isAdMenu(MenuWrap wrap) {
        return wrap != null && !RvRuleConfig.getInstance().isAdsOff() && wrap.getType() != MenuWrap.TYPE_MENU;
    }

    public boolean isLoading(MenuWrap wrap) {
        return loading.contains(wrap.getItemKey());
    }

    /**
     * True when the current item can be shown now: a plain menu item, an SSP item whose ad is
     * cached, or an SDK ad item whose ad is loaded and still valid.
     */
    public boolean hasAd(MenuWrap wrap) {
        if (wrap == null || wrap.items.isEmpty()) {
            return false;
        }
        switch (wrap.getType()) {
            case MenuWrap.TYPE_MENU:
                return true;
            case MenuWrap.TYPE_SSP:
                return MenuAdCache.getCachedModelForWrap(wrap) != null;
            default:
                AdView ad = getAdView(wrap);
                return ad != null && ad.isAdValid();
        }
    }

    /**
     * True when the item at index is an ad item with no ad loaded or loading for it.
     */
    public boolean shouldRequest(MenuWrap wrap, int index) {
        if (wrap == null || index < 0 || index >= wrap.items.size()) {
            return false;
        }
        if (wrap.getItem(index).getType() == MenuWrap.TYPE_MENU) {
            return false;
        }
        String key = wrap.getItemKey(index);
        AdView ad = ads.get(key);
        return !loading.contains(key) && (ad == null || !ad.isAdValid());
    }

    public boolean shouldRequest(MenuWrap wrap) {
        return wrap != null && shouldRequest(wrap, wrap.getIndex());
    }

    /**
     * The loaded ad of the current item, or null.
     */
    public AdView getAdView(MenuWrap wrap) {
        if (wrap == null || wrap.items.isEmpty()) {
            return null;
        }
        return ads.get(wrap.getItemKey());
    }

    public void loadAd(MenuAdParams params, MenuAdEventListener listener) {
        loadAd(params, params.getMenuWrap().getIndex(), listener);
    }

    /**
     * Loads the ad of the item at index; the listener hears the ad (null for a plain item, the
     * SspModel for an SSP item, the AdView otherwise) or the failure.
     */
    public void loadAd(final MenuAdParams params, final int index, final MenuAdEventListener listener) {
        final MenuWrap wrap = params.getMenuWrap();
        final MenuWrap.ItemWrap item = wrap.getItem(index);
        final boolean force = params.getLoadOptions() != null && params.getLoadOptions().isForceRequest();
        final String key = wrap.getItemKey(index);
        switch (item.getType()) {
            case MenuWrap.TYPE_MENU:
                listener.onMenuAdLoaded(wrap, null);
                return;
            case MenuWrap.TYPE_SSP:
                loading.add(key);
                MenuAdPreloader.requestItemAd(wrap, wrap.newMenuModel.items, item.menu, index, false, force,
                        new RequestCallback() {
                            @Override
                            public void onResult(SSPRequestResultModel result) {
                                loading.remove(key);
                                if (result.isRequestSuccess()) {
                                    listener.onMenuAdLoaded(wrap, MenuAdCache.getCachedModelAt(wrap, index));
                                } else {
                                    listener.onMenuAdFailed(wrap, -1, result.getMsg());
                                }
                            }
                        });
                return;
            default:
                break;
        }
        AdView cached = ads.get(key);
        if (!force && cached != null && cached.isAdValid()) {
            listener.onMenuAdLoaded(wrap, cached);
            return;
        }
        if (RvRuleConfig.getInstance().isAdsOff()) {
            listener.onMenuAdFailed(wrap, -1, "广告已关闭");
            return;
        }
        AdRequestBuilder.Builder builder = new AdRequestBuilder.Builder(params.getContext())
                .setPlacement(wrap.getKey(), key)
                .setAdId(item.getPid(), 1)
                .setAdType(item.getAdType())
                .setAdSize(params.getAdSize())
                .setFetchParams(params.getLoadOptions());
        loading.add(key);
        if (isSerial(item.getPlatformKey())) {
            final UnionadcxConfig config = SerialAdLoader.findConfig(item.getPid());
            SerialAdLoader.loadInfoFlow(config, 0, builder.build(), new MenuAdRewardListener() {
                @Override
                public void onUnionadcxItem(UnionadcxConfig event, UnionadcxConfig.Item configItem) {
                    SerialAdLoader.putItem(wrap, index, configItem);
                }

                @Override
                public void onADLoaded(List<? extends AdView> list) {
                    onNativeLoaded(wrap, key, list, listener);
                }

                @Override
                public void onAdError(ZlAdError error) {
                    loading.remove(key);
                    listener.onMenuAdFailed(wrap, error.getCode(), error.getMsg());
                }
            });
            return;
        }
        builder.setPlatform(getPlatform(item.getPlatformKey()));
        AdLoader.loadNativeAd(builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<? extends AdView> list) {
                onNativeLoaded(wrap, key, list, listener);
            }

            @Override
            public void onAdError(ZlAdError error) {
                loading.remove(key);
                listener.onMenuAdFailed(wrap, error.getCode(), error.getMsg());
            }
        });
    }

    private void onNativeLoaded(MenuWrap wrap, String key, List<? extends AdView> list, MenuAdEventListener listener) {
        loading.remove(key);
        if (list == null || list.isEmpty()) {
            listener.onMenuAdFailed(wrap, 0, "无广告");
            return;
        }
        AdView ad = list.get(0);
        AdView old = ads.put(key, ad);
        if (old != null && old != ad) {
            old.release();
        }
        Object cache = wrap.getExtra(EXTRA_AD_CACHE);
        if (cache instanceof WifiListFragment) {
            ((WifiListFragment) cache).adMap.put(key, ad);
        }
        listener.onMenuAdLoaded(wrap, ad);
    }

    /**
     * Loads the current item of each params and emits one result per menu, then completes.
     */
    public Observable<MenuRequestResult> requestAds(final List<MenuAdParams> paramsList) {
        return Observable.create(new ObservableOnSubscribe<MenuRequestResult>() {
            @Override
            public void subscribe(final ObservableEmitter<MenuRequestResult> emitter) {
                final int[] left = {paramsList.size()};
                if (left[0] == 0) {
                    emitter.onComplete();
                    return;
                }
                for (MenuAdParams params : paramsList) {
                    loadAd(params, new MenuAdEventListener() {
                        @Override
                        public void onMenuAdLoaded(MenuWrap menuWrap, Object ad) {
                            emit(new MenuRequestResult(menuWrap, true, null));
                        }

                        @Override
                        public void onMenuAdFailed(MenuWrap menuWrap, int code, String msg) {
                            emit(new MenuRequestResult(menuWrap, false, msg));
                        }

                        private void emit(MenuRequestResult result) {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onNext(result);
                            if (--left[0] == 0) {
                                emitter.onComplete();
                            }
                        }
                    });
                }
            }
        });
    }

    public Observable<MenuRequestResult> requestAds(MenuAdParams params) {
        return requestAds(Collections.singletonList(params));
    }

    /**
     * Loads and shows the splash ad the current item names (a serial slot or one platform).
     */
    public void showSplashAd(MenuWrap wrap, Activity activity, ViewGroup container, View skipView, int timeout,
                             ZlAdSize size, MenuAdCallbackListener listener) {
        MenuWrap.ItemWrap item = wrap.getCurrentItemWrap();
        if (isSerial(item.getPlatformKey())) {
            SerialAdLoader.loadSplashSerial(SerialAdLoader.findConfig(item.getPid()), 0, activity, container, skipView,
                    timeout, size, listener);
        } else {
            AdLoader.loadSplash(item.getPid(), activity, container, skipView, timeout,
                    getPlatform(item.getPlatformKey()), size, listener);
        }
    }

    /**
     * Loads a reward video from a code id and platform key (a serial slot or one platform).
     */
    public void loadRewardVideo(String pid, String type, Context context, LoadRewardVideoParam param,
                                MenuAdErrorListener listener) {
        if (isSerial(type)) {
            SerialAdLoader.loadRewardVideo(SerialAdLoader.findConfig(pid), 0, context, param, listener);
        } else {
            AdLoader.loadRewardVideo(getPlatform(type), pid, context, param, listener);
        }
    }

    /**
     * Puts an express ad's own view into view (a ViewGroup); other items keep the page's layout.
     */
    public void bindView(MenuWrap wrap, View view) {
        AdView ad = getAdView(wrap);
        if (ad != null && view instanceof ViewGroup) {
            AdLoader.attachAd(ad, (ViewGroup) view);
        }
    }

    /**
     * Loads the current item's image (its ad's image for an ad item) into imageView. The load is
     * posted, since callers may be inside another image load's callback, where Glide allows none.
     */
    public void showIcon(MenuWrap wrap, final ImageView imageView) {
        String url = wrap.getMenuMapping().getImageUrl(wrap);
        if (TextUtils.isEmpty(url)) {
            url = wrap.getMenuMapping().getIconUrl(wrap);
        }
        if (!TextUtils.isEmpty(url)) {
            final String imageUrl = url;
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
                }
            });
        }
    }

    /**
     * Renders the current item in container: an SDK ad is bound so clickView reports its clicks
     * and the listener hears its events; a plain or SSP item makes clickView open its goto_url
     * and tells the listener through onMenuRendered.
     */
    public void showAd(final MenuWrap wrap, final Context context, ViewGroup container, View clickView,
                       AdViewBinder binder, final MenuAdListener listener) {
        final AdView ad = getAdView(wrap);
        if (wrap.getType() == MenuWrap.TYPE_MENU || wrap.getType() == MenuWrap.TYPE_SSP || ad == null) {
            adCallback.onMenuShow(wrap);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = wrap.getMenuMapping().getGotoUrl(wrap);
                    if (!TextUtils.isEmpty(url)) {
                        statProvider.interceptClick(context, url, "");
                    }
                    if (listener != null) {
                        listener.onMenuRendered(wrap);
                    }
                }
            });
            return;
        }
        AdLoader.attachAd(ad, container);
        ad.bindAdView(container, clickView, binder, new AdViewListener() {
            @Override
            public void onAdLoaded(AdView view) {
                if (listener != null) {
                    listener.onAdLoaded(view);
                }
            }

            @Override
            public void onAdShow(AdView view) {
                view.setShown(true);
                if (listener != null) {
                    listener.onAdShow(view);
                }
            }

            @Override
            public void onAdExposure(AdView view) {
                AdReportFilter.reportCodeShow(view);
                if (listener != null) {
                    listener.onAdExposure(view);
                }
            }

            @Override
            public void onAdClick(AdView view) {
                AdReportFilter.reportCodeClick(view);
                if (listener != null) {
                    listener.onAdClick(view);
                }
            }

            @Override
            public void onAdRequest(AdView view) {
                if (listener != null) {
                    listener.onAdRequest(view);
                }
            }

            @Override
            public void onAdClose(AdView view) {
                if (listener != null) {
                    listener.onAdClose(view);
                }
            }

            @Override
            public void onAdRenderSuccess(AdView view) {
                if (listener != null) {
                    listener.onAdRenderSuccess(view);
                }
            }

            @Override
            public void onAdRenderFail(AdView view) {
                if (listener != null) {
                    listener.onAdRenderFail(view);
                }
            }
        });
        if (!ad.isExpressAd()) {
            ad.recordImpression(container);
        }
    }

    /**
     * Frees the ads of every item of wrap.
     */
    public void release(MenuWrap wrap) {
        if (wrap == null) {
            return;
        }
        Object cache = wrap.getExtra(EXTRA_AD_CACHE);
        for (int i = 0; i < wrap.items.size(); i++) {
            String key = wrap.getItemKey(i);
            AdView ad = ads.remove(key);
            loading.remove(key);
            if (cache instanceof WifiListFragment) {
                ((WifiListFragment) cache).adMap.remove(key);
            }
            if (ad != null) {
                ad.release();
            }
        }
    }

    public void release(List<MenuWrap> wraps) {
        if (wraps == null) {
            return;
        }
        for (MenuWrap wrap : new ArrayList<>(wraps)) {
            release(wrap);
        }
    }

    /**
     * Frees every ad loaded for provider's menus.
     */
    public void release(MenuAdBase provider) {
        WifiListFragment cache = provider == null ? null : provider.getAdCache();
        if (cache == null) {
            return;
        }
        Iterator<Map.Entry<String, AdView>> iterator = cache.adMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AdView> entry = iterator.next();
            iterator.remove();
            ads.remove(entry.getKey());
            if (entry.getValue() != null) {
                entry.getValue().release();
            }
        }
    }
}
