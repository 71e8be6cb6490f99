// Stand-in for the GDT (Tencent ads) SDK's NativeADDataRef (com.qq.e.ads.nativ): present so the app's check for the native SDK succeeds.
package com.qq.e.ads.nativ;

/**
 * The app only checks that this type exists; native ads come as NativeUnifiedADData.
 */
public interface NativeADDataRef {
}
