/*
 * Shows a full-screen dialog with a back-mode toolbar titled "远程会诊" and places a
 * RemoteConsultationFragment in its container. The constructor values feed the overrides for
 * layout, status-bar colour and immersion. afterCreate sets up the toolbar first and then the
 * child content.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.consultation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import com.afollestad.materialdialogs.MaterialDialog

/**
 * A simple [Fragment] subclass.
 * Use the [RemoteConsultationDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class RemoteConsultationDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_remote_consultation,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {

    /**
     * Holds the single child page hosted in fl_container_task_details.
     */
    private var mMyFragment: Fragment? = null

    override fun getLayoutId() = layoutId

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initView()
    }

    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity())
            .cancelable(true)
            .message(R.string.one_moment_please)
    }

    /**
     * Hands the toolbar view to the base class as this dialog's title bar.
     */
    override fun setTitleBar(): View {
        return requireView().findViewById<SimpleToolBar>(R.id.toolbar)
    }

    private fun initView() {
        // First looks for a child already registered under the child's TAG, so an existing
        // instance, for example one restored by the child FragmentManager, is reused instead of
        // creating a second one.
        if (mMyFragment == null) {
            mMyFragment =
                childFragmentManager.findFragmentByTag(cn.brinotor.zzphe.mobile.doctor.ui.consultation.RemoteConsultationFragment.TAG)
        }
        if (mMyFragment == null) {
            mMyFragment = RemoteConsultationFragment.newInstance()
        }
        // The child is removed and then added back in two separate commits, which run in that
        // order. The child ends up as the only fragment under its TAG in the container.
        val fr: FragmentTransaction = childFragmentManager.beginTransaction()
        fr.remove(mMyFragment!!).commit()
        val dfr: FragmentTransaction = childFragmentManager.beginTransaction()
        dfr.add(
            R.id.fl_container_task_details,
            mMyFragment!!,
            cn.brinotor.zzphe.mobile.doctor.ui.consultation.RemoteConsultationFragment.TAG
        ).show(mMyFragment!!).commit()
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "远程会诊")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            RemoteConsultationDialogFragment().apply {
                arguments = Bundle().apply {

                }
            }

        val TAG: String = RemoteConsultationDialogFragment::class.java.simpleName

        var DATA: String = "query_resources_result_data"
    }
}
