/*
 * A full-screen dialog that edits a ventilator's CPAP spontaneous-breathing settings and sends
 * them back as a single VentilatorCpapBean over the Apollo event bus. afterCreate emits a
 * parameter request, and cpapData copies the incoming bean into nine private fields and the
 * TextViews. Every plus/minus button goes through onViewClicked, which steps one field within its
 * bounds. Inspiratory pressure, positive airway pressure and the airway pressure upper limit are
 * adjusted together. Until the data event arrives, every field is zero and any button acts on
 * those zeros.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorCpapBean
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive

/**
 * 设备控制 参数设置 自主呼吸参数设置
 *
 */
class SpontParameterSettingsDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_spont_parameter_settings,//布局
    private val statusBarColor: Int = R.color.black_232323,//状态栏颜色
    private val isImmersionBarEnabled: Boolean = true//是否启用沉浸式状态栏
) : BaseFullScreenDialogFragment() {
    /**
     * Has no TextView or button of its own. It changes only as a side effect of lowering
     * inspiratory pressure or the upper limit, and it is sent on save.
     */
    private var myPositiveAirwayPressure: Int = 0//气道正压
    private var myInspiratoryPressure :Int= 0//吸气压力
    /**
     * The ratio is shown as front : later. The stepping rules move only one side, so a ratio with
     * one side at 1.0 stays that way.
     */
    private var myBreathProportionInFront: Double = 0.0//前半呼吸比
    private var myBreathProportionLater = 0.0//后半呼吸比
    /**
     * Received and sent back unchanged, because no button steps it.
     */
    private var myBreathRate  = 0//呼吸频率

    private var myTriggerValue: Int = 0//触发数值
    private var myAirwayPressureUpperLimit: Int = 0//气道压力上限数值
    private var myChokingTime: Int = 0//窒息时长数值
    private var myTidalValue: Int = 0//潮气量数值

    companion object {
        private const val VENTILATOR_MODE = "ventilator_mode"
        val TAG: String = SpontParameterSettingsDialogFragment::class.java.simpleName
        /**
         * Passes an empty Bundle, so the dialog uses its constructor defaults for layout, status
         * bar colour and immersion.
         */
        @JvmStatic
        fun newInstance(): SpontParameterSettingsDialogFragment {
            val args = Bundle()
            val fragment = SpontParameterSettingsDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = layoutId
    override fun getStatusBarColor() = statusBarColor
    override fun isImmersionBarEnabled() = isImmersionBarEnabled
    override fun setTitleBar(): View {
        return View(requireActivity())
    }

    /**
     * The event carries no payload. The fields are filled only when a "ventilator_cpap_data_send"
     * event later reaches cpapData.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
     Apollo.emit("ventilator_setting_parameters_data")
    }


    /**
     * Overwrites every local edit with the incoming values. requireView() throws if the event
     * arrives while the fragment has no view.
     */
    @Receive("ventilator_cpap_data_send")
    fun cpapData(ventilatorCpapBean: VentilatorCpapBean) {
        myPositiveAirwayPressure = ventilatorCpapBean.getMyPositiveAirwayPressure()
        myInspiratoryPressure =ventilatorCpapBean.getMyInspiratoryPressure()
        myBreathProportionInFront = ventilatorCpapBean.getMyBreathProportionInFront()
        myBreathProportionLater = ventilatorCpapBean.getMyBreathProportionLater()
        myBreathRate =  ventilatorCpapBean.getMyBreathRate()

        myTriggerValue = ventilatorCpapBean.getMyTriggerValue()
        myAirwayPressureUpperLimit = ventilatorCpapBean.getMyAirwayPressureUpperLimit()
        myChokingTime = ventilatorCpapBean.getMyChokingTime()
        myTidalValue = ventilatorCpapBean.getMyTidalValue()

        requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()//吸气压力刷新
        breathRatioDisplay()//呼吸比显示
        requireView().findViewById<TextView>(R.id.tv_trigger_value).text = myTriggerValue.toString()//触发数值刷新
        requireView().findViewById<TextView>(R.id.tv_airway_pressure_upper_limit).text = myAirwayPressureUpperLimit.toString()//气道压力上限数值刷新
        requireView().findViewById<TextView>(R.id.tv_choking_time).text = myChokingTime.toString()//窒息时长刷新
        requireView().findViewById<TextView>(R.id.tv_tidal_volume).text = myTidalValue.toString()//潮气量数值刷新
    }

    //呼吸比显示呼吸比
    private fun breathRatioDisplay() {
        // A side equal to exactly 1.0 is written as "1" rather than "1.0". Other values use
        // Double.toString, so front 1.0 with later 2.5 shows "1 : 2.5", and 2.0 shows as "2.0".
        when {
            myBreathProportionInFront == 1.0 && myBreathProportionLater == 1.0 -> {
                requireView().findViewById<TextView>(R.id.tv_breath_ratio).text = "1 : 1"
            }
            myBreathProportionInFront == 1.0 && myBreathProportionLater != 1.0 -> {
                requireView().findViewById<TextView>(R.id.tv_breath_ratio).text = "1 : " + myBreathProportionLater
            }
            myBreathProportionInFront != 1.0 && myBreathProportionLater == 1.0 -> {
                requireView().findViewById<TextView>(R.id.tv_breath_ratio).text = myBreathProportionInFront.toString() + " : " + "1"
            }
            else -> requireView().findViewById<TextView>(R.id.tv_breath_ratio).text = myBreathProportionInFront.toString() + " : " + myBreathProportionLater
        }
    }

    @OnClick(R.id.cancel,
        R.id.determine,
        R.id.ll_inspiratory_pressure_reduce,//吸气压力
        R.id.ll_inspiratory_pressure_add,//吸气压力
        R.id.ll_breath_ratio_reduce,//呼吸比
        R.id.ll_breath_ratio_add,//呼吸比
        R.id.ll_trigger_value_reduce,//触发数值
        R.id.ll_trigger_value_add,//触发数值
        R.id.ll_choking_time_reduce,//窒息时长
        R.id.ll_choking_time_add,//窒息时长
        R.id.ll_tidal_volume_reduce,//潮气量
        R.id.ll_tidal_volume_add,//潮气量
        R.id.ll_airway_pressure_upper_limit_reduce,//气道压力上限
        R.id.ll_airway_pressure_upper_limit_add//气道压力上限
    )
    /**
     * Each branch changes one field and refreshes its TextView, or shows a toast when a bound
     * stops it. Only determine reads all the fields together.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.cancel -> {//取消
                dismiss()
            }
            R.id.determine -> {//保存
                // The saved bean is built from the current fields. It does not reuse the received
                // object.
                val ventilatorCpapBean = VentilatorCpapBean()
                Log.d("------------", myPositiveAirwayPressure.toString())

                ventilatorCpapBean.setMyPositiveAirwayPressure(myPositiveAirwayPressure)//气道正压
                ventilatorCpapBean.setMyInspiratoryPressure(myInspiratoryPressure)//吸气压力
                ventilatorCpapBean.setMyBreathProportionInFront(myBreathProportionInFront)//前半呼吸比
                ventilatorCpapBean.setMyBreathProportionLater(myBreathProportionLater)//后半呼吸比
                ventilatorCpapBean.setMyBreathRate(myBreathRate)//呼吸频率
                ventilatorCpapBean.setMyTriggerValue(myTriggerValue)//触发数值
                ventilatorCpapBean.setMyAirwayPressureUpperLimit(myAirwayPressureUpperLimit)//气道压力上限数值
                ventilatorCpapBean.setMyChokingTime(myChokingTime)//窒息时长数值
                ventilatorCpapBean.setMyTidalValue(myTidalValue)//潮气量数值
                //模式选择标志位14
                ventilatorCpapBean.setMyModeSelectState(14)
                // The dialog is dismissed right after emitting. The bean's fields must already be
                // set here.
                Apollo.emit("ventilator_mode_cpap", ventilatorCpapBean)
                dismiss()
            }
            R.id.ll_inspiratory_pressure_reduce -> {//吸气压力 -
                // While the gap to positive airway pressure is above 5, only inspiratory pressure
                // drops. Otherwise both drop together, keeping a gap of exactly 5. For example,
                // inspiratory 12 with positive pressure 7 becomes 11 and 6. With inspiratory 9 and
                // positive pressure 4, the step is refused.
                if (myInspiratoryPressure > 5) {
                    if ((myInspiratoryPressure - myPositiveAirwayPressure) > 5) {
                        myInspiratoryPressure-=1
                        requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
                    } else {
                        if (myPositiveAirwayPressure > 4 && (myInspiratoryPressure - 5) > 4) {
                            myInspiratoryPressure-=1
                            myPositiveAirwayPressure = myInspiratoryPressure - 5
                            requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
                        } else {
                            ToastUtil.show("气道正压最小值4")
                        }
                    }
                } else ToastUtil.show("吸气压力最小值4")
            }
            R.id.ll_inspiratory_pressure_add -> {//吸气压力 +
                // The check runs before the increment, so the highest value it can reach is 35.
                if (myInspiratoryPressure < 35) {
                    myInspiratoryPressure+=1
                    requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
                } else ToastUtil.show("吸气压力最大值为30")
            }
            R.id.ll_breath_ratio_reduce -> {//呼吸比 -
                // If the front half is 1.0, the later half grows by 0.1; otherwise the front half
                // shrinks by 0.1 toward 1. floor(x*10 ± 1)/10 keeps one decimal, so later 1.0
                // becomes floor(11.0)/10 = 1.1.
                if (myBreathProportionLater<=9&&myBreathProportionInFront<=9) {
                    if (myBreathProportionInFront == 1.0) {
                        myBreathProportionLater = Math.floor((myBreathProportionLater * (10) + 1)) / (10)
                    } else {
                        myBreathProportionInFront = Math.floor((myBreathProportionInFront * (10) - 1)) / (10)
                    }
                    breathRatioDisplay()
                }else ToastUtil.show("超出呼吸比最小比值")
            }
            R.id.ll_breath_ratio_add -> {//呼吸比 +
                // The mirror of the reduce branch. If the later half is 1.0, the front half grows;
                // otherwise the later half shrinks toward 1. For example, later 1.5 becomes
                // floor(14.0)/10 = 1.4.
                if (myBreathProportionLater<9&&myBreathProportionInFront<9){
                    if (myBreathProportionLater == 1.0) {
                        myBreathProportionInFront = Math.floor((myBreathProportionInFront * (10) + 1)) / (10);
                    } else {
                        myBreathProportionLater = Math.floor((myBreathProportionLater * (10) - 1)) / (10);
                    }
                    breathRatioDisplay()
                }else ToastUtil.show("超出呼吸比最大比值")
            }
            R.id.ll_trigger_value_reduce -> {//触发数值 -
                // Lets the trigger value step by 1 down to -10.
                if (myTriggerValue > -10) {
                    myTriggerValue-=1
                    requireView().findViewById<TextView>(R.id.tv_trigger_value).text = myTriggerValue.toString()
                } else ToastUtil.show("触发数最小值-10")
            }
            R.id.ll_trigger_value_add -> {//触发数值 +
                // Lets the trigger value step by 1 up to -1.
                if (myTriggerValue < -1) {
                    myTriggerValue +=1
                    requireView().findViewById<TextView>(R.id.tv_trigger_value).text = myTriggerValue.toString()
                } else ToastUtil.show("触发数最大值为-1")
            }
            R.id.ll_airway_pressure_upper_limit_reduce -> {//气道压力上限 -
                // Steps stop at 20, the inner check, before the outer bound of 4 is reached.
                if (myAirwayPressureUpperLimit > 4) {
                    if (myAirwayPressureUpperLimit > 20) {
                        myAirwayPressureUpperLimit -= 1
                        requireView().findViewById<TextView>(R.id.tv_airway_pressure_upper_limit).text = myAirwayPressureUpperLimit.toString()
                        // Receives the already-decremented limit, so the pressures are checked
                        // against the new value.
                        positiveAirwayPressureReduction(myAirwayPressureUpperLimit)
                    } else ToastUtil.show("CPAP模式下,气道压力上限值最下为20")
                } else ToastUtil.show("气道压力上限最小值为4")
            }
            R.id.ll_airway_pressure_upper_limit_add -> {//气道压力上限 +
                // Lets the limit rise by 1 up to 60. Raising it never changes the other pressures.
                if (myAirwayPressureUpperLimit < 60) {
                    myAirwayPressureUpperLimit+=1
                    requireView().findViewById<TextView>(R.id.tv_airway_pressure_upper_limit).text = myAirwayPressureUpperLimit.toString()
                } else ToastUtil.show("气道压力上限最大值为60")
            }
            R.id.ll_choking_time_reduce -> {//窒息时长 -
                // Steps by 5 and clamps at 5, so 7 becomes 5 rather than 2.
                if (myChokingTime > 5) {
                    if (myChokingTime - 5 < 5) {
                        myChokingTime = 5
                    } else {
                        myChokingTime = myChokingTime - 5
                    }
                    requireView().findViewById<TextView>(R.id.tv_choking_time).text = myChokingTime.toString()

                } else ToastUtil.show("窒息时间最小值为4")
            }
            R.id.ll_choking_time_add -> {//窒息时长 +
                // Steps by 5 and clamps at 60, so 58 becomes 60.
                if (myChokingTime < 60) {
                    if (myChokingTime + 5 > 60) {
                        myChokingTime = 60
                    } else {
                        myChokingTime += 5
                    }
                    requireView().findViewById<TextView>(R.id.tv_choking_time).text = myChokingTime.toString()
                } else ToastUtil.show("窒息时间最大值为60")
            }
            R.id.ll_tidal_volume_reduce -> {//潮气量 -
                // Tidal volume moves in steps of 10. The guard is checked before the step, so a
                // value of 60 goes to 50 and then stops.
                if (myTidalValue > 50) {
                    myTidalValue -= 10
                    requireView().findViewById<TextView>(R.id.tv_tidal_volume).text = myTidalValue.toString()
                } else ToastUtil.show("潮气量最小值50")
            }
            R.id.ll_tidal_volume_add -> {//潮气量 +
                // The guard is checked before adding, so 2490 goes to 2500 and then stops.
                if (myTidalValue < 2500) {
                    myTidalValue += 10
                    requireView().findViewById<TextView>(R.id.tv_tidal_volume).text = myTidalValue.toString()
                } else ToastUtil.show("潮气量最大值为2500")
            }
        }
    }

    //气道压力上限减少调节气道正压
    fun positiveAirwayPressureReduction(myAirwayPressureUpperLimit: Int) {
        // The parameter shadows the field of the same name. When the new limit is within 5 of
        // positive airway pressure, positive pressure is set to limit - 10 and inspiratory
        // pressure to limit - 5. For example, a limit of 20 with positive pressure 16 gives 10 and
        // 15. Only the inspiratory TextView is refreshed, since positive pressure has none.
        if (myAirwayPressureUpperLimit - 5 <= myPositiveAirwayPressure) {
            myPositiveAirwayPressure = myAirwayPressureUpperLimit - 10
            myInspiratoryPressure=myAirwayPressureUpperLimit - 5
            requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
        }

    }
}
