package app.ad.base.entity;

import android.app.Activity;

import com.dradera.basead.AdPlatform;

import app.ad.base.event.AdEventBase;
import app.ad.base.listener.AdLoadCallback;
import app.ad.base.listener.reward.RewardVideoListener;

/**
 * A loaded reward video. The page sets a RewardVideoListener and calls show; the listener hears
 * show, click, reward and close.
 */
public abstract class AdRewardBase extends AdEventBase {

    protected RewardVideoListener rewardListener;

    protected AdLoadCallback downloadListener;

    public AdRewardBase(AdPlatform platform, String codeBit) {
        super(platform, codeBit);
    }

    public void setRewardVideoListener(RewardVideoListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public RewardVideoListener getRewardVideoListener() {
        return rewardListener;
    }

    /**
     * Listens to the download of the app the ad promotes.
     */
    public void setDownloadListener(AdLoadCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    public abstract void show(Activity activity);
}
