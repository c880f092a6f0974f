/*
 * Hosts two task-list pages, CurrentTaskFragment and TaskRecordFragment, in a ViewPager with a
 * fixed TabLayout above it. Each page gets a Bundle carrying its tab title and a state number (0
 * and 1). The pager adapter reads the shared fragments list for both the pages and the tab labels,
 * so the list must be filled before the adapter is attached.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import com.google.android.material.tabs.TabLayout

/**
 * zzphe
 *救护任务主界面
 */
class RescueMissionFragment : BaseFragment {
    private val layoutId: Int

    @JvmOverloads
    constructor(@LayoutRes layoutId: Int = R.layout.fragment_rescue_mission) {
        this.layoutId = layoutId
    }

    override fun getLayoutId(): Int = layoutId

    override fun afterCreate(savedInstanceState: Bundle?){
        initFragment()
    }

    private var fragments: MutableList<Fragment>? = null

    /**
     * Uses requireView(), so it only works once the layout has been inflated; afterCreate is its
     * only caller.
     */
    private fun initFragment() {
        fragments = ArrayList()
        fragments!!.add(setTitle(CurrentTaskFragment(), "当前任务", 0))
        fragments!!.add(setTitle(TaskRecordFragment(), "历史任务", 1))
        val myPagerAdapter = MyPagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = myPagerAdapter
        //Fragment的缓存数量
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments!!.size // 缓存数量
        // setupWithViewPager builds the tabs from getPageTitle, that is, from each page's "title"
        // argument.
        requireView().findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(requireView().findViewById(R.id.view_pager))
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tablayout)
        tabLayout.tabMode = TabLayout.MODE_FIXED
    }

    // 设置标题和状态参数
    private fun setTitle(fragment: Fragment, title: String, state: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putInt("state", state)
        fragment.arguments = bundle
        return fragment
    }

    private inner class MyPagerAdapter(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm)
    {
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

    companion object{
        val TAG: String = RescueMissionFragment::class.java.simpleName
    }
}
