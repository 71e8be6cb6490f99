/*
 * Starts the login flow, shows a long toast with the guard message, then records the
 * KEY_WIFI_GUARD switch as on in GuardStateStore.
 */
package g.x.a.guard.impl;

import android.content.Context;
import android.widget.Toast;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;

import app.util3.LoginHelper;
import app.util3.ToastUtil;
import g.x.a.guard.api.GuardAction;
import g.x.a.guard.state.GuardStateStore;

public class ToastGuardAction implements GuardAction {

    @Override
    public void apply(Context context) {
        showGuardToast(context);
        GuardStateStore.putSwitchState("KEY_WIFI_GUARD", true);
    }

    public final void showGuardToast(Context context) {
        LoginHelper.startLogin(context);
        // The text comes from the passed context, but the toast is shown with the application
        // context.
        ToastUtil.getInstance().showToast(App.appContext, context.getString(R.string.app_util_wifi_guard_toast), Toast.LENGTH_LONG);
    }

}
