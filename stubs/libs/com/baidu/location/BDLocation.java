// Stand-in for Baidu location (com.baidu.location), which no registry serves. The app only declares a
// LocationClient field and never builds one, so nothing here ever delivers a position; these are the types
// and getters its listeners name.
package com.baidu.location;

/** One position fix: coordinates, the address and a description of the place ("" when unknown). */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String addrStr = "";
    private String locationDescribe = "";

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
