// Stand-in for the Agoo Xiaomi push channel registrar (org.android.agoo.xiaomi): registers nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
