package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.AllTaskCarBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapCarNumBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapSidebarListData
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import config.FlavorConfig
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MapFragment() : BaseFragment(), LocationSource, AMapLocationListener, RadioGroup.OnCheckedChangeListener,
    CompoundButton.OnCheckedChangeListener, AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    private var aMap: AMap? = null
    private var mAllTaskCarBean: AllTaskCarBean? = null
    private var mMapAllSin: MapMarkerBean? = null
    /**
     * 将地图标记数据转换为侧边栏列表数据
     */
    private fun dataConversion(
        carListData: MapMarkerBean.ContentBean.DataBean,
        status: Int
    ): MapSidebarListData {
        val mapSidebarListData = MapSidebarListData()
        mapSidebarListData.id = carListData.id
        mapSidebarListData.name = carListData.name
        mapSidebarListData.geoTypes = carListData.geoTypes
        mapSidebarListData.geoJsonPoint = carListData.geoJsonPoint
        mapSidebarListData.angle = carListData.angle
        mapSidebarListData.speed = carListData.speed
        mapSidebarListData.distance = carListData.distance
        mapSidebarListData.deviceId = carListData.deviceId
        mapSidebarListData.userId = carListData.userId
        mapSidebarListData.departmentId = carListData.departmentId
        mapSidebarListData.updateTime = carListData.updateTime
        mapSidebarListData.isOnline = carListData.isOnline
        mapSidebarListData.flag = carListData.flag
        mapSidebarListData.uuid = carListData.uuid
        mapSidebarListData.departmentName = carListData.departmentName
        mapSidebarListData.address = carListData.address
        mapSidebarListData.stName = carListData.stName
        return mapSidebarListData
    }

    /**
     * 判断是否在任务中
     */
    private fun getCarIsTask(idd: String): Boolean {
        var taskSta = false
        if (mAllTaskCarBean != null) {
            if (mAllTaskCarBean!!.content.data.size > 0) {
                for (i in 0 until mAllTaskCarBean!!.content.data.size) {
                    if (mAllTaskCarBean!!.content.data[i].no == idd) {
                        taskSta = true
                    }
                }
            }
        }
        return taskSta
    }

    /**
     * marker点击事件
     */
    override fun onMarkerClick(p0: Marker?): Boolean {
        val position = p0!!.position
        val mCameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(position, 18f, 30f, 0f))
        aMap!!.animateCamera(mCameraUpdate, 1000, null)
        //视角变化打开操作界面
        when (p0.title) {
            "Single" -> {
                val snippet = p0.snippet
                getSinData(snippet)
            }
            "Hospital" -> {
                val snippet = p0.snippet
                getHospitalData(snippet)
            }
            "Car" -> {
                val snippet = p0.snippet
                getCarData(snippet)
            }
            "Phone" -> {
                val snippet = p0.snippet
                getPerData(snippet)
            }
        }
        return true
    }

    /**
     * 获取每个人员信息
     * @param name String    标记名称
     */
    private fun getSinData(name: String) {
        var dat: MapMarkerBean.ContentBean.DataBean? = null
        for (i in mMapAllSin!!.content.data.indices) {
            if (mMapAllSin!!.content.data[i].name == name) dat = mMapAllSin!!.content.data[i]
        }
        bind(getDataLayer()!!.commonDataSource!!.getMapPer(dat!!.departmentId, dat.userId.toString()))
            .subscribe(MapFragmentGetSinDataClosure(this))

        var ss = FlavorConfig.BASE_URL + "zzphe-service-mgt-user/users/{id}/image" +
                "?access_token=" + SpUtil.getString("app_token")
        ss = ss.replace("{id}", getSinIdc(dat.userId.toString()))
        val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
        Glide
            .with(requireActivity())
            .load(ss)
            .error(R.mipmap.icon_per_head_home)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(requestOptions)
            .into(view!!.findViewById<ImageView>(R.id.map_per_head))
    }

    /**
     * 获取人员状态信息和车辆信息
     */
    private fun getPerState() {
        if (AppAccountUtil.getUserInfo().content != null) {
            if (AppAccountUtil.getUserInfo().content.data != null) {
                if (AppAccountUtil.getUserInfo().content.data.size > 0) {
                    if (AppAccountUtil.getUserInfo().content.data[0].org != null) {
                        AppAccountUtil.getUserInfo().content.data[0].org.id
                        bind(
                            getDataLayer()!!.commonDataSource!!.getMapPerStata(
                                AppAccountUtil.getUserInfo().content.data[0].org.id.toString(),
                                "Phone"
                            )
                        )
                            .subscribe(MapFragmentGetPerStateClosure())

                        bind(
                            getDataLayer()!!.commonDataSource!!.getMapCarNum(
                                AppAccountUtil.getUserInfo().content.data[0].org.id.toString()
                            )
                        )
                            .subscribe(object : Observer<MapCarNumBean> {
                                override fun onSubscribe(d: Disposable) {}
                                override fun onNext(bean: MapCarNumBean) {
                                    if (Common.SUCCESS == bean.code) {
                                        if (bean.content.data.size > 0) {
                                            view!!.findViewById<TextView>(R.id.map_car_cc)
                                                .text = bean.content.data[0].inMissionCnt.toString()
                                            view!!.findViewById<TextView>(R.id.map_car_zb)
                                                .text = bean.content.data[0].onDutyCnt.toString()

                                            //离线车辆数=总数-执勤车辆数-维保车辆数-外调车辆-任务中车辆数
                                            val
                                            status = bean.content.data[0].totalCnt -
                                                    bean.content.data[0].onDutyCnt -
                                                    bean.content.data[0].inMaintenanceCnt -
                                                    bean.content.data[0].transferredCnt -
                                                    bean.content.data[0].inMissionCnt
                                            view!!.findViewById<TextView>(R.id.map_car_offline)
                                                .text = status.toString()

                                        } else {
                                            initCarQuantityView()
                                        }
                                    } else {
                                        initCarQuantityView()
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    initCarQuantityView()
                                }

                                override fun onComplete() {}
                            })
                    }
                }
            }
        }
    }

    /**
     * 重置车数量显示数量
     */
    private fun initCarQuantityView() {
        view!!.findViewById<TextView>(R.id.map_all_car).visibility =
            View.GONE
        view!!.findViewById<TextView>(R.id.map_car_zb).visibility =
            View.GONE
        view!!.findViewById<TextView>(R.id.map_car_cc).visibility =
            View.GONE
        view!!.findViewById<TextView>(R.id.tv_dispatch_elsewhere)
            .visibility = View.GONE
    }
}
