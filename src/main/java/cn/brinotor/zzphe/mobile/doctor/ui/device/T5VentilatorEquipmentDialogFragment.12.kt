package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import com.lorsalix.apollo.core.annotations.Receive

class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {
    //打开通气控制界面
    private var winState = false
    //记录通气控制界面模式
    private var myModeSelectState = 6

    /**
     * 通气控制界面模式参数隐藏
     */
    private fun hidePatternData() {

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
        winState = true
        myModeSelectState = modeState
        setWinText(modeState)
        Log.d("选择模式", "-----$myModeSelectState")

        temporaryVentilationControlDataBackup()
        refreshSettingInterface(myModeSelectState)


        val myVentilatorModeContainerLayout =
            view!!.findViewById<LinearLayout>(R.id.ll_ventilation_control_container)
        myVentilatorModeContainerLayout.visibility = View.VISIBLE
    }
}
