/*
 * Menu manager for the local notification bar while WiFi is connected. Models are filtered with a
 * max count of 3, all three filters on and multiple items allowed, and no default config is used.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

public class WifiConnectedLocalNotifMenu extends BaseAdMenuManager {

    public WifiConnectedLocalNotifMenu(Context cxt) {
        super(cxt);
    }

    @Override
    public String getMenuKey() {
        return "NOTIFICATION_WIFI";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        // Same chain as NotificationNotWifiMenu; the two classes differ only in key and
        // description.
        return new MenuProvider.MenuFilter()
                .setMaxCount(3)
                .setFilters(true, true, true)
                .setSingleItem(false)
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuDesc() {
        return "WiFi连接下本地通知栏";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;//不配置默认数据
    }
}
