package app.core.ad.listener;

import com.dradera.basead.result.ZlAdError;

import java.util.List;

import ad.base.entity.AdView;

/**
 * The outcome of a native (feed) ad load.
 */
public interface NativeAdListener {
    void onADLoaded(List<? extends AdView> ads);

    void onAdError(ZlAdError error);
}
