/*
 * Ad menu manager for WEB_NATIVEAD. Unlike the other menus here, which return null or an empty
 * string, it names a default config path, menu/web_natived_menu.json.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class WebNativeAdMenu extends BaseAdMenuManager {
    public WebNativeAdMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "WEB_NATIVEAD";
    }

    @Override
    public String getMenuDesc() {
        return "Web自渲染弹窗";
    }

    @Override
    public String getDefaultConfigPath() {
        return "menu/web_natived_menu.json";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // All three setFilters flags are true and single-item is off, and the other options keep
        // MenuFilter defaults.
        return new MenuProvider.MenuFilter()
                .setFilters(true, true, true)
                .setSingleItem(false)
                .buildFilteredMenu(orignalSet);
    }
}
