package app.ui.connsucc;

import android.widget.Switch;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

/**
 * Settings page displaying two switches.
 */
public class SwitchSettingsFragment extends BasePage {

    public Switch autoConnectSwitch;

    public Switch notifySwitch;

    /** Return the layout resource ID for this page. */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_switch_settings;
    }

    /**
     * Initialize the title bar and bind the switches.
     */
    @Override
    public void initData() {
        super.initData();
        setToolbarTitle(getStringRes(R.string.switch_settings_title));
        autoConnectSwitch = (Switch) findView(R.id.a0_);
        notifySwitch = (Switch) findView(R.id.a0c);
    }
}
