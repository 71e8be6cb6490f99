/*
 * Ad strategy for the fixed slot 6, choosing the ratio-based load on WiFi and the plain load
 * otherwise. canShow and hasCachedAd read that slot's AdCache entries.
 */
package app.ad.load;

import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;

import io.reactivex.ObservableEmitter;

public class FunPageStrategy extends BaseAdStrategy {

    @Override
    public int getPosition() {
        return 6;
    }

    @Override
    public boolean canShow() {
        // False while a load for slot 6 is in flight. True when no ad is cached, or when the
        // cached one has its feed flag set.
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
