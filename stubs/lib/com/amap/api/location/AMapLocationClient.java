// Stand-in for the Amap location SDK (com.amap.api.location): the real client needs a device's location providers and Amap's cloud, which Robolectric lacks; this one delivers the position a run sets.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * While started, delivers the run's position to the listener on the main thread, at once and then every
 * option interval: the one set by {@link #setTestLocation}, else the system property
 * {@code amap.location=lat,lon,address}; with neither, nothing is delivered.
 */
public class AMapLocationClient {
    private static AMapLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = currentLocation();
            if (location != null && listener != null) listener.onLocationChanged(location);
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** Hook for runs and tests: the position every client reports (null: none). */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentLocation() {
        if (testLocation != null) return testLocation;
        String property = System.getProperty("amap.location");
        if (property == null || property.trim().isEmpty()) return null;
        String[] parts = property.split(",", 3);
        AMapLocation location = new AMapLocation("amap");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        if (parts.length > 2) location.setAddress(parts[2].trim());
        return location;
    }
}
