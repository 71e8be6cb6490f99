/*
 * Wraps one Bitmap, set by the constructor and read only through getBitmap.
 */
package com.quamenia.wifipartner.event;

import android.graphics.Bitmap;

public class ScreenShotBitmap {

    private Bitmap mBitmap;

    public ScreenShotBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
