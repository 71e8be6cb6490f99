/*
 * Relays download events from the ad SDK to two receivers: an optional per-ad AdLoadCallback set
 * through setDelegate, and whatever listener GlobalDownloadListener returns at that moment. Each
 * callback checks both receivers for null and forwards to the delegate first, then to the global
 * listener. The only state is the started flag, which turns the first progress event into one
 * extra start notification sent ahead of the progress itself.
 */
package ad.download;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import app.ad.base.listener.AdLoadCallback;
import app.lib.core.manager.GlobalDownloadListener;

public class DownloadCallbackProxy implements TTAppDownloadListener {

    /**
     * Per-ad receiver; when null, only the global listener is told of events.
     */
    public AdLoadCallback delegate;

    /**
     * Set on the first onDownloadActive and never cleared, so one proxy sends at most one start
     * notification even if the download pauses and resumes.
     */
    public boolean started = false;

    /**
     * Sends onDownloadStart to both receivers; the byte counts and names it receives are not
     * passed on.
     */
    public final void onFirstActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (delegate != null) {
            delegate.onDownloadStart();
        }
        // The global listener is looked up again on each call, so setting or clearing it between
        // events takes effect at the next event.
        if (GlobalDownloadListener.getListener() != null) {
            GlobalDownloadListener.getListener().onDownloadStart();
        }
    }

    public void setDelegate(AdLoadCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Start is reported before this first progress event, so receivers see start, then active.
        if (!started) {
            started = true;
            onFirstActive(totalBytes, currBytes, fileName, appName);
        }
        if (delegate != null) {
            delegate.onDownloadActive(totalBytes, currBytes, fileName, appName);
        }
        if (GlobalDownloadListener.getListener() != null) {
            GlobalDownloadListener.getListener().onDownloadActive(totalBytes, currBytes, fileName, appName);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (delegate != null) {
            delegate.onDownloadPaused(totalBytes, currBytes, fileName, appName);
        }
        if (GlobalDownloadListener.getListener() != null) {
            GlobalDownloadListener.getListener().onDownloadPaused(totalBytes, currBytes, fileName, appName);
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (delegate != null) {
            delegate.onDownloadFailed(totalBytes, currBytes, fileName, appName);
        }
        if (GlobalDownloadListener.getListener() != null) {
            GlobalDownloadListener.getListener().onDownloadFailed(totalBytes, currBytes, fileName, appName);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (delegate != null) {
            delegate.onDownloadFinished(totalBytes, fileName, appName);
        }
        if (GlobalDownloadListener.getListener() != null) {
            GlobalDownloadListener.getListener().onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (delegate != null) {
            delegate.onInstalled(fileName, appName);
        }
        if (GlobalDownloadListener.getListener() != null) {
            GlobalDownloadListener.getListener().onInstalled(fileName, appName);
        }
    }

    /**
     * The idle state is not forwarded to either receiver.
     */
    @Override
    public void onIdle() {

    }
}
