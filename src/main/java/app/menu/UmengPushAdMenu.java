/*
 * Ad menu manager for UMENGPUSH_ADMENU whose first menu's first item controls display. That item's
 * goto URL can carry term, times and style parameters, which parseUrlParams reads only when the
 * URL starts with SchemeHandler's platform name. isEnabled always lets the ad through when term is
 * active. Otherwise it depends on the timestamp that recordShowTime writes to SpUtil under a key
 * per item id.
 */
package app.menu;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;

import app.menu.source.MenuProvider;
import app.util2.ListUtils;
import app.util2.ObjectUtil;
import app.util2.SpUtil;
import app.util3.DateUtils;
import app.util3.SchemeHandler;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 友盟广告菜单
 */
public class UmengPushAdMenu extends BaseAdMenuManager {
    public UmengPushAdMenu(Context context) {
        super(context);
    }

    @Override
    public String getMenuKey() {
        return "UMENGPUSH_ADMENU";
    }

    @Override
    public String getMenuDesc() {
        return "友盟广告菜单";
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> orignalSet) {
        return new MenuProvider.MenuFilter()
                .buildFilteredMenu(orignalSet);
    }

    /**
     * Empty menus give false. With term=active the show record is ignored. Any other term, or a
     * URL without the prefix, falls back to the show record, so the item stays enabled until
     * recordShowTime stores a time that DateUtils.isSameDate accepts.
     */
    public boolean isEnabled() {
        ArrayList<NewMenuModel> menuModels = getMenus();
        if (ListUtils.isNotEmpty(menuModels)) {
            String url = menuModels.get(0).items.get(0).primary.goto_url;
            if ("active".equals(parseUrlParams(url).term)) {
                return true;
            }
            return !wasShownToday(menuModels.get(0).items.get(0));
        }
        return false;
    }

    /**
     * Stores the current time in milliseconds for the first menu's first item, and does nothing
     * when there are no menus.
     */
    public void recordShowTime() {
        ArrayList<NewMenuModel> menuModels = getMenus();
        if (ListUtils.isNotEmpty(menuModels)) {
            String key = buildShowTimeKey(menuModels.get(0).items.get(0));
            SpUtil.getDefault().putLong(key, Calendar.getInstance().getTimeInMillis());
        }
    }

    /**
     * With no menus the URL stays empty, so parseUrlParams returns a null style. A URL without the
     * prefix also gives null.
     */
    public String getAdStyle() {
        ArrayList<NewMenuModel> menuModels = getMenus();
        String url = "";
        if (ListUtils.isNotEmpty(menuModels)) {
            url = menuModels.get(0).items.get(0).primary.goto_url;
        }
        return parseUrlParams(url).style;
    }

    /**
     * Reads query parameters only from urls starting with the scheme prefix. Otherwise term and
     * style are null and times is 1. Example: a prefixed url ending "?term=active&times=3" gives
     * term "active" and times 3.
     */
    public static UrlParams parseUrlParams(String url) {
        UrlParams urlParams = new UrlParams();
        String term = null;
        int times = 1;
        String style = null;
        if (!TextUtils.isEmpty(url) && url.startsWith(SchemeHandler.getInstance().getPlatformName())) {
            Uri uri = Uri.parse(url);
            term = uri.getQueryParameter("term");
            times = ObjectUtil.parseInt(uri.getQueryParameter("times"), 1);
            style = uri.getQueryParameter("style");
        }
        urlParams.term = term;
        urlParams.times = times;
        urlParams.style = style;
        return urlParams;
    }

    /**
     * A stored 0, which is also the default when nothing was recorded, means never shown. Any
     * other value is checked with DateUtils.isSameDate.
     */
    public static boolean wasShownToday(MenuItemModel item) {
        long showTime = SpUtil.getDefault().getLong(buildShowTimeKey(item), 0L);
        return showTime != 0L && DateUtils.isSameDate(showTime);
    }

    /**
     * One key per primary id, so each item keeps its own show time. recordShowTime and
     * wasShownToday both build the key here, so they always match.
     */
    public static String buildShowTimeKey(MenuItemModel item) {
        return "LAST_UMENGPUSH_AD_SHOW_TIME_" + item.primary.id;
    }

    /**
     * Holder for the three parameters that parseUrlParams fills.
     */
    public static class UrlParams {
        public String term;
        public int times;
        public String style;
    }
}
