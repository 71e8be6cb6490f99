/*
 * Debug-mode page that titles itself and keeps its single switch in toggle after initViews.
 */
package app.profile;

import android.widget.Switch;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class SwitchFragment extends BasePage {

    public Switch toggle;

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle(getStringRes(R.string.debug_mode));
        toggle = (Switch) findView(R.id.switch_debug);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_switch;
    }
}
