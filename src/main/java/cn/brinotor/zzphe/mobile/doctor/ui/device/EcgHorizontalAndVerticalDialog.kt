/*
 * Full-screen dialog that lets the user pick a horizontal or vertical ECG screen layout and
 * broadcasts the choice. Layout, status-bar color and immersion flag come from constructor values
 * that the base class reads through the overrides. A click on the backdrop or on either radio
 * button is routed through onViewClicked. Choosing an orientation emits an Apollo event, then the
 * dialog closes.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import com.lorsalix.apollo.core.Apollo
import kotlin.jvm.JvmStatic

/**
 * All three parameters have defaults, so the no-argument construction in newInstance gets the
 * default layout, white status bar and no immersion bar.
 */
class EcgHorizontalAndVerticalDialog(private val layoutId: Int = R.layout.dialog_ecg_horizontal_and_vertical,
                                     private val statusBarColor: Int = R.color.bb_white,
                                     private val isImmersionBarEnabled: Boolean = false) : BaseFullScreenDialogFragment() {

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    /**
     * Hands the base class a fresh, empty View built on the host activity instead of a real title
     * bar.
     */
    override fun setTitleBar(): View? {
        return View(requireActivity())
    }

    override fun afterCreate(savedInstanceState: Bundle?) {

    }

    companion object {
        val TAG: String = EcgHorizontalAndVerticalDialog::class.java.simpleName
        private const val NETWORK_SERIAL_CODE = "network_serial_code"

        /**
         * Stores netSn in the arguments bundle under NETWORK_SERIAL_CODE; the constructor defaults
         * apply to every other setting.
         */
        @JvmStatic
        fun newInstance(netSn: String): EcgHorizontalAndVerticalDialog {
            val args = Bundle()
            args.putString(NETWORK_SERIAL_CODE, netSn)
            val fragment = EcgHorizontalAndVerticalDialog()
            fragment.arguments = args
            return fragment
        }
    }

    @OnClick(R.id.ll_placeholder_background, R.id.rb_horizontal_screen, R.id.rb_vertical_screen)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_placeholder_background -> {
                dismiss()
            }

            R.id.rb_horizontal_screen -> {
                // Subscribers to this tag receive 1 for horizontal and 2 for vertical.
                Apollo.emit("ecg_horizontal_and_vertical_screen", 1)
            }

            R.id.rb_vertical_screen -> {
                Apollo.emit("ecg_horizontal_and_vertical_screen", 2)
            }
        }
        // Runs after every branch, so any of the three bound clicks leaves the dialog closed.
        dismiss()
    }
}
