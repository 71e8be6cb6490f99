/*
 * Shows at most one menu-driven notification per calendar day. showMenuNotification returns early
 * when SharedPreferences already hold today's date. Otherwise it takes the first item of the first
 * menu from NotificationBarAdMenu and loads that item's primary icon through loadBitmap. It then
 * posts the notification with the bitmap, or without one if loading fails.
 * buildAndShowNotification fills a custom RemoteViews, wires a click intent from the item's target
 * URL and records today's date only after posting. An exception while building the views or intent
 * therefore leaves the day unmarked, but failures inside showNotification are caught there and the
 * day is still marked.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;
import com.dradera.menu.model.MenuItemModel;
import com.dradera.menu.model.MenuPrimary;
import com.dradera.menu.model.MenuSecondary;
import com.dradera.menu.model.NewMenuModel;

import app.menu.NotificationBarAdMenu;
import app.util2.ListUtils;
import app.util2.Logger;
import app.util2.ObjectUtil;
import app.util2.SpUtil;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 菜单推送类
 */

public class MenuPushNotifier extends NotificationBase {

    public static MenuPushNotifier instance;

    public static MenuPushNotifier getInstance() {
        // The instance is created lazily on first call. The second null check inside the class
        // lock stops two threads that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (MenuPushNotifier.class) {
                if (instance == null) {
                    instance = new MenuPushNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Built eagerly with the application context when the singleton is created.
     * showMenuNotification reads its menus on every call.
     */
    public NotificationBarAdMenu menuRepository = new NotificationBarAdMenu(App.getInstance());

    /**
     * 构建并展示通知栏消息
     *
     * @param model
     * @param bitmap
     * @throws Throwable
     */
    public final void buildAndShowNotification(MenuItemModel model, Bitmap bitmap) throws Throwable {
        MenuPrimary primaryItem = model.primary;
        String primary = primaryItem.title;
        MenuSecondary secondaryItem = model.secondary;
        // The secondary block is optional; without it the description view is given null text.
        String secondary = secondaryItem != null ? secondaryItem.title : null;
        String url = primaryItem.goto_url;
        Context context = App.getInstance();
        RemoteViews mContentView = new RemoteViews(context.getPackageName(), com.quamenia.wifipartner.R.layout.layout_menu_push_ui);
        mContentView.setTextViewText(R.id.tv_title, primary);
        mContentView.setTextViewText(com.quamenia.wifipartner.R.id.tv_desc, secondary);
        int[] defaultIcon = new int[]{com.quamenia.wifipartner.R.id.image1, com.quamenia.wifipartner.R.id.image2, com.quamenia.wifipartner.R.id.image3};
        // The first two image slots are always hidden. The third is made visible only when a
        // bitmap was loaded; otherwise it keeps the visibility from the layout.
        mContentView.setViewVisibility(defaultIcon[0], View.GONE);
        mContentView.setViewVisibility(defaultIcon[1], View.GONE);
        if (bitmap != null) {
            mContentView.setViewVisibility(defaultIcon[2], View.VISIBLE);
            mContentView.setImageViewBitmap(defaultIcon[2], bitmap);
        }
        int requestCode = 2;
        Intent intent = TranslucentForLoginActivity.newDataIntent(url);
        // FLAG_UPDATE_CURRENT with the fixed request code 2 makes each new post update the extras
        // of the earlier matching pending intent instead of adding another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // disableClick false makes the notification cancel on tap and lets the user dismiss it.
        // The fixed id replaces any earlier menu notification still showing.
        postNotification(mContentView, pendingIntent, 4662, false);
        markShownToday();
    }


    /**
     * 每天是否展示了一次
     *
     * @return
     */
    public final boolean isShownToday() {
        // Dates are compared as yyyyMMdd strings in the device's default time zone, so the
        // once-a-day limit resets at local midnight.
        String currentTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String lastTimeStr = SpUtil.getDefault().getString("localPushAdShow", null);
        return ObjectUtil.equalsSafe(currentTime, lastTimeStr);
    }

    public final void markShownToday() {
        String currentTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        SpUtil.getDefault().putString("localPushAdShow", currentTime);
    }

    /**
     * 显示通知栏菜单
     */
    public void showMenuNotification() {
        if (isShownToday()) {
            Logger.debug("通知栏菜单", "今天已展示过了");
            return;
        }
        ArrayList<NewMenuModel> menus = menuRepository.getMenus();
        if (ListUtils.isNotEmpty(menus)) {
            NewMenuModel menu = menus.get(0);
            // Only the first menu and its first item are used. Both the success and the error
            // consumer call showMenuItemFor, so a failed icon load still shows the notification,
            // just without an image.
            loadBitmap(menu.items.get(0).primary.icon).subscribe(new Consumer<Bitmap>() {
                public void accept(Bitmap e) throws Exception {
                    try {
                        showMenuItemFor(MenuPushNotifier.this, menu.items.get(0), e);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    try {
                        showMenuItemFor(MenuPushNotifier.this, menu.items.get(0), null);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });

        }
    }


    /**
     * Static bridge through which the anonymous consumers call the instance method on the notifier
     * passed in.
     */
    public static void showMenuItemFor(MenuPushNotifier notifier, MenuItemModel item, Bitmap b) throws Throwable {
        notifier.buildAndShowNotification(item, b);
    }

}
