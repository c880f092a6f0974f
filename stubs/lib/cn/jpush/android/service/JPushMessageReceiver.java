// Stand-in for JPush's JPushMessageReceiver: a BroadcastReceiver that turns JPushInterface.ACTION_* broadcasts (extras EXTRA_MSG_ID, EXTRA_EXTRA) into the callbacks below.
package cn.jpush.android.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())
                ? intent.getStringExtra(JPushInterface.EXTRA_TYPE) : intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action) || JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            NotificationMessage message = new NotificationMessage();
            message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
            message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                getNotification(context, message);
                onNotifyMessageArrived(context, message);
            } else {
                onNotifyMessageOpened(context, message);
            }
        }
    }

    public Notification getNotification(Context context, NotificationMessage message) {
        return null;
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    /**
     * Never called by this stub; in JPush it reports the outcome of an alias operation such as
     * setAlias.
     */
    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }
}
