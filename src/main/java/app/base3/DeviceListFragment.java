/*
 * Shows the devices found on the current WiFi network in a RecyclerView and lets the user attach a
 * text label to each one. initData sets the title from the launching activity's "ssid" extra and
 * wires up the adapter. showLoading and showEmptyState show the progress area, and onDevicesLoaded
 * or onDevicesRefreshed hide it, fill in saved labels, set the status line and rebuild the list.
 * Tapping a row opens an input dialog whose text goes both onto the adapter item and into
 * preferences under "netRubDeviceMark_" plus the device MAC, so the next load can restore it.
 */
package app.base3;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.activity.WebViewActivity;

import app.umeng.UmengHelper;
import app.base2.device.BaseDeviceAdapter;
import app.network2.PreferenceUtil;
import app.wifi.adapter.DeviceItemBinder;
import app.wifi.portal.util.WifiNetEntry;

import java.util.List;

/**
 * Serves as its own listener for the help view and for list rows, so both kinds of tap come back
 * into this fragment.
 */
public class DeviceListFragment extends BasePage implements View.OnClickListener, BaseDeviceAdapter.ItemClickListener {


    /**
     * Created in initData; refreshAdapter, onItemClick and updateDeviceMark all dereference it, so
     * initData must have run before any of them.
     */
    public DeviceItemBinder adapter;
    public RecyclerView recyclerView;

    @Override
    public void initData() {
        super.initData();
        // A null or empty extra skips the whole block, leaving tv_title as the layout sets it.
        String ssid = getActivity().getIntent().getStringExtra("ssid");
        if (!TextUtils.isEmpty(ssid)) {
            // An SSID ending in the "<unknown ssid>" placeholder is replaced by a fixed failure
            // message instead of being shown as is.
            if (ssid.endsWith("<unknown ssid>")) {
                ((TextView) findView(R.id.tv_title)).setText("WiFi名获取失败");
            }else{
                ((TextView) findView(R.id.tv_title)).setText(ssid);
            }
        }
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        // LinearLayoutManager lays the device rows out as a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DeviceItemBinder();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Only tv_help is registered here, so onClick has just that one id to handle.
        setClickListeners(this, R.id.tv_help);
    }

    @Override
    public void onItemClick(View view, int position) {
        UmengHelper.sendEventUsingAppContext("WiFiPreventNetworkClick507","标记");
        showMarkDialog(adapter.getItem(position), position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_help) {
            openPreventionGuide();
        }
    }

