package g.x.a.shortcut;

import app.util3.PrefsHelper;

/**
 * Remembers that the app was opened from one of its home-screen shortcuts, which shows the
 * shortcut permission works (SETTING / HAS_OPEN_SHORTCUT, read by PermissionHelper.checkShortcut).
 */
public class ShortcutSettings {

    public static volatile ShortcutSettings instance;

    public static ShortcutSettings getInstance() {
        if (instance == null) {
            synchronized (ShortcutSettings.class) {
                if (instance == null) {
                    instance = new ShortcutSettings();
                }
            }
        }
        return instance;
    }

    public void markShortcutOpened() {
        PrefsHelper.getInstance().putPref("SETTING", "HAS_OPEN_SHORTCUT", true);
    }
}
