/*
 * Full-screen dialog that shows a patient's history. BaseFullScreenDialogFragment reads the
 * layout, status-bar colour and immersion flag through the three overrides below. Once the view
 * exists, afterCreate sets up the toolbar as a title bar with a back action.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.view.View

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar

import com.afollestad.materialdialogs.MaterialDialog

/**
 * @abstract 历史病历*
 */
class HistoryPatientDetailsDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_history_patient_details,
                                          private val statusBarColor: Int = R.color.bb_white,
                                          private val isImmersionBarEnabled: Boolean = false) : BaseFullScreenDialogFragment() {

    companion object {
        val TAG: String = HistoryPatientDetailsDialogFragment::class.java.simpleName
        @JvmStatic
        fun newInstance() = HistoryPatientDetailsDialogFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled

    /**
     * view!! throws if this is called before the view is created or after it is destroyed.
     */
    override fun setTitleBar(): View? {
        return view!!.findViewById<SimpleToolBar>(R.id.toolbar)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
    }

    private fun initToolbar() {
        view!!.findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "患者基础信息")
        view!!.findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    /**
     * Built only on first use, so requireActivity runs at that moment and throws if the fragment
     * is detached then.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }

    @OnClick(2131297119)
    fun onViewClicked(view: View) {
        when (view.id) {
            else -> {
            }
        }
    }
}
