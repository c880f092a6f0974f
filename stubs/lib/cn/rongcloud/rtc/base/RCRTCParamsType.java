// Stand-in for RongCloud RTC's RCRTCParamsType (video parameter enums).
package cn.rongcloud.rtc.base;

public class RCRTCParamsType {
    public enum RCRTCVideoResolution {
        RESOLUTION_1080_1920
    }

    public enum RCRTCVideoFps {
        Fps_15
    }
}
