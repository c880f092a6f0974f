/*
 * Shows one historical task full screen. The task record given to newInstance is stored in the
 * arguments and read back when the view is built. It is then handed to a CurrentTaskFragment
 * placed in fl_container_task_details, and the toolbar is set up before that child.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskDetInfoResult
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.fragment_dialog_task_details.*

class TaskDetailsDialogFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_dialog_task_details,@ColorRes private val statusBarColor: Int = R.color.bb_white, private val isImmersionBarEnabled: Boolean = true) : BaseFullScreenDialogFragment() {
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    override fun setTitleBar(): View? {
        return toolbar
    }
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initView()
    }

    // Child fragment holding the task content; null until initView finds or creates it.
    private var mMyFragment: Fragment? = null
    private fun initView() {
        // Looking up the tag first reuses a child the child FragmentManager already holds, so no
        // second copy is made. A new child needs the DATA argument, and requireArguments throws
        // when no arguments were set.
        if (mMyFragment == null)
            mMyFragment = childFragmentManager.findFragmentByTag(CurrentTaskFragment.TAG)
        if (mMyFragment == null)
            mMyFragment = CurrentTaskFragment.newInstance(queryResourcesResultData = requireArguments().getSerializable(DATA) as TaskDetInfoResult.ContentBean.DataBean)
        // Removing and then re-adding under the same tag, in two commits queued in that order,
        // leaves that single instance attached to the container.
        childFragmentManager.beginTransaction()
                .remove(mMyFragment!!).commit()
        childFragmentManager.beginTransaction()
                .add(R.id.fl_container_task_details, mMyFragment!!, CurrentTaskFragment.TAG)
                .show(mMyFragment!!)
                .commit()
    }

    private fun initToolbar() {
        toolbar.backMode(this, "历史任务详情")
        toolbar.setTitleLocation()
    }

    companion object {
        val TAG: String = TaskDetailsDialogFragment::class.java.simpleName
        var DATA = "query_resources_result_data"
        @JvmStatic
        fun newInstance(queryResourcesResultData: TaskDetInfoResult.ContentBean.DataBean): TaskDetailsDialogFragment {
            val args = Bundle()
            val fragment = TaskDetailsDialogFragment()
            args.putSerializable(DATA, queryResourcesResultData)
            fragment.arguments = args
            return fragment
        }
    }

    private val progress: MaterialDialog by lazy {
        return@lazy MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }
}
