/*
 * Shows a floating banner, only while the app is in the background, prompting about a network that
 * is not connected. On tap it opens a translucent screen for the stored access point. The click
 * handler reads accessPoint at tap time, so the value set last through setAccessPoint is the one
 * passed on.
 */
package app.jallalin;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.TranslucentActivity;

import g.x.a.floatwindow.FloatNotificationView;
import app.util3.PrefsHelper;

public class NotConnectedPush implements PushNotifier {
    public AccessPoint accessPoint;

    @Override
    public void show(final Context context, String ssid) {
        if (!App.inBackground)
            return;

        // Stores the push time under one fixed key, unlike ConnectedTimePush, which adds the
        // network name to its key.
        PrefsHelper.getInstance().putPref("WIFI_PUSH", "pushNotConnectedTime10MIN", System.currentTimeMillis());
        View view = LayoutInflater.from(context).inflate(R.layout.float_notification_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.wifi_tip_time);
        ((TextView) view.findViewById(R.id.message)).setText(context.getString(R.string.wifi_tip_content, ssid));
        ((TextView) view.findViewById(R.id.sub_message)).setText(R.string.wifi_main);
        final FloatNotificationView floatView = new FloatNotificationView();
        floatView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the tapped view's context, then dismisses the banner.
                Intent intent = TranslucentActivity.newIntent(context, accessPoint);
                v.getContext().startActivity(intent);
                floatView.hide();
            }
        });
        // Display errors are printed and swallowed.
        try {
            floatView.show(context, view);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hide(Context context, String ssid) {

    }

    public void setAccessPoint(AccessPoint accessPoint) {
        this.accessPoint = accessPoint;
    }
}
