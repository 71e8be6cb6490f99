package app.location;

import android.content.Context;

import com.galsanix.www.location.been.Location;

import java.util.ArrayList;
import java.util.List;

import app.location.callback.LocationCallback;

/**
 * Keeps the last known location of the device, refreshed through the LocationService given to
 * initialize.
 */
public final class LocationController {

    private static final LocationController INSTANCE = new LocationController();

    private Context context;
    private LocationService service;
    private Location location;
    private boolean locating;
    private final List<LocationCallback> callbacks = new ArrayList<>();

    private LocationController() {
    }

    public static LocationController getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, LocationService service) {
        this.context = context.getApplicationContext();
        this.service = service;
    }

    public synchronized boolean hasLocation() {
        return location != null;
    }

    /**
     * The last location found, or null before the first fix.
     */
    public synchronized Location getLocation() {
        return location;
    }

    /**
     * Refreshes the location in the background.
     */
    public void startLocating() {
        startWithCallback(null);
    }

    /**
     * Refreshes the location and reports the result to callback (which may be null).
     */
    public void startWithCallback(LocationCallback callback) {
        LocationService locationService;
        Context ctx;
        synchronized (this) {
            if (service == null || context == null) {
                if (callback != null) {
                    callback.onLocationFailed();
                }
                return;
            }
            if (callback != null) {
                callbacks.add(callback);
            }
            if (locating) {
                return;
            }
            locating = true;
            locationService = service;
            ctx = context;
        }
        locationService.requestLocation(ctx, new LocationCallback() {
            @Override
            public void onLocation(Location result) {
                for (LocationCallback cb : finish(result)) {
                    cb.onLocation(result);
                }
            }

            @Override
            public void onLocationFailed() {
                for (LocationCallback cb : finish(null)) {
                    cb.onLocationFailed();
                }
            }
        });
    }

    private synchronized List<LocationCallback> finish(Location result) {
        locating = false;
        if (result != null) {
            location = result;
        }
        List<LocationCallback> pending = new ArrayList<>(callbacks);
        callbacks.clear();
        return pending;
    }

    public synchronized void destroy() {
        if (service != null) {
            service.stop();
        }
        locating = false;
        callbacks.clear();
    }
}
