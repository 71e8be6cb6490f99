package com.dradera.menuwrap.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.dradera.basead.AdType;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.core.DefMenuMapping;
import com.dradera.menuwrap.core.base.MenuMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One menu group as shown on a page: its items (each wrapped with its ad kind), the item shown
 * now (index, rotated by wheelMenu), the placement key, the field mapping and extras that pages
 * and the ad engine keep per menu.
 * <p>
 * An item is an ad item when its tags name an ad source: the SSP tag gives type 1, an SDK ad
 * gives type 2 (rendered by the app) or 3 (rendered by the SDK, "mold=express"). An SDK ad item's
 * goto_url carries the platform key and the code id as "type" and "pid" query parameters, and
 * optionally its mold (native, express, full_video, reward_video, splash, interstitial).
 */
public class MenuWrap {

    public static final int TYPE_MENU = 0;
    public static final int TYPE_SSP = 1;
    public static final int TYPE_NATIVE = 2;
    public static final int TYPE_EXPRESS = 3;

    /**
     * The tag of SSP ad items.
     */
    public static final String TAG_SSP = "baidu-dradera";

    /**
     * The tag of WSSP ad items (rebuilt into plain menu items from the WSSP ad).
     */
    public static final String TAG_WSSP = "wssp-dradera";

    public NewMenuModel newMenuModel;

    public List<ItemWrap> items = new ArrayList<>();

    private int index;

    private String key;

    private MenuMapping menuMapping;

    private final Map<String, Object> extras = new HashMap<>();

    public MenuWrap(NewMenuModel newMenuModel, String key, MenuMapping menuMapping) {
        this.newMenuModel = newMenuModel;
        this.key = key;
        this.menuMapping = menuMapping != null ? menuMapping : new DefMenuMapping();
        if (newMenuModel != null && newMenuModel.items != null) {
            for (MenuItemModel item : newMenuModel.items) {
                items.add(new ItemWrap(item));
            }
        }
    }

    public String getKey() {
        return key;
    }

    public MenuMapping getMenuMapping() {
        return menuMapping;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The index after the current one, back to 0 after the last item.
     */
    public int getNextIndex() {
        return items.isEmpty() ? 0 : (index + 1) % items.size();
    }

    public ItemWrap getItem(int i) {
        return items.get(i);
    }

    public ItemWrap getCurrentItemWrap() {
        return items.get(index);
    }

    public ItemWrap getNextItemWrap() {
        return items.get(getNextIndex());
    }

    public MenuItemModel getCurrentItem() {
        return getCurrentItemWrap().menu;
    }

    /**
     * The ad kind of the current item (TYPE_MENU, TYPE_SSP, TYPE_NATIVE or TYPE_EXPRESS).
     */
    public int getType() {
        return items.isEmpty() ? TYPE_MENU : getCurrentItemWrap().getType();
    }

    /**
     * The code id of the current item's ad.
     */
    public String getPid() {
        return items.isEmpty() ? null : getCurrentItemWrap().getPid();
    }

    /**
     * Where the menu goes in a list it is mixed into (the group's weight).
     */
    public int getPosition() {
        return newMenuModel == null ? 0 : newMenuModel.weight;
    }

    public boolean canWheelMenu() {
        return items.size() > 1;
    }

    /**
     * Moves to the next item; returns false when there is only one. With loop false it stops at
     * the last item.
     */
    public boolean wheelMenu(boolean loop) {
        if (!canWheelMenu()) {
            return false;
        }
        if (!loop && index >= items.size() - 1) {
            return false;
        }
        index = getNextIndex();
        return true;
    }

    /**
     * A key of the current item that is unique across menus.
     */
    public String getItemKey() {
        return getItemKey(index);
    }

    public String getItemKey(int i) {
        MenuItemModel item = items.get(i).menu;
        long id = item != null && item.primary != null ? item.primary.id : 0;
        return key + "_" + id + "_" + i;
    }

    public Object getExtra(String name) {
        return extras.get(name);
    }

    public void putExtra(String name, Object value) {
        extras.put(name, value);
    }

    /**
     * One item of the menu with the ad fields read from its tags and goto_url.
     */
    public static class ItemWrap {

        public MenuItemModel menu;

        public ItemWrap(MenuItemModel menu) {
            this.menu = menu;
        }

        public String getTypeTag() {
            return menu != null && menu.primary != null ? menu.primary.tags : null;
        }

        public String getGotoUrl() {
            return menu != null && menu.primary != null ? menu.primary.goto_url : null;
        }

        private String getParam(String name) {
            String url = getGotoUrl();
            if (TextUtils.isEmpty(url) || !url.contains("?")) {
                return null;
            }
            try {
                return Uri.parse(url).getQueryParameter(name);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * The platform key of an SDK ad item ("type" in goto_url).
         */
        public String getPlatformKey() {
            return getParam("type");
        }

        public String getPid() {
            return getParam("pid");
        }

        public String getMold() {
            return getParam("mold");
        }

        public AdType getAdType() {
            String mold = getMold();
            if (TextUtils.isEmpty(mold)) {
                return null;
            }
            switch (mold) {
                case "express":
                    return new AdType(AdType.Type.EXPRESS);
                case "native":
                    return new AdType(AdType.Type.UNIFIED);
                case "full_video":
                    return new AdType(AdType.Type.FULL_VIDEO);
                case "reward_video":
                    return new AdType(AdType.Type.REWARD_VIDEO);
                case "splash":
                    return new AdType(AdType.Type.SPLASH);
                case "interstitial":
                    return new AdType(AdType.Type.INTERSTITIAL);
                default:
                    return null;
            }
        }

        /**
         * A reward-video link (or a "dl/ad" link with mold video / fullVideo) names a platform and
         * a code id too, but its click opens the video screen: it is a menu item.
         */
        private boolean opensVideoScreen() {
            String mold = getMold();
            return getGotoUrl().contains("reward_video") || "video".equals(mold) || "fullVideo".equals(mold);
        }

        public int getType() {
            if (TAG_SSP.equals(getTypeTag())) {
                return TYPE_SSP;
            }
            if (TextUtils.isEmpty(getPlatformKey()) || TextUtils.isEmpty(getPid()) || opensVideoScreen()) {
                return TYPE_MENU;
            }
            AdType adType = getAdType();
            return adType != null && adType.type == AdType.Type.EXPRESS ? TYPE_EXPRESS : TYPE_NATIVE;
        }
    }
}
