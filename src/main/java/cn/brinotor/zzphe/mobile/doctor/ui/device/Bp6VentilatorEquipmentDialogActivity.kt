/*
 * Shows live readings and settings for one ventilator, chosen by the "no" intent extra, in a
 * full-screen activity. On creation it builds two bar charts, airway pressure and end-tidal CO2,
 * each holding 428 zero bars that are rewritten slot by slot as a ring. It emits Apollo events
 * carrying the device's data topics and asks the data layer for control parameters and alarm
 * thresholds. Messages arriving on VENTILATOR_DATA_BACK are sorted by their cmdType into fields,
 * and a matching code is posted to mHandler. REST results fill the same fields and redraw the
 * panel and the pressure alarm line directly, and onDestroy emits release events for the same
 * topics.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.WindowManager

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.response.AlarmThresholdResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ObtainVentilationControlParametersResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMiResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMjResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMkResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMnResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMoResult
import cn.brinotor.zzphe.mobile.doctor.ui.view.DayAxisValueFormatter

import com.afollestad.materialdialogs.MaterialDialog
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.tamsiree.rxkit.RxNetTool

import config.FlavorConfig

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_dialog_bp6_ventilator_equipment.*

import java.util.Objects

class Bp6VentilatorEquipmentDialogActivity(private val layoutId: Int = R.layout.fragment_dialog_bp6_ventilator_equipment) : BaseActivity() {
    /**
     * Set to this activity in afterCreate; checkNetwork casts it to Activity and builds its dialog
     * from it.
     */
    var con: Context? = null

    private var goSetNetworkDialog: MaterialDialog? = null
    internal var connectionFailureDialog: MaterialDialog? = null
    internal var isTheMachineOnline: Boolean = false
    internal var count: Int = 0
    /**
     * Ring position passed to setPawData and setEtco2Data; the written slot is frequency % 427.
     */
    internal var frequency: Int = 0
    internal var mAlarmListSize: Int = 0
    /**
     * Latest airway pressure and end-tidal CO2 samples, overwritten by each Mn message before
     * MN_DATA is posted.
     */
    internal var mPaw: Float = 0.toFloat()
    internal var mEtco2: Float = 0.toFloat()
    private var myModeConfirmState: Int = 0
    private var myUserType: Int = 0
    /**
     * Replaced in afterCreate by the "no" extra; it is built into every topic string and passed to
     * both REST requests.
     */
    private var deviceID = "500023000e504e344e393620"
    private var myTidalValue = 500
    /**
     * Mode description shown in tv_mode_text; set by an Mi message or by setCacheData.
     */
    private var respPatternDesc = ""
    private var myPositiveAirwayPressure = 20
    private var myInspiratoryPressure = 20
    private var myBreathProportionInFront = 1.0
    private var myBreathProportionLater = 1.0
    /**
     * Control parameters below get the same values from two sources, the Mi message in output and
     * the REST result in setCacheData, so both paths must stay in step.
     */
    private var myBreathRate = 20
    private var myTriggerWindow = 50
    private var myBreathingPressure = 10
    private var mySighCycle = 150
    private var myTriggerValue = 5
    private var myInspiratoryFlowRate = 20
    /**
     * Mk readings stored as text; all seven are replaced before MK_DATA is posted.
     */
    internal var ppeakString = "0.0"
    internal var pmeanString = "0.0"
    internal var vtiString = "0"
    internal var vitotString = "0.0"
    internal var etco2String = "0"
    internal var fio2String = "0.0"
    internal var fspString = "0.0"
    /**
     * Replaced wholesale by the alarm list of each Mo message.
     */
    internal var mAlarmList: MutableList<String> = ArrayList()
    /**
     * Drives the dashed limit line on the pressure chart; a value above 30 makes
     * modifyAlarmRedLine widen the axis from -5..30 to -10..60.
     */
    internal var myAirwayPressureUpperLimit = 15
    internal var myMinuteVentilationUpperLimit = 30
    internal var myMinuteVentilationLowerLimit = 20
    internal var myChokingTime = 20
    internal var myCarbonDioxideUpperLimit = 50
    internal var myCarbonDioxideLowerLimit = 15
    private var myPressureLimit = 255
    /**
     * Bar colors for the newest sample; red holds rgb(255,105,180) and marks the newest CO2 bar,
     * black blanks the slots just ahead of it.
     */
    private val green = Color.rgb(0, 250, 0)
    private val blue = Color.rgb(0, 0, 250)
    private val black = Color.rgb(0, 0, 0)
    private val red = Color.rgb(255, 105, 180)

    /**
     * Bar values, one per x slot from 0 to 427, filled by the init methods and then rewritten in
     * place by setPawData and setEtco2Data.
     */
    private val pawEntries = ArrayList<BarEntry>()
    private val etco2Entries = ArrayList<BarEntry>()

    /**
     * Per-bar colors kept at the same index as the matching entry list.
     */
    private val pawColors = ArrayList<Int>()
    private val etco2Colors = ArrayList<Int>()

    /**
     * Receives the what codes posted by sendHandler.
     */
    private val mHandler = Bp6VentilatorEquipmentDialogActivityMHandlerClosure(this)
    /**
     * 1 shows the CO2 chart and its labels in refreshInterface; any other value hides them.
     */
    private var co2Module: Int = 0

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * The charts must be built before anything writes samples, because the init methods fill the
     * entry and color lists that setPawData and setEtco2Data index into.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        con = this
        val intent = intent
        var id = intent.getStringExtra("no")
        // Must be set before startSocket, initMi and initMj, which all read deviceID.
        deviceID = id
        // Default pressure axis range; modifyAlarmRedLine rebuilds it with -10..60 once a limit
        // above 30 arrives.
        initBreathingWaveView(-5f, 30f)
        initEtco2WaveView()
        startSocket()
        initMi()
        initMj()
    }

    /**
     * Sets up the pressure chart with touch and scaling off, puts a fixed label count on a y range
     * taken from the arguments, and seeds the ring with zero bars.
     */
    private fun initBreathingWaveView(respiratoryWaveMinimum: Float, respiratoryWaveMaximum: Float) {
        paw_chart.setTouchEnabled(false)
        paw_chart.setDrawBarShadow(false)
        paw_chart.setDrawValueAboveBar(true)

        // 设置是否隐藏描述
        paw_chart.description.isEnabled = false

        // 设置是否隐藏图例
        paw_chart.legend.isEnabled = false

        paw_chart.setMaxVisibleValueCount(60)
        paw_chart.setPinchZoom(false)
        paw_chart.setDrawGridBackground(false)
        paw_chart.isScaleEnabled = false

        //显示x轴
        val xLabels = paw_chart.xAxis
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        xLabels.setDrawGridLines(true)
        xLabels.textSize = 7f
        xLabels.axisLineColor = -0xff0100
        xLabels.axisLineWidth = 0.2f
        // true forces exactly seven evenly spaced labels instead of letting the chart pick rounded
        // ones.
        xLabels.setLabelCount(7, true)
        xLabels.axisMinimum = 0f
        xLabels.textColor = Color.rgb(0, 200, 0)
        val xAxisFormatter = DayAxisValueFormatter(paw_chart)
        xLabels.valueFormatter = xAxisFormatter


        //显示左边Y轴
        val leftAxis2 = paw_chart.axisLeft
        leftAxis2.setDrawGridLines(false)
        leftAxis2.setDrawAxisLine(true)
        leftAxis2.setLabelCount(8, true)
        leftAxis2.axisMinimum = respiratoryWaveMinimum
        leftAxis2.axisMaximum = respiratoryWaveMaximum
        leftAxis2.isGranularityEnabled = false
        leftAxis2.granularity = 0.1f
        leftAxis2.textColor = Color.rgb(0, 200, 0)
        leftAxis2.axisLineColor = Color.rgb(0, 200, 0)
        leftAxis2.setDrawScale(true)

        //显示右边Y轴
        val rightAxis = paw_chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setLabelCount(8, true)
        rightAxis.axisMinimum = respiratoryWaveMinimum
        rightAxis.axisMaximum = respiratoryWaveMaximum
        rightAxis.granularity = 0.1f
        // addLimitLine clears every limit line on the axis first, so it runs before the baseline
        // below is added.
        addLimitLine(leftAxis2, myAirwayPressureUpperLimit.toFloat())
        addLimitLine(rightAxis, myAirwayPressureUpperLimit.toFloat())
        //底部 图例
        val l = paw_chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.form = Legend.LegendForm.SQUARE
        l.formSize = 9f
        l.textSize = 11f
        l.xEntrySpace = 4f
        // Appends bars at x 0 through 427 with height 0, each with a black color at the same
        // index.
        for (i in 0..427) {
            val part =
                BarEntry(i.toFloat(), 0f)
            pawEntries.add(part)
            pawColors.add(Color.rgb(0, 0, 0))
        }

        // With frequency 0 and mPaw 0 this writes slot 0 as 0.1 + 1 = 1.1 and builds the chart's
        // first data set.
        setPawData(frequency, mPaw)

        paw_chart.invalidate()

        // Baseline at the axis minimum, added after addLimitLine so that its removeAllLimitLines
        // call does not erase it.
        val ll = LimitLine(respiratoryWaveMinimum, "")
        ll.lineColor = Color.rgb(0, 200, 0)
        ll.lineWidth = 0.5f
        ll.textColor = Color.rgb(0, 200, 0)
        ll.textSize = 12f
        leftAxis2.addLimitLine(ll)
    }

    /**
     * Same layout as the pressure chart, with a fixed -20..70 y range, purple styling, a baseline
     * at -20 and no alarm line.
     */
    private fun initEtco2WaveView() {
        ctco2_chart.setTouchEnabled(false)
        ctco2_chart.setDrawBarShadow(false)
        ctco2_chart.setDrawValueAboveBar(true)

        // 设置是否隐藏描述
        ctco2_chart.description.isEnabled = false

        // 设置是否隐藏图例
        ctco2_chart.legend.isEnabled = false

        ctco2_chart.setMaxVisibleValueCount(60)
        ctco2_chart.setPinchZoom(false)
        ctco2_chart.setDrawGridBackground(false)

        //显示x轴
        val xLabels = ctco2_chart.xAxis
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        xLabels.setDrawGridLines(true)
        xLabels.textSize = 7f
        xLabels.axisLineColor = Color.rgb(173, 45, 253)
        xLabels.axisLineWidth = 0.2f
        xLabels.setLabelCount(7, true)
        xLabels.axisMinimum = 0f
        xLabels.textColor = Color.rgb(173, 45, 253)
        val xAxisFormatter = DayAxisValueFormatter(ctco2_chart)
        xLabels.valueFormatter = xAxisFormatter


        //显示左边Y轴
        val leftAxis2 = ctco2_chart.axisLeft
        leftAxis2.setDrawGridLines(false)
        leftAxis2.setDrawAxisLine(true)
        // false lets the chart choose rounded label values near six labels instead of forcing
        // exactly six.
        leftAxis2.setLabelCount(6, false)
        leftAxis2.axisMinimum = -20f
        leftAxis2.axisMaximum = 70f
        leftAxis2.isGranularityEnabled = true
        leftAxis2.granularity = 0.1f
        leftAxis2.textColor = Color.rgb(173, 45, 253)
        leftAxis2.axisLineColor = Color.rgb(173, 45, 253)
        leftAxis2.setDrawScale(true)

        //显示右边Y轴
        val rightAxis = ctco2_chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setLabelCount(6, false)
        rightAxis.granularity = 0.1f
        rightAxis.axisMinimum = -20f
        rightAxis.axisMaximum = 70f


        //底部 图例
        val l = ctco2_chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.form = Legend.LegendForm.SQUARE
        l.formSize = 9f
        l.textSize = 11f
        l.xEntrySpace = 4f

        // Seeds bars at x 0..427 with height 0 and black color, in the same shape as the pressure
        // chart.
        for (i in 0..427) {
            val part =
                BarEntry(i.toFloat(), 0f)
            etco2Entries.add(part)
            etco2Colors.add(Color.rgb(0, 0, 0))
        }

        setEtco2Data(frequency, mEtco2)

        ctco2_chart.invalidate()

        val l2 = LimitLine(-20f, "")
        l2.lineColor = Color.rgb(173, 45, 253)
        l2.lineWidth = 0.5f
        l2.textColor = Color.rgb(173, 45, 253)
        l2.textSize = 12f
        leftAxis2.addLimitLine(l2)
    }

    /**
     * Writes one pressure sample into the ring and rebuilds the chart data around the shared
     * lists.
     */
    internal fun setPawData(numberOfTimes: Int, yCoordinates: Float) {
        var yCoordinates = yCoordinates
        // Samples under 0.3, negatives included, are raised to 0.1, and every stored value gets
        // +1; a 0.2 becomes 1.1 and a 12.0 becomes 13.0.
        if (yCoordinates < 0.3) {
            yCoordinates = 0.1f
        }
        // Slot is numberOfTimes % 427, so 430 writes slot 3 with x = 3.
        pawEntries[numberOfTimes % 427] = BarEntry((numberOfTimes % 427).toFloat(), yCoordinates + 1)
        // Paints the written slot and up to five slots after it black, cut off at index 427, so a
        // dark gap runs ahead of the newest bar; at slot 424 only 424 to 426 change.
        for (i in 0..5) {
            if (numberOfTimes % 427 + i < 427) {
                pawColors[numberOfTimes % 427 + i] = black
            }
        }

        // The written slot then takes its own color, replacing the black just set.
        val se = pawEntries[numberOfTimes % 427]
        if (se.y > 0) {
            pawColors[numberOfTimes % 427] = green
        } else {
            pawColors[numberOfTimes % 427] = blue
        }

        val set1: BarDataSet

        // Once the chart has data, its first data set is reused and given the entry list again;
        // only the first build creates a set and attaches pawColors.
        if (paw_chart.data != null && paw_chart.data.dataSetCount > 0) {
            set1 = paw_chart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = pawEntries
            paw_chart.data.notifyDataChanged()
            paw_chart.notifyDataSetChanged()

        } else {

            set1 = BarDataSet(pawEntries, "Sinus Function")

            set1.colors = pawColors
        }

        // Both branches end here with a new BarData wrapping set1, which is assigned to the chart.
        val data = BarData(set1)
        data.setValueTextSize(10f)
        data.setDrawValues(false)
        // Bar width is in x-axis units, so each bar is twice as wide as the one-unit slot spacing.
        data.barWidth = 2f
        paw_chart.data = data
    }

    /**
     * Same ring write as setPawData for the CO2 chart, with the same 0.3 clamp and +1 offset, and
     * the newest bar in red.
     */
    internal fun setEtco2Data(numberOfTimes: Int, yCoordinate: Float) {
        var yCoordinate = yCoordinate
        if (yCoordinate < 0.3) {
            yCoordinate = 0.1f
        }
        etco2Entries[numberOfTimes % 427] = BarEntry((numberOfTimes % 427).toFloat(), yCoordinate + 1)

        for (i in 0..5) {
            if (numberOfTimes % 427 + i < 427) {
                etco2Colors[numberOfTimes % 427 + i] = black
            }
        }
        val se = etco2Entries[numberOfTimes % 427]
        // The test here is >= 0 while setPawData uses > 0.
        if (se.y >= 0) {
            etco2Colors[numberOfTimes % 427] = red
        } else {
            etco2Colors[numberOfTimes % 427] = blue
        }

        val set1: BarDataSet

        if (ctco2_chart.data != null && ctco2_chart.data.dataSetCount > 0) {
            set1 = ctco2_chart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = etco2Entries
            ctco2_chart.data.notifyDataChanged()
            ctco2_chart.notifyDataSetChanged()
        } else {

            set1 = BarDataSet(etco2Entries, "Sinus Function")

            set1.colors = etco2Colors
        }

        val data = BarData(set1)
        data.setValueTextSize(10f)
        data.setDrawValues(false)
        data.barWidth = 2f
        ctco2_chart.data = data
    }

    /**
     * Replaces every limit line on the axis with one red dashed line at the given value; callers
     * that want a baseline too must add it afterwards.
     */
    private fun addLimitLine(mAxis: AxisBase, yAxisNumericalValue: Float) {

        mAxis.removeAllLimitLines()

        val ll = LimitLine(yAxisNumericalValue, "")
        ll.lineColor = Color.RED
        ll.lineWidth = 0.5f
        ll.textColor = Color.RED
        ll.textSize = 12f

        // Dash length 5, gap 5, phase 5.
        ll.enableDashedLine(5f, 5f, 5f)

        mAxis.addLimitLine(ll)
    }

    /**
     * Emits one MQTT_SETTOP event per topic for this device: one topic under the /zzphe prefix in
     * debug builds, and both the plain and prefixed topics otherwise.
     */
    private fun startSocket() {
        if (FlavorConfig.DEBUG) {
            Apollo.emit("MQTT_SETTOP", "/zzphe/devices/vt/" + deviceID + "/data")
        } else {
            Apollo.emit("MQTT_SETTOP", "/devices/vt/" + deviceID + "/data")
            Apollo.emit("MQTT_SETTOP", "/zzphe/devices/vt/" + deviceID + "/data")
        }
    }

    /**
     * Sorts a raw JSON string by its cmdType and parses it into the matching result class; the
     * first match wins, and each branch stores its values before posting a code.
     */
    @Receive("VENTILATOR_DATA_BACK")
    fun output(mBreathingGsonResult: String?) {

        val gson = Gson()

        // indexOf > 0 requires the key to start after position 0, which holds when it follows the
        // opening brace; the !! makes a null message throw here.
        if (mBreathingGsonResult!!.indexOf("\"cmdType\":\"Mn\"") > 0) {
            val mn = gson.fromJson<VentilatorMnResult>(mBreathingGsonResult, VentilatorMnResult::class.java)
            mPaw = mn.mnParameter.paw
            mEtco2 = mn.mnParameter.etco2
            sendHandler(MN_DATA)
        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mk\"") > 0) {
            val mk = gson.fromJson<VentilatorMkResult>(mBreathingGsonResult, VentilatorMkResult::class.java)
            //设置参数
            ppeakString = mk.mkParameter.ppeak.toString()
            pmeanString = mk.mkParameter.pmean.toString()
            vtiString = mk.mkParameter.vti.toString()
            vitotString = mk.mkParameter.vitot.toString()
            etco2String = mk.mkParameter.etco2.toString()
            fio2String = mk.mkParameter.fio2.toString()
            fspString = mk.mkParameter.fsp.toString()
            sendHandler(MK_DATA)

        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mo\"") > 0) {
            // The Mo branch replaces the alarm list object itself, not its contents.
            val mo = gson.fromJson<VentilatorMoResult>(mBreathingGsonResult, VentilatorMoResult::class.java)
            //设置参数
            mAlarmList = mo.alarmList
            sendHandler(MO_DATA)
        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mi\"") > 0) {
            // Fills the control fields only; the panel is redrawn by whatever handles Mi_DATA,
            // unlike setCacheData, which calls refreshInterface itself.
            val mi = gson.fromJson<VentilatorMiResult>(mBreathingGsonResult, VentilatorMiResult::class.java)
            myPressureLimit = mi.miParameter.pressureLimit
            myModeConfirmState = mi.miParameter.respPattern.toInt()
            myTidalValue = mi.miParameter.vt.toInt()
            respPatternDesc = mi.miParameter.respPatternDesc
            myPositiveAirwayPressure = mi.miParameter.peep.toInt()
            myInspiratoryPressure = mi.miParameter.pinsp.toInt()
            myBreathRate = mi.miParameter.respRate.toInt()
            myTriggerWindow = mi.miParameter.triggerWindow.toInt()
            myBreathingPressure = mi.miParameter.itesp.toInt()
            mySighCycle = mi.miParameter.sighCircle.toInt()
            myTriggerValue = mi.miParameter.triggerThreshold.toInt()
            // Both sides are Int, so the division truncates: 25500 becomes 25 for the L/min
            // display.
            myInspiratoryFlowRate = mi.miParameter.finsp / 1000
            myUserType = mi.miParameter.userType.toInt()
            // Ratio parts are stored in tenths: inspTime 15 and exprtTime 20 give 1.5 and 2.0.
            myBreathProportionInFront = mi.miParameter.inspTime / 10.0
            myBreathProportionLater = mi.miParameter.exprtTime / 10.0
            // parseInt throws NumberFormatException for a non-numeric string, and the !! throws on
            // null.
            co2Module = Integer.parseInt(mi.miParameter.co2Module!!)
            //解析mi回调的参数

            sendHandler(Mi_DATA)

        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mr\"") > 0) {
            // Mr carries no fields this code reads, so only the code is posted.
            sendHandler(MR_DATA)
        } else if (mBreathingGsonResult.indexOf("\"cmdType\":\"Mj\"") > 0) {

            val mj = gson.fromJson<VentilatorMjResult>(mBreathingGsonResult, VentilatorMjResult::class.java)
            // Thresholds change, and MJ_DATA is posted, only when mjParameter is present; the
            // limit line is not redrawn in this branch.
            if (mj.mjParameter != null) {
                myAirwayPressureUpperLimit = mj.mjParameter.pmax
                myMinuteVentilationUpperLimit = mj.mjParameter.mvMax
                myMinuteVentilationLowerLimit = mj.mjParameter.mvMin
                myChokingTime = mj.mjParameter.apneaTime
                myCarbonDioxideUpperLimit = mj.mjParameter.etCO2Max
                myCarbonDioxideLowerLimit = mj.mjParameter.etCO2Min
                sendHandler(MJ_DATA)
            }
        }
    }

    /**
     * socket接收后发送handler
     *
     * @param type
     */
    private fun sendHandler(type: Int) {
        // The message carries only what; the values it refers to are already in this activity's
        // fields.
        val message = Message()
        message.what = type
        mHandler.sendMessage(message)
    }

    /**
     * 建立连接前，网络检测，网络不可用则提示设置网络
     */
    internal fun checkNetwork() {
        // With a network available it emits the topic events again; otherwise it shows a dialog
        // offering the wireless settings screen.
        if (RxNetTool.isAvailable(Objects.requireNonNull<Activity>(con as Activity))) {
            startSocket()
        } else {
            // The dialog is built once and reused; an existing instance is dismissed before show
            // so repeated calls do not stack it.
            if (goSetNetworkDialog == null) {
                goSetNetworkDialog = MaterialDialog(con!!)
                    .title(R.string.network_unavailable)
                    .message(R.string.go_set_network)
                    .positiveButton(R.string.confirm, null) { dialog ->
                        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                        dialog.dismiss()
                    }
                    .negativeButton(R.string.cancel, null, Bp6VentilatorEquipmentDialogActivityCheckNetworkClosure2)
            } else {
                goSetNetworkDialog!!.dismiss()
            }
            goSetNetworkDialog!!.show()
        }
    }

    /**
     * 初始化控制参数
     */
    private fun initMi() {
        // bind comes from BaseActivity; only result code "0" is handled, and errors and other
        // codes leave the defaults in place.
        bind(getDataLayer()!!.commonDataSource!!.obtainVentilationControlParameters(deviceID))
            .subscribe(object :
                Observer<ObtainVentilationControlParametersResult> {

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(obtainVentilationControlParametersResult: ObtainVentilationControlParametersResult) {
                    val code = obtainVentilationControlParametersResult.getCode()
                    when (code) {
                        "0" -> setCacheData(obtainVentilationControlParametersResult)
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * 设置接口数据填充
     *
     * @param obtainVentilationControlParametersResult 控制参数缓存信息
     */
    private fun setCacheData(obtainVentilationControlParametersResult: ObtainVentilationControlParametersResult) {
        // Mirrors the Mi branch of output with the same conversions, finsp / 1000 and times / 10,
        // then redraws the panel at once.
        myPressureLimit = obtainVentilationControlParametersResult.getData().getPressureLimit()
        myModeConfirmState = obtainVentilationControlParametersResult.getData().getRespPattern()
        respPatternDesc = obtainVentilationControlParametersResult.getData().getRespPatternDesc()
        myTidalValue = obtainVentilationControlParametersResult.getData().getVt()
        myPositiveAirwayPressure = obtainVentilationControlParametersResult.getData().getPeep()
        myInspiratoryPressure = obtainVentilationControlParametersResult.getData().getPinsp()
        myBreathRate = obtainVentilationControlParametersResult.getData().getRespRate()
        myTriggerWindow = obtainVentilationControlParametersResult.getData().getTriggerWindow()
        myBreathingPressure = obtainVentilationControlParametersResult.getData().getItesp()
        mySighCycle = obtainVentilationControlParametersResult.getData().getSighCircle()
        myTriggerValue = obtainVentilationControlParametersResult.getData().getTriggerThreshold()
        myInspiratoryFlowRate = obtainVentilationControlParametersResult.getData().getFinsp() / 1000
        myUserType = obtainVentilationControlParametersResult.getData().getUserType()
        myBreathProportionInFront = obtainVentilationControlParametersResult.getData().getInspTime().toDouble() / 10
        myBreathProportionLater = obtainVentilationControlParametersResult.getData().getExprtTime().toDouble() / 10
        co2Module = obtainVentilationControlParametersResult.getData().getCo2Module()
        refreshInterface()

    }

    /**
     * 面板刷新
     */
    internal fun refreshInterface() {
        // Only co2Module 1 shows the CO2 chart, label and layout; 0, the default, and any other
        // value hide them.
        if (co2Module == 1) {
            ctco2_chart.visibility = View.VISIBLE
            tv_etco_te.visibility = View.VISIBLE
            co2_lay.visibility = View.VISIBLE
        } else {
            ctco2_chart.visibility = View.GONE
            tv_etco_te.visibility = View.GONE
            co2_lay.visibility = View.GONE
        }
        tv_mode_text.text = respPatternDesc
        settingModeParameters()
    }

    private fun settingModeParameters() {

        // Mode 9 shows inspiratory flow in L/min in the tidal volume slot; every other mode shows
        // Vt in ml.
        when (myModeConfirmState) {

            9 -> {
                vt_name.text = "Finsp"
                tv_tidal_volume.text = myInspiratoryFlowRate.toString()
                vt_unit.text = "L/min"
            }
            else -> {
                vt_name.text = "Vt"
                tv_tidal_volume.text = myTidalValue.toString()
                vt_unit.text = "ml"
            }
        }

        tv_breath_rate.text = myBreathRate.toString()
        tv_pmax.text = myAirwayPressureUpperLimit.toString()
        // The patient-type radio buttons follow myUserType only in mode 0, and values other than
        // 0, 1 and 2 leave the group unchanged; every other mode clears it.
        if (myModeConfirmState == 0) {
            when (myUserType) {
                // Checked only when not already checked, so an unchanged value triggers no new
                // check event.
                0 -> if (!rb_baby.isChecked) {
                    rb_baby.isChecked = true
                }
                1 -> if (!rb_child.isChecked) {
                    rb_child.isChecked = true
                }
                2 -> if (!rb_adult.isChecked) {
                    rb_adult.isChecked = true
                }
            }
        } else {
            rb_mode.clearCheck()
        }
        breathRatioDisplay()

    }

    private fun breathRatioDisplay() {
        // Parts equal to 1.0 print as "1" and others print as doubles: 1.0 and 2.0 give "1 : 2.0",
        // 1.5 and 2.0 give "1.5 : 2.0".
        if (myBreathProportionInFront == 1.0 && myBreathProportionLater == 1.0) {
            tv_breath_ratio.text = "1 : 1"
        } else if (myBreathProportionInFront == 1.0 && myBreathProportionLater != 1.0) {
            tv_breath_ratio.text = "1 : $myBreathProportionLater"
        } else if (myBreathProportionInFront != 1.0 && myBreathProportionLater == 1.0) {
            tv_breath_ratio.text = "$myBreathProportionInFront : 1"
        } else {
            tv_breath_ratio.text = myBreathProportionInFront.toString() + " : " + myBreathProportionLater
        }
    }

    /**
     * 提示线位置刷新
     */
    internal fun modifyAlarmRedLine() {
        // Rebuilds the pressure chart, which appends a new set of ring bars, with the range picked
        // by the limit: 40 gives -10..60 with the red line at 40, and 20 gives -5..30.
        if (myAirwayPressureUpperLimit > 30) {
            initBreathingWaveView(-10f, 60f)
        } else {
            initBreathingWaveView(-5f, 30f)
        }

        // Limit lines are set again on both axes, and clearing them removes the baseline, so the
        // green baseline is added afterwards at the minimum that matches the chosen range.
        addLimitLine(paw_chart.axisLeft, myAirwayPressureUpperLimit.toFloat())
        addLimitLine(paw_chart.axisRight, myAirwayPressureUpperLimit.toFloat())

        if (myAirwayPressureUpperLimit > 30) {
            val ll = LimitLine(-10f, "")
            ll.lineColor = Color.rgb(0, 200, 0)
            ll.lineWidth = 0.5f
            ll.textColor = Color.rgb(0, 200, 0)
            ll.textSize = 12f
            paw_chart.axisLeft.addLimitLine(ll)
        } else {
            val ll = LimitLine(-5f, "")
            ll.lineColor = Color.rgb(0, 200, 0)
            ll.lineWidth = 0.5f
            ll.textColor = Color.rgb(0, 200, 0)
            ll.textSize = 12f
            paw_chart.axisLeft.addLimitLine(ll)
        }
    }

    /**
     * 提示值获取
     */
    private fun initMj() {
        // Takes the alarm thresholds from the REST source; a "0" code with data marks the device
        // online and redraws the alarm line.
        bind(getDataLayer()!!.commonDataSource!!.getAlarmThreshold(deviceID))
            .subscribe(object : Observer<AlarmThresholdResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(alarmThresholdResult: AlarmThresholdResult) {
                    val code = alarmThresholdResult.getCode()
                    when (code) {
                        "0" -> if (alarmThresholdResult.getData() != null) {
                            isTheMachineOnline = true
                            myAirwayPressureUpperLimit = alarmThresholdResult.getData().getPmax()
                            // Called right after pmax is stored because only that threshold moves
                            // the chart line; the other limits are stored after it.
                            modifyAlarmRedLine()
                            myMinuteVentilationLowerLimit = alarmThresholdResult.getData().getMvMin()
                            myMinuteVentilationUpperLimit = alarmThresholdResult.getData().getMvMax()
                            myChokingTime = alarmThresholdResult.getData().getApneaTime()
                            myCarbonDioxideUpperLimit = alarmThresholdResult.getData().getEtCO2Max()
                            myCarbonDioxideLowerLimit = alarmThresholdResult.getData().getEtCO2Min()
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
     * ButterKnife binds this handler to lay_back; the back area finishes the activity.
     */
    @OnClick(R.id.lay_back)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.lay_back -> finish()

        }
    }

    /**
     * Emits MQTT_UNTOP for the same topics that startSocket emitted for this build type, so both
     * must be changed together.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (FlavorConfig.DEBUG) {
            Apollo.emit("MQTT_UNTOP", "/zzphe/devices/vt/" + deviceID + "/data")
        } else {
            Apollo.emit("MQTT_UNTOP", "/devices/vt/" + deviceID + "/data")
            Apollo.emit("MQTT_UNTOP", "/zzphe/devices/vt/" + deviceID + "/data")
        }
        // Emitted after the topic release events.
        Apollo.emit("app_switch_vertical_screen")

    }

    companion object {

        private const val DEVICE_ID = "device_id"
        private const val IS_VERTICAL_SCREEN = "is_vertical_screen"
        /**
         * what codes posted by sendHandler, one for each cmdType branch in output.
         */
        private const val MK_DATA = 2001
        private const val MO_DATA = 2002
        private const val Mi_DATA = 2003
        private const val MN_DATA = 2004
        private const val MR_DATA = 2005
        private const val MJ_DATA = 2006
        private const val NETWORK_CONNECTION_FAILED = 500
    }
}
