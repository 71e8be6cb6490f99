package app.lib.core.manager;

import app.ad.base.listener.AdLoadCallback;

/**
 * The app-wide listener of ad app downloads, told of every download besides the ad's own one.
 */
public class GlobalDownloadListener {

    private static AdLoadCallback listener;

    public static AdLoadCallback getListener() {
        return listener;
    }

    public static void setListener(AdLoadCallback listener) {
        GlobalDownloadListener.listener = listener;
    }
}
