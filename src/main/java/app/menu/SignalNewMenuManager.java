package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

public class SignalNewMenuManager extends BaseAdMenuManager {

    public SignalNewMenuManager(Context context) {
        super(context);
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> createMenuSet) {

        // From the base filter's result, keeps only menus whose local_item_type is 0. A null base
        // result would throw in the loop.
        ArrayList<NewMenuModel> arrayList = super.buildMenuSet(createMenuSet);

        ArrayList<NewMenuModel> list = new ArrayList<>();
        for (NewMenuModel newMenuModel : arrayList) {
            if (newMenuModel.local_item_type == 0) {
                list.add(newMenuModel);
            }
        }

        return list;
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public String getMenuKey() {
        return "SIGNAL_MENU_NEW";
    }
}
