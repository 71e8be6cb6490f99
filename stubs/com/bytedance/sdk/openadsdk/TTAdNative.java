// Stand-in for the Pangle (CSJ) ad SDK's TTAdNative (com.bytedance.sdk.openadsdk): loads placeholder ads.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

import standin.MainThread;

/**
 * Loads answer on the main looper with as many placeholder ads as the slot asks for.
 */
public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadInteractionExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new TTNativeExpressAd());
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }
}
