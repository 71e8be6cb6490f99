package app.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.galsanix.www.location.been.Location;

import java.util.List;
import java.util.Locale;

import app.location.callback.LocationCallback;

/**
 * LocationService over the platform LocationManager: the last known fix when there is one, else
 * one network or GPS update; city and province come from the platform Geocoder when present.
 */
public final class GoogleLocationManager implements LocationService {

    private static final GoogleLocationManager INSTANCE = new GoogleLocationManager();
    private static final long TIMEOUT_MS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private LocationListener pendingListener;
    private Runnable pendingTimeout;

    private GoogleLocationManager() {
    }

    public static GoogleLocationManager getInstance() {
        return INSTANCE;
    }

    private static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("MissingPermission")
    @Override
    public synchronized void requestLocation(final Context context, final LocationCallback callback) {
        final Context appContext = context.getApplicationContext();
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !hasPermission(appContext)) {
            callback.onLocationFailed();
            return;
        }
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (provider == null) {
            callback.onLocationFailed();
            return;
        }
        android.location.Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            deliver(appContext, last, callback);
            return;
        }
        stop();
        pendingListener = new LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                stop();
                deliver(appContext, location, callback);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        pendingTimeout = new Runnable() {
            @Override
            public void run() {
                stop();
                callback.onLocationFailed();
            }
        };
        locationManager.requestSingleUpdate(provider, pendingListener, Looper.getMainLooper());
        handler.postDelayed(pendingTimeout, TIMEOUT_MS);
    }

    @Override
    public synchronized void stop() {
        if (locationManager != null && pendingListener != null) {
            locationManager.removeUpdates(pendingListener);
        }
        if (pendingTimeout != null) {
            handler.removeCallbacks(pendingTimeout);
        }
        pendingListener = null;
        pendingTimeout = null;
    }

    /**
     * Reports the fix, with city and province looked up off the main thread when a Geocoder is
     * present.
     */
    private void deliver(final Context context, final android.location.Location fix,
                         final LocationCallback callback) {
        if (!Geocoder.isPresent()) {
            callback.onLocation(new Location(fix.getLatitude(), fix.getLongitude()));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String city = null;
                String province = null;
                String address = null;
                try {
                    List<Address> list = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        city = list.get(0).getLocality();
                        province = list.get(0).getAdminArea();
                        address = list.get(0).getAddressLine(0);
                    }
                } catch (Exception ignored) {
                }
                final Location location = new Location(fix.getLatitude(), fix.getLongitude(),
                        city, province, address);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocation(location);
                    }
                });
            }
        }).start();
    }
}
