// Stand-in for JPush's NotificationMessage.
package cn.jpush.android.api;

/**
 * JPush's class also carries the notification's title and content.
 */
public class NotificationMessage {
    public String msgId;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationExtras=" + notificationExtras + "}";
    }
}
