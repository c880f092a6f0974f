/*
 * Shows either a live-video child or a playback child under two tabs, both kept in
 * car_video_Fragment. A child is added on its first selection; each later switch hides every added
 * child and shows the target.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import com.google.android.material.tabs.TabLayout

/**
 * 车辆视频: 实时视频 / 视频回放
 */
class CarVideoFragment(private val layoutId: Int = R.layout.fragment_car_video) : BaseFragment(), TabLayout.OnTabSelectedListener {
    /**
     * List index equals tab position: 0 is live, 1 is playback.
     */
    private val lsit: List<Fragment> = listOf(RealTimeVideoFragment(), ReplayVideoDialogFragment.newInstance())

    override fun getLayoutId(): Int = layoutId

    override fun afterCreate(savedInstanceState: Bundle?) {
        val table = requireView().findViewById<TabLayout>(R.id.tb_video_table)
        table.addTab(table.newTab().setText("实时视频"))
        table.addTab(table.newTab().setText("视频回放"))
        table.addOnTabSelectedListener(this)
        // The first added tab is already selected before the listener is registered, so no
        // callback arrives for it; calling onTabSelected directly shows the live view.
        onTabSelected(table.getTabAt(0))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val target = lsit[tab!!.position]
        val transaction = childFragmentManager.beginTransaction()
        lsit.filter { it.isAdded }.forEach { transaction.hide(it) }
        if (target.isAdded) transaction.show(target) else transaction.add(R.id.car_video_Fragment, target)
        // Allows the switch even after state has been saved, at the cost of it not being restored.
        transaction.commitAllowingStateLoss()
    }
}
