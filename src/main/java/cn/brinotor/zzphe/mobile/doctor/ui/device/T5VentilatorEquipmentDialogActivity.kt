/*
 * Shows live readings of one ventilator, named by the intent's "no" extra, on a fullscreen screen
 * that stays awake. On create it seeds two scrolling bar-chart waveforms, subscribes to the
 * device's MQTT topics through Apollo, and fetches control parameters and the CO2 module switch
 * over the network. Results from either source are stored in fields and followed by a numeric code
 * posted to mHandler, which holds a reference to this activity. onDestroy releases the same topics
 * that startSocket subscribed to and asks for the vertical screen again.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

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
import cn.brinotor.zzphe.mobile.doctor.bean.response.ObtainVentilationControlParametersResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMiResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMkResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMnResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMoResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorMpResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorRespiratorMPResult

import com.afollestad.materialdialogs.MaterialDialog
import com.github.mikephil.charting.charts.BarChart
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

import kotlinx.android.synthetic.main.fragment_dialog_t5_ventilator_equipment.*

/**
 * T5呼吸机实时数据(横屏),设备号由 intent 的 "no" 传入;与 T5VentilatorEquipmentDialogFragment 同一布局,
 * 数据经 MQTT(VENTILATOR_DATA_BACK)到达,由 T5VentilatorEquipmentDialogActivityMHandlerClosure 刷新界面
 */
class T5VentilatorEquipmentDialogActivity(private val layoutId: Int = R.layout.fragment_dialog_t5_ventilator_equipment) : BaseActivity() {
    internal var connectionFailureDialog: MaterialDialog? = null
    // Built on the first offline check in checkNetwork and reused after that.
    private var goSetNetworkDialog: MaterialDialog? = null
    internal var isTheMachineOnline = false
    internal var count = 0
    internal var frequency = 0
    internal var mAlarmListSize = 0
    // Latest Mn samples; each new Mn message overwrites them.
    internal var mPaw = 0f
    internal var mEtco2 = 0f
    // Mk readings kept as text; they stay "0.0" until the first Mk message arrives.
    internal var ppeakString = "0.0"
    internal var pmeanString = "0.0"
    internal var peepString = "0.0"
    internal var vtiString = "0.0"
    internal var vitotString = "0.0"
    internal var etco2String = "0.0"
    internal var fio2String = "0.0"
    internal var fspString = "0.0"
    internal var mAlarmList: List<String> = ArrayList()
    // CO2 module switch as text: "1" shows the etco2 chart and "0" hides it. initMi, initMp, Mi
    // messages and Mp messages all write it, so whichever arrives last wins.
    internal var co2Module = "0"
    private var deviceID = ""
    // Confirmed mode index into MODES, set by the device or by bt_consent; myModeSelectState holds
    // a pending choice until it is accepted.
    private var myModeConfirmState = 0
    private var myModeSelectState = 0
    private var myUserType = 0
    private var myTidalValue = 0
    private var myPositiveAirwayPressure = 0
    private var myInspiratoryPressure = 0
    private var myBreathRate = 0
    private var myO2Concentration = 0
    private val black = Color.rgb(0, 0, 0)
    // Bar heights and colours for each chart. initWaveView fills them once, then setWaveData
    // updates them in place.
    private val pawEntries = ArrayList<BarEntry>()
    private val etco2Entries = ArrayList<BarEntry>()
    private val pawColors = ArrayList<Int>()
    private val etco2Colors = ArrayList<Int>()
    // Built with this activity, so it can reach the internal fields above.
    private val mHandler = T5VentilatorEquipmentDialogActivityMHandlerClosure(this)

    // Returns the constructor argument. Because that argument has a default, Kotlin also provides
    // the no-argument constructor Android uses to start the activity.
    override fun getLayoutId(): Int = layoutId

