/*
 * Menu manager for the WiFi guide. It takes the menu set built by the parent and keeps only models
 * whose local_item_type is 0.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

public class WifiGuideMenu extends BaseAdMenuManager {

    public WifiGuideMenu(Context ctx) {
        super(ctx);
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> datas) {
        // The parent's result is iterated directly, so it must not be null. A new list is returned
        // and the parent's list is left as it was. For types [0, 2, 0], the result holds the first
        // and third models.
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
        return "WIFI_GUIDE_MENU";
    }


    @Override
    public String getDefaultConfigPath() {
        return null;
    }
}
