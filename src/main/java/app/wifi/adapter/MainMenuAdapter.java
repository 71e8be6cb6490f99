/*
 * Adapts a list of NewMenuModel home-menu entries for a RecyclerView, pairing each entry by list
 * position with a MenuWrap in menuWraps. getItemViewType gives type 4 to local_item_type 1, type 1
 * to non-ad entries, type 2 or 3 to ad wraps whose loaded ad comes from the csj or gdt platform,
 * and type 0 otherwise. onCreateViewHolder inflates a layout per type, and onBindViewHolder skips
 * types 0 and 4. Other rows fill a WiFiPageItemView, bind ads through AdViewHelper or AdManager,
 * and notify the MenuCallback. That callback must be given through setReporter, and menuWraps
 * through setMenuWraps, before rows are bound.
 */
package app.wifi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.views.AdIconView;
import com.quamenia.wifipartner.views.WiFiPageItemView;
import com.dradera.basead.AdPlatform;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import java.util.List;

import app.ad.cache.AdCache;
import app.ad.base.event.AdEventBase;
import ad.base.entity.AdView;
import app.util2.ListUtils;
import ad.config.platform.AdPlatformConfig;
import ad.menu.loader.AdManager;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.ad.manager.AdViewHelper;
import app.base.widget.ListAdapter;
import app.base.widget.ClickableAdapter;
import app.base.widget.CommonViewHolder;
import app.menu.FlagStore;
import app.menu.BaseAdMenuManager;
import app.menu.MenuCallback;
import app.util3.AppUtil;

/**
 * 首页菜单列表的 adapter
 *
 */
public class MainMenuAdapter extends ListAdapter<NewMenuModel, CommonViewHolder> {
    public Context context;
    /**
     * Receives onItemUpdated or onCountChanged for each bound position. It is called without a
     * null check, so it must be set before any bind.
     */
    public MenuCallback reporter;
    /**
     * Kept parallel to the adapter's items: findWrap and refreshWrap treat an item's index in the
     * adapter list as its index here.
     */
    public List<MenuWrap> menuWraps;

    @Deprecated
    public int selectedIndex = -1;

    public MainMenuAdapter(Context context) {
        super(null);
        this.context = context;
    }

    public MenuWrap findWrap(NewMenuModel item) {
        // An item not in the list (index -1), or an index past the end of menuWraps, gives null.
        // For example, index 5 with three wraps returns null.
        int index = indexOf(item);
        if (index < 0 || index >= ListUtils.size(menuWraps)) {
            return null;
        }
        return menuWraps.get(index);
    }

    public List<MenuWrap> getMenuWraps() {
        return menuWraps;
    }

    /**
     * 该位置的菜单项是否带有广告类型标签
     */
    public final boolean isAdWrap(MenuWrap menuWrap, int i) {
        boolean isAd = false;
        // The tag is compared with the two configured ad tags. Any exception while reading it,
        // such as no item at i, is swallowed and the wrap is treated as not an ad.
        try {
            String tt = menuWrap.getItem(i).getTypeTag();
            isAd = (AdPlatformConfig.getInstance().getPrimaryAdTag().equals(tt) || AdPlatformConfig.getInstance().getSecondaryAdTag().equals(tt));
        } catch (Exception ignored) {
        }
        return isAd;
    }


    @Override
    public int getItemViewType(int position) {

        NewMenuModel data = this.getItem(position);
        int type = 0;


        if (data.local_item_type == 1) {
            type = 4;
        } else if (data.local_item_type == 0) {
            MenuWrap menuWrap = findWrap(data);
            BaseAdMenuManager.fixMenuIndexAfterWheelMenu(menuWrap, data);
            if (menuWrap != null && isAdWrap(menuWrap, menuWrap.getIndex())) {
                // 广告菜单按平台区分类型：2 穿山甲，3 广点通
                AdEventBase item = AdManager.getInstance().getAdView(menuWrap);
                if (item != null && AdPlatform.csj.name().equals(item.getPlatform())) {
                    type = 2;
                } else if (item != null && AdPlatform.gdt.name().equals(item.getPlatform())) {
                    type = 3;
                } else {
                    // An ad wrap with no loaded ad, or with an ad from another platform, falls
                    // back to type 0, which onBindViewHolder skips.
                    type = 0;
                }

            } else {
                type = 1;
            }
        }

        return type;
    }

