/*
 * Dialog callback that, when invoked with a MaterialDialog, simply dismisses it.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import com.afollestad.materialdialogs.MaterialDialog

internal object EcgMindaryActivityInitViewClosure2 : ((MaterialDialog) -> Unit) {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