    override fun afterCreate(savedInstanceState: Bundle?) {
        // Fullscreen hides the status bar, and keep-screen-on stops the display sleeping while
        // readings stream in.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        deviceID = intent.getStringExtra("no") ?: ""
        ll_control_switch.visibility = View.VISIBLE
        // The charts must be seeded before any MQTT data arrives, because setWaveData replaces
        // existing entries by index.
        initWaveView(paw_chart, pawEntries, pawColors)
        initWaveView(ctco2_chart, etco2Entries, etco2Colors)
        // Shows "NONE" until initMi or an Mi message supplies a mode.
        hiddenModeModificationView()
        // The subscription comes before the two requests. Both paths write the same fields, so the
        // later result overwrites the earlier one.
        startSocket()
        initMi()
        initMp()
    }

    private fun initWaveView(chart: BarChart, entries: ArrayList<BarEntry>, colors: ArrayList<Int>) {
        chart.setTouchEnabled(false)
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        // Seeds bars at x 0 through 427 with zero height and black colour, so later writes can
        // always go by index.
        for (i in 0..427) {
            entries.add(BarEntry(i.toFloat(), 0f))
            colors.add(black)
        }
    }

    // 427 根柱的环形波形,当前柱之后的 5 根涂黑
    private fun setWaveData(chart: BarChart, entries: ArrayList<BarEntry>, colors: ArrayList<Int>, numberOfTimes: Int, yCoordinate: Float, color: Int) {
        // Wraps the running sample count onto the bar ring. For numberOfTimes 430 the index is 3:
        // bar 3 takes the new colour and bars 4 to 8 turn black. Near the end, index 425 blackens
        // only bar 426, because writes past 426 are skipped rather than wrapped.
        val index = numberOfTimes % 427
        // Heights below 0.3 are drawn as 0.1, so the current position still shows as a thin bar.
        entries[index] = BarEntry(index.toFloat(), if (yCoordinate < 0.3) 0.1f else yCoordinate)
        for (i in 1..5) {
            if (index + i < 427) colors[index + i] = black
        }
        colors[index] = color
        // Each call builds a fresh data set over the same entry and colour lists. The label never
        // shows because the legend is disabled.
        val set = BarDataSet(entries, "Sinus Function")
        set.colors = colors
        val data = BarData(set)
        data.setDrawValues(false)
        data.barWidth = 2f
        chart.data = data
    }

    internal fun setPawData(numberOfTimes: Int, yCoordinate: Float) =
        setWaveData(paw_chart, pawEntries, pawColors, numberOfTimes, yCoordinate, Color.rgb(0, 250, 0))

    internal fun setEtco2Data(numberOfTimes: Int, yCoordinate: Float) =
        setWaveData(ctco2_chart, etco2Entries, etco2Colors, numberOfTimes, yCoordinate, Color.rgb(255, 105, 180))

    private fun startSocket() {
        // Debug builds subscribe only to the /zzphe path; other builds subscribe to both paths for
        // the device. onDestroy must mirror this choice.
        if (FlavorConfig.DEBUG) {
            Apollo.emit("MQTT_SETTOP", "/zzphe/devices/vt/$deviceID/data")
        } else {
            Apollo.emit("MQTT_SETTOP", "/devices/vt/$deviceID/data")
            Apollo.emit("MQTT_SETTOP", "/zzphe/devices/vt/$deviceID/data")
        }
    }

    // When the network is available it subscribes again. Otherwise it shows the single settings
    // dialog, dismissing it first if it already exists, so repeated calls still show it once.
    internal fun checkNetwork() {
        if (RxNetTool.isAvailable(this)) {
            startSocket()
        } else {
            if (goSetNetworkDialog == null) {
                goSetNetworkDialog = MaterialDialog(this)
                    .title(R.string.network_unavailable)
                    .message(R.string.go_set_network)
                    .positiveButton(R.string.confirm) {
                        // Opens the system wireless settings, then closes the dialog.
                        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                        it.dismiss()
                    }
                    .negativeButton(R.string.cancel, click = T5VentilatorEquipmentDialogActivityCheckNetworkClosure2)
            } else {
                goSetNetworkDialog!!.dismiss()
            }
            goSetNetworkDialog!!.show()
        }
    }

