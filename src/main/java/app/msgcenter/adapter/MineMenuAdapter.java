package app.msgcenter.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.event.CheckUnreadEvent;
import com.quamenia.wifipartner.views.AdIconView;
import com.quamenia.wifipartner.views.DiscoveryItemView;
import com.dradera.basead.AdPlatform;
import com.dradera.menu.model.MenuPrimary;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import app.ad.base.event.AdEventBase;
import ad.base.entity.AdView;
import ad.base.callback.DislikeListener;
import ad.menu.loader.AdManager;
import app.ad.cache.AdCache;
import app.ad.manager.AdViewHelper;
import app.ad.manager.TuiaAdHelper;
import app.base2.device.BaseDeviceAdapter;
import app.base2.device.DeviceViewHolder;
import app.image.load.ImageOptions;
import app.database.DaoManager;
import app.image.load.ImageLoader;
import app.menu.BaseAdMenuManager;
import app.menu.FlagStore;
import app.menu.MenuCallback;
import ad.config.platform.AdPlatformConfig;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.toast.ScreenUtil;
import app.util2.ListUtils;
import app.util3.AppUtil;
import app.util3.PrefsHelper;
import app.util3.WifiScanState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mine page menu list mixing NewMenuModel, MenuWrap and String spacer items; getViewType picks the
 * type per item and getLayoutId maps it to a layout.
 */
public class MineMenuAdapter extends BaseDeviceAdapter<Object> {

    public Activity activity;

    public MenuCallback statsTracker;
    
    public MineMenuAdapter(Activity activity) {
    	this.activity = activity;
	}

	@Override
	public void bindItem(DeviceViewHolder holder, Object o) {
		// Holders are reused across types, so span is cleared first; otherwise a recycled ad row
		// would keep spanning the full width.
		holder.setFullSpan(false); // reset full span
        if (o instanceof NewMenuModel) {
            NewMenuModel model = (NewMenuModel) o;
            if (holder.getItemViewType() == 1) {
                bindNativeMenuItem(model, holder);
            } else if (holder.getItemViewType() == 4) {
                // gdt.设置 full span
                holder.setFullSpan(true);
                bindAdMenuItem(model, holder);
            }
        } else if (o instanceof MenuWrap) {
            if (holder.getItemViewType() == 2 || holder.getItemViewType() == 3) {
                holder.setFullSpan(true);
                bindAdImageItem(holder, (MenuWrap) o);
            } else if (holder.getItemViewType() == 5) { // 大图
                holder.setFullSpan(true);
                bindLargeImageAd((MenuWrap) o, holder);
            }
        }
	}

