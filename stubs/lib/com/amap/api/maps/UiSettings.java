// Stand-in for the Amap 3D map SDK (com.amap.api.maps): the real jar needs native GL rendering, which Robolectric lacks; this keeps the map state and draws nothing.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
