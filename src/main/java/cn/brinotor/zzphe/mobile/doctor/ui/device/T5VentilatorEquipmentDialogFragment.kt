/*
 * Shows a single ventilator in one full-screen dialog, either replaying a recorded time range or
 * following the device live. afterCreate sets up the shared views and then picks a path. A
 * non-empty interval_list_data argument starts playback: the range is cut into one slot per
 * second, each recorded segment is fetched through the data layer, and its frames are replayed on
 * a background coroutine paced by playbackSpeed. Otherwise the device's data topic is subscribed
 * through Apollo events, and control parameters, alarm limits and module switches are requested.
 * Both paths write into the same fields (mode, settings, waveform samples, alarms) and then post a
 * message code to mHandler through sendHandler. Settings are edited in Temporary copies that the
 * plus and minus buttons change within fixed ranges.
 */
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
import android.widget.LinearLayout
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.data.DataLayer
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.SubsectionSeekBar
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil
import android.text.TextUtils
import cn.brinotor.zzphe.mobile.doctor.util.RxUtils
import io.reactivex.observers.ResourceObserver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import cn.brinotor.zzphe.mobile.doctor.ui.view.DayAxisValueFormatter
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.OnSubsectionSeekBarChangeListener
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.SectionBean
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import android.content.Intent
import android.provider.Settings
import android.widget.ImageView
import cn.brinotor.zzphe.mobile.doctor.bean.response.ObtainVentilationControlParametersResult
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.lorsalix.apollo.core.Apollo
import com.tamsiree.rxkit.RxNetTool
import config.FlavorConfig
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMiResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMjResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMkResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMnResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMoResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMpResult
import cn.brinotor.zzphe.mobile.doctor.util.L
import com.google.gson.Gson
import com.lorsalix.apollo.core.annotations.Receive
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.RadioButton
import android.widget.RadioGroup
import com.tamsiree.rxkit.RxDataTool
import java.math.BigDecimal
import java.text.DecimalFormat
import butterknife.OnClick
import kotlinx.android.synthetic.main.fragment_dialog_t5_ventilator_equipment.view.*
import android.widget.Button
import android.annotation.SuppressLint
import android.content.DialogInterface
import java.util.ArrayList
import okhttp3.Response
import okhttp3.WebSocketListener

/**
 * Hosts the whole screen in one dialog fragment. The three constructor parameters only feed the
 * base-class overrides below. newInstance relies on their defaults, so any other layout passed
 * here must still contain every view id this class looks up.
 */
