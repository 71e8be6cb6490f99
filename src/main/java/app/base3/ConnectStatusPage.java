/*
 * Binds the connect-status card views from its layout into public fields, so a controller can fill
 * in the title, subtitle, icons and name. findViews runs right after the base onCreateView, once
 * per view creation. Callers must not touch the fields before that point, because they stay null
 * until then.
 */
package app.base3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.views.StrokeTextView;

public class ConnectStatusPage extends BasePage {

    public ImageView statusIcon;
    public ImageView badgeIcon;
    public ImageView logoIcon;
    public TextView nameText;


    public TextView subtitleText;
    public StrokeTextView titleText;

    public ImageView arrowIcon;
    public RelativeLayout contentLayout;

    @Override
    public int getLayoutId() {
        return R.layout.app_detail_page;
    }

    public final void findViews() {
        titleText = findView(R.id.connect_title);
        statusIcon = findView(R.id.status_icon);
        badgeIcon = findView(R.id.badge_icon);
        logoIcon = findView(R.id.app_logo);
        subtitleText = findView(R.id.connect_subtitle);
        nameText = findView(R.id.app_name);
        contentLayout = findView(R.id.app_card);
        arrowIcon = findView(R.id.arrow_icon);
    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
        super.onCreateView(inflater, containerView, savedInstanceState);
        // Placed after super.onCreateView so the lookups run only after the base view creation has
        // finished.
        findViews();
    }
}
