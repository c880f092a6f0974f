// Stand-in for RongCloud RTC's RCRTCMediaType.
package cn.rongcloud.rtc.base;

public enum RCRTCMediaType {
    AUDIO, VIDEO
}
