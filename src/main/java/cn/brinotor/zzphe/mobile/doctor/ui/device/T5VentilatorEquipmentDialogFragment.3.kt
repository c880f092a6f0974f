package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.text.TextUtils
import android.util.Log
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorDataAccordingToTimeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorTimelineResult
import cn.brinotor.zzphe.mobile.doctor.util.RxUtils
import io.reactivex.observers.ResourceObserver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {

    private lateinit var playData: ArrayList<VentilatorTimelineResult.DataBean>
    //播放索引
    private var currentValue = 0

    //界面是否未关闭
    private var theInterfaceIsNotClosed = false
    //暂停或播放
    private var pause: Boolean = false

    //      播放倍速
    private var playbackSpeed: Int = 0

    //缓存队列
    private var reviewVentilatorCacheData: MutableList<MutableList<VentilatorDataAccordingToTimeResult.DataBean>> =
        ArrayList()

    //    模式确认到底选中了哪个模式
    private var myModeConfirmState: Int = 0

    //    模式选择到底选中了哪个模式,
    private var myModeSelectState: Int = 0

    //    Co2模块开启否
    lateinit var co2Module: String

    //    hfnc模块开启
    private var hfncModule = 0

    //吸入氧浓度
    lateinit var fio2String: String

    //fsp
    lateinit var fspString: String

    //co2的值
    var mEtco2 = 0f

    private var count = 0

    private fun startConsumingVentilatorData(data: List<VentilatorDataAccordingToTimeResult.DataBean>) {

        GlobalScope.launch {

            var cacheData = ArrayList<VentilatorDataAccordingToTimeResult.DataBean>()

            var size = data.size

            var time = ""
            var mnPro = 0
            Log.d("呼吸机回看", "开启新的协程,网络请求${data.size}")

            from@ for (i in 0..(size - 1)) {
                if (theInterfaceIsNotClosed) {

                    val cacheWaveData = data[i]

                    if ("Mn" == cacheWaveData.cmdType) {

                        mnPro++
                        val receiveTime = cacheWaveData.receiveTime
                        val mnParameter = cacheWaveData.mnParameter
                        Log.d("呼吸机MN数据", "$receiveTime------${mnParameter.paw}")
                    }

                    if ("Mh" != cacheWaveData.cmdType) {
                        if (TextUtils.isEmpty(time)) {
                            time = cacheWaveData.receiveTime
                            Log.d("呼吸机回看收到时间", time)
                        }
                        if (time == cacheWaveData.receiveTime) {
                            cacheData.add(cacheWaveData)
                            continue@from
                        } else {
                            time = cacheWaveData.receiveTime
//                                接收时间变化,处理已缓存的一秒钟数据
                            verifyWhetherToConsumeVentilatorData(
                                cacheData,
                                cacheWaveData,
                                time
                            )
                        }
                    }
                } else {
                    Log.d(
                        "呼吸机回看",
                        "界面关闭,或暂停,停止协程"
                    )
                    cancel()
                }
            }

            Log.d("Mn计数", "-----$mnPro")


            if (reviewVentilatorCacheData.size > 0) {
                reviewVentilatorCacheData.removeAt(0)
                Log.d(
                    "呼吸机回看",
                    "继续消费数据"
                )
                if (reviewVentilatorCacheData.size >= 1) {
                    startConsumingVentilatorData(reviewVentilatorCacheData[0])
                }
            }
            cancel()
        }
    }

    /**
     * pause为true时消费数据,否则等待一秒
     */
    private suspend fun verifyWhetherToConsumeVentilatorData(
        cacheData: ArrayList<VentilatorDataAccordingToTimeResult.DataBean>,
        cacheWaveData: VentilatorDataAccordingToTimeResult.DataBean,
        time: String
    ) {
        if (this@T5VentilatorEquipmentDialogFragment.pause) {
            consumptionOfVentilatorData(cacheData, cacheWaveData, time)
        } else {
            delay(1000)
        }
    }

    /**
     * 消费一秒钟的数据
     */
    private suspend fun consumptionOfVentilatorData(
        cacheData: ArrayList<VentilatorDataAccordingToTimeResult.DataBean>,
        cacheWaveData: VentilatorDataAccordingToTimeResult.DataBean,
        time: String
    ) {
        count++
        //        一秒钟拆分协议

        var mn = 0
        var size = cacheData.size
        var cacheWaveData1: VentilatorDataAccordingToTimeResult.DataBean
        from@ for (i in 0..(size - 1)) {
            if (theInterfaceIsNotClosed) {
                cacheWaveData1 = cacheData[i]
                when (cacheWaveData1.cmdType) {
                    "Mj" -> {
                        val mjParameter = cacheWaveData1.mjParameter
                        if (null != mjParameter) {
                            mjParameter.secretKey = mjParameter.secretKey
                            mjParameter.pmax = mjParameter.pmax
                            mjParameter.pmin = mjParameter.pmin
                            mjParameter.mvMax = mjParameter.mvMax
                            mjParameter.mvMin = mjParameter.mvMin
                            mjParameter.respRateMax = mjParameter.respRateMax
                            mjParameter.apneaTime = mjParameter.apneaTime
                            mjParameter.o2ConcentrationMax = mjParameter.o2ConcentrationMax
                            mjParameter.o2ConcentrationMin = mjParameter.o2ConcentrationMin
                            mjParameter.vtMax = mjParameter.vtMax
                            mjParameter.vtMin = mjParameter.vtMin
                            mjParameter.etCO2Max = mjParameter.etCO2Max
                            mjParameter.etCO2Min = mjParameter.etCO2Min

                            sendHandler(2006)
                        }
                    }
                    "Mn" -> {
                        mn++
                        val mnParameter = cacheWaveData1.mnParameter
                        if (mn <= 40 && null != mnParameter) {
                            myReceiveTime = cacheWaveData1.receiveTime
                            mPaw = mnParameter.paw
                            mPeau = mnParameter.peau
                            mEtco2 = mnParameter.etco2

                            sendHandler(2004)
//                    设置暂停时间
                            val i1 = 30 / playbackSpeed
                            Log.d("暂停时间", i1.toString())
                            delay(i1.toLong())
                        }
                    }

                    "Mo" -> {
                        val alarmList = cacheWaveData1.alarmList

                        if (null != alarmList && alarmList.size != 0) {
                            mAlarmList = alarmList
                            sendHandler(2002)
                        }
                    }

                    "Mi" -> {

                        val miParameter = cacheWaveData1.miParameter
                        Log.d("Mi数据", miParameter?.toString() ?: "null")
                        if (null != miParameter) {
                            if (!TextUtils.isEmpty(miParameter.pressureLimit)) {
                                myPressureLimit = miParameter.pressureLimit.toInt()
                            }else{
                                myPressureLimit = 0
                            }
                            if (!TextUtils.isEmpty(miParameter.co2Module)) {
                                co2Module = miParameter.co2Module
                            } else {
                                co2Module = "0"
                            }
                            if (!TextUtils.isEmpty(miParameter.itesp)) {
                                myBreathingPressure = miParameter.itesp.toInt()
                            }else{
                                myBreathingPressure = 0
                            }

                            myModeConfirmState = miParameter.respPattern
                            refreshSettingInterface(myModeConfirmState)
                            initViewEtco2OrHFNC(co2Module)

                            myModeSelectState = miParameter.respPattern
                            myTidalValue = miParameter.vt
                            myPositiveAirwayPressure = miParameter.peep
                            myInspiratoryPressure = miParameter.pinsp
                            myBreathRate = miParameter.respRate
                            myTriggerWindow = miParameter.triggerWindow
                            mySighCycle = miParameter.sighCircle
                            myTriggerValue = miParameter.triggerThreshold
                            myInspiratoryFlowRate = miParameter.finsp
                            myUserType = miParameter.userType
                            myBreathProportionInFront = miParameter.inspTime / 10.0
                            myBreathProportionLater = miParameter.exprtTime / 10.0
                            inspTime = miParameter.inspTime
                            exprtTime = miParameter.exprtTime
                            sendHandler(2003)
                        }
                    }
                    "Mp" -> {
                        val mpParameter = cacheWaveData1.mpParameter
                        co2Module = mpParameter.etco2OnOff.toString()
                        hfncModule = mpParameter.hfncOnOff
                        sendHandler(2007)
                    }
                    "Mr" -> {
                        sendHandler(2005)
                    }

                    "Mk" -> {
                        val MkProtocolData = cacheWaveData1.mkParameter
                        if (null != MkProtocolData) {

                            ppeakString = MkProtocolData.ppeak.toString()
                            pmeanString = MkProtocolData.pmean.toString()
                            peepString = MkProtocolData.peep.toString()
                            vtiString = MkProtocolData.vti.toString()
                            vitotString = MkProtocolData.vitot.toString()
                            etco2String = MkProtocolData.etco2.toString()
                            fio2String = MkProtocolData.fio2.toString()
                            fspString = MkProtocolData.fsp.toString()

                            sendHandler(2001)
                        }
                    }


                }
            }
        }
        Log.d("呼吸机回看收到时间", time + "-----Mn数量" + mn)
        Log.d("一秒钟数据量", "-----" + cacheData.size)
        cacheData.clear()
    }

    private var inspTime = 0
    private var exprtTime = 0

    private fun checkAndCache() {
        val i = currentValue.toFloat() / playData.size * 100
        Log.d("进度百分比", i.toInt().toString())
        if (currentValue < (playData.size - 1)) {
            currentValue += 1

            if (reviewVentilatorCacheData.size <= 1) {
                Log.d(
                    "呼吸机回看",
                    "没有缓存了,提前缓存1分钟数据"
                )
                lookingBackAtCachedData(true)
            } else {
                Log.d("呼吸机回看", "存在缓存数据,等待......")
                val observable = RxUtils.countdownSecond(20)
                bind(observable).subscribeWith(object : ResourceObserver<Int>() {
                    override fun onComplete() {
                        checkAndCache()
                    }

                    override fun onError(e: Throwable) {}
                    override fun onNext(t: Int) {}
                })
            }
        } else {
            Log.d("呼吸机回看", "没有历史了")
        }
    }

    //呼吸机参数数据------------------------------------------------
    var mPaw = 0f
    private var mPeau = 0f
    private var ppeakString = ""
    private var pmeanString = ""
    private var peepString = ""
    private var vtiString = ""
    private var vitotString = ""
    private var etco2String = ""
    private lateinit var mAlarmList: List<String>
    private var myInspiratoryFlowRate = 0

    private var myTidalValue = 0
    private var myPositiveAirwayPressure = 0
    private var myInspiratoryPressure = 0
    private var myBreathProportionInFront = 0.0 //吸气时间
    private var myBreathProportionLater = 0.0 //呼气时间
    private var myBreathRate = 0
    private var myTriggerWindow = 0
    private var myBreathingPressure = 0
    private var mySighCycle = 0
    private var myTriggerValue = 0

    //用户类型
    private var myUserType = 0

    private var myPressureLimit = 0

    //接收时间
    private var myReceiveTime: String = ""

    private fun checkIfThereIsData(): Boolean {
        var result = false
        var i = currentValue
        if (i <= playData.size - 1) {
            do {
                val dataBean = playData[i]
                if (!TextUtils.isEmpty(dataBean.devId)) {
                    currentValue = i
                    result = true
                    break
                }
                if (i == playData.size - 1) {
                    break
                }
                i++
            } while (currentValue <= playData.size - 1)
        }
        return result
    }

}
