package cn.brinotor.zzphe.mobile.doctor.ui.device

import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.AlarmThresholdResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMiResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMjResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMkResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMnResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMoResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMpResult
import cn.brinotor.zzphe.mobile.doctor.util.L
import com.google.gson.Gson
import com.lorsalix.apollo.core.annotations.Receive

class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {
    var etco2String: String? = null
    private var myUserType = 0
    private var myReceiveTime: String? = null
    private var myAlarmLimit: AlarmThresholdResult.DataBean? = null
    var fio2String //氧浓度
            : String? = null
    var fspString //流量触发
            : String? = null
    private var myO2Concentration = 0
    private var myTriggerType = 0
    private var myPlatformTime = 0
    private var myPressureLimit = 0
    private var myModeConfirmState = 0
    private var myModeSelectState = 0
    private var myTidalValue = 0
    private var myPositiveAirwayPressure = 0
    private var myInspiratoryPressure = 0
    private var myBreathRate = 0
    private var myTriggerWindow = 0
    private var mySighCycle = 0
    private var myBreathingPressure = 0
    private var myInspiratoryFlowRate = 0
    private var myTriggerValue = 0
    private var myPressureRiseTime = 0 //压力上升时间
    private var myPsupp = 0 //支持压力
    private var myApneaRate = 0 //窒息频率
    private var myChokePressure = 0 //窒息压力

    private var inspTime = 0 //吸气时间
    private var exprtTime = 0 //呼气时间
    var co2Module: String? = null //CO2模块开关
    private var hfncModule = 0 //HFNC开关
    private var myBreathProportionInFront = 0.0
    private var myBreathProportionLater = 0.0
    var ppeakString: String? = null
    var pmeanString: String? = null
    var peepString: String? = null
    var vtiString: String? = null
    var vitotString: String? = null
    var mAlarmList: List<String>? = null

    var mPaw = 0f
    private var mPeau = 0f
    var mEtco2 = 0f

