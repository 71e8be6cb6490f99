/*
 * Collects identifiers and settings that describe this device, app and user for other code to
 * read. A lazily created shared instance loads stored MIIT ids in its constructor, and caches the
 * IMEI and version name in fields after the first lookup. saveMiitIds writes the ids back under
 * the same preference key. getDeviceId and getBestDeviceId each try several identifiers in a fixed
 * order and return the first usable one. Static members add process lookup by pid, a uid-based
 * user agent, html page paths and the user-agreement flag.
 */
package app.util3;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.quamenia.wifipartner.App;
import com.quamenia.wifipartner.R;
import com.quamenia.wifipartner.model.MiitId;

import app.device.UserAgentBuilder;
import app.network2.PreferenceUtil;
import app.util2.Logger;
import app.util2.SpUtil;
import app.util3.storage.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {
    public static final String avatarCropPath = StoragePaths.appDir + "User_Avatar_Update_crop.jpg";
    public static final String htmlDir = File.separator + "html" + File.separator;
    public static final String userAgreementPath = htmlDir + "useragreement.html";
    public static final String privacyPolicyPath = htmlDir + "privacypolicy.html";
    public static final String uaAndPrivacyPath = htmlDir + "ua_and_p.html";

    public static int launchCount = 0;

    public String cachedVersionName;
    public String imei;
    public MiitId miitId;

    /**
     * Scans the running processes for the pid. Returns "" when the service or process list is
     * missing or empty, when no process matches, or when the matching name is null.
     */
    public static String getProcessNameByPid(Context paramContext, int paramInt) {
        ActivityManager activityManager = (ActivityManager) paramContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return "";
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos == null || runningAppProcessInfos.isEmpty())
            return "";
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfos) {
            if (runningAppProcessInfo.pid == paramInt)
                return runningAppProcessInfo.processName == null ? "" : runningAppProcessInfo.processName;
        }
        return "";
    }

    /**
     * An empty uid, meaning no logged-in user, is sent as "0", together with the fixed value "2"
     * and the current channel.
     */
    public static String getUniqueId() {
        String str = LoginHelper.getUid();
        if (TextUtils.isEmpty(str))
            str = "0";
        return  UserAgentBuilder.buildUserAgentWithUid(App.appContext, "2", ChannelUtils.getChannel(), str);
    }

    public static DeviceInfo instance;

    public static DeviceInfo getInstance() {
        if (instance == null)
            instance = new DeviceInfo();
        return instance;
    }

    /**
     * Falls back to an empty MiitId, so getMiitId and saveMiitIds do not get null from
     * construction.
     */
    public DeviceInfo() {
        miitId = SpUtil.getDefault().getObject("MiitId", MiitId.class);
        if (miitId == null)
            miitId = new MiitId();
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted, when the reported id is empty, or when the
     * lookup throws.
     */
    public final String getImei() {
        String str1 = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            int i = ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.READ_PHONE_STATE);
            if (i != PackageManager.PERMISSION_GRANTED)
                return "";
            String str2 = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(str2))
                return "";
            str1 = str2;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return str1;
    }


    /**
     * Returns null on any exception, so callers have to handle both null and an empty value.
     */
    public String getAndroidId() {
        try {
            ContentResolver contentResolver = App.getInstance().getContentResolver();
            String str = Settings.System.getString(contentResolver, Settings.System.ANDROID_ID);
            return str;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * A null or empty versionName, or any failure during lookup, yields "".
     */
    public final String getAppVersionName() {
        try {
            String str1 = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
            if (str1 != null) {
                int i = str1.length();
                if (i > 0) {
                    String str2 = str1;
                    return str2;
                }
            }
            String str2 = "";
            return str2;
        } catch (Exception exception) {
        }
        return "";
    }

    /**
     * Tries a valid IMEI, then the stored oaid, then the Android ID, and returns the first
     * non-empty one; the last step may return null.
     */
    public String getDeviceId() {
        String imei = getValidImei();
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        String oaid = getMiitId().getOaid();
        if ( !TextUtils.isEmpty(oaid) ) {
            return oaid;
        }
        return getAndroidId();
    }

    public String getKey() {
        return "YOUR_APP_KEY";
    }

    /**
     * Unlike getDeviceId, this skips the oaid and the validity check, and only reads the IMEI
     * below API 29. It then falls back to the Android ID, then getUtdid, which returns null if its
     * lookup throws.
     */
    public String getBestDeviceId() {
        if (TextUtils.isEmpty(imei )) {
            if (android.os.Build.VERSION.SDK_INT < 29) {
                imei = getImei();
            }
        }
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        String androidId = getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        String utdid = getUtdid();
        return utdid;
    }

    public MiitId getMiitId() {
        return miitId;
    }

    /**
     * A cached IMEI is reused only while it passes isValidDeviceId. Otherwise it is read again and
     * the field is overwritten; if the new value is invalid too, "" is returned.
     */
    public String getValidImei() {
        if ( !TextUtils.isEmpty(imei) ) {
            if ( isValidDeviceId(imei) ) {
                return imei;
            }
        }
        imei = getImei();
        if ( isValidDeviceId(imei) ) {
            return imei;
        }
        return "";
    }

    public  String getChannel() {
        String channall = ChannelUtils.getChannel();
        Logger.log("channel", channall);
        return channall;
    }

    public String getUtdid() {
        try {
            return UTDevice.getUtdid(App.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Because an empty result is retried, a lookup that keeps failing is repeated on every call.
     */
    public String getCachedVersionName() {
        if (TextUtils.isEmpty(cachedVersionName)) {
            cachedVersionName = getAppVersionName();
        }
        return cachedVersionName;
    }

    /**
     * An id counts as invalid only if it equals one of three fixed strings, the empty string among
     * them; any other value passes.
     */
    public final boolean isValidDeviceId(String deviceId) {
        List<String> invalidDeviceIds = new ArrayList<>();
        invalidDeviceIds.add("");
        invalidDeviceIds.add("0000000000000");
        invalidDeviceIds.add("44b0ec916242531464c798254eac90cd");
        if ( invalidDeviceIds.contains(deviceId) ) {
            return false;
        }
        return true;
    }


    public boolean isTabletDevice() {
        return App.appContext.getResources().getBoolean(R.bool.isTabletDevice);
    }

    /**
     * Sets all three ids as given, then saves the whole object under "MiitId", the same key the
     * constructor reads.
     */
    public void saveMiitIds(String oaid, String vaid, String aaid) {
        miitId.setOaid(oaid);
        miitId.setVaid(vaid);
        miitId.setAaid(aaid);
        SpUtil.getDefault().putObject("MiitId", miitId);
    }

    /**
     * Defaults to false, including when reading the preference throws.
     */
    public static boolean isUserAgreementAgreed() {
        try {
            return PreferenceUtil.getInstance(App.getInstance())
                    .getBoolean("is_agree_user_agreement", false);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setUserAgreementAgreed(boolean agreed) {
        PreferenceUtil.getInstance(App.getInstance())
                .putBoolean("is_agree_user_agreement", agreed);
    }

    /**
     * Stores the cached version name through PrefsHelper under "CURRENT_DATE" and
     * "OPEN_APP_VERSION".
     */
    public void saveOpenAppVersion() {
        PrefsHelper.getInstance().putPref("CURRENT_DATE", "OPEN_APP_VERSION", getCachedVersionName());
    }
}
