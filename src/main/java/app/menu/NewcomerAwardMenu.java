/*
 * Ad menu manager for NewcomerAwardPop with a null default config path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class NewcomerAwardMenu extends BaseAdMenuManager {
    public NewcomerAwardMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "NewcomerAwardPop";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // Only setMaxCount(0) is applied. Single-item, unread counting and setFilters keep
        // MenuFilter defaults.
        return new MenuProvider.MenuFilter()
                .setMaxCount(0)
                .buildFilteredMenu(orignalSet);
    }
}