    // Copies the device's control parameters only when the code is "0" and data is present. Errors
    // and other codes are dropped, and earlier values stay in place.
    private fun initMi() {
        bind(getDataLayer().commonDataSource.obtainVentilationControlParametersT5(deviceID))
            .subscribe(object : Observer<ObtainVentilationControlParametersResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: ObtainVentilationControlParametersResult) {
                    if ("0" == result.code && result.data != null) {
                        myModeConfirmState = result.data.respPattern
                        myUserType = result.data.userType
                        myTidalValue = result.data.vt
                        myPositiveAirwayPressure = result.data.peep
                        myInspiratoryPressure = result.data.pinsp
                        myBreathRate = result.data.respRate
                        myO2Concentration = result.data.o2Concentration
                        co2Module = result.data.co2Module.toString()
                        sendHandler(2003)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    // Same acceptance rule as initMi, but it updates only the CO2 module switch.
    private fun initMp() {
        bind(getDataLayer().commonDataSource.getVentilatorRespiratorMPT5(deviceID))
            .subscribe(object : Observer<VentilatorRespiratorMPResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(result: VentilatorRespiratorMPResult) {
                    if ("0" == result.code && result.data != null) {
                        co2Module = result.data.etco2OnOff.toString()
                        sendHandler(2007)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    @Receive("VENTILATOR_DATA_BACK")
    fun output(mBreathingGsonResult: String) {
        // Each message gets a new Gson. The cmdType is found by plain text search before any
        // parsing, and the first matching branch wins. A match must start after the first
        // character, which the opening brace takes up. Messages with none of these types are
        // ignored.
        val gson = Gson()
        when {
            mBreathingGsonResult.indexOf("\"cmdType\":\"Mn\"") > 0 -> {
                val mn = gson.fromJson(mBreathingGsonResult, VentilatorMnResult::class.java)
                mPaw = mn.mnParameter.paw
                mEtco2 = mn.mnParameter.etco2
                sendHandler(2004)
            }
            mBreathingGsonResult.indexOf("\"cmdType\":\"Mk\"") > 0 -> {
                val mk = gson.fromJson(mBreathingGsonResult, VentilatorMkResult::class.java).mkParameter
                ppeakString = mk.ppeak.toString()
                pmeanString = mk.pmean.toString()
                peepString = mk.peep.toString()
                vtiString = mk.vti.toString()
                vitotString = mk.vitot.toString()
                etco2String = mk.etco2.toString()
                fio2String = mk.fio2.toString()
                fspString = mk.fsp.toString()
                sendHandler(2001)
            }
            mBreathingGsonResult.indexOf("\"cmdType\":\"Mo\"") > 0 -> {
                mAlarmList = gson.fromJson(mBreathingGsonResult, VentilatorMoResult::class.java).alarmList
                sendHandler(2002)
            }
            mBreathingGsonResult.indexOf("\"cmdType\":\"Mi\"") > 0 -> {
                // 与 Fragment 相同:截取到第一个 } 为止再补全
                val dat = mBreathingGsonResult.substring(0, mBreathingGsonResult.indexOf("}")) + "}}"
                val mi = gson.fromJson(dat, VentilatorMiResult::class.java).miParameter
                myModeConfirmState = mi.respPattern
                myUserType = mi.userType
                myTidalValue = mi.vt
                myPositiveAirwayPressure = mi.peep
                myInspiratoryPressure = mi.pinsp
                myBreathRate = mi.respRate
                myO2Concentration = mi.o2Concentration
                co2Module = mi.co2Module
                sendHandler(2003)
            }
            // Mr carries no parsed data here; only code 2005 is posted.
            mBreathingGsonResult.indexOf("\"cmdType\":\"Mr\"") > 0 -> sendHandler(2005)
            mBreathingGsonResult.indexOf("\"cmdType\":\"Mp\"") > 0 -> {
                co2Module = gson.fromJson(mBreathingGsonResult, VentilatorMpResult::class.java).mpParameter.etco2OnOff.toString()
                sendHandler(2007)
            }
        }
    }

    /**
     * 接收通气模式选择数据,打开通气控制确认界面
     */
    @Receive("ventilator_mode_selection")
    fun modeSelectionReceiveData(modeState: Int) {
        // modeState indexes MODES directly, so it must be 0 to 9. refreshInterface, by contrast,
        // falls back to "NONE".
        myModeSelectState = modeState
        tv_pattern.text = "通气(" + MODES[modeState] + ")设置"
        ll_ventilation_control_container.visibility = View.VISIBLE
    }

    @OnClick(R.id.lay_back, R.id.bt_consent, R.id.bt_cancel)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.lay_back -> finish()
            R.id.bt_consent -> {
                // Accepting makes the pending mode the confirmed one before the redraw. Cancel
                // only hides the panel and keeps the old mode.
                myModeConfirmState = myModeSelectState
                refreshInterface()
                ll_ventilation_control_container.visibility = View.GONE
            }
            R.id.bt_cancel -> ll_ventilation_control_container.visibility = View.GONE
        }
    }

    // Redraws every control value from the fields. A user type outside 0 to 2 leaves the previous
    // icon showing.
    internal fun refreshInterface() {
        initViewEtco2OrHFNC(co2Module)
        tv_mode.text = MODES.getOrElse(myModeConfirmState) { "NONE" }
        tv_tidal_volume.text = myTidalValue.toString()
        tv_positive_airway_pressure.text = myPositiveAirwayPressure.toString()
        tv_inspiratory_pressure_pressure.text = myInspiratoryPressure.toString()
        tv_breath_rate.text = myBreathRate.toString()
        tv_oxygen_concentration.text = myO2Concentration.toString()
        when (myUserType) {
            0 -> iv_userType.setImageResource(R.mipmap.icon_t5mode_a)
            1 -> iv_userType.setImageResource(R.mipmap.icon_t5mode_b)
            2 -> iv_userType.setImageResource(R.mipmap.icon_t5mode_c)
        }
    }

    internal fun hiddenModeModificationView() {
        tv_mode.text = "NONE"
    }

    internal fun initViewEtco2OrHFNC(module: String) {
        // Any value other than "1" or "0" leaves both views as they were.
        when (module) {
            "1" -> {
                ctco2_chart.visibility = View.VISIBLE
                tv_etco_te.visibility = View.VISIBLE
            }
            "0" -> {
                ctco2_chart.visibility = View.GONE
                tv_etco_te.visibility = View.GONE
            }
        }
    }

    private fun sendHandler(type: Int) {
        // Posts only a code, with no payload; the values themselves stay in this activity's
        // fields.
        val message = Message()
        message.what = type
        mHandler.sendMessage(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (FlavorConfig.DEBUG) {
            Apollo.emit("MQTT_UNTOP", "/zzphe/devices/vt/$deviceID/data")
        } else {
            Apollo.emit("MQTT_UNTOP", "/devices/vt/$deviceID/data")
            Apollo.emit("MQTT_UNTOP", "/zzphe/devices/vt/$deviceID/data")
        }
        // Asks listeners to switch back to a vertical screen after this one closes.
        Apollo.emit("app_switch_vertical_screen")
    }

    companion object {
        /**
         * Order matters: each position is the mode number used by the device and by
         * ventilator_mode_selection.
         */
        private val MODES = arrayOf("IPPV", "V-A/C", "V-SIMV", "PCV", "P-AC", "P-SIMV", "CPAP", "MANUAL", "HFNC", "CPR")
    }
}
