/*
 * Reacts to a boolean grant result. On true it reuses or creates the activity's
 * AMapLocationClient, attaches a LocationChangeListener, configures periodic high-accuracy updates
 * with addresses, and starts it. On false it only shows a toast asking for location permission.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

import io.reactivex.functions.Consumer

internal class MainActivityInitLocationClosure(val activity: MainActivity) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean?) {
        if (aBoolean!!) {
            // The client is created once and kept on the activity, while the listener and options
            // are set again on every true result.
            if (activity.mLocationClient == null) {
                activity.mLocationClient = AMapLocationClient(activity.applicationContext)
            }
            // The listener gets this closure and reaches the activity through its activity
            // property.
            activity.mLocationClient!!.setLocationListener(LocationChangeListener(this))
            // 1000 * 60 ms = 60,000 ms, so one update per minute.
            val interval: Long = 1000 * 60 //定位间隔时间
            val mLocationOption = AMapLocationClientOption()
            mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mLocationOption.isNeedAddress = true //是否需要地址信息
            mLocationOption.interval = interval
            activity.mLocationClient!!.setLocationOption(mLocationOption)
            activity.mLocationClient!!.startLocation()
        } else {
            ToastUtil.show(activity.getString(R.string.set_mobile_phone_location_permissions))
        }
    }
}
