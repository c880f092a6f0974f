/*
 * Maps XunFeiDialog status codes onto a voice-input icon and the text field it fills.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.mission

import android.widget.EditText
import android.widget.ImageView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.ui.view.XunFeiDialog

/**
 * @abstract 讯飞语音回调*
 */
internal class ForewarningDialogFragmentToXunFeiXunFeiDiaClosure(private val imageView: ImageView, private val editText: EditText) : XunFeiDialog.IXFback {
    override fun back(type: Int) {
        // Codes 0 and 3 reset the icon and return focus to the field, code 1 only resets the icon,
        // and any other code changes nothing.
        when (type) {
            0 -> {
                imageView.setImageResource(R.mipmap.icon_voi_put)
                editText.requestFocus()
                // Putting the caret at the end of the text makes further typing append to what is
                // already there.
                editText.setSelection(editText.text.toString().length)
            }
            1 -> {
                imageView.setImageResource(R.mipmap.icon_voi_put)
            }
            3 -> {
                imageView.setImageResource(R.mipmap.icon_voi_put)
                editText.requestFocus()
                editText.setSelection(editText.text.toString().length)
            }
            else -> {
            }
        }
    }
}
