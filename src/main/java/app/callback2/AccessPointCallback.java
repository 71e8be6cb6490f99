/*
 * Reports loaded access points as an array, or an error code with message.
 */
package app.callback2;

import com.galsanix.www.interactive.been.Access_Point;

public interface AccessPointCallback {
    void onAccessPointsLoaded(Access_Point[] aps);
    void onError(int code, String message);
}
