package app.sdk.util.common;

/**
 * Number parsing with a fallback.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * The int value of text, or defaultValue when it is null or not a number.
     */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
