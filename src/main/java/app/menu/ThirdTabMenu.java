/*
 * Ad menu manager for ThirdTab with a fixed label and a null default config path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class ThirdTabMenu extends BaseAdMenuManager {
    public ThirdTabMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "ThirdTab";
    }

    @Override
    public String getMenuDesc() {
        return "第三Tab菜单";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // Single-item and unread counting are on while all three setFilters flags are off. Unlike
        // FunctionMenu, no totalUnread override collects the count.
        return new MenuProvider.MenuFilter()
                .setSingleItem(true)
                .setCountUnread(true)
                .setFilters(false, false, false)
                .buildFilteredMenu(orignalSet);
    }
}
