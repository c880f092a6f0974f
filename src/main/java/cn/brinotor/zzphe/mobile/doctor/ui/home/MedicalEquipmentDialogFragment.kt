/*
 * Shows a full-screen dialog of six medical-device entries. Tapping an entry opens
 * ConditionalQueryDialogFragment as a child dialog, and each entry passes its own device code.
 * afterCreate only sets up the toolbar, and no arguments are read, so each opening starts with the
 * same content.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar

class MedicalEquipmentDialogFragment(
        private val layoutId: Int = R.layout.fragment_dialog_medical_equipment,
        private val statusBarColor: Int = R.color.bb_white,
        private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    companion object {

        /**
         * Each code, 1 through 6, is passed to ConditionalQueryDialogFragment.newInstance, and
         * onViewClicked pairs each device view id with exactly one code.
         */
        const val ECG_GUARDIANSHIP = 1
        const val ECG_ANALYZER = 2
        const val ULTRASONIC_WAVE = 3
        const val BLOOD_ANALYZER = 4
        const val BREATHING_ANALYZER = 5
        const val TROPONIN = 6

        val TAG: String = MedicalEquipmentDialogFragment::class.java.simpleName
        @JvmStatic
        fun newInstance(): MedicalEquipmentDialogFragment {
            // The bundle stays empty; nothing in this class reads arguments.
            val args = Bundle()
            val fragment = MedicalEquipmentDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
    }

    override fun setTitleBar(): View {
        return view!!.findViewById<SimpleToolBar>(R.id.toolbar)
    }

    private fun initToolbar() {
        val toolbar = view!!.findViewById<SimpleToolBar>(R.id.toolbar)
        toolbar.backMode(this, "医疗设备")
        toolbar.setTitleLocation()
    }

    /**
     * The ids listed here must match the when branches below: an id listed without a branch is
     * still routed here but opens nothing.
     */
    @OnClick(R.id.ll_device_ecg, R.id.ll_device_electrocardiograph, R.id.ll_evice_ultrasound, R.id.ll_device_vigor, R.id.ll_device_ventilator, R.id.ll_device_troponin)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_device_ecg -> {
                // For example, tapping ll_device_ecg passes ECG_GUARDIANSHIP, which is 1, and the
                // dialog is shown with TAG through childFragmentManager.
                ConditionalQueryDialogFragment.newInstance(ECG_GUARDIANSHIP).show(childFragmentManager, TAG)
            }
            R.id.ll_device_electrocardiograph -> {
                ConditionalQueryDialogFragment.newInstance(ECG_ANALYZER).show(childFragmentManager, TAG)
            }
            R.id.ll_evice_ultrasound -> {
                ConditionalQueryDialogFragment.newInstance(ULTRASONIC_WAVE).show(childFragmentManager, TAG)
            }
            R.id.ll_device_vigor -> {
                ConditionalQueryDialogFragment.newInstance(BLOOD_ANALYZER).show(childFragmentManager, TAG)
            }
            R.id.ll_device_ventilator -> {
                ConditionalQueryDialogFragment.newInstance(BREATHING_ANALYZER).show(childFragmentManager, TAG)
            }
            R.id.ll_device_troponin -> {
                ConditionalQueryDialogFragment.newInstance(TROPONIN).show(childFragmentManager, TAG)
            }
        }
    }
}
