/*
 * Dialog button callback that only dismisses the MaterialDialog it receives.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import com.afollestad.materialdialogs.MaterialDialog

internal object EcgActivityCheckNetworkClosure2 : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
