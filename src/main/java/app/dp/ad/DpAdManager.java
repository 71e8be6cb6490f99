package app.dp.ad;

import android.content.Context;

import app.util2.Logger;

/**
 * Start-up of the short-video content SDK used by the short-video tab. The SDK's stand-in needs
 * no set-up, so init only records that the tab's feed may be created.
 */
public class DpAdManager {

    public static volatile DpAdManager instance;

    public boolean initialized;

    public static DpAdManager getInstance() {
        if (instance == null) {
            synchronized (DpAdManager.class) {
                if (instance == null) {
                    instance = new DpAdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        initialized = true;
        Logger.log("DpAdManager", "content SDK ready");
    }
}
