package app.menu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradera.menu.model.NewMenuModel;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import java.util.ArrayList;
import java.util.List;

import ad.menu.loader.AdManager;
import app.menu.source.MenuProvider;
import app.umeng.UmengHelper;
import app.util2.ActivityUtils;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util3.SchemeHandler;
import app.image.load.ImageLoader;
import app.image.load.DrawableCallback;
import app.image.load.ImageOptions;

/**
 * 浮窗卡片
 */
public class FloatRewardMenuManager extends BaseAdMenuManager {

    /**
     * Null until bindViews succeeds; showFloatReward and scheduleWheel assume they are set.
     */
    public ViewGroup mFloatContainer;  //浮窗容器
    public ImageView mImageView; //展示口
    public ImageView mBadgeIcon;
    public MenuWrap mMenuWrap;
    public Activity mActivity;


    public FloatRewardMenuManager(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> menuData) {
        return new MenuProvider.MenuFilter().setSingleItem(true)
                .setCountUnread(false).buildFilteredMenu(menuData);
    }

    @Override
    public String getMenuKey() {
        return "Vainreward";
    }

    public void reportClick() {
        UmengHelper.onEvent("Suspended_reward_click582");
    }

    /**
     * Unlike FloatMenuManager, this wheels and redraws without preloading the next item.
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
                    FloatRewardMenuManager.this.showFloatReward();
                }
            }, 500);
        }
    }

    /**
     * The fields are assigned before the null check, so a failed bind still overwrites them. A
     * successful bind hides the container, then shows the first wrap at once.
     */
    public void bindViews(ViewGroup floatContainer, ImageView imageView, ImageView badgeIcon) {
        this.mFloatContainer = floatContainer;
        this.mImageView = imageView;
        this.mBadgeIcon = badgeIcon;

        if (mFloatContainer == null || mImageView == null || mBadgeIcon == null) {
            Logger.warn("FloatRewardMenuManager", "未初始化View");
            return;
        }
        mFloatContainer.setVisibility(View.GONE);
        List<MenuWrap> menuWrapList = getMenuWrapList();
        if (ListUtils.isNotEmpty(menuWrapList)) {
            // Set only for a non-empty list; otherwise a previously bound wrap is kept.
            mMenuWrap = menuWrapList.get(0);
        }
        if (mMenuWrap == null) {
            return;
        }
        //直接加载图片展示
        showFloatReward();
    }

    /**
     * An item qualifies with an image or an icon; the icon is loaded when it has no image.
     */
    public final void showFloatReward() {

        if (!findSuccessItem(this.mMenuWrap)) {
            mFloatContainer.setVisibility(View.GONE);
        } else {
            mFloatContainer.setVisibility(View.VISIBLE);
            final MenuWrap menuWrap = this.mMenuWrap;
            MenuMapping menuMapping = menuWrap.getMenuMapping();
            final String gotoUrl = menuMapping.getGotoUrl(menuWrap);
            String imageUrl = menuMapping.getImageUrl(menuWrap);
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = menuMapping.getIconUrl(menuWrap);
            }
            mBadgeIcon.setImageDrawable(null);
            mBadgeIcon.setVisibility(View.GONE);
            ImageOptions imageOptions = new ImageOptions();
            Logger.info("FloatRewardMenuManager", "加载图片: " + menuWrap.getIndex() + ", " + menuWrap);
            ImageLoader.load(imageUrl, mImageView, imageOptions, new DrawableCallback() {
                @Override
                public void onLoaded(Object obj) {
                    mFloatContainer.setVisibility(View.VISIBLE);
                    Logger.info("FloatRewardMenuManager", "展示: " + menuWrap.getIndex() + ", " + menuWrap);

                }

                @Override
                public void onException(Exception e) {
                    mFloatContainer.setVisibility(View.GONE);
                }
            });

            // Replaces the listener on each call. It opens the goto URL captured for this item and
            // then wheels.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeHandler.getInstance().interceptClick(mActivity, gotoUrl, null);
                    scheduleWheel();
                }
            });

        }
    }


    /**
     * Same walk as FloatMenuManager.findSuccessItem: it stops after a full cycle or a refused
     * wheel, leaving the wrap where it stopped.
     */
    public final boolean findSuccessItem(MenuWrap menuWrap) {
        int savedIndex = menuWrap.getIndex();
        do {
            Logger.info("FloatRewardMenuManager", "wheelToFindSuccessItem: " + menuWrap.getIndex());
            if (AdManager.getInstance().hasAd(menuWrap)) {
                MenuMapping menuMapping = menuWrap.getMenuMapping();
                String imageUrl = menuMapping.getImageUrl(menuWrap);
                String iconUrl = menuMapping.getIconUrl(menuWrap);
                if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(iconUrl)) {
                    Logger.info("FloatRewardMenuManager", "find success item: " + menuWrap.getIndex());
                    return true;
                }
            }
            if (!menuWrap.wheelMenu(true)) {
                return false;
            }
        } while (savedIndex != menuWrap.getIndex());
        return false;
    }


}
