/*
 * Ad menu manager for WAKE_SPLASH with a fixed label and a null default config path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class WakeSplashMenu extends BaseAdMenuManager {
    public WakeSplashMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "WAKE_SPLASH";
    }

    @Override
    public String getMenuDesc() {
        return "唤醒闪屏";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // All three setFilters flags are true and single-item is off, while unread counting and
        // other options keep MenuFilter defaults.
        return new MenuProvider.MenuFilter()
                .setFilters(true, true, true)
                .setSingleItem(false)
                .buildFilteredMenu(orignalSet);
    }
}
