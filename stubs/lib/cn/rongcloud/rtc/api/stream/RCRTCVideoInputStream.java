// Stand-in for RongCloud RTC's RCRTCVideoInputStream: keeps the view it would render into.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;

public class RCRTCVideoInputStream extends RCRTCInputStream {
    private RCRTCVideoView videoView;

    public RCRTCVideoInputStream(String tag) {
        super(tag, RCRTCMediaType.VIDEO);
    }

    public RCRTCVideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(RCRTCVideoView videoView) {
        this.videoView = videoView;
    }
}
