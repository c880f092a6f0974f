/*
 * RTC result callback whose success and failure handlers are empty, so the outcome and error code
 * have no effect.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback
import cn.rongcloud.rtc.base.RTCErrorCode

class MainActivityStartCallActivityClosure : IRCRTCResultCallback() {

    override fun onSuccess() {

    }

    override fun onFailed(errorCode: RTCErrorCode?) {

    }
}
