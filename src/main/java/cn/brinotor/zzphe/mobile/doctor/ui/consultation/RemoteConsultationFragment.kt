/*
 * Shows four consultation screens as swipeable pages inside a full-screen dialog, with a fixed tab
 * strip kept in step with the pager. `afterCreate` must set up the toolbar and then fill
 * `fragments` before the adapter is attached, because the adapter reads that list directly. Each
 * child carries a `"title"` and `"state"` argument set by `setTitle`, and the tab labels are read
 * back from `"title"`. Selecting the first or second page emits an Apollo event, so those pages
 * can refresh.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.consultation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import com.google.android.material.tabs.TabLayout
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.fragment_remote_consultation.*
import java.util.ArrayList

class RemoteConsultationFragment(
    private val layoutId: Int = R.layout.fragment_remote_consultation,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment(), ViewPager.OnPageChangeListener {

    /**
     * Stays null until `initFragment` runs; the adapter dereferences it with `!!`, so the pager
     * must not be given an adapter before the list is built.
     */
    private var fragments: MutableList<Fragment>? = null

    override fun getLayoutId() = layoutId
    override fun getStatusBarColor() = statusBarColor
    override fun isImmersionBarEnabled() = isImmersionBarEnabled


    override fun afterCreate(savedInstanceState: Bundle?) {

        initToolbar()
        initFragment()
    }

    override fun setTitleBar(): View {
        return toolbar
    }

    private fun initToolbar() {
        toolbar.backMode(this, "远程会诊")
        toolbar.setTitleLocation()
    }

    private fun initFragment() {
        fragments = ArrayList()
        // The `"state"` values are not the page positions: position 0 gets 0, but positions 1, 2
        // and 3 get 2, 3 and 4.
        fragments!!.add(setTitle(ConsultationsListFragment(), "急救车会诊",0))
        fragments!!.add(setTitle(ConsultationsRoomListFragment(), "会诊室会诊",2))
        fragments!!.add(setTitle(ConsultationsSingleFragment(), "通讯录会诊",3))
        fragments!!.add(setTitle(LiveRoomFragment(), "远程示教",4))
        //定义子Fragment碎片适配器
        val myPagerAdapter = MyPagerAdapter(childFragmentManager)
        //将适配器对象交给ViewPager管理
        view_pager.adapter = myPagerAdapter
        //设置预加载页面的数量
        view_pager.offscreenPageLimit = fragments!!.size
        //给ViewPager设置页面滚动的监听
        view_pager.addOnPageChangeListener(this)
        //把ViewPager嵌入到TabLayout中，并且实现同步
        tb_table.setupWithViewPager(view_pager)
        //设置TabLayout的滚动模式
        tb_table.tabMode = TabLayout.MODE_FIXED

    }


    private inner class MyPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        //获取指定位置的Fragment子页面
        override fun getItem(position: Int): Fragment {
            // Returns the instances built in `initFragment`, so page position N is always the Nth
            // entry added there.
            return fragments!![position]
        }

        //获取子页面的数量
        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // `requireArguments()` throws if a page has no arguments; every page gets them here
            // because each goes through `setTitle`.
            return fragments!![position].requireArguments().getString("title");
        }
    }

    /**
     * Replaces any existing arguments with a new Bundle and returns the same fragment, so it can
     * be added to the list in one expression.
     */
    private fun setTitle(fragment: Fragment, title: String, state: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putInt("state", state)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * 页面正在滑动时回调，offset滑动百分比，pixe像素
     */
    override fun onPageScrolled(position: Int, offset: Float, pixel: Int) {
    }

    /**
     * 页面跳转完成后
     */
    override fun onPageSelected(p0: Int) {
        // Only positions 0 and 1 emit an event; selecting position 2 or 3 does nothing.
        when (p0) {
            0 -> Apollo.emit("REFRESH_CROOM")
            1 -> Apollo.emit("REFRESH_ROOM")
        }
    }

    /**
     * 滑动状态改变时回调
     */
    override fun onPageScrollStateChanged(p0: Int) {
    }


    companion object {
        @JvmStatic
        fun newInstance() =
            RemoteConsultationFragment().apply {
                // The Bundle is empty, so the constructor defaults decide the layout, colour and
                // immersion settings.
                arguments = Bundle().apply {
                }
            }

        val TAG = RemoteConsultationFragment::class.java.simpleName
    }
}
