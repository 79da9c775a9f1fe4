// Stand-in for Baidu location (com.baidu.location), which no registry serves. The app only declares a
// LocationClient field and never builds one, so nothing here ever delivers a position; these are the types
// and getters its listeners name.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int code);
}