    public void refreshWrap(MenuWrap menuWrap) {
        // The position comes from menuWraps, which relies on its alignment with the adapter items;
        // a wrap that is not in the list does nothing.
        if (this.menuWraps != null) {
            int i = this.menuWraps.indexOf(menuWrap);
            if (i != -1) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {

        int viewType = holder.getItemViewType();
        if (viewType == 0 || viewType == 4) { // 4: a separator line between groups, no items
            return;
        }

        final NewMenuModel item = this.getItem(position);

        boolean needClickBinding = false;

        WiFiPageItemView contentView = (WiFiPageItemView) holder.getView(R.id.wpiv);
        contentView.setDetailIconVisibility(true);
        // An entry whose first item has no primary part stays as inflated, with only the detail
        // icon shown.
        if (item.items.get(0).primary == null) {
            return;
        }

        // Resets the CONNHEAD_ flag keyed by this entry's menu name each time the row is bound.
        FlagStore.setFlag("CONNHEAD_" + BaseAdMenuManager.menuItemName(item), false);


        if ("quamenia://dl/native".equals(item.items.get(0).primary.goto_url)) {
            needClickBinding = true;
            boolean wifiAd = false;
            if (NetWorkUtil.getInstance().isWifiConnected()) {
                wifiAd = true;
            }
            // Ad source 0 is used on Wi-Fi and 100 otherwise. The style, the icon resize and the
            // update report happen only when AdCache has a source for that type.
            int type = wifiAd ? 0 : 100;
            if (AdCache.getSource(type) != null) {
                rememberIndex(item);
                String style = item.items.get(0).secondary != null ? item.items.get(0).secondary.style : "";
                contentView.applyStyle(style);
                resizeAdIcon(contentView.getAdIconView());
            }

            // The ad is bound with a 50 dp height whether or not a source exists.
            AdViewHelper.getInstance().bindAdByIndex(type, contentView, -1, AppUtil.dpToPx(App.getInstance(), 50.0f), contentView.getAdIconView(), contentView.getTvName(), null);

            if (AdCache.getSource(type) != null) {
                reporter.onItemUpdated("CONNHEAD_", holder.getAdapterPosition());
            }

        } else if (holder.getItemViewType() == 2 || holder.getItemViewType() == 3) {
            //根据index从menuwraps里获取 ITEM
            MenuWrap menuWrap = findWrap(item);
            MenuMapping mapping = menuWrap.getMenuMapping();
            //设置title
            String desc = "";
            // The mapping's description is preferred, and an empty one falls back to its title.
            if (!TextUtils.isEmpty(mapping.getDesc(menuWrap))) {
                desc = mapping.getDesc(menuWrap);
            } else {
                desc = mapping.getTitle(menuWrap);
            }
            //设置图标
            String imageUrl = mapping.getImageUrl(menuWrap);
            AdIconView avIconView = contentView.getAdIconView();
            avIconView.setVisibility(View.VISIBLE);

            resizeAdIcon(avIconView);

            AppUtil.loadPlaceholderImage(imageUrl, avIconView.adIconImage);

            // A small round badge marks the ad platform: types 2 and 3 each get their own
            // drawable, sized to 16 dp by resizeAdIcon above.
            if (holder.getItemViewType() == 2) {
                avIconView.roundIconImage.setImageResource(R.drawable.ic_avatar_adicon_aqc);
            } else if (holder.getItemViewType() == 3) {
                avIconView.roundIconImage.setImageResource(R.drawable.ic_avatar_adicon_guangdiantong);
            }

            contentView.getTvName().setText(desc);

            reporter.onItemUpdated("CONNHEAD_", holder.getAdapterPosition());
            AdViewHelper.getInstance().setAdViewSize(holder.itemView, -1, AppUtil.dpToPx(App.getInstance(), 50.0f));

            AdManager.getInstance().bindView(menuWrap, holder.itemView);
            // A click on the shown ad is forwarded to the child-click listener as a click on the
            // whole row, so callers can handle it like a normal menu click.
            AdManager.getInstance().showAd(menuWrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, contentView, null, new MenuAdListenerAdapter() {

                @Override
                public void onAdShow(AdView adResult) {

                }

                @Override
                public void onAdClick(AdView adResult) {
                    if (getChildClickListener() != null) {
                        ClickableAdapter.OnChildClickListener<NewMenuModel> childClickListener = getChildClickListener();
                        childClickListener.onChildClick(holder, item, holder.itemView);
                    }
                }

                @Override
                public void onMenuRendered(MenuWrap menuWrap) {

                }
            });
        } else {
            // Ordinary entries hide the ad icon and show the primary title, the menu data and the
            // read state.
            contentView.getAdIconView().setVisibility(View.GONE);
            contentView.setItemName(item.items.get(0).primary.title);
            contentView.setMenuData(item);

            showReadState(contentView, item);

            needClickBinding = true;

            // Two kinds of ad-backed items are checked in order. Wssp items bind by the primary id
            // used as a handle. Ssp items register that id with code 0 in AdCache and bind by
            // cache id, and when no Ssp ad exists they report onCountChanged instead of
            // onItemUpdated.
            if (AdViewHelper.getInstance().isWsspMenuItem(item.items.get(0))) {
                AdViewHelper.getInstance().bindAdByHandle(item.items.get(0).primary.id, contentView, -1, AppUtil.dpToPx(App.getInstance(), 50.0f), null, contentView.getTvName(), null);
                if (!AdViewHelper.getInstance().hasWsspAd(item.items.get(0))) {
                    reporter.onItemUpdated("CONNHEAD_", holder.getAdapterPosition());
                }
            } else if (AdViewHelper.getInstance().isSspMenuItem(item.items.get(0))) {
                AdCache.putCode(item.items.get(0).primary.id, 0);
                AdViewHelper.getInstance().bindAdByCacheId(item.items.get(0).primary.id, contentView, -1, AppUtil.dpToPx(App.getInstance(), 50.0f), null, contentView.getTvName(), null);
                if (!AdViewHelper.getInstance().hasSspAd(item.items.get(0))) {
                    reporter.onCountChanged(holder.getAdapterPosition());
                } else {
                    reporter.onItemUpdated("CONNHEAD_", holder.getAdapterPosition());
                }
            } else {
                reporter.onItemUpdated("CONNHEAD_", holder.getAdapterPosition());
                AdViewHelper.getInstance().setAdViewSize(contentView, -1, AppUtil.dpToPx(App.getInstance(), 50.0f));

            }
        }

        // The round icon is hidden for every bound type. Click listeners go only to native-ad and
        // ordinary rows, because platform ad rows get clicks through the ad listener.
        contentView.getRiv_icon().setVisibility(View.GONE);
        if (needClickBinding) {
            bindClickListeners(holder, item, holder.itemView);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 1 and 2 share the ad item layout, 3 has its own layout and 4 uses the entrance
        // view; type 0 and any other value keep the default item layout.
        int layoutId = R.layout.fragment_main_tab_wifi_page4_setting_item;
        switch (viewType) {
            case 1:
            case 2:
                layoutId = R.layout.fragment_main_tab_wifi_page4_setting_item_ad;
                break;
            case 3:
                layoutId = R.layout.tab_content_setting_item_wifi_ad_menu_gdt;
                break;
            case 4:
                layoutId = R.layout.winchain_entrance_view;
                break;
            default:
        }

        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new CommonViewHolder(itemView);
    }


    @Deprecated
    public final void rememberIndex(NewMenuModel data) {
        // Only the first call records a position, and later calls keep it.
        if (selectedIndex == -1) {
            selectedIndex = indexOf(data);
        }
    }

    public void setReporter(MenuCallback reporter) {
        this.reporter = reporter;
    }

    public final void showReadState(WiFiPageItemView contentView, NewMenuModel item) {
        // Only a read item changes the view; an unread one leaves its extras as they are.
        if (item.items.get(0).local_is_read) {
            contentView.hideExtras();
        }

    }

    public void setMenuWraps(List<MenuWrap> menuWraps) {
        this.menuWraps = menuWraps;
    }

    public void resizeAdIcon(AdIconView adIconView) {
        ImageView v = adIconView.roundIconImage;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Forces the platform badge to 16 by 16 dp, overriding the size set in the layout.
        layoutParams.width = AppUtil.dpToPx(App.appContext, 16);
        layoutParams.height = AppUtil.dpToPx(App.appContext, 16);
        v.setLayoutParams(layoutParams);
    }
}
