/*
 * Menu manager for the local notification bar when not on WiFi. It filters models with a max count
 * of 3, all three filters on and multiple items allowed. Its settings match
 * WifiConnectedLocalNotifMenu and differ only in key and description.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

public class NotificationNotWifiMenu extends BaseAdMenuManager {

    public NotificationNotWifiMenu(Context cxt) {
        super(cxt);
    }

    @Override
    public String getMenuKey() {
        return "NOTIFICATION_NOT_WIFI";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        // Keep this chain in step with WifiConnectedLocalNotifMenu if both network states should
        // show menus under the same rules.
        return new MenuProvider.MenuFilter()
                .setMaxCount(3)
                .setFilters(true, true, true)
                .setSingleItem(false)
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuDesc() {
        return "非WiFi本地通知栏";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;//不配置默认数据
    }
}
