package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.AllCarBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapHosBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * @Title: MapFragment
 * @Description: 地图页面
 */
class MapFragment : BaseFragment(), LocationSource,
        AMapLocationListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {



    //desc : 高德地图实例
    private var aMap: AMap? = null

    private var mMapAllHos:MapHosBean?=null


    private var HomarketList: MutableList<Marker> = ArrayList()
    private var CarmarketList: MutableList<Marker> = ArrayList()



    /**
     *
     * 获取全部医院。
     * @return void
     */


    private fun getAllHospital() {
        bind(dataLayer!!.commonDataSource!!.mapHost)
                .subscribe(object : Observer<MapHosBean> {
                    override fun onSubscribe(d: Disposable) {

                        showLoad()
                    }

                    override fun onNext(bean: MapHosBean) {
                        if (Common.SUCCESS == bean.code) {
                            if (bean.content.data.size > 0) {
                                mMapAllHos = bean
                                val latLngBounds = LatLngBounds.Builder()
                                for (i in 0 until mMapAllHos!!.content.data.size) {
                                    if (mMapAllHos!!.content.data[i].location != null) {
                                        if (mMapAllHos!!.content.data[i].location.latitude != 0.toDouble()) {
                                            val latLngaa = LatLng(mMapAllHos!!.content.data[i].location.latitude, mMapAllHos!!.content.data[i].location.longitude)
                                            // GPS坐标转换为高德坐标
                                            val converter = CoordinateConverter(activity)
                                            converter.from(CoordinateConverter.CoordType.GPS)
                                            converter.coord(latLngaa)
                                            val desLatLng = converter.convert()

                                            val markerOptions = MarkerOptions()
                                            markerOptions.anchor(0.5f, 0.5f)
                                            markerOptions.position(desLatLng)
                                            markerOptions.title("Hospital")
                                            markerOptions.snippet(mMapAllHos!!.content.data[i].shortName)
                                            val bitmapDesR: BitmapDescriptor
                                            val vi = LayoutInflater.from(activity).inflate(R.layout.item_map_marker, null)
                                            val no_se_name = vi.findViewById(R.id.no_se_name) as TextView
                                            val iv_marke_pic = vi.findViewById(R.id.iv_marke_pic) as ImageView
                                            val iv_marke_pic_car = vi.findViewById(R.id.iv_marke_pic_car) as ImageView
                                            no_se_name.text = mMapAllHos!!.content.data[i].shortName
                                            iv_marke_pic.visibility = View.VISIBLE
                                            iv_marke_pic_car.visibility = View.GONE
                                            iv_marke_pic.setImageResource(R.mipmap.icon_mapmar_hsp)

                                            bitmapDesR = BitmapDescriptorFactory.fromView(vi)
                                            markerOptions.icon(bitmapDesR)
                                            markerOptions.draggable(false)

                                            HomarketList.add(aMap!!.addMarker(markerOptions))

                                            latLngBounds.include(desLatLng)
                                        }
                                    }
                                }
                                aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), 10))
                            }

                        }
                    }

                    override fun onError(e: Throwable) {
                       disLoad()
                    }

                    override fun onComplete() {
                        disLoad()
                    }
                })
    }

    /**
     *
     * 获取全部车辆。
     * @return void
     */


      fun getMapAllCar() {
        showLoad()
           for (i in 0 until CarmarketList.size) {
               CarmarketList[i].remove()
           }
        bind(dataLayer!!.commonDataSource!!.allCarT)
                .subscribe(object : Observer<AllCarBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bean: AllCarBean) {
                        if (Common.SUCCESS == bean.code) {
                            if (bean.content.data.size > 0) {
                                // 拼接车辆编号，逗号分隔
                                var car = ""
                                for (i in 0 until bean.content.data.size) {
                                    car = car + bean.content.data[i].vehicleNo + ","
                                }
                                car = car.substring(0, car.length - 1)
                                getMapAllCarPoi(car)

                            }

                        }else{
                            ToastUtil.show(bean.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        disLoad()
                    }

                    override fun onComplete() {
                        disLoad()
                    }
                })
    }


}
