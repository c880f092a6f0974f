package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment

/**
 * Dialog for the T5 ventilator settings. Updates the ventilation mode title and shows or
 * hides the parameter rows for each mode.
 */
class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {

    fun setWinText(modeState: Int) {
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
}
