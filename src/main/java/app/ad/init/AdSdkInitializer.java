/*
 * Base for ad SDK setup: the constructor probes for the class behind hasRePlugin. initSdk and
 * notifySdkReady forward to the subclass hooks only when that probe succeeded, and otherwise
 * return without effect. onAppCreate is an empty hook for subclasses.
 */
package app.ad.init;

import android.app.Application;

public abstract class AdSdkInitializer {
    public boolean hasRePlugin = false;
    public boolean initialized = false;

    public abstract void doInit(Application application);

    public abstract void doSdkReady();

    public AdSdkInitializer() {
        try {
            Class.forName("com.qihoo360.replugin.RePlugin");
            hasRePlugin = true;
        } catch (ClassNotFoundException e) {
            hasRePlugin = false;
        }
        initialized = true;
    }

    public void initSdk(Application application) {
        if (!hasRePlugin) {
            return;
        }
        doInit(application);
    }

    /**
     * Runs in Application.onCreate, in every process; subclasses register the ad platforms here.
     */
    public void onAppCreate() {
    }

    public void notifySdkReady() {
        if (!hasRePlugin) {
            return;
        }
        doSdkReady();
    }
}
