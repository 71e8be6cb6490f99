/*
 * Menu manager for the news feed list. Raw models pass through a MenuFilter with a max count of 0
 * and all three filters on, and items are mapped with NewsMenuMapping. Each wrapped menu that has
 * a primary item is then tagged with a style taken from its first item's link.
 */
package app.menu;

import android.content.Context;

import com.quamenia.wifipartner.news.ad.NewsMenuMapping;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import java.util.ArrayList;
import java.util.List;

import app.menu.handler.stat.util.MenuStyleUtil;
import app.menu.source.MenuItemChecks;
import app.menu.source.MenuProvider;

/**
 * 资讯流菜单Key
 */

public class NewsListMenu extends BaseAdMenuManager{

    public NewsListMenu(Context cxt) {
        super(cxt);
    }

    @Override
    public String getMenuKey() {
        return "NewsListMenu";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        return new MenuProvider.MenuFilter()
                .setMaxCount(0)
                .setFilters(true, true, true)
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuDesc() {
        return "资讯列表";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;//不配置本地默认数据
    }

    @Override
    public MenuMapping getMenuMapping() {
        // A new mapping object is created on every call.
        return new NewsMenuMapping();
    }


    @Override
    public List<MenuWrap> getMenuWrapList() {
        // The parent's list is changed in place and then returned, so callers get the same
        // MenuWrap objects with the extra added. A null or empty list comes back as it was.
        List<MenuWrap> menuWrapList = super.getMenuWrapList();
        if(menuWrapList != null && !menuWrapList.isEmpty()){
            for(MenuWrap mw : menuWrapList){
                // Only models that pass hasPrimaryItem get EXTRA_STYPE. The style comes from
                // items.get(0), so only the first item's primary goto_url decides it.
                if(MenuItemChecks.hasPrimaryItem(mw.newMenuModel)){
                    mw.putExtra("EXTRA_STYPE", MenuStyleUtil.getStyle(mw.newMenuModel.items.get(0).primary.goto_url));
                }
            }
        }
        return menuWrapList;
    }

}
