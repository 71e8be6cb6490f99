package app.ad.base.listener;

/**
 * Download progress of an app an ad promotes; onDownloadStart comes with the first progress.
 */
public interface AdLoadCallback {
    void onDownloadStart();

    void onDownloadActive(long total, long current, String fileName, String appName);

    void onDownloadPaused(long total, long current, String fileName, String appName);

    void onDownloadFailed(long total, long current, String fileName, String appName);

    void onDownloadFinished(long total, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
