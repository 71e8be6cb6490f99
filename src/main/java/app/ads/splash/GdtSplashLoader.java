/*
 * Loads and shows a GDT splash ad in a given container and maps the SDK's listener callbacks to
 * calls on an AdEventListener. The position id comes from the slot's NativeConfig. loadAndShow
 * starts the fetch and then, without waiting for any callback, notifies the ResultCallback
 * holder's listener if one is set.
 */
package app.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ad.baselib.bean.NativeConfig;
import com.ad.baselib.splash.prox.AdType;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ad.event.AdEventListener;
import app.ad.listener.ResultCallback;
import app.ads.cache.AdConfigCache;
import app.util2.Logger;

public class GdtSplashLoader {

    public Activity activity;
    public ViewGroup container;
    public View skipView;
    public int slotId;
    public AdEventListener adSource;

    public GdtSplashLoader(Activity activity, ViewGroup container, View skipView
            , int slotId, AdEventListener adSource) {
        this.activity = activity;
        this.container = container;
        this.skipView = skipView;
        this.slotId = slotId;
        this.adSource = adSource;
    }

    public final String getPosId() {
        NativeConfig nativeConfig = AdConfigCache.getNativeConfig(slotId);
        if (nativeConfig != null) {
            return nativeConfig.gdt_id;
        }
        // Falls back to "0" when the slot has no config.
        return "0";
    }

    public void loadAndShow() {
        Logger.log("广点通开屏广告", "开始加载广点通开屏");
        SplashAD splashAD = new SplashAD(activity, skipView, getPosId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                Logger.log("广点通开屏广告", "");
                adSource.onADDismissed();
            }

            @Override
            public void onNoAD(AdError adError) {
                if (adError != null) {
                    // No ad is reported as a GDT event carrying the error code, or "-1" when the
                    // SDK gives no AdError.
                    adSource.onAdEvent(AdType.GDT, String.valueOf(adError.getErrorCode()));
                } else {
                    adSource.onAdEvent(AdType.GDT, "-1");
                }
            }

            @Override
            public void onADPresent() {
                Logger.log("广点通开屏广告", "");
                // Presentation is reported as onIdsLoaded with code 2 and no data.
                adSource.onIdsLoaded(2, null);
            }

            @Override
            public void onADClicked() {
                Logger.log("广点通开屏广告", "");
                // A click is reported through onError with code 2 and an empty message.
                adSource.onError(2, "");
            }

            @Override
            public void onADTick(long l) {
                Logger.log("广点通开屏广告", "广点通开屏广告倒计时:" + l);
                // Forwards the remaining countdown value unchanged.
                adSource.onADTick(l);
            }

            @Override
            public void onADExposure() {
                Logger.log("广点通开屏广告", "");
            }

            @Override
            public void onADLoaded(long l) {
                Logger.log("广点通开屏广告", "");
            }
        }, 0);
        // Fetches the ad and shows it in container; skipView was handed to the SDK as the skip
        // control.
        splashAD.fetchAndShowIn(container);

        ResultCallback.Holder holder = ResultCallback.HOLDER;
        // Runs right after the fetch starts, before the listener reports any outcome.
        if (holder.getListener() != null) {
            holder.getListener().deliver("");
        }
    }
}