    /**
     * Binds an image ad row. When an ad event is loaded the image goes to iv_image_, otherwise to
     * iv_image; Baidu ads prefer the icon URL when one is set.
     */
    public final void bindAdImageItem(DeviceViewHolder holder, MenuWrap wrap) {
        ViewGroup textContainer = (ViewGroup) holder.findView(R.id.textContainer);
        ImageView iv_image = (ImageView) holder.findView(R.id.iv_image);
        ImageView iv_ad_icon = (ImageView) holder.findView(R.id.iv_ad_icon);
        ImageView iv_image_ = (ImageView) holder.findView(R.id.iv_image_);
        TextView tv_menu_name = (TextView) holder.findView(R.id.tv_menu_name);

        AdManager.getInstance().bindView(wrap, holder.itemView);

        MenuMapping mapping = wrap.getMenuMapping();
        AdEventBase event = AdManager.getInstance().getAdView(wrap);
        
        String imageUrl = mapping.getImageUrl(wrap);

        int icon = 0;
        String text = mapping.getTitle(wrap);

        if (event != null) {
            if (AdPlatform.baidu.name().equals(event.getPlatform())) {
                icon = R.drawable.ad_baidu;
                if (!TextUtils.isEmpty(mapping.getIconUrl(wrap))) {
                    imageUrl = mapping.getIconUrl(wrap);
                }
            } else if (AdPlatform.gdt.name().equals(event.getPlatform())) {
                icon = R.drawable.ad_gdt;
            } else if (AdPlatform.csj.name().equals(event.getPlatform())) {
                icon = R.drawable.ad_csj;
                TextUtils.isEmpty(mapping.getDesc(wrap));
            }
        }

        ImageView target = event != null ? iv_image_ : iv_image;
        // Only one of the two image views is visible; INVISIBLE keeps its space in the layout.
        iv_image.setVisibility(target == iv_image ? ViewGroup.VISIBLE : ViewGroup.INVISIBLE);
        iv_image_.setVisibility(target == iv_image_ ? ViewGroup.VISIBLE : ViewGroup.INVISIBLE);
        ImageLoader.display(imageUrl, target, new ImageOptions());

        iv_ad_icon.setImageResource(icon);
        tv_menu_name.setText(text);

        // The badge is drawn now from the current read flag and drawn again in onMenuRendered once
        // the item is marked read.
        bindSecondaryBadge(holder, wrap);

        AdManager.getInstance().showAd(wrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, textContainer, null, new MenuAdListenerAdapter() {
            @Override
            public void onMenuRendered(MenuWrap wrap) {
                // The read flag makes this run once per menu, so timeoutCount drops by at most one
                // per menu and never below zero.
                if (!wrap.newMenuModel.items.get(0).local_is_read) {
                    wrap.newMenuModel.items.get(0).local_is_read = true;
                    bindSecondaryBadge(holder, wrap);

                    if (WifiScanState.getInstance().timeoutCount > 0) {
                        WifiScanState.getInstance().timeoutCount--;
                        AppUtil.getEventBus().post(new CheckUnreadEvent("TAG_MINE_PAGE"));
                    }
                }
            }

            @Override
            public void onAdShow(AdView adView) {
            }

            @Override
            public void onAdClick(AdView adView) {
            }
        });
    }

    /**
     * Both badges are hidden first so a reused holder drops an old badge; one is shown only while
     * the first item is unread and a style is set. An unknown style leaves both hidden.
     */
    public final void bindSecondaryBadge(DeviceViewHolder holder, MenuWrap model) {
        ImageView iv_ad_badge = (ImageView) holder.findView(R.id.iv_ad_badge);
        TextView tv_ad_badge = (TextView) holder.findView(R.id.tv_ad_badge);

        iv_ad_badge.setVisibility(View.GONE);
        tv_ad_badge.setVisibility(View.GONE);

        NewMenuModel menuModel = model.newMenuModel;
        MenuMapping mapping = model.getMenuMapping();

        String secondaryStyle = mapping.getSecondaryStyle(model);
        String secondaryTitle = mapping.getSecondaryTitle(model);

        if (!menuModel.items.get(0).local_is_read && !TextUtils.isEmpty(secondaryStyle)) {
            switch (secondaryStyle) {
                // Each style is accepted under two spellings.
                case "只有红点":
                case "RedDot":
                    iv_ad_badge.setVisibility(View.VISIBLE);
                    break;
                case "红底文字":
                case "TextOnRed":
                    tv_ad_badge.setVisibility(View.VISIBLE);
                    tv_ad_badge.setText(secondaryTitle);
                    break;
            }
        }
    }

