package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.ObtainVentilationControlParametersResult
import cn.brinotor.zzphe.mobile.doctor.util.RxUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.lorsalix.apollo.core.Apollo
import com.tamsiree.rxkit.RxNetTool
import config.FlavorConfig
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver

class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {
    private var deviceID: String? = null
    private var goSetNetworkDialog: MaterialDialog? = null
    internal var isTheMachineOnline = false
    private var myPressureLimit = 0
    private var myModeConfirmState = 0
    private var myTidalValue = 0
    private var myPositiveAirwayPressure = 0
    private var myInspiratoryPressure = 0
    private var myBreathProportionInFront = 0.0
    private var myBreathProportionLater = 0.0
    private var myBreathRate = 0
    private var myTriggerWindow = 0
    private var myTriggerValue = 0
    private var myInspiratoryFlowRate = 0
    private var myUserType = 0
    private var mySighCycle = 0
    private var myBreathingPressure = 0
    private var myModeSelectState = -1
    private var inspTime = 0
    private var exprtTime = 0
    private var myO2Concentration = 0
    private var myPlatformTime = 0
    private var myPressureRiseTime = 0
    private var myPsupp = 0
    private var myApneaRate = 0
    private var myChokePressure = 0
    private var myTriggerType = 0
    private val green: Int
    private val blue: Int
    private val red: Int
    private val black: Int
    private val pawEntries = ArrayList<BarEntry>()
    private val etco2Entries = ArrayList<BarEntry>()
    private val pawColors = ArrayList<Int>()
    private val etco2Colors = ArrayList<Int>()
    internal var co2Module = ""

    private fun initMi() {
        progress.show()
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
                progress.dismiss()
            }

            override fun onComplete() {
                progress.dismiss()
            }
        })
    }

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

    internal var count = 0

    // Every 2 seconds: clears the alarm text if no new alarm arrived since the last check, then re-arms itself
    private fun initTimingDetection(rawData: Int) {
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
        val data = if (yCoordinate < 0.3) 0.1f else yCoordinate
        etco2Entries[numberOfTimes % 427] = BarEntry((numberOfTimes % 427).toFloat(), data)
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
        val data2 = BarData(set as IBarDataSet)
        data2.setValueTextSize(10f)
        data2.setDrawValues(false)
        data2.setBarWidth(2f)
        view!!.findViewById<BarChart>(R.id.ctco2_chart).data = data2
    }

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

    internal fun checkNetwork() {
        if (RxNetTool.isAvailable(requireActivity())) {
            startSocket()
        } else {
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
                goSetNetworkDialog!!.dismiss()
            }
            goSetNetworkDialog!!.show()
        }
    }

}
