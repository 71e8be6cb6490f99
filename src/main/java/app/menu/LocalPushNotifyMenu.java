/*
 * Ad menu manager for LocalPushNotify with a fixed label and a null default config path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class LocalPushNotifyMenu extends BaseAdMenuManager {
    public LocalPushNotifyMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "LocalPushNotify";
    }

    @Override
    public String getMenuDesc() {
        return "本地推送";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // Passes false for all three setFilters flags, unlike FunctionMenu or WakeSplashMenu,
        // which pass true, and turns single-item off.
        return new MenuProvider.MenuFilter()
                .setFilters(false, false, false)
                .setSingleItem(false)
                .buildFilteredMenu(orignalSet);
    }
}
