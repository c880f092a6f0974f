/*
 * Singleton position callback for a BaseTypeAdapter; back ignores the position it receives.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import cn.brinotor.zzphe.mobile.doctor.ui.adapter.BaseTypeAdapter

internal object ForewarningDialogFragmentSetPageInfoClosure : BaseTypeAdapter.Iback {

    override fun back(position: Int) {

    }

}
