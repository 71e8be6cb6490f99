/*
 * Fails every request: emitError ends the stored emitter with a RuntimeException whose message is
 * empty, and nothing is loaded.
 */
package app.ads.nativeload;

import android.content.Context;

import app.ads.gdt.WiFiNativeAd;

import io.reactivex.ObservableEmitter;

@Deprecated
public class LegacyNativeAdLoader {

    public Context context;
    public ObservableEmitter<? super WiFiNativeAd> observer;
    public int slot;

    public LegacyNativeAdLoader(Context context, int slot, ObservableEmitter<? super WiFiNativeAd> observer) {
        this.context = context;
        this.slot = slot;
        this.observer = observer;
    }

    public void emitError() {
        observer.onError(new RuntimeException(""));
    }
}
