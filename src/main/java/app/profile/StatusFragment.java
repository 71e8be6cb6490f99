/*
 * Status page whose single text view is set through setStatusText.
 */
package app.profile;

import android.text.TextUtils;
import android.widget.TextView;

import com.quamenia.wifipartner.R;

import app.base3.BasePage;

public class StatusFragment extends BasePage {

    public void setStatusText(String status) {
        // A null or empty status leaves the previous text in place.
        if (!TextUtils.isEmpty(status)) {
            ((TextView) findView(R.id.tv_status)).setText(status);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_status;
    }
}
