// Stand-in for the Amap search SDK (com.amap.api.services): the real one asks Amap's cloud, unreachable here; this one plans a straight line.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A drive route is one path, one step, straight from start to end: its distance is the great-circle distance in
 * metres, its duration that distance at 40 km/h (rounded up to whole seconds); delivered with code 1000 (success)
 * on the main thread.
 */
public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    private static final double EARTH_RADIUS_M = 6371000.0;
    private static final double SPEED_M_PER_S = 40 / 3.6;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        double lat1 = Math.toRadians(from.getLatitude()), lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double metres = 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
        String strategy = query.mode == 2 ? "距离最短" : query.mode == 4 ? "参考交通信息最快" : "速度最快";
        DriveStep step = new DriveStep(Arrays.asList(from, to));
        DrivePath path = new DrivePath((float) metres, (long) Math.ceil(metres / SPEED_M_PER_S), strategy, Collections.singletonList(step));
        DriveRouteResult result = new DriveRouteResult(Collections.singletonList(path));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onDriveRouteSearched(result, 1000);
        });
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
