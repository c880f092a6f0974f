package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioGroup
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.AllCarBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarImBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapHosBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapSidebarListData
import cn.brinotor.zzphe.mobile.doctor.bean.UsRyBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.GetAllCarBody
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.lorsalix.apollo.core.annotations.Receive
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class MapFragment : BaseFragment(), LocationSource, AMapLocationListener
    , RadioGroup.OnCheckedChangeListener
    , CompoundButton.OnCheckedChangeListener, AMap.OnMarkerClickListener
    , AdapterView.OnItemClickListener {
    companion object {
        val TAG = MapFragment::class.java.name
        @JvmStatic
        fun newInstance(): MapFragment {
            val args = Bundle()
            val fragment = MapFragment()
            fragment.arguments = args

            return fragment
        }


    }

    private var aMap: AMap? = null
    private var lproValue = true
    private var lppValue = false
    private var carRyId: String = ""
    private var carTy: String = ""
    private var mMapAllHosTest: MapHosBean? = null
    private var x = 0.0
    private var y = 0.0
    private lateinit var ckCarList: List<MapSidebarListData>
    /**
     * 通过车牌号直接获取定位车辆ID
     * */
    private fun getTyInfo(name: String) {
        val body = GetAllCarBody()
        body.orgId = AppAccountUtil.getUserInfo().content.data[0].org.id.toString()
        body.vehicleNo = name
        dataLayer!!.commonDataSource!!.getAllCar(body).bind().subscribe(object : Observer<AllCarBean> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bean: AllCarBean) {
                if (Common.SUCCESS == bean.code) {
                    if (bean.content.data.size > 0) {
                        getCarRyInfo(name, bean.content.data[0].id.toString())
                    } else {
                        ToastUtil.show("该车辆暂未绑定集群对讲")
                    }
                } else {
                    ToastUtil.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })
    }

    private fun getCarRyInfo(name: String, id: String) {
        dataLayer!!.commonDataSource!!.getCarIm(id).bind().subscribe(object : Observer<CarImBean> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(bean: CarImBean) {
                if (Common.SUCCESS == bean.code) {
                    if (bean.content.data.size > 0) {
                        getUserRyInfo(name, bean.content.data[0].id.toString())
                    } else {
                        ToastUtil.show("该车辆暂未绑定集群对讲")
                    }
                } else {
                    ToastUtil.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    private fun getUserRyInfo(name: String, id: String) {

        dataLayer!!.commonDataSource!!.getUsIn(id).bind().subscribe(object : Observer<UsRyBean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bean: UsRyBean) {
                if (Common.SUCCESS == bean.code) {
                    RongIM.getInstance().startConversation(
                        requireActivity(),
                        Conversation.ConversationType.PRIVATE, bean.content.data[0], name
                    )
                } else {
                    ToastUtil.show("该车辆暂未绑定集群对讲")
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {

            }

        })
    }

    private fun getTeHospital() {
        dataLayer!!.commonDataSource!!.getMapHost().bind().subscribe(object : Observer<MapHosBean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bean: MapHosBean) {
                if (Common.SUCCESS == bean.code) {
                    if (bean.content.data.size > 0) {
                        mMapAllHosTest = bean
                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * 根据机构名称获取医院简称，没有简称时返回原名称
     * */
    fun getStName(name: String): String {
        var sName = ""
        sName = name
        if (mMapAllHosTest != null && name != "") {
            for (i in 0 until mMapAllHosTest!!.content.data.size) {
                if (name == mMapAllHosTest!!.content.data[i].orgName) {
                    if (mMapAllHosTest!!.content.data[i].shortName != null) {
                        sName = mMapAllHosTest!!.content.data[i].shortName
                    }
                }
            }
        }
        return sName
    }

    /**
     * 车辆列表点击事件
     * */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (ckCarList[position].geoJsonPoint != null) {
            if (ckCarList[position].geoJsonPoint.x != 0.0) {
                val converter = CoordinateConverter(activity)
                converter.from(CoordinateConverter.CoordType.GPS)
                converter.coord(
                    LatLng(
                        ckCarList[position].geoJsonPoint.y,
                        ckCarList[position].geoJsonPoint.x
                    )
                )
                val desLatLng = converter.convert()
                val mCameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                    CameraPosition(
                        desLatLng,
                        18f, 30f, 0f
                    )
                )
                aMap!!.animateCamera(mCameraUpdate, 1000, null)
            } else {
                ToastUtil.show("该车辆暂无位置")
            }
        } else {
            ToastUtil.show("该车辆暂无位置")
        }
    }

    @Receive("video_stop_play")
    fun stVideo() {
        view!!.findViewById<CheckBox>(R.id.ck_box_b).isChecked = false
    }
}
