package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.AlarmThresholdResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorDataAccordingToTimeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorRespiratorMPResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorTimelineResult
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.github.mikephil.charting.data.BarEntry
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_dialog_t5_ventilator_equipment.*
import okhttp3.WebSocket

class T5VentilatorEquipmentDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_t5_ventilator_equipment,
                                          private val statusBarColor: Int = R.color.bb_white,
                                          private val isImmersionBarEnabled: Boolean = false
                                          ) : BaseFullScreenDialogFragment(){

    override fun getLayoutId() = layoutId

    override fun getStatusBarColor() = statusBarColor

    override fun isImmersionBarEnabled() = isImmersionBarEnabled

    override fun setTitleBar() = View(activity)

    internal lateinit var myAlarmLimit: AlarmThresholdResult.DataBean

    private var myUserType: Int = 0

    private var myModeSelectState: Int = 0
    private var myModeConfirmState: Int = 0


    private var myTidalValue: Int = 500
    private var mtTemporaryTidalVolume = 0

    private var modifyMode = false


    private var myPositiveAirwayPressure: Int = 20
    private var myTemporaryPositiveAirwayPressure = 20

    private var myInspiratoryPressure: Int = 20
    private var myTemporaryInspiratoryPressure = 20

    private var myBreathProportionInFront = 1.0
    private var myTemporaryBreathProportionInFront = 1.0

    private var myBreathProportionLater = 1.0
    private var myTemporaryBreathProportionLater: Double = 1.0

    private var myBreathRate: Int = 20
    private var myTemporaryBreathBreathRate: Int = 20

    private var myTriggerWindow = 50
    private var myTemporaryTriggerWindow = 50

    private var myBreathingPressure = 10

    private var myChokePressure = 0
    private var myTemporaryChokePressure = 0

    private var myInspiratoryFlowRate = 20
    private var myTemporaryInspiratoryFlowRate = 20

    private var myTriggerType: Int = 0
    private var myTemporaryTriggerType = myTriggerType

    private var myTriggerValue: Int = 0
    private var myTemporaryTriggerValue = myTriggerValue

    /*叹息*/
    private var mySighCycle: Int = 0
    private var myTemporarySighCycle = mySighCycle

    private var myApneaRate: Int = 0
    private var myTemporaryApneaRate = myApneaRate


    /*压力上升时间*/
    private var myPressureRiseTime = 0
    private var myTemporaryPressureRiseTime = myPressureRiseTime

    /*氧浓度*/
    private var myO2Concentration = 0
    private var myTemporaryO2Concentration = myO2Concentration

    /*平台时间*/
    private var myPlatformTime = 0
    private var myTemporaryPlatformTime = myPlatformTime

    internal var mPaw = 0f
    internal var mEtco2 = 0f
    private var mPeau = 0f

    // 压力水平
    private var myPressureLimit = 255

    /*压力支持*/
     private var myPsupp = 0

    private var myTemporaryPsupp = 0

    internal var frequency = 0
    internal var hfncModule = 0
    internal var ppeakString: String? = "0.0"
    internal var pmeanString: String? = "0.0"
    internal var peepString: String? = "0.0"
    internal var vtiString: String? = "0.0"
    internal var vitotString: String? = "0.0"
    internal var etco2String: String? = "0.0"
    internal var fio2String: String? = "0.0"
    internal var fspString: String? = "0.0"
    private var myReceiveTime: String? = ""
    internal var mAlarmList : List<String> = ArrayList()
    internal var mAlarmListSize = 0
    private var winState = false
    private var conlState = false
    private var deviceID: String = "500023000e504e344e393620"

    internal var isTheMachineOnline = false



    internal var startingTimeLong: Long = 0
    private var totalDuration: Long = 0

    private lateinit var newWebSocket: WebSocket

    private val green = Color.rgb(0, 250, 0)
    private val blue = Color.rgb(0, 0, 250)
    private val black = Color.rgb(0, 0, 0)
    private val red = Color.rgb(255, 105, 180)
    private val pawEntries = ArrayList<BarEntry>()
    private val etco2Entries = ArrayList<BarEntry>()
    private val pawColors = ArrayList<Int>()
    private val etco2Colors = ArrayList<Int>()
    internal var connectionFailureDialog: MaterialDialog? = null
    private var goSetNetworkDialog: MaterialDialog? = null
    internal var co2Module: String? = "0"
    private var whetherItIsPlaybackData = true

    var playData: ArrayList<VentilatorTimelineResult.DataBean> = ArrayList()
    internal var reviewVentilatorCacheData: MutableList<MutableList<VentilatorDataAccordingToTimeResult.DataBean>> = ArrayList()
    private var theInterfaceIsNotClosed = true
    private var pause = true
    private var playbackSpeed = 1
    private var inspTime = 1000
    private var exprtTime = 1000
    internal var count = 0
    internal var currentValue: Int = 0
    private val progressDelegate: Lazy<MaterialDialog> = lazy{
        MaterialDialog(requireActivity())
            .cancelable(true)
            .message(R.string.one_moment_please)
    }

    private val mHandler = T5VentilatorEquipmentDialogFragmentMHandlerClosure(this)


    override fun afterCreate(savedInstanceState: Bundle?) {

        getProgress().show()


        deviceID = arguments?.getString(DEVICE_ID, "").toString()
        Log.d("设备号",deviceID)
        initCommonView()

        if (arguments?.getParcelableArrayList<VentilatorTimelineResult.DataBean>(INTERVAL_LIST_DATA)!!.isNotEmpty()) {
            whetherItIsPlaybackData = true
            theInterfaceIsNotClosed = true
            ToastUtil.show("回看模式开启")
            initLookBackView()

            startLookingBack()
            defaultIsOneSpeed()

        }else{
            myAlarmLimit = AlarmThresholdResult.DataBean()
            MeasurementModeSwitching()
            whetherItIsPlaybackData = false


            ll_control_switch.visibility = View.VISIBLE
            startSocket()
            initTimingDetection(count)


            initMi()

            initMj()

            initMp()

        }
        getProgress().dismiss()
    }

    private fun initMp() {
        getProgress().show()
        bind(dataLayer!!.commonDataSource!!.getVentilatorRespiratorMPT5(deviceID)).subscribe(object : Observer<VentilatorRespiratorMPResult> {
            override
            fun onSubscribe(d: Disposable) {

            }
            override
            fun onNext(ventilatorRespiratorMPResult: VentilatorRespiratorMPResult) {
                when (ventilatorRespiratorMPResult.code) {
                    "0" -> {
                        co2Module = ventilatorRespiratorMPResult.data!!.etco2OnOff.toString()
                        hfncModule = ventilatorRespiratorMPResult.data!!.hfncOnOff
                        sendHandler(MP_DATA)

                    }
                    else -> {
                    }
                }


            }

            override
            fun onError(e: Throwable) {
                Log.d("失败", e.message)
                getProgress().dismiss()

            }

            override
            fun onComplete() {
                getProgress().dismiss()

            }
        })

    }


    private fun initLookBackView() {

        ll_control_switch.visibility = View.GONE

    }

    private fun normallyOnTheScreen() {

        activity?.window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        private val TAG = T5VentilatorEquipmentDialogFragment::class.java.simpleName

        private const val INTERVAL_LIST_DATA = "interval_list_data"
        private const val STARTING_TIME_STRING = "starting_time_string"
        private const val END_TIME_STRING = "end_time_string"
        private const val IS_VERTICAL_SCREEN = "is_vertical_screen"

        private const val VT = 1001
        private const val IE_RATIO = 1002
        private const val RESP_RATE = 1003
        private const val PEEP = 1004
        private const val OXYGEN = 1005
        private const val SUPPORT_PRESSURE = 1006
        private const val ASPHYXIA_FREQUENCY = 1007
        private const val PAP = 1008
        private const val NETWORK_CONNECTION_FAILED = 500


        private const val DEVICE_ID = "device_id"

        private const val MK_DATA = 2001
        private const val MO_DATA = 2002
        private const val Mi_DATA = 2003
        private const val MN_DATA = 2004
        private const val MR_DATA = 2005
        private const val MJ_DATA = 2006
        private const val MP_DATA = 2007

    }
}
