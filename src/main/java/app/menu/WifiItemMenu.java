/*
 * Menu manager for the WiFi list. It reuses the menu set built by the parent, keeps only models
 * whose local_item_type is 0, and uses no local default config. Apart from the key, its logic is
 * the same as WifiGuideMenu.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

/**
 * wifi列表菜单
 */
public class WifiItemMenu extends BaseAdMenuManager {

    public WifiItemMenu(Context ctx) {
        super(ctx);
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> datas) {
        // A new list is built, so the parent's result is not changed. That result must not be null
        // because it is iterated directly.
        ArrayList<NewMenuModel> newMenuModels = super.buildMenuSet(datas);
        ArrayList<NewMenuModel> result =new ArrayList<>();
        for(NewMenuModel model:newMenuModels){
            if(model.local_item_type==0) {
                result.add(model);
            }
        }
        return result;
    }

    @Override
    public String getMenuKey() {
        return "WIFI_ITEM";
    }


    @Override
    public String getDefaultConfigPath() {
        return null;
    }
}
