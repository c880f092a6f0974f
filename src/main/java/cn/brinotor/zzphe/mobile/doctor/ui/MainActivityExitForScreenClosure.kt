/*
 * Logs the result of leaving an RTC room. Success logs a fixed message, and failure logs the error
 * code appended to the text.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback
import cn.rongcloud.rtc.base.RTCErrorCode

/**
 * 关闭分享屏幕退出房间回调
 */
class MainActivityExitForScreenClosure : IRCRTCResultCallback(){

    override fun onSuccess() {
        L.e("退出房间","成功")
    }
    override fun onFailed(rtcErrorCode: RTCErrorCode) {
        L.e("退出房间","失败$rtcErrorCode")
    }
}
