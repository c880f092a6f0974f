package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment

// This part holds modeSelection, which switches the ventilator mode labels and shows or hides
// the parameter rows.
// Members used here but declared in other parts:
//   private fun generalStateIPPV()
class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {

    fun modeSelection(modeState: Int) {
        when (modeState) {
            0 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "IPPV"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(IPPV)设置"
            }
            1 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "V-A/C"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(V-A/C)设置"
            }
            2 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "V-SIMV"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(V-SIMV)设置"
            }
            3 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "PCV"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(PCV)设置"
            }
            4 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "P-AC"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(P-AC)设置"
            }
            5 -> {
                generalStateIPPV()
                requireView().findViewById<TextView>(R.id.tv_mode).text = "P-SIMV"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(P-SIMV)设置"
            }
            6 -> {
                requireView().findViewById<LinearLayout>(R.id.ll_tidal_volume).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_positive_airway_pressure).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_support_pressure).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_choke_pressure).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_ratio).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_window).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_sigh_cycle).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_mode).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_value).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_oxygen_concentration).visibility =  View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_mode).text = "CPAP"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(CPAP)设置"
            }
            7 -> {
                requireView().findViewById<TextView>(R.id.tv_mode).text = "MANUAL"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(MANUAL)设置"
                requireView().findViewById<LinearLayout>(R.id.ll_tidal_volume).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_positive_airway_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_support_pressure).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_choke_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_ratio).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_window).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_pressure).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_sigh_cycle).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_mode).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_value).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_oxygen_concentration).visibility =  View.VISIBLE
            }
            8 -> {
                requireView().findViewById<TextView>(R.id.tv_mode).text = "HFNC"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(HFNC)设置"
                requireView().findViewById<LinearLayout>(R.id.ll_tidal_volume).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_positive_airway_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_support_pressure).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_choke_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_ratio).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_window).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_sigh_cycle).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_mode).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_value).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate).visibility =  View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_oxygen_concentration).visibility =  View.VISIBLE
            }
            9 -> {
                requireView().findViewById<LinearLayout>(R.id.ll_tidal_volume).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_positive_airway_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_support_pressure).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_choke_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_asphyxia_frequency).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_ratio).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breath_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_window).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_pressure).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_sigh_cycle).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_mode).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_trigger_value).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_inspiratory_flow_rate).visibility =  View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_oxygen_concentration).visibility =  View.GONE
                requireView().findViewById<TextView>(R.id.tv_mode).text = "CPR"
                requireView().findViewById<TextView>(R.id.tv_pattern).text = "通气(CPR)设置"
            }
        }
    }
}
