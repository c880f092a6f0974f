package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.github.mikephil.charting.charts.BarChart
import com.tamsiree.rxkit.RxDataTool
import java.math.BigDecimal
import java.text.DecimalFormat

class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {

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

    private val mHandler = object : Handler(Looper.getMainLooper()) {}

    private fun sendHandler(type: Int) {
        val msg = Message()
        msg.what = type
        mHandler.sendMessage(msg)
    }

    var co2Module: String = ""
    var hfncModule: Int = 0

    private fun initCommonView() {
        normallyOnTheScreen()
        initViewEtco2OrHFNC(co2Module)
        hiddenModeModificationView()
        settingModeParameters()
        initBreathingWaveView(-20f, 100f)
        initEtco2WaveView()
    }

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
    var myModeSelectState=0
    var myModeConfirmState=0
    private fun setIPPVMode() {
        myModeSelectState =0  //当前模式选择
        myModeConfirmState=0  //当前模式正在输入确认
    }


    internal fun hiddenModeModificationView() {
        view!!.findViewById<TextView>(R.id.tv_mode).text = "NONE"
    }

    var myTidalValue=0
    var myPositiveAirwayPressure=0
    var myInspiratoryPressure=0
    private var myBreathProportionInFront=0.0
    var myBreathProportionLater=0.0
    var myBreathRate=0
    var myInspiratoryFlowRate=0
    private var myO2Concentration=0
    var myPsupp=0
    private var myChokePressure=0
    private var myApneaRate=0
    private var inspTime=0
    private var exprtTime=0
    private fun settingModeParameters() {
        view!!.findViewById<TextView>(R.id.tv_tidal_volume).text =
            this.myTidalValue.toString()
        view!!.findViewById<TextView>(R.id.tv_breathing_pressure).text =
            this.myPositiveAirwayPressure.toString()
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
        val bd1 = BigDecimal(inspTimeStr)
        val bd2 = bd1.setScale(1, BigDecimal.ROUND_HALF_UP)
        view!!.findViewById<TextView>(R.id.insp_time).text =                                       //吸气时间
            bd2.toDouble().toString()
        val exprtTimeStr = exprtTime / 1000.0
        val exprtBd1 = BigDecimal(exprtTimeStr)
        val exprtBd2 = exprtBd1.setScale(1, BigDecimal.ROUND_HALF_UP)
        view!!.findViewById<TextView>(R.id.expre_time).text =
            exprtBd2.toDouble().toString()                                                          //呼气时间
        breathRatioDisplay(view!!.findViewById(R.id.tv_breath_ratio))
    }

    private fun breathRatioDisplay(breathRatio: TextView) {
        Log.d("吸呼比", myBreathProportionInFront.toString()+"------"+myBreathProportionLater)
        if (myBreathProportionInFront == 1.0 && myBreathProportionLater == 1.0) {
            breathRatio.text = "1 : 1"
        } else if (myBreathProportionInFront == 1.0 && myBreathProportionLater != 1.0){
            breathRatio.text = "1 : " + myBreathProportionLater.toString().replace(".0", "")
        } else if (myBreathProportionInFront != 1.0 && myBreathProportionLater == 1.0){
            breathRatio.text =  myBreathProportionInFront.toString().replace(".0", "") + " : 1"
        } else if (myBreathProportionInFront <= myBreathProportionLater){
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

    fun format1Decimals(str: String): String {
        val df = DecimalFormat("#.0")
        val s = df.format(RxDataTool.stringToDouble(str))
        if (s.startsWith(".")) {
            return "0" + df.format(RxDataTool.stringToDouble(str))
        } else {
            return df.format(RxDataTool.stringToDouble(str))
        }
    }

}
