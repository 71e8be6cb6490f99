/*
 * Turns a list of scanned Wi-Fi access points, mixed with menu and ad entries, into list rows.
 * getViewType sorts each entry into a numeric type: the connected network, a menu or ad entry, or
 * an ordinary network. getLayoutId picks a layout for that type, and bindItem fills the row. Menu
 * entries keep an index in their BSSID, which selects the matching element of both menuModels and
 * menuWraps. Network rows choose a status style from the connected SSID and WifiListSorter's
 * saved-password checks. The shared state is connectedSsid, the unavailable flag and the two menu
 * lists; every row then gets a white background whose corners follow its place in the list.
 */
package app.wifi.adapter;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.WiFiGoldRewardParam;
import com.quamenia.wifipartner.views.AdIconView;
import com.quamenia.wifipartner.views.WiFiPageItemView;
import com.dradera.basead.AdPlatform;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import app.ad.cache.AdCache;
import app.wifi2.WifiSdkManager;
import app.wifi.cache.AccessPointCache;
import app.wifi.cache.CachedAccessPoint;
import app.wifi.model.FillAccessPoint;
import app.wifi.util.ApRecordStore;
import ad.config.platform.AdPlatformConfig;
import app.ad.base.event.AdEventBase;
import ad.base.entity.AdView;
import ad.core.bind.AdViewBinder;
import ad.core.bind.AdViewIds;
import app.util2.DensityUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import ad.menu.loader.AdManager;
import app.ad.manager.AdViewHelper;
import app.base2.device.BaseDeviceAdapter;
import app.base2.device.DeviceViewHolder;
import app.wifi.manager.GoldRewardManager;
import app.wifi.manager.WifiListSorter;
import app.menu.BaseAdMenuManager;
import app.menu.FlagStore;
import app.menu.MenuCallback;
import app.ad.AdReporter;
import app.util3.AppUtil;
import app.util3.FileLogUtil;
import app.util3.PrefsHelper;
import app.util3.WifiScanState;

import java.util.List;
import java.util.Locale;

public class WifiListAdapter extends BaseDeviceAdapter<AccessPoint> {
    /**
     * Indexed by the menu index parsed from a menu entry's BSSID, the same index used into
     * menuModels, so the two lists must stay aligned element for element.
     */
    public List<MenuWrap> menuWraps;
    public List<NewMenuModel> menuModels;
    /**
     * Receives onItemUpdated and onCountChanged from bindMenuView; every call site checks it for
     * null, so it may be left unset.
     */
    public MenuCallback listener;
    /**
     * Empty means no connection is known; isConnected matches by SSID alone, so every listed
     * access point with this SSID counts as connected.
     */
    public String connectedSsid = "";
    /**
     * Set when the connected Wi-Fi was found to have no internet; its row then says so.
     */
    public boolean unavailable;

