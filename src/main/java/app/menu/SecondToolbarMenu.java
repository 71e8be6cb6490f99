/*
 * Ad menu manager for KEY_MENU_SECONDTOOLBAR that builds a single-item menu with all three
 * setFilters flags true. It also offers a static red-dot test for a built menu wrap.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class SecondToolbarMenu extends BaseAdMenuManager {
    public SecondToolbarMenu(Context context) {
        super(context);
    }

    /**
     * A null wrap gives false. Otherwise the dot shows while the current item's local_is_read is
     * false and the mapping's secondary style is RedDot or the red-dot-only label. Unlike
     * ToolbarMenu.shouldShowRedDot, this test uses no time window and no repository lookup.
     */
    public static boolean isRedDotUnread(MenuWrap mainMenu) {
        if (mainMenu == null) return false;
        String style = mainMenu.getMenuMapping().getSecondaryStyle(mainMenu);
        return !mainMenu.getCurrentItem().local_is_read && ("RedDot".equals(style) || "只有红点".equals(style));
    }

    @Override
    public String getMenuKey() {
        return "KEY_MENU_SECONDTOOLBAR";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        return new MenuProvider.MenuFilter()
                .setFilters(true, true, true)
                .setSingleItem(true)
                .buildFilteredMenu(orignalSet);
    }
}
