/*
 * Shows one fragment at a time in a container. initFragment must supply the list before
 * switchFragment is called. switchFragment hides the current fragment, then shows the target by
 * index or adds it the first time, so added fragments keep their state across switches.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 在一个容器内切换显示的 Fragment
 */
class FragmentManager(private val activity: FragmentActivity, private val containerId: Int) {

    private var fragments: List<Fragment> = emptyList()
    private var currentFragment: Fragment? = null

    fun initFragment(fragments: List<Fragment>) {
        this.fragments = fragments
    }

    fun switchFragment(index: Int) {
        val target = fragments[index]
        val transaction = activity.supportFragmentManager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        if (target.isAdded) transaction.show(target) else transaction.add(containerId, target)
        // Allowing state loss lets a switch after the activity saved its state go through instead
        // of throwing, but the change may not survive a restore.
        transaction.commitAllowingStateLoss()
        currentFragment = target
    }
}
