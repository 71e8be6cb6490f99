package app.toast;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks on user input and on texts about to be shown.
 */
public final class InputValidator {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private InputValidator() {
    }

    /**
     * True for a non-empty text.
     */
    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * True for an 11-digit mobile number starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
