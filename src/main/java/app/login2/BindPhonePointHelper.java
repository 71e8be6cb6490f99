/*
 * Decides whether the bind-phone red point should show, combining a stored preference flag, the
 * logged-in user's mobile field and PhoneNumUtil's filter check. setShowBindPhonePoint writes the
 * same preference key that shouldShowBindPhonePoint reads, so one caller can set the flag at login
 * and UI code can query it later.
 */
package app.login2;

import android.content.Context;

import com.quamenia.wifipartner.usu.utils.PhoneNumUtil;

import app.util3.LoginHelper;
import app.network2.PreferenceUtil;

import org.apache.commons.lang.StringUtils;

public class BindPhonePointHelper {

    public static BindPhonePointHelper instance;

    public static BindPhonePointHelper getInstance() {
        if (instance == null) {
            instance = new BindPhonePointHelper();
        }
        return instance;
    }

    /**
     * Returns true only when three things hold: the flag is set, no mobile is bound, and the
     * number is not filtered.
     */
    public boolean shouldShowBindPhonePoint(Context ctx) {
        boolean isShowBindPhonePoint = PreferenceUtil.getInstance(ctx).getBoolean("IS_SHOW_RED_POINT_BIND_PHONE", false);
        if (!isShowBindPhonePoint) {
            return false;
        }

        //已绑定手机号
        if (LoginHelper.getUserInfo() != null && !StringUtils.isEmpty(LoginHelper.getUserInfo().mobile)) {
            return false;
        }

        if(PhoneNumUtil.isNumberFiltered()){
            return false;
        }

        return true;
    }

    public void setShowBindPhonePoint(Context ctx, boolean isShow) {
        PreferenceUtil.getInstance(ctx).putBoolean("IS_SHOW_RED_POINT_BIND_PHONE", isShow);
    }
}
