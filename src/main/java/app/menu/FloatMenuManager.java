package app.menu;

import com.quamenia.wifipartner.R;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ad.cloudssp.model.SSPRequestResultModel;
import com.dradera.basead.AdPlatform;
import com.dradera.basead.bean.ZlAdSize;
import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import java.util.ArrayList;

import ad.menu.loader.AdManager;
import ad.menu.loader.MenuAdParams;
import app.ad.callback.MenuAdEventListener;
import app.ad.base.event.AdEventBase;
import ad.base.entity.AdView;
import app.callback.RequestCallback;
import app.menu.cache.MenuAdPreloader;
import app.menu.listener.adapter.MenuAdListenerAdapter;
import app.menu.source.MenuProvider;
import app.umeng.UmengHelper;
import app.util2.ActivityUtils;
import app.util2.DensityUtil;
import app.util2.ListUtils;
import app.util2.Logger;
import app.image.load.ImageLoader;
import app.image.load.DrawableCallback;
import app.image.load.ImageOptions;

/**
 * 浮窗类广告的基类
 */
public abstract class FloatMenuManager extends BaseAdMenuManager {

    /**
     * All view fields stay null until bindViews runs. show() checks them, but loadIcon,
     * scheduleWheel and preloadNext assume they are set.
     */
    public ViewGroup mFloatContainer;  //浮窗容器
    public ImageView mImageView; //展示口
    public ImageView mPlayAdIndent; //展示是哪个平台的广告
    public MenuWrap mMenuWrap;
    public Activity mActivity;


    public FloatMenuManager(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> menuData) {
        // Single-item filter with no unread count, the same as FloatRewardMenuManager.
        return new MenuProvider.MenuFilter().setSingleItem(true)
                .setCountUnread(false).buildFilteredMenu(menuData);
    }

    public void onPrepared() {
    }

    public void onShown(MenuWrap menuWrap) {
        // do nothing
    }

    public void dismissMenu() {
        AdManager.getInstance().release(mMenuWrap);
    }

    public void reportClick() {
        UmengHelper.sendEventUsingAppContext("wifitab_welfaremodule_click591", "跳转入口");
    }

