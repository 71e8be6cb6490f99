/*
 * Detail page for one WiFi access point. bindAccessPoint hides the optional rows, fills signal and
 * security, and adds DHCP addresses only when the point matches NetWorkUtil's current SSID. It
 * also reveals a password row for saved secured networks. Rows are label and value views filled by
 * setRowText, and DhcpInfo integers are rendered by formatIp.
 */
package app.home.tabs;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.connection.utils.NetWorkUtil;

import app.base3.BasePage;

/**
 * 功能描述： WiFi详情页
 */
public class WifiDetailFragment extends BasePage {

    public TextView statusView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_configdetail;
    }

    @Override
    public void initData() {
        super.initData();
        statusView = (TextView) findView(R.id.toolbar_action_title);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText("取消分享");
    }


    public void bindAccessPoint(AccessPoint point) {
        if (point == null) return;

        // Hiding first keeps rows shown for a previously bound point from carrying over to the new
        // one.
        hideSignalRows();
        showSignalInfo(point);
        // A null or empty SSID becomes an empty string, which keeps equals from running on null.
        String currentSSID = !TextUtils.isEmpty(point.getSSID()) ? point.getSSID() : "";
        String ssid = NetWorkUtil.getInstance().getCurrentSsid();
        if (currentSSID.equals(ssid)) {
            showDhcpInfo();
            showDetailRow();
        }
        findView(R.id.share_row).setVisibility(View.VISIBLE);
        if (point.isConfigured() && !point.isOpenNetwork()) {
            findView(R.id.wifi_password_layout).setVisibility(View.VISIBLE);
            // Only the label is filled; the password value is left blank.
            setRowText(findView(R.id.wifi_password_layout), getStringRes(R.string.wifi_text_password), "");
        }

    }

    /**
     * 显示WiFi详细信息
     */
    public final void showSignalInfo(AccessPoint point) {
        if (point != null) {
            // calculateSignalLevel with 100 levels maps the raw RSSI to 0..99, so even a
            // full-strength signal shows 99%.
            setRowText(findView(R.id.signal_layout), getStringRes(R.string.wifi_text_signal), WifiManager.calculateSignalLevel(point.getOriginalSignalLevel(), 100) + "%");
            setRowText(findView(R.id.security_layout), getStringRes(R.string.wifi_text_security), point.getDisplaySecirityString());

        }
    }

    /**
     * 显示详细内容行
     */
    public final void showDetailRow() {
        findView(R.id.iPSetting_layout).setVisibility(View.VISIBLE);

    }

    public final void showDhcpInfo() {
        findView(R.id.detail_layout).setVisibility(View.VISIBLE);
        // The WifiManager is taken from the application context rather than the activity.
        WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        setRowText(findView(R.id.iPIpadress_layout), getStringRes(R.string.wifi_text_ipaddress), formatIp(wm.getDhcpInfo().ipAddress));
        setRowText(findView(R.id.iPSubnetChoose_layout), getStringRes(R.string.wifi_text_subnet), formatIp(wm.getDhcpInfo().netmask));
        setRowText(findView(R.id.iPGateway_layout), getStringRes(R.string.wifi_text_gateway), formatIp(wm.getDhcpInfo().gateway));
        setRowText(findView(R.id.iPDns_layout), getStringRes(R.string.wifi_text_dns), formatIp(wm.getDhcpInfo().dns1));

    }

    /**
     * 隐藏WiFi详细信息
     */
    public final void hideSignalRows() {
        findView(R.id.detail_layout).setVisibility(View.GONE);
        findView(R.id.wifi_password_layout).setVisibility(View.GONE);
        findView(R.id.iPSetting_layout).setVisibility(View.GONE);
    }


    public void setRowText(View view, String left, String right) {
        ((TextView) (view.findViewById(R.id.left_txt))).setText(left);
        ((TextView) (view.findViewById(R.id.right_txt))).setText(right);
    }


    public final String formatIp(int ip) {
        // DhcpInfo keeps the first octet in the lowest byte, so bytes are read from low to high;
        // for example, 0x0101A8C0 gives 192.168.1.1. Masking with 0xFF keeps negative ints from
        // producing negative octets.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }


    public void showShareDialog(MaterialDialog.SingleButtonCallback listener) {
        // Only the positive button gets a callback; the negative button has none.
        new MaterialDialog.Builder(getActivity()).title(R.string.cancel_share_tab).content(R.string.cancel_share_content).positiveText(R.string.pan_postivebtn).negativeText(R.string.pan_negatviebtn).onPositive(listener).show();
    }
}
