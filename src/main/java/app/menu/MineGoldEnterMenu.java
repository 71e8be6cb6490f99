/*
 * Ad menu manager for MINE_GOLD_ENTER with a null default config path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class MineGoldEnterMenu extends BaseAdMenuManager {
    public MineGoldEnterMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "MINE_GOLD_ENTER";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // Single-item and unread counting are off and all three setFilters flags are true. Unlike
        // FunctionMenu, which uses the same filters, no unread total is collected.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false)
                .setCountUnread(false)
                .setFilters(true, true, true)
                .buildFilteredMenu(orignalSet);
    }
}
