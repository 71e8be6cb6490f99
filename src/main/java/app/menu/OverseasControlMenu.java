/*
 * Menu manager for overseas feature control. It turns on single-item filtering, leaves every other
 * MenuFilter setting as constructed, and has no local default config.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

/**
 * 域外功能控制菜单
 */
public class OverseasControlMenu extends BaseAdMenuManager {


    public OverseasControlMenu(Context ctx) {
        super(ctx);
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        return new MenuProvider.MenuFilter()
                .setSingleItem(true)
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuKey() {
        // The key is RegisterBroadcastMenu rather than a string built from the class name, so
        // renaming the class leaves the key unchanged.
        return "RegisterBroadcastMenu";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public String getMenuDesc() {
        return "域外功能控制菜单";
    }
}
