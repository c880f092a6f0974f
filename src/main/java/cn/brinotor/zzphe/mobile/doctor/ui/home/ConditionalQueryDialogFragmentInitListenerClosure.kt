/*
 * Implements the scroll listener of MyScrollView with empty callbacks, so reaching the top,
 * reaching the bottom and ordinary scrolling are all ignored.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import cn.brinotor.zzphe.mobile.doctor.ui.view.MyScrollView

class ConditionalQueryDialogFragmentInitListenerClosure internal constructor() : MyScrollView.IScrollChangedListener{

    override fun onScrolledToTop() {
    }

    override fun onScrolledToBottom() {
    }

    override fun onScrolled() {
    }
}
