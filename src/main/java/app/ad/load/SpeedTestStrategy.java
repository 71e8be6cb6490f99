/*
 * Ad strategy for the fixed slot 3. On WiFi it uses the ratio-based load, otherwise the plain one,
 * and its checks read slot 3 in AdCache.
 */
package app.ad.load;

import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.ad.cache.AdCache;
import app.ad.base.AdProvider;

import io.reactivex.ObservableEmitter;

public class SpeedTestStrategy extends BaseAdStrategy {

    @Override
    public int getPosition() {
        return 3;
    }

    @Override
    public boolean canShow()  {
        // Returns false during an in-flight load for slot 3. Otherwise it returns true if the
        // cache is empty or the cached ad's feed flag is set.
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
