/*
 * Ad menu manager for MINE_LARGE_IMAGE that builds with setMaxCount(0) and all three setFilters
 * flags true. It marks every wrap it hands out with a MINE_LARGE_IMAGE extra.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import app.menu.source.MenuProvider;

import java.util.ArrayList;
import java.util.List;

public class MineLargeImageMenu extends BaseAdMenuManager {
    public MineLargeImageMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "MINE_LARGE_IMAGE";
    }

    @Override
    public String getMenuDesc() {
        return "我页大图广告";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        return new MenuProvider.MenuFilter()
                .setMaxCount(0)
                .setFilters(true, true, true)
                .buildFilteredMenu(orignalSet);
    }

    @Override
    public List<MenuWrap> getMenuWrapList() {
        List<MenuWrap> wrapList = super.getMenuWrapList();
        if (wrapList != null && !wrapList.isEmpty()) {
            for (MenuWrap wrap : wrapList) {
                wrap.putExtra("MINE_LARGE_IMAGE", Boolean.TRUE);
            }
        }
        return wrapList;
    }
}
