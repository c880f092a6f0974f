// Stand-in for RongCloud RTC's FinLog: writes to android.util.Log.
package cn.rongcloud.rtc.utils;

import android.util.Log;

public class FinLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
