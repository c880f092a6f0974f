// Stand-in for RongCloud RTC's RCRTCLocalUser: publishing and subscribing succeed without media.
package cn.rongcloud.rtc.api;

import java.util.List;

import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;

public class RCRTCLocalUser {
    public void publishDefaultStreams(IRCRTCResultCallback callback) {
        RCRTCEngine.MAIN.post(callback::onSuccess);
    }

    public void subscribeStreams(List<RCRTCInputStream> streams, IRCRTCResultCallback callback) {
        RCRTCEngine.MAIN.post(callback::onSuccess);
    }
}
