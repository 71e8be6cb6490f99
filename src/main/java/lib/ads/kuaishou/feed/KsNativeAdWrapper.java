package lib.ads.kuaishou.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdBean;
import com.dradera.zlks.bean.KsNativeAdBean;
import com.kwad.sdk.api.KsNativeAd;

import java.util.Collections;

import ad.base.entity.AdView;
import ad.core.bind.AdViewBinder;
import app.ad.base.listener.AdViewListener;

/**
 * A Kuaishou native ad, drawn by the app from its data; the SDK watches the app's view for show
 * and click.
 */
public class KsNativeAdWrapper extends AdView {

    private final KsNativeAd nativeAd;

    private final ZlAdBean adBean;

    private AdViewListener listener;

    public KsNativeAdWrapper(KsNativeAd nativeAd, String codeId) {
        super(AdPlatform.kuaishou, codeId);
        this.nativeAd = nativeAd;
        this.adBean = new KsNativeAdBean(nativeAd);
    }

    @Override
    public ZlAdBean getAdBean() {
        return adBean;
    }

    @Override
    public AdViewListener getAdViewListener() {
        return listener;
    }

    @Override
    public View getExpressView(Context context) {
        return null;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isAdValid() {
        return true;
    }

    @Override
    public boolean isExpressViewShown() {
        return false;
    }

    @Override
    public void recordImpression(View view) {
    }

    @Override
    public void bindAdView(ViewGroup container, View clickView, AdViewBinder binder, AdViewListener adListener) {
        this.listener = adListener;
        nativeAd.registerViewForInteraction(container, Collections.singletonList(clickView),
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        if (listener != null) {
                            listener.onAdClick(KsNativeAdWrapper.this);
                        }
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        if (listener != null) {
                            listener.onAdShow(KsNativeAdWrapper.this);
                            listener.onAdExposure(KsNativeAdWrapper.this);
                        }
                    }
                });
    }

    @Override
    public void release() {
    }
}
