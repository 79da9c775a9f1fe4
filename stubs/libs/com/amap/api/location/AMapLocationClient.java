// Stand-in for the AMap location SDK (com.amap.api.location): a closed device/network service that needs a key
// and AMap servers, so this stand-in reports what Android's own LocationManager knows instead.
package com.amap.api.location;

import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation() reports, on the main thread, the last position LocationManager knows from the GPS and
 * network providers (the newer one, or the GPS one when gpsFirst is set); with no known position it reports a
 * location whose coordinates are 0. With onceLocation that single report ends it; otherwise the client also
 * listens to both providers (at most one update per interval) until stopLocation() or onDestroy().
 * When needAddress is set and a fix exists, the address parts come from Android's Geocoder, asked on a worker
 * thread. Missing location permission counts as no known position.
 */
public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;
    private int mSession;

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        stopLocation();
        mStarted = true;
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : PROVIDERS) {
                try {
                    Location last = lm.getLastKnownLocation(provider);
                    if (last != null && (best == null || better(last, best))) {
                        best = last;
                    }
                    if (!mOption.isOnceLocation() && lm.isProviderEnabled(provider)) {
                        lm.requestLocationUpdates(provider, mOption.getInterval(), 0f, mUpdates, Looper.getMainLooper());
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission, or no such provider on this device: nothing known from it
                }
            }
        }
        final Location fix = best;
        final int session = mSession;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session == mSession) {
                    deliver(fix);
                }
            }
        });
    }

    /** With gpsFirst a GPS fix beats a network one; otherwise the newer fix wins. */
    private boolean better(Location a, Location b) {
        boolean aGps = LocationManager.GPS_PROVIDER.equals(a.getProvider());
        boolean bGps = LocationManager.GPS_PROVIDER.equals(b.getProvider());
        if (mOption.isGpsFirst() && aGps != bGps) {
            return aGps;
        }
        return a.getTime() > b.getTime();
    }

    public void stopLocation() {
        mStarted = false;
        mSession++;
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(mUpdates);
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void deliver(Location fix) {
        if (!mStarted) {
            return;
        }
        final int session = mSession;
        final AMapLocation location = fix == null ? new AMapLocation("") : new AMapLocation(fix);
        if (fix == null || !mOption.isNeedAddress() || !Geocoder.isPresent()) {
            report(session, location);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fillAddress(location);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(session, location);
                    }
                });
            }
        }).start();
    }

    private void report(int session, AMapLocation location) {
        if (session != mSession || !mStarted) {
            return;
        }
        AMapLocationListener listener = mListener;
        if (mOption.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private void fillAddress(AMapLocation location) {
        try {
            List<Address> found = new Geocoder(mContext).getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            location.province = text(a.getAdminArea());
            location.city = text(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
            location.district = text(a.getSubLocality());
            location.street = text(a.getThoroughfare());
            location.streetNum = text(a.getSubThoroughfare());
            location.address = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0))
                    : location.province + location.city + location.district + location.street
                            + location.streetNum;
        } catch (Exception e) {
            // no geocoder service reachable: the address stays unknown
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
