package com.quamenia.wifipartner.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.MenuPrimary;
import com.dradera.menuwrap.bean.MenuWrap;
import com.dradera.menuwrap.core.base.MenuMapping;

import app.ad.cache.AdCache;
import ad.menu.loader.AdManager;
import app.util2.Logger;
import app.ad.manager.AdViewHelper;
import app.database.DaoManager;
import app.menu.SecondToolbarMenu;
import app.menu.ToolbarMenu;
import app.util3.AppUtil;

/**
 * 一级菜单
 */
public class ToolBarMenuView extends RelativeLayout {

    public ImageView iconView ;
    public ImageView rightIconView;
    public TextView badgeView;
    public TextView titleView;
    public MenuItemModel menuItem;
    public boolean isMsgCenter;

    public ToolBarMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_toolbar_menu, this);
        iconView = (ImageView) findViewById(R.id.icon);
        rightIconView = (ImageView) findViewById(R.id.reddot);
        badgeView = (TextView) findViewById(R.id.tv_badge_num);
        titleView = (TextView) findViewById(R.id.title);
        // The listener removes itself on the first global layout. The removal method was renamed
        // at API 16, so older versions use the deprecated name.
        rightIconView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16)
                    rightIconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    rightIconView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /** Draws attention to the menu icon with a short scale pulse. */
    public void playAnimation() {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(300);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(Animation.REVERSE);
        iconView.startAnimation(pulse);
    }

    /**
     * The badge and red dot are reset on every bind. The red dot is decided even for a null item,
     * because that happens before the null check.
     */
    public void bindMenuItem(MenuItemModel itemModel) {
        menuItem = itemModel;
        badgeView.setVisibility(View.GONE);
        if (ToolbarMenu.shouldShowRedDot(itemModel)) {
            rightIconView.setVisibility(View.VISIBLE);
        } else {
            rightIconView.setVisibility(GONE);
        }
        if(itemModel ==null || itemModel.primary ==null)
            return;
        // Only the message-center item shows a count badge. Counts above 99 read "99+", and a
        // count of 0 leaves the badge hidden. Setting isMsgCenter here is what lets refreshUnread
        // act later.
        if ("quamenia://dl/msgCenter".equals(itemModel.primary.goto_url)) {
            int allMsgUnread = DaoManager.getInstance().getMsgCenterRepo().countUnreadExcludingBaidu();
            Logger.debug("消息", "===msgUnReadedNum===" + allMsgUnread);
            this.isMsgCenter = true;
            if (allMsgUnread > 0) {
                if (allMsgUnread > 99) {
                    badgeView.setText("99+");
                } else {
                    badgeView.setText(String.valueOf(allMsgUnread));
                }
                badgeView.setVisibility(View.VISIBLE);
            }
        }
        // WSSP广告菜单项，有广告时显示广告
        if (AdViewHelper.getInstance().isWsspMenuItem(itemModel)) {
            if (AdViewHelper.getInstance().hasWsspAd(itemModel)) {
                iconView.setVisibility(View.VISIBLE);
                AdViewHelper.getInstance().bindAd(AdCache.getSourcess(itemModel.primary.id),null,null,iconView,null,(int)itemModel.primary.id);
            }
        } else {
            // 其他情况，显示图标或者标题
            if (!TextUtils.isEmpty(itemModel.primary.icon)) {
                iconView.setVisibility(View.VISIBLE);
                String icon = itemModel.primary.icon;
                // URLs containing ".gif" go through the square loader; all others go through the
                // resized loader.
                if (icon.contains(".gif")) {
                    AppUtil.loadSquareImage(icon, iconView, R.drawable.icon_menu_default);
                } else {
                    AppUtil.loadResizedImage(itemModel.primary.icon, iconView, R.drawable.icon_menu_default);
                }
            } else {
                titleView.setVisibility(VISIBLE);
                titleView.setText(itemModel.primary.title);
            }
        }
    }

    /**
     * Unlike bindMenuItem, this also hides the badge when the count drops to 0. It does nothing
     * unless the bound item was the message center.
     */
    public void refreshUnread() {
        Logger.debug("消息","===refreshUnread==="+DaoManager.getInstance().getMsgCenterRepo().countUnreadExcludingBaidu());
        if (badgeView != null) {
            if (isMsgCenter) {
                int msgUnReadedNum = DaoManager.getInstance().getMsgCenterRepo().countUnreadExcludingBaidu();
                Logger.debug("消息","===msgUnReadedNum==="+msgUnReadedNum);
                if (msgUnReadedNum > 0) {
                    badgeView.setVisibility(VISIBLE);
                    if (msgUnReadedNum > 99) {
                        badgeView.setText("99+");
                    } else {
                        badgeView.setText(String.valueOf(msgUnReadedNum));
                    }
                } else {
                    badgeView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the dot's space in the layout.
     */
    public void hideRightIcon() {
        rightIconView.setVisibility(INVISIBLE);
    }


    /**
     * 绑定新版的菜单绑定数据
     */
    public void bindMenuWrap(MenuWrap wrap) {
        // The red dot uses INVISIBLE rather than GONE so it keeps its space. A null wrap returns
        // right after this step.
        if (SecondToolbarMenu.isRedDotUnread(wrap)) {
            rightIconView.setVisibility(VISIBLE);
        } else {
            rightIconView.setVisibility(INVISIBLE);
        }
        if (wrap == null) {
            return;
        }
        // Ad icon binding happens before the icon-or-title choice below.
        AdManager.getInstance().showIcon(wrap,this.iconView);
        MenuMapping menuMapping = wrap.getMenuMapping();
        String icon = menuMapping.getImageUrl(wrap);
        String title = menuMapping.getTitle(wrap);
        if (!TextUtils.isEmpty(icon)) {
            iconView.setVisibility(VISIBLE);
            titleView.setVisibility(INVISIBLE);
            // Visibility is chosen from the mapping's image URL, but the image loaded is the first
            // item's primary icon. So items must be non-empty, with a non-null menu and primary.
            AppUtil.loadResizedImage(wrap.items.get(0).menu.primary.icon, iconView, R.drawable.icon_menu_default);
        } else {
            titleView.setVisibility(VISIBLE);
            iconView.setVisibility(INVISIBLE);
            titleView.setText(title);
        }
    }
}
