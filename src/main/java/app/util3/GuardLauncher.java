/*
 * Opens the Wi-Fi guard screen. launch fills in the connected access point and the request code,
 * then either loads the user's guard AP through GuardRepository when logged in or calls
 * WifiGuardManager.runGuard. The repository callback picks the screen. A returned guard AP opens
 * GuardDetailActivity, while an index result opens NewWiFiGuardActivity unless the SSID is
 * unknown.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galsanix.www.wificonnect.AccessPoint;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.activity.GuardDetailActivity;
import com.quamenia.wifipartner.activity.NewWiFiGuardActivity;
import com.quamenia.wifipartner.bean.MyGuardApBean;

import g.x.a.callbacks.GuardApCallback;
import g.x.a.guard.WifiGuardManager;
import app.toast.ToastUtil;

public class GuardLauncher {

    public int requestCode;
    public AccessPoint accessPoint;

    public final void startGuardActivity(MyGuardApBean guardApBean, Context ctx) {
            Intent intent = new Intent(ctx, NewWiFiGuardActivity.class);
            boolean isGuardSet = guardApBean != null;
            if (isGuardSet) {
                intent = new Intent(ctx, GuardDetailActivity.class);
            }
            boolean isActivityContext = ctx instanceof Activity;
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Only
            // an Activity can receive a result, so a request code is ignored for any other
            // context.
            if (!isActivityContext) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (requestCode != 0 && ctx instanceof Activity) {
                ((Activity) ctx).startActivityForResult(intent, requestCode);
            } else {
                ctx.startActivity(intent);
            }
    }

    public void launch(Context ctx, int requestCode) {
        if (accessPoint == null) {
            accessPoint = App.getInstance().getConnectedAp();
        }

        // A zero argument keeps any request code set earlier. After launch(ctx, 5) and then
        // launch(ctx, 0), the second call still starts for result with code 5.
        if (requestCode != 0) {
            this.requestCode = requestCode;
        }
        if (LoginHelper.isLoggedIn()) {
            loadGuardAndStart(ctx);
        } else {
            WifiGuardManager.getInstance().runGuard(ctx);
        }
    }

    public final void loadGuardAndStart(final Context ctx) {
        GuardRepository.getInstance().loadGuardAp(new GuardApCallback() {
            @Override
            public void onApIndex(int index) {
                if (accessPoint == null) return;
                // Android reports "<unknown ssid>" when the SSID can't be read, and in that case
                // no guard screen is opened.
                if (accessPoint.getSSID().endsWith("<unknown ssid>")) {
                    ToastUtil.showToast("");
                } else {
                    startGuardActivity(null,ctx);
                }
            }

            @Override
            public void onGuardAp(MyGuardApBean myGuardApBean) {
                startGuardActivity(myGuardApBean, ctx);
            }
        });
    }
}
