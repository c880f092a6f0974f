/*
 * Hosts six tab pages as child fragments, each tagged with its radio button id. Each page is
 * created once, and switching uses show and hide rather than replacement. TabSwitcher reports
 * checked buttons to onTabCheckedChanged, while handlers annotated with @Receive check a tab and
 * show its page directly. The same fragment also fills the unread badge from RongIMClient's total
 * count, both at start and when the event arrives.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.ui.device.DeviceFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.HomeFragment
import cn.brinotor.zzphe.mobile.doctor.ui.intercom.IntercomFragment
import cn.brinotor.zzphe.mobile.doctor.ui.mission.RescueMissionFragment
import cn.brinotor.zzphe.mobile.doctor.ui.my.PersonalCenterFragment
import cn.brinotor.zzphe.mobile.doctor.ui.video.VideoFragment
import cn.brinotor.zzphe.mobile.doctor.util.TabSwitcher

import com.lorsalix.apollo.core.annotations.Receive

import io.rong.imlib.RongIMClient

/**
 * 登录后的主页：首页、任务、设备、视频、对讲、我的六个标签
 */
class MainFragment : BaseFragment(), TabSwitcher.OnTabCheckedChangedListener {

    companion object {
        val TAG: String = MainFragment::class.java.simpleName
        /**
         * This order is the order in which pages are added; the decimal string of each id doubles
         * as that page's fragment tag.
         */
        private val TABS = intArrayOf(R.id.rb_tab_home, R.id.rb_tab_mission, R.id.rb_tab_device,
            R.id.rb_tab_video, R.id.rb_tab_intercom, R.id.rb_tab_me)
    }

    private val tabSwitcher = TabSwitcher()

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun afterCreate(savedInstanceState: Bundle?) {
        tabSwitcher.init(requireView(), *TABS)
        tabSwitcher.setListener(this)
        val transaction = childFragmentManager.beginTransaction()
        // Ids whose fragment already exists, for example one restored by the child fragment
        // manager after recreation, are skipped so that no page is added twice.
        for (id in TABS) {
            if (childFragmentManager.findFragmentByTag(id.toString()) == null) transaction.add(R.id.fl_tab_container, newTab(id), id.toString())
        }
        // The commit runs synchronously so that showTab below sees every page in
        // childFragmentManager.fragments.
        transaction.commitNowAllowingStateLoss()
        tabSwitcher.checked(R.id.rb_tab_home)
        showTab(R.id.rb_tab_home)
        reMsgNum()
    }

    /**
     * Unchecked events are ignored; only the page of the newly checked button is shown.
     */
    override fun onTabCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            showTab(button.id)
        }
    }

    /** 显示该标签的页面，其余隐藏（页面在启动时全部创建） */
    private fun showTab(id: Int) {
        val transaction = childFragmentManager.beginTransaction()
        // The page whose tag matches the id is shown and every other child fragment is hidden.
        for (fragment in childFragmentManager.fragments) {
            if (fragment.tag == id.toString()) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Any id without its own branch, the home tab included, yields HomeFragment.
     */
    private fun newTab(id: Int): Fragment = when (id) {
        R.id.rb_tab_mission -> RescueMissionFragment()
        R.id.rb_tab_device -> DeviceFragment()
        R.id.rb_tab_video -> VideoFragment()
        R.id.rb_tab_intercom -> IntercomFragment()
        R.id.rb_tab_me -> PersonalCenterFragment.newInstance(false)
        else -> HomeFragment()
    }

    /**
     * Sets the button state and shows the page explicitly instead of waiting for the checked
     * callback.
     */
    private fun check(id: Int) {
        tabSwitcher.checked(id)
        showTab(id)
    }

    @Receive("BACK_HOME")
    fun tryShowFragment() = check(R.id.rb_tab_home)

    @Receive("CR_TASK")
    fun crTask() = check(R.id.rb_tab_mission)

    @Receive("vi_to_video")
    fun toVideo(data: MapMarkerBean.ContentBean.DataBean) = check(R.id.rb_tab_video)

    /** 对讲标签上的未读消息数 */
    @Receive("IM_RE_NEW")
    fun reMsgNum() {
        RongIMClient.getInstance().getTotalUnreadCount(object : RongIMClient.ResultCallback<Int>() {
            override fun onSuccess(count: Int?) {
                // The count arrives asynchronously; if the view is gone by then, the update is
                // dropped.
                val badge = view?.findViewById<TextView>(R.id.tv_im_num) ?: return
                badge.text = count.toString()
                // A count of 3 shows "3" and makes the badge visible; 0 or null hides it.
                badge.visibility = if (count ?: 0 > 0) View.VISIBLE else View.GONE
            }

            // On failure the badge is left as it was.
            override fun onError(e: RongIMClient.ErrorCode) {}
        })
    }
}
