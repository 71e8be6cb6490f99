/*
 * Base for menu providers whose menus carry ads. getMenuWrapList turns each menu from getMenus
 * into a MenuWrap through AdManager, passing this provider along. Subclasses create the ad cache
 * lazily: it is labelled with getMenuDesc and registered with AdCacheCleaner so unshown template
 * ads can be swept.
 */
package ad.menu.loader;

import android.content.Context;

import app.menu.source.MenuProvider;

import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.DefMenuMapping;
import com.dradera.menuwrap.core.base.MenuMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告MenuWrapper提供商基类
 */
public abstract class MenuAdBase extends MenuProvider {

    private WifiListFragment mAdCache;

    public MenuAdBase(Context context) {
        super(context);
    }

    /**
     * getAdCache returns null until this has run once, and later calls keep the first cache.
     */
    public void createAdCacheIfNull() {
        if (mAdCache == null) {
            mAdCache = new WifiListFragment(getMenuDesc());
            AdCacheCleaner.register(mAdCache);
        }
    }

    public abstract String getMenuDesc();

    public WifiListFragment getAdCache() {
        return mAdCache;
    }

    @Override
    public MenuMapping getMenuMapping() {
        return new DefMenuMapping();
    }

    @Override
    public List<MenuWrap> getMenuWrapList() {
        // A null or empty menu list yields an empty list, never null.
        ArrayList<NewMenuModel> menuList = getMenus();
        List<MenuWrap> wrappers = new ArrayList<>();
        if (menuList != null && !menuList.isEmpty()) {
            for (NewMenuModel menu : menuList) {
                MenuWrap wrapper = AdManager.getInstance().createMenuWrap(menu, this);
                wrappers.add(wrapper);
            }
        }
        return wrappers;
    }
}
