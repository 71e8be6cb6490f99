// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): takes the share activity results.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * The stand-in reports a share's outcome when it hands the share over, so results need no
 * handling.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
