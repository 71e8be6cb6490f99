/*
 * Shows a floating banner, only while the app is in the background, naming the Wi-Fi network that
 * is connected. show() works out a display name, records the push time in preferences, and uses
 * the latest stored news record with a non-empty SSID as the message. Tapping the banner opens
 * that record in a web view, or the logo screen when there is none. The two public fields carry
 * the record from show() to the click listener, so a later show() changes what an earlier banner
 * opens.
 */
package app.jallalin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.LogoActivity;
import com.quamenia.wifipartner.activity.WebViewActivity;

import app.database.DaoManager;
import g.x.a.floatwindow.FloatNotificationView;
import app.model2.HotspotProfile;
import app.util2.Logger;
import app.util3.PrefsHelper;

public class ConnectedTimePush implements PushNotifier {
    /**
     * Set by show() when a news record with a non-empty SSID is found, and read again when the
     * banner is tapped.
     */
    public boolean hasPushRecord = false;
    public HotspotProfile pushRecord;

    @Override
    public void show(final Context context, String name) {
        Logger.log("wifi推送", "showFloat");

        // Returns without showing anything when the app is in the foreground or no context is
        // given.
        if (!App.inBackground || context == null) {
            return;
        }

        // An empty name falls back to the connected access point's SSID, then to the literal label
        // WiFi.
        if (TextUtils.isEmpty(name)) {
            AccessPoint ap = App.getInstance().getConnectedAp();
            if (ap != null) {
                name = ap.getSSID();
                Logger.log("wifi推送", "name " + name);
            }
        }

        if (TextUtils.isEmpty(name)) {
            name = "WiFi";
        }
        // The key includes the name, so each network keeps its own last push time in milliseconds.
        PrefsHelper.getInstance().putPref("WIFI_PUSH", "pushConnectedTime1H_" + name, System.currentTimeMillis());

        String message = context.getString(R.string.wifi_usual);
        hasPushRecord = false;
        if (pushRecord != null)
            pushRecord = null;
        pushRecord = DaoManager.getInstance().getNotifyNewsRepo().getLatestNews();
        if (pushRecord != null && !TextUtils.isEmpty(pushRecord.getSsid())) {
            message = pushRecord.getSsid();
            hasPushRecord = true;
        }

        // The push toggle defaults to on. It suppresses the banner only when a news record would
        // be shown; the plain connection banner ignores it.
        if (hasPushRecord && !PrefsHelper.getInstance().getPref("SETTING", "PUSH_TOGGLE", true))
            return;

        View view = LayoutInflater.from(context).inflate(R.layout.float_notification_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(context.getString(R.string.wifi_tip_connect, "【" + name + "】"));
        ((TextView) view.findViewById(R.id.message)).setText(message);
        ((TextView) view.findViewById(R.id.sub_message)).setText(R.string.wifi_access);
        final FloatNotificationView floatView = new FloatNotificationView();
        floatView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LogoActivity.class);

                // This is read at tap time, so it reflects the most recent show() on this
                // instance.
                if (hasPushRecord) {
                    intent = WebViewActivity.newIntent(context, pushRecord.getName(), pushRecord.getSsid());
                }

                // NEW_TASK is required to start an activity from a context that is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                floatView.hide();
            }
        });
        Logger.log("wifi推送", "showFloat  show");
        // Display errors are printed and swallowed, so a failure to add the window does not
        // propagate.
        try {
            floatView.show(context, view);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hide(Context context, String ssid) {

    }
}
