package app.location.callback;

import com.galsanix.www.location.been.Location;

/**
 * Result of one location request.
 */
public interface LocationCallback {

    void onLocation(Location location);

    void onLocationFailed();
}
