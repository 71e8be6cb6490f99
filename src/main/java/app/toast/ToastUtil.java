/*
 * Shows a toast on the application instance only when InputValidator accepts the text, with
 * showToast as the short-duration shortcut.
 */
package app.toast;

import android.widget.Toast;

import com.quamenia.wifipartner.App;

public class ToastUtil {
    public static void showToast(String text) {
        // Passing false selects Toast.LENGTH_SHORT.
        showToastIfAllowed(text, false);
    }

    // Shows the toast only if the text passes InputValidator; errors are ignored.
    public static void showToastIfAllowed(String text, boolean longDuration) {
        if (!InputValidator.isValid(text)) {
            return;
        }
        try {
            int duration = longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast.makeText(App.getInstance(), text, duration).show();
        } catch (Exception ignored) {
        }
    }
}
