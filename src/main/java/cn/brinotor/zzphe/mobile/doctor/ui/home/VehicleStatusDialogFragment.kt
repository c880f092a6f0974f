/*
 * A full-screen dialog that shows vehicle status as five tabbed pages. afterCreate sets up the
 * toolbar and then the pages. initFragment builds five VehicleStatusListFragment pages and tags
 * each one through setTitle with a "title" and a "state" argument. The pages are placed in a
 * ViewPager through MyPagerAdapter, and the TabLayout takes its tab labels from that adapter. The
 * fragments list is shared between initFragment and the adapter, so it must be filled before the
 * adapter is attached.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import com.google.android.material.tabs.TabLayout

/**
 * 车辆状况
 * @property layoutId 布局文件ID
 * @property statusBarColor 状态栏颜色
 * @property isImmersionBarEnabled 是否启用沉浸式状态栏
 */
class VehicleStatusDialogFragment(
    @LayoutRes private val layoutId: Int = R.layout.fragment_dialog_vehicle_status,
    @ColorRes private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {

    companion object {
        private val TAG: String = VehicleStatusDialogFragment::class.java.simpleName

        fun getTAG(): String {
            return TAG
        }

        /**
         * 获取dialog
         *
         * @return DialogFragment
         */
        @JvmStatic
        fun newInstance(): VehicleStatusDialogFragment {
            // An empty Bundle is attached so arguments is non-null, and the constructor defaults
            // supply the layout, status bar colour and immersion flag.
            val args = Bundle()
            val fragment = VehicleStatusDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until initFragment runs, and the adapter reads it with !!, so the adapter must
     * not be queried before then.
     */
    private var fragments: MutableList<Fragment>? = null
    /**
     * 获取布局文件
     *
     * @return 布局文件ID
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled
    }

    /**
     * 创建后继续处理
     *
     * @param savedInstanceState 保存数据
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        // Both steps call requireView, so they depend on the view already existing; the toolbar is
        // set up before the pages.
        initToolbar()
        initFragment()
    }

    /**
     * 设置标题栏
     *
     * @return 标题栏
     */
    override fun setTitleBar(): View {
        // requireView throws if this is called before the dialog's view has been created.
        return requireView().findViewById<SimpleToolBar>(R.id.toolbar)
    }


    /**
     * 创建车辆状态分页
     */
    private fun initFragment() {
        fragments = mutableListOf()
        // Each state value equals the page's index in the list, for example "任务中" is index 2 with
        // state 2.
        fragments!!.add(setTitle(VehicleStatusListFragment(), "全部", 0))
        fragments!!.add(setTitle(VehicleStatusListFragment(), "值班", 1))
        fragments!!.add(setTitle(VehicleStatusListFragment(), "任务中", 2))
        fragments!!.add(setTitle(VehicleStatusListFragment(), "待命中", 3))
        fragments!!.add(setTitle(VehicleStatusListFragment(), "调派中", 4))

        // The child fragment manager ties the pages to this dialog rather than to the hosting
        // activity.
        val fragmentManager = childFragmentManager
        val fragmentPagerAdapter = MyPagerAdapter(fragmentManager)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = fragmentPagerAdapter
        // The limit equals the page count (5), so every page stays alive instead of only the
        // neighbours of the current page.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit =
            fragments!!.size
        // Tabs are built from the adapter's getPageTitle, so their labels follow the "title"
        // arguments.
        requireView().findViewById<TabLayout>(R.id.tablayout)
            .setupWithViewPager(requireView().findViewById(R.id.view_pager))
        requireView().findViewById<TabLayout>(R.id.tablayout).tabMode =
            TabLayout.MODE_FIXED
    }
    /**
     * 创建标题栏菜单
     */
    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "车辆状态")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()

    }

    /**
     * 车辆状态列表适配
     *
     * @param fm FragmentManager
     */
    private inner class MyPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Returns the instance already in the list rather than creating a new one.
         */
        override fun getItem(position: Int): Fragment {
            /** fragments的list数据以setTitle的顺序一致 */
            return fragments!![position]
        }

        override fun getCount(): Int {
            return fragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Reads the "title" argument written by setTitle, so position 3 gives "待命中";
            // requireArguments throws if a page has no arguments.
            return fragments!![position].requireArguments().getString("title")
        }
    }
    /**
     * 为fragment设置标题和状态参数
     *
     * @param fragment 目标fragment
     * @param title 标题
     * @param state 状态
     * @return 设置参数后的fragment
     */
    private fun setTitle(fragment: Fragment, title: String, state: Int): Fragment {
        // Any arguments the fragment already had are replaced by this new Bundle.
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putInt("state", state)
        fragment.arguments = bundle
        return fragment
    }
}
