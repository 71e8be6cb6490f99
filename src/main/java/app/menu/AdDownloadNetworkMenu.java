/*
 * Reads the menus stored under the "AdDirectDownloadNetworkType" key and turns them into a list of
 * integer network types; there is no default config file.
 */
package app.menu;

import android.content.Context;

import app.util2.ListUtils;

import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;
import java.util.List;

public class AdDownloadNetworkMenu extends BaseAdMenuManager {


    public AdDownloadNetworkMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "AdDirectDownloadNetworkType";//对应配置 里的key
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    /**
     * Only the first item of each menu is read, so every menu needs at least one item. A goto_url
     * of "TTAdConstant.NETWORK_STATE_WIFI" adds 4, "TTAdConstant.NETWORK_STATE_MOBILE" adds 1, and
     * any other value adds nothing. For example, WIFI, MOBILE, other gives [4, 1]. Returns null
     * when there are no menus, and an empty list when none match.
     */
    public List<Integer> getAdNetworkTypes() {
        ArrayList<NewMenuModel> menus = getMenus();
        if (ListUtils.isNotEmpty(menus)) {
            List<Integer> list = new ArrayList<Integer>();
            for (NewMenuModel menu : menus) {
                MenuItemModel adItem = menu.items.get(0);
                String local_direct = adItem.primary.goto_url;
                if ("TTAdConstant.NETWORK_STATE_WIFI".equals(local_direct)) {
                    list.add(Integer.valueOf(4));
                } else if ("TTAdConstant.NETWORK_STATE_MOBILE".equals(local_direct)) {
                    list.add(Integer.valueOf(1));
                }
            }

            return list;
        }
        return null;
    }
}
