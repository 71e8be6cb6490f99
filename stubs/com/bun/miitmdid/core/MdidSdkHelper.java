// Stand-in for the MSA OAID SDK's MdidSdkHelper (com.bun.miitmdid.core): answers with ids made from the device.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

import standin.DeviceIds;

/**
 * Answers at once, before InitSdk returns, as supported, with OAID/VAID/AAID made from ANDROID_ID.
 */
public class MdidSdkHelper {

    /** Returned by InitSdk when the ids were delivered. */
    public static final int INIT_OK = 0;

    public static int InitSdk(final Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return DeviceIds.hex(context, "oaid", 32);
            }

            @Override
            public String getVAID() {
                return DeviceIds.hex(context, "vaid", 32);
            }

            @Override
            public String getAAID() {
                return DeviceIds.hex(context, "aaid", 32);
            }
        });
        return INIT_OK;
    }
}
