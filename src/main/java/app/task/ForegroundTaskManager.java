package app.task;

import app.wifi.manager.GoldRewardManager;

/**
 * Keeps whether the app is in the foreground and when that last changed; App's activity
 * callbacks drive it. The coin clock (GoldRewardManager) runs only while the app is in front.
 */
public class ForegroundTaskManager {
    public static ForegroundTaskManager instance;
    public boolean foreground;
    public long changedAt;

    public static synchronized ForegroundTaskManager getInstance() {
        if (instance == null) {
            instance = new ForegroundTaskManager();
        }
        return instance;
    }

    public void onForeground() {
        foreground = true;
        changedAt = System.currentTimeMillis();
        GoldRewardManager.getInstance().onStart();
    }

    public void onBackground() {
        foreground = false;
        changedAt = System.currentTimeMillis();
        GoldRewardManager.getInstance().onStop();
    }
}
