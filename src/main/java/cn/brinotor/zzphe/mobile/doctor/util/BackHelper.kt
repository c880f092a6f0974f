/*
 * Passes a back press to the visible fragments of a bound activity through one shared instance,
 * and the caller treats true as consumed. An activity must be bound before isHandled can return
 * true, and unbound when it finishes, because the set keeps a reference to it.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * 返回键分发：先交给可见的 Fragment（BackPressable）处理
 */
class BackHelper private constructor() {

    interface BackPressable {
        fun onBackPressed(): Boolean
    }

    private val activities = HashSet<FragmentActivity>()

    fun bind(activity: FragmentActivity) {
        activities.add(activity)
    }

    fun unbind(activity: FragmentActivity) {
        activities.remove(activity)
    }

    fun isHandled(activity: FragmentActivity): Boolean =
        activities.contains(activity) && isHandled(activity.supportFragmentManager)

    private fun isHandled(fragmentManager: FragmentManager): Boolean =
        fragmentManager.fragments.reversed().any {
            // Child fragments are asked before their parent and the last-added fragments come
            // first. any stops at the first fragment that consumes the press.
            it.isVisible && (isHandled(it.childFragmentManager) || (it is BackPressable && it.onBackPressed()))
        }

    companion object {
        private val instance = BackHelper()

        @JvmStatic
        fun get(): BackHelper = instance
    }
}
