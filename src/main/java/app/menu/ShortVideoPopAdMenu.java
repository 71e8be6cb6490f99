/*
 * Ad menu manager for VideotabAD with a fixed label and a null default config path.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;

import java.util.ArrayList;

public class ShortVideoPopAdMenu extends BaseAdMenuManager {
    public ShortVideoPopAdMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "VideotabAD";
    }

    @Override
    public String getMenuDesc() {
        return "短视频插屏广告";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {

        // Only single-item is turned off, and the other filter options stay at MenuFilter
        // defaults.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false)
                .buildFilteredMenu(orignalSet);
    }
}
