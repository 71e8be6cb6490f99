// Stand-in for Huawei secure SDK's LogsUtil (com.huawei.secure.android.common.util): debug logging.
package com.huawei.secure.android.common.util;

import android.util.Log;

public class LogsUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
