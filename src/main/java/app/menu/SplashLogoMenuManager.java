package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

public class SplashLogoMenuManager extends BaseAdMenuManager {

    public SplashLogoMenuManager(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "SPLASH_LOGO";
    }

    @Override
    public String getMenuDesc() {
        return "开屏logo";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }


    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> menuData) {
        // Turns off all three filter flags and keeps multiple items.
        return new MenuProvider.MenuFilter().setFilters(false, false, false).setSingleItem(false).buildFilteredMenu(menuData);
    }
}
