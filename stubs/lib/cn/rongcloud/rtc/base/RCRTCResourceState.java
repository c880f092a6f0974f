// Stand-in for RongCloud RTC's RCRTCResourceState (streams of the stand-in are NORMAL).
package cn.rongcloud.rtc.base;

public enum RCRTCResourceState {
    NORMAL, DISABLED
}
