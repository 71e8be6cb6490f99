/*
 * Ad menu manager for the Linkrewardsguidepop key with a null default config path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class LinkRewardsGuideMenu extends BaseAdMenuManager {
    public LinkRewardsGuideMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "Linkrewardsguidepop";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // Single-item and unread counting are switched off, while group separators and setFilters
        // keep MenuFilter defaults.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false)
                .setCountUnread(false)
                .buildFilteredMenu(orignalSet);
    }
}
