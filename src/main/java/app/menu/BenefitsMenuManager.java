package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

/**
 * @Description:福利菜单
 */
public class BenefitsMenuManager extends BaseAdMenuManager {

    public BenefitsMenuManager(Context content) {
        super(content);
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> menuData) {
        // Keeps multiple items and counts unread, and enables all three filter flags.
        // SplashLogoMenuManager disables them.
        return new MenuProvider.MenuFilter().setSingleItem(false).setCountUnread(true).setFilters(true, true, true).buildFilteredMenu(menuData);
    }
    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public String getMenuKey() {
        return "BENEFITS_MENU";
    }
}
