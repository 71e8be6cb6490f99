/*
 * Ad strategy for slot 0 when WiFi is connected and slot 100 otherwise. It loads through the
 * ratio-based path on WiFi and the plain path off it.
 */
package app.ad.load;

import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;

import io.reactivex.ObservableEmitter;

public class ConnectPageStrategy extends BaseAdStrategy {

    @Override
    public int getPosition() {
        return NetWorkUtil.getInstance().isWifiConnected() ? 0 : 100;
    }

    @Override
    public boolean canShow() {
        // A load in flight blocks showing. Otherwise showing is allowed if nothing is cached or
        // the cached ad's feed flag is set; for example, a cached ad with the feed flag false
        // gives false.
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
