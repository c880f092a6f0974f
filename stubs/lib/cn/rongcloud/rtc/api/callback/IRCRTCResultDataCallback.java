// Stand-in for RongCloud RTC's IRCRTCResultDataCallback.
package cn.rongcloud.rtc.api.callback;

import cn.rongcloud.rtc.base.RTCErrorCode;

public abstract class IRCRTCResultDataCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailed(RTCErrorCode errorCode);
}
