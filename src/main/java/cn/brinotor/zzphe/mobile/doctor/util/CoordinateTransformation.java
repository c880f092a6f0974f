/*
 * Converts a GCJ-02 point to WGS-84 in three steps. It first computes latitude and longitude
 * offsets from polynomial-plus-sine functions of the point's distance to longitude 105 and
 * latitude 35. It then turns those offsets into degrees with radii built from A and EE, and
 * subtracts them from the input. Points outside a fixed box pass through untouched, and results
 * come back as immutable GPSPoint values.
 */
package cn.brinotor.zzphe.mobile.doctor.util;

/**
 * 坐标纠偏: 火星坐标(GCJ-02,高德) 转 GPS 坐标(WGS-84)
 */
public class CoordinateTransformation {
    private static final double PI = Math.PI;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static GPSPoint toGPSPoint(double latitude, double longitude) {
        // Outside the box nothing is shifted, so for example longitude 140.0 returns the input
        // coordinates unchanged.
        if (longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271) {
            return new GPSPoint(latitude, longitude);
        }
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLon = transformLon(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 − EE·sin²(latitude). The next two lines divide by the north-south and
        // east-west radii of curvature at this latitude, which turns the raw offsets into degrees.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        // The offset is evaluated at the given point itself and removed in a single step, with no
        // iteration.
        return new GPSPoint(latitude - dLat, longitude - dLon);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    public static class GPSPoint {
        private final double latitude;
        private final double longitude;

        public GPSPoint(double latitude, double longitude) {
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
}
