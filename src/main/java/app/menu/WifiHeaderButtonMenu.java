/*
 * Menu manager for the main button at the top of the connect page. Models pass a MenuFilter set to
 * a single item with unread counting off, and no local default config is used.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

/**
 * 连接页头部主按钮
 */
public class WifiHeaderButtonMenu extends BaseAdMenuManager {

    public WifiHeaderButtonMenu(Context cxt) {
        super(cxt);
    }

    @Override
    public String getMenuKey() {
        return "WIFI_HEADER_BUTTON";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        // Single-item mode is on here, as in OverseasControlMenu, while WifiHeaderFuncMenu allows
        // multiple items.
        return new MenuProvider.MenuFilter()
                .setSingleItem(true)
                .setCountUnread(false) //不统计未读取的菜单数量
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuDesc() {
        return "连接页头部主按钮";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;//不配置默认数据
    }
}
