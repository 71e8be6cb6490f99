/*
 * Ad menu manager for the APPLETS_WEB_CLOSE_POP key, with a fixed label and a null default config
 * path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class AppletsWebCloseMenu extends BaseAdMenuManager {

    public AppletsWebCloseMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "APPLETS_WEB_CLOSE_POP";
    }

    @Override
    public String getMenuDesc() {
        return "小程序Web返回弹窗";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // Single-item, unread counting and group separators are switched off, and every other
        // MenuFilter option stays at its default.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false)
                .setCountUnread(false)
                .setGroupSeparator(false)
                .buildFilteredMenu(orignalSet);
    }
}
