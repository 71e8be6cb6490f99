/*
 * About page whose version line is filled by updateVersionText.
 */
package app.profile;

import android.widget.TextView;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;
import app.util3.ChannelUtils;
import app.util3.DeviceInfo;

public class AboutFragment extends BasePage {

    public void updateVersionText() {
        // Joins the about label, channel and cached version name with no separators, so any
        // spacing must come from the strings themselves.
        String version = getStringRes(R.string.profile_about) + ChannelUtils.getChannel() + DeviceInfo.getInstance().getCachedVersionName();
        ((TextView) findView(R.id.tv_about_version)).setText(version);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_about;
    }
}
