package app.speed.sdk.config;

/**
 * Defaults of a speed test: where to download and upload when the task names no URL, how often
 * progress is reported, how long a test may run and how much is uploaded at most.
 */
public class SpeedTestSettings {
    private static final SpeedTestSettings DEFAULT = new SpeedTestSettings();

    public String downloadUrl;
    public String uploadUrl;
    public long sampleIntervalMillis = 500;
    public long timeoutMillis = 15000;
    public int maxUploadBytes = 4 * 1024 * 1024;

    public static SpeedTestSettings getDefault() {
        return DEFAULT;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
