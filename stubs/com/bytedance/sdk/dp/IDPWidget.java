// Stand-in for the ByteDance DP content SDK's IDPWidget (com.bytedance.sdk.dp): a content widget shown as a Fragment.
package com.bytedance.sdk.dp;

import android.support.v4.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
