package app.location;

import android.content.Context;

import app.location.callback.LocationCallback;

/**
 * A source of device locations for LocationController.
 */
public interface LocationService {

    /**
     * Looks up the location once and reports it to callback.
     */
    void requestLocation(Context context, LocationCallback callback);

    /**
     * Stops any request in progress.
     */
    void stop();
}
