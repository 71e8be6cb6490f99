// Stand-in for the Baidu ad SDK's AppActivity (com.baidu.mobads.sdk.api): landing-page options.
package com.baidu.mobads.sdk.api;

public class AppActivity {

    public static void canLpShowWhenLocked(boolean show) {
    }
}
