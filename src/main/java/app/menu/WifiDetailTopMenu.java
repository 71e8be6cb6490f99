/*
 * Menu manager for the top area of the WiFi detail page. It filters models with multiple items
 * allowed, leaves the other MenuFilter settings as constructed, and uses no local default config.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

/**
 * WiFi详情顶部菜单
 */
public class WifiDetailTopMenu extends BaseAdMenuManager {

    public WifiDetailTopMenu(Context cxt) {
        super(cxt);
    }

    @Override
    public String getMenuKey() {
        return "WIFI_DETAIL_TOP";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        // Filter flags and unread counting are not set here, while the news channel menu sets both
        // explicitly.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false) //支持多个菜单
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuDesc() {
        return "WiFi详情顶部";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;//不配置本地默认数据
    }
}
