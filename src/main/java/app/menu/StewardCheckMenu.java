/*
 * Ad menu manager for STEWARD_CHECK_BUTTON that supplies its key, label and a null default config
 * path, and keeps the base class's buildMenuSet.
 */
package app.menu;

import android.content.Context;

public class StewardCheckMenu extends BaseAdMenuManager {
    public StewardCheckMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "STEWARD_CHECK_BUTTON";
    }

    @Override
    public String getMenuDesc() {
        return "WiFi管家跳转按钮菜单";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }
}
