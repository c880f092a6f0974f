/*
 * Receives the result of an RTC request; onSuccess and onFailed both have empty bodies, so the
 * error code is dropped silently.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback
import cn.rongcloud.rtc.base.RTCErrorCode

class LiveCallActivitySubscribeAVStreamClosure1x1 : IRCRTCResultCallback(){
    /**
     * 成功
     */
    override fun onSuccess() {

    }

    /**
     * 发生错误时回调
     *
     * @param errorCode 错误代码
     */
    override fun onFailed(errorCode: RTCErrorCode) {

    }
}