    /**
     * Runs after a click or render: it reports the click, then moves to the next item 500 ms
     * later, but only if the wrap allows wheeling. The delayed task checks the activity first
     * because it may finish in the meantime.
     */
    public final void scheduleWheel() {
        reportClick();
        if (mMenuWrap.canWheelMenu()) {
            mImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.isDestroyed(mActivity)) {
                        return;
                    }
                    mMenuWrap.wheelMenu(true);
                    FloatMenuManager.this.loadIcon();
                    FloatMenuManager.this.preloadNext();
                }
            }, 500);
        }
    }

    /**
     * Preloads only when there is more than one item. Types 0 and 1 go through MenuAdPreloader;
     * other types go through AdManager unless that index is already preloaded. Either success
     * draws the icon only while the container is not yet VISIBLE, so a showing item is not
     * replaced.
     */
    public final void preloadNext() {
        // Shadows the field, so the index and item picked below stay tied to this wrap.
        MenuWrap mMenuWrap = this.mMenuWrap;
        if (mMenuWrap.items.size() > 1) {
            final int nextIndex = mMenuWrap.getNextIndex();
            Logger.info("悬浮菜单", "开始预加载: " + nextIndex);
            MenuWrap.ItemWrap itemWrap = mMenuWrap.getItem(nextIndex);
            if (itemWrap.getType() == 0 || itemWrap.getType() == 1) {
                MenuAdPreloader.requestItemAd(mMenuWrap,
                        mMenuWrap.newMenuModel.items, itemWrap.menu,
                        nextIndex, false, false, new RequestCallback() {
                    @Override
                    public void onResult(SSPRequestResultModel result) {
                        if (result.isRequestSuccess() && mFloatContainer.getVisibility() != View.VISIBLE) {
                            loadIcon();
                        }
                    }
                });
            } else if (AdManager.getInstance().shouldRequest(mMenuWrap, nextIndex)) {
                MenuAdParams.Builder builder = new MenuAdParams.Builder(mMenuWrap, mActivity);
                int size = DensityUtil.dpToPx(50.0F);
                builder.setAdSize(new ZlAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, size, size, size, size));
                builder.setEnabled(false);
                AdManager.getInstance().loadAd(builder.build(), nextIndex, new MenuAdEventListener() {

                    @Override
                    public void onMenuAdLoaded(MenuWrap menu, Object data) {
                        Logger.info("悬浮菜单", "预加载广告成功: " + nextIndex);
                        if (mFloatContainer.getVisibility() != View.VISIBLE) {
                            loadIcon();
                        }
                    }

                    @Override
                    public void onMenuAdFailed(MenuWrap menu, int errorCode, String msg) {
                        Logger.info("悬浮菜单", "预加载广告失败: " + nextIndex);
                    }
                });
            }
        }
    }

    /**
     * Call bindViews first, or this logs and returns. The first wrap is chosen once and kept. A
     * container that is not yet VISIBLE is set to INVISIBLE while loading. No new load starts if
     * one is already running for this wrap, so repeated calls send no duplicate requests.
     */
    public void show() {

        if (mFloatContainer == null || mImageView == null || mPlayAdIndent == null) {
            Logger.warn("悬浮菜单", "未初始化View");
            return;
        }

        if (mMenuWrap == null) {
            mMenuWrap = ListUtils.first(getMenuWrapList());
        }
        if (mMenuWrap == null) {
            // No wraps means nothing to show, so the container is hidden.
            mFloatContainer.setVisibility(View.GONE);
            return;
        }
        if (mFloatContainer.getVisibility() != View.VISIBLE) {
            mFloatContainer.setVisibility(View.INVISIBLE);
            final MenuWrap menuWrap = mMenuWrap;
            if (!AdManager.getInstance().isLoading(menuWrap)) {
                Logger.info("悬浮菜单", "开始加载: " + menuWrap.getIndex() + ", title: " + String.valueOf(menuWrap.getCurrentItem().primary.title));
                MenuAdParams.Builder builder = new MenuAdParams.Builder(menuWrap, mActivity);
                int size = DensityUtil.dpToPx(50.0F);
                builder.setAdSize(new ZlAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, size, size, size, size));
                builder.setEnabled(false);
                AdManager.getInstance().loadAd(builder.build(), new MenuAdEventListener() {


                    @Override
                    public void onMenuAdLoaded(MenuWrap menu, Object data) {
                        Logger.info("悬浮菜单", "加载成功: " + menu.getIndex());
                        if (ActivityUtils.isDestroyed(mActivity)) {
                            return;
                        }
                        loadIcon();
                        preloadNext();

                    }

                    @Override
                    public void onMenuAdFailed(MenuWrap menu, int errorCode, String msg) {
                        Logger.info("悬浮菜单", "加载失败: " + menu.getIndex());
                        if (ActivityUtils.isDestroyed(mActivity)) {
                            return;
                        }
                        // Reads the field rather than the callback's wrap. It skips the preload
                        // when the next item is type 1.
                        if (mMenuWrap.items.size() > 1 && mMenuWrap.getNextItemWrap().getType() != 1) {
                            preloadNext();
                        }//广告加载失败后向下预加载一个广告
                    }
                });
            }
        }
    }


    public void bindViews(ViewGroup floatContainer, ImageView imageView, ImageView playAdIndent) {
        this.mFloatContainer = floatContainer;
        this.mImageView = imageView;
        this.mPlayAdIndent = playAdIndent;
    }

    /**
     * findSuccessItem may wheel mMenuWrap to a later item. If no item qualifies, the views are
     * left as they are.
     */
    public final void loadIcon() {

        if (!findSuccessItem(mMenuWrap)) {
            mFloatContainer.setVisibility(View.GONE);
        } else {
            // Shown before the image arrives; onException hides it again.
            mFloatContainer.setVisibility(View.VISIBLE);
            final MenuWrap menuWrap = this.mMenuWrap;
            MenuMapping menuMapping = menuWrap.getMenuMapping();
            String imageUrl;
            AdEventBase event = AdManager.getInstance().getAdView(menuWrap);
            ImageOptions imageOptions = null;
            mPlayAdIndent.setImageDrawable(null);
            mPlayAdIndent.setVisibility(View.GONE);//切换广告平台时广告标识隐藏，显示的时候再显示广告标识
            if (event != null) {
                // With an ad event the icon is preferred and the image is the fallback; csj
                // reverses this below.
                imageUrl = menuMapping.getIconUrl(menuWrap);
                if (TextUtils.isEmpty(imageUrl))
                    imageUrl = menuMapping.getImageUrl(menuWrap);
                if (event.getPlatform() != null && event.getPlatform().equals(AdPlatform.baidu.name())) {
                    mPlayAdIndent.setImageResource(R.drawable.icon_ad_baidu_buoy_round);
                } else if (event.getPlatform() != null && event.getPlatform().equals(AdPlatform.gdt.name())) {
                    mPlayAdIndent.setImageResource(R.drawable.icon_ad_gdt_buoy_round);
                } else if (event.getPlatform() != null && event.getPlatform().equals(AdPlatform.csj.name())) {
                    mPlayAdIndent.setImageResource(R.drawable.icon_ad_csj_buoy_round);//穿山甲广告使用底部创意
                    imageUrl = TextUtils.isEmpty(menuMapping.getImageUrl(menuWrap)) ? menuMapping.getIconUrl(menuWrap) : menuMapping.getImageUrl(menuWrap);//如果底部创意不存在，使用图标代替
                }
                // bxm gets default ImageOptions; every other platform gets ResourceOptions(0).
                // Both differ from the null options used without an event.
                if (AdPlatform.bxm.name().equals(event.getPlatform())) {
                    imageOptions = new ImageOptions();
                } else {
                    imageOptions = new ImageOptions(0);
                }
            } else {
                imageUrl = menuMapping.getImageUrl(menuWrap);
            }
            Logger.info("悬浮菜单", "加载图片: " + menuWrap.getIndex() + ", " + String.valueOf(menuWrap));
            // menuWrap is final, so later wheeling does not change which item this callback shows
            // and reports.
            ImageLoader.load(imageUrl, mImageView, imageOptions, new DrawableCallback() {
                @Override
                public void onLoaded(Object obj) {
                    mFloatContainer.setVisibility(View.VISIBLE);
                    mPlayAdIndent.setVisibility(View.VISIBLE);
                    AdManager.getInstance().showIcon(menuWrap, mImageView);
                    Logger.info("悬浮菜单", "展示: " + menuWrap.getIndex() + ", " + String.valueOf(menuWrap));
                    onShown(menuWrap);
                    AdManager.getInstance().showAd(menuWrap, mActivity, mFloatContainer, mImageView, null, new LoadCallback() {

                        @Override
                        public void onAdClose(AdView adView) {
                        }

                        @Override
                        public void onAdClick(AdView adView) {

                            // scheduleWheel calls reportClick, which subclasses may override. The
                            // event below is still sent directly either way.
                            scheduleWheel();
                            UmengHelper.sendEventUsingAppContext("wifitab_welfaremodule_click591", "跳转入口");

                        }

                        @Override
                        public void onMenuRendered(final MenuWrap menu) {


                            scheduleWheel();
                            UmengHelper.sendEventUsingAppContext("wifitab_welfaremodule_click591", "跳转入口");

                        }
                    });
                }

                @Override
                public void onException(Exception e) {
                    mFloatContainer.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Walks forward from the current index until an item has an ad plus a non-empty image or icon
     * URL. It stops when wheelMenu refuses or when the index comes back to where it started. It
     * leaves the wrap on the item where it stopped. Example: with 3 items starting at 1, it checks
     * 1, 2 and 0, and returns false if wheeling wraps back to 1.
     */
    public final boolean findSuccessItem(MenuWrap menuWrap) {
        int savedIndex = menuWrap.getIndex();
        do {
            Logger.info("悬浮菜单", "wheelToFindSuccessItem: " + menuWrap.getIndex());
            if (AdManager.getInstance().hasAd(menuWrap)) {
                MenuMapping menuMapping = menuWrap.getMenuMapping();
                if (!TextUtils.isEmpty(menuMapping.getImageUrl(menuWrap)) || !TextUtils.isEmpty(menuMapping.getIconUrl(menuWrap))) {
                    Logger.info("悬浮菜单", "find success item: " + menuWrap.getIndex());
                    return true;
                }
            }
            if (!menuWrap.wheelMenu(true)) {
                return false;
            }
        } while (savedIndex != menuWrap.getIndex());
        return false;
    }

    @Override
    public String getDefaultConfigPath() {
        return null;
    }

    public abstract class LoadCallback extends MenuAdListenerAdapter {
        public LoadCallback() {
        }
    }
}
