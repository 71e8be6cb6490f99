/*
 * Ad strategy for the fixed slot 12, which getPageName does not list, so its log lines carry an
 * empty page name. Apart from that it loads like the other slots, splitting on WiFi.
 */
package app.ad.load;

import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;

import io.reactivex.ObservableEmitter;

public class GatedAdStrategy extends BaseAdStrategy {

    @Override
    public int getPosition() {
        return 12;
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
        // When ads are off this returns before either load helper runs, and the emitter receives
        // no signal.
        if (!isAdEnabled()) {
            return;
        }
        if (NetWorkUtil.getInstance().isWifiConnected()) {
            loadSignAd(getPosition(), emitter);
        } else {
            loadAd(getPosition(), emitter);
        }
    }
}
