/*
 * Receives the result of an RTC operation but ignores both outcomes, so a failure code is neither
 * logged nor reported.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback
import cn.rongcloud.rtc.base.RTCErrorCode

class LiveCallActivityOnDestroyClosure : IRCRTCResultCallback(){
    /**
     * 成功
     */
    override fun onSuccess() {

    }

    /**
     * 发生错误时回调
     *
     * @param rtcErrorCode 错误代码
     */
    override fun onFailed(rtcErrorCode: RTCErrorCode) {

    }
}
