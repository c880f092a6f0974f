// Stand-in for RongCloud RTC's IRCRTCResultCallback.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCResultCallback {
    public abstract void onSuccess();

    public abstract void onFailed(RTCErrorCode errorCode);
}
