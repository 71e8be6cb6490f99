/*
 * Shows connected devices in a RecyclerView under a scroll view, with a coloured status bar and a
 * fixed toolbar title. The adapter is supplied from outside through setAdapter, which needs
 * onCreateView to have run first, since deviceList is only bound there. showDeviceCount fills the
 * LAN title and draws the large count with mixed text sizes through setSizedText.
 */
package app.base3;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util3.AppUtil;
import app.wifi.adapter.ImageTextItemDelegate;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.views.MyScrollview;

public class ConnectedDevicesPage extends BasePage {

    public MyScrollview scrollView;
    public RecyclerView deviceList;

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
        super.onCreateView(inflater, containerView, savedInstanceState);
        setStatusBarColor2(R.color.actionbar_titlebar);
        TextView titleText = findView(R.id.toolbar_title);
        titleText.setText(R.string.network_top_bar_title);

        deviceList = findView(R.id.device_list);
        scrollView = findView(R.id.scrollView);
        // A vertical LinearLayoutManager is required before the list can lay out whatever adapter
        // setAdapter later attaches.
        deviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_connected_devices;
    }

    public void setAdapter(ImageTextItemDelegate adapter) {
        deviceList.setAdapter(adapter);
    }

    /**
     * Builds "current + board_str" and sizes every character except the last at size1 sp, and the
     * last one at size2 sp. Example: current 12 with a one-character suffix gives three
     * characters, so "12" uses size1 and the suffix uses size2. With a longer suffix, only its
     * final character gets size2.
     */
    public void setSizedText(TextView tt, int current, int size1, int size2) {
        String str1 = new String(current + getStringRes(R.string.board_str));

        SpannableStringBuilder builder = new SpannableStringBuilder(str1);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(AppUtil.spToPx(App.appContext, size1));
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(AppUtil.spToPx(App.appContext, size2));

        builder.setSpan(span1, 0, str1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, str1.length() - 1, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tt.setText(builder);
    }

    public void showDeviceCount(int lan, int wifi) {
        // INVISIBLE hides the bar but keeps its space in the layout.
        findView(R.id.wifi_count_bar).setVisibility(View.INVISIBLE);
        TextView lanTitle = findView(R.id.lan_device_title);
        lanTitle.setText(App.getInstance().getString(R.string.lan_current_device_status, lan));
        TextView lanCountText = findView(R.id.lan_device_count);
        // The large count text shows the wifi argument, at 80 sp for the number and 18 sp for the
        // trailing character.
        setSizedText(lanCountText, wifi, 80, 18);
    }
}
