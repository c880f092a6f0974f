/*
 * Runs onVisible and onHidden only once the fragment's view exists, driven by the pager's
 * visibility hint. onViewCreated and setUserVisibleHint each update one flag and recheck both.
 */
package cn.brinotor.zzphe.mobile.doctor.base

import android.os.Bundle
import android.view.View

/**
 * ViewPager + Fragment 下的懒加载
 */
abstract class BaseViewPagerLazyFragment : BaseFragment() {

    protected var mIsVisibleToUser: Boolean = false

    protected var mIsViewInitiated: Boolean = false

    abstract fun onVisible()

    abstract fun onHidden()

    /**
     * If the hint arrives true before the view exists, nothing runs; onViewCreated then sets the
     * view flag and fires onVisible.
     */
    protected fun executeVisible() {
        if (mIsVisibleToUser && mIsViewInitiated) {
            onVisible()
        }
    }

    protected fun executeHidden() {
        if (!mIsVisibleToUser && mIsViewInitiated) {
            onHidden()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mIsViewInitiated = true
        executeVisible()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsVisibleToUser = isVisibleToUser
        executeVisible()
        // With true only executeVisible passes its check, and with false only executeHidden does.
        // A repeated hint of the same value fires the callback again.
        executeHidden()
    }
}
