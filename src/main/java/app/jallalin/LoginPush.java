/*
 * Shows a floating banner with the title and message given to the constructor. On tap it opens the
 * URL in a login screen and marks the matching message-center entry as read. The same three values
 * are both the banner text and the lookup key, so the entry is found only when they equal the
 * stored ones.
 */
package app.jallalin;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.activity.TranslucentForLoginActivity;

import app.database.DaoManager;
import g.x.a.floatwindow.FloatNotificationView;
import app.model2.WifiNetwork;

public class LoginPush implements PushNotifier {
    public String url;
    public String title;
    public String message;

    public LoginPush(String title, String message, String url) {
        this.title = title;
        this.message = message;
        this.url = url;
    }

    @Override
    public void show(final Context context, String ssid) {
        View view = LayoutInflater.from(context).inflate(R.layout.float_notification_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        ((TextView) view.findViewById(R.id.sub_message)).setText(R.string.wifi_access);
        final FloatNotificationView floatView = new FloatNotificationView();
        floatView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only URLs that start with http are opened. Any other URL still marks the entry
                // read and dismisses the banner.
                if (url.startsWith("http")) {
                    Intent intent = TranslucentForLoginActivity.newNewsIntent(context, "", url);
                    // NEW_TASK lets the activity start from the banner view's context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
                // The latest entry with the same title, message and URL is marked read by passing
                // its getSsid() value to markReadByName.
                WifiNetwork news = DaoManager.getInstance().getMsgCenterRepo().findLatestByTitleContentUrl(title, message, url);
                if (news != null) {
                    DaoManager.getInstance().getMsgCenterRepo().markReadByName(news.getSsid());
                }
                floatView.hide();
            }
        });
        // Display errors are printed rather than thrown.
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
