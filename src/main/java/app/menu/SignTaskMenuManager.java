/*
 * Menu manager with key SIGN_TASK that inherits the ad-menu handling but builds its menu through a
 * MenuProvider filter.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

public class SignTaskMenuManager extends BaseAdMenuManager {
    public SignTaskMenuManager(Context context) {
        super(context);
    }

    /**
     * Replaces the base override entirely, so SSP titles are not cached in AdCache here.
     */
    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> sets) {
        return new MenuProvider.MenuFilter().setSingleItem(false).setCountUnread(false).setFilters(true, true, true).buildFilteredMenu(sets);
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public String getMenuKey() {
        return "SIGN_TASK";
    }
}
