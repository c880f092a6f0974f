/*
 * Shows a full-screen dialog of diagnosis-report queries. newInstance stores the query type, the
 * status and the device serial in the arguments. afterCreate then runs initToolbar, which titles
 * the toolbar from the status, and initFragment, which builds the child pages. The pages live in
 * the shared fragments list, which MyPagerAdapter reads through !!, so the list must be filled
 * before the adapter is attached to the ViewPager. Right now there is one page, labelled "全部", and
 * it receives the same three values plus its own title and state.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar

import com.google.android.material.tabs.TabLayout

/**
 * 诊断报告
 */
class DiagnoseReportDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_diagnose_report, private val statusBarColor: Int = R.color.bb_white, private val isImmersionBarEnabled: Boolean = true) : BaseFullScreenDialogFragment() {

    /**
     * Stays null until initFragment runs; any adapter call made before then throws a
     * NullPointerException.
     */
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
        return requireView().findViewById(R.id.toolbar)
    }

    private fun initFragment() {
        fragments = ArrayList()
        // requireArguments throws when no arguments were set, for example when the dialog is
        // constructed directly instead of through newInstance. A missing int key reads as 0.
        val status = requireArguments().getInt(STATUS)
        val queryType = requireArguments().getInt(QUERY_TYPE)
        val netSn = requireArguments().getString(NET_SN_ID, "")
        // The single page gets state 0 and the title "全部". That title is what getPageTitle later
        // shows on its tab.
        fragments!!.add(setTitle(DiagnoseReportFragment(), "全部", 0, status,netSn,queryType))
        val mPagerAdapter = MyPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = mPagerAdapter
        // The limit equals the page count, so every page stays alive off screen; with one page the
        // limit is 1.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments!!.size
        // setupWithViewPager creates one tab per adapter page and labels it with getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
        requireView().findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_FIXED
    }

    private fun initToolbar() {
        val mState = requireArguments().getInt(STATUS);
        // Only codes 1 to 6 set a back-mode title. Any other value, such as 0 when the key is
        // missing, leaves the toolbar untouched apart from setTitleLocation.
        when (mState) {
            ECG_GUARDIANSHIP -> requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "心电监护查询")
            ECG_ANALYZER -> requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "心电图机查询")
            ULTRASONIC_WAVE -> requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "超声波查询")
            BLOOD_ANALYZER -> requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "血气查询")
            BREATHING_ANALYZER -> requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "呼吸机查询")
            TROPONIN -> requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "肌钙蛋白")
        }
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }


    /**
     * Replaces any existing arguments of the fragment with a new bundle. It stores "title" and
     * "state" under literal keys alongside the shared query keys, then returns the same fragment
     * so it can be added to the list directly.
     */
    private fun setTitle(
        fragment: Fragment,
        title: String,
        state: Int,
        status: Int,
        netSn: String,
        queryType: Int
    ): Fragment {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putInt("state", state)
        bundle.putInt(QUERY_TYPE,queryType)
        bundle.putInt(STATUS, status)
        bundle.putString(NET_SN_ID, netSn)
        fragment.arguments = bundle
        return fragment
    }

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // position comes from the pager and is kept below getCount, so it indexes the list
            // directly.
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Arguments always exist here because setTitle attached them before the page was
            // added.
            return fragments!![position].requireArguments().getString("title")
        }


    }

    companion object {
        val TAG: String = DiagnoseReportDialogFragment::class.java.simpleName
        /**
         * These keys are used both for the dialog's own arguments and for each page's arguments.
         */
        const val STATUS: String = "query_status_code"
        const val QUERY_TYPE: String = "query_type"
        const val NET_SN_ID: String = "netSn_id"
        /**
         * Status codes read in initToolbar to pick the title; for example, 3 selects "超声波查询".
         */
        const val ECG_GUARDIANSHIP = 1
        const val ECG_ANALYZER = 2
        const val ULTRASONIC_WAVE = 3
        const val BLOOD_ANALYZER = 4
        const val BREATHING_ANALYZER = 5
        const val TROPONIN = 6
        @JvmStatic
        fun newInstance(queryType: Int, status: Int, netSn: String): DiagnoseReportDialogFragment {
            // Uses the constructor defaults for the layout, the white status-bar colour and the
            // immersion bar.
            val diagnoseReportDialogFragment = DiagnoseReportDialogFragment()
            val args = Bundle()
            args.putInt(QUERY_TYPE,queryType)
            args.putInt(STATUS, status)
            args.putString(NET_SN_ID, netSn)
            diagnoseReportDialogFragment.arguments = args
            return diagnoseReportDialogFragment
        }
    }
}
