package app.wifi.core.data;

import com.quamenia.wifipartner.App;

import app.database.UserInfoManager;
import app.util3.LoginHelper;

/**
 * Loads the signed-in user stored in the database into memory when the home screen starts, so
 * LoginHelper knows the user from then on, and marks the user state as loaded.
 */
public class DataInitializer {

    public static void init() {
        if (LoginHelper.getUserInfo() == null) {
            LoginHelper.userInfo = UserInfoManager.getInstance().toModel(UserInfoManager.getInstance().getUser());
        }
        App.getInstance().userStateLoaded = true;
    }
}
