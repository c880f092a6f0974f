// Stand-in for the Amap 3D map SDK (com.amap.api.maps): the real jar needs native GL rendering, which Robolectric lacks; this keeps the map state and draws nothing.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Keeps the track, duration and moving state; nothing moves on screen. */
public class SmoothMoveMarker {
    private final AMap map;
    private BitmapDescriptor descriptor;
    private List<LatLng> points = new ArrayList<>();
    private int totalDuration;
    private boolean moving;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
    }

    public void startSmoothMove() {
        moving = !points.isEmpty();
    }

    public void stopMove() {
        moving = false;
    }
}
