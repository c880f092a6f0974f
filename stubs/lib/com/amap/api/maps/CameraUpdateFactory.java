// Stand-in for the Amap 3D map SDK (com.amap.api.maps): the real jar needs native GL rendering, which Robolectric lacks; this keeps the map state and draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, null);
    }

    /** Centres on the bounds and keeps the zoom (no view size to fit them to). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Padding is ignored here; Amap uses it as a pixel margin.
        return new CameraUpdate(null, null, bounds);
    }
}
