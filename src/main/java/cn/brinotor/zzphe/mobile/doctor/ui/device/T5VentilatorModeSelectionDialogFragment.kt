/*
 * Shows ventilator modes as radio buttons in a full-screen dialog and reports the chosen mode over
 * the Apollo event bus. Callers create it through newInstance, which puts the current mode code
 * and an HFNC module flag in the arguments. afterCreate then reads those arguments to decide
 * whether the HFNC or the manual button is visible and which button starts checked. Each mode
 * button emits its integer code on the "ventilator_mode_selection" tag and closes the dialog, so
 * the codes in initView and onViewClicked have to stay in step. Tapping the background, or
 * receiving the "ventilator_mode_cpap" event, closes the dialog without emitting anything.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment

import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive

/**
 * Every parameter has a default, and newInstance calls the no-argument form, so these defaults are
 * what the overrides below hand to the base class.
 */
class T5VentilatorModeSelectionDialogFragment constructor(
    private val layoutId: Int = R.layout.fragment_dialog_t5_ventilator_mode_selection,
    private val statusBarColor: Int = R.color.black_232323,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    companion object {
        val TAG: String = T5VentilatorModeSelectionDialogFragment::class.java.simpleName

        // 模式
        private const val VENTILATOR_MODE = "ventilator_mode"

        /**
         * Both argument keys are private, so newInstance is the only shown way to fill them.
         */
        private const val HFNC_MODE = "hfnc_mode"

        @JvmStatic
        fun newInstance(modeState: Int,hfncModule: Int): T5VentilatorModeSelectionDialogFragment {
            // Storing the values in the arguments Bundle keeps them with the fragment when it is
            // recreated, instead of holding them in fields.
            val args = Bundle()
            args.putInt(VENTILATOR_MODE, modeState)
            args.putInt(HFNC_MODE,hfncModule)
            val fragment = T5VentilatorModeSelectionDialogFragment()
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

    /**
     * Returns a new empty View that is not part of the layout.
     */
    override fun setTitleBar(): View {
        return View(requireActivity())
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initView() {
        // arguments!! throws if the fragment was created without newInstance. Bundle.getInt
        // returns 0 for a missing key, which selects the no-HFNC branch. Any value other than 0 or
        // 1 leaves both buttons as the layout declares them.
        when (arguments!!.getInt(HFNC_MODE)) {
            // 无HFNC模块
            0 -> {
                requireView().findViewById<RadioButton>(R.id.rb_hfnc).visibility = View.GONE
                requireView().findViewById<RadioButton>(R.id.rb_manual).visibility = View.VISIBLE
            }

            // 有HFNC模块
            1 -> {
                requireView().findViewById<RadioButton>(R.id.rb_hfnc).visibility = View.VISIBLE
                requireView().findViewById<RadioButton>(R.id.rb_manual).visibility = View.GONE
            }

            else -> {
            }
        }
        // Only one button is checked, chosen by the mode code; codes outside 0 to 9 leave none
        // checked.
        when (arguments!!.getInt(VENTILATOR_MODE)) {
            // IPPV
            0 -> {
                requireView().findViewById<RadioButton>(R.id.rb_ippv).isChecked = true
            }

            // VAC
            1 -> {
                requireView().findViewById<RadioButton>(R.id.rb_vac).isChecked = true
            }
            // VSIMV
            2 -> {
                requireView().findViewById<RadioButton>(R.id.rb_vsimv).isChecked = true
            }
            // PCV
            3 -> {
                requireView().findViewById<RadioButton>(R.id.rb_pcv).isChecked = true

            }

            // P-AC
            4 -> {
                requireView().findViewById<RadioButton>(R.id.rb_p_ac).isChecked = true
            }
            // P-SIMV
            5 -> {
                requireView().findViewById<RadioButton>(R.id.rb_p_simv).isChecked = true
            }

            // CPAP
            6 -> {
                requireView().findViewById<RadioButton>(R.id.rb_cpap).isChecked = true

            }

            // MANUAL
            7 -> {
                requireView().findViewById<RadioButton>(R.id.rb_manual).isChecked = true

            }

            // HFNC
            8 -> {
                requireView().findViewById<RadioButton>(R.id.rb_hfnc).isChecked = true

            }

            // CPR
            9 -> {
                requireView().findViewById<RadioButton>(R.id.rb_cpr).isChecked = true

            }
        }
    }


    /**
     * The background and all ten mode buttons are routed to onViewClicked.
     */
    @OnClick(
        R.id.ll_placeholder_background,
        R.id.rb_ippv,
        R.id.rb_vac,
        R.id.rb_vsimv,
        R.id.rb_pcv,
        R.id.rb_p_ac,
        R.id.rb_p_simv,
        R.id.rb_cpap,
        R.id.rb_manual,
        R.id.rb_hfnc,
        R.id.rb_cpr
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            // The background tap closes the dialog without emitting, so receivers keep the
            // previous mode.
            R.id.ll_placeholder_background -> {
                dismiss()
            }

            // IPPV
            R.id.rb_ippv -> {
                // The emitted code matches the one initView uses to check this button; for
                // example, IPPV is 0 in both.
                Apollo.emit("ventilator_mode_selection", 0)
                dismiss()
            }

            // VAC
            R.id.rb_vac -> {
                Apollo.emit("ventilator_mode_selection", 1)
                dismiss()
            }

            // VSIMV
            R.id.rb_vsimv -> {
                Apollo.emit("ventilator_mode_selection", 2)
                dismiss()
            }

            // PCV
            R.id.rb_pcv -> {
                Apollo.emit("ventilator_mode_selection", 3)
                dismiss()
            }

            // P-AC
            R.id.rb_p_ac -> {
                Apollo.emit("ventilator_mode_selection", 4)
                dismiss()

            }

            // P-SIMV
            R.id.rb_p_simv -> {
                Apollo.emit("ventilator_mode_selection", 5)
                dismiss()
            }

            // CPAP
            R.id.rb_cpap -> {
                Apollo.emit("ventilator_mode_selection", 6)
                dismiss()
            }

            // MANUAL
            R.id.rb_manual -> {
                Apollo.emit("ventilator_mode_selection", 7)
                dismiss()

            }

            // HFNC
            R.id.rb_hfnc -> {
                Apollo.emit("ventilator_mode_selection", 8)
                dismiss()
            }

            // CPR
            R.id.rb_cpr -> {
                Apollo.emit("ventilator_mode_selection", 9)
                dismiss()
            }
        }
    }


    // 辅助通气
    @Receive("ventilator_mode_cpap")
    fun ventilatorModeCpap() {
        // Runs when the "ventilator_mode_cpap" tag is emitted on Apollo, and closes the dialog
        // without emitting a selection.
        dismiss()
    }
}
