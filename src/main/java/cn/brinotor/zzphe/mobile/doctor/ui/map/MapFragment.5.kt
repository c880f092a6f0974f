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
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapPerBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.L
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

 class MapFragment : BaseFragment(), LocationSource, AMapLocationListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    private var aMap: AMap? = null

    private var mMapAllPer: MapMarkerBean? = null//所有的员工

    private var PermarketList: MutableList<Marker> = ArrayList()//员工停留的所有角标
    private var allpeBean: MapPerBean? = null

    //获取本机构的所有人员，再查询他们的位置
    private fun getAllPer(){
        dataLayer!!.commonDataSource!!.getMapPerAll(AppAccountUtil.getUserInfo().content.data[0].org.id.toString())
                .bind()
                .subscribe(object : Observer<MapPerBean> {
                    override fun onSubscribe(d: Disposable) {
                        showLoad()
                    }
                    override fun onNext(resultBean: MapPerBean) {
                        if (Common.SUCCESS == resultBean.code) {
                            if(resultBean.content.data.size > 0){
                                allpeBean = resultBean
                                var ids = ""
                                for (i in resultBean.content.data.indices) {
                                    ids = ids + "" + resultBean.content.data[i].accountId.toString() + ","
                                }
                                ids = ids.substring(0, ids.length - 1)
                                getAllPerLoc(ids)
                            }
                        } else {
                            ToastUtil.show(resultBean.msg)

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


    private fun getAllPerLoc(ids:String) {
        L.e("所有人》》",ids)
        dataLayer!!.commonDataSource!!.getMapPerAllLoc(ids,"Phone")
                .bind()
                .subscribe(object : Observer<MapMarkerBean> {
                    override fun onSubscribe(d: Disposable) {
                        showLoad()
                    }
                    override fun onNext(resultBean: MapMarkerBean) {
                        if (Common.SUCCESS == resultBean.code) {
                            if(resultBean.content.data.size > 0){
                                mMapAllPer = resultBean


                                val boundsBuilder = LatLngBounds.Builder()
                                for (i in resultBean.content.data.indices) {
                                    if(resultBean.content.data[i].geoJsonPoint != null){
                                        if(resultBean.content.data[i].geoJsonPoint.x != 0.0){
                                            //GPS坐标转成高德地图坐标系
                                            val latLngaa = LatLng(resultBean.content.data[i].geoJsonPoint.y, resultBean.content.data[i].geoJsonPoint.x)
                                            val converter = CoordinateConverter(activity)
                                            converter.from(CoordinateConverter.CoordType.GPS)
                                            converter.coord(latLngaa)
                                            //执行转换操作
                                            val aaaLatLng = converter.convert()
                                            val markerOptions = MarkerOptions()
                                            markerOptions.anchor(0.5f, 0.5f)
                                            markerOptions.position(aaaLatLng)
                                            markerOptions.title(resultBean.content.data[i].geoTypes)
                                            markerOptions.snippet(resultBean.content.data[i].name)
                                            val vi = LayoutInflater.from(activity).inflate(R.layout.item_map_marker,null)
                                            val textView = vi.findViewById<TextView>(R.id.no_se_name)
                                            val imageview = vi.findViewById<ImageView>(R.id.iv_marke_pic)
                                            val imageviewcar = vi.findViewById<ImageView>(R.id.iv_marke_pic_car)
                                            textView.text = resultBean.content.data[i].name
                                            imageview.visibility = View.VISIBLE
                                            imageviewcar.visibility = View.GONE
                                            imageview.setImageResource(R.mipmap.icon_mapmar_per)
                                            val bitmapDes = BitmapDescriptorFactory.fromView(vi)
                                            markerOptions.icon(bitmapDes)

                                            markerOptions.draggable(false)
                                            PermarketList.add(aMap!!.addMarker(markerOptions))
                                            boundsBuilder.include(aaaLatLng)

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
