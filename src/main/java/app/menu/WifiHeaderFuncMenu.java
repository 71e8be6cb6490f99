/*
 * Menu manager for the connect page header function menu, which can also pick out a default entry.
 * findDefaultMenuWrap scans the wrapped menus for the first one whose first item's primary
 * goto_url has a non-empty default query parameter. getDefaultUrl returns that link, and
 * getDefaultIndex parses the parameter as an integer. Each of these calls runs the search again
 * through getMenuWrapList.
 */
package app.menu;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.menu.source.MenuProvider;
import app.util2.ListUtils;
import app.util2.ObjectUtil;

/**
 * 连接页头部功能菜单
 */

public class WifiHeaderFuncMenu extends BaseAdMenuManager {

    public WifiHeaderFuncMenu(Context cxt) {
        super(cxt);
    }

    @Override
    public String getMenuKey() {
        return "WIFI_HEADER_FUNC";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        return new MenuProvider.MenuFilter()
                .setSingleItem(false) //支持多个菜单
                .setCountUnread(true) //统计未曝光的数量
                .setFilters(false, false, false)
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuDesc() {
        return "连接页头部功能菜单";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;//不配置本地默认数据
    }

    /**
     * 查找首个跳转链接带有 default 参数的菜单
     */
    public MenuWrap findDefaultMenuWrap(){
        // Each wrap must hold at least one item whose menu and primary are set, because
        // items.get(0) is read without checks. Only that first item's link is examined.
        List<MenuWrap> menuWrapList = getMenuWrapList();
        if(ListUtils.isNotEmpty(menuWrapList)) {
            MenuWrap target;
            for(MenuWrap mw : menuWrapList){
                final String goto_url = mw.items.get(0).menu.primary.goto_url;
                String defalt ="";
                // A null or empty link leaves defalt empty, so the wrap is skipped. An exception
                // while reading the parameter is swallowed, and defalt keeps whatever value it
                // had.
                if(!TextUtils.isEmpty(goto_url)){
                    Uri uri = Uri.parse(goto_url);
                    try {
                        defalt = uri.getQueryParameter("default");
                    }
                    catch (Exception e){
                    }
                }
                if(!TextUtils.isEmpty(defalt)){
                    target = mw;
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * 获取 default 参数指定的默认下标
     */
    public int getDefaultIndex(){
        // This runs the whole search again. If no wrap matches, the url is empty and index stays
        // 0.
        String primary_url = getDefaultUrl();
        int index=0;
        if(!TextUtils.isEmpty(primary_url)){
            Uri uri = Uri.parse(primary_url);
            try {
                // ObjectUtil.parseInt is given 0 as its fallback, and an exception also leaves
                // index at 0. For example, default=2 gives index 2.
                index = ObjectUtil.parseInt(uri.getQueryParameter("default"), 0);
            }
            catch (Exception e){
            }
        }
        return index;
    }

    public String getDefaultUrl(){
        MenuWrap target = findDefaultMenuWrap();
        if(target!=null) {
            // Reads the same first-item link that findDefaultMenuWrap matched on.
            return target.items.get(0).menu.primary.goto_url;
        }
        return "";
    }
}