    /**
     * Large image ad row; nothing is bound when no ad is loaded. Closing the ad or picking a
     * dislike reason removes the wrap from the list.
     */
    public final void bindLargeImageAd(MenuWrap wrap, DeviceViewHolder holder) {
        AdView adView = AdManager.getInstance().getAdView(wrap);

        if (adView != null) {

            AdManager.getInstance().bindView(wrap, holder.itemView);

            ViewGroup iv_close = (ViewGroup) holder.findView(R.id.iv_close);
            AdManager.getInstance().bindView(wrap, iv_close);

            AdManager.getInstance().showAd(wrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, holder.itemView, null, new MenuAdListenerAdapter() {
                @Override
                public void onAdClose(AdView adView) {
                    // removeItem ignores items already gone, so close and dislike together remove
                    // the row once.
                    removeItem(wrap);
                }

                @Override
                public void onAdShow(AdView adView) {
                }

                @Override
                public void onAdClick(AdView adView) {
                }

                @Override
                public void onMenuRendered(MenuWrap wrap) {

                }
            });

            adView.setDislikeListener(activity, new DislikeListener() {
                @Override
                public void onDislikeItemClick(String str) {
                    removeItem(wrap);
                }
            });
        }
    }

    /**
     * Ad menu row for type 4. The model is matched to its wrap by menu name; with no match the row
     * is collapsed.
     */
    public final void bindAdMenuItem(final NewMenuModel model, DeviceViewHolder holder) {
        MenuWrap wrap = findWrapByModel(model);

        if (wrap != null) {

            MenuMapping mapping = wrap.getMenuMapping();

            DiscoveryItemView navItem = (DiscoveryItemView) holder.findView(R.id.navItem);

            // Uses the same "MINE_" prefixed flag name as bindNativeMenuItem.
            FlagStore.setFlag("MINE_" + BaseAdMenuManager.menuItemName(model), false);

            navItem.applyStyle("");

            ImageLoader.loadRoundedCorners(model.items.get(0).primary.icon, navItem.getRiv_icon(), R.drawable.item_default, R.drawable.item_default, ScreenUtil.dpToPx(navItem.getRiv_icon().getContext(), 7));
            AdIconView adIconView = navItem.getAdIconView();
            adIconView.setVisibility(View.VISIBLE);
            setIconSize(adIconView);
            AppUtil.loadPlaceholderImage(mapping.getImageUrl(wrap), adIconView.adIconImage);

            String newMenuName = TextUtils.isEmpty(mapping.getDesc(wrap)) ? mapping.getTitle(wrap) : mapping.getDesc(wrap);

            navItem.getTvName().setText(newMenuName);

            // The gdt badge is set or cleared on every bind so a recycled icon never keeps it.
            if (holder.getItemViewType() == 4) { // gdt
                adIconView.roundIconImage.setImageResource(R.drawable.ad_gdt);
            } else {
                adIconView.roundIconImage.setImageDrawable(null);
            }

            AdManager.getInstance().bindView(wrap, holder.itemView);

            AdManager.getInstance().showAd(wrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, navItem, null, new MenuAdListenerAdapter() {
                @Override
                public void onMenuRendered(MenuWrap wrap) {

                }

                @Override
                public void onAdShow(AdView adView) {
                }

                @Override
                public void onAdClick(AdView adView) {
                    if (getChildClickListener() != null) {
                        getChildClickListener().onChildClick(holder, model, holder.itemView);
                    }
                }
            });

            // statsTracker is used without a null check, so setStatsTracker must be called before
            // items are bound.
            statsTracker.onItemUpdated("MINE_", indexOf(model));

        } else {
            hideView(holder.itemView);
        }
    }

