// Stand-in for RongCloud RTC's RTCErrorCode (never produced: every call of the stand-in succeeds).
package cn.rongcloud.rtc.base;

public class RTCErrorCode {
    private final int value;
    private final String reason;

    private RTCErrorCode(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    public int getValue() {
        return value;
    }

    public String getReason() {
        return reason;
    }
}