class T5VentilatorEquipmentDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_t5_ventilator_equipment,
                                          private val statusBarColor: Int = R.color.bb_white,
                                          private val isImmersionBarEnabled: Boolean = false
                                          ) : BaseFullScreenDialogFragment(){

    override fun getLayoutId() = layoutId

    override fun getStatusBarColor() = statusBarColor

    override fun isImmersionBarEnabled() = isImmersionBarEnabled

    /**
     * Hands the base class a new, empty View built on the activity, rather than a view taken from
     * the inflated layout.
     */
    override fun setTitleBar() = View(activity)

    /**
     * Alarm limits kept in step with the device. Only the live branch of afterCreate creates the
     * object. initMj and the Mj branch of output both copy limits into it, so they depend on that
     * branch having run first.
     */
    internal lateinit var myAlarmLimit: AlarmThresholdResult.DataBean

    /**
     * User type reported by the device. userMode maps 0, 1 and 2 to the icon_t5mode_a, _b and _c
     * images and leaves the icon unchanged for any other value.
     */
    private var myUserType: Int = 0

    /**
     * Mode code picked in the mode panel but not yet applied. Codes run from 0 to 9, and
     * modeSelection labels them IPPV, V-A/C, V-SIMV, PCV, P-AC, P-SIMV, CPAP, MANUAL, HFNC and CPR
     * in that order. initViewEtco2OrHFNC reads this field, not the confirmed one, to choose its
     * layout.
     */
    private var myModeSelectState: Int = 0
    /**
     * Mode the screen treats as applied. It changes when device data arrives (setCacheData,
     * output, replayed Mi frames), when the confirm button copies the selection into it, or when
     * setIPPVMode resets it to 0.
     */
    private var myModeConfirmState: Int = 0


    /**
     * From here on, settings come in pairs. The plain field holds the value last reported by the
     * device and feeds the read-only display. The Temporary twin is what the plus and minus
     * buttons edit. temporaryVentilationControlDataBackup copies every plain value into its twin
     * each time the mode panel opens.
     */
    private var myTidalValue: Int = 500
    /**
     * Edited tidal volume. The step depends on the current value: 5 below 200, 10 from 200 to 999
     * and 50 from 1000 up. A press at 195 gives 200, and a press at 990 gives 1000.
     */
    private var mtTemporaryTidalVolume = 0

    /**
     * True while one parameter editor is open. hideModificationInterface refuses to open a second
     * editor until this is cleared, and refreshInterface clears it through hideAllEditButtons.
     */
    private var modifyMode = false


    /**
     * PEEP setting. The edited copy moves in whole steps between 3 and 30, and 0 is the only value
     * allowed below 3. Raising from 0 jumps straight to 3, and lowering from 3 drops straight to
     * 0, so 1 and 2 are never produced.
     */
    private var myPositiveAirwayPressure: Int = 20
    private var myTemporaryPositiveAirwayPressure = 20

    /**
     * Inspiratory pressure; the edited copy stays between 5 and 60.
     * positiveAirwayPressureReduction can also lower the confirmed value when PEEP comes too close
     * to a pressure maximum.
     */
    private var myInspiratoryPressure: Int = 20
    private var myTemporaryInspiratoryPressure = 20

    /**
     * Inspiratory part of the I:E ratio. Device data stores inspTime / 10 here, so 1000 ms gives
     * 100.0. breathRatioDisplay later reduces the pair so that one side is 1.0.
     */
    private var myBreathProportionInFront = 1.0
    private var myTemporaryBreathProportionInFront = 1.0

    /**
     * Expiratory part of the I:E ratio. It is filled as exprtTime / 10 and reduced together with
     * the inspiratory part by breathRatioDisplay.
     */
    private var myBreathProportionLater = 1.0
    private var myTemporaryBreathProportionLater: Double = 1.0

    /**
     * Respiratory rate; the edited copy moves in whole steps between 1 and 120.
     */
    private var myBreathRate: Int = 20
    private var myTemporaryBreathBreathRate: Int = 20

    /**
     * Trigger window; the edited copy moves by 1 between 0 and 100.
     */
    private var myTriggerWindow = 50
    private var myTemporaryTriggerWindow = 50

    /**
     * Breathing pressure as reported by the device. It has no edited twin, so this screen only
     * displays it and never changes it.
     */
    private var myBreathingPressure = 10

    /**
     * Choke pressure; the edited copy moves by 1 between 5 and 60.
     */
    private var myChokePressure = 0
    private var myTemporaryChokePressure = 0

    /**
     * Inspiratory flow rate. The twin is copied and shown on tv_set_suction_flow_rate, but no
     * click branch changes it.
     */
    private var myInspiratoryFlowRate = 20
    private var myTemporaryInspiratoryFlowRate = 20

    /**
     * Trigger type. 0 shows the off label and hides the trigger pressure buttons; 1 shows the
     * pressure-trigger label and shows them. The twin takes this field's value at construction
     * time, which is 0.
     */
    private var myTriggerType: Int = 0
    private var myTemporaryTriggerType = myTriggerType

    /**
     * Trigger threshold; the edited copy moves by 1 between -20 and 20.
     */
    private var myTriggerValue: Int = 0
    private var myTemporaryTriggerValue = myTriggerValue

    /*叹息*/
    private var mySighCycle: Int = 0
    private var myTemporarySighCycle = mySighCycle

    /**
     * Apnea rate; the edited copy moves by 1 between 0 and 120.
     */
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

    /**
     * Latest airway pressure sample from an Mn frame, live or replayed, posted to the handler as
     * MN_DATA.
     */
    internal var mPaw = 0f
    /**
     * Latest EtCO2 sample from an Mn frame, the value drawn on the EtCO2 chart.
     */
    internal var mEtco2 = 0f
    private var mPeau = 0f

    // 压力水平
    private var myPressureLimit = 255

    /*压力支持*/
     private var myPsupp = 0

    private var myTemporaryPsupp = 0

    /**
     * Position in the 427-slot chart ring, passed as numberOfTimes to setPawData and setEtco2Data.
     * The init methods use it to draw their first point.
     */
    internal var frequency = 0
    /**
     * HFNC module switch taken from Mp data. In mode 8, 1 shows the HFNC layout and 0 the general
     * one; any other value leaves the layouts as they were.
     */
    internal var hfncModule = 0
    /**
     * Measured values from the last Mk frame, kept as text. The default text 0.0 stays until the
     * first Mk frame arrives.
     */
    internal var ppeakString: String = "0.0"
    internal var pmeanString: String = "0.0"
    internal var peepString: String = "0.0"
    internal var vtiString: String = "0.0"
    internal var vitotString: String? = "0.0"
    internal var etco2String: String? = "0.0"
    /**
     * Set only when an Mk frame arrives, so reading fio2String or fspString before the first one
     * throws UninitializedPropertyAccessException.
     */
    lateinit var fio2String: String
    lateinit var fspString: String
    /**
     * receiveTime of the last Mn frame that was applied.
     */
    private var myReceiveTime: String? = ""
    /**
     * Alarm texts from the last Mo frame, handed over with MO_DATA. Replay replaces it only with
     * non-empty lists, while live Mo messages always replace it.
     */
    internal var mAlarmList : List<String> = ArrayList()
    internal var mAlarmListSize = 0
    /**
     * True while the mode-selection panel is open. modeSelectionReceiveData sets it, and the
     * confirm and cancel buttons clear it.
     */
    private var winState = false
    private var conlState = false
    /**
     * Replaced in afterCreate by the device_id argument, so this value only lasts until then.
     * Because of the ?. call followed by toString, a missing arguments bundle turns it into the
     * text null.
     */
    private var deviceID: String = "500023000e504e344e393620"

    /**
     * Set when a response or socket message shows the device answering, and by startSocket itself.
     * The socket close, closing and failure callbacks clear it.
     */
    internal var isTheMachineOnline = false



    /**
     * Start of the playback range in epoch milliseconds. Seek bar progress counts whole seconds
     * from this point.
     */
    internal var startingTimeLong: Long = 0
    /**
     * Length of the playback range in whole seconds. It is also the seek bar maximum, and playData
     * gets totalDuration + 1 slots.
     */
    private var totalDuration: Long = 0

    /**
     * Cancelled in onDismiss if set. Nothing shown in this class assigns it.
     */
    private var newWebSocket: WebSocket? = null

    /**
     * Bar colours for the two rolling charts. red holds rgb(255, 105, 180), and every EtCO2 bar at
     * the write position gets it. black blanks the bars just ahead of the write position.
     */
    private val green = Color.rgb(0, 250, 0)
    private val blue = Color.rgb(0, 0, 250)
    private val black = Color.rgb(0, 0, 0)
    private val red = Color.rgb(255, 105, 180)
    /**
     * Backing lists of the two bar charts. The init methods append one zero bar and one black
     * colour for each index from 0 to 427, and the setters then overwrite single indices in place.
     * The lists must therefore be filled before the first setter call.
     */
    private val pawEntries = ArrayList<BarEntry>()
    private val etco2Entries = ArrayList<BarEntry>()
    private val pawColors = ArrayList<Int>()
    private val etco2Colors = ArrayList<Int>()
    internal var connectionFailureDialog: MaterialDialog? = null
    /**
     * Built the first time checkNetwork needs it, then reused.
     */
    private var goSetNetworkDialog: MaterialDialog? = null
    /**
     * CO2 module switch as text. 1 shows the EtCO2 chart and its label, and 0 hides them. Any
     * other value, including the initial empty text, leaves them unchanged.
     */
    internal var co2Module = ""
    /**
     * Playback flag. While it is true, every plus and minus branch in onViewClicked does nothing,
     * and the ll_ventilator tap toggles the playback control panel instead.
     */
    private var whetherItIsPlaybackData = true

    /**
     * One entry per second of the playback range. A slot where a recorded segment starts holds
     * that segment; the rest hold a fresh bean. checkIfThereIsData treats a slot as having data
     * only when its devId is not empty.
     */
    var playData: ArrayList<VentilatorTimelineResult.DataBean> = ArrayList()
    /**
     * Queue of fetched segments. The head is the list the current coroutine is replaying; it is
     * removed when that replay ends. New segments are appended under a lock on this list.
     */
    internal var reviewVentilatorCacheData: MutableList<MutableList<VentilatorDataAccordingToTimeResult.DataBean>> = ArrayList()
    /**
     * Run flag for playback. When false, the replay loops stop at their next frame. It is cleared
     * while the seek bar is dragged and in onDestroy, and set again by restart.
     */
    private var theInterfaceIsNotClosed = true
    /**
     * Despite its name, true means playing. verifyWhetherToConsumeVentilatorData replays a second
     * only while this is true and otherwise waits one second.
     */
    private var pause = true
    /**
     * Speed factor from 1 to 5. Each replayed Mn sample waits 30 / playbackSpeed milliseconds.
     */
    private var playbackSpeed = 1
    /**
     * Inspiration and expiration times in milliseconds. settingModeParameters shows them as
     * seconds with one decimal.
     */
    private var inspTime = 1000
    private var exprtTime = 1000
    /**
     * Counts replayed seconds. initTimingDetection compares it across two-second rounds and resets
     * it to 0 when it has not moved.
     */
    internal var count = 0
    /**
     * Index into playData of the slot being fetched. The seek bar sets it while dragging, and
     * checkAndCache moves it forward one slot at a time.
     */
    internal var currentValue: Int = 0
    /**
     * Progress dialog created on first use, so the first getProgress call needs an attached
     * activity. Every request shows and dismisses this same instance, so one request's dismiss can
     * hide it while another request is still running.
     */
    private val progressDelegate: Lazy<MaterialDialog> = lazy{
        MaterialDialog(requireActivity())
            .cancelable(true)
            .message(R.string.one_moment_please)
    }
    private fun getProgress() = progressDelegate.value

    /**
     * Receives the message codes posted by sendHandler. Every data path, live or replayed, reports
     * its updates through it.
     */
    private val mHandler = T5VentilatorEquipmentDialogFragmentMHandlerClosure(this)


    override fun afterCreate(savedInstanceState: Bundle?) {

        // Builds the shared views first and then picks a path: a non-empty interval_list_data
        // argument means playback, anything else means live view.
        getProgress().show()


        // Must be read before any request or topic call, because all of them are keyed by
        // deviceID.
        deviceID = arguments?.getString(DEVICE_ID, "").toString()
        Log.d("设备号",deviceID)
        // Both paths need the charts and mode texts set up, so this runs before the branch.
        initCommonView()

        // Live mode needs an empty list in this argument, because a missing argument throws at the
        // !!.
        if (arguments?.getParcelableArrayList<VentilatorTimelineResult.DataBean>(INTERVAL_LIST_DATA)!!.isNotEmpty()) {
            whetherItIsPlaybackData = true
            theInterfaceIsNotClosed = true
            ToastUtil.show("回看模式开启")
            initLookBackView()

            // startLookingBack builds the slot table and starts the first fetch, and the speed
            // buttons start at 1x.
            startLookingBack()
            defaultIsOneSpeed()

        }else{
            // myAlarmLimit must exist before initMj's response or a live Mj message copies limits
            // into it.
            myAlarmLimit = AlarmThresholdResult.DataBean()
            // Wires the adult, child and baby radio buttons; only live mode gets this listener.
            MeasurementModeSwitching()
            whetherItIsPlaybackData = false


            ll_control_switch.visibility = View.VISIBLE
            // Subscribes to the device topic, then starts the two-second alarm-clearing cycle with
            // the current count.
            startSocket()
            initTimingDetection(count)


            // Three independent requests fill control parameters, alarm limits and module
            // switches. Their responses can arrive in any order, and each writes only its own
            // fields.
            initMi()

            initMj()

            initMp()

        }
        // Dismisses the shared dialog as soon as the calls above return. Each request dismisses it
        // again on completion or error.
        getProgress().dismiss()
    }

    /**
     * Fetches the CO2 and HFNC module switches. Only a response with code 0 is applied. etco2OnOff
     * is turned into text so it matches the 1 and 0 cases of initViewEtco2OrHFNC, and MP_DATA
     * tells the handler to redraw. Other codes are ignored without a message.
     */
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


    /**
     * Playback hides the live control switch.
     */
    private fun initLookBackView() {

        ll_control_switch.visibility = View.GONE

    }

    /**
     * Keeps the screen on while this window is shown; this needs an attached activity.
     */
    private fun normallyOnTheScreen() {

        activity?.window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }



    private var isPause = false
    private var isPauses = false


    private var a = 0L

    /**
     * 开始回看
     */
    private fun startLookingBack() {
        // Reads the arguments by literal keys. These match the constants in the companion object
        // and the keys written by newInstance.
        val intervalListData: ArrayList<VentilatorTimelineResult.DataBean>? = arguments?.getParcelableArrayList<VentilatorTimelineResult.DataBean>("interval_list_data")
        val startingTimeString: String? = arguments?.getString("starting_time_string")
        val endTimeString: String? = arguments?.getString("end_time_string")

        Log.d("呼吸机回看", "数据源总数" + intervalListData!!.size)
        getProgress().show()
        whetherItIsPlaybackData = true
        // Both ends are parsed with DateStyle.YYYY_MM_DD_HH_MM_SS, and the !! calls throw if
        // either time argument is missing.
        startingTimeLong = DateUtil.date2TimeStamp(startingTimeString!!, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        var endTimeLong = DateUtil.date2TimeStamp(endTimeString!!, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        Log.d("呼吸机回看", "开始时间---" + startingTimeLong + "结束时间----" + endTimeLong)

        // Whole seconds between the two ends; for example, 10:00:00 to 10:15:00 gives 900.
        totalDuration = endTimeLong / 1000 - startingTimeLong / 1000
        // Ranges longer than 600 seconds get nine time labels (eight intervals). Shorter ranges
        // get five labels (four intervals).
        if (totalDuration > 600) {
            requireView().findViewById<LinearLayout>(R.id.ll_more_than_ten_minutes).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_less_than_ten_minutes).visibility = View.GONE

            for (i in 0..8) {
                // Label i sits i × (totalDuration / 8) seconds after the start, converted to
                // milliseconds. The division is integer, so 900 seconds gives 112-second steps,
                // and label 1 reads 10:01 for a 10:00 start.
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
                // Same spacing with four intervals. For example, 300 seconds gives 75-second
                // steps, so the labels fall at +0, +75, +150, +225 and +300 seconds.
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


        // One seek bar unit equals one second of the range, and also one playData slot.
        requireView().findViewById<SubsectionSeekBar>(R.id.seekbar).max = totalDuration.toInt()

        // One playback slot per second; seconds without a matching segment get an empty bean
        for (i in 0..totalDuration) {
            // tag keeps only the first segment whose start falls in this second, so later segments
            // starting in the same second are dropped. Every segment is scanned for every second,
            // so the work grows with duration times segment count.
            var tag = false
            for (i2 in intervalListData.indices) {
                // Start offset in whole seconds, truncated toward zero. A segment starting 5.7 s
                // after startingTimeLong lands in slot 5. One starting more than a second before
                // it gets a negative offset that matches no slot.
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
                // Placeholder for a second in which no segment starts.
                val dataBean = VentilatorTimelineResult.DataBean()
                playData!!.add(dataBean!!)
            }
        }
        getProgress().dismiss()
        Log.d("呼吸机回看", "加入数据源的总数据" + playData!!.size)

        // Passing false means the first segment is replayed as soon as it arrives, with the
        // progress dialog shown while it loads.
        lookingBackAtCachedData(false)
        initProgressBar()
    }


    /**
     *
     * 回看缓存数据
     */
    private fun lookingBackAtCachedData(whetherToCache: Boolean) {


        // Fetches the segment at currentValue, or at the next slot that has one. With
        // whetherToCache false the segment is replayed at once. With true it is queued and
        // replayed only if the queue was empty. On completion, checkAndCache chains the next
        // prefetch; an error ends that chain.
        Log.d("回看数据", "当前进度位置" + currentValue + "-----总数" + playData!!.size)
        // The last slot is never requested, because currentValue must stay below size - 1. A
        // playData holding a single slot only shows the no-data toast.
        if (currentValue < playData!!.size - 1) {

            // checkIfThereIsData can move currentValue forward to the next slot with data, so the
            // bound is checked again right after.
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
                    // Moves the seek bar to the slot being fetched, so the bar tracks segment
                    // starts rather than the replayed frames.
                    requireView().findViewById<SubsectionSeekBar>(R.id.seekbar).progress = currentValue
                    // The segment is requested by its own devId and by its start and end times
                    // formatted as text.
                    dataLayer!!.commonDataSource.getVentilatorDataAccordingToTimeT5(dataBean.devId, startDate, endDate, 1).bind().subscribe(object : Observer<VentilatorDataAccordingToTimeResult> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(ventilatorDataAccordingToTimeResult: VentilatorDataAccordingToTimeResult) {
                            Log.d("心电回放数据", "----------------------------" + ventilatorDataAccordingToTimeResult!!.code)
                            if ("0" == ventilatorDataAccordingToTimeResult!!.code) {
                                val data: List<VentilatorDataAccordingToTimeResult.DataBean>? = ventilatorDataAccordingToTimeResult!!.data
                                // Results are dropped if playback was stopped in the meantime, for
                                // example by a seek drag, or if the segment is empty. An empty
                                // result still reaches onComplete and so moves on to the next
                                // slot.
                                if (theInterfaceIsNotClosed && data != null && data.size > 0) {
                                    if (!whetherToCache) {
                                        Log.d("呼吸机回看", "没有缓存数据,直接开始消费")
                                        // Non-caching calls come from startLookingBack and
                                        // restart, and both start with an empty queue. The new
                                        // list therefore becomes the head, and replay starts on it
                                        // immediately.
                                        reviewVentilatorCacheData.add(data.toMutableList())
                                        startConsumingVentilatorData(reviewVentilatorCacheData[0])
                                    } else {
                                        Log.d("呼吸机回看", "有缓存数据,缓存1分钟的数据")
                                        // Uses the same lock the consumer takes when it removes
                                        // the head. Replay starts here only when this segment is
                                        // the sole entry, which means no consumer is running.
                                        synchronized(reviewVentilatorCacheData) {
                                            reviewVentilatorCacheData.add(data.toMutableList())
                                            if (reviewVentilatorCacheData.size == 1) {
                                                startConsumingVentilatorData(reviewVentilatorCacheData[0])
                                            }
                                        }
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

                        // checkAndCache runs only on completion, so a failed request stops all
                        // further prefetching.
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

    //播放索引

    //界面是否未关闭
    //暂停或播放

    //      播放倍速

    //缓存队列

    //    模式确认到底选中了哪个模式

    //    模式选择到底选中了哪个模式,

    //    Co2模块开启否

    //    hfnc模块开启

    //吸入氧浓度

    //fsp

    //co2的值


    private fun startConsumingVentilatorData(data: List<VentilatorDataAccordingToTimeResult.DataBean>) {

        // Replays one segment on a GlobalScope coroutine, which is not tied to the fragment's
        // lifecycle; theInterfaceIsNotClosed is its only stop signal. Frames are grouped by
        // receiveTime, and each finished group is handed on as one second of data.
        GlobalScope.launch {

            // Frames of the second being collected. consumptionOfVentilatorData clears it after
            // each replayed second.
            var cacheData = ArrayList<VentilatorDataAccordingToTimeResult.DataBean>()

            var size = data.size

            var time = ""
            var mnPro = 0
            Log.d("呼吸机回看", "开启新的协程,网络请求${data.size}")

            from@ for (i in 0..(size - 1)) {
                if (theInterfaceIsNotClosed) {

                    val cacheWaveData = data[i]

                    // Here Mn frames are only counted for the log. They are applied in
                    // consumptionOfVentilatorData.
                    if ("Mn" == cacheWaveData.cmdType) {

                        mnPro++
                        val receiveTime = cacheWaveData.receiveTime
                        val mnParameter = cacheWaveData.mnParameter
                        Log.d("呼吸机MN数据", "$receiveTime------${mnParameter.paw}")
                    }

                    // Mh frames are skipped: they are never grouped or replayed.
                    if ("Mh" != cacheWaveData.cmdType) {
                        if (TextUtils.isEmpty(time)) {
                            time = cacheWaveData.receiveTime
                            Log.d("呼吸机回看收到时间", time)
                        }
                        // A frame with the same receiveTime as the current group is only
                        // collected; nothing is replayed yet.
                        if (time == cacheWaveData.receiveTime) {
                            cacheData.add(cacheWaveData)
                            continue@from
                        } else {
                            // A new receiveTime closes the previous group. That group is replayed
                            // first, and then the frame that opened the new second starts the next
                            // group. If playback is paused, the previous group is not cleared, so
                            // it is replayed together with the following second once play resumes.
                            time = cacheWaveData.receiveTime
//                                接收时间变化,处理已缓存的一秒钟数据
                            verifyWhetherToConsumeVentilatorData(
                                cacheData,
                                cacheWaveData,
                                time
                            )
                            cacheData.add(cacheWaveData)
                        }
                    }
                } else {
                    Log.d(
                        "呼吸机回看",
                        "界面关闭,或暂停,停止协程"
                    )
                    // Marks this coroutine cancelled. Later frames fall into this branch again,
                    // and the next suspending call ends the coroutine.
                    cancel()
                }
            }

            Log.d("Mn计数", "-----$mnPro")

            // The last group has no following receiveTime to close it, so it is replayed here.
            // Only cacheData is used by the consumer; the frame argument is not read.
            if (cacheData.isNotEmpty()) {
                verifyWhetherToConsumeVentilatorData(cacheData, cacheData[cacheData.size - 1], time)
            }

            // Removes the finished head and, if another segment was queued meanwhile, starts a new
            // coroutine for it. This runs under the same lock that the fetch path uses when
            // appending.
            synchronized(reviewVentilatorCacheData) {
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
            }
            // Ends this coroutine. The next one was launched on GlobalScope rather than as a
            // child, so this cancel does not affect it.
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
        // A paused second is neither replayed nor cleared here. The caller keeps adding frames to
        // the same list after the one-second wait.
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
        // Replays one second of frames in order, storing each kind in the shared fields and
        // posting its message code. Only Mn frames wait between samples, so the time a replayed
        // second takes comes from them.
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

                            // Posts MJ_DATA (2006) whenever the frame carries Mj parameters;
                            // myAlarmLimit is not written on this path.
                            sendHandler(2006)
                        }
                    }
                    "Mn" -> {
                        mn++
                        val mnParameter = cacheWaveData1.mnParameter
                        // At most 40 Mn samples are drawn per second, and any extras in the same
                        // second are skipped. Each applied sample posts MN_DATA (2004) and then
                        // waits 30 / playbackSpeed ms with integer division. That is 30, 15, 10, 7
                        // and 6 ms for speeds 1 to 5, so 40 samples take at least 1.2 s at 1x and
                        // 0.24 s at 5x.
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

                        // Only a non-empty alarm list replaces the shown one, so quiet seconds
                        // keep the previous alarms on screen.
                        if (null != alarmList && alarmList.size != 0) {
                            mAlarmList = alarmList
                            sendHandler(2002)
                        }
                    }

                    "Mi" -> {

                        val miParameter = cacheWaveData1.miParameter
                        Log.d("Mi数据", miParameter?.toString() ?: "null")
                        if (null != miParameter) {
                            // Empty text falls back to 0, or to the text 0 for the CO2 switch,
                            // instead of being passed to toInt.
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

                            // The mode and CO2 switch are copied into locals before posting. The
                            // main-thread refresh therefore uses this frame's values even if later
                            // frames change the fields first.
                            myModeConfirmState = miParameter.respPattern
                            val modeState = myModeConfirmState
                            val module = co2Module
                            // View work is posted to the main looper because this code runs on the
                            // coroutine's thread, which GlobalScope.launch does not place on the
                            // main thread.
                            Handler(Looper.getMainLooper()).post {
                                refreshSettingInterface(modeState)
                                initViewEtco2OrHFNC(module)
                            }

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
                            // inspTime and exprtTime arrive in milliseconds, and dividing by 10
                            // gives the raw ratio parts. For example, 1000 and 2000 ms become
                            // 100.0 and 200.0, which breathRatioDisplay reduces to 1 : 2.
                            myBreathProportionInFront = miParameter.inspTime / 10.0
                            myBreathProportionLater = miParameter.exprtTime / 10.0
                            inspTime = miParameter.inspTime
                            exprtTime = miParameter.exprtTime
                            // Posts Mi_DATA (2003) after every setting field has been updated.
                            sendHandler(2003)
                        }
                    }
                    "Mp" -> {
                        val mpParameter = cacheWaveData1.mpParameter
                        // The on/off switch is stored as text so that 1 or 0 selects the matching
                        // case in initViewEtco2OrHFNC.
                        co2Module = mpParameter.etco2OnOff.toString()
                        hfncModule = mpParameter.hfncOnOff
                        sendHandler(2007)
                    }
                    "Mr" -> {
                        // Mr frames carry nothing used here; they only post MR_DATA (2005).
                        sendHandler(2005)
                    }

                    "Mk" -> {
                        val MkProtocolData = cacheWaveData1.mkParameter
                        if (null != MkProtocolData) {

                            // Each Mk value is stored as text, and MK_DATA (2001) is posted once
                            // all eight are set.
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
        // Clearing here empties the caller's list. That is why the frame that opened the next
        // second is added only after this returns.
        cacheData.clear()
    }


    /**
     * Advances the prefetch position by one slot and keeps at most one segment queued behind the
     * one playing. With one entry or none, it fetches the next segment now; otherwise it waits for
     * RxUtils.countdownSecond(20) to complete and checks again. Together with the onComplete in
     * lookingBackAtCachedData, this forms a loop that ends at the last slot or after a failed
     * request.
     */
    private fun checkAndCache() {
        // Percentage used only in the log; for example, slot 45 of 900 gives 5.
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


    //用户类型


    //接收时间

    private fun checkIfThereIsData(): Boolean {
        // Scans forward from currentValue to the first slot whose devId is not empty, moves
        // currentValue there and returns true. If no such slot remains, it returns false and
        // leaves currentValue unchanged. For devIds "", "", "A" and a currentValue of 0, it ends
        // with currentValue 2.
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
                // The loop condition does not change before a match, so this check is what stops
                // the scan at the last slot.
                if (i == playData.size - 1) {
                    break
                }
                i++
            } while (currentValue <= playData.size - 1)
        }
        return result
    }


    // 图表相关数据



    /**
     * 初始化进度条
     */
    private fun initProgressBar() {
        // Resets the bar to 0, hooks up seeking, and paints the slots that hold data.
        val seekbar = view!!.findViewById<SubsectionSeekBar>(R.id.seekbar)
        seekbar.progress = 0

        seekbar.setOnSubsectionSeekBarChangeListener(object : OnSubsectionSeekBarChangeListener {
            override fun onProgressChanged(seekBar: View, progress: Int, fromUser: Boolean, isPutUpEnd: Boolean) {
                // Progress is seconds from the start. For example, progress 90 with a 10:00:00
                // start shows 10:01:30.
                val selectedTimeLong = (startingTimeLong / 1000 + progress) * 1000
                val tv_selected_time = view!!.findViewById<TextView>(R.id.tv_selected_time)
                tv_selected_time.text = "选中时间:" + DateUtil.TimeStamp2date(selectedTimeLong, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                // Releasing the thumb restarts playback from the chosen slot. While dragging,
                // playback is stopped and only currentValue follows the thumb.
                if (isPutUpEnd) {
                    restart()
                } else {
                    Log.d("拖动", "开始拖动")
                    theInterfaceIsNotClosed = false
                    Log.d("拖动", "变化$progress")
                    // Only logged. currentValue takes the raw progress because one seek unit is
                    // one slot.
                    val progressPercentage = progress.toFloat() / 100 * playData.size
                    Log.d("进度百分比", progressPercentage.toInt().toString())
                    currentValue = progress
                }
            }
        })
        //设置各段颜色以及段的数量
        seekbar.setSectionBeans(bmpSeekBars)
    }

    private fun restart() {
        // Sets both flags back to play, clears the queue and fetches from the slot the drag ended
        // on.
        theInterfaceIsNotClosed = true
        pause = true

        //重新实例化
        initBreathingWaveView(-20f, 100f)
        // Both charts are set up again, and their init methods append more zero bars to the
        // existing entry lists.
        initEtco2WaveView()
        // Clearing before the fetch makes the new segment the head, so
        // lookingBackAtCachedData(false) starts replay on it directly.
        reviewVentilatorCacheData.clear()
        ToastUtil.show("重新获取缓存数据,请稍等......")
        lookingBackAtCachedData(false)
        val ll_control_interface = view!!.findViewById<LinearLayout>(R.id.ll_control_interface)
        ll_control_interface.visibility = View.GONE
        val tv_selected_time = view!!.findViewById<TextView>(R.id.tv_selected_time)
        tv_selected_time.text = ""
        // Speed returns to 1x on every seek.
        defaultIsOneSpeed()
    }

    /**
     * 设置有效的进度条颜色和长度
     */
    val bmpSeekBars: List<SectionBean>
        get() {
            // Builds one blue section for each slot with data. Each section spans totalDuration /
            // 100 slots, or one slot when that is 0. With 900 seconds, a segment at slot 5 covers
            // 5 to 14; with 60 seconds, it covers 5 to 6.
            val sectionBeans = ArrayList<SectionBean>()
            var i = 0
            val size = playData.size
            while (i < size) {
                var sectionBean: SectionBean
                val dataBean = playData[i]
                if (!TextUtils.isEmpty(dataBean.devId)) {
                    val iSection = totalDuration / 100
                    if (0L == iSection) {
                        sectionBean = SectionBean(ContextCompat.getColor(AppContext.get().baseContext, R.color.theme_blue), i, i + 1, false)
                    } else {
                        sectionBean = SectionBean(ContextCompat.getColor(AppContext.get().baseContext, R.color.theme_blue), i, iSection.toInt() + i, false)
                    }
                    sectionBeans.add(sectionBean)
                }
                i++
            }

            return sectionBeans
        }

    /**
     * Configures the EtCO2 bar chart: touch off, a fixed 0 to 70 range on both axes and purple
     * axis colours. It then fills the ring lists with zero bars and builds the first data set.
     */
    private fun initEtco2WaveView() {
        val ctco2_chart = view!!.findViewById<BarChart>(R.id.ctco2_chart)
        ctco2_chart.setTouchEnabled(false)
        ctco2_chart.setDrawBarShadow(false)
        ctco2_chart.setDrawValueAboveBar(true)
        ctco2_chart.description.isEnabled = false
        ctco2_chart.legend.isEnabled = false
        ctco2_chart.setMaxVisibleValueCount(60)
        // scaling can now only be done on x- and y-axis separately
        ctco2_chart.setPinchZoom(false)
        ctco2_chart.setDrawGridBackground(false)

        val xAxis = ctco2_chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.textSize = 10f
        xAxis.axisLineColor = Color.rgb(173, 45, 253)
        xAxis.axisLineWidth = 0.2f
        xAxis.setLabelCount(7, true)
        xAxis.axisMinimum = 0f
        xAxis.textColor = Color.rgb(173, 45, 253)
        val paw_chart = view!!.findViewById<BarChart>(R.id.paw_chart)
        // The x-axis formatter is built from the pressure chart, not from this one.
        val xAxisFormatter = DayAxisValueFormatter(paw_chart)
        xAxis.valueFormatter = xAxisFormatter
        val leftAxis = ctco2_chart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(true)
        leftAxis.setLabelCount(6, false)
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 70f
        leftAxis.isGranularityEnabled = true
        leftAxis.granularity = 0.1f
        leftAxis.textColor = Color.rgb(173, 45, 253)
        leftAxis.axisLineColor = Color.rgb(173, 45, 253)
        leftAxis.setDrawScale(true)

        val rightAxis = ctco2_chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setLabelCount(6, false)
        rightAxis.axisMinimum = 0f
        rightAxis.axisMaximum = 70f
        rightAxis.granularity = 0.1f

        val l = ctco2_chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.form = Legend.LegendForm.SQUARE
        l.formSize = 9f
        l.textSize = 11f
        l.xEntrySpace = 4f
        // 0..427 is inclusive, so each call appends 428 bars and colours, while setEtco2Data only
        // ever writes indices 0 to 426.
        for (i in 0..427) {
            etco2Entries.add(BarEntry(i.toFloat(), 0f))
            etco2Colors.add(Color.rgb(0, 0, 0))
        }
        // Builds the chart data from the lists just filled, with frequency and mEtco2 giving the
        // first point.
        setEtco2Data(frequency, mEtco2)
        ctco2_chart.invalidate()
    }


    /**
     * Configures the airway pressure chart with the given y range on both axes (callers pass -20
     * to 100), seven fixed labels, green styling and no touch. It then fills the ring lists the
     * same way as the EtCO2 chart.
     */
    private fun initBreathingWaveView(paw_minimum: Float, paw_maximum: Float) {
        val paw_chart = view!!.findViewById<BarChart>(R.id.paw_chart)
        paw_chart.setTouchEnabled(false)
        paw_chart.setDrawBarShadow(false)
        paw_chart.setDrawValueAboveBar(true)
        paw_chart.description.isEnabled = false
        paw_chart.legend.isEnabled = false
        paw_chart.setMaxVisibleValueCount(60)
        // scaling can now only be done on x- and y-axis separately
        paw_chart.setPinchZoom(false)
        paw_chart.setDrawGridBackground(false)

        val xAxis = paw_chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.textSize = 10f
        xAxis.axisLineColor = Color.GREEN
        xAxis.axisLineWidth = 0.2f
        xAxis.setLabelCount(7, true)
        xAxis.axisMinimum = 0f
        xAxis.textColor = Color.rgb(0, 200, 0)
        val xAxisFormatter = DayAxisValueFormatter(paw_chart)
        xAxis.valueFormatter = xAxisFormatter
        val leftAxis = paw_chart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(true)
        leftAxis.setLabelCount(7, true)
        leftAxis.axisMinimum = paw_minimum
        leftAxis.axisMaximum = paw_maximum
        leftAxis.isGranularityEnabled = false
        leftAxis.granularity = 0.1f
        leftAxis.textColor = Color.rgb(0, 200, 0)
        leftAxis.axisLineColor = Color.rgb(0, 200, 0)
        leftAxis.setDrawScale(true)

        val rightAxis = paw_chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setLabelCount(7, true)
        rightAxis.axisMinimum = paw_minimum
        rightAxis.axisMaximum = paw_maximum
        rightAxis.granularity = 0.1f

        val l = paw_chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)

        l.form = Legend.LegendForm.SQUARE
        l.formSize = 9f
        l.textSize = 11f
        l.xEntrySpace = 4f
        for (i in 0..427) {
            pawEntries.add(BarEntry(i.toFloat(), 0f))
            pawColors.add(Color.rgb(0, 0, 0))
        }
        setPawData(frequency, mPaw)
        paw_chart.invalidate()
    }


    /**
     * Fetches alarm thresholds. Code 0 with data marks the device online and copies every limit
     * field into myAlarmLimit, which afterCreate must already have created. Other codes are
     * ignored.
     */
    private fun initMj() {
        getProgress().show()
        val dataLayer = dataLayer!!
        val commonDataSource = dataLayer.commonDataSource!!
        bind(commonDataSource.getAlarmThresholdT5(deviceID)).subscribe(object : Observer<AlarmThresholdResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(alarmThresholdResult: AlarmThresholdResult) {
                val code = alarmThresholdResult.code
                if ("0" == code && alarmThresholdResult.data != null) {
                    isTheMachineOnline = true
                    val data = alarmThresholdResult.data
                    if (data != null) {
                        myAlarmLimit!!.secretKey = data.secretKey
                        myAlarmLimit!!.pmax = data.pmax
                        myAlarmLimit!!.pmin = data.pmin
                        myAlarmLimit!!.mvMax = data.mvMax
                        myAlarmLimit!!.mvMin = data.mvMin
                        myAlarmLimit!!.respRateMax = data.respRateMax
                        myAlarmLimit!!.apneaTime = data.apneaTime
                        myAlarmLimit!!.o2ConcentrationMax = data.o2ConcentrationMax
                        myAlarmLimit!!.o2ConcentrationMin = data.o2ConcentrationMin
                        myAlarmLimit!!.vtMax = data.vtMax
                        myAlarmLimit!!.vtMin = data.vtMin
                        myAlarmLimit!!.etCO2Max = data.etCO2Max
                        myAlarmLimit!!.etCO2Min = data.etCO2Min
                    }
                }
            }

            override fun onError(e: Throwable) {
                Log.d("失败", e.message ?: e.toString())
                getProgress().dismiss()
            }

            override fun onComplete() {
                getProgress().dismiss()
            }
        })
    }


    /**
     * Fetches the current control parameters. Only code 0 is applied, through setCacheData, which
     * also redraws the settings area.
     */
    private fun initMi() {
        getProgress().show()
        val dataLayer = getDataLayer()!!
        val commonDataSource = dataLayer.commonDataSource!!
        bind(commonDataSource.obtainVentilationControlParametersT5(deviceID)).subscribe(object :
            Observer<ObtainVentilationControlParametersResult> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(obtainVentilationControlParametersResult: ObtainVentilationControlParametersResult) {
                if ("0" == obtainVentilationControlParametersResult.code) {
                    setCacheData(obtainVentilationControlParametersResult)
                }
            }

            override fun onError(e: Throwable) {
                Log.d("失败", e.message)
                getProgress().dismiss()
            }

            override fun onComplete() {
                getProgress().dismiss()
            }
        })
    }

    /**
     * Copies every parameter of the response into the confirmed fields. Both mode fields get the
     * same respPattern, so the panel starts on the active mode. The I:E parts are inspTime and
     * exprtTime divided by 10, and co2Module becomes text for the 1 and 0 checks. refreshInterface
     * runs last because it reads all of these fields.
     */
    private fun setCacheData(obtainVentilationControlParametersResult: ObtainVentilationControlParametersResult) {
        myPressureLimit = obtainVentilationControlParametersResult.data.pressureLimit
        myModeConfirmState = obtainVentilationControlParametersResult.data.respPattern
        myModeSelectState = obtainVentilationControlParametersResult.data.respPattern
        myTidalValue = obtainVentilationControlParametersResult.data.vt
        myPositiveAirwayPressure = obtainVentilationControlParametersResult.data.peep
        myInspiratoryPressure = obtainVentilationControlParametersResult.data.pinsp
        myBreathRate = obtainVentilationControlParametersResult.data.respRate
        myTriggerWindow = obtainVentilationControlParametersResult.data.triggerWindow
        myBreathingPressure = obtainVentilationControlParametersResult.data.itesp
        mySighCycle = obtainVentilationControlParametersResult.data.sighCircle
        myTriggerValue = obtainVentilationControlParametersResult.data.triggerThreshold
        myInspiratoryFlowRate = obtainVentilationControlParametersResult.data.finsp
        myUserType = obtainVentilationControlParametersResult.data.userType
        myBreathProportionInFront = obtainVentilationControlParametersResult.data.inspTime.toDouble() / 10
        myBreathProportionLater = obtainVentilationControlParametersResult.data.exprtTime.toDouble() / 10
        inspTime = obtainVentilationControlParametersResult.data.inspTime
        exprtTime = obtainVentilationControlParametersResult.data.exprtTime
        co2Module = obtainVentilationControlParametersResult.data.co2Module.toString()
        myO2Concentration = obtainVentilationControlParametersResult.data.o2Concentration
        myPlatformTime = obtainVentilationControlParametersResult.data.platformTime
        myTriggerType = obtainVentilationControlParametersResult.data.triggerType
        myPressureRiseTime = obtainVentilationControlParametersResult.data.pressureRiseTime
        myPsupp = obtainVentilationControlParametersResult.data.psupp
        myApneaRate = obtainVentilationControlParametersResult.data.apneaRate
        myChokePressure = obtainVentilationControlParametersResult.data.chokePressure
        refreshInterface()
    }

    /**
     * Redraws the settings area from the confirmed fields, and the order matters.
     * initViewEtco2OrHFNC reads myModeSelectState, modeSelection decides which rows exist, and
     * settingModeParameters fills them. Then the edit flag is reset, the plus and minus buttons
     * are shown for the mode, and the user icon is set.
     */
    internal fun refreshInterface() {
        initViewEtco2OrHFNC(co2Module)
        modeSelection(myModeConfirmState)
        settingModeParameters()
        hideAllEditButtons()
        refreshSettingInterface(myModeConfirmState)
        userMode()

    }

    private fun userMode() {
        when (myUserType) {
            0 -> view!!.findViewById<ImageView>(R.id.iv_userType).setImageResource(R.mipmap.icon_t5mode_a)
            1 -> view!!.findViewById<ImageView>(R.id.iv_userType).setImageResource(R.mipmap.icon_t5mode_b)
            2 -> view!!.findViewById<ImageView>(R.id.iv_userType).setImageResource(R.mipmap.icon_t5mode_c)
        }
    }


    // Every 2 seconds: clears the alarm text if no new alarm arrived since the last check, then re-arms itself
    private fun initTimingDetection(rawData: Int) {
        // rawData is count as it was when this round was armed. Only onComplete re-arms the timer,
        // so an error ends the cycle. Each new round receives count as it is after any reset.
        bind(RxUtils.countDownMillisecond(2000)).subscribeWith(object : ResourceObserver<Int>() {
            override fun onNext(t: Int) {}

            override fun onError(e: Throwable) {}

            override fun onComplete() {
                if (rawData == count) {
                    view!!.findViewById<TextView>(R.id.tv_alarm).text = ""
                    count = 0
                }
                initTimingDetection(count)
            }
        })
    }

    /**
     * Asks the MQTT layer, through an Apollo event, to subscribe to this device's data topic.
     * Debug builds use only the zzphe path; other builds subscribe both paths. isTheMachineOnline
     * is set without waiting for any data, and an empty deviceID subscribes nothing.
     */
    private fun startSocket() {
        if (!TextUtils.isEmpty(deviceID)) {
            if (FlavorConfig.DEBUG) {
                Apollo.emit("MQTT_SETTOP", "/zzphe/devices/vt/$deviceID/data")
            } else {
                Apollo.emit("MQTT_SETTOP", "/devices/vt/$deviceID/data")
                Apollo.emit("MQTT_SETTOP", "/zzphe/devices/vt/$deviceID/data")
            }
            isTheMachineOnline = true
        }
    }

    // The chart is a ring of 427 bars; the bars just ahead of the current one are blanked in black
    internal fun setEtco2Data(numberOfTimes: Int, yCoordinate: Float) {
        // Values under 0.3 are drawn as 0.1: 0.0 becomes 0.1, while 5.2 stays 5.2.
        val data = if (yCoordinate < 0.3) 0.1f else yCoordinate
        // The write position wraps every 427 calls, so numberOfTimes 430 writes slot 3.
        etco2Entries[numberOfTimes % 427] = BarEntry((numberOfTimes % 427).toFloat(), data)
        // Blackens the current slot and the five after it, stopping at 426 instead of wrapping;
        // the current slot is then recoloured.
        for (i in 0..5) {
            if (numberOfTimes % 427 + i < 427) etco2Colors[numberOfTimes % 427 + i] = black
        }
        if (etco2Entries[numberOfTimes % 427].y >= 0) {
            etco2Colors[numberOfTimes % 427] = red
        } else {
            etco2Colors[numberOfTimes % 427] = red
        }
        val currentSet = view!!.findViewById<BarChart>(R.id.ctco2_chart).data
        var set: BarDataSet
        // An existing data set gets the same entry list and a change notice. The first call
        // creates the set and attaches the colour list.
        if (currentSet != null && currentSet.dataSetCount > 0) {
            set = (view!!.findViewById<BarChart>(R.id.ctco2_chart).data.getDataSetByIndex(0) as BarDataSet).apply {
                values = etco2Entries
            }
            view!!.findViewById<BarChart>(R.id.ctco2_chart).data.notifyDataChanged()
            view!!.findViewById<BarChart>(R.id.ctco2_chart).notifyDataSetChanged()
        } else {
            set = BarDataSet(etco2Entries, "Sinus Function").apply {
                colors = etco2Colors
            }
        }
        // Every call assigns a new BarData that wraps the set, with value labels hidden and a bar
        // width of 2.
        val data2 = BarData(set as IBarDataSet)
        data2.setValueTextSize(10f)
        data2.setDrawValues(false)
        data2.setBarWidth(2f)
        view!!.findViewById<BarChart>(R.id.ctco2_chart).data = data2
    }

    /**
     * Same ring logic as setEtco2Data, applied to the pressure chart, including the floor that
     * turns values under 0.3 into 0.1.
     */
    internal fun setPawData(numberOfTimes: Int, yCoordinate: Float) {
        val data = if (yCoordinate < 0.3) 0.1f else yCoordinate
        pawEntries[numberOfTimes % 427] = BarEntry((numberOfTimes % 427).toFloat(), data)
        for (i in 0..5) {
            if (numberOfTimes % 427 + i < 427) pawColors[numberOfTimes % 427 + i] = black
        }
        if (pawEntries[numberOfTimes % 427].y > 0) {
            pawColors[numberOfTimes % 427] = green
        } else {
            pawColors[numberOfTimes % 427] = blue
        }
        val currentSet = view!!.findViewById<BarChart>(R.id.paw_chart).data
        var set: BarDataSet
        if (currentSet != null && currentSet.dataSetCount > 0) {
            set = (view!!.findViewById<BarChart>(R.id.paw_chart).data.getDataSetByIndex(0) as BarDataSet).apply {
                values = pawEntries
            }
            view!!.findViewById<BarChart>(R.id.paw_chart).data.notifyDataChanged()
            view!!.findViewById<BarChart>(R.id.paw_chart).notifyDataSetChanged()
        } else {
            set = BarDataSet(pawEntries, "Sinus Function").apply {
                colors = pawColors
            }
        }
        val data2 = BarData(set as IBarDataSet)
        data2.setValueTextSize(10f)
        data2.setDrawValues(false)
        data2.setBarWidth(2f)
        view!!.findViewById<BarChart>(R.id.paw_chart).data = data2
    }

    /**
     * With a network available, this subscribes the topic again. Without one, it shows a dialog
     * whose confirm button opens the wireless settings screen.
     */
    internal fun checkNetwork() {
        if (RxNetTool.isAvailable(requireActivity())) {
            startSocket()
        } else {
            // The dialog is created once, and its cancel button uses
            // T5VentilatorEquipmentDialogFragmentCheckNetworkClosure2 as the click handler.
            if (goSetNetworkDialog == null) {
                goSetNetworkDialog = MaterialDialog(requireActivity())
                    .title(res = R.string.network_unavailable)
                    .message(res = R.string.go_set_network)
                    .positiveButton(res = R.string.confirm) {
                        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                        it.dismiss()
                    }
                    .negativeButton(res = R.string.cancel, click = T5VentilatorEquipmentDialogFragmentCheckNetworkClosure2)
            } else {
                // An existing dialog is dismissed before being shown again, so repeated calls do
                // not stack copies.
                goSetNetworkDialog!!.dismiss()
            }
            goSetNetworkDialog!!.show()
        }
    }




    /**
     * 更多操作-接收数据的处理模块
     */
    @Receive("VENTILATOR_DATA_BACK")
    fun output(mBreathingGsonResult: String) {
        // Parses raw JSON received through the VENTILATOR_DATA_BACK event, or from the socket
        // listener. The frame type is found by a plain text search for the cmdType pair. Only the
        // first matching branch runs, in the order Mn, Mk, Mo, Mi, Mr, Mj, Mp. A match at index 0
        // is not taken, but a JSON object, which starts with a brace, cannot have one there.
        val mGson = Gson()
        // Each Mn message updates the waveform fields and posts MN_DATA (2004).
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
            // For {"cmdType":"Mi","miParameter":{"vt":500},"receiveTime":"t"}, the cut keeps
            // everything before the brace that closes miParameter, and the two added braces close
            // miParameter and the outer object. Fields after miParameter, such as receiveTime, are
            // lost, and this only works while miParameter contains no nested object.
            dat = dat.substring(0, mBreathingGsonResult.indexOf("}", 0))
            dat += "}}"
            L.e("截取后数据》>>》", dat)
            val mGsonResult = mGson.fromJson(dat, VentilatorMiResult::class.java)

            // Mi updates every confirmed setting, including both mode fields, and then posts
            // Mi_DATA (2003). Here co2Module is taken as given, without the empty-text fallback
            // used in replay.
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
            // Mj limits are copied into myAlarmLimit, which only live mode creates, and then
            // MJ_DATA (2006) is posted.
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

    /**
     * Shows the EtCO2 chart for module 1 and hides it for 0. It then picks one of three parameter
     * layouts from myModeSelectState. Mode 9 gets the CPR layout. Mode 8 gets the HFNC layout when
     * hfncModule is 1 and the general one when it is 0. Every other mode gets the general layout.
     */
    internal fun initViewEtco2OrHFNC(module: String) {
        when (module) {
            "1" -> {
                view!!.findViewById<BarChart>(R.id.ctco2_chart).visibility =
                    View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_etco_te).visibility =
                    View.VISIBLE
            }
            "0" -> {
                view!!.findViewById<BarChart>(R.id.ctco2_chart).visibility =
                    View.GONE
                view!!.findViewById<TextView>(R.id.tv_etco_te).visibility =
                    View.GONE
            }
        }
        if (8 == myModeSelectState) {
            when (hfncModule) {
                0 -> { //非HFNC模式
                    view!!.findViewById<LinearLayout>(R.id.ll_general_model).visibility =
                        View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.ll_hfnc_pattern).visibility =
                        View.GONE
                    view!!.findViewById<LinearLayout>(R.id.ll_cpr_model).visibility =
                        View.GONE
                }
                1 -> { //HFNC模式
                    view!!.findViewById<LinearLayout>(R.id.ll_general_model).visibility =
                        View.GONE
                    view!!.findViewById<LinearLayout>(R.id.ll_hfnc_pattern).visibility =
                        View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.ll_cpr_model).visibility =
                        View.GONE
                }
            }
        } else if (9 == myModeSelectState) {
            view!!.findViewById<LinearLayout>(R.id.ll_general_model).visibility =
                View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_hfnc_pattern).visibility =
                View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_cpr_model).visibility =
                View.VISIBLE
        } else { //非HFNC模式
            view!!.findViewById<LinearLayout>(R.id.ll_general_model).visibility =
                View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_hfnc_pattern).visibility =
                View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_cpr_model).visibility =
                View.GONE
        }
    }


    /**
     * Posts a fresh Message whose what field is the code. The data itself stays in the fragment's
     * fields, so a later update can overwrite them before the handler reads them.
     */
    private fun sendHandler(type: Int) {
        val msg = Message()
        msg.what = type
        mHandler.sendMessage(msg)
    }


    /**
     * Runs before the mode is known. co2Module is still empty, so chart visibility stays as laid
     * out and the mode text reads NONE. The displayed values are the field defaults, and both
     * charts get their zero bars.
     */
    private fun initCommonView() {
        normallyOnTheScreen()
        initViewEtco2OrHFNC(co2Module)
        hiddenModeModificationView()
        settingModeParameters()
        initBreathingWaveView(-20f, 100f)
        initEtco2WaveView()
    }

    /**
     * Listens to the adult, child and baby radio buttons. Child and baby reset both mode fields to
     * 0 through setIPPVMode, while adult only shows a toast; neither redraws the settings area.
     */
    private fun MeasurementModeSwitching() {
        //横向选择器
        view!!.findViewById<RadioGroup>(R.id.rg_type_container)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                    when (group.checkedRadioButtonId) {
                        R.id.rb_adult -> {
                            if (view!!.findViewById<RadioButton>(R.id.rb_adult).isChecked) {
                                ToastUtil.show("切换到成人模式")
                            }
                        }
                        R.id.rb_child -> {
                            if (view!!.findViewById<RadioButton>(R.id.rb_child).isChecked) {
                                setIPPVMode()
                                ToastUtil.show("切换到儿童模式")
                            }
                        }
                        R.id.rb_baby -> {
                            if (view!!.findViewById<RadioButton>(R.id.rb_baby).isChecked) {
                                setIPPVMode()
                                ToastUtil.show("切换到婴儿模式")
                            }
                        }
                    }
                }
            })
    }
    /**
     * Sets both the selected and the applied mode to 0 without redrawing anything.
     */
    private fun setIPPVMode() {
        myModeSelectState =0  //当前模式选择
        myModeConfirmState=0  //当前模式正在输入确认
    }


    internal fun hiddenModeModificationView() {
        view!!.findViewById<TextView>(R.id.tv_mode).text = "NONE"
    }

    /**
     * Copies the confirmed values into the display texts, ending with the I:E ratio.
     */
    private fun settingModeParameters() {
        view!!.findViewById<TextView>(R.id.tv_tidal_volume).text =
            this.myTidalValue.toString()
        view!!.findViewById<TextView>(R.id.tv_breathing_pressure).text =
            this.myBreathingPressure.toString()
        view!!.findViewById<TextView>(R.id.tv_positive_airway_pressure).text =
            this.myPositiveAirwayPressure.toString()
        view!!.findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text =
            this.myInspiratoryPressure.toString()
        view!!.findViewById<TextView>(R.id.tv_breath_rate).text =
            this.myBreathRate.toString()
        view!!.findViewById<TextView>(R.id.tv_inspiratory_flow_rate).text =
            this.myInspiratoryFlowRate.toString()
        view!!.findViewById<TextView>(R.id.tv_oxygen_concentration).text =
            this.myO2Concentration.toString()
        view!!.findViewById<TextView>(R.id.tv_support_pressure).text =
            this.myPsupp.toString()
        view!!.findViewById<TextView>(R.id.tv_choke_pressure).text =
            this.myChokePressure.toString()
        view!!.findViewById<TextView>(R.id.tv_asphyxia_frequency).text =
            this.myApneaRate.toString()
        // times are kept in milliseconds and shown in seconds with one decimal
        val inspTimeStr = inspTime.toDouble() / 1000
        // Rounds half up to one decimal: 1250 ms shows 1.3, and 1234 ms shows 1.2.
        val bd1 = BigDecimal(inspTimeStr)
        val bd2 = bd1.setScale(1, BigDecimal.ROUND_HALF_UP)
        view!!.findViewById<TextView>(R.id.insp_time).text =                                       //吸气时间
            bd2.toDouble().toString()
        val exprtTimeStr = exprtTime / 1000.0
        val exprtBd1 = BigDecimal(exprtTimeStr)
        val exprtBd2 = exprtBd1.setScale(1, BigDecimal.ROUND_HALF_UP)
        view!!.findViewById<TextView>(R.id.expre_time).text =
            exprtBd2.toDouble().toString()                                                          //呼气时间
        // breathRatioDisplay also rewrites the two confirmed ratio fields into their reduced form.
        breathRatioDisplay(view!!.findViewById(R.id.tv_breath_ratio))
    }

    /**
     * Writes the I:E ratio with one side fixed at 1. When neither part is 1.0, it divides the
     * larger part by the smaller, rounds to one decimal and stores the reduced pair back into the
     * fields. A second call then shows the same text without dividing again. For example, 100.0
     * and 250.0 give 1 : 2.5 and leave the fields at 1.0 and 2.5, while 300.0 and 200.0 give 1.5 :
     * 1.
     */
    private fun breathRatioDisplay(breathRatio: TextView) {
        Log.d("吸呼比", myBreathProportionInFront.toString()+"------"+myBreathProportionLater)
        if (myBreathProportionInFront == 1.0 && myBreathProportionLater == 1.0) {
            breathRatio.text = "1 : 1"
        } else if (myBreathProportionInFront == 1.0 && myBreathProportionLater != 1.0){
            breathRatio.text = "1 : " + myBreathProportionLater.toString().replace(".0", "")
        } else if (myBreathProportionInFront != 1.0 && myBreathProportionLater == 1.0){
            breathRatio.text =  myBreathProportionInFront.toString().replace(".0", "") + " : 1"
        } else if (myBreathProportionInFront <= myBreathProportionLater){
            // Ties are handled here: 150.0 and 150.0 give 1.0, so the text reads 1 : 1 once ".0"
            // is removed.
            val xhbQ = myBreathProportionLater / myBreathProportionInFront
            myBreathProportionInFront = 1.0
            val str0 = format1Decimals(xhbQ.toString())
            Log.d("吸呼比", str0)
            breathRatio.text =  "1 : " + str0.replace(".0", "")
            myBreathProportionLater = str0.toDouble()
        } else {
            val xhbQ = myBreathProportionInFront / myBreathProportionLater
            myBreathProportionLater = 1.0
            val str = format1Decimals(xhbQ.toString())
            breathRatio.text = str.replace(".0", "") + " : 1"
            Log.d("吸呼比", str)
            myBreathProportionInFront = str.toDouble()
        }
    }

    /**
     * Rounds text to one decimal with the pattern #.0, which drops the leading zero. 0.46 formats
     * as .5 and gets a 0 prefix to read 0.5, while 2.0 stays 2.0.
     */
    fun format1Decimals(str: String): String {
        val df = DecimalFormat("#.0")
        val s = df.format(RxDataTool.stringToDouble(str))
        if (s.startsWith(".")) {
            return "0" + df.format(RxDataTool.stringToDouble(str))
        } else {
            return df.format(RxDataTool.stringToDouble(str))
        }
    }


    //--治疗模式选择状态--


    @OnClick(
        2131297190, 2131297289, 2131298582, 2131298420, 2131298419, 2131298690, 2131297325,
        R.id.bt_default_theme, R.id.bt_double_speed2, R.id.bt_double_speed3, R.id.bt_double_speed4, R.id.bt_double_speed5,  //回放界面上的控件
        2131296443, 2131298756,
        R.id.ll_ventilation_control_container,
        2131296423, 2131296421, 2131297073, 2131297069, 2131297078, 2131297209,
        R.id.ll_set_tidal_volume_add, R.id.ll_set_tidal_volume_reduce,
        R.id.ll_set_call_absorption_than_add, R.id.ll_set_call_absorption_than_reduce,                     //右侧显示界面的吸呼比
        R.id.ll_set_setrespiratory_rate_add, R.id.ll_set_setrespiratory_rate_reduce,                           //右侧显示界面的呼吸频率
        R.id.ll_set_positive_end_expiratory_pressure_add,
        R.id.ll_set_positive_end_expiratory_pressure_reduce,     //右侧显示界面的正压
        R.id.ll_set_oxygen_concentration_add, R.id.ll_set_oxygen_concentration_reduce,   //右侧显示界面的氧浓度
        R.id.ll_set_platform_time_add, R.id.ll_set_platform_time_reduce,                 //右侧显示界面的平台时间
        R.id.ll_set_burst_mode_reduce, R.id.ll_set_burst_mode_add,                       //右侧显示界面的突发模式
        R.id.ll_set_trigger_pressure_add, R.id.ll_set_trigger_pressure_reduce,           //右侧显示界面的触发压力
        R.id.ll_set_sigh_cycle_add, R.id.ll_set_sigh_cycle_reduce,                       //右侧显示界面的叹息周期
        R.id.ll_set_trigger_window_add, R.id.ll_set_trigger_window_reduce,                                     //右侧显示界面的触发窗口
        R.id.ll_set_inlet_pressure_add, R.id.ll_set_inlet_pressure_reduce,               //右侧显示界面的吸气压力
        R.id.ll_set_rising_time_add, R.id.ll_set_rising_time_reduce,                     //右侧显示界面的升压时间
        R.id.ll_set_support_pressure_add, R.id.ll_set_support_pressure_reduce,           //右侧显示界面的支持压力
        2131297283,
        R.id.ll_set_asphyxia_frequency_add, R.id.ll_set_asphyxia_frequency_reduce,       //右侧显示界面的窒息频率
        2131297062,
        R.id.ll_set_choke_pressure_add, R.id.ll_set_choke_pressure_reduce,               //右侧显示界面的窒息压力
        2131297095, 2131298261, 2131296944, 2131298757, 2131296974
    )
    /**
     * Click dispatcher for the ids in the OnClick list. Every settings branch works only in live
     * mode and changes just a Temporary copy and its text. Only the confirm button changes a
     * confirmed field, and that field is the mode.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.lay_back ->
                this.dismiss()
            // Applies the selected mode: it becomes the confirmed mode, the labels and rows follow
            // it, and the panel closes.
            R.id.bt_consent//显示界面确认
            -> {
                winState = false
                myModeConfirmState = myModeSelectState
                modeSelection(myModeConfirmState)
                this.view!!.ll_ventilation_control_container.visibility = View.GONE
            }
            // Closes the panel and keeps the previously confirmed mode.
            R.id.bt_cancel -> {
                winState = false //显示界面取消
                this.view!!.ll_ventilation_control_container.visibility = View.GONE
            }
            // Toggles playback. pause true means playing, and the icon switches between the pause
            // and play images.
            R.id.bt_pause -> if (pause) {
                pause = false
                this.view!!.iv_pause.setImageDrawable(
                    resources.getDrawable(
                        R.mipmap.ic_look_back_pause
                    )
                )
            } else {
                pause = true
                this.view!!.iv_pause.setImageDrawable(
                    resources.getDrawable(
                        R.mipmap.ic_look_back_play
                    )
                )
            }
            R.id.bt_default_theme -> defaultIsOneSpeed()
            // Each speed button sets the factor used in the Mn wait and turns only itself red.
            R.id.bt_double_speed2 -> {
                playbackSpeed = 2
                Log.d("开启倍速", playbackSpeed.toString())
                resetFontColor()
                this.view!!.bt_double_speed2.setTextColor(resources.getColor(R.color.red))
            }
            //bt_double_speed3 3倍速
            R.id.bt_double_speed3 ->{
                playbackSpeed = 3
                Log.d("开启倍速", playbackSpeed.toString())
                resetFontColor()
                this.view!!.bt_double_speed3.setTextColor(resources.getColor(R.color.red))
            }
            //bt_double_speed4 4倍速
            R.id.bt_double_speed4 -> {
                playbackSpeed = 4
                Log.d("开启倍速", playbackSpeed.toString())
                resetFontColor()
                this.view!!.bt_double_speed4.setTextColor(resources.getColor(R.color.red))
            }
            //bt_double_speed5 5倍速
            R.id.bt_double_speed5 -> {
                playbackSpeed = 5
                Log.d("开启倍速", playbackSpeed.toString())
                resetFontColor()
                this.view!!.bt_double_speed5.setTextColor(resources.getColor(R.color.red))
            }
            // In playback, this toggles the playback control panel and returns. In live mode it
            // does nothing.
            R.id.ll_ventilator -> if (whetherItIsPlaybackData) //若为呼吸机回放界面时
                if (this.view!!.ll_control_interface.visibility == View.VISIBLE) {  //控制界面显示状态
                    this.view!!.ll_control_interface.visibility = View.GONE
                    return
                } else {
                    this.view!!.ll_control_interface.visibility = View.VISIBLE
                    return
                }
            // Tapping the open container closes it; a closed container is not opened here.
            R.id.ll_ventilation_control_container -> if (this.view!!.ll_ventilation_control_container.visibility == View.VISIBLE) {  //控制界面显示状态
                this.view!!.ll_ventilation_control_container.visibility = View.GONE
            }

            //-----------------------------------------------------------呼吸机右侧显示界面-----------------------------------------------------------
            R.id.ll_set_tidal_volume_add -> if (!whetherItIsPlaybackData) {
                // The limit is checked before the step, so the step from the last value under 2500
                // is still taken.
                if (mtTemporaryTidalVolume < 2500) {       //潮气量小于2500
                    if (mtTemporaryTidalVolume < 200) {
                        mtTemporaryTidalVolume += 5
                    } else if (mtTemporaryTidalVolume >= 200 && mtTemporaryTidalVolume < 1000) {
                        mtTemporaryTidalVolume += 10
                    } else if (mtTemporaryTidalVolume >= 1000) {
                        mtTemporaryTidalVolume += 50
                    }
                } else {
                    ToastUtil.show("潮气量最大值为2500")
                }
                this.view!!.tv_set_tidal_volume.text = mtTemporaryTidalVolume.toString()
            }
            R.id.ll_set_tidal_volume_reduce -> if (!whetherItIsPlaybackData) {
                // Lowering uses the same bands as raising: 1000 goes to 950, 200 to 190 and 60 to
                // 55, and nothing happens at 50 or below.
                if (mtTemporaryTidalVolume > 50) {         //潮气量大于50
                    if (mtTemporaryTidalVolume < 200) {
                        mtTemporaryTidalVolume -= 5
                    } else if (mtTemporaryTidalVolume >= 200 && mtTemporaryTidalVolume < 1000) {
                        mtTemporaryTidalVolume -= 10
                    } else if (mtTemporaryTidalVolume >= 1000) {
                        mtTemporaryTidalVolume -= 50
                    }
                } else {
                    ToastUtil.show("潮气量最小值为50")
                }
                this.view!!.tv_set_tidal_volume.text = mtTemporaryTidalVolume.toString()
            }
            R.id.ll_set_trigger_pressure_add -> if (!whetherItIsPlaybackData) {
                // Trigger pressure moves one unit at a time, with a toast at either end of the -20
                // to 20 range.
                if (myTemporaryTriggerValue < 20) {
                    myTemporaryTriggerValue++
                    this.view!!.tv_set_trigger_pressure.text = myTemporaryTriggerValue.toString()
                } else {
                    ToastUtil.show("触发压力最大值20")
                }
            }
            R.id.ll_set_trigger_pressure_reduce -> if (!whetherItIsPlaybackData) {
                if (-20 < myTemporaryTriggerValue) {
                    myTemporaryTriggerValue--
                    this.view!!.tv_set_trigger_pressure.text = myTemporaryTriggerValue.toString()
                } else {
                    ToastUtil.show("触发压力最小值-20")
                }
            }

            // The add side of inspiratory pressure stops silently at 60, while the reduce side
            // shows a toast at 5. Platform time, support pressure, choke pressure, apnea rate and
            // trigger window follow the same pattern of a silent maximum and a toast at the
            // minimum.
            R.id.ll_set_inlet_pressure_add -> if (!whetherItIsPlaybackData) {
                if (myTemporaryInspiratoryPressure < 60) {
                    myTemporaryInspiratoryPressure++
                    this.view!!.tv_set_inlet_pressure.text =
                        myTemporaryInspiratoryPressure.toString()
                }
            }
            R.id.ll_set_inlet_pressure_reduce -> if (!whetherItIsPlaybackData) {
                if (5 < myTemporaryInspiratoryPressure) {
                    myTemporaryInspiratoryPressure--
                    this.view!!.tv_set_inlet_pressure.text =
                        myTemporaryInspiratoryPressure.toString()
                } else {
                    ToastUtil.show("吸气压力最小值5")
                }
            }

            R.id.ll_set_platform_time_add -> if (!whetherItIsPlaybackData) {
                if (myTemporaryPlatformTime < 60) {
                    myTemporaryPlatformTime++
                    this.view!!.tv_set_platform_time.text =
                        myTemporaryPlatformTime.toString()
                }
            }
            R.id.ll_set_platform_time_reduce -> if (!whetherItIsPlaybackData) {
                if (myTemporaryPlatformTime > 0) {
                    myTemporaryPlatformTime--
                    this.view!!.tv_set_platform_time.text =
                        myTemporaryPlatformTime.toString()
                } else {
                    ToastUtil.show("平台时间最小值0")
                }
            }

            R.id.ll_set_support_pressure_add -> if (!whetherItIsPlaybackData) {
                if (myTemporaryPsupp < 35) {
                    myTemporaryPsupp++
                    this.view!!.tv_set_support_pressure.text =
                        myTemporaryPsupp.toString()
                }
            }
            R.id.ll_set_support_pressure_reduce -> if (!whetherItIsPlaybackData) {
                if (myTemporaryPsupp > 0) {
                    myTemporaryPsupp--
                    this.view!!.tv_set_support_pressure.text =
                        myTemporaryPsupp.toString()
                } else {
                    ToastUtil.show("支持压力最小值0")
                }
            }

            R.id.ll_set_choke_pressure_add -> if (!whetherItIsPlaybackData) {
                if (myTemporaryChokePressure < 60) {
                    myTemporaryChokePressure++
                    this.view!!.tv_set_choke_pressure.text =
                        myTemporaryChokePressure.toString()
                }
            }
            R.id.ll_set_choke_pressure_reduce -> if (!whetherItIsPlaybackData) {
                if (5 < myTemporaryChokePressure) {
                    myTemporaryChokePressure--
                    this.view!!.tv_set_choke_pressure.text =
                        myTemporaryChokePressure.toString()
                } else {
                    ToastUtil.show("窒息压力最小值0")
                }
            }

            R.id.ll_set_asphyxia_frequency_add -> if (!whetherItIsPlaybackData) {
                if (myTemporaryApneaRate < 120) {
                    myTemporaryApneaRate++
                    this.view!!.tv_set_asphyxia_frequency.text =
                        myTemporaryApneaRate.toString()
                }
            }
            R.id.ll_set_asphyxia_frequency_reduce -> if (!whetherItIsPlaybackData) {
                if (myTemporaryApneaRate > 0) {
                    myTemporaryApneaRate--
                    this.view!!.tv_set_asphyxia_frequency.text =
                        myTemporaryApneaRate.toString()
                } else {
                    ToastUtil.show("窒息频率最小值0")
                }
            }

            R.id.ll_set_rising_time_add -> if (!whetherItIsPlaybackData) {
                // Only 0 and 1 step up and only 1 and 2 step down, so the level stays within 0 to
                // 2. The label is refreshed in either case.
                if (myTemporaryPressureRiseTime in 0..1)
                    myTemporaryPressureRiseTime++
                setTheRiseTimeDisplay()
            }
            R.id.ll_set_rising_time_reduce -> if (!whetherItIsPlaybackData) {
                if (myTemporaryPressureRiseTime in 1..2)
                    myTemporaryPressureRiseTime--
                setTheRiseTimeDisplay()
            }
            R.id.ll_set_setrespiratory_rate_add -> if (!whetherItIsPlaybackData) {
                if (myTemporaryBreathBreathRate < 120) {
                    myTemporaryBreathBreathRate++
                    this.view!!.tv_set_setrespiratory_rate.text =
                        myTemporaryBreathBreathRate.toString()
                } else ToastUtil.show("呼吸频率最大值为120")
            }
            R.id.ll_set_setrespiratory_rate_reduce -> if (!whetherItIsPlaybackData) {
                if (1 < myTemporaryBreathBreathRate) {
                    myTemporaryBreathBreathRate--
                    this.view!!.tv_set_setrespiratory_rate.text =
                        myTemporaryBreathBreathRate.toString()
                } else ToastUtil.show("呼吸频率最小值1")
            }
            R.id.ll_set_oxygen_concentration_add -> if (!whetherItIsPlaybackData) {
                // Raising turns 40 into 100 and keeps 100; lowering does the reverse.
                when (myTemporaryO2Concentration) {
                    40 -> myTemporaryO2Concentration = 100
                    100 -> myTemporaryO2Concentration = 100
                }
                this.view!!.tv_set_oxygen_concentration.text =
                    myTemporaryO2Concentration.toString()
            }
            R.id.ll_set_oxygen_concentration_reduce -> if (!whetherItIsPlaybackData) {
                when (myTemporaryO2Concentration) {
                    40 -> myTemporaryO2Concentration = 40
                    100 -> myTemporaryO2Concentration = 40
                }
                this.view!!.tv_set_oxygen_concentration.text =
                    myTemporaryO2Concentration.toString()
            }

            R.id.ll_set_sigh_cycle_add -> if (!whetherItIsPlaybackData) {
                // 0 jumps to 50, values under 200 gain 10, and 200 only shows a toast. A value of
                // 0 is displayed as the off text.
                if (myTemporarySighCycle == 0) myTemporarySighCycle = 50
                else if (myTemporarySighCycle < 200) myTemporarySighCycle += 10
                else ToastUtil.show("触发压力最小值50")
                if (myTemporarySighCycle == 0) this.view!!.tv_set_sigh_cycle.text = "关闭"
                else
                    this.view!!.tv_set_sigh_cycle.text = myTemporarySighCycle.toString()
            }
            R.id.ll_set_sigh_cycle_reduce -> if (!whetherItIsPlaybackData) {
                // 50 returns to 0 (off), values above 50 lose 10, and any other value only shows a
                // toast.
                if (50 == myTemporarySighCycle) myTemporarySighCycle = 0
                else
                    if (50 < myTemporarySighCycle) myTemporarySighCycle -= 10
                    else ToastUtil.show("触发压力最小值50")
                if (myTemporarySighCycle == 0) this.view!!.tv_set_sigh_cycle.text = "关闭"
                else
                    this.view!!.tv_set_sigh_cycle.text = myTemporarySighCycle.toString()
            }

            R.id.ll_set_call_absorption_than_add -> if (!whetherItIsPlaybackData) {
                // Acts only while both parts are at most 9.0. Raising moves toward a longer
                // expiration: an inspiratory part other than 1 shrinks by 0.1, otherwise the
                // expiratory part grows by 0.1. So 1:1 becomes 1:1.1, and 2:1 becomes 1.9:1.
                // Math.floor trims the result to one decimal, and going past 9.0 is clamped back
                // with a toast.
                if (myTemporaryBreathProportionLater <= 9.0 && myTemporaryBreathProportionInFront <= 9.0) {
                    Log.d("吸呼比", "---$myTemporaryBreathProportionInFront---$myTemporaryBreathProportionLater")
                    if (myTemporaryBreathProportionInFront != 1.0) {
                        myTemporaryBreathProportionInFront =
                            Math.floor(myTemporaryBreathProportionInFront * 10 - 1) / 10
                    } else {
                        myTemporaryBreathProportionLater =
                            Math.floor(myTemporaryBreathProportionLater * 10 + 1) / 10
                    }
                    if (myTemporaryBreathProportionLater > 9.0) {
                        myTemporaryBreathProportionLater = 9.0
                        ToastUtil.show("超出吸呼比最小比值")
                    }
                    if (myTemporaryBreathProportionInFront > 9.0) {
                        myTemporaryBreathProportionInFront = 9.0
                        ToastUtil.show("超出吸呼比最小比值")
                    }
                    this.view!!.tv_set_call_absorption_than.text =
                        (myTemporaryBreathProportionInFront.toString().replace(
                            ".0",
                            ""
                        ) + ":" + myTemporaryBreathProportionLater.toString().replace(".0", ""))
                } else ToastUtil.show("超出吸呼比最小比值")
            }

            R.id.ll_set_call_absorption_than_reduce -> if (!whetherItIsPlaybackData) {
                // Lowering mirrors raising: an expiratory part other than 1 shrinks by 0.1,
                // otherwise the inspiratory part grows by 0.1, so 1:1 becomes 1.1:1.
                if (myTemporaryBreathProportionLater <= 9.0 && myTemporaryBreathProportionInFront <= 9.0) {
                    Log.d("吸呼比", "---$myTemporaryBreathProportionInFront---$myTemporaryBreathProportionLater")
                    if (myTemporaryBreathProportionLater != 1.0) {
                        myTemporaryBreathProportionLater =
                            Math.floor(myTemporaryBreathProportionLater * 10 - 1) / 10
                    } else {
                        myTemporaryBreathProportionInFront =
                            Math.floor(myTemporaryBreathProportionInFront * 10 + 1) / 10
                    }
                    if (myTemporaryBreathProportionLater > 9.0) {
                        myTemporaryBreathProportionLater = 9.0
                        ToastUtil.show("超出吸呼比最大比值")
                    }
                    if (myTemporaryBreathProportionInFront > 9.0) {
                        myTemporaryBreathProportionInFront = 9.0
                        ToastUtil.show("超出吸呼比最大比值")
                    }
                    this.view!!.tv_set_call_absorption_than.text =
                        (myTemporaryBreathProportionInFront.toString().replace(
                            ".0",
                            ""
                        ) + ":" + myTemporaryBreathProportionLater.toString().replace(".0", ""))
                } else ToastUtil.show("超出吸呼比最大比值")
            }

            R.id.ll_set_positive_end_expiratory_pressure_add -> if (!whetherItIsPlaybackData) {
                // 0 jumps to 3, and from there each press adds one up to 30.
                when {
                    myTemporaryPositiveAirwayPressure == 0 -> {
                        myTemporaryPositiveAirwayPressure = 3
                        this.view!!.tv_set_positive_end_expiratory_pressure.text =
                            myTemporaryPositiveAirwayPressure.toString()
                    }
                    myTemporaryPositiveAirwayPressure < 30 -> {
                        myTemporaryPositiveAirwayPressure++
                        this.view!!.tv_set_positive_end_expiratory_pressure.text =
                            myTemporaryPositiveAirwayPressure.toString()
                    }
                    else -> ToastUtil.show("气道正压最大值为30")
                }
            }
            R.id.ll_set_positive_end_expiratory_pressure_reduce -> if (!whetherItIsPlaybackData) {
                when {
                    3 < myTemporaryPositiveAirwayPressure -> {
                        myTemporaryPositiveAirwayPressure--
                        this.view!!.tv_set_positive_end_expiratory_pressure.text =
                            myTemporaryPositiveAirwayPressure.toString()
                    }
                    3 == myTemporaryPositiveAirwayPressure -> {
                        myTemporaryPositiveAirwayPressure = 0
                        this.view!!.tv_set_positive_end_expiratory_pressure.text =
                            myTemporaryPositiveAirwayPressure.toString()
                    }
                    else -> ToastUtil.show("气道正压最小值4")
                }
            }
            R.id.ll_set_burst_mode_reduce -> if (!whetherItIsPlaybackData) {
                // Lowering always ends at 0 (off) and hides the trigger pressure buttons.
                when (myTemporaryTriggerType) {
                    0 -> {
                        myTemporaryTriggerType = 0
                    }
                    1 -> {
                        myTemporaryTriggerType = 0
                    }
                }
                when (myTemporaryTriggerType) {
                    0 -> {
                        this.view!!.tv_set_burst_mode.text =
                            "关闭"
                        this.view!!.ll_set_trigger_pressure_reduce.visibility =
                            View.INVISIBLE
                        this.view!!.ll_set_trigger_pressure_add.visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        this.view!!.tv_set_burst_mode.text =
                            "压力触发"
                        this.view!!.ll_set_trigger_pressure_reduce.visibility =
                            View.VISIBLE
                        this.view!!.ll_set_trigger_pressure_add.visibility =
                            View.VISIBLE
                    }
                }
            }
            R.id.ll_set_burst_mode_add -> if (!whetherItIsPlaybackData) {
                // Raising always ends at 1 (pressure trigger) and shows the trigger pressure
                // buttons.
                when (myTemporaryTriggerType) {
                    0 -> {
                        myTemporaryTriggerType = 1
                    }
                    1 -> {
                        myTemporaryTriggerType = 1
                    }
                }
                when (myTemporaryTriggerType) {
                    0 -> {
                        this.view!!.tv_set_burst_mode.text =
                            "关闭"
                        this.view!!.ll_set_trigger_pressure_reduce.visibility =
                            View.INVISIBLE
                        this.view!!.ll_set_trigger_pressure_add.visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        this.view!!.tv_set_burst_mode.text =
                            "压力触发"
                        this.view!!.ll_set_trigger_pressure_reduce.visibility =
                            View.VISIBLE
                        this.view!!.ll_set_trigger_pressure_add.visibility =
                            View.VISIBLE
                    }
                }
            }
            R.id.ll_set_trigger_window_add -> if (!whetherItIsPlaybackData) {
                if (myTemporaryTriggerWindow < 100) {
                    myTemporaryTriggerWindow++
                    this.view!!.tv_set_trigger_window.text =
                        myTemporaryTriggerWindow.toString()
                }
            }
            R.id.ll_set_trigger_window_reduce -> if (!whetherItIsPlaybackData) {
                if (myTemporaryTriggerWindow > 0) {
                    myTemporaryTriggerWindow--
                    this.view!!.tv_set_trigger_window.text =
                        myTemporaryTriggerWindow.toString()
                } else {
                    ToastUtil.show("触发窗口最小值0")
                }
            }
        }
    }


    // 变量声明



    //定义临时变量
    //备份
    // 临时设置标志









    // 变量声明



    // 回放数据要用的变量




    private fun temporaryVentilationControlDataBackup(){
        //临时备份 潮气量
        mtTemporaryTidalVolume=myTidalValue
        // Opening the mode panel starts every editor from the device's values. Each Temporary copy
        // is reset from its confirmed field and shown, so edits from an earlier, unconfirmed
        // session are dropped.
        requireView().findViewById<TextView>(R.id.tv_set_tidal_volume).text=mtTemporaryTidalVolume.toString()
        //临时备份 吸呼比
        myTemporaryBreathProportionInFront=myBreathProportionInFront
        myTemporaryBreathProportionLater=myBreathProportionLater
        // Shows the ratio from the confirmed fields, which breathRatioDisplay also reduces in
        // place. The Temporary copies keep the values taken just before.
        breathRatioDisplay(requireView().findViewById<TextView>(R.id.tv_set_call_absorption_than))
        //临时备份 呼吸率
        myTemporaryBreathBreathRate=myBreathRate
        //显示文本
        requireView().findViewById<TextView>(R.id.tv_set_setrespiratory_rate).text=myTemporaryBreathBreathRate.toString()
        //临时备份 正压气道压力
        myTemporaryPositiveAirwayPressure=myPositiveAirwayPressure
        requireView().findViewById<TextView>(R.id.tv_set_positive_end_expiratory_pressure).text=myTemporaryPositiveAirwayPressure.toString()
        //临时备份 氧浓度
        myTemporaryO2Concentration=myO2Concentration
        requireView().findViewById<TextView>(R.id.tv_set_oxygen_concentration).text=myTemporaryO2Concentration.toString()
        //临时备份 压力平台时间
        myTemporaryPlatformTime=myPlatformTime
        requireView().findViewById<TextView>(R.id.tv_set_platform_time).text=myTemporaryPlatformTime.toString()
        //临时备份 触发模式
        myTemporaryTriggerType=myTriggerType
        // Only trigger types 0 and 1 have a label; any other value leaves the text unchanged.
        when(myTemporaryTriggerType){
            0->requireView().findViewById<TextView>(R.id.tv_set_burst_mode).text="关闭"
            1->requireView().findViewById<TextView>(R.id.tv_set_burst_mode).text="压力触发"
        }
        //临时备份 触发阙值
        myTemporaryTriggerValue=myTriggerValue
        requireView().findViewById<TextView>(R.id.tv_set_trigger_pressure).text=myTemporaryTriggerValue.toString()

        //页面显示

        //临时备份 吸入时间
        //将毫秒转换成秒
        val insp=inspTime.toDouble()/1000.0
        // Same one-decimal seconds display as settingModeParameters, written to the same insp_time
        // and expre_time views.
        val insp1: BigDecimal = BigDecimal(insp).setScale(1,BigDecimal.ROUND_HALF_UP)
        requireView().findViewById<TextView>(R.id.insp_time).text= insp1.toDouble().toString()

        //临时备份 呼出时间
        //将毫秒转换成秒
        val expre=exprtTime.toDouble()/1000.0
        val expre1: BigDecimal = BigDecimal(expre).setScale(1,BigDecimal.ROUND_HALF_UP)
        requireView().findViewById<TextView>(R.id.expre_time).text= expre1.toDouble().toString()
        //临时备份 叹息周期
        myTemporarySighCycle=mySighCycle
        // A sigh cycle of 0 shows the off text instead of the number.
        if(myTemporarySighCycle==0){
            requireView().findViewById<TextView>(R.id.tv_set_sigh_cycle).text="关闭"
        }else{
            requireView().findViewById<TextView>(R.id.tv_set_sigh_cycle).text= myTemporarySighCycle.toString()
        }
        //临时备份 触发窗
        myTemporaryTriggerWindow =myTriggerWindow
        requireView().findViewById<TextView>(R.id.tv_set_trigger_window).text= myTemporaryTriggerWindow.toString()
        //临时备份 吸气压力
        myTemporaryInspiratoryPressure=myInspiratoryPressure
        requireView().findViewById<TextView>(R.id.tv_set_inlet_pressure).text=myTemporaryInspiratoryPressure.toString()

        //临时备份 到达时间
        myTemporaryPressureRiseTime=myPressureRiseTime
        setTheRiseTimeDisplay()
        //临时备份 压力支持
        myTemporaryPsupp=myPsupp
        requireView().findViewById<TextView>(R.id.tv_set_support_pressure).text=myTemporaryPsupp.toString()
        //临时备份 窒息频率
        myTemporaryApneaRate=myApneaRate
        requireView().findViewById<TextView>(R.id.tv_set_asphyxia_frequency).text=myTemporaryApneaRate.toString()
        //临时备份 窒息压力
        myTemporaryChokePressure=myChokePressure
        requireView().findViewById<TextView>(R.id.tv_set_choke_pressure).text=myTemporaryChokePressure.toString()
        //临时备份 吸气流速
        myTemporaryInspiratoryFlowRate=myInspiratoryFlowRate
        requireView().findViewById<TextView>(R.id.tv_set_suction_flow_rate).text=myTemporaryInspiratoryFlowRate.toString()
    }

    private fun setTheRiseTimeDisplay() {
        // Levels outside 0 to 2 leave the label unchanged.
        when(myTemporaryPressureRiseTime){
            0->requireView().findViewById<TextView>(R.id.tv_set_rise_time).text="慢"
            1->requireView().findViewById<TextView>(R.id.tv_set_rise_time).text="标准"
            2->requireView().findViewById<TextView>(R.id.tv_set_rise_time).text="快"
        }

    }

    private fun defaultIsOneSpeed() {
        // Resets to 1x and highlights only the 1x button.
        playbackSpeed=1
        Log.d("开启倍速",playbackSpeed.toString())
        resetFontColor()
        requireView().findViewById<Button>(R.id.bt_double_speed1).setTextColor(resources.getColor(R.color.red))
    }

    private fun resetFontColor() {
        requireView().findViewById<Button>(R.id.bt_double_speed1).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<Button>(R.id.bt_double_speed2).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<Button>(R.id.bt_double_speed3).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<Button>(R.id.bt_double_speed4).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<Button>(R.id.bt_double_speed5).setTextColor(resources.getColor(R.color.white))
    }


    private fun showEditButtons(llModify: LinearLayout?) {
        llModify?.visibility = View.VISIBLE         // 对应布局显示修改按钮
    }
    private fun hideEditButtons(llModify: LinearLayout?) {
        llModify?.visibility = View.GONE        // 对应布局隐藏修改按钮
    }
    /**
     * 切换修改界面的显示状态（通用方法）
     * @param llModify 要切换的修改界面 LinearLayout
     * @return false:界面被隐藏；true:界面被显示，或已有其他参数在修改中，或 llModify 为空
     */
    private fun hideModificationInterface(llModify: LinearLayout?): Boolean {
        if (llModify!=null){
            // 如果当前可见，则隐藏并返回 false
            if (llModify.visibility == View.VISIBLE) {
                llModify.visibility = View.GONE
                // 重置修改模式标志
                modifyMode = false
                return false
            } else {
                // 如果当前隐藏：已处于修改模式时提示，否则显示当前界面，均返回 true
                if (modifyMode) {
                    ToastUtil.show("只能同时修改一个参数值")
                    return true
                } else {
                    llModify.visibility = View.VISIBLE
                    modifyMode = true
                    return true
                }
            }
        }else{
            return true
        }
    }

    /**
     * 重置修改模式标志
     */
    private fun hideAllEditButtons() {
        // Only clears the edit flag; no buttons are hidden here.
        modifyMode=false
    }

    fun modeSelection(modeState: Int) {
        // Labels the mode in tv_mode and in the panel title, and sets which setting rows exist.
        // Codes 0 to 5 share the general layout from generalStateIPPV and differ only in their
        // labels. Codes outside 0 to 9 change nothing.
        when (modeState) {
            0 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "IPPV"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(IPPV)设置"
            }
            1 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "V-A/C"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(V-A/C)设置"
            }
            2 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "V-SIMV"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(V-SIMV)设置"
            }
            3 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "PCV"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(PCV)设置"
            }
            4 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "P-AC"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(P-AC)设置"
            }
            5 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "P-SIMV"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(P-SIMV)设置"
            }
            6 -> {
                // CPAP keeps the PEEP, support pressure, choke pressure, apnea rate and oxygen
                // rows.
                requireView().findViewById<LinearLayout>(R.id.ll_tidal_volume).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_positive_airway_pressure).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_support_pressure).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_choke_pressure).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_ratio).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_window).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_sigh_cycle).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_mode).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_value).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_oxygen_concentration).visibility =  View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_mode).text = "CPAP"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(CPAP)设置"
            }
            7 -> {
                requireView().findViewById<TextView>(R.id.tv_mode).text = "MANUAL"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(MANUAL)设置"
                // MANUAL keeps the breathing pressure, flow rate and oxygen rows.
                requireView().findViewById<LinearLayout>(R.id.ll_tidal_volume).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_positive_airway_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_support_pressure).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_choke_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_ratio).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_window).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_pressure).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_sigh_cycle).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_mode).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_value).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_oxygen_concentration).visibility =  View.VISIBLE
            }
            8 -> {
                requireView().findViewById<TextView>(R.id.tv_mode).text = "HFNC"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(HFNC)设置"
                // HFNC keeps only the flow rate and oxygen rows.
                requireView().findViewById<LinearLayout>(R.id.ll_tidal_volume).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_positive_airway_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_support_pressure).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_choke_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_ratio).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_window).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_sigh_cycle).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_mode).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_value).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_oxygen_concentration).visibility =  View.VISIBLE
            }
            9 -> {
                // CPR keeps only the tidal volume row.
                requireView().findViewById<LinearLayout>(R.id.ll_tidal_volume).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_positive_airway_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_support_pressure).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_choke_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_ratio).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_window).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_sigh_cycle).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_mode).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_value).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_oxygen_concentration).visibility =  View.GONE
                requireView().findViewById<TextView>(R.id.tv_mode).text = "CPR"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(CPR)设置"
            }
        }
    }

    fun setWinText(modeState: Int) {
        // Retitles the panel for a selected mode. For codes 0 to 5 only the title changes, and the
        // rows stay as the current layout left them. Codes 6 to 9 also set the rows exactly as
        // modeSelection does. tv_mode is left alone because the selection is not applied yet.
        when (modeState) {
            0 -> {
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(IPPV)设置"
            }

            1 -> {
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(V-A/C)设置"
            }

            2 -> {
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(V-SIMV)设置"
            }

            3 -> {
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(PCV)设置"
            }

            4 -> {
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(P-AC)设置"
            }

            5 -> {
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(P-SIMV)设置"
            }

            6 -> {
                view!!.findViewById<LinearLayout>(R.id.ll_tidal_volume).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_positive_airway_pressure)
                    .setVisibility(
                        View.VISIBLE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_support_pressure).setVisibility(
                    View.VISIBLE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_choke_pressure).setVisibility(View.VISIBLE)
                view!!.findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).setVisibility(
                    View.VISIBLE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_breath_ratio).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_breath_rate).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_window).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_breathing_pressure)
                    .setVisibility(
                        View.GONE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_sigh_cycle).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_mode).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_value).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate)
                    .setVisibility(
                        View.GONE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_oxygen_concentration)
                    .setVisibility(
                        View.VISIBLE
                    )
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(CPAP)设置"
            }

            7 -> {
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(MANUAL)设置"
                view!!.findViewById<LinearLayout>(R.id.ll_tidal_volume).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_positive_airway_pressure)
                    .setVisibility(
                        View.GONE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_support_pressure).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_choke_pressure).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_breath_ratio).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_breath_rate).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_window).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_breathing_pressure)
                    .setVisibility(
                        View.VISIBLE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_sigh_cycle).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_mode).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_value).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate)
                    .setVisibility(
                        View.VISIBLE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_oxygen_concentration)
                    .setVisibility(
                        View.VISIBLE
                    )
            }

            8 -> {
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(HFNC)设置"
                view!!.findViewById<LinearLayout>(R.id.ll_tidal_volume).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_positive_airway_pressure)
                    .setVisibility(
                        View.GONE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_support_pressure).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_choke_pressure).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_breath_ratio).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_breath_rate).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_window).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_breathing_pressure)
                    .setVisibility(
                        View.GONE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_sigh_cycle).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_mode).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_value).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate)
                    .setVisibility(
                        View.VISIBLE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_oxygen_concentration)
                    .setVisibility(
                        View.VISIBLE
                    )
            }

            9 -> {
                view!!.findViewById<LinearLayout>(R.id.ll_tidal_volume).setVisibility(View.VISIBLE)
                view!!.findViewById<LinearLayout>(R.id.ll_positive_airway_pressure)
                    .setVisibility(
                        View.GONE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_support_pressure).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_choke_pressure).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).setVisibility(
                    View.GONE
                )
                view!!.findViewById<LinearLayout>(R.id.ll_breath_ratio).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_breath_rate).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_window).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_breathing_pressure)
                    .setVisibility(
                        View.GONE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_sigh_cycle).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_mode).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_trigger_value).setVisibility(View.GONE)
                view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate)
                    .setVisibility(
                        View.GONE
                    )
                view!!.findViewById<LinearLayout>(R.id.ll_oxygen_concentration)
                    .setVisibility(
                        View.GONE
                    )
                view!!.findViewById<TextView>(R.id.tv_pattern).text = "通气(CPR)设置"
            }
        }
    }
    //打开通气控制界面
    //记录通气控制界面模式

    /**
     * 通气控制界面模式参数隐藏
     */
    private fun hidePatternData() {

        // Hides the tidal volume, PEEP, inspiratory pressure and flow rate rows and leaves all
        // other rows as they are.
        val patternPressureLayout = view!!.findViewById<LinearLayout>(R.id.ll_tidal_volume)
        patternPressureLayout.visibility = View.GONE

        val positiveAirwayPressureLayout = view!!.findViewById<LinearLayout>(R.id.ll_positive_airway_pressure)
        positiveAirwayPressureLayout.visibility = View.GONE

        //吸气压力
        val inspiratoryPressureLayout = view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_pressure)
        inspiratoryPressureLayout.visibility = View.GONE

        //吸气流速
        val inspiratoryFlowRateLayout = view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate)
        inspiratoryFlowRateLayout.visibility = View.GONE


    }




    /**
     * 通气控制界面普通模式参数显示
     */
    private fun generalStateIPPV() {
       // 潮气量
        val patternPressureLayout = view!!.findViewById<LinearLayout>(R.id.ll_tidal_volume)
        // Layout shared by modes 0 to 5: the tidal volume, I:E ratio, rate, breathing pressure and
        // oxygen rows are shown, and every other row is hidden.
        patternPressureLayout.visibility = View.VISIBLE

        //正压通气压力
        val positiveAirwayPressureLayout = view!!.findViewById<LinearLayout>(R.id.ll_positive_airway_pressure)
        positiveAirwayPressureLayout.visibility = View.GONE
        //支持压力
        val supportPressureLayout = view!!.findViewById<LinearLayout>(R.id.ll_support_pressure)
        supportPressureLayout.visibility = View.GONE
        //窒息压力
        val chokePressureLayout = view!!.findViewById<LinearLayout>(R.id.ll_choke_pressure)
        chokePressureLayout.visibility = View.GONE
        //窒息频率
        val asphyxiaFrequencyLayout = view!!.findViewById<LinearLayout>(R.id.ll_asphyxia_frequency)
        asphyxiaFrequencyLayout.visibility = View.GONE
        //吸气压力
        val inspiratoryPressureLayout = view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_pressure)
        inspiratoryPressureLayout.visibility = View.GONE


      // 吸呼比
        val breathRatioLayout = view!!.findViewById<LinearLayout>(R.id.ll_breath_ratio)
        breathRatioLayout.visibility = View.VISIBLE

        //呼吸频率
        val breathRateLayout = view!!.findViewById<LinearLayout>(R.id.ll_breath_rate)
        breathRateLayout.visibility = View.VISIBLE
        //触发窗
        val triggerWindowLayout = view!!.findViewById<LinearLayout>(R.id.ll_trigger_window)
        triggerWindowLayout.visibility = View.GONE
        //呼吸压力
        val breathingPressureLayout = view!!.findViewById<LinearLayout>(R.id.ll_breathing_pressure)
        breathingPressureLayout.visibility = View.VISIBLE
        //叹息周期
        val sighCycleLayout = view!!.findViewById<LinearLayout>(R.id.ll_sigh_cycle)
        sighCycleLayout.visibility = View.GONE
        //触发方式
        val triggerModeLayout = view!!.findViewById<LinearLayout>(R.id.ll_trigger_mode)
        triggerModeLayout.visibility = View.GONE
       //触发值
        val triggerValueLayout = view!!.findViewById<LinearLayout>(R.id.ll_trigger_value)
        triggerValueLayout.visibility = View.GONE
       //吸气流速
        val inspiratoryFlowRateLayout = view!!.findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate)
        inspiratoryFlowRateLayout.visibility = View.GONE
        //氧浓度
        val oxygenConcentrationLayout = view!!.findViewById<LinearLayout>(R.id.ll_oxygen_concentration)
        oxygenConcentrationLayout.visibility = View.VISIBLE

    }

    /**
     * 接收通气模式选择数据
     */
    @Receive("ventilator_mode_selection")
    fun modeSelectionReceiveData(modeState: Int) {
        // Handles a mode picked elsewhere, delivered as the ventilator_mode_selection event. The
        // mode is stored only as the selection; confirming it is left to the bt_consent click.
        winState = true
        myModeSelectState = modeState
        setWinText(modeState)
        Log.d("选择模式", "-----$myModeSelectState")

        // The Temporary copies must be reset before the buttons are redrawn, because
        // refreshSettingInterface reads myTemporaryTriggerType for several modes.
        temporaryVentilationControlDataBackup()
        refreshSettingInterface(myModeSelectState)


        // The panel opens last, once its title, values and buttons match the selected mode.
        val myVentilatorModeContainerLayout =
            view!!.findViewById<LinearLayout>(R.id.ll_ventilation_control_container)
        myVentilatorModeContainerLayout.visibility = View.VISIBLE
    }


    // Shows or hides the reduce/add controls of each setting for the given ventilation mode.
    private fun refreshSettingInterface(myModeState: Int) {
        (requireView().findViewById<View>(R.id.tv_set_malleation) as TextView).text = "呼气末正压"
        // Each mode code sets its own list of buttons, and any button a mode does not list keeps
        // its previous state. Modes 4 to 8 leave the tidal volume buttons as they were, and mode 4
        // also leaves the I:E ratio, rate and PEEP buttons. In modes 1, 2, 4, 5 and 6, the trigger
        // pressure buttons follow myTemporaryTriggerType.
        when (myModeState) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            1 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE
                // Trigger pressure buttons appear only while the edited trigger type is 1; any
                // other value leaves them as they were.
                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            2 -> {

                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE

                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }

                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE

            }
            3 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            // P-AC shows the rise time and inspiratory pressure buttons but sets nothing for tidal
            // volume, I:E ratio, rate or PEEP.
            4 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE

                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            5 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE

                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            // CPAP also relabels the PEEP row as continuous positive airway pressure. Every other
            // code starts by restoring the end-expiratory label.
            6 -> {
                (requireView().findViewById<View>(R.id.tv_set_malleation) as TextView).text = "持续气道正压"
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE

                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            // MANUAL shows the flow rate, PEEP and oxygen buttons and hides every other button it
            // lists.
            7 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
            }
            8 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility = View.INVISIBLE
            }

            // CPR shows only the tidal volume buttons.
            9 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility = View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility = View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility = View.INVISIBLE
            }
        }
    }


    //呼吸设备已联机

    //正压气道压力
    //吸气压力

    override fun onDestroy() {
        // Stops any replay coroutine through the run flag, asks for portrait orientation again,
        // and unsubscribes the same topics that startSocket subscribed for this build.
        super.onDestroy()
        theInterfaceIsNotClosed = false
        Apollo.emit("app_switch_vertical_screen")
        if (FlavorConfig.DEBUG){
            Apollo.emit("MQTT_UNTOP", "/zzphe/devices/vt/${deviceID}/data")
        }else{
            Apollo.emit("MQTT_UNTOP", "/devices/vt/${deviceID}/data")
            Apollo.emit("MQTT_UNTOP", "/zzphe/devices/vt/${deviceID}/data")
        }
    }


    /**
     * Keeps the confirmed PEEP and inspiratory pressure below a pressure maximum. When PEEP is
     * within 5 of myPmax, PEEP becomes myPmax - 10 and the inspiratory pressure myPmax - 5. With
     * myPmax 30, a PEEP of 25 or more becomes 20 and the inspiratory pressure becomes 25; a PEEP
     * of 24 is left alone.
     */
    @SuppressLint("SetTextI18n")
    fun positiveAirwayPressureReduction(myPmax: Int) {
        if (myPmax - 5 <= myPositiveAirwayPressure){
            myPositiveAirwayPressure = myPmax - 10
            myInspiratoryPressure = myPmax - 5
            requireView().findViewById<TextView>(R.id.tv_positive_airway_pressure).text = myPositiveAirwayPressure.toString()
            requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
        }
    }

    /**
     * Closes the socket, if one was set, when the dialog goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //-------------------------退出连接WebSocket-----------------------------------
        newWebSocket?.cancel()
    }


    /**
     * Socket callbacks. Every message marks the device online. The close, closing and failure
     * callbacks mark it offline, and failure also posts NETWORK_CONNECTION_FAILED (500).
     */
    private inner class EchoWebSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            ToastUtil.show("开始连接,呼吸设备")
        }

        /**
         * The socket's text goes through output, the same parser used for the VENTILATOR_DATA_BACK
         * event.
         */
        override fun onMessage(webSocket: WebSocket, ECGGsonResult: String) {
            super.onMessage(webSocket, ECGGsonResult)
            isTheMachineOnline = true
            //对接收的消息进行解析
            //------------验证呼吸机是否在线--------------------------
            output(ECGGsonResult)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Log.d("WebSocket", "onClosed")
            isTheMachineOnline = false

        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            Log.d("WebSocket", "onClosing")
            isTheMachineOnline = false
        }

        override fun onFailure(
            webSocket: WebSocket,
            t: Throwable,
            response: okhttp3.Response?
        ) {
            super.onFailure(webSocket, t, response)
            Log.d("WebSocket", "onFailure")
            sendHandler(500)
            isTheMachineOnline = false

        }
    }

    companion object {
        private val TAG = T5VentilatorEquipmentDialogFragment::class.java.simpleName

        /**
         * Builds the dialog from the device id, both range ends as text parsed with
         * DateStyle.YYYY_MM_DD_HH_MM_SS, and the segment list. A non-empty list selects playback
         * in afterCreate, and an empty one selects live mode.
         */
        @JvmStatic
        fun newInstance(
            deviceID: String,
            startingTime: String,
            endTime: String,
            ventilatorTimelineData: ArrayList<VentilatorTimelineResult.DataBean>): T5VentilatorEquipmentDialogFragment {
            val args = Bundle()
            args.putString("device_id", deviceID)
            args.putString("starting_time_string", startingTime)
            args.putString("end_time_string", endTime)
            args.putParcelableArrayList("interval_list_data", ventilatorTimelineData)
            val bleConnectDialogFragment = T5VentilatorEquipmentDialogFragment()
            bleConnectDialogFragment.arguments = args
            return bleConnectDialogFragment
        }

        /**
         * Argument keys; startLookingBack reads the same literal strings.
         */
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
        /**
         * Code posted by the socket failure callback.
         */
        private const val NETWORK_CONNECTION_FAILED = 500


        private const val DEVICE_ID = "device_id"

        /**
         * Message codes posted through sendHandler. The replay path posts the same numbers, 2001
         * to 2007, as literals with the same meanings.
         */
        private const val MK_DATA = 2001
        private const val MO_DATA = 2002
        private const val Mi_DATA = 2003
        private const val MN_DATA = 2004
        private const val MR_DATA = 2005
        private const val MJ_DATA = 2006
        private const val MP_DATA = 2007

    }
}
