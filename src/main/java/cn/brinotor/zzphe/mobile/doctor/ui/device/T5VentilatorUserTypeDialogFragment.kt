/*
 * Full-screen dialog offering three patient types that broadcasts the chosen one through Apollo on
 * the "ventilator_user_mode_cut" tag and then closes itself. Tapping the background closes it
 * without emitting anything. The constructor parameters default to this dialog's layout and a dark
 * status bar, and the overrides below hand them to the base class.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import com.lorsalix.apollo.core.Apollo

class T5VentilatorUserTypeDialogFragment(
    @LayoutRes private val layoutId: Int = R.layout.fragment_dialog_t5_ventilator_user_mode,
    @ColorRes private val statusBarColor: Int = R.color.black_232323,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    override fun setTitleBar(): View {
        return View(requireActivity())
    }


    /**
     * Nothing to set up here, since the layout alone defines the choices.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {}


    /**
     * Each radio button maps to a fixed Int code sent with the event: infant 0, children 1, adult
     * 2.
     */
    @OnClick(R.id.ll_placeholder_background, R.id.rb_children, R.id.rb_infant, R.id.rb_adult)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_placeholder_background -> {
                dismiss()
            }
            R.id.rb_children -> {
                Apollo.emit("ventilator_user_mode_cut", 1)
                dismiss()
            }
            R.id.rb_infant -> {
                Apollo.emit("ventilator_user_mode_cut", 0)
                dismiss()
            }
            R.id.rb_adult -> {
                Apollo.emit("ventilator_user_mode_cut", 2)
                dismiss()
            }
            else -> {

            }
        }
    }

    companion object {
        val TAG: String = T5VentilatorUserTypeDialogFragment::class.java.simpleName
        private const val USRE_MODE = "user_mode"

        @JvmStatic
        fun newInstance(userState: Int): T5VentilatorUserTypeDialogFragment {
            val args = Bundle()
            args.putInt(USRE_MODE, userState)
            val fragment = T5VentilatorUserTypeDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
