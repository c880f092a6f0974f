/*
 * Shows a full-screen dialog with a toolbar and two swipeable statistics tabs. afterCreate sets up
 * the toolbar first, then builds the page list and wires it into a ViewPager and TabLayout. The
 * page list is shared with the inner adapter, which reads pages, count and titles from it, so it
 * must be filled before the adapter is attached.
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
 * All parameters have defaults, so Kotlin also emits the no-argument constructor that newInstance
 * calls.
 */
class MoreStatisticsDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_statistics,
                                   private val statusBarColor: Int = R.color.bb_white, private val isImmersionBarEnabled: Boolean = true)
    : BaseFullScreenDialogFragment() {

    /**
     * Null until initFragment runs; the adapter dereferences it with !! on every call.
     */
    private var fragments: MutableList<Fragment>? = null
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor

    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    override fun setTitleBar(): View = requireView().findViewById<SimpleToolBar>(R.id.toolbar)

    companion object {
        val TAG: String = MoreStatisticsDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): MoreStatisticsDialogFragment {
            val args = Bundle()
            val fragment = MoreStatisticsDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun afterCreate(savedInstanceState: Bundle?) {

        initView()
        initFragment()
    }

    private fun initFragment() {
        fragments = ArrayList()
        // The int passed as state matches the page's position, and is stored beside the title in
        // each page's arguments.
        fragments!!.add(setTitle(StatisticsCustomFragment(), "自定义", 0))
        fragments!!.add(setTitle(StatisticsMonthlyFragment(), "月统计", 1))

        childFragmentManager.run {
            val mypageradapter = MyPagerAdapter(this)
            requireView().findViewById<ViewPager>(R.id.view_pager).adapter = mypageradapter
            // With two pages a limit of 2 keeps both attached, so switching tabs never destroys
            // either one.
            requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments!!.size
            // setupWithViewPager makes one tab per adapter page and takes each label from
            // getPageTitle.
            requireView().findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
            requireView().findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_FIXED
        }
    }

    /**
     * Replaces any existing arguments on the fragment and returns it, so the result can go
     * straight into add.
     */
    private fun setTitle(newsTabFragment: Fragment, title: String, state: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putInt("state", state)
        newsTabFragment.arguments = bundle
        return newsTabFragment
    }

    private fun initView() {
        initToolbar()
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "数据统计")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return fragments!![position].requireArguments().getString("title")

        }
    }
}