    /**
     * Internal menu row: a native ad entry, an ad menu, an ad slot, or a plain entry, plus the
     * message center badge.
     */
    public final void bindNativeMenuItem(NewMenuModel model, DeviceViewHolder holder) {
        DiscoveryItemView navItem = (DiscoveryItemView) holder.findView(R.id.navItem);

        FlagStore.setFlag("MINE_" + BaseAdMenuManager.menuItemName(model), false);

        MenuPrimary primary = model.items.get(0).primary;

        if (primary != null && "quamenia://dl/native".equals(model.items.get(0).primary.goto_url)) {
            navItem.applyStyle(model.items.get(0).secondary != null ? model.items.get(0).secondary.style : "");

            ImageLoader.loadRoundedCorners(model.items.get(0).primary.icon, navItem.getRiv_icon(), R.drawable.item_default, R.drawable.item_default, ScreenUtil.dpToPx(navItem.getRiv_icon().getContext(), 7));
            AdIconView adIconView = navItem.getAdIconView();

            if ("quamenia://dl/native".equals(model.items.get(0).primary.goto_url)) {
                adIconView.setVisibility(AdCache.isRewardShown(6) ? View.GONE : View.VISIBLE);
                setIconSize(adIconView);
                AdViewHelper.getInstance().bindAdByIndex(6, navItem, -1, AppUtil.dpToPx(App.appContext, 50.0F), adIconView, navItem.getTvName(), null);
                if (AdCache.getSource(6) != null) {
                    statsTracker.onItemUpdated("MINE_", indexOf(model));
                }
            } else {
                adIconView.setVisibility(!AdCache.isRewardShown(1002) ? View.VISIBLE : View.GONE);
                adIconView.setADIcon(0);
                TuiaAdHelper.getInstance().bindAdView(1002, navItem, -1, AppUtil.dpToPx(App.appContext, 50.0F), null, navItem.getTvName(), adIconView.adIconImage);
                if (AdCache.getTuiaADBean(1002) != null) {
                    statsTracker.onItemUpdated("MINE_", indexOf(model));
                }
            }
        } else {
            navItem.getAdIconView().setVisibility(View.GONE);
            navItem.setItemName(model.items.get(0).primary.title);
            navItem.setMenuData(model);
            markAsRead(navItem, model);
            bindClickListeners(holder, model, holder.itemView);

            if (AdViewHelper.getInstance().isSspMenuItem(model.items.get(0))) {
                AdViewHelper.getInstance().bindAdByCacheId(model.items.get(0).primary.id, navItem, -1, AppUtil.dpToPx(App.appContext, 50.0F), null, navItem.getTvName(), null);
                if (!AdViewHelper.getInstance().hasSspAd(model.items.get(0))) {
                    statsTracker.onItemUpdated("MINE_", indexOf(model));
                }
            } else if (AdViewHelper.getInstance().isWsspMenuItem(model.items.get(0))) {
                AdCache.putCode(model.items.get(0).primary.id, 6);
                AdViewHelper.getInstance().bindAdByHandle(model.items.get(0).primary.id, navItem, -1, AppUtil.dpToPx(App.appContext, 50.0F), null, navItem.getTvName(), null);
                // An unloaded slot is collapsed and reported hidden. A loaded one has its size
                // restored, because a reused holder may still carry the 0x0 size set by hideView.
                if (!AdViewHelper.getInstance().hasWsspAd(model.items.get(0))) {
                    statsTracker.onCountChanged(indexOf(model));
                    hideView(navItem);
                } else {
                    statsTracker.onItemUpdated("MINE_", indexOf(model));
                    AdViewHelper.getInstance().setAdViewSize(navItem, -1, AppUtil.dpToPx(App.appContext, 50.0F));
                }
            } else {
                // Size is restored for the same reason: the holder may have been collapsed while
                // showing another item.
                AdViewHelper.getInstance().setAdViewSize(navItem, -1, AppUtil.dpToPx(App.appContext, 50.0F));
                statsTracker.onItemUpdated("MINE_", indexOf(model));
            }

            // message center entry: unread count, or a red dot once a day until clicked
            if (model.items.get(0).primary != null && "quamenia://dl/msgCenter".equals(model.items.get(0).primary.goto_url)) {
                // Cleared first so a reused row does not keep a previous count or dot.
                navItem.clearRedMode();
                int unreadCount = DaoManager.getInstance().getMsgCenterRepo().countUnreadExcludingBaidu();
                // Counts above 99 show "99+", e.g. 150 shows "99+" and 7 shows "7".
                if (unreadCount > 0) {
                    if (unreadCount > 99) {
                        navItem.setRedTextMode("99+");
                    } else {
                        navItem.setRedTextMode(String.valueOf(unreadCount));
                    }
                } else if (!new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                        .equals(PrefsHelper.getInstance().getPref("MSG_DATE", "MSGCLICK_DATE", "0"))) {
                    navItem.showRedDot();
                }
            }
        }
    }

