/*
 * Closes the given MaterialDialog when invoked, so the object can serve as a reusable click
 * handler.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import com.afollestad.materialdialogs.MaterialDialog

/**
 * T5呼吸机网络检查对话框
 * 关闭对话框处理
 *
 */
internal object T5VentilatorEquipmentDialogActivityCheckNetworkClosure2 : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }

}
