/*
 * Menu manager for the local notification-bar ad. It filters raw models with all three filter
 * flags off and multiple items allowed, sets no default config, and identifies itself by a fixed
 * key and description.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

public class NotificationBarAdMenu extends BaseAdMenuManager {

    public NotificationBarAdMenu(Context cxt) {
        super(cxt);
    }

    @Override
    public String getMenuKey() {
        return "NOTIFICATION_BAR_AD_MENU";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        // No setMaxCount call is made here, while both local notification menus pass 3.
        return new MenuProvider.MenuFilter()
                .setFilters(false, false, false)
                .setSingleItem(false)
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuDesc() {
        return "本地通知栏广告菜单";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;//不配置默认数据
    }
}
