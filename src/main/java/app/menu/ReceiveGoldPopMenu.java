/*
 * Menu manager for the gold-coin claim pop-up. Models pass a MenuFilter with multiple items
 * allowed, unread counting off and all three filters on. It sets no local default config and does
 * not override getMenuDesc, unlike most of the menus here.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

/**
 * 领取金币弹窗菜单
 */
public class ReceiveGoldPopMenu extends BaseAdMenuManager {

    public ReceiveGoldPopMenu(Context cxt) {
        super(cxt);
    }

    @Override
    public String getMenuKey() {
        return "RECEIVE_GOLD_POP";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        return new MenuProvider.MenuFilter()
                .setSingleItem(false) //支持多个菜单
                .setCountUnread(false)
                .setFilters(true, true, true)
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getDefaultConfigPath() {
        return null;//不配置本地默认数据
    }
}
