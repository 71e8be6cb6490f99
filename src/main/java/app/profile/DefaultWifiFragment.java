/*
 * Settings page that titles its toolbar and shows one button whose state tells whether the app is
 * already the default WiFi tool.
 */
package app.profile;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import app.base3.BasePage;
import app.login2.DefaultSettingHelper;

public class DefaultWifiFragment extends BasePage {

    @Override public int getLayoutId() {
        return R.layout.default_wifi_layout;
    }

    @Override public void initData() {
        super.initData();
        setToolbarTitle(getStringRes(R.string.default_wifi));
        TextView setDefaultTextView = (TextView) findView(R.id.btn_set_default);
        // Already default: the button is disabled, colored grey and labeled as done. Otherwise it
        // is enabled with the blue selector background and an action label.
        if (DefaultSettingHelper.isWifiSettingsDefault(getActivity())) {
            setDefaultTextView.setEnabled(false);
            setDefaultTextView.setBackgroundColor(ContextCompat.getColor(App.getInstance(), R.color.button_disabled));
            setDefaultTextView.setText("已成功设置为默认WiFi工具");
        } else {
            setDefaultTextView.setEnabled(true);
            setDefaultTextView.setBackgroundResource(R.drawable.btn_shape_selector_blue2);
            setDefaultTextView.setText("立即设置");
        }
    }
}
