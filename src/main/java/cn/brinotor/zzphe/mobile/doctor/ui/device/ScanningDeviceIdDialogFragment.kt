/*
 * Full-screen dialog that runs a QR code scanner and publishes the decoded text through Apollo
 * under the "app_scan_qr_code" key, then closes itself. afterCreate registers the fragment as the
 * scanner's delegate, so results, brightness changes and camera errors come back to its callbacks.
 * onStart opens the camera and starts recognition, onStop stops the camera, and onDestroy releases
 * the scanner. An empty result shows a toast and leaves the dialog open.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.annotation.ColorRes

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.lorsalix.apollo.core.Apollo

import kotlinx.android.synthetic.main.fragment_dialog_scanning_device_id.*

class ScanningDeviceIdDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_scanning_device_id,
    @ColorRes private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = false
) : BaseFullScreenDialogFragment(), QRCodeView.Delegate {

    companion object {
        val TAG: String = ScanningDeviceIdDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): ScanningDeviceIdDialogFragment {
            val args = Bundle()
            val fragment = ScanningDeviceIdDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = layoutId

    override fun getStatusBarColor() = statusBarColor

    override fun isImmersionBarEnabled() = isImmersionBarEnabled

    override fun setTitleBar(): View = View(requireActivity())

    override fun onScanQRCodeSuccess(result: String?) {
        // TextUtils.isEmpty is true for null too, so the result is known to be non-null in the
        // else branch.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show("二维码识别错误")
        } else {
            // Other code picks up the scanned text by listening on this Apollo key; the dialog is
            // dismissed only after the text has been sent.
            Apollo.emit("app_scan_qr_code", result!!)
            ToastUtil.show("二维码识别成功")
            dismiss()
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        val tipText = zxingview.scanBoxView.tipText
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            // The contains check keeps the warning from being added twice when several dark
            // readings arrive in a row.
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingview.scanBoxView.tipText = tipText + ambientBrightnessTip
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // The tip is cut off at the warning's first position, which also drops anything
                // after it.
                val temp = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                zxingview.scanBoxView.tipText = temp
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错")
        ToastUtil.show("打开相机出错")
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        zxingview.setDelegate(this)
    }

    override fun onStart() {
        super.onStart()
        zxingview.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
        // Starts recognition and draws the scan box on top of the preview that startCamera opened.
        zxingview.startSpotAndShowRect()
    }

    override fun onStop() {
        // The camera stops before super.onStop, so it is released each time the dialog leaves the
        // screen and reopened in onStart.
        zxingview.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        if (zxingview != null) {
            // Releases the scanner view's own resources before the fragment finishes destroying.
            zxingview.onDestroy()
        }
        super.onDestroy()
    }

}
