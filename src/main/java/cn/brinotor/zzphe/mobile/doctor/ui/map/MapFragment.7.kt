package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapSidebarListData
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MapCarListAdapter
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MapFragment : BaseFragment(), LocationSource,
   AMapLocationListener, RadioGroup.OnCheckedChangeListener,
   CompoundButton.OnCheckedChangeListener, AMap.OnMarkerClickListener,
   AdapterView.OnItemClickListener {

    private var aMap: AMap? = null
    private lateinit var newMapCarListAdapter: MapCarListAdapter
    private var mMapAllCar: MapMarkerBean? = null//我分部所有车
    private lateinit var CarmarketList: MutableList<Marker>
    private lateinit var ckCarList: MutableList<MapSidebarListData>//侧边栏车辆列表

    /**
     * 大地图车辆
     */
    fun getMapAllCarPoi(ids: String) {
        bind(dataLayer!!.getCommonDataSource()!!.getCarPoi(ids)).subscribe(object :
            Observer<MapMarkerBean> {
            override fun onSubscribe(d: Disposable) {
               showLoad()
            }

            override fun onNext(resultBean: MapMarkerBean) {
                ckCarList.clear()
                if (Common.SUCCESS == resultBean.code) {
                    if (resultBean.content.data.size > 0) {
                        ckCarList.clear()
                        mMapAllCar = resultBean
                        val boundsBuilder = LatLngBounds.Builder()
                        //移动到地图所有点的中心位置
                        for (i in 0 until resultBean.content.data.size) {
                            if (resultBean.content.data[i].geoJsonPoint != null) {
                                if (resultBean.content.data[i].geoJsonPoint.getX() != 0.0) {
                                    //要添加的点
                                    val latLngaa = LatLng(
                                        resultBean.content.data[i].geoJsonPoint.getY(),
                                        resultBean.content.data[i].geoJsonPoint.getX()
                                    )
                                    val converter = CoordinateConverter(activity)
                                    // CoordType.GPS 待转换坐标类型
                                    converter.from(CoordinateConverter.CoordType.GPS)
                                    // sourceLatLng待转换坐标点 LatLng类型
                                    converter.coord(latLngaa)
                                    // 执行转换操作
                                    val gpsConvert: LatLng = converter.convert()
                                    //float anchorX, float anchorY
                                    val markerOptions = MarkerOptions()
                                    markerOptions.anchor(0.5f, 0.5f)
                                    markerOptions.position(gpsConvert)
                                    markerOptions.title(resultBean.content.data[i].geoTypes)
                                    markerOptions.snippet(resultBean.content.data[i].name)
                                    //创建View
                                    val v = LayoutInflater.from(activity)
                                        .inflate(R.layout.item_map_marker, null)
                                    val textView = v.findViewById<TextView>(R.id.no_se_name)
                                    val iv_marke_pic = v.findViewById<ImageView>(R.id.iv_marke_pic)
                                    val iv_marke_pic_car = v.findViewById<ImageView>(R.id.iv_marke_pic_car)
                                    val ck_box_e = requireView().findViewById<CheckBox>(R.id.ck_box_e)
                                    if (ck_box_e.isChecked&&requireView().findViewById<CheckBox>(R.id.ck_box_f).isChecked) {//1失联、2超期
                                        if( resultBean.content.data[i].departmentName != null &&!TextUtils.isEmpty(resultBean.content.data[i].departmentName)){
                                            textView.text = getStName(resultBean.content.data[i].departmentName)+" - " + resultBean.content.data[i].name
                                        }else{
                                            textView.text = resultBean.content.data[i].departmentName+ " - " + resultBean.content.data[i].name
                                        }
                                    }else if(ck_box_e.isChecked){//失联
                                        textView.text = resultBean.content.data[i].departmentName
                                        if( resultBean.content.data[i].departmentName != null &&!TextUtils.isEmpty(resultBean.content.data[i].departmentName)){
                                            textView.text = getStName(resultBean.content.data[i].departmentName)
                                        }else{
                                            textView.text = resultBean.content.data[i].departmentName
                                        }
                                    }else if(requireView().findViewById<CheckBox>(R.id.ck_box_f).isChecked){//超期
                                        textView.text= resultBean.content.data[i].name
                                    }
                                    else{
                                        textView.visibility = View.GONE
                                    }
                                    if (resultBean.content.data[i].isOnline) {//是否在线
                                        textView.setTextColor(
                                            requireActivity().resources.getColor(
                                                R.color.wh_bg
                                            )
                                        )
                                    } else {
                                        textView.setTextColor(requireActivity().resources.getColor(R.color.gray))
                                    }
                                    iv_marke_pic.visibility = View.GONE
                                    iv_marke_pic_car.visibility = View.VISIBLE
                                    iv_marke_pic_car.setImageResource(R.mipmap.icon_car_white )//按车辆角度旋转图标
                                    if ((resultBean.content.data[i].angle != null) && (resultBean.content.data[i].angle!="null") && (resultBean.content.data[i].angle!="0")){
                                        iv_marke_pic_car.rotation =   resultBean.content.data[i].angle.toFloat()
                                    }
                                    if (requireView().findViewById<CheckBox>(R.id.carty_task).isChecked) {
                                        //营救中
                                        if(getCarIsTask(resultBean.content.data[i].name)) {//是否有任务
                                            val bitmap = BitmapDescriptorFactory.fromView(v)
                                            markerOptions.icon(bitmap)
                                            markerOptions.draggable(false)
                                            CarmarketList.add(aMap!!.addMarker(markerOptions))
                                            // 存放所有点的经纬度
                                            boundsBuilder.include(gpsConvert)
                                            //侧边栏有任务车辆
                                            val carListData = resultBean.content.data[i]
                                            if (resultBean.content.data[i].departmentName != null && !TextUtils.isEmpty(resultBean.content.data[i].departmentName)) {
                                                carListData.stName =
                                                    getStName(resultBean.content.data[i].departmentName)
                                            } else {
                                                carListData.stName =
                                                    resultBean.content.data[i].departmentName
                                            }
                                            ckCarList.add(
                                                dataConversion(carListData, 0)
                                            )
                                        }
                                    } else if (requireView().findViewById<CheckBox>(R.id.carty_online).isChecked) {
                                        //在线车辆
                                        if (resultBean.content.data[i].isOnline) {
                                            val bitmap = BitmapDescriptorFactory.fromView(v)
                                            markerOptions.icon(bitmap)
                                            markerOptions.draggable(false)
                                            CarmarketList.add(aMap!!.addMarker(markerOptions))
                                            // 存放所有点的经纬度
                                            boundsBuilder.include(gpsConvert)
                                            //侧边栏在线车辆
                                            val carListData = resultBean.content.data[i]
                                            if (resultBean.content.data[i].departmentName != null && !TextUtils.isEmpty(resultBean.content.data[i].departmentName)) {
                                                carListData.stName =
                                                    getStName(resultBean.content.data[i].departmentName)
                                            } else {
                                                carListData.stName =
                                                    resultBean.content.data[i].departmentName
                                            }
                                            ckCarList.add(//在线
                                                dataConversion(carListData, 0)
                                            )
                                        }

                                    } else if (requireView().findViewById<CheckBox>(R.id.carty_all).isChecked) {
                                        //所有车辆
                                        val bitmap = BitmapDescriptorFactory.fromView(v)
                                        markerOptions.icon(bitmap)
                                        markerOptions.draggable(false)
                                        CarmarketList.add(aMap!!.addMarker(markerOptions))
                                        // 存放所有点的经纬度
                                        boundsBuilder.include(gpsConvert)
                                        //侧边栏所有车
                                        val carListData = resultBean.content.data[i]
                                        if (resultBean.content.data[i].departmentName != null && !TextUtils.isEmpty(resultBean.content.data[i].departmentName)) {
                                            carListData.stName =
                                                getStName(resultBean.content.data[i].departmentName)
                                        } else {
                                            carListData.stName =
                                                resultBean.content.data[i].departmentName
                                        }
                                        ckCarList.add(//所有车辆
                                            dataConversion(carListData, 0)
                                        )
                                    }
                                }
                            }
                        }
                        //地图边距
                        val padding = 10
                        val cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding)
                        aMap!!.animateCamera(cu)

                        if (requireView().findViewById<CheckBox>(R.id.ck_box_e).isChecked && requireView().findViewById<CheckBox>(R.id.ck_box_f).isChecked) {
                            for (i in 0 until ckCarList.size) {
                                ckCarList.get(i).state = 0//超期带失联
                            }
                        } else if (requireView().findViewById<CheckBox>(R.id.ck_box_e).isChecked) {
                            for (i in 0 until ckCarList.size) {
                                ckCarList.get(i).state = 1//仅失联
                            }
                        } else if (requireView().findViewById<CheckBox>(R.id.ck_box_f).isChecked) {
                            for (i in 0 until ckCarList.size) {
                                ckCarList.get(i).state = 2//仅超期
                            }
                        } else {
                            for (i in 0 until ckCarList.size) {
                                ckCarList.get(i).state = 2
                            }
                        }
                        newMapCarListAdapter.setList(ckCarList)
                        newMapCarListAdapter.notifyDataSetChanged()
                    } else {
                        ToastUtil.show(resultBean.msg)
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
}
