/*
 * Ad strategy for the fixed slot 10. Connected WiFi selects the ratio-based load and any other
 * state selects the plain load, with cache checks on slot 10.
 */
package app.ad.load;

import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;

import io.reactivex.ObservableEmitter;

/**
 * wifi管家广告
 */
public class WifiManagerStrategy extends BaseAdStrategy {

    @Override
    public int getPosition() {
        return 10;
    }

    @Override
    public boolean canShow() {
        // False while slot 10 is loading. Otherwise true only if no ad is cached or the cached
        // ad's feed flag is set.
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
        if (NetWorkUtil.getInstance().isWifiConnected()) {
            loadSignAd(getPosition(), emitter);
        } else {
            loadAd(getPosition(), emitter);
        }
    }
}
