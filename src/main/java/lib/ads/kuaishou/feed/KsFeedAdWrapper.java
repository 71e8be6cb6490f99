package lib.ads.kuaishou.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdBean;
import com.kwad.sdk.api.KsFeedAd;

import ad.base.entity.AdView;
import ad.core.bind.AdViewBinder;
import app.ad.base.listener.AdViewListener;

/**
 * A Kuaishou express feed ad, which the SDK draws in its own view.
 */
public class KsFeedAdWrapper extends AdView {

    private final KsFeedAd feedAd;

    private AdViewListener listener;

    private View feedView;

    public KsFeedAdWrapper(KsFeedAd feedAd, String codeId) {
        super(AdPlatform.kuaishou, codeId);
        this.feedAd = feedAd;
    }

    @Override
    public ZlAdBean getAdBean() {
        return null;
    }

    @Override
    public AdViewListener getAdViewListener() {
        return listener;
    }

    @Override
    public View getExpressView(Context context) {
        if (feedView == null && context != null) {
            feedView = feedAd.getFeedView(context);
        }
        return feedView;
    }

    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public boolean isAdValid() {
        return true;
    }

    @Override
    public boolean isExpressViewShown() {
        return feedView != null && feedView.isShown();
    }

    @Override
    public void recordImpression(View view) {
    }

    @Override
    public void bindAdView(ViewGroup container, View clickView, AdViewBinder binder, AdViewListener adListener) {
        this.listener = adListener;
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClick(KsFeedAdWrapper.this);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow(KsFeedAdWrapper.this);
                    listener.onAdExposure(KsFeedAdWrapper.this);
                }
            }

            @Override
            public void onDislikeClicked() {
                if (dislikeListener != null) {
                    dislikeListener.onDislikeItemClick(null);
                }
                if (listener != null) {
                    listener.onAdClose(KsFeedAdWrapper.this);
                }
            }
        });
    }

    @Override
    public void release() {
        feedView = null;
    }
}
