/*
 * Menu for the "WIFI_CONN_BOTTOM" key with a bundled default config; building the set is left
 * entirely to the base class.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

public class WifiBottomMenu extends BaseAdMenuManager {
    public WifiBottomMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "WIFI_CONN_BOTTOM";
    }


    @Override
    public String getDefaultConfigPath() {
        return "menu/wifi_bottom_menu.json";
    }
    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> ads) {
        return super.buildMenuSet(ads);

    }
}
