/*
 * Fills a diagnostics screen with build, channel and device identifiers and lets the user copy the
 * channel or the device text. onViewCreated calls bindViews, which looks up the three text views
 * before the show methods write to them. It then registers this fragment as the click listener for
 * both copy buttons. The device JSON is rebuilt through UmengHelper on every show and every copy,
 * never kept.
 */
package app.mine.fans;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import app.base2.BaseFragment;
import app.profile.BlankPageFragment;
import app.push2.PushMessageHandler;
import app.umeng.UmengHelper;
import app.util3.DeviceInfo;
import app.util3.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoFragment extends BaseFragment<BlankPageFragment> implements View.OnClickListener {


    public TextView versionText;
    public TextView channelText;
    public TextView deviceIdText;

    @Override
    public Class<BlankPageFragment> getDelegateClass() {
        return BlankPageFragment.class;
    }

    public static DeviceInfoFragment newInstance() {
        DeviceInfoFragment fragment = new DeviceInfoFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Order matters: the show methods dereference the fields assigned above, so calling them first
     * would throw a NullPointerException.
     */
    public void bindViews(View view) {
        versionText = view.findViewById(R.id.version_view);
        channelText = view.findViewById(R.id.channel_text);
        deviceIdText = view.findViewById(R.id.deviced_id);
        showVersionInfo();
        showChannelInfo();
        showDeviceId();
        view.findViewById(R.id.channel_copy).setOnClickListener(this);
        view.findViewById(R.id.deviceid_copy).setOnClickListener(this);
    }

    public final void showChannelInfo() {
        // Fills the channel_info format with the push platform, the push client ID and the device
        // ID, in that order.
        channelText.setText(String.format(getString(R.string.channel_info), PushMessageHandler.platform, PushMessageHandler.clientId, DeviceInfo.getInstance().getDeviceId()));
    }

    public final void showDeviceId() {
        // setText clears any earlier content; the device JSON is then appended below this header.
        deviceIdText.setText("友盟设备ID: \n\n");
        deviceIdText.append(buildDeviceJson());
    }

    /**
     * Always returns a two-element array, device ID first and mac second. Both entries stay null
     * when context is null or the lookup throws.
     */
    public static String[] getDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        try {
            if (context != null) {
                String[] umengInfo = UmengHelper.getDeviceInfo(context);
                deviceInfo[0] = umengInfo[0];
                deviceInfo[1] = umengInfo[1];
            }
        } catch (Exception e) {
            // entries that could not be read stay null
        }
        return deviceInfo;
    }


    public final void showVersionInfo() {
        // Fills the version placeholder with fixed build values and the current channel, then
        // appends a package type line.
        versionText.setText(String.format(getString(R.string.mine_version_placeholder), 595, "5.9.5", DeviceInfo.getInstance().getChannel(), "98306bcdcdab87c4597a2884d04ef996df605937", "20220215 11:47"));
        versionText.append("\n\n包类型:");
        versionText.append("正常包 64位");
    }

    /**
     * Returns "" rather than null when the view is unbound or empty, so the copy action always
     * gets a string.
     */
    public String getChannelText() {
        if (channelText != null && !TextUtils.isEmpty(channelText.getText().toString())) {
            return channelText.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channel_copy:
                copyToClipboard(getChannelText());
                break;
            case R.id.deviceid_copy:
                // Rebuilds the JSON at click time instead of reading the text view, so the header
                // line is not copied.
                copyToClipboard(buildDeviceJson());
                break;

        }
    }

    /**
     * The keys device_id and mac take the two array entries. getActivity() is null once the
     * fragment is detached, and getDeviceInfo answers that with nulls.
     */
    public final String buildDeviceJson() {
        String[] deviceInfo = getDeviceInfo(getActivity());
        Map<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("device_id", deviceInfo[0]);
        deviceMap.put("mac", deviceInfo[1]);
        return new Gson().toJson(deviceMap);
    }

    /**
     * Writes plain text through the framework clipboard service, replacing what it held, then
     * shows a confirmation toast.
     */
    @SuppressWarnings("deprecation")
    public final void copyToClipboard(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(content);
        ToastUtil.getInstance().showToast(App.appContext, "复制成功", 1);
    }
}
