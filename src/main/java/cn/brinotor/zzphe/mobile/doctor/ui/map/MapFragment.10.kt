package cn.brinotor.zzphe.mobile.doctor.ui.map

import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.CarAlarmBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapTaskDet
import cn.brinotor.zzphe.mobile.doctor.bean.body.AlarmBody
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.LocationSource
import com.lorsalix.apollo.core.Apollo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

// The map screen's fragment: car detail panel, its alarm lookup and the task detail panel.
class MapFragment : BaseFragment(), LocationSource, AMapLocationListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    private var mMapAllCar: MapMarkerBean? = null
    private var mMapDic: MapDic? = null

    private fun getCarData(name: String) {
        view!!.findViewById<LinearLayout>(R.id.re_map_car_layout).visibility = View.VISIBLE
        var dat: MapMarkerBean.ContentBean.DataBean? = null
        for (i in mMapAllCar!!.content.data.indices) {
            if (mMapAllCar!!.content.data[i].name == name) {
                dat = mMapAllCar!!.content.data[i]
            }
        }
        view!!.findViewById<TextView>(R.id.map_carde_name).text = dat!!.name
        view!!.findViewById<TextView>(R.id.map_carde_address).text = dat.departmentName
        view!!.findViewById<TextView>(R.id.map_carde_speed).text = "当前车速：" + dat.speed +"km/h"
        val ss = dat.updateTime
        // Drops the year prefix and the trailing seconds of the update time
        view!!.findViewById<TextView>(R.id.map_carde_time).text =
            "上线时间：" + ss.substring(5, ss.length - 3)

        view!!.findViewById<LinearLayout>(R.id.map_to_video).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (dat.isOnline) {
                    Apollo.emit("vi_to_video",dat)
                    // 跳转视频
                    view!!.findViewById<LinearLayout>(R.id.re_map_car_layout).visibility = View.GONE
                } else {
                    ToastUtil.show("该车辆不在线，暂时无法查看视频")
                }
            }
        })


        view!!.findViewById<LinearLayout>(R.id.map_carde_jq).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                getTyInfo(name)

            }
        })

        val mAlarmBody = AlarmBody()
        mAlarmBody.alarmType = "驶出报警"
        mAlarmBody.equipmentNum = dat.name
        val li: MutableList<String> = ArrayList()
        li.add(dat.departmentId)
        mAlarmBody.orgIds= li
        bind(dataLayer!!.commonDataSource!!.getAlarm(mAlarmBody)).subscribe(object : Observer<CarAlarmBean>{
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bean: CarAlarmBean) {
                if(Common.SUCCESS == bean.code){
                    if(bean.content.data.size>0){
                        if(bean.content.data[0].alarmManagementDos.size>0){
                            view!!.findViewById<TextView>(R.id.map_carde_endtime).setText("最后驶出时间："+bean.content.data[0].alarmManagementDos[0].startTime)
                        }

                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    private fun getTaskDet(id1: Int, s: String) {

        view!!.findViewById<TextView>(R.id.map_carde_lev).text = "事件等级："+"---"
        view!!.findViewById<TextView>(R.id.map_carde_type).text = "任务类型："+"---"

        view!!.findViewById<TextView>(R.id.map_per_task_type).text = "事件等级："+"---"
        view!!.findViewById<TextView>(R.id.map_per_task_lv).text = "任务类型："+"---"


        bind(dataLayer!!.commonDataSource!!.getTaskDet(id1.toString())).subscribe(object :
            Observer<MapTaskDet> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(bean: MapTaskDet) {
                if (Common.SUCCESS == bean.code) {
                    if(mMapDic!=null) {
                        if (bean.content.data.size > 0) {
                            if(s == "car"){
                                var i=0
                                while (i<mMapDic!!.content.data.size) {
                                    if(mMapDic!!.content.data[i].dictCode == "EventSeverityCode"){
                                         if(mMapDic!!.content.data[i].dataCode == bean.content.data[0].severityCode){
                                             view!!.findViewById<TextView>(R.id.map_carde_lev).text = "事件等级 ："+mMapDic!!.content.data[i].dataName
                                         }
                                    }
                                    if(mMapDic!!.content.data[i].dictCode == "EventTypeCode"){
                                        if(mMapDic!!.content.data[i].dataCode == bean.content.data[0].typeCode){
                                            view!!.findViewById<TextView>(R.id.map_carde_type).text = "任务类型："+mMapDic!!.content.data[i].dataName
                                        }
                                    }
                                    i++
                                }
                            }else{
                                var i=0
                                while (i<mMapDic!!.content.data.size) {
                                    if(mMapDic!!.content.data[i].dictCode == "EventSeverityCode"){
                                        if(mMapDic!!.content.data[i].dataCode == bean.content.data[0].severityCode){
                                            view!!.findViewById<TextView>(R.id.map_per_task_type).text = "事件等级 ："+mMapDic!!.content.data[i].dataName
                                        }
                                    }
                                    if(mMapDic!!.content.data[i].dictCode == "EventTypeCode"){
                                        if(mMapDic!!.content.data[i].dataCode == bean.content.data[0].typeCode){
                                            view!!.findViewById<TextView>(R.id.map_per_task_lv).text = "任务类型："+mMapDic!!.content.data[i].dataName
                                        }
                                    }
                                    i++
                                }
                            }
                        }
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
}
