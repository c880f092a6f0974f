/*
 * Click callback for a MaterialDialog button that only dismisses the dialog it receives.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import com.afollestad.materialdialogs.MaterialDialog

object Bp6VentilatorEquipmentDialogActivityCheckNetworkClosure2 : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
