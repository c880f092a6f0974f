package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment

class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {

    private var myTemporaryTriggerType: Int = 0

    // Shows or hides the reduce/add controls of each setting for the given ventilation mode.
    private fun refreshSettingInterface(myModeState: Int) {
        (requireView().findViewById<View>(R.id.tv_set_malleation) as TextView).text = "呼气末正压"
        when (myModeState) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            1 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE
                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            2 -> {

                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE

                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }

                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE

            }
            3 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            4 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE

                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            5 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE

                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            6 -> {
                (requireView().findViewById<View>(R.id.tv_set_malleation) as TextView).text = "持续气道正压"
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.VISIBLE

                when (myTemporaryTriggerType) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.INVISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.INVISIBLE
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                            View.VISIBLE
                    }
                }

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.INVISIBLE
            }
            7 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility =
                    View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility =
                    View.INVISIBLE
            }
            8 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility = View.INVISIBLE
            }

            9 -> {
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_suction_flow_rate_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_positive_end_expiratory_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_oxygen_concentration_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_burst_mode_add).visibility = View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_pressure_add).visibility = View.INVISIBLE

                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_reduce).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_tidal_volume_add).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_call_absorption_than_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_setrespiratory_rate_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_sigh_cycle_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_trigger_window_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_platform_time_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_rise_time_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_inlet_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_support_pressure_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_asphyxia_frequency_add).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_reduce).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.ll_set_choke_pressure_add).visibility = View.INVISIBLE
            }
        }
    }
}
