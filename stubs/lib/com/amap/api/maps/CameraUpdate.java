// Stand-in for the Amap 3D map SDK (com.amap.api.maps): the real jar needs native GL rendering, which Robolectric lacks; this keeps the map state and draws nothing.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final Float zoom;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, Float zoom, LatLngBounds bounds) {
        this.position = position;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) return position;
        if (zoom != null) return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
        if (bounds != null && bounds.southwest != null) {
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new CameraPosition(center, current.zoom, current.tilt, current.bearing);
        }
        return current;
    }
}
