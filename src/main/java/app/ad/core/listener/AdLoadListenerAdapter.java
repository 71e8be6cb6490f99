package app.ad.core.listener;

import com.dradera.basead.result.ZlAdError;

import java.util.List;

import ad.base.entity.AdView;
import app.core.ad.listener.NativeAdListener;

/**
 * Forwards a native ad load's outcome to another listener; subclasses add to it.
 */
public class AdLoadListenerAdapter implements NativeAdListener {

    private final NativeAdListener delegate;

    public AdLoadListenerAdapter(NativeAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onADLoaded(List<? extends AdView> ads) {
        delegate.onADLoaded(ads);
    }

    @Override
    public void onAdError(ZlAdError error) {
        delegate.onAdError(error);
    }
}
