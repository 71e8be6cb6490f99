/*
 * Ad strategy for the fixed slot 8 that always uses the ratio-based load, whatever the network, so
 * its logs always carry the WiFi label and a ratio line.
 */
package app.ad.load;

import app.util3.RvRuleConfig;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;

import io.reactivex.ObservableEmitter;

public class SplashStrategy extends BaseAdStrategy {

    @Override
    public int getPosition() {
        return 8;
    }

    @Override
    public boolean canShow() {
        if (AdCache.isBannerShown(getPosition())) {
            return false;
        } else {
            if (AdCache.getSource(getPosition()) == null) {
                return true;
            } else {
                if (AdCache.isFeedAdvShown(getPosition())) {
                    return true;
                }  else {
                    return false;
                }
            }
        }
    }

    @Override
    public boolean hasCachedAd() {
        return AdCache.getSource(getPosition()) != null;
    }

    @Override
    public void load(ObservableEmitter<? super AdProvider> emitter) {
        // Reads the config flag directly rather than through isAdDisabled, so an exception from
        // RvRuleConfig propagates out of load here. When ads are off, the emitter gets no signal.
        if (RvRuleConfig.getInstance().isAdsOff()) {
            return;
        }
        loadSignAd(getPosition(), emitter);
    }
}
