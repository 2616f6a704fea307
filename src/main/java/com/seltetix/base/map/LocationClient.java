/*
 * Gets one position fix and turns it into the app's Location entity. startLocate takes the newest
 * last-known fix, or else asks one provider for a single update and arms a timeout on the shared
 * main-thread handler. Both the update listener and the timeout end in report or fail, so only one
 * of them reports. report geocodes on its own thread and posts the result back through the same
 * handler. Call setLocationListener before startLocate, because results are only delivered to the
 * listener set when they arrive; releaseLocate drops both the pending timeout and any queued
 * results.
 */
package com.seltetix.base.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.seltetix.base.entity.Location;
import com.seltetix.base.utils.WWLog;

import java.util.List;
import java.util.Locale;

/**
 * One location fix from the platform's LocationManager: the newest last known position, or else a
 * single update (given up after TIMEOUT_MILLIS). The address and city come from the platform's
 * Geocoder when it has one, else they stay empty. The listener is called on the main thread.
 */
public class LocationClient {
    private static final String TAG = "LocationClient";
    private static final long TIMEOUT_MILLIS = 15000;
    private final Context context;
    private final LocationManager locationManager;
    /**
     * Serves three jobs: the timeout, the failure posts and the success posts all go through this
     * handler, which is why releaseLocate can clear every one of them with a single call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationListener locationListener;

    public interface LocationListener {
        void onLocateSuccess(Location location);

        void onLocateFailure(Location location);
    }

    private final android.location.LocationListener updateListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            // Cancels the pending timeout so that a fix arriving in time is not also followed by a
            // failure report.
            handler.removeCallbacks(timeout);
            report(location);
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

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            locationManager.removeUpdates(updateListener);
            fail();
        }
    };

    public LocationClient(Context context) {
        // The application context is kept, so the client holds no reference to the calling
        // Activity.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void startLocate() {
        try {
            android.location.Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                android.location.Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp across all enabled providers; for
                // example, a fix at time 2000 beats one at time 1000.
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
            if (best != null) {
                report(best);
                return;
            }
            // Network is preferred; GPS is named only when network is off, and the check below
            // fails at once if that provider is off too.
            String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            if (!locationManager.isProviderEnabled(provider)) {
                fail();
                return;
            }
            locationManager.requestSingleUpdate(provider, updateListener, Looper.getMainLooper());
            // Armed after the request; if no update arrives within 15 s, the timeout removes the
            // request and reports a failure.
            handler.postDelayed(timeout, TIMEOUT_MILLIS);
        } catch (SecurityException e) {
            WWLog.e(TAG, "没有定位权限:" + e);
            fail();
        }
    }

    /** Stops a pending update; no callback comes after this. */
    public void releaseLocate() {
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(updateListener);
        locationListener = null;
    }

    private void fail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A failure carries a freshly created Location with none of its fields set here.
                if (locationListener != null) locationListener.onLocateFailure(new Location());
            }
        });
    }

    /** Looks the address up off the main thread, then reports on it. */
    private void report(final android.location.Location fix) {
        // Geocoder lookups block, so they run on this new thread and the result is posted back to
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Location location = new Location();
                location.setLatitude(fix.getLatitude());
                location.setLongitude(fix.getLongitude());
                // The address fields start empty, so a success still carries non-null strings when
                // there is no Geocoder, no match or an exception.
                location.setAddress("");
                location.setAdressEasy("");
                location.setCity("");
                if (Geocoder.isPresent()) {
                    try {
                        List<Address> addresses = new Geocoder(context, Locale.CHINA)
                                .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            String city = address.getLocality() != null ? address.getLocality() : "";
                            String district = address.getSubLocality() != null ? address.getSubLocality() : "";
                            location.setCity(city);
                            // Joins city and district with nothing between them; a missing part
                            // adds an empty string.
                            location.setAdressEasy(city + district);
                            // getMaxAddressLineIndex is -1 when the address has no lines; in that
                            // case the city-plus-district text is used instead.
                            location.setAddress(address.getMaxAddressLineIndex() >= 0
                                    ? address.getAddressLine(0) : city + district);
                        }
                    } catch (Exception e) {
                        // A lookup error is only logged, and the coordinates are still reported as
                        // a success.
                        WWLog.e(TAG, "地址解析失败:" + e);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (locationListener != null) locationListener.onLocateSuccess(location);
                    }
                });
            }
        }).start();
    }
}
