/*
 * Reports a signal enhancement result to a SignalListener without measuring anything. run marks
 * the task done at once, posts onSignalStart to the main looper, then schedules onSignalUpdate 50
 * ms later with progress equal to max.
 */
package app.wifi.portal.task;

import android.os.Handler;
import android.os.Looper;

import app.wifi.manager2.WiFiController;

import com.quamenia.wifipartner.extra.WiFiSignalEnhanceInfo;

public class SignalEnhanceTask extends WiFiTask<WiFiSignalEnhanceInfo> {
    public WiFiController.SignalListener callback;

    public double factor = 0;
    public WiFiSignalEnhanceInfo info;

    public SignalEnhanceTask(String ssid, String bssid, double factor, WiFiSignalEnhanceInfo info) {
        super(ssid, bssid);
        this.factor = factor;
        this.info = info;
    }

    public final void scheduleUpdate(int progress, int max) {
        // The update is skipped if the task is cancelled during the 50 ms delay; callback is not
        // null-checked here, so it must be set first, as run ensures.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) return;

                callback.onSignalUpdate(ssid, bssid, factor, progress, max);
            }
        }, 50);
    }

    public void setCallback(WiFiController.SignalListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Both values come from the same field, truncated toward zero; for example 12.7 gives
        // progress 12 of max 12, a full bar.
        int max = (int) info.mSignalEnhance;
        int progress = (int) info.mSignalEnhance;

        markDone();
        if (null != callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSignalStart(ssid, bssid);
                }
            });
            scheduleUpdate(progress, max);
        }
    }

    public static WiFiController.SignalListener getCallback(final SignalEnhanceTask signalEnhanceTask) {
        return signalEnhanceTask.callback;
    }

    public static double getFactor(final SignalEnhanceTask signalEnhanceTask) {
        return signalEnhanceTask.factor;
    }
}
