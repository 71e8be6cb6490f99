package app.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class UserAgentBuilder {
    public static String thirdPartyTag = "3th";
    /**
     * Matches general punctuation and halfwidth/fullwidth forms as well as the CJK ideograph and
     * symbol blocks.
     */
    public static boolean isCjkChar(char ch){
        Character.UnicodeBlock c = Character.UnicodeBlock.of(ch);
        return c == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || c == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || c == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || c == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || c == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || c == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    //转unicode码
    public static String escapeUnicode(String str){
        String result = "";
        for (int i = 0; i < str.length(); i++){
            char ch = str.charAt(i);
            if (isCjkChar(ch)){
                result += "\\u" + Integer.toHexString(ch);
            }else{
                result += str.charAt(i);
            }
        }
        return result;
    }

    public static String buildUserAgent(Context context, String suffix, String thirdParty) {
        String appName = AppInfo.getPackageName(context);
        String version = AppInfo.getVersionName(context);
        String systemVersion = Build.VERSION.RELEASE;
        // Maker and model are joined with no separator, so Acme and X1 give AcmeX1.
        String device = Build.MANUFACTURER + Build.MODEL;
        if (!TextUtils.isEmpty(thirdParty)) thirdPartyTag = thirdParty;
        String displayName = appName;
        // Two specific package names get short display names; all others use the package name
        // itself.
        if (appName.equals("com.obbevia.wifi")) {
            displayName = "wfbl";
        } else if(appName.equals("com.zennora.key")){
            displayName = "wfkey";
        }
        // Result shape: display/package/version/suffix (Android release; device) tag.
        String result = String.format("%s/%s/%s/%s (%s %s; %s) %s", displayName, appName, version, suffix, "Android", systemVersion, device, thirdPartyTag);
        return escapeUnicode(result);
    }

    public static String buildUserAgentWithUid(Context context, String suffix, String thirdParty, String uid) {
        String appName = AppInfo.getPackageName(context);
        String version = AppInfo.getVersionName(context);
        String systemVersion = Build.VERSION.RELEASE;
        String device = Build.MANUFACTURER + Build.MODEL;
        if (!TextUtils.isEmpty(thirdParty)) thirdPartyTag = thirdParty;
        String displayName = appName;
        if (appName.equals("com.obbevia.wifi")) {
            displayName = "wfbl";
        } else if(appName.equals("com.zennora.key")){
            displayName = "wfkey";
        }
        // Same shape as buildUserAgent, with the uid appended after the tag as u/uid.
        String result = String.format("%s/%s/%s/%s (%s %s; %s) %s u/%s", displayName, appName, version, suffix, "Android", systemVersion, device, thirdPartyTag, uid);
        return escapeUnicode(result);
    }
}
