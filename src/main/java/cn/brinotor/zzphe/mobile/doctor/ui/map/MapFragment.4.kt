package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.animation.ObjectAnimator
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapSidebarListData
import cn.brinotor.zzphe.mobile.doctor.bean.UnitsBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MapFragment : BaseFragment(), LocationSource, AMapLocationListener, RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener, AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    private var aMap: AMap? = null
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var mUnitsBean: UnitsBean? = null
    private var myLocation: LatLng? = null
    private var mMapAllSin: MapMarkerBean? = null
    private lateinit var SinmarketList: MutableList<Marker>
    private lateinit var searchCarList: MutableList<MapSidebarListData>

    private fun compareAndAddData(item: MapSidebarListData, searchContent: String, myName: String) {
        val status = myName.contains(searchContent)
        if (status) {
            searchCarList.add(item)
        }
    }

    private fun hideListLayout() {
        val trx = ObjectAnimator.ofFloat(
            requireView().findViewById(R.id.le_lay),"translationX",
            *floatArrayOf(0.0f, -500.0f)
        )
        trx.duration = 500
        trx.start()
        Handler().postDelayed({
            requireView().findViewById<LinearLayout>(R.id.le_lay).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.op_lay).visibility = View.VISIBLE
            val trx = ObjectAnimator.ofFloat(
                requireView().findViewById(R.id.op_lay), "translationX",
                *floatArrayOf(-500.0F, 0F)
            )
            trx.duration = 500
            trx.start()
        }, 500)
    }

    private fun showListLayout() {
        requireView().findViewById<LinearLayout>(R.id.le_lay).visibility = View.VISIBLE
        val trx = ObjectAnimator.ofFloat(requireView().findViewById(R.id.le_lay), "translationX", *floatArrayOf(-500.0F, 0F))
        trx.duration = 500
        trx.start()
        requireView().findViewById<ImageView>(R.id.op_lay).visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        if (requireView().findViewById<TextureMapView>(R.id.mMapView) != null) requireView().findViewById<TextureMapView>(R.id.mMapView).onDestroy()
        mlocationClient?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextureMapView>(R.id.mMapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<TextureMapView>(R.id.mMapView).onPause()
    }

    override fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        mListener = listener
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(requireActivity())
            mLocationOption = AMapLocationClientOption()
            mlocationClient!!.setLocationListener(this)
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mlocationClient!!.setLocationOption(mLocationOption)
            mlocationClient!!.startLocation()
        }
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                mListener!!.onLocationChanged(amapLocation)// 显示系统小蓝点
                myLocation = LatLng(amapLocation.latitude, amapLocation.longitude)
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_map_typea -> aMap!!.mapType = AMap.MAP_TYPE_NORMAL
            R.id.rb_map_typeb -> aMap!!.mapType = AMap.MAP_TYPE_SATELLITE
        }
    }

    private fun getAllSingle() {
        val mCommonDataSource = getDataLayer()!!.commonDataSource!!
        bind(mCommonDataSource.getUnits(AppAccountUtil.getUserInfo().content.data[0].org.id.toString()))
            .subscribe(object : Observer<UnitsBean> {
                override fun onSubscribe(d: Disposable) {
                    showLoad()
                }

                override fun onNext(mResult: UnitsBean) {
                    if (Common.SUCCESS == mResult.code) {
                        if (mResult.content.data.isNotEmpty()) {
                            mUnitsBean = mResult
                            var ids = ""
                            for (i in 0 until mResult.content.data.size) {
                                ids += mResult.content.data[i].acctId.toString() + ","
                            }
                            ids = ids.substring(0, ids.length - 1)
                            getAllSinLoc(ids)
                        }
                    } else {
                        ToastUtil.show(mResult.msg)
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

    private fun getAllSinLoc(ids: String) {
        val mCommonDataSource = getDataLayer()!!.commonDataSource!!
        bind(mCommonDataSource.getMapPerAllLoc(ids, "Single")).subscribe(object : Observer<MapMarkerBean> {
            override fun onSubscribe(d: Disposable) {
                showLoad()
            }

            override fun onNext(resultBean: MapMarkerBean) {
                if (Common.SUCCESS == resultBean.code) {
                    if (resultBean.content.data.isNotEmpty()) {
                        mMapAllSin = resultBean
                        val boundsBuilder = LatLngBounds.Builder()
                        for (i in resultBean.content.data.indices) {
                            if (resultBean.content.data[i].geoJsonPoint != null) {
                                if (resultBean.content.data[i].geoJsonPoint.x != 0.0) {
                                    val latLngaa = LatLng(
                                        resultBean.content.data[i].geoJsonPoint.y,
                                        resultBean.content.data[i].geoJsonPoint.x
                                    )
                                    val converter = CoordinateConverter(activity)
                                    converter.from(CoordinateConverter.CoordType.GPS)
                                    converter.coord(latLngaa)
                                    val latLng = converter.convert()

                                    val markerOptions = MarkerOptions()
                                    markerOptions.anchor(0.5f, 0.5f)
                                    markerOptions.position(latLng)
                                    markerOptions.title(resultBean.content.data[i].geoTypes)
                                    markerOptions.snippet(resultBean.content.data[i].name)
                                    val vi = LayoutInflater.from(activity).inflate(R.layout.item_map_marker, null)
                                    val textView = vi.findViewById<TextView>(R.id.no_se_name)
                                    val imageview = vi.findViewById<ImageView>(R.id.iv_marke_pic)
                                    val imageviewcar = vi.findViewById<ImageView>(R.id.iv_marke_pic_car)
                                    textView.text = resultBean.content.data[i].name
                                    imageview.visibility = View.VISIBLE
                                    imageviewcar.visibility = View.GONE
                                    imageview.setImageResource(R.mipmap.icon_marker_sin)
                                    val bitmap = BitmapDescriptorFactory.fromView(vi)
                                    markerOptions.icon(bitmap)
                                    markerOptions.draggable(false)
                                    SinmarketList.add(aMap!!.addMarker(markerOptions))
                                    boundsBuilder.include(latLng)
                                }
                            }
                        }
                        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 10))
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