    /**
     * Caches menu names per model; entries are never removed here.
     */
    public Map<NewMenuModel, String> menuNameCache = new HashMap<>();

    public final String getMenuName(NewMenuModel model) {
        String menuName = menuNameCache.get(model);
        if (menuName == null) {
            menuName = BaseAdMenuManager.menuItemName(model);
            menuNameCache.put(model, menuName);
        }
        return menuName;
    }

    public List<MenuWrap> menuWraps;

    /**
     * Returns the first wrap whose menu name equals the model's, or null when the list is null,
     * empty or has no match.
     */
    public MenuWrap findWrapByModel(NewMenuModel model) {
        if (ListUtils.isNotEmpty(menuWraps)) {
            String menuName = getMenuName(model);
            for (MenuWrap wrap : menuWraps) {
                if (menuName.equals(getMenuName(wrap.newMenuModel))) {
                    return wrap;
                }
            }
        }
        return null;
    }

    /**
     * Index in the data items (headers not counted) of the wrap itself or of the first
     * NewMenuModel whose menu name equals the wrap's. Returns -1 when none.
     */
    public int indexOfWrap(MenuWrap target) {
        List<Object> items = getItems();
        if (ListUtils.isNotEmpty(items)) {
            String targetName = getMenuName(target.newMenuModel);
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item == target) {
                    return i;
                }
                if (!(item instanceof NewMenuModel)) {
                    continue;
                }
                String name = getMenuName(((NewMenuModel) item));
                if (targetName.equals(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public List<MenuWrap> getMenuWraps() {
        return menuWraps;
    }

    /**
     * Headers and footers get 8; data rows map view type 0 to 0, 2 and 3 to 2, and all others to
     * 8.
     */
    public int getLayoutType(int position) {
        if (position < getHeaderCount() || position >= (getHeaderCount() + getDataCount())) {
            return 8;
        } else {
            int viewType = getViewType(position - getHeaderCount());
            if (viewType == 0) {
                return 0;
            } else if (viewType == 2 || viewType == 3) {
                return 2;
            } else {
                return 8;
            }
        }
    }
    
    /**
     * Collapses the row to 0x0 and GONE. A view that is not the RecyclerView child is replaced by
     * its direct parent. Any exception leaves the view unchanged.
     */
    public final void hideView(View view) {
        try {
        	ViewGroup.MarginLayoutParams params;

            if (view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            	params = (RecyclerView.LayoutParams) view.getLayoutParams();
            } else {
            	view = (View) view.getParent();
            	params = (RecyclerView.LayoutParams) view.getLayoutParams();
            }

            params.width = 0;
            params.height = 0;

            view.setVisibility(View.GONE);

            view.setLayoutParams(params);
        } catch (Exception e) {
        }
    }
    
    /**
     * True only when the entry's type is not 0 and its tag equals the custom or native render tag;
     * any exception gives false.
     */
    public boolean isSpecialItem(MenuWrap menuBroker, int index) {
        boolean special = false;
        try {
            if (menuBroker.getItem(index).getType() == 0) {
                return false;
            }
            String adTag = menuBroker.getItem(index).getTypeTag();
            if (AdPlatformConfig.getInstance().getCustomRenderTag().equals(adTag) || AdPlatformConfig.getInstance().getNativeRenderTag().equals(adTag)) {
                special = true;
            }
        } catch (Exception e) {
        }
        return special;
    }

    public void refreshWrap(MenuWrap wrap) {
        int pos = indexOfWrap(wrap);
        if (pos != -1) {
            notifyItemChanged(pos + getHeaderCount());
        }
    }

    public final void removeItem(Object item) {
        int pos;
        List<Object> objects = getItems();
        if ((pos = objects.indexOf(item)) >= 0) {
            objects.remove(pos);
            // Adapter positions count headers, so the data index is shifted by getHeaderCount().
            notifyItemRemoved(pos + getHeaderCount());
        }
    }

    public void setStatsTracker(MenuCallback statsTracker) {
        this.statsTracker = statsTracker;
    }

    public final void markAsRead(DiscoveryItemView holder, NewMenuModel model) {
        if (model.items.get(0).local_is_read) {
            holder.hideOptionalViews();
        }
    }

    public void setMenuWraps(List<MenuWrap> menuWraps) {
        this.menuWraps = menuWraps;
    }

    /**
     * Forces the ad badge icon to 16dp by 16dp.
     */
    public void setIconSize(AdIconView adIconView) {
        ImageView adBtn = adIconView.roundIconImage;
        ViewGroup.LayoutParams params = adBtn.getLayoutParams();
        params.width = AppUtil.dpToPx(App.appContext, 16);
        params.height = AppUtil.dpToPx(App.appContext, 16);
        adBtn.setLayoutParams(params);
    }

	/**
	 * NewMenuModel: local type 1 gives spacer 10; local type 0 gives 4 for a special gdt ad, 0 for
	 * another special ad, else 1. MenuWrap: 5 for a valid, ready large image, 3 or 2 for gdt or
	 * other ads, else 0. The String "SPACE" gives 10.
	 */
	@Override
	public int getViewType(int position) {
		Object item = getItem(position);
        if (item instanceof NewMenuModel) {
            NewMenuModel model = (NewMenuModel) item;

            int local_item_type = model.local_item_type;
            switch (local_item_type) {
                case 0: {
                    MenuWrap target = findWrapByModel(model);
                    // Runs before isSpecialItem, which reads target.getIndex().
                    BaseAdMenuManager.fixMenuIndexAfterWheelMenu(target, model);
                    if (target != null && isSpecialItem(target, target.getIndex())) {
                        AdEventBase event = AdManager.getInstance().getAdView(target);
                        if (event != null && AdPlatform.gdt.name().equals(event.getPlatform())) {
                            return 4;
                        } else {
                            return 0;
                        }
                    } else {
                        return 1; // 内部菜单
                    }
                }
                case 1:
                    return 10; // space
            }

            return 0;
        } else if (item instanceof MenuWrap) {
            MenuWrap wrap = (MenuWrap) item;

            if (Boolean.TRUE.equals(wrap.getExtra("MINE_LARGE_IMAGE"))) { // 我的页大图::需要展示
                AdView adView = AdManager.getInstance().getAdView(wrap);
                if (adView != null && adView.isAdValid()) {
                    return 5;
                } else {
                    return 0;
                }
            }

            if (AdManager.getInstance().hasAd(wrap)) {
                AdEventBase adEvent = AdManager.getInstance().getAdView(wrap);
                if (adEvent != null && AdPlatform.gdt.name().equals(adEvent.getPlatform())) {
                    return 3;
                } else {
                    return 2;
                }
            }

            return 0;
        } else if (item instanceof String) {
            return "SPACE".equals(item) ? 10 : 0;
        }
        
        return 0;
	}

	/**
	 * Types not listed, including 0, fall back to item_wifilist.
	 */
	@Override
	public int getLayoutId(int viewType) {
		switch (viewType) {
		case 10:
			return R.layout.item_menu_space;
		case 1:
			return R.layout.item_nav_menu;
		case 2:
			return R.layout.item_ad_menu_image;
		case 3: // gdt image
			return R.layout.item_ad_menu_image_gdt;
		case 4: // gdt common menu item
			return R.layout.item_nav_menu_gdt;
        case 5:
            return R.layout.item_ad_large_image;
		}
		return R.layout.item_wifilist;
	}
    
}
