// Stand-in for RongCloud RTC's RCRTCRemoteUser: a user of the room with one audio and one video stream.
package cn.rongcloud.rtc.api;

import java.util.Arrays;
import java.util.List;

import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream;
import cn.rongcloud.rtc.base.RCRTCMediaType;

public class RCRTCRemoteUser {
    private final String userId;
    private final List<RCRTCInputStream> streams;

    public RCRTCRemoteUser(String userId) {
        this.userId = userId;
        this.streams = Arrays.asList(new RCRTCInputStream(userId + "_audio", RCRTCMediaType.AUDIO), new RCRTCVideoInputStream(userId + "_video"));
    }

    public String getUserId() {
        return userId;
    }

    public List<RCRTCInputStream> getStreams() {
        return streams;
    }
}
