/*
 * Receives AMap location updates and acts only on fixes whose latitude and longitude are both
 * nonzero. For such a fix it copies the coordinates, a LatLng and the address onto the activity
 * held by the closure, broadcasts the fix through AppContext, and calls userIsOnline when a token
 * is stored.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import android.text.TextUtils
import android.util.Log

import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng

internal class LocationChangeListener(private val consumer: MainActivityInitLocationClosure) : AMapLocationListener {
    override fun onLocationChanged(aMapLocation: AMapLocation) {
        // A coordinate of exactly 0.0 counts as no fix, so such a reading changes no field and
        // sends no broadcast.
        if (aMapLocation.latitude != 0.0 && aMapLocation.longitude != 0.0) {
            consumer.activity.mLatitude = aMapLocation.latitude
            consumer.activity.mLongitude = aMapLocation.longitude
            AppContext.get().broadcastLocation(aMapLocation)
            consumer.activity.myLocation = LatLng(aMapLocation.latitude, aMapLocation.longitude)
            consumer.activity.myLocName = aMapLocation.address
            val token = SpUtil.getString("app_token") //用户token
            // A null or empty "app_token" skips the online report, while the location fields above
            // are still updated.
            if (!TextUtils.isEmpty(token)) {
                consumer.activity.userIsOnline()
            }
            Log.d("海拔信息", aMapLocation.altitude.toString())
        }
    }
}
