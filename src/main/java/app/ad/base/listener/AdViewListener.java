package app.ad.base.listener;

import ad.base.entity.AdView;

/**
 * Events of one native ad view.
 */
public interface AdViewListener {
    void onAdLoaded(AdView ad);

    void onAdShow(AdView ad);

    void onAdExposure(AdView ad);

    void onAdClick(AdView ad);

    void onAdRequest(AdView ad);

    void onAdClose(AdView ad);

    void onAdRenderSuccess(AdView ad);

    void onAdRenderFail(AdView ad);
}
