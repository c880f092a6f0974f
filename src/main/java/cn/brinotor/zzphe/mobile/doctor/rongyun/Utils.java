/*
 * Formats a call duration given in seconds as zero-padded mm:ss, and adds an hours field once the
 * duration reaches 3600 seconds.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun;

import java.util.Locale;

public class Utils {

    /**
     * 通话时长: mm:ss,满一小时为 hh:mm:ss
     */
    public static String parseTimeSeconds(int seconds) {
        int hours = seconds / 3600;
        // Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so "01:02:05"; 125 gives "02:05".
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }
}
