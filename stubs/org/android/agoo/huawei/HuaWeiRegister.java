// Stand-in for the Agoo Huawei push channel registrar (org.android.agoo.huawei): registers nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