    /**
     * Resolved once per adapter from app resources; passed together with -1 as the size arguments
     * to the AdViewHelper binding and sizing calls.
     */
    public int iconSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.wifi_menu_icon_size);

    private static final String TAG = "WifiListAdapter";

    @Override
    public void setItemClickListener(ItemClickListener itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    // 菜单项的bssid保存的是菜单索引
    public int getMenuIndex(AccessPoint ap) {
        // Non-menu entries return -1 before any parsing, so a network BSSID such as a
        // colon-separated MAC address is never parsed.
        if (!isMenuPoint(ap)) return -1;

        try {
            // A menu BSSID of "3" yields 3; text that is not a decimal integer throws, which is
            // swallowed and falls through to -1.
            return Integer.valueOf(ap.getBSSID());
        } catch (Exception e) {

        }

        return -1;
    }

    public List<NewMenuModel> getMenuModels() {
        return menuModels;
    }

    /**
     * Finds the wrap's slot in menuWraps by equals, then scans the rows for the first menu entry
     * whose parsed index matches that slot and returns that row's position; -1 if there are no
     * items, no menu list, or no match.
     */
    public int getPositionOfMenu(MenuWrap menuWrap) {
        if (getItems() == null) {
            return -1;
        }

        if (menuWraps == null) {
            return -1;
        }

        int index = menuWraps.indexOf(menuWrap);
        if (index == -1) {
            return -1;
        }

        for (AccessPoint device : getItems()) {
            int menuIndex = getMenuIndex(device);
            if (menuIndex == index) {
                // indexOf searches again by equals, so if two equal entries exist this returns the
                // first one's position, not necessarily the one just matched.
                return getItems().indexOf(device);
            }
        }

        return -1;
    }

    public MenuWrap getMenuWrapAt(int position) {
        if (menuWraps == null) {
            return null;
        }

        int menuIndex = getMenuIndex(getItem(position));
        // Non-menu rows give -1 and fall out here, as does an index past the end of menuWraps, so
        // callers must expect null.
        if (menuIndex < 0 || menuIndex >= ListUtils.size(menuWraps)) {
            return null;
        }

        return menuWraps.get(menuIndex);
    }

    public MenuWrap getMenuWrapFor(AccessPoint ap) {
        int position = indexOf(ap);
        return getMenuWrapAt(position);
    }

    public List<MenuWrap> getMenuWraps() {
        return menuWraps;
    }

    /**
     * Redraws the row that shows menu number menuIndex, if the list shows it.
     */
    public void refreshMenuAt(int menuIndex) {
        // Out-of-range indices and a missing menu list are ignored rather than thrown, and
        // notifyMenuChanged itself does nothing when the menu is not among the rows.
        if (menuWraps != null && menuIndex >= 0 && menuIndex < menuWraps.size()) {
            notifyMenuChanged(menuWraps.get(menuIndex));
        }
    }

    public String getConnectedSsid() {
        return connectedSsid;
    }

    public boolean isConnected(AccessPoint accessPoint) {
        // TextUtils.isEmpty covers both null and "", so nothing is connected until
        // setConnectedSsid stores a non-empty value.
        return !TextUtils.isEmpty(connectedSsid) && accessPoint.getSSID().equals(connectedSsid);
    }

    public final boolean isMenuPoint(AccessPoint accessPoint) {
        // A menu entry needs the literal SSID "MENU" and a BSSID without a colon; both getters
        // must return non-null values, since the BSSID is dereferenced.
        return "MENU".equals(accessPoint.getSSID()) && !accessPoint.getBSSID().contains(":");
    }

    public boolean isAdType(MenuWrap menuWrap, int childIndex) {
        try {
            // Any failure while reading the child's type tag, for example an index outside the
            // wrap, is swallowed and the entry is treated as not an ad.
            String tag = menuWrap.getItem(childIndex).getTypeTag();
            // The tag is compared against four configured ad tags (native, banner, interstitial
            // and feed); a match on any one makes the child an ad.
            return AdPlatformConfig.getInstance().getNativeTag().equals(tag)
                    || AdPlatformConfig.getInstance().getBannerTag().equals(tag)
                    || AdPlatformConfig.getInstance().getInterstitialTag().equals(tag)
                    || AdPlatformConfig.getInstance().getFeedTag().equals(tag);
        } catch (Exception e) {
        }
        return false;
    }

    public void notifyMenuChanged(MenuWrap menuWrap) {
        int position = getPositionOfMenu(menuWrap);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    public final void bindMenuItem(DeviceViewHolder holder, AccessPoint mAccessPoint) {

        // Type 100 rows, meaning an ad whose platform is not recognised or a menu list that was
        // null, are left without menu content.
        if (holder.getItemViewType() == 100) {
            return;
        }
        WiFiPageItemView view = (WiFiPageItemView) holder.findView(R.id.item_wiff_view);
        // Reaching this line means getViewType saw a non-null menuModels, because a null list
        // yields type 100 and returns above.
        NewMenuModel model = getMenuModels().get(Integer.valueOf(mAccessPoint.getBSSID()));
        bindMenuView(holder, view, model, mAccessPoint);
    }

    @Override
    public void bindItem(final DeviceViewHolder holder, final AccessPoint mAccessPoint) {
        // Holders are recycled, so the ad-shown flag is cleared on every bind; only the ad branch
        // of bindMenuView sets it back to true.
        holder.setAdShown(false);
        if (isMenuPoint(mAccessPoint)) {
            bindMenuItem(holder, mAccessPoint);
        } else {

            String title  = "";
            if (App.isDebug()) {
                // Debug builds append the ranking score, signal and successful-connection count to
                // the SSID, so the row shows why it sorts where it does.
                title = mAccessPoint.getSSID() + " 分:" + mAccessPoint.getScore() + " 信:" + mAccessPoint.getSignal() + " 次:" + mAccessPoint.getStatus().connectSuccessCount;
            } else {
                title = mAccessPoint.getSSID();
            }
            // The status branches below are tested in order, so a connected network takes the
            // connected style even when it is also saved, and only networks matching none of the
            // earlier checks fall to the locked style.
            holder.findTextView(R.id.wifiNameTv).setText(title);

            //连接状态
            if (isConnected(mAccessPoint)) {
                //已经连接的wifi
                bindConnectedItem(holder, mAccessPoint);
            } else if (WifiListSorter.getInstance().isSavedUnconfigured(mAccessPoint)) {
                // Reached for a network WifiListSorter reports as saved but unconfigured; it shows
                // the key or failure icon and, at most, the recommended label.
                bindCurrentItem(holder, mAccessPoint);

            } else if (WifiListSorter.getInstance().isEncryptedConfigured(mAccessPoint)) {
                bindSecureItem(holder, mAccessPoint);
            } else if (mAccessPoint.isOpenNetwork()) {
                bindNeedVerifyItem(holder, mAccessPoint);
            } else {
                //其余为加密wifi
                bindLockedItem(holder, mAccessPoint);
            }

            //wifi信号强度level，最高取2
            int level = mAccessPoint.getSignalLevel() < 2 ? mAccessPoint.getSignalLevel() : 2;

            ImageView wifiImage = holder.findImageView(R.id.signal_iv);
            // Signal level 3 or 4 becomes 2 and levels 0 and 1 pass through, so the drawable's
            // level list only needs levels 0 to 2.
            wifiImage.setImageLevel(level);

            // The row's access point is stored as the view's tag, so anything holding that view
            // can get back the network it shows.
            holder.findView(R.id.bozhong).setTag(mAccessPoint);

            bindItemIcon(holder.findImageView(R.id.bozhong), mAccessPoint);
            bindDebugInfo(mAccessPoint, holder.findTextView(R.id.tv_debug_info),  holder.findTextView(R.id.tv_debug_2), holder.findView(R.id.rl_debug_container));
        }


        // Runs for menu rows as well as network rows, so the rounded-corner frame covers the whole
        // list.
        applyItemBackground(holder, mAccessPoint);
    }

    /**
     * Layouts without item_wiff_view fall back to the holder's root view, so every row type
     * receives the background.
     */
    public final void applyItemBackground(DeviceViewHolder holder, AccessPoint mAccessPoint) {
        View v = holder.findView(R.id.item_wiff_view);
        if (v == null) {
            v = holder.itemView;
        }
        List<AccessPoint> list = getItems();
        // An entry that cannot be found gives -1, which counts as neither first nor last, so all
        // four corners stay square.
        int index = list.indexOf(mAccessPoint);

        boolean firstItem = index == 0;
        boolean tailItem  = index == list.size() - 1;
        PaintDrawable drawable = new PaintDrawable(Color.WHITE);
        float radius = DensityUtil.dpToPx(holder.itemView.getContext(), 10);
        // PaintDrawable takes eight radii as x/y pairs for the top-left, top-right, bottom-right
        // and bottom-left corners, so the first four values round the top and the last four the
        // bottom; a one-item list is both first and last and is rounded all round.
        drawable.setCornerRadii(new float[]{firstItem ? radius : 0, firstItem ? radius : 0, firstItem ? radius : 0, firstItem ? radius : 0,
                tailItem ? radius : 0, tailItem ? radius : 0, tailItem ? radius : 0, tailItem ? radius : 0});
        v.setBackground(drawable);
    }

    /**
     * 需要密码的项设置
     */
    public final void bindSecureItem(DeviceViewHolder holder, AccessPoint mAccessPoint) {
        // A recorded connection error for this SSID switches the icon to the failure drawable;
        // otherwise the key drawable is shown, and both cases make the icon visible.
        if (ApRecordStore.getInstance().hasErrorRecord(mAccessPoint.getSSID())) {
            holder.findImageView(R.id.connectReal_iv).setVisibility(View.VISIBLE);
            holder.findImageView(R.id.connectReal_iv).setImageResource(R.drawable.ic_qiehuan_shibai);
        } else {
            holder.findImageView(R.id.connectReal_iv).setVisibility(View.VISIBLE);
            holder.findImageView(R.id.connectReal_iv).setImageResource(R.drawable.ic_yaoshichi);
        }
        bindRewardText(holder.findTextView(R.id.tv_13), mAccessPoint);
        // Both status labels are hidden first because recycled holders may still show labels from
        // another network.
        holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.GONE);
        holder.findTextView(R.id.wifiStatueTv2).setVisibility(View.GONE);

        String ext = WifiScanState.getInstance().getExtra(mAccessPoint.getSSID());
        // The enter-password hint appears only when the network is not saved-unconfigured and the
        // scan state holds no extra text for its SSID.
        if (!WifiListSorter.getInstance().isSavedUnconfigured(mAccessPoint) && TextUtils.isEmpty(ext)) {
            //可以显示请输入wifi密码
            holder.findTextView(R.id.wifiStatueTv2).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv2).setText(App.getInstance().getString(R.string.enter_password));
            holder.findTextView(R.id.wifiStatueTv2).setBackgroundResource(R.drawable.wifitext_purple);
            holder.findTextView(R.id.wifiStatueTv2).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_purpletext));
        }

        // When the network is both the recommended point and the most-used point with at least 3
        // successful connections, it gets both labels, and wifiStatueTv2 is overwritten, replacing
        // any enter-password hint.
        if (null != WifiListSorter.getInstance().recommendedPoint && WifiListSorter.getInstance().recommendedPoint.getSSID().equals(mAccessPoint.getSSID()) &&
                null != WifiListSorter.getInstance().mostUsedPoint && WifiListSorter.getInstance().mostUsedPoint.getStatus().connectSuccessCount >= 3 && WifiListSorter.getInstance().mostUsedPoint.getSSID().equals(mAccessPoint.getSSID())) {
            holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv1).setText(App.getInstance().getString(R.string.only_perfect));
            holder.findTextView(R.id.wifiStatueTv1).setBackgroundResource(R.drawable.wifitext_yellowgradient);
            holder.findTextView(R.id.wifiStatueTv1).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_colorPrimary));
            holder.findTextView(R.id.wifiStatueTv2).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv2).setText(App.getInstance().getString(R.string.jycl_save));
            holder.findTextView(R.id.wifiStatueTv2).setBackgroundResource(R.drawable.wifitext_purple);
            holder.findTextView(R.id.wifiStatueTv2).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_purpletext));
        } else if (null != WifiListSorter.getInstance().recommendedPoint && WifiListSorter.getInstance().recommendedPoint.getSSID().equals(mAccessPoint.getSSID())) {
            // Recommended alone: only the first label is set, so a password hint placed in
            // wifiStatueTv2 above stays visible.
            holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv1).setText(App.getInstance().getString(R.string.only_perfect));
            holder.findTextView(R.id.wifiStatueTv1).setBackgroundResource(R.drawable.wifitext_yellowgradient);
            holder.findTextView(R.id.wifiStatueTv1).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_colorPrimary));
        } else if (null != WifiListSorter.getInstance().mostUsedPoint && WifiListSorter.getInstance().mostUsedPoint.getStatus().connectSuccessCount >= 3 && WifiListSorter.getInstance().mostUsedPoint.getSSID().equals(mAccessPoint.getSSID())) {
            // Most-used alone needs at least 3 successful connections; a count of 2 shows no
            // label, while 3 shows the purple label in the first slot.
            holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv1).setText(App.getInstance().getString(R.string.jycl_save));
            holder.findTextView(R.id.wifiStatueTv1).setBackgroundResource(R.drawable.wifitext_purple);
            holder.findTextView(R.id.wifiStatueTv1).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_purpletext));
        }

    }

    /**
     * 已经连接项的样式
     */
    public final void bindConnectedItem(DeviceViewHolder holder, AccessPoint mAccessPoint) {
        // The connected style leaves the two status labels alone, except that wifiStatueTv2 is set
        // from the unavailable flag below.
        Logger.info(TAG, "setConnectedItem");

        if (!mAccessPoint.isOpenNetwork()) {
            // The lock icon is made visible only for secured networks.
            holder.findImageView(R.id.connect_iv).setVisibility(View.VISIBLE);
        }
        bindRewardText(holder.findTextView(R.id.tv_13), mAccessPoint);
        TextView statusText = holder.findTextView(R.id.wifiStatueTv2);
        if (statusText != null) {
            // The error text is set only when unavailable is true; when it is false the label is
            // simply hidden.
            statusText.setVisibility(unavailable ? View.VISIBLE : View.GONE);
            if (unavailable) {
                statusText.setText(App.getInstance().getString(R.string.error_wifi));
            }
        }
    }

    public void setUnavailable(boolean unavailable) {
        // Only a real change triggers notifyDataSetChanged, so repeated calls with the same value
        // cost nothing.
        if (this.unavailable != unavailable) {
            this.unavailable = unavailable;
            notifyDataSetChanged();
        }
    }

    public void setListener(MenuCallback listener) {
        this.listener = listener;
    }

    public final void bindMenuView(
            DeviceViewHolder holder,
            WiFiPageItemView itemView,
            NewMenuModel menuModel,
            AccessPoint accessPoint) {
        // The model's first item drives every branch below, so menuModel.items must hold at least
        // one element.
        itemView.setDetailIconVisibility(true);

        // The flag named "WIFIITEM_" plus the menu item name is reset to false on every bind of
        // this row.
        FlagStore.setFlag("WIFIITEM_" + BaseAdMenuManager.menuItemName(menuModel), false);

        // A primary target equal to the native deep-link string binds a cached ad by index instead
        // of the menu item's own content.
        if (null != menuModel.items.get(0).primary && "quamenia://dl/native".equals(menuModel.items.get(0).primary.goto_url)) {
            // The style comes from the secondary entry when there is one; otherwise an empty style
            // string is applied.
            itemView.applyStyle(null != menuModel.items.get(0).secondary ? menuModel.items.get(0).secondary.style : "");
            AdIconView imageView = itemView.getAdIconView();

            AdViewHelper.getInstance().bindAdByIndex(12,  itemView, -1,  iconSize, imageView, itemView.getTvName(), null);

            // The listener hears about this row only when AdCache holds a source for the same
            // index 12 used in the binding just above.
            if (AdCache.getSource(12) != null && listener != null) {
                listener.onItemUpdated("WIFIITEM_", indexOf(accessPoint));
            }

        } else if (holder.getItemViewType() == 104 || holder.getItemViewType() == 105 || holder.getItemViewType() == 106) {
            // Types 104 to 106 exist only when getViewType found a non-null wrap whose current
            // child is an ad, so the wrap read below is expected to be non-null as long as the
            // lists have not changed since the type was computed.
            AdViewHelper.getInstance().setAdViewSize(holder.itemView, -1, iconSize);
            holder.setAdShown(true);
            int position = indexOf(accessPoint);

            itemView.applyStyle(null != menuModel.items.get(0).secondary ? menuModel.items.get(0).secondary.style : "");

            AdIconView csjIconView = itemView.getAdIconView();

            MenuWrap menuWrap = getMenuWrapAt(position);

            MenuMapping mapping = menuWrap.getMenuMapping();
            // The mapping's description is preferred; an empty description falls back to the
            // title.
            String title = !TextUtils.isEmpty(mapping.getDesc(menuWrap)) ? mapping.getDesc(menuWrap) : mapping.getTitle(menuWrap);
            String iconUrl = mapping.getImageUrl(menuWrap);

            csjIconView.setVisibility(View.VISIBLE);
            AppUtil.loadImage(iconUrl, csjIconView.roundIconImage);
            // Type 104 and type 105 each set a platform badge drawable; type 106 sets none here.
            if (holder.getItemViewType() == 104) {
                csjIconView.adIconImage.setImageResource(R.drawable.icon_ad_csj);
            } else if (holder.getItemViewType() == 105) {
                csjIconView.adIconImage.setImageResource(R.drawable.icon_ad_gdt);
            }

            itemView.getTvName().setText(title);

            if (listener != null) {
                listener.onItemUpdated("WIFIITEM_", indexOf(accessPoint));
            }

            AdEventBase adEvent = AdManager.getInstance().getAdView(menuWrap);
            AdViewBinder binder = null;
            // A custom binder with the full-width layout and its title and icon ids is built only
            // for the csjm platform; other platforms pass a null binder.
            if (adEvent != null && AdPlatform.csjm.name().equals(adEvent.getPlatformName())) {
                AdViewIds ids = new AdViewIds();
                binder = new AdViewBinder();
                binder.setViewIds(ids);
                ids.layoutId = R.layout.app_ad_item_full_v2;
                ids.titleId = R.id.full_title;
                ids.iconId = R.id.full_icon;
            }

            // The view is bound to the wrap before showAd is called, and the show event is
            // reported first, using the same event name as the plain menu branch.
            AdManager.getInstance().bindView(menuWrap, holder.itemView);
            AdReporter.reportOnce(menuWrap, "ADshow_WiFilist_show580", null);
            AdManager.getInstance().showAd(menuWrap, holder.itemView.getContext(), (ViewGroup) holder.itemView, itemView, binder, new MenuAdListenerAdapter() {
                @Override
                public void onAdShow(AdView adView) {
                    // Showing the ad is passed on as an item click at the row's current position,
                    // so the click listener also sees ad impressions; the other two callbacks do
                    // nothing.
                    if (getItemClickListener() != null)
                        getItemClickListener().onItemClick(holder.itemView, indexOf(accessPoint));
                }

                @Override
                public void onMenuRendered(MenuWrap menuWrap) {

                }

                @Override
                public void onAdClick(AdView view) {


                }
            });

        } else {
            // The wrap may be null here, for example when menuWraps is unset, so the show report
            // is skipped rather than failing.
            MenuWrap menuWrap = getMenuWrapAt(indexOf(accessPoint));
            if (menuWrap != null) {
                AdReporter.reportOnce(menuWrap, "ADshow_WiFilist_show580", null);
            }
            itemView.getAdIconView().setVisibility(View.GONE);
            itemView.setItemName(menuModel.items.get(0).primary.title);
            itemView.setMenuData(menuModel);
            hideExtrasIfRead(itemView, menuModel);

            // For this kind of item the listener is told about the row only when no ad is yet
            // available for the item.
            if (AdViewHelper.getInstance().isWsspMenuItem(menuModel.items.get(0))) {
                AdViewHelper.getInstance().bindAdByHandle(menuModel.items.get(0).primary.id, itemView,
                        -1, iconSize, null, itemView.getTvName(), null);
                if (!AdViewHelper.getInstance().hasWsspAd(menuModel.items.get(0))) {
                    if (listener != null) {
                        listener.onItemUpdated("WIFIITEM_", indexOf(accessPoint));
                    }
                }
            } else if (AdViewHelper.getInstance().isSspMenuItem(menuModel.items.get(0))) { // SSP 广告
                // The item's id is registered under cache index 12 before binding by that id, and
                // the ad is sized with a 50 dp value converted to pixels instead of iconSize.
                AdCache.putCode(menuModel.items.get(0).primary.id, 12);
                AdViewHelper.getInstance()
                        .bindAdByCacheId(menuModel.items.get(0).primary.id, itemView, -1, AppUtil.dpToPx(App.getInstance(), 50), null,
                                itemView.getTvName(), null);

                if (listener != null) {
                    // With no ad the listener gets onCountChanged for the row; with an ad it gets
                    // the normal onItemUpdated.
                    if (!AdViewHelper.getInstance().hasSspAd(menuModel.items.get(0))) {
                        listener.onCountChanged(indexOf(accessPoint));
                    } else {
                        listener.onItemUpdated("WIFIITEM_", indexOf(accessPoint));
                    }
                }
            } else {
                if (listener != null) {
                    listener.onItemUpdated("WIFIITEM_", indexOf(accessPoint));
                }
                AdViewHelper.getInstance().setAdViewSize(holder.itemView, -1, iconSize);
            }
        }
        // Every menu branch ends by hiding riv_icon.
        itemView.getRiv_icon().setVisibility(View.GONE);
    }

    public final void hideExtrasIfRead(WiFiPageItemView itemView, NewMenuModel menuModel) {
        // Only the first item's read flag is checked; a read item has its extras hidden, and an
        // unread one is left as bound.
        if (menuModel.items.get(0).local_is_read) {
            itemView.hideExtras();
        }
    }

    public void setMenuModels(List<NewMenuModel> menuModels) {
        this.menuModels = menuModels;
    }


    public void setMenuWraps(List<MenuWrap> menuWraps) {
        this.menuWraps = menuWraps;
    }


    /**
     * Reached for open networks that are neither connected nor matched by the two saved-password
     * checks; both labels are reset before the verify text is chosen.
     */
    public final void bindNeedVerifyItem(DeviceViewHolder holder, AccessPoint accessPoint) {
        holder.findImageView(R.id.connectReal_iv).setVisibility(View.GONE);
        bindRewardText(holder.findTextView(R.id.tv_13), accessPoint);
        holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.GONE);
        holder.findTextView(R.id.wifiStatueTv2).setVisibility(View.GONE);

        // The preference is looked up under the network's SSID and BSSID joined by "_", for
        // example "Cafe_aa:bb:cc:dd:ee:ff"; a missing entry defaults to false, which selects the
        // need-verify text.
        Boolean isNeedVerify = PrefsHelper.getInstance().getPref("CACHE_ISNEED_VERIFY", accessPoint.getSSID() + "_" + accessPoint.getBSSID(), Boolean.FALSE);
        String passErrorStr = isNeedVerify ? App.getInstance().getString(R.string.password_error) : App.getInstance().getString(R.string.need_verify);
        holder.findTextView(R.id.wifiStatueTv2).setVisibility(View.VISIBLE);
        holder.findTextView(R.id.wifiStatueTv2).setText(passErrorStr);
        holder.findTextView(R.id.wifiStatueTv2).setBackgroundResource(R.drawable.wifitext_purple);
        holder.findTextView(R.id.wifiStatueTv2).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_purpletext));
        // This uses the same label order as bindSecureItem: both conditions overwrite
        // wifiStatueTv2, while a single match fills only the first label, leaving the verify text
        // in place.
        if (null != WifiListSorter.getInstance().recommendedPoint && WifiListSorter.getInstance().recommendedPoint.getSSID().equals(accessPoint.getSSID()) &&
                null != WifiListSorter.getInstance().mostUsedPoint && WifiListSorter.getInstance().mostUsedPoint.getStatus().connectSuccessCount >= 3 && WifiListSorter.getInstance().mostUsedPoint.getSSID().equals(accessPoint.getSSID())) {
            holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv1).setText(App.getInstance().getString(R.string.only_perfect));
            holder.findTextView(R.id.wifiStatueTv1).setBackgroundResource(R.drawable.wifitext_yellowgradient);
            holder.findTextView(R.id.wifiStatueTv1).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_colorPrimary));
            holder.findTextView(R.id.wifiStatueTv2).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv2).setText(App.getInstance().getString(R.string.jycl_save));
            holder.findTextView(R.id.wifiStatueTv2).setBackgroundResource(R.drawable.wifitext_purple);
            holder.findTextView(R.id.wifiStatueTv2).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_purpletext));

        } else if (null != WifiListSorter.getInstance().recommendedPoint && WifiListSorter.getInstance().recommendedPoint.getSSID().equals(accessPoint.getSSID())) {
            holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv1).setText(App.getInstance().getString(R.string.only_perfect));
            holder.findTextView(R.id.wifiStatueTv1).setBackgroundResource(R.drawable.wifitext_yellowgradient);
            holder.findTextView(R.id.wifiStatueTv1).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_colorPrimary));
        } else if (null != WifiListSorter.getInstance().mostUsedPoint && WifiListSorter.getInstance().mostUsedPoint.getStatus().connectSuccessCount >= 3 && WifiListSorter.getInstance().mostUsedPoint.getSSID().equals(accessPoint.getSSID())) {
            holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv1).setText(App.getInstance().getString(R.string.jycl_save));
            holder.findTextView(R.id.wifiStatueTv1).setBackgroundResource(R.drawable.wifitext_purple);
            holder.findTextView(R.id.wifiStatueTv1).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_purpletext));
        }

    }

    /**
     * Shows a reward line only on the row at position 0, only when a reward parameter exists, a
     * connection reward can still be added and the reward data is not at its maximum; every other
     * case hides the view.
     */
    public final void bindRewardText(TextView rewardText, AccessPoint accessPoint) {
        if (rewardText == null) {
            return;
        }

        WiFiGoldRewardParam param = GoldRewardManager.getInstance().getRewardParam();
        if (indexOf(accessPoint) == 0 && param != null
                && GoldRewardManager.getInstance().canAddConnReward()) { //可领取
            if (!GoldRewardManager.getInstance().getRewardData().isMax()) {
                rewardText.setVisibility(View.VISIBLE);
                // For example, a connection_success_e of 20 renders "连接得歪币最高+20"; %d requires an
                // integer-typed value.
                rewardText.setText(String.format(Locale.getDefault(), "连接得歪币最高+%d", param.getConnection_success_e()));
                return;
            }
        }

        rewardText.setVisibility(View.GONE);
    }

    public void setConnectedSsid(String ssid) {
        Logger.info(TAG, "设置当前连接ssid: " + ssid);
        // An empty or null argument falls back to the SSID of the app's current connected access
        // point; if there is none, the empty or null value is stored and no row counts as
        // connected.
        if (TextUtils.isEmpty(ssid)) {
            AccessPoint ap = App.getInstance().getConnectedAp();
            if (ap != null) {
                ssid = ap.getSSID();
                Logger.info(TAG, "设置当前连接ssid 2: " + ssid);
            }
        }
        // The adapter is not notified here, so callers must refresh the list to restyle the
        // connected row.
        connectedSsid = ssid;
    }

    @Override
    public int getViewType(int position) {
        // Type codes: 101 connected, 102 ordinary network, 103 menu item that is not an ad,
        // 104/105/106 ad menu items for the csj, gdt and csjm platforms, and 100 for an ad on any
        // other platform or a menu entry with no model list.
        AccessPoint item = getItem(position);
        // The connected check comes first; a menu entry would only match it if connectedSsid were
        // "MENU".
        if (isConnected(item)) {
            return 101;
        } else if (isMenuPoint(item)) {
            if (menuModels == null) {
                Logger.warn(TAG, "getContentItemViewType find menu but menuModelList is NULL");
                return 100;
            }
            MenuWrap menuWrap = getMenuWrapAt(position);

            // This runs before menuWrap.getIndex() is read, so isAdType examines whatever child
            // index it leaves; a null wrap is passed through unchanged.
            BaseAdMenuManager.fixMenuIndexAfterWheelMenu(menuWrap, menuModels.get(Integer.valueOf(item.getBSSID())));

            if (menuWrap != null && isAdType(menuWrap, menuWrap.getIndex())) {
                AdEventBase adEvent = AdManager.getInstance().getAdView(menuWrap);
                if (adEvent != null && AdPlatform.csj.name().equals(adEvent.getPlatformName())) {
                    return 104;
                } else if (adEvent != null && AdPlatform.gdt.name().equals(adEvent.getPlatformName())) {
                    return 105;
                } else if (adEvent != null && AdPlatform.csjm.name().equals(adEvent.getPlatformName())) {
                    return 106;
                }
                // An ad child with no ad event, or with an unrecognised platform, falls back to
                // type 100, which bindMenuItem leaves without menu content.
                return 100;
            } else {
                return 103;
            }
        } else {
            return 102;
        }

    }

    /**
     * This shares the icon rule with bindSecureItem but never shows the enter-password hint or the
     * most-used label.
     */
    public final void bindCurrentItem(DeviceViewHolder holder, AccessPoint accessPoint) {
        if (ApRecordStore.getInstance().hasErrorRecord(accessPoint.getSSID())) {
            holder.findImageView(R.id.connectReal_iv).setVisibility(View.VISIBLE);
            holder.findImageView(R.id.connectReal_iv).setImageResource(R.drawable.ic_qiehuan_shibai);
        } else {
            holder.findImageView(R.id.connectReal_iv).setVisibility(View.VISIBLE);
            holder.findImageView(R.id.connectReal_iv).setImageResource(R.drawable.ic_yaoshichi);
        }
        bindRewardText(holder.findTextView(R.id.tv_13), accessPoint);
        holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.GONE);
        holder.findTextView(R.id.wifiStatueTv2).setVisibility(View.GONE);

        if (null != WifiListSorter.getInstance().recommendedPoint && WifiListSorter.getInstance().recommendedPoint.getSSID().equals(accessPoint.getSSID())) {
            holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.VISIBLE);
            holder.findTextView(R.id.wifiStatueTv1).setText(App.getInstance().getString(R.string.only_perfect));
            holder.findTextView(R.id.wifiStatueTv1).setBackgroundResource(R.drawable.wifitext_yellowgradient);
            holder.findTextView(R.id.wifiStatueTv1).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.cl_wifitext_colorPrimary));
        }
    }

    public final void bindLockedItem(DeviceViewHolder holder, AccessPoint accessPoint) {


        // The failure icon is shown unconditionally, without consulting the error records.
        holder.findImageView(R.id.connectReal_iv).setVisibility(View.VISIBLE);
        holder.findImageView(R.id.connectReal_iv).setImageResource(R.drawable.ic_qiehuan_shibai);

        bindRewardText(holder.findTextView(R.id.tv_13), accessPoint);
        holder.findTextView(R.id.wifiStatueTv1).setVisibility(View.GONE);
        holder.findTextView(R.id.wifiStatueTv2).setVisibility(View.GONE);
    }

    public final void bindDebugInfo(AccessPoint ap, TextView infoView, TextView textView2, View root) {
        // A layout without the debug container skips everything; the two text views are used only
        // after the info-log switch is on.
        if (root == null) {
            return;
        }
        boolean debugOn = FileLogUtil.isInfoLogEnabled();
        if (!debugOn) {
            root.setVisibility(View.GONE);
            return;
        }

        root.setVisibility(View.VISIBLE);
        int rankScore = ApRecordStore.getInstance().getRank(connectedSsid, ap);
        int prioriScore = ap.getPriority();

        // The total is the stored rank plus the access point's priority, for example 40 + 5 = 45.
        int total = rankScore + prioriScore;
        // The signal is the original signal level passed through WifiSdkManager.calculateLevel
        // with 100 as the second argument.
        int signalValue = WifiSdkManager.calculateLevel(ap.getOriginalSignalLevel(), 100);

        CachedAccessPoint cacheAp = AccessPointCache.getInstance().getValidEntry(ap.getSSID());
        FillAccessPoint filledAp = ApRecordStore.getInstance().findFilledAp(ap);

        infoView.setText("ssid:" + ap.getSSID() + ", bssid:" + ap.getBSSID()
                + "\n总分:" + total + ", 分数:" + rankScore + ", 优先级:" + prioriScore + ", 信号:" + signalValue + ", 连接成功次数:" + ap.getStatus().connectSuccessCount
                + "\n是否填充WiFi:" + ApRecordStore.getInstance().isFilledAp(ap) + ", 填充密码:" + (filledAp != null ? filledAp.getFillPassword() : "null")
                + "\n本地已保存:" + WifiListSorter.getInstance().isEncryptedSaved(App.getInstance(), ap) + ", 云端密码:" + (cacheAp != null ? cacheAp.getDecryptedPassword() : "null")
        );

        long remainTime = 0;
        boolean expired = false;
        if (cacheAp != null) {
            // With no valid cache entry the remaining time stays 0 and expired stays false, so the
            // text reports the cache as "有效".
            remainTime = cacheAp.getRemainingTime();
            expired = cacheAp.isExpired();
        }
        textView2.setText("连接的成功率:未获取"
                + "\n上次连接成功时间:" + (!TextUtils.isEmpty(ap.getLastSuccessTime()) ? ap.getLastSuccessTime() : "0")
                + "\n密码剩余有效时间:" + remainTime + "秒" + ", 密码缓存" + (expired ? "无效" : "有效")
                + "\n密码是否错误:" + (ApRecordStore.getInstance().hasErrorRecord(ap.getSSID()) ? "错误" : "未知")
        );
    }

    public final void bindItemIcon(ImageView imageView, AccessPoint accessPoint) {
    }

    public void setShowDebug(boolean show) {
    }

    @Override
    public int getLayoutId(int itemType) {
        // Type 102 and any unlisted type use the default network row layout.
        int layout = R.layout.activity_layout_accessitems0;
        switch (itemType) {
            case 100:
                layout = R.layout.item_csj_ad_layout;
                break;
            case 101:
                layout = R.layout.activity_layout_accessitems2;
                break;
            case 103:
            // Types 103 and 104 share the simple ad layout; type 106 uses the same full-width
            // layout that bindMenuView puts in its csjm binder.
            case 104:
                layout = R.layout.item_csj_ad_layout_simple;
                break;
            case 105:
                layout = R.layout.item_gdt_ad_layout;
                break;
            case 106:
                layout = R.layout.app_ad_item_full_v2;
                break;
        }
        return layout;

    }
}
