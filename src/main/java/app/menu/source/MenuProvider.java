package app.menu.source;

import android.content.Context;
import android.text.TextUtils;

import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.MenuSecondary;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.DefMenuMapping;
import com.dradera.menuwrap.core.base.MenuMapping;

import ad.config.platform.AdPlatformConfig;
import app.util3.AssetsUtil;
import app.util2.JsonUtil;
import app.util2.Logger;
import app.util3.DateUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ad.menu.loader.AdManager;

public abstract class MenuProvider {
    public String mSignature;
    public ArrayList<NewMenuModel> mList;
    public int mUnreadCount;
    private Context mContext;

    public abstract ArrayList<NewMenuModel> getMenu(String sign);

    public abstract String getMenuKey();

    public abstract String getDefaultConfigPath();

    public abstract String getSignature();

    public abstract boolean isReadItem(long mid, String updateTime);

    public abstract boolean isChannelShowAd();

    public abstract boolean isChannelShowGame();

    public abstract String getNativeGotoUrl();

    public int getUnreadCount() {
        return 0;
    }

    /**
     * How pages read this provider's menus; subclasses may map their items differently.
     */
    public MenuMapping getMenuMapping() {
        return new DefMenuMapping();
    }

    /**
     * One MenuWrap per menu group, in order; empty when there are no menus.
     */
    public List<MenuWrap> getMenuWrapList() {
        List<MenuWrap> wrappers = new ArrayList<>();
        ArrayList<NewMenuModel> menuList = getMenus();
        if (menuList != null) {
            for (NewMenuModel menu : menuList) {
                wrappers.add(AdManager.getInstance().createMenuWrap(menu, this));
            }
        }
        return wrappers;
    }

    public MenuProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    private String getGameBaseContent() {
        return "4177.com";
    }

