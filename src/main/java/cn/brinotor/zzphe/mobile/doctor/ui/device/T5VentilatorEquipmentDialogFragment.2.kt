package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorDataAccordingToTimeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorTimelineResult
import cn.brinotor.zzphe.mobile.doctor.data.DataLayer
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.SubsectionSeekBar
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 呼吸机设备详情
 */
class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {

    private var startingTimeLong = 0L
    private var totalDuration = 0L

    private var playData: ArrayList<VentilatorTimelineResult.DataBean> = arrayListOf()
    private var isPause = false
    private var currentValue = 0
    private var reviewVentilatorCacheData: MutableList<MutableList<VentilatorDataAccordingToTimeResult.DataBean>> =
            mutableListOf()
    private var whetherItIsPlaybackData = false
    private var isPauses = false


    private var theInterfaceIsNotClosed = false
    private var a = 0L

    /**
     * 开始回看
     */
    private fun startLookingBack() {
        val intervalListData: ArrayList<VentilatorTimelineResult.DataBean>? = arguments?.getParcelableArrayList<VentilatorTimelineResult.DataBean>("interval_list_data")
        val startingTimeString: String? = arguments?.getString("starting_time_string")
        val endTimeString: String? = arguments?.getString("end_time_string")

        Log.d("呼吸机回看", "数据源总数" + intervalListData!!.size)
        getProgress().show()
        whetherItIsPlaybackData = true
        startingTimeLong = DateUtil.date2TimeStamp(startingTimeString!!, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        var endTimeLong = DateUtil.date2TimeStamp(endTimeString!!, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        Log.d("呼吸机回看", "开始时间---" + startingTimeLong + "结束时间----" + endTimeLong)

        totalDuration = endTimeLong / 1000 - startingTimeLong / 1000
        if (totalDuration > 600) {
            requireView().findViewById<LinearLayout>(R.id.ll_more_than_ten_minutes).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_less_than_ten_minutes).visibility = View.GONE

            for (i in 0..8) {
                var difference = (startingTimeLong - startingTimeLong) + (((totalDuration / 8) * i) * 1000)
                var tickTime = startingTimeLong + difference
                when (i) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tv_long_time_one).text = DateUtil.TimeStamp2date(startingTimeLong, DateStyle.HH_MM.value)
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_long_time_two).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tv_long_time_three).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    3 -> {
                        requireView().findViewById<TextView>(R.id.tv_long_time_four).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    4 -> {
                        requireView().findViewById<TextView>(R.id.tv_long_time_five).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    5 -> {
                        requireView().findViewById<TextView>(R.id.tv_long_time_six).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    6 -> {
                        requireView().findViewById<TextView>(R.id.tv_long_time_seven).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    7 -> {
                        requireView().findViewById<TextView>(R.id.tv_long_time_eight).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    8 -> {
                        requireView().findViewById<TextView>(R.id.tv_long_time_nine).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                }


            }


        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_more_than_ten_minutes).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_less_than_ten_minutes).visibility = View.VISIBLE
            for (i in 0..4) {
                val difference = (startingTimeLong - startingTimeLong) + (((totalDuration / 4) * i) * 1000)
                var tickTime = startingTimeLong + difference
                when (i) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tv_short_time_one).text = DateUtil.TimeStamp2date(startingTimeLong, DateStyle.HH_MM.value)
                    }
                    1-> {
                        requireView().findViewById<TextView>(R.id.tv_short_time_two).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    2-> {
                        requireView().findViewById<TextView>(R.id.tv_short_time_three).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    3-> {
                        requireView().findViewById<TextView>(R.id.tv_short_time_four).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                    4-> {
                        requireView().findViewById<TextView>(R.id.tv_short_time_five).text = DateUtil.TimeStamp2date(tickTime, DateStyle.HH_MM.value)
                    }
                }

            }
        }
        Log.d("呼吸机回看", "时间轴长度" + totalDuration)


        requireView().findViewById<SubsectionSeekBar>(R.id.seekbar).max = totalDuration.toInt()

        // One playback slot per second; seconds without a matching segment get an empty bean
        for (i in 0..totalDuration) {
            var tag = false
            for (i2 in intervalListData.indices) {
                val differenceValue = (intervalListData[i2].startTimeMillis - startingTimeLong) / 1000
                if (i == differenceValue) {

                    Log.d("比对数据", startingTimeLong.toString() + "------" + intervalListData[i2]!!.startTimeMillis.toString() + "---------结束时间" + intervalListData[i2]!!.endTimeMillis + "-----差值----" + differenceValue)


                    if (!tag) {
                        playData.add(intervalListData[i2]!!)
                        tag = true
                        Log.d("呼吸机回看", "数据源总数" + i)
                    }
                }

            }
            if (!tag) {
                val dataBean = VentilatorTimelineResult.DataBean()
                playData!!.add(dataBean!!)
            }
        }
        getProgress().dismiss()
        Log.d("呼吸机回看", "加入数据源的总数据" + playData!!.size)

        lookingBackAtCachedData(false)
        initProgressBar()
    }


    /**
     *
     * 回看缓存数据
     */
    private fun lookingBackAtCachedData(whetherToCache: Boolean) {


        Log.d("回看数据", "当前进度位置" + currentValue + "-----总数" + playData!!.size)
        if (currentValue < playData!!.size - 1) {

            if (checkIfThereIsData()) {
                if (currentValue < playData!!.size - 1) {
                    val dataBean = playData!![currentValue]!!
                    Log.d("呼吸机回看", "回看点位" + currentValue)
                    val startDate = DateUtil.TimeStamp2date(dataBean.startTimeMillis, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                    val endDate = DateUtil.TimeStamp2date(dataBean.endTimeMillis, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                    Log.d("呼吸机回看", "呼吸机起始时间" + startDate + "----------" + endDate)
                    if (!whetherToCache) {
                        getProgress().show()
                    }
                    requireView().findViewById<SubsectionSeekBar>(R.id.seekbar).progress = currentValue
                    dataLayer!!.commonDataSource.getVentilatorDataAccordingToTimeT5(dataBean.devId, startDate, endDate, 1).bind().subscribe(object : Observer<VentilatorDataAccordingToTimeResult> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(ventilatorDataAccordingToTimeResult: VentilatorDataAccordingToTimeResult) {
                            Log.d("心电回放数据", "----------------------------" + ventilatorDataAccordingToTimeResult!!.code)
                            if ("0" == ventilatorDataAccordingToTimeResult!!.code) {
                                val data: List<VentilatorDataAccordingToTimeResult.DataBean>? = ventilatorDataAccordingToTimeResult!!.data
                                if (theInterfaceIsNotClosed && data != null && data.size > 0) {
                                    if (!whetherToCache) {
                                        Log.d("呼吸机回看", "没有缓存数据,直接开始消费")
                                        reviewVentilatorCacheData.add(data.toMutableList())
                                        startConsumingVentilatorData(reviewVentilatorCacheData[0])
                                    } else {
                                        Log.d("呼吸机回看", "有缓存数据,缓存1分钟的数据")
                                        reviewVentilatorCacheData.add(data.toMutableList())
                                    }

                                }
                            } else {
                                ToastUtil.show(ventilatorDataAccordingToTimeResult!!.message)
                            }
                        }

                        override fun onError(e: Throwable) {
                            Log.d("心电回放数据", e.toString())
                            if (getProgress().isShowing) {
                                getProgress().dismiss()
                            }
                        }

                        override fun onComplete() {
                            if (getProgress().isShowing) {
                                getProgress().dismiss()
                            }
                            checkAndCache()
                        }

                    })
                } else {
                    ToastUtil.show("暂无回看数据")
                }


            } else {
                ToastUtil.show("暂无回看数据")
            }
        } else {
            ToastUtil.show("暂无回看数据")
        }
    }
}
