// Stand-in for the GroMore (ByteDance mediation) SDK's GMUnifiedNativeAd (com.bytedance.msdk.api.v2.ad.nativeAd): loads placeholder native ads.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

import standin.Foreground;
import standin.MainThread;

/**
 * loadAd answers on the main looper with as many placeholder ads as the slot asks for.
 */
public class GMUnifiedNativeAd {
    private final Context context;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        Foreground.watch(context);
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                List<GMNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new GMNativeAd(context, slot.getAdStyleType() == GMAdSlotNative.STYLE_EXPRESS));
                }
                callback.onAdLoaded(ads);
            }
        });
    }
}
