/*
 * Exposes one GDT unified native ad through the NativeAdAdapter interface by forwarding each
 * getter to the wrapped NativeUnifiedADData.
 */
package app.ads.gdt;

import android.view.View;

import app.ad.base.NativeAdAdapter;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class GdtNativeAdAdapter extends NativeAdAdapter {

    public NativeUnifiedADData nativeAd;

    public GdtNativeAdAdapter(NativeUnifiedADData nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public int fetchNativeInt() {
        // Returns the SDK's app status value for this ad.
        return nativeAd.getAppStatus();
    }

    @Override
    public String fetchNativeTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String fetchNativeDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public String fetchNativeIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String fetchNativeImageUrl() {
        return nativeAd.getImgUrl();
    }

    @Override
    public boolean fetchNativeClickable() {
        // Clickable here means the ad is an app ad, as reported by isAppAd.
        return nativeAd.isAppAd();
    }

    @Override
    public void doAttachView(View ad) {
    }

    @Override
    public void doDetachView(View ad) {
        // Detaching reports a video exposure for the view to the SDK; attaching does nothing.
        nativeAd.onVideoADExposured(ad);
    }

}
