/*
 * Keeps the logged-in user in a static field loaded from the user repository when the class is
 * first used, and keeps that field and the repository in step on save and logout. Login state is
 * derived from whether the cached user has a non-empty uid. The start methods choose between
 * one-key login and SMS login and tag the intent with an origin string.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quamenia.wifipartner.activity.MainActivity;
import com.quamenia.wifipartner.usu.activity.MobileMsgLoginActivity;
import com.quamenia.wifipartner.usu.activity.ZlOneKeyLoginActivity;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.quamenia.wifipartner.usu.utils.PhoneNumUtil;

import app.model2.WifiScanResult;
import app.database.DaoManager;
import app.login.OneKeyLogin;

public class LoginHelper {
    public static  void logout() {
        // Clears the stored user first and then the cached one, so both report logged out.
        DaoManager.getInstance().getUserInfoRepo().saveUser(null);
        userInfo = null;
    }

    public static Intent getLoginIntent(Context context) {
        // One-key login is used only when the phone number is not filtered and its environment is
        // available; otherwise the SMS login screen opens.
        if ( !PhoneNumUtil.isNumberFiltered() && OneKeyLogin.getInstance().isEnvAvailable(context) ) {
            return new Intent(context, ZlOneKeyLoginActivity.class);
        }
        return MobileMsgLoginActivity.createIntent(context, false);
    }

    public static  String getUid() {
        UserInfoModel userInfoModel = getUserInfo();
        if (userInfoModel != null) {
            return userInfoModel.getUidString();
        }
        return "";
    }
    public static UserInfoModel getUserInfo() {
        return userInfo;
    }
    public static boolean isLoggedIn() {
        String uid = getUid();
        return  !TextUtils.isEmpty(uid);
    }
    /**
     * The value must equal "on" exactly, so a missing parameter leaves login optional.
     */
    public static boolean isMandatoryLogin() {
        String onlineParam = OnlineParamsRepository.getInstance().getOnlineParam("MandatoryLogin");
        return "on".equals(onlineParam);
    }


    public static UserInfoModel userInfo = null;
    static {
        try {
            WifiScanResult scanResult =  DaoManager.getInstance().getUserInfoRepo().getUser();
            if ( scanResult != null ) {
                userInfo = DaoManager.getInstance().getUserInfoRepo().toModel(scanResult);
            }
        } catch (Exception e) {
            //dont fail static init blocks
        }
    }

    public static void startLogin(Context context) {
        startLoginWithOrigin(context, "");
    }

    public static void startLoginWithOrigin(Context context, String subPageOrigin) {
        Intent intent = getLoginIntent(context);
        intent.putExtra("EXTRA_ORIGIN", subPageOrigin);
        context.startActivity(intent);
    }

    public static void startLoginForResult(Activity activity, String origin, int requestCode) {
        Intent intent = getLoginIntent(activity);
        intent.putExtra("EXTRA_ORIGIN", origin);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMainOrLogin(Context context) {
        if (!isLoggedIn()) {
            startLogin(context);
        } else {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    /**
     * Persists first and then caches, so if the repository call throws, the cached user stays
     * unchanged.
     */
    public static void saveUserInfo(UserInfoModel userInfo) {

        WifiScanResult scanResult = DaoManager.getInstance().getUserInfoRepo().toEntity(userInfo);
        DaoManager.getInstance().getUserInfoRepo().saveUser(scanResult);
        LoginHelper.userInfo = userInfo;
    }
}
