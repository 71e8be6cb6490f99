package app.analytics;

import java.util.Date;

import app.util2.Logger;
import okhttp3.Response;

/**
 * Watches API responses and web page status codes in the debug log; with clockCheckEnabled it
 * also logs how far the device clock is from the server's Date header.
 */
public final class ApiResponseMonitor {

    private static final String TAG = "ApiResponseMonitor";

    public static boolean clockCheckEnabled;

    private ApiResponseMonitor() {
    }

    public static void onEventResponse(Response response) {
        if (response == null) {
            return;
        }
        if (!response.isSuccessful()) {
            Logger.warn(TAG, "HTTP " + response.code() + " " + response.request().url());
        }
        if (clockCheckEnabled) {
            Date serverDate = response.headers().getDate("Date");
            if (serverDate != null) {
                long skewSeconds = (System.currentTimeMillis() - serverDate.getTime()) / 1000;
                Logger.debug(TAG, "clock skew: " + skewSeconds + "s");
            }
        }
    }

    public static void reportHttpCode(int code) {
        Logger.debug(TAG, "page status: " + code);
    }
}
