// Stand-in for the Amap 3D map SDK (com.amap.api.maps): the real jar needs native GL rendering, which Robolectric lacks; this keeps the map state and draws nothing.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
