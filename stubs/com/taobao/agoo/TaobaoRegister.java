// Stand-in for Taobao Agoo's TaobaoRegister (com.taobao.agoo): picks the ACCS configuration by tag.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {

    public static void setAccsConfigTag(Context context, String tag) {
    }
}
