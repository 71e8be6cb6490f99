/*
 * Settings page showing the app version, a switch, and rows whose visibility callers set.
 * showUpdateDialog builds an update prompt naming UpdateManager's current version and wires the
 * caller's callback only to the positive button.
 */
package app.profile;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.utils.UpdateManager;

import app.base3.BasePage;
import app.util3.DeviceInfo;

public class SettingsFragment extends BasePage {

    public Switch toggle;

    /**
     * Applies one visibility to every id given; with no ids it does nothing.
     */
    public void setViewsVisible(boolean visible, int... ids) {
        for (int id : ids) {
            findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRowVisible(boolean visible) {
        findView(R.id.row_debug_mode).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void showVersion() {
        ((TextView) findView(R.id.tv_version)).setText(getStringRes(R.string.profile_about) + " V" + DeviceInfo.getInstance().getCachedVersionName());
    }

    public void showUpdateDialog(MaterialDialog.SingleButtonCallback listener) {
        // The negative button gets no callback, so choosing "later" runs no caller code.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.new_version_found)
                .content(String.format(getStringRes(R.string.new_version_hint), UpdateManager.currentVersionName))
                .positiveText(R.string.update_now)
                .negativeText(R.string.update_later)
                .onPositive(listener)
                .show();
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarTitle(getStringRes(R.string.permission));
        showVersion();
        toggle = (Switch) findView(R.id.switch_settings);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_settings;
    }
}
