/*
 * Ad menu manager for ViewPskConfig with a fixed label and a null default config path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class PasswordViewMenu extends BaseAdMenuManager {
    public PasswordViewMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "ViewPskConfig";
    }

    @Override
    public String getMenuDesc() {
        return "密码查看";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {

        // Only single-item is turned off, and every other MenuFilter option keeps its default.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false)
                .buildFilteredMenu(orignalSet);
    }
}
