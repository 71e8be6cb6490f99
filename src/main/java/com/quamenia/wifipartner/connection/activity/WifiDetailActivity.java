/*
 * Detail page for one access point given in the "AP" extra. On create it reads the extra, binds
 * the access point to the delegate, sets the title and logs a page-view event. Tapping
 * cancel-share opens the server's cancel page. Tapping delete opens a dialog whose confirm action
 * asks WifiShareManager to delete the network by SSID and BSSID. On resume, if a menu is set, two
 * menu items are switched depending on whether the cached guard access point is this one.
 */
package com.quamenia.wifipartner.connection.activity;

import com.quamenia.wifipartner.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.activity.WebViewActivity;
import com.quamenia.wifipartner.bean.MyGuardApBean;

import app.base.BaseActivity;
import app.config3.ServerUrls;
import app.umeng.UmengHelper;
import app.home.tabs.WifiDetailFragment;
import g.x.a.callbacks.PositionCallback;
import app.toast.ToastUtil;
import app.util3.AppDataCache;
import lib.wifi.app.util.WifiShareManager;

public class WifiDetailActivity extends BaseActivity<WifiDetailFragment> implements
        View.OnClickListener {

    /**
     * Needs at least two items, because updateMenu addresses items 0 and 1.
     */
    public Menu menu;
    public Context context;
    public boolean firstShow = true;
    public AccessPoint accessPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        parseIntent();
        initDetailView();
        UmengHelper.onEvent("BL_Detail_PageShow");
    }

    /**
     * Same key that newIntent writes. There is no null check, and initDetailView dereferences the
     * result, so launch through newIntent.
     */
    public final void parseIntent() {
        accessPoint = getIntent().getParcelableExtra("AP");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (menu != null) {
            updateMenu();
        }
    }

    @Override
    public Class<WifiDetailFragment> getDelegateClass() {
        return WifiDetailFragment.class;
    }

    public final void initDetailView() {
        delegate.bindAccessPoint(accessPoint);
        delegate.setToolbarTitle(accessPoint.getSSID());
    }

    /**
     * Sends clicks from both the delete button and the cancel-share text to onClick.
     */
    @Override
    public void bindEventListener() {
        super.bindEventListener();
        delegate.setClickListeners(this, R.id.btn_delete_wifi, R.id.tv_cancel_share);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_share:
                UmengHelper.sendEventUsingAppContext("WiFiDetailsPageClick529", "取消分享");
                Intent intent = WebViewActivity.
                        newIntent(this,
                                ServerUrls.getInstance().getCancelUrl(), "");
                startActivity(intent);
                break;

            case R.id.btn_delete_wifi:
                UmengHelper.onEvent("BL_Detail_ClickDel");
                UmengHelper.sendEventUsingAppContext("WiFiDetailsPageClick529", "删除WiFi");
                confirmDelete();
                break;
        }
    }

    /**
     * The confirm button starts the deletion, and the done toast is shown for any errorCode the
     * callback reports.
     */
    public final void confirmDelete() {
        delegate.showShareDialog(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                WifiShareManager.getInstance().deleteWifi(accessPoint.getSSID(), accessPoint
                        .getBSSID(), new PositionCallback() {
                    @Override
                    public void onPosition(int errorCode) {
                        ToastUtil.showToast(getString(R.string.wifi_action_done));
                    }
                });
            }
        });

    }

    public static Intent newIntent(Context c, AccessPoint ap) {
        Intent i = new Intent(c, WifiDetailActivity.class);
        i.putExtra("AP", ap);
        return i;
    }

    /**
     * A match needs both SSID and BSSID to be equal. When they match, item 0 is hidden and item 1
     * shown; otherwise item 0 is shown and item 1 hidden.
     */
    public final void updateMenu() {
        MyGuardApBean gashBean = AppDataCache.getInstance()
                .getGuardApInfo();
        if (gashBean != null && gashBean.ssid.equals(accessPoint.getSSID())
                && gashBean.bssid.equals(accessPoint.getBSSID())) {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(true);
        } else {
            menu.getItem(0).setVisible(true);
            menu.getItem(1).setVisible(false);
        }

    }

}
