// Stand-in for UTDID's UTDevice (com.ut.device): a device id made from ANDROID_ID.
package com.ut.device;

import android.content.Context;

import standin.DeviceIds;

public class UTDevice {

    /** A stable 24-character id for this device. */
    public static String getUtdid(Context context) {
        return DeviceIds.hex(context, "utdid", 24);
    }
}
