/*
 * Wraps a RewardVideoAdListener and passes each of its four events (error, loaded, show, cached)
 * on to it, dropping the event when no listener is held. The wrapped listener is a public field,
 * so it can be swapped or cleared at any time, and later events follow its current value.
 */
package app.ad.callback;

import com.dradera.basead.result.ZlAdError;

import app.core.ad.listener.reward.RewardVideoAdListener;
import app.ad.base.entity.AdRewardBase;

public class MenuAdListenerWrapper implements RewardVideoAdListener {
    /**
     * May be null, including when null is passed to the constructor; every forwarding method
     * checks it first.
     */
    public RewardVideoAdListener wrappedListener;

    public MenuAdListenerWrapper(RewardVideoAdListener listener) {
        wrappedListener = listener;
    }

    @Override
    public void onAdError(ZlAdError adError) {
        if (wrappedListener != null) {
            wrappedListener.onAdError(adError);
        }
    }

    @Override
    public void onAdLoaded(AdRewardBase adRewardBase) {
        if (wrappedListener != null) {
            wrappedListener.onAdLoaded(adRewardBase);
        }
    }

    @Override
    public void onAdShow(AdRewardBase adRewardBase) {
        if (wrappedListener != null) {
            wrappedListener.onAdShow(adRewardBase);
        }
    }

    @Override
    public void onAdCached(AdRewardBase adRewardBase) {
        if (wrappedListener != null) {
            wrappedListener.onAdCached(adRewardBase);
        }
    }
}
