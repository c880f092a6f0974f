/*
 * Shows the medical-device screen: once the layout exists, it sets the toolbar title and then
 * decides which device and function entries are visible from the user type stored in SpUtil. The
 * same visibility pass runs again whenever the Apollo event named on initView arrives. Taps on the
 * entries go to onViewClicked. Several entries open ConditionalQueryDialogFragment with one of the
 * companion's device-type codes, and the rest open other dialogs or InspectActivity, with every
 * dialog shown under childFragmentManager using TAG.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.ConditionalQueryDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import com.lorsalix.apollo.core.annotations.Receive

/**
 * getLayoutId only returns layoutId. A different layout passed here must still contain every view
 * id looked up below, because a missing id makes findViewById return null and the following
 * visibility or text access throws.
 */
class DeviceFragment(private val layoutId: Int = R.layout.fragment_device) : BaseFragment() {


    override fun getLayoutId(): Int {
        return layoutId
    }


    /**
     * The toolbar is set before the visibility pass, and both use requireView, so they depend on
     * the fragment's view already existing when afterCreate is called.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initView()
    }

    /**
     * 收到刷新用户状态事件时，按用户类型刷新功能入口的显示
     */
    @Receive("refresh_user_status ")
    fun initView() {
        // Only the values 0, 1 and 2 have branches. Any other stored value matches nothing, and
        // the entries keep whatever visibility they already had. Each branch sets the same nine
        // views explicitly, so running the pass again after the event leaves nothing over from a
        // previous user type.
        when (SpUtil.getInt("user_info_type")) {
            // Type 0 makes every controlled entry visible.
            0 -> {
                requireView().findViewById<LinearLayout>(R.id.ll_function_application)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_equipment_column_2)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_ecg_guardianship)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_analyzer)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_ecg_analyzer)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_function_application_first_column)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_function_application_second_series)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_vehicle_information).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_rescue_timeline).visibility =
                    View.VISIBLE
            }
            // Type 1 keeps the function-application rows, vehicle information and rescue timeline.
            // It removes equipment column 2 with GONE, which frees its space. It hides the ECG
            // monitoring, breathing analyzer and ECG analyzer entries with INVISIBLE, which keeps
            // their slots so neighbouring entries in a row do not move.
            1 -> {
                requireView().findViewById<LinearLayout>(R.id.ll_function_application)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_equipment_column_2)
                    .visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_ecg_guardianship).visibility =
                    View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_analyzer).visibility =
                    View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_ecg_analyzer).visibility =
                    View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_function_application_first_column)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_function_application_second_series)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_vehicle_information).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_rescue_timeline).visibility =
                    View.VISIBLE
            }
            // Type 2 shows every device entry but removes the first function-application column.
            // It hides vehicle information and rescue timeline while keeping their space.
            2 -> {
                requireView().findViewById<LinearLayout>(R.id.ll_function_application)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_equipment_column_2)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_ecg_guardianship)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_breathing_analyzer)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_ecg_analyzer)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_function_application_first_column)
                    .visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_function_application_second_series)
                    .visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_vehicle_information).visibility =
                    View.INVISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_rescue_timeline).visibility =
                    View.INVISIBLE
            }
        }
    }

    private fun initToolbar() {
        // Sets only the centre title text of the custom toolbar; no back action is attached here.
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).tvCenter.text = "医疗设备"
    }

    companion object {
        /**
         * Used as the fragment tag for every dialog shown from this screen.
         */
        val TAG: String = DeviceFragment::class.java.simpleName

        /**
         *  心电监护
         */
        const val ECG_GUARDIANSHIP = 1

        /**
         *  心电分析仪
         */
        const val ECG_ANALYZER = 2

        /**
         *  超声波分析仪
         */
        const val ULTRASONIC_WAVE = 3

        /**
         *  血气分析仪
         */
        const val BLOOD_ANALYZER = 4

        /**
         *  呼吸机分析仪
         */
        const val BREATHING_ANALYZER = 5

        /**
         *  肌钙蛋白分析仪
         */
        const val TROPONIN = 6

    }

    @OnClick(
        R.id.ll_ecg_guardianship,
        R.id.ll_ecg_analyzer,
        R.id.ll_ultrasonic_wave_analyzer,
        R.id.ll_blood_analyzer,
        R.id.ll_breathing_analyzer,
        2131297211,
        2131297123,
        R.id.ll_attendance,
        2131297213,
        R.id.ll_vehicle_information,
        2131297286,
        2131297223,
        R.id.ll_troponin
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_attendance -> {
                CheckOnWorkAttendanceDialogFragment.newInstance()
                    .show(childFragmentManager, TAG)
            }
            // The analyzer-style entries all open the same query dialog and differ only in the
            // companion code they pass, e.g. ECG monitoring passes 1 and troponin passes 6.
            R.id.ll_ecg_guardianship -> {
                ConditionalQueryDialogFragment.newInstance(
                    ECG_GUARDIANSHIP
                ).show(childFragmentManager, TAG)
            }
            R.id.ll_breathing_analyzer -> {
                ConditionalQueryDialogFragment.newInstance(
                    BREATHING_ANALYZER
                ).show(childFragmentManager, TAG)
            }
            R.id.ll_ecg_analyzer -> {
                ConditionalQueryDialogFragment.newInstance(
                    ECG_ANALYZER
                ).show(childFragmentManager, TAG)
            }
            // Opens the electronic medical records dialog with no arguments.
            R.id.ll_emr -> {
                ElectronicMedicalRecordsDialogFragment.newInstance().show(childFragmentManager, TAG)
            }
            R.id.ll_physical_testing -> {
                // Builds an explicit Intent to InspectActivity with no extras.
                val intent = Intent()
                intent.setClass(
                    requireContext(),
                    InspectActivity().javaClass
                )
                startActivity(intent)
            }
            R.id.ll_blood_analyzer -> {
                ConditionalQueryDialogFragment.newInstance(BLOOD_ANALYZER)
                    .show(childFragmentManager, TAG)
            }
            R.id.ll_ultrasonic_wave_analyzer -> {
                ConditionalQueryDialogFragment.newInstance(ULTRASONIC_WAVE)
                    .show(childFragmentManager, TAG)
            }
            // Vehicle information opens its own dialog with no arguments, unlike the device
            // entries.
            R.id.ll_vehicle_information -> {
                VehicleInformationDialogFragment.newInstance().show(childFragmentManager, TAG)
            }
            R.id.ll_troponin -> {
                ConditionalQueryDialogFragment.newInstance(
                    TROPONIN
                ).show(childFragmentManager, TAG)
            }
        }
    }

}
