// Stand-in for RongCloud RTC's local output stream (the default audio stream): keeps its mute state.
package cn.rongcloud.rtc.api.stream;

public class RCRTCOutputStream {
    private final String tag;
    private boolean muted;

    public RCRTCOutputStream(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void mute(boolean mute) {
        muted = mute;
    }
}
