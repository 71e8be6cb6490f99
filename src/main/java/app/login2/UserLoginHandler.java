/*
 * Runs the client-side steps after a successful login. handleLoginSuccess optionally shows a
 * toast, then stores the user through LoginHelper, requests the risk level, records the avatar
 * update time, passes the uid to WifiSdkManager, refreshes the bind-phone red point, starts
 * WifiGuardManager with a NoopGuardAction and binds push. The bind-phone step comes after
 * saveUserInfo and reads the user back through LoginHelper.getUserInfo.
 */
package app.login2;

import android.content.Context;
import android.text.TextUtils;

import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.ApiModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.utils.PhoneNumUtil;

import g.x.a.callbacks.GuardApCallback;
import g.x.a.guard.WifiGuardManager;
import g.x.a.guard.impl.NoopGuardAction;
import app.push2.PushMessageHandler;
import app.toast.ToastUtil;
import app.util3.AppDataCache;
import app.util3.GuardRepository;
import app.util3.LoginHelper;
import app.util3.RiskController;
import app.wifi2.WifiSdkManager;

import org.apache.commons.lang.StringUtils;

public class UserLoginHandler {

    /**
     * Stores true (show the point) only when the user has no mobile and PhoneNumUtil does not
     * filter the number. Every other case stores false, so the flag follows the latest login.
     */
    public final void updateBindPhonePoint(Context ctx) {
        boolean isBindPhone = LoginHelper.getUserInfo() != null && !StringUtils.isEmpty(LoginHelper.getUserInfo().mobile);
        if (!isBindPhone && !PhoneNumUtil.isNumberFiltered()) {
            BindPhonePointHelper.getInstance().setShowBindPhonePoint(ctx, true);
        } else {
            BindPhonePointHelper.getInstance().setShowBindPhonePoint(ctx, false);
        }
    }

    /**
     * Passes the uid string and token from the response data to GuardRepository, and cb receives
     * the result; userOrgInfo.data must be non-null.
     */
    public void syncUserToken(ApiModel<UserInfoModel> userOrgInfo, GuardApCallback cb) {
        GuardRepository.getInstance().loadGuardApByIds(
                userOrgInfo.data.getUidString(),
                userOrgInfo.data.token,
                cb
        );
    }

    /**
     * Same as handleLoginSuccess, with the success toast shown.
     */
    public void onLoginSuccess(Context context, ApiModel<UserInfoModel> apiModel) {
        handleLoginSuccess(context, apiModel, true);
    }

    public void handleLoginSuccess(Context context, ApiModel<UserInfoModel> apiModel, boolean needToast) {
        if (needToast) {
            ToastUtil.showToast(context.getString(R.string.core_login_success));
        }
        LoginHelper.saveUserInfo(apiModel.data);

        RiskController.getInstance().requestRiskLevel();
        AppDataCache.getInstance().saveAvatarUpdateTime();

        // An empty uid is sent to the SDK as "0".
        if (TextUtils.isEmpty(apiModel.data.getUidString())) {
            WifiSdkManager.getInstance().setUserId("0");
        } else {
            WifiSdkManager.getInstance().setUserId(apiModel.data.getUidString());
        }

        updateBindPhonePoint(context);

        WifiGuardManager.getInstance().setGuardAction(new NoopGuardAction()).startGuard(context);

        if (App.getInstance().pendingLogin) {
            App.getInstance().pendingLogin = false;
        }
        // Push binding is the last step, after the user and uid have been stored.
        PushMessageHandler.bindPush(false);
    }
}
