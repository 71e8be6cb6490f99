/*
 * Ad menu manager for INFORMATION_SCREEN_AD_MENU that also caches its menu wraps on one static
 * instance, so callers can read them through getCachedMenuWrapList without fetching each time.
 * buildMenuSet applies setMaxCount(1) and setFilters(true, false, true).
 */
package app.menu;

import android.content.Context;

import com.quamenia.wifipartner.App;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.menu.source.MenuProvider;
import app.util2.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationScreenAdMenu extends BaseAdMenuManager {
    /**
     * Created when the class is first loaded, so App.getInstance() must already return the
     * application context by then.
     */
    public static InformationScreenAdMenu instance = new InformationScreenAdMenu(App.getInstance());

    /**
     * Fetches only while the cached list is empty, so an empty result is fetched again on the next
     * call. Assigning menuWrapList from outside replaces the cache.
     */
    public static List<MenuWrap> getCachedMenuWrapList() {
        if (ListUtils.isEmpty(instance.menuWrapList)) {
            instance.menuWrapList = instance.getMenuWrapList();
        }

        return instance.menuWrapList;
    }


    public List<MenuWrap> menuWrapList;

    public InformationScreenAdMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "INFORMATION_SCREEN_AD_MENU";
    }

    @Override
    public String getMenuDesc() {
        return "资讯页-插屏广告菜单";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        return new MenuProvider.MenuFilter()
                .setMaxCount(1)
                .setSingleItem(false)
                .setCountUnread(false)
                .setGroupSeparator(false)
                .setFilters(true, false, true)
                .buildFilteredMenu(orignalSet);
    }
}
