/*
 * Shared base for per-slot ad strategies. Each subclass supplies a slot number, a show check and a
 * load entry, and reuses the helpers here to request an ad through AdDispatcher, record the
 * outcome in AdCache under that slot, and pass it to the caller's emitter. A load sets the slot's
 * banner flag to true before the request and back to false on success or failure, so that flag
 * reads as a load in flight. Success also stores the provider and clears the interstitial, native
 * and feed flags. When FileLogUtil.debugAll is on, each step appends lines to the per-instance log
 * buffer and flushes it to the daily ad log.
 */
package app.ad.load;

import com.quamenia.wifipartner.App;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.MenuPrimary;
import com.dradera.menu.model.NewMenuModel;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;
import app.ads.dispatch.AdDispatcher;
import app.util2.Logger;
import app.util3.DeviceInfo;
import app.util3.FileLogUtil;
import app.util3.RvRuleConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 所有广告策略的基类
 * 子类只需实现 getPosition()、canShow()、hasCachedAd()、load() 四个方法
 */
public abstract class BaseAdStrategy {

    /**
     * Slot number used as the AdCache key and in logs. Subclasses may compute it on every call, so
     * it can change between calls.
     */
    public abstract int getPosition();

    /** 判断当前是否允许展示广告（已展示/有缓存等逻辑） */
    public abstract boolean canShow();

    /** 判断是否已有缓存广告数据 */
    public abstract boolean hasCachedAd();

    /** 开始加载广告 */
    public abstract void load(ObservableEmitter<? super AdProvider> emitter);

    /**
     * Per-instance debug text. Nothing in this class clears it, so each flush in logAd writes
     * every line this instance has appended so far, not only the newest ones.
     */
    public StringBuilder log = new StringBuilder();


    // ==================== 公共工具方法（供子类复用） ====================

    public int[] getRatio(int position) {
        // Returns whatever RvRuleConfig gives for the slot, or {0, 10} if reading it throws. Only
        // the first two entries are read later, by logAd when it logs a success on the WiFi path.
        try {
            RvRuleConfig ruleConfig = RvRuleConfig.getInstance();
            return ruleConfig.getAdsProportion(position);
        } catch (Exception e) {
            e.printStackTrace();
            return new int[]{0, 10};
        }
    }

