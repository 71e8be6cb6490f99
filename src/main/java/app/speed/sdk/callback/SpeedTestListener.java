package app.speed.sdk.callback;

/**
 * Progress of a SpeedTestTask, on the main thread. Speeds are in bytes per second; -1 means the
 * phase could not be measured.
 */
public interface SpeedTestListener {
    void onStart();

    void onProgress(long download, long upload);

    void onDownloadFinish(long download, long upload);

    void onUploadFinish(long upload);

    void onFinish(long download, long upload);
}
