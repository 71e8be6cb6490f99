package app.wifi.core.startup;

/**
 * Marks that the deferred start-up work of the home screen (run on its first window focus) has
 * begun; later focus changes do not start it again.
 */
public class StartupManager {
    public static StartupManager instance;
    public boolean started;

    public static synchronized StartupManager getInstance() {
        if (instance == null) {
            instance = new StartupManager();
        }
        return instance;
    }

    public void start() {
        started = true;
    }
}