    /**
     * 隐藏游戏菜单
     */
    public ArrayList<NewMenuModel> hideGame(ArrayList<NewMenuModel> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        if (isChannelShowGame()) {
            return list;
        }
        // 不显示游戏
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == null) {
                continue;
            }
            if (list.get(i).items == null || list.get(i).items.get(0) == null) {
                continue;
            }
            if (list.get(i).items.get(0).primary != null && list.get(i).items.get(0).primary.goto_url.contains(getGameBaseContent())) {
                list.remove(i);
            }
        }
        return list;
    }

    public ArrayList<NewMenuModel> hideAd(ArrayList<NewMenuModel> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        if (isChannelShowAd()) {
            return list;
        }
        // 不显示广告
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == null) {
                continue;
            }
            if (list.get(i).items == null || list.get(i).items.get(0) == null) {
                continue;
            }
            if (list.get(i).items.get(0).primary != null && list.get(i).items.get(0).primary.goto_url.startsWith(getNativeGotoUrl())) {
                list.remove(i);
            }
        }
        return list;
    }

    public void doUmengEvent(ArrayList<NewMenuModel> list) {
        if (list != null) {
            list.isEmpty();
        }
    }

    public boolean isReadTipMode(MenuItemModel item, String style) {
        if (TextUtils.isEmpty(style)) {
            return false;
        }
        return style.equals("TextOnRed") ||
                style.equals("RedDot") ||
                style.equals("IconAndText") ||
                style.equals("OnlyIcon") ||
                style.equals("红底文字") ||
                style.equals("只有红点") ||
                style.equals("图加文字") ||
                style.equals("只有图标");
    }

    public void checkMenuItemUnread(NewMenuModel item, MenuCallback callback) {
        checkMenuSecondaryAvailable(item.items.get(0));
        if (checkMenuItemReadStatus(item.items.get(0))) {
            totalUnread(1);
            if (callback != null) {
                callback.onUnread();
            }
        }
    }

    public boolean checkMenuItemReadStatus(MenuItemModel item) {
        MenuSecondary secondary = item.secondary;
        String menuTipMode = secondary == null ? "" : secondary.style;
        if (!isReadTipMode(item, menuTipMode)) {
            return false;
        }
        if (!isReadItem(item.primary.id, item.secondary.updated_at)) {
            item.local_is_read = false;
            return true;
        }
        return false;
    }

    public boolean isSignatureChange() {
        String sign = getSignature();
        Logger.debug("菜单构建", "新签名: " + sign + ", 旧签名: " + mSignature);
        return this.mSignature == null || !this.mSignature.equals(sign);
    }

    public void totalUnread(int unreadCount) {
        mUnreadCount += unreadCount;
    }

    public ArrayList<NewMenuModel> getDefaultConfig() {
        String json = readDefaultConfig();
        ArrayList<NewMenuModel> list = null;
        try {
            list = !TextUtils.isEmpty(json) ?
                    (ArrayList<NewMenuModel>) JsonUtil.getInstance().fromJson(json, new TypeToken<ArrayList<NewMenuModel>>() {
                    }.getType()) : new ArrayList<>();
        } catch (Throwable e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    @Deprecated
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> list) {
        list = hideAd(hideGame(list));
        list = list == null ? new ArrayList<>() : list;
        mUnreadCount = 0;
        String lastGroup = "";
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            NewMenuModel item = list.get(i);
            if (item == null) {
                continue;
            }
            ArrayList<MenuItemModel> itemList = item.items;
            if (itemList != null && !itemList.isEmpty()) {

                // 第一个item的model
                MenuItemModel mm = itemList.get(0);
                // 不在有效时间内时将secondary赋值为空
                checkMenuSecondaryAvailable(mm);

                // 判断是否是未读, 未读时更新本地状态
                if (checkMenuItemReadStatus(mm)) {
                    ++count;
                }
            }
            // 组名变化时插入分隔项
            if (!lastGroup.equals(item.group_name) && i != 0) {
                NewMenuModel lineItem = new NewMenuModel(1);
                list.add(i, lineItem);
                i++;
            }
            lastGroup = item.group_name;
        }
        totalUnread(count);
        return list;
    }

    public void checkMenuSecondaryAvailable(MenuItemModel mm) {
        MenuSecondary secondary = mm.secondary;
        if (secondary == null) {
            return;
        }
        if (!TextUtils.isEmpty(secondary.start_time) && !TextUtils.isEmpty(mm.secondary.end_time)) {
            if (!DateUtils.isNowBetween(DateUtils.parseTimestamp(mm.secondary.start_time),
                    DateUtils.parseTimestamp(mm.secondary.end_time))) {
                mm.secondary = null;
            }
        }
    }

    public ArrayList<NewMenuModel> getMenus() {
        String signature = getSignature();
        boolean isSignChanged = signature != null && !signature.equals(this.mSignature);
        this.mSignature = signature;
        if (this.mList == null || isSignChanged) {
            this.mList = getMenu(getMenuKey());
            doUmengEvent(this.mList);
            if (this.mList == null) {
                this.mList = getDefaultConfig();
            }
            this.mList = buildMenuSet(this.mList);
        }
        return this.mList;
    }

    private String readDefaultConfig() {
        if (!TextUtils.isEmpty(getDefaultConfigPath())) {
            return AssetsUtil.readAssetAsText(mContext, getDefaultConfigPath());
        } else {
            return "";
        }
    }

    public boolean wheelMenuItem(NewMenuModel item) {
        if (item != null && item.items != null && item.items.size() > 1) {
            item.items.add(item.items.get(0));
            item.items.remove(0);
            return true;
        } else {
            return false;
        }
    }

    public boolean canWheelMenuItem(NewMenuModel item) {
        if (item != null && item.items != null && item.items.size() > 1) {
            return true;
        } else {
            return false;
        }
    }

    public class MenuFilter {
        public boolean groupSeparator;
        public boolean countUnread;
        public int maxCount;

        public boolean filterSsp = true;
        public boolean filterAlliance = true;
        public boolean filterChuanShan = true;

        public boolean singleItem;

        @Deprecated
        public MenuFilter setFilters(boolean filterSsp, boolean filterAlliance, boolean filterChuanShan) {
            this.filterSsp = filterSsp;
            this.filterAlliance = filterAlliance;
            this.filterChuanShan = filterChuanShan;
            return this;
        }

        public MenuFilter setCountUnread(boolean countUnread) {
            this.countUnread = countUnread;
            return this;
        }

        public MenuFilter setGroupSeparator(boolean groupSeparator) {
            this.groupSeparator = groupSeparator;
            return this;
        }

        public MenuFilter setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public MenuFilter setSingleItem(boolean singleItem) {
            this.singleItem = singleItem;
            return this;
        }

        public ArrayList<NewMenuModel> buildFilteredMenu(ArrayList<NewMenuModel> list) {
            list = hideAd(hideGame(list));
            list = list == null ? new ArrayList<>() : list;
            mUnreadCount = 0;
            String lastGroup = "";
            int count = 0, len = list.size();
            if (maxCount > 0) {
                len = Math.min(maxCount, len);
            }
            ArrayList<NewMenuModel> reslist = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                String mKey = getMenuKey();
                NewMenuModel model = list.get(i);
                if (!MenuItemChecks.hasPrimaryAt(model, 0)) {
                    Logger.warn("菜单构建", "过滤非法数据: " + i + ", from " + mKey);
                    continue;
                }
                MenuItemModel menuItem = model.items.get(0);
                String tags = menuItem.primary.tags;
                if (!filterSsp && AdPlatformConfig.getInstance().getSspTag().equals(tags)) {
                    Logger.warn("菜单构建", "过滤ssp: " + i + ", from " + mKey);
                } else if (!filterAlliance && AdPlatformConfig.getInstance().getUnionAdTag().equals(tags)) {
                    Logger.warn("菜单构建", "过滤联盟广告: " + i + ", from " + mKey);
                } else if (!filterChuanShan && AdPlatformConfig.getInstance().getCsjTag().equals(tags)) {
                    Logger.warn("菜单构建", "过滤穿山甲: " + i + ", from " + mKey);
                } else {
                    Logger.debug("菜单构建", "添加菜单: " + i + ", from " + mKey);
                    reslist.add(model);

                    if (!singleItem && model.items.size() > 1) {
                        MenuItemModel first = model.items.get(0);
                        model.items.clear();
                        model.items.add(first);
                    }

                    if (countUnread) {
                        // 不在有效时间内时将secondary赋值为空
                        checkMenuSecondaryAvailable(model.items.get(0));

                        // 判断是否是未读, 未读时更新本地状态
                        if (checkMenuItemReadStatus(model.items.get(0))) {
                            ++count;
                        }
                    }

                    // 组名变化时在当前项前插入分隔项
                    if (groupSeparator) {
                        if (i != 0 && !lastGroup.equals(model.group_name)) {
                            NewMenuModel lineItem = new NewMenuModel(1);
                            reslist.add(reslist.size() - 1, lineItem);
                        }
                    }
                    lastGroup = model.group_name;
                }
            }
            totalUnread(count);
            return reslist;
        }
    }
}
