package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import java.math.BigDecimal

class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {

    // 变量声明

    private var modifyMode:Boolean=false


    //定义临时变量
    //备份
    private var myTemporaryBreathBreathRate=0//临时呼吸率备份
    private var myTemporaryBreathProportionLater=0.0//临时呼吸后比备份
    private var myTemporaryBreathProportionInFront=0.0//临时呼吸前比备份
    private var myTemporaryPositiveAirwayPressure=0//临时正压气道压力备份
    private var myTemporaryInspiratoryPressure=0//临时吸气压力备份
    // 临时设置标志
    private var mtTemporaryTidalVolume = 0             //临时潮气量

    private var myTemporaryTriggerType=0                //临时触发类型

    private var myTemporaryTriggerValue=0                   //临时触发阈值

    private var myTemporaryPressureRiseTime=0       //临时压力上升时间

    private var myTemporaryInspiratoryFlowRate=0 //临时吸气流速

    private var myTemporaryO2Concentration=0 //临时氧浓度备份
    private var myTemporaryPlatformTime=0       //临时压力平台时间
    private var myTemporarySighCycle=0 //临时叹息周期备份

    private var myTemporaryPsupp=0 //临时压力支持备份
    private var myTemporaryChokePressure=0//临时压迫窒息压力备份
    private var myTemporaryApneaRate=0 //临时窒息频率

    private var myTemporaryTriggerWindow =0

    private var myTriggerWindow =0 // 触发窗
    private var myInspiratoryFlowRate=0 //吸气流速

    // 变量声明
    private var myTidalValue = 0             //潮气量
    private var myTriggerValue=0                   //触发阈值
    private var myTriggerType=0                //触发类型
    private var myPressureRiseTime=0       //压力上升时间
    private var myPositiveAirwayPressure=0//正压气道压力
    private var myPsupp=0 //压力支持
    private var myInspiratoryPressure=0//吸气压力

    private var myO2Concentration=0 //氧浓度
    private var myPlatformTime=0       //压力平台时间

    private var myApneaRate = 0 //窒息频率
    private var myChokePressure = 0//压迫窒息压力
    private var mySighCycle=0 //叹息周期

    private var myBreathProportionInFront=0.0//呼吸前比
    private var myBreathProportionLater=0.0//呼吸后比
    private var myBreathRate=0//呼吸率
    // 回放数据要用的变量
    private var playbackSpeed=0//	开启倍速


    private var inspTime=0 // 吸气时间
    private var exprtTime=0 // 呼气时间


    private fun temporaryVentilationControlDataBackup(){
        //临时备份 潮气量
        mtTemporaryTidalVolume=myTidalValue
        requireView().findViewById<TextView>(R.id.tv_set_tidal_volume).text=mtTemporaryTidalVolume.toString()
        //临时备份 吸呼比
        myTemporaryBreathProportionInFront=myBreathProportionInFront
        myTemporaryBreathProportionLater=myBreathProportionLater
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
        val insp1: BigDecimal = BigDecimal(insp).setScale(1,BigDecimal.ROUND_HALF_UP)
        requireView().findViewById<TextView>(R.id.insp_time).text= insp1.toDouble().toString()

        //临时备份 呼出时间
        //将毫秒转换成秒
        val expre=exprtTime.toDouble()/1000.0
        val expre1: BigDecimal = BigDecimal(expre).setScale(1,BigDecimal.ROUND_HALF_UP)
        requireView().findViewById<TextView>(R.id.expre_time).text= expre1.toDouble().toString()
        //临时备份 叹息周期
        myTemporarySighCycle=mySighCycle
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
        when(myTemporaryPressureRiseTime){
            0->requireView().findViewById<TextView>(R.id.tv_set_rise_time).text="慢"
            1->requireView().findViewById<TextView>(R.id.tv_set_rise_time).text="标准"
            2->requireView().findViewById<TextView>(R.id.tv_set_rise_time).text="快"
        }

    }

    private fun defaultIsOneSpeed() {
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
        modifyMode=false
    }
}
