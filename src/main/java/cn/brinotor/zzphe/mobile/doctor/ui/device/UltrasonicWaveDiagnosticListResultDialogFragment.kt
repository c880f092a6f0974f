/*
 * Shows a full-screen dialog with a toolbar and three tabbed pages, each a separate
 * UltrasonicWaveReportFragment. afterCreate sets up the toolbar first and then builds the page
 * list. The inner pager adapter reads that same list for each page, the page count and the tab
 * titles. So the list has to be filled before the adapter is attached to the view pager. Each page
 * gets its title and a state number through its arguments bundle, and the tab strip reads the
 * title back from there.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_dialog_ultrasonic_wave_diagnostic_list_result.*

/**
 * 超声诊断仪结果列表
 */
class UltrasonicWaveDiagnosticListResultDialogFragment constructor(
        private val layoutId: Int = R.layout.fragment_dialog_ultrasonic_wave_diagnostic_list_result,
        private val statusBarColor: Int = R.color.bb_white,
        private val isImmersionBarEnabled: Boolean = true) :
        BaseFullScreenDialogFragment() {
    // Stays null until initFragment runs. The adapter methods force-unwrap it, so they must not be
    // called before afterCreate.
    private var fragments: MutableList<Fragment>? = null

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
        initFragment()
    }

    override fun setTitleBar(): View {
        return toolbar
    }

    /**
     * 初始化Fragment
     */
    private fun initFragment() {
        fragments = ArrayList()
        // The state values 0, 1 and 2 match each page's position in the pager.
        fragments!!.add(setTitle(UltrasonicWaveReportFragment(), getString(R.string.ultrasonic_wave_report), 0))
        fragments!!.add(setTitle(UltrasonicWaveReportFragment(), getString(R.string.ultrasonic_wave_video), 1))
        fragments!!.add(setTitle(UltrasonicWaveReportFragment(), getString(R.string.ultrasonic_wave_picture), 2))
        // Uses the child fragment manager because the pages are nested inside this dialog
        // fragment.
        val myPagerAdapter = MyPagerAdapter(childFragmentManager)
        view_pager.adapter = myPagerAdapter
        // With three pages and a limit of 3, every page stays alive once created, so switching
        // tabs does not rebuild them.
        view_pager.offscreenPageLimit = fragments!!.size
        // Creates one tab for each pager page, labelled by getPageTitle.
        tablayout.setupWithViewPager(view_pager)
        tablayout.tabMode = TabLayout.MODE_FIXED
    }

    /**
     * 初始化Toolbar
     */
    private fun initToolbar() {
        toolbar.backMode(this, "超声诊断仪")
    }

    private inner class MyPagerAdapter constructor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Reads the "title" string that setTitle stored. A page without arguments would throw
            // here.
            return fragments!![position].arguments!!.getString("title")
        }
    }

    /**
     * 设置标题
     */
    private fun setTitle(fragment: Fragment, title: String, state: Int):
            Fragment {
        // Replaces any arguments the fragment already had with a new bundle holding only the title
        // and state.
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putInt("state", state)
        fragment.arguments = bundle
        return fragment
    }

    companion object {
        val TAG: String = UltrasonicWaveDiagnosticListResultDialogFragment::class.java.simpleName

        /**
         * 实例化该对话框
         */
        @JvmStatic
        fun newInstance(): UltrasonicWaveDiagnosticListResultDialogFragment {
            // The dialog reads nothing from its arguments, so the bundle stays empty.
            val args = Bundle()
            val fragment = UltrasonicWaveDiagnosticListResultDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
