// Stand-in for the AMap location SDK (com.amap.api.location): a closed device/network service that needs a key
// and AMap servers, so this stand-in reports what Android's own LocationManager knows instead.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