    /**
     * 更多操作-接收数据的处理模块
     */
    @Receive("VENTILATOR_DATA_BACK")
    fun output(mBreathingGsonResult: String) {
        val mGson = Gson()
        if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mn\"", 0) > 0) {
            val mGsonResult = mGson.fromJson(
                mBreathingGsonResult,
                VentilatorMnResult::class.java
            )
            myReceiveTime = mGsonResult.receiveTime
            mPaw = mGsonResult.mnParameter!!.paw
            mEtco2 = mGsonResult.mnParameter!!.etco2
            mPeau = mGsonResult.mnParameter!!.peau

            sendHandler(2004)
        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mk\"", 0) > 0) { //Mk 收到 Ppeak	Pmean Peep Vti Vitot etco2 fio2 fsp
            val mGsonResult = mGson.fromJson(
                mBreathingGsonResult,
                VentilatorMkResult::class.java
            )

            ppeakString = mGsonResult.mkParameter!!.ppeak.toString()
            pmeanString = mGsonResult.mkParameter!!.pmean.toString()
            peepString = mGsonResult.mkParameter!!.peep.toString()
            vtiString = mGsonResult.mkParameter!!.vti.toString()
            vitotString = mGsonResult.mkParameter!!.vitot.toString()
            etco2String = mGsonResult.mkParameter!!.etco2.toString()
            fio2String = mGsonResult.mkParameter!!.fio2.toString()
            fspString = mGsonResult.mkParameter!!.fsp.toString()
            sendHandler(2001)
        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mo\"", 0) > 0) { //"cmdType":"Mo"为故障列表
            val mGsonResult = mGson.fromJson(
                mBreathingGsonResult,
                VentilatorMoResult::class.java
            )
            mAlarmList = mGsonResult.alarmList
            sendHandler(2002)
        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mi\"", 0) > 0) { //参数界面数据发生变化，模式相关的判断
            L.e("模式切换》>>》", mBreathingGsonResult)
            // 截取到第一个 } 为止，丢弃其后内容，再补全 JSON 结构
            var dat = mBreathingGsonResult
            dat = dat.substring(0, mBreathingGsonResult.indexOf("}", 0))
            dat += "}}"
            L.e("截取后数据》>>》", dat)
            val mGsonResult = mGson.fromJson(dat, VentilatorMiResult::class.java)

            myPressureLimit = mGsonResult!!.miParameter!!.pressureLimit //压力限制
            myModeConfirmState = mGsonResult.miParameter!!.respPattern
            myModeSelectState = mGsonResult.miParameter!!.respPattern
            myTidalValue = mGsonResult.miParameter!!.vt //潮气量
            myPositiveAirwayPressure = mGsonResult.miParameter!!.peep //呼气末正压
            myInspiratoryPressure = mGsonResult.miParameter!!.pinsp //吸气压力
            myBreathRate = mGsonResult.miParameter!!.respRate //呼吸频率
            myTriggerWindow = mGsonResult.miParameter!!.triggerWindow //触发窗口
            myBreathingPressure = mGsonResult.miParameter!!.itesp //呼吸压力
            mySighCycle = mGsonResult.miParameter!!.sighCircle //叹息周期
            myTriggerValue = mGsonResult.miParameter!!.triggerThreshold //触发值
            myInspiratoryFlowRate = mGsonResult.miParameter!!.finsp //吸气流速
            myUserType = mGsonResult.miParameter!!.userType

            myBreathProportionInFront = mGsonResult.miParameter!!.inspTime / 10.0 //吸气比例(前)
            myBreathProportionLater = mGsonResult.miParameter!!.exprtTime / 10.0 //吸气比例(后)
            inspTime = mGsonResult.miParameter!!.inspTime //吸气时间
            exprtTime = mGsonResult.miParameter!!.exprtTime //呼气时间
            co2Module = mGsonResult.miParameter!!.co2Module //CO2模块开关
            myPlatformTime = mGsonResult.miParameter!!.platformTime //平台时间
            myO2Concentration = mGsonResult.miParameter!!.o2Concentration //氧浓度
            myTriggerType = mGsonResult.miParameter!!.triggerType //触发类型（压力与流量）
            myPressureRiseTime = mGsonResult.miParameter!!.pressureRiseTime //压力上升时间
            myPsupp = mGsonResult.miParameter!!.psupp //支持压力
            myApneaRate = mGsonResult.miParameter!!.apneaRate //窒息频率
            myChokePressure = mGsonResult.miParameter!!.chokePressure //窒息压力
            sendHandler(2003)
        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mr\"", 0) > 0) {
            sendHandler(2005)
        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mj\"", 0) > 0) {
            val mGsonResult = mGson.fromJson(
                mBreathingGsonResult,
                VentilatorMjResult::class.java
            )
            val mjRsult = mGsonResult.mjParameter
            if (mjRsult != null) {
                myAlarmLimit!!.secretKey = mjRsult.secretKey
                myAlarmLimit!!.pmax = mjRsult.pmax
                myAlarmLimit!!.pmin = mjRsult.pmin
                myAlarmLimit!!.mvMax = mjRsult.mvMax
                myAlarmLimit!!.mvMin = mjRsult.mvMin
                myAlarmLimit!!.respRateMax = mjRsult.respRateMax
                myAlarmLimit!!.apneaTime = mjRsult.apneaTime
                myAlarmLimit!!.o2ConcentrationMax = mjRsult.o2ConcentrationMax
                myAlarmLimit!!.o2ConcentrationMin = mjRsult.o2ConcentrationMin
                myAlarmLimit!!.vtMax = mjRsult.vtMax
                myAlarmLimit!!.vtMin = mjRsult.vtMin
                myAlarmLimit!!.etCO2Max = mjRsult.etCO2Max
                myAlarmLimit!!.etCO2Min = mjRsult.etCO2Min
                sendHandler(2006)
            }
        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mp\"", 0) > 0) {
            L.e("Mp设备数据>>>>>>", mBreathingGsonResult)
            val mGsonResult = mGson.fromJson(
                mBreathingGsonResult,
                VentilatorMpResult::class.java
            )
            co2Module = mGsonResult.mpParameter!!.etco2OnOff.toString() //CO2模块开关
            hfncModule = mGsonResult.mpParameter!!.hfncOnOff //HFNC开关
            sendHandler(2007)
        }
    }
}
