// Stand-in for the Agoo Meizu push channel registrar (org.android.agoo.mezu): registers nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
