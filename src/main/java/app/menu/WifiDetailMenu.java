/*
 * Ad menu manager for WIFI_DETAIL_DIALOG with a fixed label and a null default config path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class WifiDetailMenu extends BaseAdMenuManager {
    public WifiDetailMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "WIFI_DETAIL_DIALOG";
    }

    @Override
    public String getMenuDesc() {
        return "WiFi详情弹窗";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        // Only single-item is turned off, and the other MenuFilter options keep their defaults.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false)
                .buildFilteredMenu(orignalSet);
    }
}
