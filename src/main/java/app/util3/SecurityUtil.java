/*
 * Checks for a debuggable build, for su binaries on the device and for API level 17 or lower, and
 * shows a non-cancelable warning dialog when any check hits. checkSecurity runs the three checks,
 * and the dialog's continue button stores a preference flag that suppresses later warnings.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.dialog2.ButtonDialog;
import app.util2.Logger;
import app.util2.SpUtil;

import java.io.File;

public class SecurityUtil {

    public static boolean isDebuggable(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // Reads the FLAG_DEBUGGABLE bit of this package's application flags; a package that
            // cannot be found counts as not debuggable.
            return (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRooted(Context context) {
        boolean root = false;
        try {
            // The device counts as rooted when su exists at either path; any exception leaves the
            // result false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                root = false;
            } else {
                root = true;
            }
        } catch (Exception e) {
        }
        return root;
    }

    public static void showSecurityWarning(Activity activity, String tips) {
        final ButtonDialog dialog = new ButtonDialog(activity);
        dialog.setTitle("当前手机环境可能存在安全隐患");
        dialog.setMessage(tips);
        // Leaving finishes only the given activity; continuing sets SP_00002, so checkSecurity
        // stays silent afterwards.
        dialog.setNegativeButton("退出应用", (v) -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.setPositiveButton("继续使用", (v) -> {
            dialog.dismiss();
            SpUtil.getDefault().putBoolean("SP_00002", true);
        });

        // 强制用户必须点击一个按钮
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static boolean checkSecurity(Activity activity) {
        int count = 0;
        StringBuilder sb = new StringBuilder();

        boolean isDebug = isDebuggable(activity);
        if (isDebug) {
            Logger.debug("SecureUtil", "debuggable为true");
            // ++count numbers each reason, so debuggable plus rooted builds "1、…\n2、…\n".
            sb.append(++count).append("、").append("app运行在调试环境").append("\n");

        }

        boolean isRooted = isRooted(activity);
        if (isRooted) {
            Logger.debug("SecureUtil", "设备为root环境");
            sb.append(++count).append("、").append("当前设备为root环境").append("\n");
        }

        boolean isLowApi = Build.VERSION.SDK_INT <= 17;
        if (isLowApi) {
            Logger.debug("SecureUtil", "系统小于Android17");
            sb.append(++count).append("、").append("系统低于Android4.3，WebView存在安全漏洞").append("\n");
        }

        if (count > 0 && !SpUtil.getDefault().getBoolean("SP_00002", false)) {
            // substring drops the final newline. The dialog appears only when some check hit and
            // SP_00002 is still false, and the return value reports whether it was shown.
            showSecurityWarning(activity, sb.substring(0, sb.length() - 1));
            return true;
        } else {
            Logger.debug("SecureUtil", "无安全警告或已经提示");
            return false;
        }
    }


}