    public boolean isAdDisabled() {
        // A failure while reading the config returns false, so ads count as enabled when the
        // config is unavailable.
        try {
            return RvRuleConfig.getInstance().isAdsOff();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isAdEnabled() {
        return !isAdDisabled();
    }

    /**
     * Scans every item of every menu model and returns true at the first item whose primary
     * goto_url equals the native deep-link string. Null or empty lists, null items and null
     * primaries are skipped, and no match gives false.
     */
    public boolean hasNativeLink(List<NewMenuModel> models) {
        if (models != null && !models.isEmpty()) {
            Iterator iterator = models.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    NewMenuModel model = (NewMenuModel) iterator.next();
                    if (model.items != null && !model.items.isEmpty()) {
                        Iterator iteratorItems = model.items.iterator();

                        while (iteratorItems.hasNext()) {
                            MenuItemModel modelItem = (MenuItemModel) iteratorItems.next();
                            if (modelItem != null) {
                                MenuPrimary primary = modelItem.primary;
                                if (primary != null && "quamenia://dl/native".equals(primary.goto_url)) {
                                    return true;
                                }
                            }
                        }
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 广告加载逻辑
     **/
    public void loadSignAd(final int pos, final ObservableEmitter<? super AdProvider> emitter) {
        // Returning here calls neither onNext nor onError, so a caller waiting on the emitter gets
        // no signal when ads are off.
        if (isAdDisabled()) {
            return;
        }
        final int[] ratio = getRatio(pos);
        logAd(1, true, ratio, null, pos, "");
        // Marks the slot busy before the request; canShow in each subclass returns false while
        // this stays true.
        AdCache.setBannerShown(pos,true);
        // No scheduler is set, so the dispatcher call starts on the calling thread, and the
        // callbacks run on whatever thread the dispatcher emits from.
        Observable.create(new ObservableOnSubscribe<AdProvider>() {
            @Override
            public void subscribe(ObservableEmitter<AdProvider> e) throws Exception {
                new AdDispatcher().loadSplashWithIds(App.getInstance(),pos,ratio,e);
            }
        }).subscribe(new Consumer<AdProvider>() {
            @Override
            public void accept(AdProvider adProvider) throws Exception {
                Logger.debug("签到广告 ","accept");
                logAd(2, true, ratio, adProvider, pos, "");
                // Clears the in-flight flag, caches the provider and resets the other shown flags.
                // A later canShow therefore sees a fresh cached ad and returns false until the
                // feed flag is set again.
                AdCache.setBannerShown(pos,false);
                AdCache.putSource(pos,adProvider);
                AdCache.setInterstitialShown(pos,false);
                AdCache.setNativeAdvShown(pos,false);
                AdCache.setFeedAdvShown(pos,false);
                emitter.onNext(adProvider);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failure also clears the in-flight flag so the slot can be requested again.
                // Unlike loadAd, this path also shows the error as a toast before passing it on.
                logAd(3, true,ratio,null,pos, throwable.toString());
                AdCache.setBannerShown(pos,false);
                FileLogUtil.showErrorCodeToast("AD Error Code : " + throwable.toString());
                Logger.debug("签到广告 ","accept"+throwable.getMessage());
                emitter.onError(throwable);

            }
        });
    }


    /**
     * Same flow as loadSignAd but without a ratio: the dispatcher chooses the source through
     * loadSplash, and the logs use the non-WiFi labels with no ratio line.
     */
    public void loadAd(final int pos, final ObservableEmitter<? super AdProvider> emitter) {
        DeviceInfo.getInstance().getChannel().toLowerCase();
        if(isAdDisabled()){
            return;
        }
        logAd(1, false, null, null, pos, "");
        AdCache.setBannerShown(pos,true);
        Observable.create(new ObservableOnSubscribe<AdProvider>() {
            @Override
            public void subscribe(ObservableEmitter<AdProvider> e) throws Exception {
                new AdDispatcher().loadSplash(App.getInstance(),pos,e);
            }
        }).subscribe(new Consumer<AdProvider>() {
            @Override
            public void accept(AdProvider adProvider) throws Exception {
                logAd(2, false, null, adProvider, pos, "");
                AdCache.setBannerShown(pos,false);
                AdCache.putSource(pos,adProvider);
                AdCache.setInterstitialShown(pos,false);
                AdCache.setNativeAdvShown(pos,false);
                AdCache.setFeedAdvShown(pos,false);
                emitter.onNext(adProvider);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logAd(3, false, null, null, pos, throwable.toString());
                AdCache.setBannerShown(pos,false);
                emitter.onError(throwable);

            }
        });
    }

    /**
     * case_ 1 logs a request start with the network label and page name, 2 logs a success and 3 a
     * failure; only 2 and 3 flush to the daily file. Case 2 dereferences provider, so it needs a
     * non-null one. With isWifi true it reads ratio[0] and ratio[1], e.g. {0, 10} prints as 0:10.
     * loadAd passes isWifi false, so its null ratio is never read.
     */
    public void logAd(int case_, boolean isWifi, int[] ratio, AdProvider provider, int pos, String msg) {
        if (FileLogUtil.debugAll) {
            switch (case_) {
                case 1:
                    if (isWifi) {
                        log.append(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date()) + " -------------- WiFi网络 --------------\n");
                    } else {
                        log.append(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date()) + " -------------- 非WiFi网络 --------------\n");
                    }
                    log.append(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date()) + " ----- (" + pos + ") 广告位 : " + getPageName(pos) + "\n");
                    break;
                case 2:
                    log.append(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date()) + " ----- (" + pos + ") 广告类型 : " + provider.getType() + " (1-baidu,2-gdt)\n");
                    if (provider.getPayload() != null) {
                        log.append(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date()) + " ----- (" + pos + ") 广告名称 : " + provider.getPayload() + " \n");
                    }
                    if (provider.getNativeAdapter() != null) {
                        log.append(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date()) + " ----- (" + pos + ") 广告名称 : " + provider.getNativeAdapter().getNativeTitle() + " \n");
                    }
                    if (isWifi) {
                        log.append(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date()) + " ----- (" + pos + ") 广告配比(百度:广点通) : " + ratio[0] + ":" + ratio[1] + "\n\n");
                    } else {
                        log.append(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date()) + " ----- (" + pos + ") 广告配比 : 无\n\n");
                    }
                    FileLogUtil.writeDailyLog("ADLOG", log.toString());
                    break;
                case 3:
                    log.append(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date()) + " ----- (" + pos + ") 广告请求失败 : " + msg + "\n\n");
                    FileLogUtil.writeDailyLog("ADLOG", log.toString());
                    break;
            }
        }
    }

    /**
     * Maps a slot number to a display name for the logs; slots not listed, such as 4, 7, 11 or 12,
     * give an empty string.
     */
    public final String getPageName(int pos) {
        String name = "";
        switch (pos) {
            case 0:
                name = "wifi连接页";
                break;
            case 1:
                name = "wifi连接成功页";
                break;
            case 2:
                name = "签到页";
                break;
            case 3:
                name = "测速页";
                break;
            case 5:
                name = "发现页";
                break;
            case 6:
                name = "歪粉页";
                break;
            case 8:
                name = "闪屏广告";
                break;
            case 9:
                name = "信号增强器";
                break;
            case 10:
                name = "wifi管家广告";
                break;
            case 100:
                name = "安卓伴侣连接页-非WiFi条件下";
                break;
            case 101:
                name = "连接成功页列表广告-非WiFi条件下";
                break;

        }
        return name;
    }

}
