/*
 * Menu for the "WIFI_MANAGER" key, with no default config, that keeps only entries whose
 * local_item_type is 0.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

public class WifiManagerMenu extends BaseAdMenuManager {
    public WifiManagerMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "WIFI_MANAGER";
    }


    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    /**
     * Copies matching entries from the base result into a new list in their original order; for
     * example, types 0, 2, 0 leave the two 0 entries.
     */
    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> ads) {
        ArrayList<NewMenuModel> newMenuModels = super.buildMenuSet(ads);
        ArrayList<NewMenuModel> menuModels = new ArrayList<NewMenuModel>();
        for (NewMenuModel model : newMenuModels) {
            if (model.local_item_type == 0) {
                menuModels.add(model);
            }
        }
        return menuModels;
    }
}
