package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

/**
 * @Description: 加速菜单
 */
public class SpeedMenuManager extends BaseAdMenuManager {

    public SpeedMenuManager(Context content) {
        super(content);
    }
    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> menuData) {
        // Same rule as SignalNewMenuManager: keep only local_item_type 0 from the base result,
        // which must be non-null.
        ArrayList<NewMenuModel> arrayList = super.buildMenuSet(menuData);

        ArrayList<NewMenuModel> list = new ArrayList<>();

        for (NewMenuModel newMenuModel : arrayList) {
            if ( newMenuModel.local_item_type == 0) {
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
        return "SPEED_MENU";
    }
}
