/*
 * Singleton IGenderBack whose back callback ignores its argument and does nothing.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import cn.brinotor.zzphe.mobile.doctor.ui.view.ConfDialog

internal object HomeFragmentOnViewClickedClosure : ConfDialog.IGenderBack {
    override fun back(it: String?) {
    }
}
