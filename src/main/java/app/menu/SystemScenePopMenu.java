/*
 * Ad menu manager for SystemScenepop that builds with every MenuFilter default and keeps the base
 * default config path and label. It adds a lookup from system popup type to display name.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class SystemScenePopMenu extends BaseAdMenuManager {
    public SystemScenePopMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "SystemScenepop";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        return new MenuProvider.MenuFilter().buildFilteredMenu(orignalSet);
    }

    /**
     * Types 1 to 4 map to the WiFi-connection, battery, install and timed popup names. Any other
     * type, such as 0 or 5, falls through the switch and returns the empty string.
     */
    public static String getSystemPopName(int type) {
        String name = "";
        switch (type) {
            case 1:
                name = "WiFi连接监测弹窗";
                break;
            case 2:
                name = "电量监测弹窗";
                break;
            case 3:
                name = "安装检测弹窗";
                break;
            case 4:
                name = "定时弹窗";
                break;
        }
        return name;
    }
}
