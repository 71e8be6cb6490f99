/*
 * Float menu bound to an Activity that only names its MINE_HEADER_FLOAT key and inherits
 * everything else from FloatMenuManager.
 */
package app.menu;

import android.app.Activity;

public class MineHeaderFloatMenu extends FloatMenuManager {
    public MineHeaderFloatMenu(Activity activity){
        super(activity);
    }
    @Override
    public String getMenuKey() {
        return "MINE_HEADER_FLOAT";
    }
}
