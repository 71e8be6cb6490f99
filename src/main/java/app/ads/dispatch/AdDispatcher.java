/*
 * Chooses, per request, between a legacy loader and a GDT loader using a two-entry weight array,
 * where weight[0] is the legacy share and weight[1] the GDT share. The legacy loaders only report
 * failure or an event, so ads come only from the GDT path.
 */
package app.ads.dispatch;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ad.base.AdProvider;
import app.ad.base.SplashAdAdapter;
import app.ad.event.AdEventListener;
import app.ads.nativeload.GdtNativeAdLoader;
import app.ads.nativeload.LegacyNativeAdLoader;
import app.ads.splash.GdtSplashLoader;
import app.ads.splash.LegacyBaiduSplashLoader;

import io.reactivex.ObservableEmitter;

import java.util.Random;

public class AdDispatcher extends SplashAdAdapter {

    @Override
    public void doShowSplash(Context context, int slot, ObservableEmitter<? super AdProvider> observer) {
        // Always ends the stream with an error; no ad is loaded.
        new LegacyNativeAdLoader(context, slot, observer).emitError();
    }

    @Override
    public void doLoadSplash(Context context, int slot, int[] weight, ObservableEmitter<? super AdProvider> observer) {
        // 按权重随机选择加载方式
        weight = weight == null ? new int[]{0, 10} : weight;
        // Example: weights {3, 7} give count 10 and prob in 1..10, so 1..3 (30%) picks the legacy
        // loader; the default {0, 10} always picks GDT.
        int count = weight[0] + weight[1];
        Random random = new Random();
        int prob = 0;
        try {
            // nextInt throws when count is not positive; prob then stays 0, which is at most
            // weight[0] whenever that is 0 or more, so the legacy path runs.
            prob = random.nextInt(count) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (prob <= weight[0]) {
            new LegacyNativeAdLoader(context, slot, observer).emitError();
        } else {
            new GdtNativeAdLoader(context, slot, observer).load();
        }
    }


    @Override
    public void doShowSplashView(Activity activity, ViewGroup container, View skipView, ImageView logo, int slotId, int[] weight, AdEventListener adSource) {
        // 按权重随机选择开屏广告
        int count = weight[0] + weight[1];
        Random random = new Random();
        int prob = 0;
        try {
            prob = random.nextInt(count) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (prob <= weight[0]) {
            new LegacyBaiduSplashLoader(activity, container, skipView, adSource, slotId).load();
        } else {
            new GdtSplashLoader(activity, container, skipView, slotId, adSource).loadAndShow();
        }

    }

}
