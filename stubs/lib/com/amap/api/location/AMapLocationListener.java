// Stand-in for the Amap location SDK (com.amap.api.location): the real client needs a device's location providers and Amap's cloud, which Robolectric lacks; this one delivers the position a run sets.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
