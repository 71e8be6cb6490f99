/*
 * Carries one loaded native ad as an AdProvider: the wrapped GDT adapter and a type code, with no
 * SSP models or payload.
 */
package app.ads.gdt;

import com.ad.baselib.ssp.SspModel;
import com.ad.baselib.wssp.WsspModel;

import app.ad.base.AdPayload;
import app.ad.base.AdProvider;
import app.ad.base.NativeAdAdapter;

public class WiFiNativeAd extends AdProvider {

    public int adType;
    public GdtNativeAdAdapter gdtAd;

    @Override
    public WsspModel createWsspModel() {
        return null;
    }

    @Override
    public SspModel createSspModel() {
        return null;
    }

    @Override
    public AdPayload createPayload() {
        return null;
    }

    @Override
    public int resolveType() {
        // GdtNativeAdLoader sets this to 2 for GDT ads.
        return adType;
    }

    @Override
    public NativeAdAdapter createNativeAdapter() {
        // Null until a loader assigns gdtAd.
        return gdtAd;
    }

    @Override
    public String toString() {
        return "WiFiNativeADImpl{" +
                ", gdtBean=" + gdtAd +
                ", type=" + adType +
                '}';
    }
}
