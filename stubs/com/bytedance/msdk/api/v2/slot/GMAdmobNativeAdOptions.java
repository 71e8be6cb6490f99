// Stand-in for the GroMore (ByteDance mediation) SDK's AdMob native options (com.bytedance.msdk.api.v2.slot).
package com.bytedance.msdk.api.v2.slot;

public class GMAdmobNativeAdOptions {
}
