package app.speed.format;

import java.util.Locale;

/**
 * Text and gauge values for a speed in bytes per second.
 */
public final class SpeedFormatter {
    private static final long KB = 1024;
    private static final long MB = 1024 * 1024;
    /** The gauge is full at 10 MB/s. */
    private static final double FULL_SCALE_KB = 10 * 1024;

    private SpeedFormatter() {
    }

    /**
     * {value, unit} with two decimals: "512.00", "B/S"; "1.50", "KB/S"; "12.30", "MB/S".
     */
    public static String[] formatSpeed(long bytesPerSecond) {
        long speed = Math.max(0, bytesPerSecond);
        if (speed >= MB) {
            return new String[]{String.format(Locale.US, "%.2f", speed / (double) MB), "MB/S"};
        }
        if (speed >= KB) {
            return new String[]{String.format(Locale.US, "%.2f", speed / (double) KB), "KB/S"};
        }
        return new String[]{String.format(Locale.US, "%.2f", (double) speed), "B/S"};
    }

    /**
     * Gauge position from 0 to 100, on a log scale so that slow links still move the needle.
     */
    public static float toMeterValue(long bytesPerSecond) {
        double kb = Math.max(0, bytesPerSecond) / (double) KB;
        double meter = Math.log10(1 + kb) / Math.log10(1 + FULL_SCALE_KB) * 100;
        return (float) Math.min(100, meter);
    }
}
