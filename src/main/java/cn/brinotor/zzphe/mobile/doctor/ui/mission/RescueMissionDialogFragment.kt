/*
 * Shows a full-screen dialog with two tabs, "当前任务" (current tasks) and "历史任务" (task history),
 * paged by a ViewPager. afterCreate sets up the toolbar, then initFragment builds the fragments
 * list. setTitle tags each page with "title" and "state" arguments. MyPagerAdapter reads the same
 * list and takes each tab label from the "title" argument. This means every page must pass through
 * setTitle before the TabLayout is linked.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskDetInfoResult
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar

import com.google.android.material.tabs.TabLayout

/**
 * 救援任务
 */
class RescueMissionDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_rescue_mission,
                                  private val statusBarColor: Int = R.color.bb_white,
                                  private val isImmersionBarEnabled: Boolean = true) : BaseFullScreenDialogFragment() {

    //"当前任务"
    //"历史任务"
    private var fragments: MutableList<Fragment>? = null

    override fun getLayoutId(): Int { return layoutId }


    override fun getStatusBarColor(): Int { return statusBarColor }


    override fun isImmersionBarEnabled(): Boolean { return isImmersionBarEnabled }


    override fun setTitleBar(): View {

        return requireView().findViewById(R.id.toolbar)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initFragment()
    }

    private fun initFragment() {

        this.fragments = mutableListOf()
        //当前任务
        var currentTaskFragment = CurrentTaskFragment.newInstance(
            TaskDetInfoResult.ContentBean.DataBean()
        )

        // The current-task page gets state 0 and an empty DataBean. setTitle then replaces its
        // arguments with a new bundle.
        fragments!!.add(setTitle(currentTaskFragment, "当前任务", 0))
        //历史任务
        fragments!!.add(setTitle(TaskRecordFragment(), "历史任务", 1))
        val myPagerAdapter = MyPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = myPagerAdapter
        // With two pages, a limit of 2 keeps both pages alive while switching tabs.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments!!.size
        // The tabs are created from the adapter's page titles, so their order follows the
        // fragments list.
        requireView().findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
        //标题要均分展示因此选择 MODE_FIXED
        requireView().findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_FIXED
    }

    /**
     * Declared inner so it reads the dialog's fragments list. It is given childFragmentManager, so
     * the pages belong to this dialog.
     */
    private inner class MyPagerAdapter : FragmentStatePagerAdapter {
        constructor(fm: FragmentManager) : super(fm)

        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // requireArguments() throws if a page was added without setTitle.
            return fragments!![position].requireArguments().getString("title")
        }
    }


    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "救援任务")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    /**
     * 给fragment设置标题和状态参数
     */

    private fun setTitle(fragment: Fragment, title: String, state: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putInt("state", state)
        // Assigning a new bundle discards any arguments the fragment already had.
        fragment.arguments = bundle
        return fragment
    }


    companion object {
        val TAG: String = RescueMissionDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance()=RescueMissionDialogFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }
}
