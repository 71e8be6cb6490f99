/*
 * Ad strategy for slot 1 on WiFi and slot 101 otherwise. On WiFi it uses the shared ratio-based
 * load. Off WiFi it runs its own copy of the plain load flow fixed to slot 101, which differs from
 * loadAd by showing failures as a toast and storing the provider after resetting the shown flags.
 */
package app.ad.load;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;
import app.ads.dispatch.AdDispatcher;
import app.util3.FileLogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class WifiConnectStrategy extends BaseAdStrategy {

    @Override
    public int getPosition() {
        // Evaluated on each call, so canShow and hasCachedAd check whichever slot matches the
        // connection state at that moment.
        return NetWorkUtil.getInstance().isWifiConnected() ? 1 : 101;
    }

    @Override
    public boolean canShow() {
        if (AdCache.isBannerShown(getPosition())) {
            return false;
        } else {
            if (AdCache.getSource(getPosition()) == null) {
                return true;
            } else {
                if (AdCache.isFeedAdvShown(getPosition())) {
                    return true;
                }  else {
                    return false;
                }
            }
        }
    }

    @Override
    public boolean hasCachedAd() {
        return AdCache.getSource(getPosition()) != null;
    }

    @Override
    public void load(ObservableEmitter<? super AdProvider> emitter) {
        if (NetWorkUtil.getInstance().isWifiConnected()) {
            loadSignAd(getPosition(), emitter);
        } else {
            // Off WiFi, getPosition returns 101, which matches the slot hard-coded in
            // loadWithoutNetwork.
            loadWithoutNetwork(emitter);
        }
    }

    /**
     * Hard-wires slot 101. The feed flag for 101 is reset on each successful load.
     */
    public final void loadWithoutNetwork(final ObservableEmitter<? super AdProvider> emitter) {
        if (isAdDisabled()) {
            return;
        }
        logAd(1, false, null, null, 101, "");
        // Marks slot 101 busy before the request, so canShow for 101 returns false until a
        // callback clears the flag.
        AdCache.setBannerShown(101,true);
        Observable.create(new ObservableOnSubscribe<AdProvider>() {

            @Override
            public void subscribe(ObservableEmitter<AdProvider> observableEmitter) throws Exception {
                new AdDispatcher().loadSplash(App.getInstance(), 101, observableEmitter);
            }
        }).subscribe(new Consumer<AdProvider>() {
            @Override
            public void accept(AdProvider provider) throws Exception {
                logAd(2, false, null, provider, 101, "");
                // Here the flags are reset before putSource, and both happen before onNext, so the
                // caller sees the cache already updated.
                AdCache.setBannerShown(101,false);
                AdCache.setInterstitialShown(101,false);
                AdCache.setNativeAdvShown(101,false);
                AdCache.setFeedAdvShown(101,false);
                AdCache.putSource(101, provider);
                emitter.onNext(provider);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logAd(3, false, null, null, 101, throwable.toString());
                // Clearing the flag on failure lets a later canShow allow another request for 101.
                AdCache.setBannerShown(101,false);
                FileLogUtil.showErrorCodeToast("AD Error Code : " + throwable.toString());
                emitter.onError(throwable);

            }
        });
    }

}
