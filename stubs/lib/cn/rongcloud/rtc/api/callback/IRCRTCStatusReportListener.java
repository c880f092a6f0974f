// Stand-in for RongCloud RTC's IRCRTCStatusReportListener (the stand-in never reports).
package cn.rongcloud.rtc.api.callback;

import java.util.HashMap;

import cn.rongcloud.rtc.api.report.StatusReport;

public abstract class IRCRTCStatusReportListener {
    public abstract void onConnectionStats(StatusReport statusReport);

    public abstract void onAudioInputLevel(String level);

    public abstract void onAudioReceivedLevel(HashMap<String, String> levels);
}
