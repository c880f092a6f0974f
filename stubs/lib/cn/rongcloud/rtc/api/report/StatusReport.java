// Stand-in for RongCloud RTC's StatusReport (connection statistics; never produced).
package cn.rongcloud.rtc.api.report;

public class StatusReport {
}
