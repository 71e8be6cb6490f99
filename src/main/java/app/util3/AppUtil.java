package app.util3;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamenia.wifipartner.service.exception.ApiException;
import com.quamenia.wifipartner.usu.model.LocalSignRecordModel;
import com.quamenia.wifipartner.usu.model.SignCheckModel;
import com.quamenia.wifipartner.usu.model.UserInfoModel;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.List;
import java.util.Map;

import app.image.load.ImageLoader;
import app.model.LogoutEvent;
import app.sign.SignInManager;
import app.toast.ToastUtil;
import app.util2.SpUtil;
import g.x.a.api.ApiServiceHolder;

/**
 * App-wide facade: the event bus, the API holder, session and sign-in record helpers, image and
 * size shortcuts.
 */
public final class AppUtil {

    private static final String KEY_LOCAL_SIGN_RECORD = "LOCAL_SIGN_RECORD";

    private static final Bus EVENT_BUS = new Bus(ThreadEnforcer.ANY);

    private AppUtil() {
    }

    public static Bus getEventBus() {
        return EVENT_BUS;
    }

    public static ApiServiceHolder getDataManager() {
        return ApiServiceHolder.getInstance();
    }

    /**
     * The server message of an ApiException, else null.
     */
    public static String getApiErrorMsg(Throwable e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).msg;
        }
        return null;
    }

    public static String getToken() {
        UserInfoModel userInfo = LoginHelper.getUserInfo();
        return userInfo == null || userInfo.token == null ? "" : userInfo.token;
    }

    /**
     * Stores a renewed token on the logged-in user.
     */
    public static void saveToken(String token) {
        UserInfoModel userInfo = LoginHelper.getUserInfo();
        if (userInfo != null) {
            userInfo.token = token;
            LoginHelper.saveUserInfo(userInfo);
        }
    }

    /**
     * Adds the device identity (uid, device ids, channel, version) to request parameters.
     */
    public static void putDeviceInfo(Map<String, String> params) {
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        String uid = LoginHelper.getUid();
        params.put("uid", TextUtils.isEmpty(uid) ? "0" : uid);
        params.put("device_id", nonNull(deviceInfo.getDeviceId()));
        params.put("imei", nonNull(deviceInfo.getValidImei()));
        params.put("oaid", nonNull(deviceInfo.getMiitId().getOaid()));
        params.put("android_id", nonNull(deviceInfo.getAndroidId()));
        params.put("channel", nonNull(deviceInfo.getChannel()));
        params.put("version", nonNull(deviceInfo.getCachedVersionName()));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Forgets the logged-in user and the user's sign-in state, then posts the logout event.
     */
    public static void logout() {
        LoginHelper.logout();
        UserSession.clear();
        prepareLogin();
        getEventBus().post(new LogoutEvent());
    }

    /**
     * Clears the sign-in state left from an earlier user before a new login starts.
     */
    public static void prepareLogin() {
        clearLocalSignRecord();
        SignInManager.getInstance().markSignInUnChecked();
    }

    public static void showToast(String text) {
        ToastUtil.showToast(text);
    }

    public static void forceGc() {
        System.gc();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static boolean isDigitsString(String s) {
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.loadImage(url, imageView);
    }

    public static void loadDefaultImage(String url, ImageView imageView) {
        ImageLoader.loadImage(url, imageView);
    }

    public static void loadPlaceholderImage(String url, ImageView imageView) {
        ImageLoader.loadImage(url, imageView);
    }

    public static void loadFallbackImage(String url, ImageView imageView) {
        ImageLoader.loadImage(url, imageView);
    }

    /**
     * Loads with placeholderRes shown while loading and on failure.
     */
    public static void loadResizedImage(String url, ImageView imageView, int placeholderRes) {
        ImageLoader.loadImageSized(url, imageView, placeholderRes, placeholderRes);
    }

    /**
     * Same as loadResizedImage; callers use it for GIF icons.
     */
    public static void loadSquareImage(String url, ImageView imageView, int placeholderRes) {
        ImageLoader.loadImageSized(url, imageView, placeholderRes, placeholderRes);
    }

    /**
     * Shows the age on the badge; the badge is selected for gender 2 and hidden when neither is
     * known.
     */
    public static void bindSignBadge(int gender, int age, TextView badge) {
        if (badge == null) {
            return;
        }
        if (gender == 0 && age <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setVisibility(View.VISIBLE);
        badge.setSelected(gender == 2);
        badge.setText(age > 0 ? String.valueOf(age) : "");
    }

    /**
     * The coins of today's sign-in: the rule marked today, else the rule for the next day in the
     * streak, else the model's award.
     */
    public static int calcSignReward(SignCheckModel model) {
        if (model == null) {
            return 0;
        }
        List<SignCheckModel.UserSignAwardRuleBean> rules = model.getSignAwardRules();
        if (rules == null || rules.isEmpty()) {
            return model.getAward();
        }
        for (SignCheckModel.UserSignAwardRuleBean rule : rules) {
            if (rule != null && rule.getTodayIsSign()) {
                return rule.getCredit();
            }
        }
        int index = Math.max(0, Math.min(model.signeddays, rules.size() - 1));
        SignCheckModel.UserSignAwardRuleBean rule = rules.get(index);
        return rule == null ? model.getAward() : rule.getCredit();
    }

    public static int calcSignRewardFromRecord(LocalSignRecordModel record) {
        if (record == null) {
            return 0;
        }
        SignCheckModel model = new SignCheckModel(record);
        model.setAward(record.getAward());
        return calcSignReward(model);
    }

    /**
     * The tip text for an unsigned day: the coins today's sign-in gives.
     */
    public static String toSignTips(SignCheckModel model) {
        return String.valueOf(calcSignReward(model));
    }

    public static LocalSignRecordModel getLocalSignRecord() {
        return SpUtil.getDefault().getObject(KEY_LOCAL_SIGN_RECORD, LocalSignRecordModel.class);
    }

    public static void saveLocalSignRecord(LocalSignRecordModel record) {
        SpUtil.getDefault().putObject(KEY_LOCAL_SIGN_RECORD, record);
    }

    public static void clearLocalSignRecord() {
        SpUtil.getDefault().remove(KEY_LOCAL_SIGN_RECORD);
    }

    /**
     * True when the stored sign-in record is from today.
     */
    public static boolean isTodaySigned() {
        LocalSignRecordModel record = getLocalSignRecord();
        return record != null
                && DateUtils.isSameDayRough(record.lastSigntime, DateUtils.currentUnixSeconds());
    }
}
