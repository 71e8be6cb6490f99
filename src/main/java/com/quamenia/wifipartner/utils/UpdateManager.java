/*
 * Decides from online parameters whether to offer a normal or forced upgrade to a build whose
 * version code is fixed at 595 ("5.9.5"), and shows the matching dialog. isUpdateConfigNewer
 * parses the "UpdateConfig" parameter as a JSON array and hands it to isNewerInConfigArray, which
 * looks for an entry aimed at this build and channel that offers a higher version.
 * shouldShowUpdateDialog wraps that check with a one-time preference flag. showForceUpdateIfNeeded
 * does the same for "ForceUpdateConfig", testing version lists and ranges through
 * matchesForceUpdate and parseVersionCode.
 */
package com.quamenia.wifipartner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.quamenia.wifipartner.model.ForceUpdateBean;

import app.umeng.UmengHelper;
import app.util2.Logger;
import app.util2.ObjectUtil;
import com.google.gson.reflect.TypeToken;
import app.util3.ChannelUtils;
import app.util3.OnlineParamsRepository;
import app.util3.PrefsHelper;
import app.dialog.ForceUpdateDialog;
import app.dialog2.UpdateDialog;

import java.io.Serializable;
import java.util.List;

/**
 * wifi伴侣更新对话框管理类
 */

public class UpdateManager {

    /**
     * Set by isCurrentVersionNewer to the text after "##" in the "CurrentVersion" parameter; it
     * stays null until a call parses both a code and a name.
     */
    public static String currentVersionName;
    /**
     * Created on the first showUpdateDialog call and reused until it is closed, so it keeps the
     * context, title and message of that call. Closing it drops it and its activity.
     */
    public static UpdateDialog updateDialog;
    /**
     * Last entry parsed by isNewerInConfigArray; after a true result it is the entry that matched.
     */
    public static UpdateConfig updateConfig;

