/*
 * Shows a bottom panel with details for one Wi-Fi access point: its SSID, a status icon, a grid of
 * up to four action tiles and an optional advertisement slot. The constructor inflates the layout,
 * builds the tile list from fixed entries plus menu-supplied entries, and binds the views. Each
 * time the panel is restored it fades in, becomes "showing" and requests an ad through a shared
 * static cache. The ad is rendered through one of two binding paths, and closing or disliking the
 * ad releases it. Hiding fades the background and slides the panel out before the base overlay
 * actually hides.
 */
package app.dialog2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import app.ad.AdReporter;
import app.menu.WifiDetailMenu;
import app.menu.WifiDetailTopMenu;
import app.util2.DensityUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util3.AdPlatformIcons;
import app.util3.WifiHelper;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.ad.callback.MenuAdEventListener;
import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.ad.core.AdLoader;
import ad.core.bind.AdViewBinder;
import ad.core.bind.AdViewIds;
import ad.base.callback.DislikeListener;
import ad.base.entity.AdView;
import app.image.load.ImageLoader;
import app.image.load.ImageOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WifiDetailDialog extends DecorOverlay {

    /**
     * Holds the title and icon views of one grid tile, looked up once when the tile view is
     * inflated.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Receives the tile the user tapped; the caller decides what to do for each type code.
     */
    public interface ItemClickListener {

        void onItemClick(ListItem item);
    }

    /**
     * One grid tile, either a fixed local entry built from a drawable resource or a menu entry
     * built by buildItem with a remote image, a target URL and its source wrap.
     */
    public static class ListItem {
        public String title;
        public int iconRes;
        public int type; //0 ad, 1 secure, 2 password, 9 hot

        public String imageUrl;
        public boolean rounded;
        public String gotoUrl;
        public MenuWrap wrap;


        public ListItem() {

        }

        public ListItem(String title, int iconRes, int type) {
            this.title = title;
            this.iconRes = iconRes;
            this.type = type;
        }
    }

    /**
     * Supplies the menu wraps that loadItems turns into extra tiles after the fixed entries.
     */
    public WifiDetailMenu menuLoader;

    /**
     * Fixed tiles used when mode is 2; loadItems copies them into a new list, so added tiles never
     * change this array.
     */
    public ListItem[] defaultItems = new ListItem[]{
            new ListItem("安全连接", R.drawable.icon_secure, 1),
            new ListItem("密码连接", R.drawable.icon_password, 2),
            new ListItem("热点信息", R.drawable.icon_hot, 9)
    };

    /**
     * Fixed tiles used when mode is 3, without the type 1 entry.
     */
    public ListItem[] reducedItems = new ListItem[]{
            new ListItem("密码连接", R.drawable.icon_password, 2),
            new ListItem("热点信息", R.drawable.icon_hot, 9)
    };

    public AccessPoint accessPoint;
    /**
     * Chooses both the fixed tile set in loadItems and the status icon in initViews (1, 2 or 3).
     */
    public int mode;

    public Activity activity2;
    public List<ListItem> items;

    public ItemAdapter itemAdapter;

    public ViewGroup contentView2;
    public ViewGroup adContainer;
    public ViewGroup adHolder;
    public RecyclerView itemGrid;
    public TextView ssidText;
    public ImageView wifiIcon;

    /**
     * The layout must be shown before initViews, because initViews finds every view through it.
     * The item list is also built before the adapter is attached, so the grid has data on its
     * first layout.
     */
    public WifiDetailDialog(Activity activity, AccessPoint accessPoint, int mode) {
        super(activity);
        activity2 = activity;
        this.accessPoint = accessPoint;
        this.mode = mode;
        showLayout(R.layout.sub_wifi_detail);
        setDismissOnBack(true);
        setDismissOnTouchOutside(true);
        loadItems();
        initViews();
    }

    /**
     * Read by the ad load callback to decide whether a late ad may still be shown.
     */
    public boolean showing;

    /**
     * Clears showing at once, so an ad that finishes loading during the exit animation is dropped.
     * The base hide only runs when the slide-out animation ends, so the panel stays visible while
     * it animates.
     */
    @Override
    public void hide() {
        showing = false;
        // animatingOut keeps a second call during the exit animation from starting another pair of
        // animations.
        if (contentView != null && !animatingOut) {
            ValueAnimator animator = ValueAnimator.ofInt(255, 0);
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    background.setAlpha((int) animation.getAnimatedValue());
                }
            });
            animator.start();


            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sub_bottom_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animatingOut = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animatingOut = false;
                    WifiDetailDialog.super.hide();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            contentView.startAnimation(animation);
        }
    }

    /**
     * True only between the start and the end of the slide-out animation started by hide.
     */
    public boolean animatingOut;

    /**
     * showing is set before loadAd so that a load callback sees the dialog as visible. The entry
     * animation then runs after the base overlay is restored.
     */
    @Override
    public void restore() {
        super.restore();
        showing = true;
        loadAd();
        animateIn();
    }

    /**
     * Mirrors hide with a faster fade (200 ms instead of 400 ms) of the background from
     * transparent to opaque, and slides the inner panel in from the bottom.
     */
    public final void animateIn() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                background.setAlpha((int) animation.getAnimatedValue());
            }
        });
        animator.start();

        contentView2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sub_bottom_in));
    }

    /**
     * The ad wrap being loaded or shown. A load callback that arrives after the dialog has hidden
     * sets it to null.
     */
    public MenuWrap currentWrap;

    /**
     * Turns one menu wrap into a type 0 tile with its title, image and target URL read through the
     * wrap's mapping. It returns null for the skipped type tag, and callers must drop that result.
     */
    public final ListItem buildItem(MenuWrap wrap) {
        ListItem item = new ListItem();
        item.type = 0;
        item.wrap = wrap;
        // ksrecommend entries are not shown in the grid
        if ("ksrecommend".equals(wrap.getCurrentItemWrap().getTypeTag())) {
            return null;
        }
        MenuMapping mapping = wrap.getMenuMapping();
        String title = mapping.getTitle(wrap);
        String imageUrl = mapping.getImageUrl(wrap);
        String gotoUrl = mapping.getGotoUrl(wrap);
        item.title = title;
        item.imageUrl = imageUrl;
        item.gotoUrl = gotoUrl;
        return item;
    }

    /**
     * Checked for null at click time, so setListener may be called any time after construction.
     */
    public ItemClickListener listener;

    /**
     * Fills items with the fixed tiles for the mode, then appends menu tiles while fewer than four
     * exist. For example, mode 2 starts with 3 tiles and gains at most one menu tile, while mode 3
     * starts with 2 and gains up to two. The size check comes before buildItem, so a skipped wrap
     * takes no slot and the next wrap can still fill it.
     */
    public final void loadItems() {
        if (mode == 2) {
            items = new ArrayList<>(Arrays.asList(defaultItems));
        } else if (mode == 3) {
            items = new ArrayList<>(Arrays.asList(reducedItems));
        }
        menuLoader = new WifiDetailMenu(App.getInstance());
        List<MenuWrap> menuWrapList = menuLoader.getMenuWrapList();
        if (ListUtils.isNotEmpty(items)) {
            for (MenuWrap wrap : menuWrapList) {
                if (items.size() < 4) {
                    ListItem item = buildItem(wrap);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }
    }

    /**
     * Looks up every view from the shown layout and wires the close button to the animated hide,
     * then attaches the grid adapter.
     */
    public final void initViews() {

        ssidText = (TextView) findView(R.id.wd_ssid);
        wifiIcon = (ImageView) findView(R.id.wd_wifi_icon);
        itemGrid = (RecyclerView) findView(R.id.wd_grid);
        adContainer = (ViewGroup) findView(R.id.box_ad);
        adHolder = (ViewGroup) findView(R.id.box_ad_content);
        contentView2 = (ViewGroup) findView(R.id.box_top_ad);
        findView(R.id.dt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        ssidText.setText(WifiHelper.normalizeSsid(accessPoint.getSSID()));

        // Modes 1 and 2 share the white icon and mode 3 uses the green one; any other mode keeps
        // whatever the layout sets.
        if (mode == 1) {
            wifiIcon.setImageResource(R.drawable.icon_open_white);
        } else if (mode == 2) {
            wifiIcon.setImageResource(R.drawable.icon_open_white);
        } else if (mode == 3) {
            wifiIcon.setImageResource(R.drawable.icon_open_green);
        }

        // Four columns match the four-tile cap in loadItems and getItemCount, so the grid fills a
        // single row.
        int columns = 4;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns);
        itemGrid.setLayoutManager(layoutManager);
        itemGrid.setHasFixedSize(false);
        itemAdapter = new ItemAdapter();
        itemGrid.setAdapter(itemAdapter);

        // A clickable view consumes the touches it receives, so taps inside the inner panel stop
        // there instead of reaching the outer content view.
        contentView.setClickable(false);
        contentView2.setClickable(true);
    }

    /**
     * Process-wide holder for the top ad wrap, shared by every instance of this dialog. It lazily
     * takes the first wrap from its loader, and clear forces the next getCachedWrap to read the
     * loader's list again.
     */
    public static class AdCache {

        public static WifiDetailTopMenu wrapLoader = new WifiDetailTopMenu(App.getInstance());
        public static MenuWrap cachedWrap;

        /**
         * Returns null when the loader has no wraps; it retries on every call until a wrap is
         * found.
         */
        public static MenuWrap getCachedWrap() {
            if (cachedWrap == null) {
                List<MenuWrap> wraps = wrapLoader.getMenuWrapList();
                cachedWrap = ListUtils.isNotEmpty(wraps) ? wraps.get(0) : null;
            }
            return cachedWrap;
        }

        public static void clear() {
            cachedWrap = null;
        }
    }

    /**
     * Shows the ad at once when the manager already holds one for the wrap; otherwise it requests
     * one sized to the panel width. On a failure it only logs and leaves the cache untouched, so
     * the same wrap is retried on the next restore.
     */
    public final void loadAd() {
        currentWrap = AdCache.getCachedWrap();

        if (currentWrap != null) {
            if (AdManager.getInstance().hasAd(currentWrap)) {
                showAd();
            } else {
                Logger.log("WiFiDetail", "loadAd...");
                MenuAdParams.Builder builder = new MenuAdParams.Builder(currentWrap, activity2);
                // The width is the screen width minus two dimension resources, and the last
                // argument is half of that width. For example, a 1080 px screen with 150 px
                // subtracted gives 930, and 465 as the last value.
                builder.setAdSize(new ZlAdSize(-1, -2, App.getInstance().getScreenWidth() - activity2.getResources().getDimensionPixelSize(R.dimen.dimen_d90) - activity2.getResources().getDimensionPixelSize(R.dimen.dimen_39), 0, App.getInstance().getScreenWidth() - activity2.getResources().getDimensionPixelSize(R.dimen.dimen_d90) - activity2.getResources().getDimensionPixelSize(R.dimen.dimen_39), (App.getInstance().getScreenWidth() - activity2.getResources().getDimensionPixelSize(R.dimen.dimen_d90) - activity2.getResources().getDimensionPixelSize(R.dimen.dimen_39)) / 2));
                AdManager.getInstance().loadAd(//
                        builder.build(), new MenuAdEventListener() {
                            @Override
                            public void onMenuAdLoaded(MenuWrap menuWrap, Object o) {
                                Logger.log("WiFiDetail", "load ad success, isShowing: " + showing);
                                // A result that arrives after hide is not displayed, and
                                // currentWrap is dropped so later ad calls do not act on it.
                                if (showing) {
                                    showAd();
                                } else {
                                    currentWrap = null;
                                }
                            }

                            @Override
                            public void onMenuAdFailed(MenuWrap menuWrap, int i, String s) {
                                Logger.log("WiFiDetailDialog", "load ad error: " + i + ", " + s);
                            }
                        } //
                );
            }
        }
    }

    /**
     * Runs when the ad is closed or disliked. It releases the manager's ad for the current wrap,
     * clears the shared cache so another wrap is fetched next time, and empties the holder view.
     */
    public final void removeAdViews() {
        AdManager.getInstance().release(currentWrap);
        AdCache.clear();
        adHolder.removeAllViews();
    }

    /**
     * The cache is cleared before anything is shown, so each display uses up the cached wrap. The
     * method returns quietly when there is no wrap or when the manager has no view for it yet.
     */
    public final void showAd() {
        Logger.log("WiFiDetail", "showAd");

        AdCache.clear();
        MenuWrap wrap = currentWrap;

        if (wrap == null) {
            return;
        }
        AdView adView = AdManager.getInstance().getAdView(wrap);
        if (adView == null) {
            return;
        }
        if (adView.isExpressAd()) {
            showNativeAd(wrap, adView);
        } else {
            showTemplateAd(wrap, adView);
        }
    }

    /**
     * Renders an ad whose view reports itself as an express ad directly into the holder view. Its
     * close callback and its dislike callback both lead to removeAdViews.
     */
    public final void showNativeAd(MenuWrap wrap, AdView adView) {
        ViewGroup container = adHolder;


        // Reports the show event for this wrap before binding and showing; the template path
        // reports the same key.
        AdReporter.reportOnce(wrap, "ADshow_WiFidetails_show580", null);

        AdManager.getInstance().bindView(wrap, container);
        AdManager.getInstance().bindView(wrap, container);
        AdManager.getInstance().showAd(wrap, activity2, container, container, null, new MenuAdListenerAdapter() {

            @Override
            public void onMenuRendered(MenuWrap wrap) {
            }

            @Override
            public void onAdExposure(AdView adView) {
            }

            @Override
            public void onAdClick(AdView adView) {
            }

            @Override
            public void onAdClose(AdView adView) {
                removeAdViews();
            }
        });

        adView.setDislikeListener(activity2, new DislikeListener() {
            @Override
            public void onDislikeItemClick(String s) {
                removeAdViews();
            }
        });
    }

    /**
     * Builds the ad view by hand. It uses a platform-specific container from AdLoader, or a plain
     * FrameLayout when none is returned, and fills it from the big-image layout with text and
     * images from the wrap's mapping. The filled container is added to the ad container, not the
     * holder.
     */
    public final void showTemplateAd(MenuWrap wrap, AdView adView) {

        AdPlatform platform = AdPlatform.get(adView.getPlatform());

        ViewGroup container = null;

        container = AdLoader.createAdContainer(platform, activity2, null);
        if (container == null) {
            container = new FrameLayout(activity2);
        }

        // Inflating with attachToRoot false applies the container's layout params without adding
        // the view twice; addView then attaches it once.
        container.addView(
                LayoutInflater.from(activity2).inflate(R.layout.menu_ad_big_image, container, false));
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        adContainer.addView(container, lp);

        ViewGroup root = container.findViewById(R.id.item_root);

        TextView titleView = container.findViewById(R.id.title);
        TextView descView = container.findViewById(R.id.desc);

        ImageView ivBigImg = container.findViewById(R.id.iv_big_img);
        ImageView ivLogo = container.findViewById(R.id.iv_logo);

        ViewGroup clickViews = container.findViewById(R.id.ll_ad_action_container);
        ImageView ivCloseIcon = container.findViewById(R.id.ivCloseIcon);
        ImageView ivIcon = container.findViewById(R.id.ivIcon);

        MenuMapping mapping = wrap.getMenuMapping();

        String title = mapping.getTitle(wrap);
        String desc = mapping.getDesc(wrap);
        String imageUrl = mapping.getImageUrl(wrap);

        titleView.setText(title);
        descView.setText(desc);

        ImageOptions io = new ImageOptions();
        io.setPlaceholder(R.drawable.ad_banner_default);
        // The corner radius is given as 10 dp and converted to pixels for the current screen
        // density.
        io.setCornerRadius(DensityUtil.dpToPx(activity2, 10.f));
        io.setRounded(true);
        ImageLoader.display(imageUrl, ivBigImg, io);

        AdPlatformIcons.setPlatformIcon(ivLogo, wrap);

        // An empty or null icon URL hides the icon view entirely, so no placeholder space is left
        // in the layout.
        String iconUrl = mapping.getIconUrl(wrap);
        if (TextUtils.isEmpty(iconUrl)) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ImageLoader.display(iconUrl, ivIcon, new ImageOptions());
        }

        ImageLoader.display(R.drawable.ad_close, ivCloseIcon, new ImageOptions());

        // Tells the ad manager which views to treat as clickable and which resource ids hold the
        // layout, title, image and container.
        AdViewBinder binder = new AdViewBinder();
        binder.setClickContainer(clickViews);
        AdViewIds viewIds = new AdViewIds();
        binder.setViewIds(viewIds);
        viewIds.layoutId = R.layout.menu_ad_big_image;
        viewIds.titleId = R.id.title;
        viewIds.imageId = R.id.iv_big_img;
        viewIds.containerId = R.id.menu_ad_container;


        AdReporter.reportOnce(wrap, "ADshow_WiFidetails_show580", null);
        AdManager.getInstance().bindView(wrap, root);


        // Unlike the native path, this listener does not handle closing, so removeAdViews is not
        // reached from here.
        AdManager.getInstance().showAd(wrap, activity2, container, root, binder, new MenuAdListenerAdapter() {


            @Override
            public void onMenuRendered(MenuWrap wrap) {
            }

            @Override
            public void onAdExposure(AdView adView) {
            }

            @Override
            public void onAdClick(AdView adView) {
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the enclosing dialog's items list on every bind, so it must be set before the grid
     * lays out.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_item_grid_icon, parent, false);
            return new ItemViewHolder(root);
        }

        /**
         * Type 0 tiles load their remote image with a placeholder and an error fallback, and are
         * rounded only when the item asks for it; all other types use their local drawable. Only
         * type 1 gets the highlight title colour.
         */
        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final ListItem item = items.get(position);
            boolean showImage = item.type == 0;
            if (showImage) {
                holder.titleView.setText(item.title);
                ImageOptions options = new ImageOptions();
                options.setPlaceholder(R.drawable.ad_banner_default);
                options.setErrorImage(R.drawable.ad_banner_default);
                if (item.rounded) {
                    options.setRounded(true);
                    options.setCornerRadius(App.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_55));
                }
                ImageLoader.display(item.imageUrl, holder.iconView, options);
            } else {
                holder.titleView.setText(item.title);
                holder.iconView.setImageResource(item.iconRes);
            }

            //0 ad, 1 secure, 2 password, 9 hot
            int titleColor;
            if (item.type == 1) {
                titleColor = ContextCompat.getColor(getContext(), R.color.dialog_menu_secure);
            } else {
                titleColor = ContextCompat.getColor(getContext(), R.color.dialog_menu_title);
            }
            holder.titleView.setTextColor(titleColor);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

        /**
         * Caps the grid at four tiles, even when the list holds more; for example, a list of 5
         * shows only its first 4.
         */
        @Override
        public int getItemCount() {
            return Math.min(items.size(), 4);
        }
    }
}
