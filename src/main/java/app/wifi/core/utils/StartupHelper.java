package app.wifi.core.utils;

import android.content.Context;
import android.text.TextUtils;

import app.util3.OnlineParamsRepository;
import app.util3.PrefsHelper;
import app.util3.RvRuleConfig;

/**
 * Brings the settings derived from the online params up to date after FetchConfigService has
 * stored a new set: needed when the params' signature differs from the one last synced.
 */
public class StartupHelper {

    public static boolean needsConfigSync(Context context) {
        String signature = OnlineParamsRepository.getInstance().getOnlineParamSignature();
        String synced = PrefsHelper.getInstance().getPref("CACHE", "SYNCED_PARAM_SIGNATURE", "");
        return !TextUtils.isEmpty(signature) && !signature.equals(synced);
    }

    public static void syncConfig(Context context) {
        RvRuleConfig.getInstance().loadRvRules();
        PrefsHelper.getInstance().putPref("CACHE", "SYNCED_PARAM_SIGNATURE",
                OnlineParamsRepository.getInstance().getOnlineParamSignature());
    }
}
