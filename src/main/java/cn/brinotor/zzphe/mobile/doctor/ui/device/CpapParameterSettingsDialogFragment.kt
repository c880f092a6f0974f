/*
 * Shows a full-screen dialog where CPAP ventilator settings are adjusted with paired minus and
 * plus buttons. On creation it emits an Apollo event with no payload. When a VentilatorCpapBean
 * arrives on the ventilator_cpap_data_send tag, cpapData copies it into the fields and fills the
 * text views. Every button press goes through onViewClicked, which checks the field's bounds,
 * steps it and rewrites only the affected text views, sometimes moving a linked pressure field
 * too. Confirm packs the fields into a new bean, emits it on ventilator_mode_cpap and dismisses;
 * cancel only dismisses.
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
 * Layout, status bar colour and immersion flag arrive as constructor parameters with defaults and
 * are returned unchanged by the overridden getters below.
 */
class CpapParameterSettingsDialogFragment constructor(
    private val layoutId: Int = R.layout.fragment_dialog_cpap_parameter_settings,
    private val statusBarColor: Int = R.color.black_232323,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): CpapParameterSettingsDialogFragment = CpapParameterSettingsDialogFragment().apply {
            // Builds the dialog with every constructor default and an empty arguments Bundle;
            // nothing is put into it.
            arguments = Bundle()
        }

        private const val VENTILATOR_MODE = "ventilator_mode"
        /**
         * Simple class name of this dialog, usable as a fragment or log tag.
         */
        val TAG: String = CpapParameterSettingsDialogFragment::class.java.simpleName
    }

    /**
     * Working copy of each setting. All start at zero, are loaded from outside only by cpapData,
     * and are then edited in place by the click handlers.
     */
    private var myPositiveAirwayPressure: Int = 0
    private var myInspiratoryPressure: Int = 0
    private var myTriggerValue: Int = 0
    /**
     * The two breath-ratio terms, shown as front : later and stepped in tenths by the breath-ratio
     * buttons.
     */
    private var myBreathProportionInFront: Double = 0.0
    private var myBreathProportionLater: Double = 0.0
    private var myAirwayPressureUpperLimit: Int = 0
    private var myBreathRate: Int = 0
    private var myChokingTime: Int = 0
    /**
     * Received in cpapData and sent back on confirm, but no text view or button here reads or
     * changes it.
     */
    private var myTidalValue: Int = 0

    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled

    /**
     * Returns a new empty View created on the host activity; requireActivity throws if the
     * fragment is not attached.
     */
    override fun setTitleBar(): View = View(requireActivity())

    override fun afterCreate(savedInstanceState: Bundle?) {
        // Emits a tag with no payload; the settings themselves arrive later through cpapData, not
        // as a return value.
        Apollo.emit("ventilator_setting_parameters_data")
    }

    /**
     * Runs for each ventilator_cpap_data_send event. It overwrites all nine fields, then rewrites
     * the text views; requireView throws if the fragment's view has not been created yet.
     */
    @Receive("ventilator_cpap_data_send")
    fun cpapData(
        ventilatorCpapBean: VentilatorCpapBean
    ) {
        myPositiveAirwayPressure = ventilatorCpapBean.myPositiveAirwayPressure
        myInspiratoryPressure = ventilatorCpapBean.myInspiratoryPressure
        myBreathProportionInFront = ventilatorCpapBean.myBreathProportionInFront
        myBreathProportionLater = ventilatorCpapBean.myBreathProportionLater
        myBreathRate = ventilatorCpapBean.myBreathRate
        myTriggerValue = ventilatorCpapBean.myTriggerValue
        myAirwayPressureUpperLimit = ventilatorCpapBean.myAirwayPressureUpperLimit
        myChokingTime = ventilatorCpapBean.myChokingTime
        myTidalValue = ventilatorCpapBean.myTidalValue
        requireView().findViewById<TextView>(R.id.tv_positive_airway_pressure).text = myPositiveAirwayPressure.toString()
        requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
        // Ratio text is built by breathRatioDisplay from the two fields just set.
        breathRatioDisplay()
        requireView().findViewById<TextView>(R.id.tv_breath_rate).text = myBreathRate.toString()
        requireView().findViewById<TextView>(R.id.tv_trigger_value).text = myTriggerValue.toString()
        requireView().findViewById<TextView>(R.id.tv_airway_pressure_upper_limit).text = myAirwayPressureUpperLimit.toString()
        requireView().findViewById<TextView>(R.id.tv_choking_time).text = myChokingTime.toString()
    }

    /**
     * Writes the ratio as two terms joined by a colon, printing a term of exactly 1.0 as 1 instead
     * of 1.0. Other values use Double's default text, so front 1.0 with later 1.5 shows 1 : 1.5,
     * and 2.0 with 1.0 shows 2.0 : 1.
     */
    private fun breathRatioDisplay() {
        if (myBreathProportionInFront == 1.0 && myBreathProportionLater == 1.0) {
            requireView().findViewById<TextView>(R.id.tv_breath_ratio).text = "1 : 1"
        } else if (myBreathProportionInFront == 1.0 && myBreathProportionLater != 1.0) {
            requireView().findViewById<TextView>(R.id.tv_breath_ratio).text = "1 : $myBreathProportionLater"
        } else if (myBreathProportionInFront != 1.0 && myBreathProportionLater == 1.0) {
            requireView().findViewById<TextView>(R.id.tv_breath_ratio).text = "$myBreathProportionInFront : 1"
        } else {
            requireView().findViewById<TextView>(R.id.tv_breath_ratio).text = "$myBreathProportionInFront : $myBreathProportionLater"
        }
    }

    @OnClick(
        R.id.cancel,
        R.id.determine,
        R.id.ll_breath_ratio_reduce,
        R.id.ll_breath_ratio_add,
        R.id.ll_positive_airway_pressure_reduce,
        R.id.ll_positive_airway_pressure_add,
        R.id.ll_inspiratory_pressure_reduce,
        R.id.ll_inspiratory_pressure_add,
        R.id.ll_breath_rate_reduce,
        R.id.ll_breath_rate_add,
        R.id.ll_airway_pressure_upper_limit_reduce,
        R.id.ll_airway_pressure_upper_limit_add,
        R.id.ll_choking_time_reduce,
        R.id.ll_choking_time_add,
        R.id.ll_trigger_value_reduce,
        R.id.ll_trigger_value_add
    )
    /**
     * ButterKnife routes a click on any listed view here, and the view id picks the branch. Each
     * stepping branch checks its limit first and shows a toast instead of changing anything when
     * the limit is reached.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.cancel -> {
                dismiss()
            }
            R.id.determine -> {
                // Builds a fresh bean from the current fields, so the emitted values are whatever
                // the buttons left, including the untouched tidal value.
                val ventilatorCpapBean = VentilatorCpapBean()
                Log.d("------------", myPositiveAirwayPressure.toString())
                ventilatorCpapBean.myPositiveAirwayPressure = myPositiveAirwayPressure
                ventilatorCpapBean.myInspiratoryPressure = myInspiratoryPressure
                ventilatorCpapBean.myBreathProportionInFront = myBreathProportionInFront
                ventilatorCpapBean.myBreathProportionLater = myBreathProportionLater
                ventilatorCpapBean.myBreathRate = myBreathRate
                ventilatorCpapBean.myTriggerValue = myTriggerValue
                ventilatorCpapBean.myAirwayPressureUpperLimit = myAirwayPressureUpperLimit
                ventilatorCpapBean.myChokingTime = myChokingTime
                ventilatorCpapBean.myTidalValue = myTidalValue
                // Mode value is set to a fixed 6 on every confirm.
                ventilatorCpapBean.myModeSelectState = 6
                // Emits before dismissing, so listeners receive the bean even though the dialog
                // closes right after.
                Apollo.emit("ventilator_mode_cpap", ventilatorCpapBean)
                dismiss()
            }
            // Lowers positive airway pressure by 1 down to 4; inspiratory pressure is left alone,
            // which only widens their gap.
            R.id.ll_positive_airway_pressure_reduce -> {
                if (myPositiveAirwayPressure > 4) {
                    myPositiveAirwayPressure--
                    requireView().findViewById<TextView>(R.id.tv_positive_airway_pressure).text = myPositiveAirwayPressure.toString()
                } else {
                    ToastUtil.show("气道正压最小值4")
                }
                Log.d("------------", myPositiveAirwayPressure.toString())
            }
            // Raises positive airway pressure up to 30 while keeping inspiratory pressure at least
            // 5 above it. With 10 and 17 the gap is 7, so only positive moves to 11; with 10 and
            // 15 the gap is 5, so positive goes to 11 and inspiratory is pushed to 16.
            R.id.ll_positive_airway_pressure_add -> {
                if (myPositiveAirwayPressure < 30) {
                    if (myInspiratoryPressure - myPositiveAirwayPressure > 5) {
                        myPositiveAirwayPressure++
                        requireView().findViewById<TextView>(R.id.tv_positive_airway_pressure).text = myPositiveAirwayPressure.toString()
                    } else {
                        myPositiveAirwayPressure++
                        myInspiratoryPressure = myPositiveAirwayPressure + 5
                        requireView().findViewById<TextView>(R.id.tv_positive_airway_pressure).text = myPositiveAirwayPressure.toString()
                        requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
                    }
                    Log.d("------------", myPositiveAirwayPressure.toString())
                } else {
                    ToastUtil.show("气道正压最大值为30")
                }
            }
            // Lowers inspiratory pressure by 1 while it is above 5. If the gap over positive
            // pressure is above 5 it moves alone; otherwise positive pressure is dragged down to
            // stay exactly 5 below. With 15 and 10 they become 14 and 9; with 9 and 4 positive is
            // already 4, so a toast is shown.
            R.id.ll_inspiratory_pressure_reduce -> {
                if (myInspiratoryPressure > 5) {
                    if ((myInspiratoryPressure - myPositiveAirwayPressure) > 5) {
                        myInspiratoryPressure--
                        requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
                    } else if (myPositiveAirwayPressure > 4 && (myInspiratoryPressure - 5) > 4) {
                        myInspiratoryPressure--
                        myPositiveAirwayPressure = myInspiratoryPressure - 5
                        requireView().findViewById<TextView>(R.id.tv_positive_airway_pressure).text = myPositiveAirwayPressure.toString()
                        requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
                    } else {
                        ToastUtil.show("气道正压最小值4")
                    }
                } else {
                    ToastUtil.show("吸气压力最小值4")
                }
            }
            // Raises inspiratory pressure by 1 up to 35 without touching positive pressure.
            R.id.ll_inspiratory_pressure_add -> {
                if (myInspiratoryPressure < 35) {
                    myInspiratoryPressure++
                    requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
                } else {
                    ToastUtil.show("吸气压力最大值为30")
                }
            }
            // Minus step, allowed only while both terms are at most 9.0. A front term other than
            // 1.0 drops by 0.1; once front is 1.0 the later term grows by 0.1 instead. Front 2.0
            // becomes floor(19)/10 = 1.9; 1 : 1 becomes 1 : 1.1.
            R.id.ll_breath_ratio_reduce -> {
                if (myBreathProportionLater <= 9.0 && myBreathProportionInFront <= 9.0) {
                    if (myBreathProportionInFront != 1.0) {
                        myBreathProportionInFront = Math.floor(myBreathProportionInFront * 10 - 1) / 10
                    } else {
                        myBreathProportionLater = Math.floor(myBreathProportionLater * 10 + 1) / 10
                    }
                    breathRatioDisplay()
                } else {
                    ToastUtil.show("超出呼吸比最小比值")
                }
            }
            // Plus step, allowed only while both terms are below 9.0: a later term other than 1.0
            // drops by 0.1, otherwise the front term grows by 0.1. Later 2.0 becomes 1.9; 1 : 1
            // becomes 1.1 : 1.
            R.id.ll_breath_ratio_add -> {
                if (myBreathProportionLater < 9.0 && myBreathProportionInFront < 9.0) {
                    if (myBreathProportionLater != 1.0) {
                        myBreathProportionLater = Math.floor(myBreathProportionLater * 10 - 1) / 10
                    } else {
                        myBreathProportionInFront = Math.floor(myBreathProportionInFront * 10 + 1) / 10
                    }
                    breathRatioDisplay()
                } else {
                    ToastUtil.show("超出呼吸比最大比值")
                }
            }
            // Breath rate steps by 1 within 1 to 99.
            R.id.ll_breath_rate_reduce -> {
                if (myBreathRate > 1) {
                    myBreathRate--
                    requireView().findViewById<TextView>(R.id.tv_breath_rate).text = myBreathRate.toString()
                } else {
                    ToastUtil.show("呼吸频率最小值1")
                }
            }
            R.id.ll_breath_rate_add -> {
                if (myBreathRate < 99) {
                    myBreathRate++
                    requireView().findViewById<TextView>(R.id.tv_breath_rate).text = myBreathRate.toString()
                } else {
                    ToastUtil.show("呼吸频率最大值为99")
                }
            }
            // Lowers the airway pressure upper limit by 1, but only from above 20, so the button
            // stops at 20 and a starting value at or below 20 is left as is. After each decrement
            // positiveAirwayPressureReduction may pull both pressures down under the new limit.
            R.id.ll_airway_pressure_upper_limit_reduce -> {
                if (myAirwayPressureUpperLimit > 4) {
                    if (myAirwayPressureUpperLimit <= 20) {
                        ToastUtil.show("CPAP模式下,气道压力上限值最下为20")
                    } else {
                        myAirwayPressureUpperLimit--
                        requireView().findViewById<TextView>(R.id.tv_airway_pressure_upper_limit).text =
                            myAirwayPressureUpperLimit.toString()
                        positiveAirwayPressureReduction(
                            myAirwayPressureUpperLimit
                        )
                    }
                } else {
                    ToastUtil.show("气道压力上限最小值为4")
                }
            }
            // Raises the upper limit by 1 up to 60; the pressures are not adjusted on the way up.
            R.id.ll_airway_pressure_upper_limit_add -> {
                if (myAirwayPressureUpperLimit < 60) {
                    myAirwayPressureUpperLimit++
                    requireView().findViewById<TextView>(R.id.tv_airway_pressure_upper_limit).text = myAirwayPressureUpperLimit.toString()
                } else {
                    ToastUtil.show("气道压力上限最大值为60")
                }
            }
            // Choking time moves down in steps of 5 and is clamped: 8 goes to 5 rather than 3, and
            // nothing changes at 5 or below.
            R.id.ll_choking_time_reduce -> {
                if (myChokingTime > 5) {
                    if (myChokingTime - 5 < 5) {
                        myChokingTime = 5
                    } else {
                        myChokingTime -= 5
                    }
                    requireView().findViewById<TextView>(R.id.tv_choking_time).text = myChokingTime.toString()
                } else {
                    ToastUtil.show("窒息时间最小值为4")
                }
            }
            // Moves up in steps of 5, clamped at 60: 57 goes to 60 rather than 62.
            R.id.ll_choking_time_add -> {
                if (myChokingTime < 60) {
                    if (myChokingTime + 5 > 60) {
                        myChokingTime = 60
                    } else {
                        myChokingTime += 5
                    }
                    requireView().findViewById<TextView>(R.id.tv_choking_time).text = myChokingTime.toString()
                } else {
                    ToastUtil.show("窒息时间最大值为60")
                }
            }
            // Trigger value stays within -10 to -1, stepping by 1.
            R.id.ll_trigger_value_reduce -> {
                if (myTriggerValue > -10) {
                    myTriggerValue--
                    requireView().findViewById<TextView>(R.id.tv_trigger_value).text = myTriggerValue.toString()
                } else {
                    ToastUtil.show("触发数最小值-10")
                }
            }
            R.id.ll_trigger_value_add -> {
                if (myTriggerValue < -1) {
                    myTriggerValue++
                    requireView().findViewById<TextView>(R.id.tv_trigger_value).text = myTriggerValue.toString()
                } else {
                    ToastUtil.show("触发数最大值为-1")
                }
            }
            else -> {
            }
        }
    }

    /**
     * CPAP分别设定吸气、呼气压力-----设置气道正压
     */
    fun positiveAirwayPressureReduction(
        myAirwayPressureUpperLimit: Int
    ) {
        // Leaves both pressures alone while positive pressure is more than 5 below the given
        // limit; otherwise sets positive to limit minus 10 and inspiratory to limit minus 5. With
        // the limit lowered to 24 and positive at 20, 19 is not above 20, so positive becomes 14
        // and inspiratory 19. The parameter shadows the field of the same name, and the caller
        // passes the already decremented field.
        if (myAirwayPressureUpperLimit - 5 > myPositiveAirwayPressure) {
        } else {
            myPositiveAirwayPressure = myAirwayPressureUpperLimit - 10
            myInspiratoryPressure = myAirwayPressureUpperLimit - 5
            requireView().findViewById<TextView>(R.id.tv_positive_airway_pressure).text = myPositiveAirwayPressure.toString()
            requireView().findViewById<TextView>(R.id.tv_inspiratory_pressure_pressure).text = myInspiratoryPressure.toString()
        }
    }


}