    /**
     * Starts WebViewActivity with the page address in the WEB_URL extra and a localized title in
     * WEB_TITLE, resolved through the application instance rather than the activity.
     */
    public final void openPreventionGuide() {
        UmengHelper.sendEventUsingAppContext("WiFiPreventNetworkClick507","如何防蹭网");
        Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
        webIntent.putExtra("WEB_URL", "http://www.hostsite.example/operation/211.html");
        webIntent.putExtra("WEB_TITLE", App.getInstance().getString(R.string.how_to_prevent));
        getActivity().startActivity(webIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.portal_device_list;
    }

    /**
     * On success, saved labels are merged into the entries before refreshAdapter, so rows bind
     * with them. The status line is formatted with the count, e.g. 5 entries gives devices_online
     * with argument 5. On failure the status text and a toast both report it, and refreshAdapter
     * still runs, emptying the list if result is null or empty.
     */
    public void onDevicesLoaded(boolean success, List<WifiNetEntry> result) {
        findView(R.id.ll_progress).setVisibility(View.GONE);
        if (success) {
            loadDeviceMarks(result);
            ((TextView) findView(R.id.tv_wifi_status)).setText(App.getInstance().getString(R.string.devices_online, result.size()));
        } else {
            ((TextView) findView(R.id.tv_wifi_status)).setText(R.string.load_finish_failed);
            showToast(R.string.load_finish_failed);
        }
        refreshAdapter(result);
    }

    /**
     * Runs the same steps as onDevicesLoaded, as a separate entry point for a refresh.
     */
    public void onDevicesRefreshed(boolean success, List<WifiNetEntry> result) {
        findView(R.id.ll_progress).setVisibility(View.GONE);
        if (success) {
            loadDeviceMarks(result);
            ((TextView) findView(R.id.tv_wifi_status)).setText(App.getInstance().getString(R.string.devices_online, result.size()));
        } else {
            ((TextView) findView(R.id.tv_wifi_status)).setText(R.string.load_finish_failed);
            showToast(R.string.load_finish_failed);
        }
        refreshAdapter(result);
    }

    /**
     * Shows the progress area and sets both the status line and the loading text, which the load
     * callbacks later replace.
     */
    public void showLoading() {
        ((TextView) findView(R.id.tv_wifi_status)).setText(R.string.loading_device_list);
        findView(R.id.ll_progress).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.tv_loading_text)).setText(R.string.searching_hint);
    }

    /**
     * Reuses the progress area to show the no-device message and leaves tv_wifi_status unchanged.
     */
    public void showEmptyState() {
        findView(R.id.ll_progress).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.tv_loading_text)).setText(R.string.not_device);
    }

    // Restores the user's saved labels, keyed by the device MAC
    public final void loadDeviceMarks(List<WifiNetEntry> result) {
        // A null or empty list does nothing.
        if (result != null && !result.isEmpty()) {
            for (WifiNetEntry item : result) {
                // Entries with no scan result or an empty MAC have no key to look up, so they keep
                // whatever label they already have.
                if (item.scanResult != null && !TextUtils.isEmpty(item.scanResult.getMac())) {
                    // A missing key yields "", so a device that was never marked gets an empty
                    // label. For example, MAC "aa:bb" reads the key "netRubDeviceMark_aa:bb".
                    item.label = PreferenceUtil.getInstance(App.getInstance()).getString("netRubDeviceMark_" + item.scanResult.getMac(), "");
                }
            }
        }
    }

    public DeviceItemBinder getAdapter() {
        return adapter;
    }

    /**
     * Replaces the whole list rather than diffing it. A null or empty result leaves the adapter
     * empty.
     */
    public void refreshAdapter(List<WifiNetEntry> result) {
        adapter.clearData();
        if (result != null && !result.isEmpty()) {
            adapter.addAll(result);
        }
        // Notifies even when nothing was added, so a cleared list is drawn as empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the text from the last confirmed mark dialog; showMarkDialog resets it each time it
     * opens.
     */
    public String markText = "";

    /**
     * Builds a MaterialDialog with one text field. Empty input is not allowed, so confirm is only
     * enabled once text is entered, and the entered text is handed to the input callback.
     */
    public final void showMarkDialog(WifiNetEntry wifiNetEntry, int position) {
        markText = "";
        new MaterialDialog.Builder(getActivity())
                .backgroundColorRes(R.color.color_606c74)
                .titleColorRes(R.color.color_1FD687)
                .title(R.string.mark_this_device)
                .input(App.getInstance().getString(R.string.please_input_markname), "", false, (dialog, input) -> {
                    // Concatenation turns the CharSequence from the dialog into a String.
                    markText = "" + input;
                    updateDeviceMark(wifiNetEntry, markText, position);
                })
                .positiveColorRes(R.color.color_FF6161)
                .positiveText(R.string.confirm)
                .onPositive((dialog, action) -> {
                    // Only records an analytics event; the label is saved in the input callback.
                    UmengHelper.sendEventUsingAppContext("WiFiPreventNetworkClick507","标记-确认");
                }).negativeColorRes(R.color.dialog_button_text)
                .negativeText(R.string.cancel)
                .onNegative((dialog, action) -> {
                    // Cancelling only records an event, so no label changes.
                    UmengHelper.sendEventUsingAppContext("WiFiPreventNetworkClick507","标记-取消");
                })
                .build()
                .show();
    }

    /**
     * Sets the label on the adapter item at position and redraws only that row, then persists it
     * under the MAC of wifiNetEntry. From showMarkDialog, both refer to the same entry. Without a
     * MAC the label is shown but not stored, so a later load cannot restore it.
     */
    public final void updateDeviceMark(WifiNetEntry wifiNetEntry, String newLabel, int position) {
        adapter.getItem(position).label = newLabel;
        adapter.notifyItemChanged(position);
        if (wifiNetEntry.scanResult != null && !TextUtils.isEmpty(wifiNetEntry.scanResult.getMac())) {
            PreferenceUtil.getInstance(App.getInstance()).putString("netRubDeviceMark_" + wifiNetEntry.scanResult.getMac(), newLabel);
        }
    }
}
