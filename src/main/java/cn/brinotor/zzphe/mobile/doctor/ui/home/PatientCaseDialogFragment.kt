/*
 * Shows a full-screen dialog whose only action is a row that opens the report-association dialog
 * when tapped. afterCreate only configures the toolbar. The click handler is bound through
 * ButterKnife's @OnClick annotation rather than a listener set in code.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar

/**
 * Defaults on every parameter give the no-argument constructor used by newInstance.
 */
class PatientCaseDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_patient_case,
                                private val statusBarColor: Int = R.color.bb_white, private val isImmersionBarEnabled: Boolean = true)
    : BaseFullScreenDialogFragment() {
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor

    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    override fun setTitleBar(): View = requireView().findViewById<SimpleToolBar>(R.id.toolbar)

    companion object {
        val TAG: String = PatientCaseDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): PatientCaseDialogFragment {
            val args = Bundle()
            val fragment = PatientCaseDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun afterCreate(savedInstanceState: Bundle?) {

        initView()
    }


    private fun initView() {
        initToolbar()
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "患者病例")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    @OnClick(R.id.ll_patient_association)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_patient_association -> {
                // The nested dialog is shown on this fragment's child manager, so it belongs to
                // this dialog; the tag passed is this class's TAG, not the shown dialog's.
                ReportAssociationDialogFragment.newInstance().show(childFragmentManager, TAG)

            }
        }
    }
}