    /**
     * 从线上配置中获取更新内容
     */
    public static boolean isUpdateConfigNewer() {
        boolean update = false;
        // A missing or empty parameter gives false; text that is not a JSON array throws inside
        // the try and also gives false.
        String value = OnlineParamsRepository.getInstance().getOnlineParam("UpdateConfig");
        if (!TextUtils.isEmpty(value)) {
            try {
                JsonArray codes = new JsonParser().parse(value).getAsJsonArray();
                update = isNewerInConfigArray(codes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return update;

    }

    public static boolean isCurrentVersionNewer() {
        boolean update = false;
        String value = "";
        try {
            // Online param "CurrentVersion"; an empty value means no newer version.
            value = OnlineParamsRepository.getInstance().getOnlineParam("CurrentVersion");
            if (TextUtils.isEmpty(value)) {
                return update;
            } else {
                // Expected format is "code##name": "600##6.0.0" gives 600 > 595, so true;
                // "595##5.9.6" is true by name; "595##5.9.5" is false. Without "##", reading index
                // 1 throws and the catch returns false.
                String[] majors = value.split("##");
                int versionCode = Integer.valueOf(majors[0].trim());
                currentVersionName = majors[1].trim();
                if (versionCode > 595) {
                    update = true;
                } else if (versionCode == 595 && !"5.9.5".equals(currentVersionName)) {
                    update = true;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return update;
    }

    public static boolean shouldShowUpdateDialog() {

        // Once this flag is true the method always returns false, so it returns true at most once
        // while the stored flag persists.
        boolean show = (boolean) PrefsHelper.getInstance().getPref("UPDATE_CONFIG", "UPDATE_5.9.5", false);
        if (show) {
            return false;
        }

        boolean newer = isUpdateConfigNewer();

        if (newer) {
            PrefsHelper.getInstance().putPref("UPDATE_CONFIG", "UPDATE_5.9.5", true);
            return true;
        }
        return false;

    }

    public static boolean isNewerInConfigArray(JsonArray codes) {
        boolean update = false;
        try {
            if (codes != null && codes.size() != 0) {

                Gson gson = new Gson();
                // Entries are checked in order and the first match ends the loop. An entry applies
                // when its vUpdate is 595 or 0 and its channel, lower-cased, contains the current
                // channel (so "huawei,xiaomi" matches "xiaomi") or is "all". It counts as newer
                // when vCode exceeds 595, or equals 595 with a different vName.
                for (JsonElement code : codes) {
                    try {
                        updateConfig = gson.fromJson(code, UpdateConfig.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (595 == updateConfig.vUpdate || 0 == updateConfig.vUpdate) {
                        if (updateConfig.channel.toLowerCase().contains(ChannelUtils.getChannel().toLowerCase())
                                || updateConfig.channel.toLowerCase().equals("all")) { //通用的也显示啊
                            if (updateConfig.vCode > 595) {
                                update = true;
                                break;
                            } else if (updateConfig.vCode == 595 && !updateConfig.vName.equals("5.9.5")) {
                                update = true;
                                break;
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            // A null channel or vName throws inside the loop; since update is set only right
            // before break, any caught exception yields false.
            e.printStackTrace();
        }

        return update;
    }


    // 复用同一个更新对话框，先关闭再重新显示
    public static void showUpdateDialog(Context context, String title, String msg) {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(context, title, msg);
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dismiss-then-show below leaves it showing, so it is kept then.
                    if (updateDialog == dialog && !updateDialog.isShowing()) {
                        updateDialog = null;
                    }
                }
            });
        }

        if (updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog.show();

    }

    public static boolean showForceUpdateIfNeeded(Activity activity) {
        String json = OnlineParamsRepository.getInstance().getOnlineParam("ForceUpdateConfig");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            Gson gson = new Gson();
            TypeToken<List<ForceUpdateBean>> typeToken = new TypeToken<List<ForceUpdateBean>>() {
            };
            // Only the first bean accepted by matchesForceUpdate is shown, with an analytics
            // event, and the method then returns true. Any parse or matching error, including a
            // Throwable from matchesForceUpdate, is logged and gives false.
            List<ForceUpdateBean> list = gson.fromJson(json, typeToken.getType());
            if (list != null) {
                for (ForceUpdateBean bean : list) {
                    if (matchesForceUpdate(bean)) {
                        Logger.debug("UpdateManager", "match item: " + bean);
                        ForceUpdateDialog tipDialog = new ForceUpdateDialog(activity, bean);
                        tipDialog.show();
                        UmengHelper.sendEventUsingAppContext("forced_upgrade_pop_show565", "5.9.5");
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error("UpdateManager", "showForceUpdateDialogIfNeed error: " + t);
        }
        return false;
    }

    // vUpdate 以 "|" 分隔，每项为单个版本或 "起始-结束" 的版本范围
    public static boolean matchesForceUpdate(ForceUpdateBean bean) throws Throwable {
        // An empty channel or exactly "all" applies to every channel; here "all" is compared
        // case-sensitively, unlike in isNewerInConfigArray. Any other channel must equal the
        // current channel, ignoring case.
        if (TextUtils.isEmpty(bean.getChannel()) || "all".equals(bean.getChannel()) || bean.getChannel().equalsIgnoreCase(ChannelUtils.getChannel())) {
            String versionStr = bean.getVUpdate();
            if (TextUtils.isEmpty(versionStr)) {
                return false;
            }
            // Example: "5.9.0-5.9.9|6.0.1" splits into a range 590..599, which contains 595 and
            // returns true, and an exact 601. An item like "5.9.0-" has no end part, so range[1]
            // throws and the caller treats it as an error.
            String[] allVersions = versionStr.split("\\|");
            int targetVersionCode = parseVersionCode("5.9.5");
            for (String version : allVersions) {
                int start;
                int end;
                if (version.contains("-")) { // 范围比较
                    String[] range = version.split("-");
                    start = parseVersionCode(range[0]);
                    end = parseVersionCode(range[1]);
                    if (targetVersionCode >= start && targetVersionCode <= end) {
                        return true;
                    }
                } else { // 精确比较
                    if (targetVersionCode == parseVersionCode(version)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 1.6 --> 16
     */
    public static int parseVersionCode(String versionName) {
        try {
            // Suffixes are removed before dots, so "5.9.5_beta" becomes "595".
            versionName = versionName.replace("_dev", "");
            versionName = versionName.replace("_beta", "");
            versionName = versionName.replace(".", "");
            return ObjectUtil.parseInt(versionName, 0);
        } catch (Exception ignored) {

        }
        return 0;
    }

    /**
     * Each element of the "UpdateConfig" array as isNewerInConfigArray reads it: vUpdate names the
     * installed version code an entry targets (595 and 0 are both accepted), channel is matched
     * against the app channel, and vCode with vName describe the offered version.
     */
    public class UpdateConfig implements Serializable {
        public String vName;
        public int vCode;
        public String url;
        public int vUpdate;
        public String channel;
        public String log;
    }
}
