// Stand-in for RongCloud RTC's RCRTCVideoView: a plain View that shows nothing.
package cn.rongcloud.rtc.api.stream;

import android.content.Context;
import android.view.View;

public class RCRTCVideoView extends View {
    public RCRTCVideoView(Context context) {
        super(context);
    }
}
