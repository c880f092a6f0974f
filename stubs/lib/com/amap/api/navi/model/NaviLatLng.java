// Stand-in for the Amap navigation SDK (com.amap.api.navi): the real one needs native GL rendering, satellite positioning and Amap's cloud, which Robolectric lacks; this keeps the point.
package com.amap.api.navi.model;

public class NaviLatLng {
    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
