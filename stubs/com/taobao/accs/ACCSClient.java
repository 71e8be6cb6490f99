// Stand-in for Taobao ACCS's ACCSClient (com.taobao.accs): the push channel, which here connects nowhere.
package com.taobao.accs;

import android.content.Context;

/**
 * Accepts the configuration; no connection is made.
 */
public class ACCSClient {

    public static void init(Context context, AccsClientConfig config) {
    }
}
