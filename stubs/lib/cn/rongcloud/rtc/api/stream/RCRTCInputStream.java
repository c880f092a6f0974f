// Stand-in for RongCloud RTC's RCRTCInputStream (a remote user's stream).
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.base.RCRTCResourceState;

public class RCRTCInputStream {
    private final String tag;
    private final RCRTCMediaType mediaType;

    public RCRTCInputStream(String tag, RCRTCMediaType mediaType) {
        this.tag = tag;
        this.mediaType = mediaType;
    }

    public String getTag() {
        return tag;
    }

    public RCRTCMediaType getMediaType() {
        return mediaType;
    }

    /**
     * Fixed at NORMAL in this stub, while the SDK's stream reports its current state.
     */
    public RCRTCResourceState getResourceState() {
        return RCRTCResourceState.NORMAL;
    }
}
