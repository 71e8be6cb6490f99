/*
 * Loads GDT unified native ads for one slot and passes a single ad, or an error, to the emitter
 * given at construction. load() runs loadAd on an IO thread with the placement id from
 * AdConfigCache, applies RetryWithDelay to errors and forwards results on the main thread. loadAd
 * asks the SDK for a batch, picks one ad at random and wraps it as a WiFiNativeAd of type 2.
 */
package app.ads.nativeload;

import android.content.Context;

import com.ad.baselib.bean.NativeConfig;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import app.ad.cache.RetryWithDelay;
import app.ads.cache.AdConfigCache;
import app.ads.gdt.GdtNativeAdAdapter;
import app.ads.gdt.WiFiNativeAd;
import app.util2.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;

public class GdtNativeAdLoader {

    public ObservableEmitter<? super WiFiNativeAd> emitter;
    public Context context;
    public String cacheKey;
    public int adSlot;

    public GdtNativeAdLoader(Context context, int slot, ObservableEmitter<? super WiFiNativeAd> emitter) {
        this.context = context;
        this.adSlot = slot;
        this.emitter = emitter;
        // cacheKey is read once here and only appears in a log line.
        this.cacheKey = AdConfigCache.getStringConfig("");
    }

    public String getPlacementId() {
        NativeConfig nativeConfig = AdConfigCache.getNativeConfig(adSlot);
        if (nativeConfig != null) {
            return nativeConfig.gdt_id;
        }
        // Falls back to "0" when the slot has no NativeConfig, so the SDK is still called with
        // that id.
        return "0";
    }

    public void load() {
        Observable.create(new ObservableOnSubscribe<WiFiNativeAd>() {
            @Override
            public void subscribe(ObservableEmitter<WiFiNativeAd> emitter) throws Exception {
                // Runs on the IO scheduler set by subscribeOn; the placement id is looked up on
                // each subscription, so a retry sees the current config.
                loadAd(context, getPlacementId(), emitter);
            }
        }).retryWhen(new RetryWithDelay(1
                , 100)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<WiFiNativeAd>() {
            @Override
            public void accept(WiFiNativeAd ad) throws Exception {
                // Each ad arrives on the main thread and goes to the outer emitter; loadAd never
                // completes the inner stream.
                GdtNativeAdLoader.this.emitter.onNext(ad);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // An error that survives RetryWithDelay ends the outer emitter.
                GdtNativeAdLoader.this.emitter.onError(throwable);
            }
        });
    }

    public void loadAd(Context context, final String placementID, final ObservableEmitter<? super WiFiNativeAd> result) {
        Logger.log("", placementID + ", key:" + cacheKey);
        Logger.log("", adSlot + "" + placementID);
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, placementID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list == null || list.isEmpty()) {
                    Logger.log("", "没有广告: onADLoaded Empty");
                    // A null or empty list becomes an error with the message "Empty".
                    result.onError(new Throwable("Empty"));
                } else {
                    WiFiNativeAd wifiNativeAd = new WiFiNativeAd();
                    int index = 0;
                    if (!(list.size() <= 0)) {
                        Random random = new Random();
                        // Example: five ads returned give an index from 0 to 4, each equally
                        // likely.
                        index = random.nextInt(list.size());
                    }
                    NativeUnifiedADData nativeAd = list.get(index);
                    GdtNativeAdAdapter gdtNativeAd = new GdtNativeAdAdapter(nativeAd);
                    wifiNativeAd.gdtAd = gdtNativeAd;
                    // Type 2 marks a GDT native ad for resolveType.
                    wifiNativeAd.adType = 2;
                    Logger.log("", "" + list.get(index).getTitle());
                    result.onNext(wifiNativeAd);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (adError != null) {
                    Logger.log("", "没有广告onNoAD => ErrorCode:" + adError.getErrorCode());
                    // The error message carries the SDK error code as text, or is empty when no
                    // AdError is given.
                    result.onError(new Throwable("" + adError.getErrorCode()));
                } else {
                    Logger.log("", "");
                    result.onError(new Throwable(""));
                }
            }
        });
        nativeUnifiedAD.setVideoPlayPolicy(1);
        // Requests up to five ads; the listener above receives the result.
        nativeUnifiedAD.loadData(5);
    }

}
