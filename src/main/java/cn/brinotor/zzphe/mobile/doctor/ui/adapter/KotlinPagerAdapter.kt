/*
 * Serves a list of fragments to a pager by position; getItem and getCount both read mList.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * fm must not be null, because the !! throws NullPointerException before the adapter is built.
 */
class KotlinPagerAdapter(mList: List<Fragment>, fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!){
    var mList: List<Fragment> = mList

    override fun getItem(position: Int): Fragment {
        return mList[position]
    }

    override fun getCount(): Int {
        return mList.size
    }
}
