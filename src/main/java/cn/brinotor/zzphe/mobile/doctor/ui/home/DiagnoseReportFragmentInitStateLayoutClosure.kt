/*
 * A shared click listener whose onClick is empty, so every click is ignored.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.view.View

internal object DiagnoseReportFragmentInitStateLayoutClosure : View.OnClickListener {
    override fun onClick(it: View?) {
    }
}
