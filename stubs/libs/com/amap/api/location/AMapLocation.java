// Stand-in for the AMap location SDK (com.amap.api.location): a closed device/network service that needs a key
// and AMap servers, so this stand-in reports what Android's own LocationManager knows instead.
package com.amap.api.location;

import android.location.Location;

/**
 * A position fix: the coordinates LocationManager reported, and the address parts that Android's Geocoder
 * found for them ("" when unknown). When there is no fix at all the coordinates are 0, which is how the
 * callers recognise a failed fix.
 */
public class AMapLocation extends Location {

    String address = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
