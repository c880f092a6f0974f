// Stand-in for JPush's JPushInterface: no push service; keeps the alias, and names the broadcast actions/extras that JPushMessageReceiver dispatches
// (the push service delivers to the app's receiver under ACTION_RECEIVE_MESSAGE, its manifest filter, with the ACTION_* kind in EXTRA_TYPE).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "cn.jpush.android.TYPE";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
