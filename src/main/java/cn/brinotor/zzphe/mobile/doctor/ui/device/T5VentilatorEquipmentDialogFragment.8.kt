package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.util.Log
import android.view.View
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import kotlinx.android.synthetic.main.dialog_t5_ventilator_equipment.view.*

// Ventilator equipment dialog: handles the click events for the ventilation control buttons
// and updates the temporary settings and their displayed values.
class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {
    private var mtTemporaryTidalVolume = 50        //临时潮汽量
    private var myTemporaryInspiratoryPressure = 5       //临时吸气压力
    private var myTemporaryChokePressure = 5             //临时窒息压力
    private var myTemporaryApneaRate = 0                 //临时窒息频率
    private var myTemporaryO2Concentration = 40          //临时氧浓度
    private var myTemporaryPositiveAirwayPressure = 0    //临时气道正压(pep)
    private var myTemporarySighCycle = 0                 //临时叹息周期
    private var myTemporaryTriggerValue = 2              //临时触发压力
    private var myTemporaryPsupp = 10                    //临时支持压力
    private var myTemporaryPlatformTime = 0              //临时平台时间
    private var myTemporaryPressureRiseTime = 1          //临时升压时间
    private var myTemporaryBreathProportionInFront = 1.0 //临时前面的呼吸比
    private var myTemporaryBreathProportionLater = 3.0   //临时后面的呼吸比
    private var myTemporaryBreathBreathRate = 15         //临时呼吸频率
    private var myTemporaryTriggerWindow = 25            //临时触发窗口
    private var myTemporaryTriggerType = 1               //临时突发模式 0：关闭 1：压力触发
    private var winState = false                         //窗口状态 false:关闭 true:开启

    //--治疗模式选择状态--
    private var myModeSelectState = -1                 //模式选择状态
    private var myModeConfirmState = 2                 //模式确认后的状态

    private var whetherItIsPlaybackData = false //是否为回放界面
    private var pause = false//暂停播放标志位
    private var playbackSpeed=0//播放速度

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
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.lay_back ->
                this.dismiss()
            R.id.bt_consent//显示界面确认
            -> {
                winState = false
                myModeConfirmState = myModeSelectState
                modeSelection(myModeConfirmState)
                this.view!!.ll_ventilation_control_container.visibility = View.GONE
            }
            R.id.bt_cancel -> {
                winState = false //显示界面取消
                this.view!!.ll_ventilation_control_container.visibility = View.GONE
            }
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
            R.id.ll_ventilator -> if (whetherItIsPlaybackData) //若为呼吸机回放界面时
                if (this.view!!.ll_control_interface.visibility == View.VISIBLE) {  //控制界面显示状态
                    this.view!!.ll_control_interface.visibility = View.GONE
                    return
                } else {
                    this.view!!.ll_control_interface.visibility = View.VISIBLE
                    return
                }
            R.id.ll_ventilation_control_container -> if (this.view!!.ll_ventilation_control_container.visibility == View.VISIBLE) {  //控制界面显示状态
                this.view!!.ll_ventilation_control_container.visibility = View.GONE
            }

            //-----------------------------------------------------------呼吸机右侧显示界面-----------------------------------------------------------
            R.id.ll_set_tidal_volume_add -> if (!whetherItIsPlaybackData) {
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
                if (myTemporarySighCycle == 0) myTemporarySighCycle = 50
                else if (myTemporarySighCycle < 200) myTemporarySighCycle += 10
                else ToastUtil.show("触发压力最小值50")
                if (myTemporarySighCycle == 0) this.view!!.tv_set_sigh_cycle.text = "关闭"
                else
                    this.view!!.tv_set_sigh_cycle.text = myTemporarySighCycle.toString()
            }
            R.id.ll_set_sigh_cycle_reduce -> if (!whetherItIsPlaybackData) {
                if (50 == myTemporarySighCycle) myTemporarySighCycle = 0
                else
                    if (50 < myTemporarySighCycle) myTemporarySighCycle -= 10
                    else ToastUtil.show("触发压力最小值50")
                if (myTemporarySighCycle == 0) this.view!!.tv_set_sigh_cycle.text = "关闭"
                else
                    this.view!!.tv_set_sigh_cycle.text = myTemporarySighCycle.toString()
            }

            R.id.ll_set_call_absorption_than_add -> if (!whetherItIsPlaybackData) {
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

}
