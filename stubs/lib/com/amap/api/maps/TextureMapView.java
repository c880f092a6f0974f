// Stand-in for the Amap 3D map SDK (com.amap.api.maps): the real jar needs native GL rendering, which Robolectric lacks; this keeps the map state and draws nothing.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap();

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Deactivates the location source, as the real map does when destroyed. */
    public void onDestroy() {
        map.deactivateLocation();
    }
}
