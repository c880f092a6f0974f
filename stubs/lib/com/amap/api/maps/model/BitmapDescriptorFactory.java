// Stand-in for the Amap 3D map SDK (com.amap.api.maps): the real jar needs native GL rendering, which Robolectric lacks; this keeps the map state and draws nothing.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
