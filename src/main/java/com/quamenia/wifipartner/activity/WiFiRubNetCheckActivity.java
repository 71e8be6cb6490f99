/*
 * Lists the devices found on one Wi-Fi network through WifiCheckManager and shows them in a
 * DeviceListFragment delegate. onCreate either shows a cached result and then refreshes, or runs a
 * full check. Both paths register this activity as the ScanResultListener. onScanResult collects
 * the entries into the shared deviceInfos list and ends whichever of the checking or refreshing
 * modes is active. After each shown result, findMacInfo asks the API about the listed MAC
 * addresses and caches the answers in the adapter. onResume closes the screen when Wi-Fi drops or
 * the SSID changes.
 */
package com.quamenia.wifipartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.bean.MacInfo;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;
import com.quamenia.wifipartner.model.WiFiBaseModel;

import app.base.BaseActivity;
import app.base3.DeviceListFragment;
import app.wifi.manager2.WiFiController;
import app.wifi.manager2.WifiCheckManager;
import app.wifi.portal.util.WifiNetEntry;
import app.umeng.UmengHelper;
import app.util3.AppUtil;
import app.util3.LogUtil;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class WiFiRubNetCheckActivity extends BaseActivity<DeviceListFragment> implements WiFiController.ScanResultListener {

    /**
     * Guard flags: each start method returns early while its own flag is set, and the matching
     * finish method clears it, so overlapping requests of the same kind are ignored.
     */
    public boolean checking = false;
    public boolean refreshing = false;
    public List<WifiNetEntry> deviceInfos;
    public boolean rubNetSuccess = false;
    public String ssid;
    public String bssid;


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when ctx is not an Activity, since starting an activity from
     * another context needs a task.
     */
    public static Intent createIntent(Context ctx, String ssid, String bssid) {
        Intent intent = new Intent(ctx, WiFiRubNetCheckActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ssid", ssid);
        intent.putExtra("bssid", bssid);
        return intent;
    }

    /**
     * Variant for callers that want a result; onScanResult sets RESULT_OK whenever a scan answer
     * arrives.
     */
    public static void start(Activity ctx, String ssid, String bssid, int requestCode) {
        Intent intent = new Intent(ctx, WiFiRubNetCheckActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("bssid", bssid);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onNavigationBack() {
        super.onNavigationBack();

        UmengHelper.sendEventUsingAppContext("WiFiPreventNetworkClick507", "返回");
    }

    /**
     * 缓存取出的MacInfo信息
     */
    public final void putMacInfos(List<MacInfo> infos) {
      if(delegate == null) {
          return;
      }
        for (MacInfo macInfo : infos) {
            delegate.getAdapter().macInfoCache.put(macInfo.mac, macInfo);
        }
    }

    /**
     * 根据mac地址查找相关信息
     */
    public final void findMacInfo(List<WifiNetEntry> deviceMac) {
        LogUtil.logDebug("WiFiRubNetCheckActivity", "findMacInfoByMac");
        if (deviceMac == null || deviceMac.isEmpty()) {
            return;
        }

        List<String> macs = new ArrayList<String>();
        for (int i = 0; i < deviceMac.size(); i++) {
            if (!TextUtils.isEmpty(deviceMac.get(i).scanResult.getMac())) {
                macs.add(deviceMac.get(i).scanResult.getMac().trim());
            }
        }
        if (macs.isEmpty()) {
            return;
        }

        String[] macsArr = macs.toArray(new String[macs.size()]);
        getDefaultModel().getApi().findMacInfoByMac(macsArr).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<WiFiBaseModel<List<MacInfo>>>() {

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(WiFiBaseModel<List<MacInfo>> model) {
                LogUtil.logDebug("WiFiRubNetCheckActivity", "findMacInfoByMac onNext");
                if (model.data !=null) {
                    putMacInfos(model.data);
                    delegate.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Clears the earlier entries and shows the loading state before asking the manager, so the
     * scan results fill an empty list.
     */
    public final void startCheck() {
        if (checking) {
            return;
        }
        checking = true;

        deviceInfos.clear();
        showLoading();
        WifiCheckManager.getInstance().checkRubNet(ssid, bssid, this);
        WifiCheckManager.getInstance().startRubNetWithCallback(ssid, bssid, true, this);

    }

    /**
     * After the delegate has the entries, the adapter's items, not the passed list, go to
     * findMacInfo.
     */
    public final void showCheckResult(boolean success, List<WifiNetEntry> deviceInfos) {
        if(delegate!=null) {
            delegate.onDevicesLoaded(success, deviceInfos);
            findMacInfo(delegate.getAdapter().getItems());
        }
    }

    public final void showLoading() {
        if(delegate!=null) {
            delegate.showLoading();
        }
    }


    public final void showRefreshResult(boolean success, List<WifiNetEntry> deviceInfos) {
        if(delegate!=null) {
            delegate.onDevicesRefreshed(success, deviceInfos);
            findMacInfo(delegate.getAdapter().getItems());
        }
    }

    /**
     * A refresh shows the empty state, not the loading view, while the new scan runs.
     */
    public final void showRefreshLoading() {
        if(delegate!=null) {
            (delegate).showEmptyState();
        }
    }

    /**
     * Does nothing unless a check is running, so a stray scan result cannot redraw the list twice.
     */
    public final void finishCheck() {
        if (checking) {
            checking = false;
        } else {
            return;
        }

        showCheckResult(rubNetSuccess, deviceInfos);

    }

    public final void finishRefresh() {
        if (refreshing) {
            refreshing = false;
        } else {
            return;
        }

        showRefreshResult(rubNetSuccess, deviceInfos);

    }

    public final void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        deviceInfos.clear();
        showRefreshLoading();
        WifiCheckManager.getInstance().checkRubNet(ssid, bssid, this);
        WifiCheckManager.getInstance().startRubNetWithCallback(ssid, bssid, true, this);
    }

    @Override
    public void onScanFail(String ssid, String bssid) {
    }

    @Override
    public void onScanResult(String ssid, String bssid, boolean connected, List<WifiNetEntry> list) {

        this.rubNetSuccess = connected;
        if (list != null) {
            for (WifiNetEntry entry : list) {
                deviceInfos.add(entry);
            }
        }

        if (checking) {
            finishCheck();
        } else if (refreshing) {
            finishRefresh();
        }

        setResult(RESULT_OK);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ssid = getIntent().getStringExtra("ssid");
        bssid = getIntent().getStringExtra("bssid");
        deviceInfos = new ArrayList<>();

        // With stored info for this network, the cached devices are shown at once (only when the
        // stored check succeeded) and a refresh follows; otherwise a full check with the loading
        // view starts.
        if (WifiCheckManager.getInstance().hasRubNetInfo(ssid, bssid)) {

            rubNetSuccess = WifiCheckManager.getInstance().getExtraInfo(
                    "RUBNET_SSID", "RUBNET_BSSID", true
            ).isRubNetCheckSuccess();

            if (rubNetSuccess) {
                List<WifiNetEntry> deviceChecked = WifiCheckManager.getInstance().getRubNetInfo(ssid, bssid).mDeviceInfos;
                if (deviceChecked != null) {
                    for (WifiNetEntry entry : deviceChecked) {
                        deviceInfos.add(entry);
                    }
                }
            }
            showCheckResult(rubNetSuccess, deviceInfos);

            startRefresh();
        } else {
            startCheck();
        }

    }

    @Override
    public Class<DeviceListFragment> getDelegateClass() {
        return DeviceListFragment.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wifi_refresh, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The refresh item logs the click and starts a refresh, which is ignored while one is
        // already running.
        if (id == R.id.menu_refresh) {
            UmengHelper.sendEventUsingAppContext("WiFiPreventNetworkClick507", "刷新");
            startRefresh();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list only applies to the network it was opened for, so the screen closes with a
        // toast when Wi-Fi is off or the current SSID differs.
        if (!NetWorkUtil.getInstance().isWifiConnected()) {
            AppUtil.showToast(getString(R.string.wifi_network_is_disconnect));
            finish();
            return;
        }
        if (!NetWorkUtil.getInstance().getCurrentSsid().equals(ssid)) {
            AppUtil.showToast(getString(R.string.network_changed));
            finish();
        }
    }

}
