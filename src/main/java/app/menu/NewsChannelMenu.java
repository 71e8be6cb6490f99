/*
 * Menu manager for the news channel list. It supplies a fixed key and description, filters raw
 * menu models through a MenuFilter and uses no local default config.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

/**
 资讯频道列表菜单
 */
public class NewsChannelMenu extends BaseAdMenuManager {

    public NewsChannelMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "NEWS_TABLE";
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        // All three filter flags are off here, while NewsListMenu turns all three on. The filter's
        // result is returned unchanged.
        return new MenuProvider.MenuFilter()
                .setSingleItem(false) //支持多个菜单
                .setCountUnread(true) //统计未曝光的数量
                .setFilters(false, false, false)
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuDesc() {
        return "新闻资讯频道列表";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;//不配置本地默认数据
    }
}
