package app.wifi.core.settings.local;

/**
 * Settings of the current session, read again each time the home screen resumes. The tree keeps
 * none yet, so a loaded instance is empty.
 */
public class LocalSettings {

    public static LocalSettings load() {
        return new LocalSettings();
    }
}
