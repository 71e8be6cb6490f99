package app.ad.base.model;

import android.app.Activity;

import com.dradera.basead.AdPlatform;
import com.dradera.basead.result.ZlAdError;

import app.ad.base.event.AdEventBase;
import app.ad.base.listener.AdLoadCallback;

/**
 * A loaded full-screen video or interstitial that the SDK shows by itself. The page sets a
 * Listener (show, click, close, video complete) and calls show.
 */
public abstract class AdEventInfo extends AdEventBase {

    protected Listener listener;

    protected AdLoadCallback downloadListener;

    private boolean shown;

    public AdEventInfo(AdPlatform platform, String codeBit) {
        super(platform, codeBit);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public void setDownloadListener(AdLoadCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    public boolean isShown() {
        return shown;
    }

    public void markShown() {
        shown = true;
    }

    /**
     * Shows the ad over activity; scene is a platform scene name or null.
     */
    public abstract void show(Activity activity, String scene);

    /**
     * Events of a shown full-screen ad.
     */
    public interface Listener {
        void onAdLoaded(AdEventInfo ad);

        void onAdFailed(ZlAdError error);

        void onAdShown(AdEventInfo ad);

        void onAdClicked(AdEventInfo ad);

        void onAdClosed(AdEventInfo ad);

        void onAdSkipped(AdEventInfo ad);

        void onVideoComplete(AdEventInfo ad);

        void onRewardVerify(AdEventInfo ad);
    }
}
