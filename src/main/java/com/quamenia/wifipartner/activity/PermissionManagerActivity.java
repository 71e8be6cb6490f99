/*
 * Builds a list of permission items for which PermissionHelper's checks return a negative value,
 * and uses those values to lower a health score that starts at 100. Tapping an item runs its
 * Action. The Action opens a system settings screen, stores the item in pendingItem and usually
 * creates a floating prompt in permissionChecker. When the activity resumes, refreshAfterReturn
 * re-runs the check matching the pending item's title. A non-negative result removes the item and
 * adds its value back to the score. The activity closes once the list is empty. Pressing home or
 * opening recent apps dismisses the floating prompt.
 */
package com.quamenia.wifipartner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import app.wifi.adapter.ImageTextItemDelegate;
import app.base.BaseActivity;
import app.base2.device.BaseDeviceAdapter;
import app.channel.ChannelItem;
import app.base3.ConnectedDevicesPage;
import app.permission.FloatingTip;
import app.permission.PermissionHelper;
import app.login2.DefaultSettingHelper;
import g.x.a.shortcut.ShortcutSettings;
import app.umeng.UmengHelper;
import app.util3.AppUtil;
import app.util3.LineItemDecoration;
import app.util3.LogUtil;
import app.util3.NotificationPermission;
import app.util3.RxTimers;
import app.wifi.util.AppInfoUtil;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class PermissionManagerActivity extends BaseActivity<ConnectedDevicesPage> {

    private ImageTextItemDelegate adapter;
    /**
     * Holds the item whose settings screen was last opened. refreshAfterReturn reads it and always
     * clears it, so each return re-checks at most one item.
     */
    private ChannelItem pendingItem = null;
    //默认  健康分100
    private int score = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }


    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, including the first show, but does nothing unless an item's
        // Action has set pendingItem.
        refreshAfterReturn();
    }






    /**
     * The floating prompt created by the most recent item Action. dismissChecker closes it after a
     * return from settings or after a home-key broadcast.
     */
    private FloatingTip permissionChecker;


    @Override
    public Class<ConnectedDevicesPage> getDelegateClass() {
        return ConnectedDevicesPage.class;
    }

    @Override
    public void afterSetup() {
        super.afterSetup();

        delegate.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_top_back) {
                    finish();
                }
            }
        }, R.id.btn_top_back);

    }



    /**
     * Registered in initView for ACTION_CLOSE_SYSTEM_DIALOGS. The "reason" extra tells a home
     * press ("homekey") from a recent-apps press ("recentapps"), and either one dismisses the
     * floating prompt.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {

        String SYSTEM_REASON = "reason";

        String SYSTEM_HOME_KEY = "homekey";   //home  key

        String SYSTEM_HOME_KEY_LONG = "recentapps"; //long press home key or activity switch

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    dismissChecker();

                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                    dismissChecker();
                }
            }
        }

    };

    /**
     * Builds the item titled permission_title5. Its Action opens notification settings.
     * refreshAfterReturn re-checks this title with checkLocationService.
     */
    private ChannelItem createPowerItem() {
        final ChannelItem item = new ChannelItem();
        item.setTitle(getString(R.string.permission_title5));
        item.setImageUrl(getString(R.string.icon_battery));
        item.setSource(getString(R.string.permission_recommended));
        item.setSortOrder(R.drawable.icon_authority_guide_notice);

        item.setAdInfo(new Action() {
            @Override
            public void run() throws Exception {

                boolean jump = NotificationPermission.openNotificationSettings(PermissionManagerActivity.this);
                pendingItem = item;
                // If the settings screen did not open, the item is removed at once and pendingItem
                // is cleared again, so onResume does nothing for it.
                if (!jump) {
                    applyItemResult(pendingItem);
                    pendingItem = null;
                }


                if (jump) {
                    permissionChecker = PermissionHelper.createNotificationPrompt(App.appContext);
                }

            }
        });
        return item;
    }


    /**
     * Builds the permission_title7 item. Its Action opens no screen while checkShortcut succeeds;
     * it creates a prompt from whether checkShortcut returned 0. refreshAfterReturn later marks
     * the shortcut as opened and opens the app details screen.
     */
    private ChannelItem createLockScreenItem() {
        final ChannelItem item = new ChannelItem();
        item.setTitle(getString(R.string.permission_title7));
        item.setImageUrl(getString(R.string.icon_shortcut));
        item.setSortOrder(R.drawable.icon_authority_guide_fast);

        item.setAdInfo(new Action() {
            @Override
            public void run() throws Exception {
                boolean success = true;
                boolean isShortcut = false;

                // If checkShortcut throws, the app details screen is opened instead. The item is
                // removed immediately only if that also throws.
                try {
                    isShortcut = PermissionHelper.checkShortcut() == 0;
                } catch (Throwable e) {
                    e.printStackTrace();
                    try {
                        openAppDetailsSettings();
                    } catch (Throwable t) {
                        success = false;
                    }
                }


                if (!success) {
                    applyItemResult(item);

                } else {
                    permissionChecker = PermissionHelper.createShortcutPrompt(App.appContext, isShortcut);
                }
                pendingItem = item;
            }
        });
        return item;
    }

    private ChannelItem createSecurityItem() {
        final ChannelItem item = new ChannelItem();
        item.setTitle(getString(R.string.permission_title2));
        item.setImageUrl(getString(R.string.icon_security));
        item.setSortOrder(R.drawable.icon_authority_guide_tool);
        item.setSource(getString(R.string.permission_recommended));


        item.setAdInfo(new Action() {
            @Override
            public void run() throws Exception {

                // When enableDefaultSetting returns false the item is removed straight away.
                // pendingItem is still set afterwards, so the next resume re-checks it with
                // checkAutoStart.
                if (!DefaultSettingHelper.enableDefaultSetting(PermissionManagerActivity.this)) {
                    applyItemResult(item);
                }
                pendingItem = item;

            }
        });
        return item;
    }

    private ChannelItem createOverlayItem() {
        final ChannelItem item = new ChannelItem();


        item.setTitle(getString(R.string.permission_title3));
        item.setImageUrl(getString(R.string.icon_overlay));
        item.setSortOrder(R.drawable.icon_authority_guide_tool);


        item.setAdInfo(new Action() {
            @Override
            public void run() throws Exception {
                boolean success = true;
                try {

                    // The package URI makes the overlay settings screen open on this app's entry.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + App.appContext.getPackageName()));
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                    success = false;
                }
                // Like the other items, a failure to open settings removes the item at once
                // instead of showing a prompt.
                if (!success) {
                    applyItemResult(item);
                } else {
                    permissionChecker = PermissionHelper.createViewPrompt(App.appContext);

                }
                pendingItem = item;
            }
        });
        return item;
    }

    private ChannelItem createAccessibilityItem() {
        final ChannelItem item = new ChannelItem();
        item.setTitle(getString(R.string.permission_title8));
        item.setImageUrl(getString(R.string.icon_guide));
        item.setSortOrder(R.drawable.icon_protect);
        item.setAdInfo(new Action() {
            @Override
            public void run() throws Exception {
                boolean success = true;
                try {
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                    success = false;
                }
                if (!success) {
                    applyItemResult(item);
                } else {
                    permissionChecker = PermissionHelper.createAssistPrompt(App.appContext);
                }
                pendingItem = item;
            }
        });
        return item;
    }

    private ChannelItem createUsageAccessItem() {
        final ChannelItem item = new ChannelItem();
        item.setTitle(getString(R.string.permission_title6));
        item.setImageUrl(getString(R.string.icon_listen));
        item.setSortOrder(R.drawable.icon_authority_guide_safety);
        item.setSource("");
        item.setAdInfo(new Action() {
            @Override
            public void run() throws Exception {
                boolean success = true;
                try {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                    success = false;
                }
                if (!success) {
                    applyItemResult(item);
                } else {
                    permissionChecker = PermissionHelper.createSwitchPrompt(App.appContext);
                }
                pendingItem = item;
            }
        });
        return item;
    }


    /**
     * Runs the six checks in a fixed order, which sets the display order. It then adds the
     * collected items one per tick while updating the score text, and reports the final count and
     * score when the ticks complete.
     */
    private void loadAuthorityItems() {

        final List<ChannelItem> items = new ArrayList<>();

        if (adapter.getDataCount() != 0) {
            adapter.clearData();
        }

        // Each check is read as "negative means missing". The negative value is stored as the
        // item's type and later used as its score penalty.
        int type = PermissionHelper.checkLocationService();
        if (type < 0) {
            ChannelItem item = createPowerItem();
            item.setType(type);
            items.add(item);
        }
        type = PermissionHelper.checkAutoStart();
        if (type < 0) {
            ChannelItem item = createSecurityItem();
            item.setType(type);
            items.add(item);
        }

        type = PermissionHelper.checkUsageAccess();
        if (type < 0) {
            ChannelItem item = createUsageAccessItem();
            item.setType(type);
            items.add(item);
        }

        type = PermissionHelper.checkShortcut();
        if (type < 0) {
            ChannelItem item = createLockScreenItem();
            item.setType(type);
            items.add(item);
        }

        type = PermissionHelper.checkOverlay(App.appContext);
        if (type < 0) {
            ChannelItem item = createOverlayItem();
            item.setType(type);
            items.add(item);

        }

        type = PermissionHelper.checkAccessibility(App.appContext);
        if (type < 0) {
            ChannelItem item = createAccessibilityItem();
            item.setType(type);
            items.add(item);
        }

        final int count = items.size();

        // The score is reset before the ticks re-add each penalty, so calling this method again
        // does not count earlier items twice.
        score = 100;

        // intervalTick is asked for count ticks. onNext uses each emitted value as an index into
        // items, so the ticks must run from 0 to count-1.
        RxTimers.getInstance().intervalTick(count, 600L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base activity through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        LogUtil.logDebug("PermissionManagerActivity", String.valueOf(value));
                        final ChannelItem item = items.get(value.intValue());
                        adapter.addItem(item);
                        adapter.notifyItemChanged(value.intValue());
                        score +=item.getType();
                        delegate.setSizedText((TextView) delegate.findView(R.id.tv_free_device_count), score, 50, 12);
                    }

                    // Errors are ignored, which leaves the list only partly filled and skips the
                    // final count and analytics update in onComplete.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        delegate.showDeviceCount(count, score);
                        UmengHelper.sendEventUsingAppContext("AuthorityGuideViewShow517", String.valueOf(score));

                    }
                });


    }

    private void dismissChecker() {
        if (this.permissionChecker != null)
            this.permissionChecker.dismiss();
    }

    /**
     * The adapter must be attached before loadAuthorityItems, because loading clears and fills it.
     */
    private void initView() {
        adapter = new ImageTextItemDelegate();
        delegate.setAdapter(adapter);

        adapter.setItemClickListener(new BaseDeviceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final ChannelItem channelItem = adapter.getItem(position);
                try {
                    // Any exception from an item's Action is caught, so the analytics click event
                    // below is still sent.
                    channelItem.getAdInfo().run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UmengHelper.sendEventUsingAppContext("AuthorityGuideViewClick517", channelItem.getTitle());
            }
        });

        loadAuthorityItems();

        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        DividerDecoration decor = new DividerDecoration(this, LinearLayout.VERTICAL, ContextCompat.getColor(App.appContext, R.color.darkgrey));
        // The 15dp inset is converted to pixels and used on both sides of the divider.
        int padding = AppUtil.dpToPx(App.appContext, 15.0F);
        decor.setInsets(padding, padding);
        delegate.deviceList.addItemDecoration(decor);


    }


    private void openAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        intent.setData(Uri.parse("package:" + AppInfoUtil.getAppPackageName(App.appContext)));

        startActivity(intent);
    }

    /**
     * Matches the pending item by comparing its title with the resource strings. type starts at 0,
     * so a title that matches no branch counts as resolved and the item is removed.
     */
    private void refreshAfterReturn() {
        if (pendingItem != null) {
            int type = 0;
            String itemName = pendingItem.getTitle();
            if (itemName.equals(getString(R.string.permission_title5)))
                type = PermissionHelper.checkLocationService();
            else if (itemName.equals(getString(R.string.permission_title2)))
                type = PermissionHelper.checkAutoStart();
            else if (itemName.equals(getString(R.string.permission_title3)))
                type = PermissionHelper.checkOverlay(App.appContext);
            else if (itemName.equals(getString(R.string.permission_title7))) {
                // For the title7 item this order is used: record the shortcut as opened, re-check
                // it, then open the app details screen again.
                ShortcutSettings.getInstance().markShortcutOpened();
                type = PermissionHelper.checkShortcut();
                openAppDetailsSettings();
            } else if (itemName.equals(getString(R.string.permission_title6)))
                type = PermissionHelper.checkUsageAccess();
            else if (itemName.equals(getString(R.string.permission_title8)))
                type = PermissionHelper.checkAccessibility(App.appContext);

            if (type >= 0)
                applyItemResult(pendingItem);

            pendingItem = null;
            dismissChecker();
        }
    }

    /**
     * Restores the item's penalty to the score, removes it, and refreshes both the score text and
     * the count.
     */
    private void applyItemResult(ChannelItem item) {
        score -= item.getType();
        adapter.removeItem(item);
        adapter.notifyDataSetChanged();
        int count = adapter.getDataCount();
        delegate.setSizedText((TextView) delegate.findView(R.id.tv_free_device_count), score, 50, 12);
        delegate.showDeviceCount(count, score);
        // An empty list clears the application-wide permissionGuideNeeded flag and closes the
        // screen.
        if (count == 0) {
            App.getInstance().permissionGuideNeeded = false;
            finish();
        }

    }

    private class DividerDecoration extends LineItemDecoration {

        public DividerDecoration(Context context, int orientation, int foregroundColor) {
            super(context, orientation, foregroundColor);

        }

        @Override
        public boolean[] getDividerEdges(int position) {
            // Every position gets a four-flag array with only the last flag set. Which edge that
            // flag means is defined by LineItemDecoration.
            boolean[] edges = new boolean[4];
            edges[3] = true;
            return edges;
        }
    }


}
