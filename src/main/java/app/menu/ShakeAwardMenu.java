/*
 * Menu for the "SHAKE_AWARD" key, with a bundled default config and read-tip mode switched off for
 * every item.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

public class ShakeAwardMenu extends BaseAdMenuManager {

    public ShakeAwardMenu(Context context) {
        super(context);
    }

    @Override
    public boolean isReadTipMode(MenuItemModel item, String gurl) {
        return false;
    }

    @Override
    public String getMenuKey() {
        return "SHAKE_AWARD";
    }

    @Override
    public String getDefaultConfigPath() {
        return "menu/shake_award_menu.json";
    }

    /**
     * The list goes to handleWsspMenu with no callback before the base class builds the set, so
     * that step runs on ads first.
     */
    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> ads) {
        handleWsspMenu(ads, null);
        return super.buildMenuSet(ads);
    }
}
