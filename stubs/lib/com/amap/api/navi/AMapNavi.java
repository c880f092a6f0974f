// Stand-in for the Amap navigation SDK (com.amap.api.navi): the real one needs native GL rendering, satellite positioning and Amap's cloud, which Robolectric lacks; this reports route success and navigation start.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/** Every route calculation succeeds (reported on the main thread); startNavi/stopNavi keep the navigation type. */
public class AMapNavi {
    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int naviType = -1;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    /** Drops the instance and its listeners (for runs and tests). */
    public static synchronized void destroy() {
        instance = null;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    /** No strategies here: always the default one (0). */
    public int strategyConvert(boolean congestion, boolean avoidSpeed, boolean cost, boolean highway, boolean multipleRoute) {
        return 0;
    }

    /**
     * The points and strategy are ignored, where Amap routes from them; here success is posted
     * even for empty lists.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        handler.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) l.onCalculateRouteSuccess(new AMapCalcRouteResult());
        });
        return true;
    }

    public boolean startNavi(int type) {
        naviType = type;
        for (AMapNaviListener l : new ArrayList<>(listeners)) l.onStartNavi(type);
        return true;
    }

    public void stopNavi() {
        naviType = -1;
    }

    /** The type startNavi was given, -1 when stopped (for runs and tests). */
    public int getNaviType() {
        return naviType;
    }
}
