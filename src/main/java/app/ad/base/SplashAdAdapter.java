/*
 * Base for splash ad adapters: the constructor records whether the splash SDK class and the class
 * behind hasOppoSdk are present. The public load methods then pick which abstract hook a subclass
 * runs, based on those flags and the requested type. Results reach the caller through the RxJava
 * ObservableEmitter passed in. showSplashView forwards view setup to doShowSplashView without any
 * check.
 */
package app.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ad.event.AdEventListener;
import io.reactivex.ObservableEmitter;

public abstract class SplashAdAdapter {

    public boolean hasSplashSdk = false;
    public boolean splashChecked = false;
    public boolean hasOppoSdk = false;
    public boolean oppoChecked = false;
    public boolean rePluginChecked = false;

    public SplashAdAdapter() {
        try {
            Class.forName("com.qq.e.ads.splash.SplashAD");
            hasSplashSdk = true;
        } catch (ClassNotFoundException e) {
            hasSplashSdk = false;
        }
        splashChecked = true;
        checkOppoSdk();
        checkRePlugin();
    }

    public abstract void doLoadSplash(Context context, int type, int[] skipLayoutItemIds,
                                      ObservableEmitter<? super AdProvider> subscriber);

    public abstract void doShowSplash(Context context, int item, ObservableEmitter<? super AdProvider> subscriber);

    public abstract void doShowSplashView(Activity activity, ViewGroup adContainer,
                                          View skipContainer, ImageView progressImg, int index, int skipLayoutItemIds[],
                                          AdEventListener listener);

    // Probes for RePlugin, then for the fallback class; the result is not stored
    public final void checkRePlugin() {
        if (rePluginChecked) return;
        try {
            Class.forName("com.qihoo360.replugin.RePlugin");
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("g.a.c.c.a");
            } catch (ClassNotFoundException ee) {
            }
        }
    }

    /**
     * Probes at most once per instance, because oppoChecked is set after the first attempt
     * whatever its outcome.
     */
    public final void checkOppoSdk() {
        if (oppoChecked) return;
        try {
            Class.forName("com.oppo.mobad.api.params.INativeAdData");
            hasOppoSdk = true;
        } catch (ClassNotFoundException e) {
            hasOppoSdk = false;
        }
        oppoChecked = true;
    }

    /**
     * Subclasses return true to let loadSplashWithIds proceed even when neither SDK flag is set.
     */
    public boolean supportsSplashLoad() { return false; }

    /**
     * Type 100 or a missing splash SDK takes the show path; anything else takes the load path with
     * no skip ids. For example, type 3 with the SDK present calls doLoadSplash(context, 3, null,
     * subscriber), while type 100 calls doShowSplash whatever the flags.
     */
    public void loadSplash(Context context, int type, ObservableEmitter<? super AdProvider> subscriber) {
        if (100 == type || !hasSplashSdk) {
            doShowSplash(context, type, subscriber);
        } else {
            doLoadSplash(context, type, null, subscriber);
        }
    }

    /**
     * When no condition holds, nothing is called, so the emitter gets neither a value nor an error
     * from this method.
     */
    public void loadSplashWithIds(Context context, int type, int[] ids, ObservableEmitter<? super AdProvider> subscriber) {
        if (hasSplashSdk || hasOppoSdk || supportsSplashLoad()) {
            doLoadSplash(context, type, ids, subscriber);
        }
    }

    public void showSplashView(Activity activity, ViewGroup adContainer,
                               View skipContainer, ImageView progressImg, int index, int skipLayoutItemIds[],
                               AdEventListener listener) {
        doShowSplashView(activity, adContainer, skipContainer, progressImg, index, skipLayoutItemIds, listener);
    }
}
