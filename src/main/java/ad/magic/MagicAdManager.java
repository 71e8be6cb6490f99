package ad.magic;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The "magic task" float of the main screen and its stop from the Wi-Fi tab. The task content
 * comes from a task SDK that is not in the build, so show only keeps the container it is given
 * and stop empties and forgets it.
 */
public class MagicAdManager {
    private static MagicAdManager instance;

    private ViewGroup container;

    public static synchronized MagicAdManager getInstance() {
        if (instance == null) {
            instance = new MagicAdManager();
        }
        return instance;
    }

    /**
     * Takes the float's container, the interval in hours between two shows, the app id, channel
     * and app version the task SDK is set up with.
     */
    public void show(Activity activity, ViewGroup container, int intervalHours, String appId, String channel,
                     String version) {
        this.container = container;
    }

    public void stop() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
