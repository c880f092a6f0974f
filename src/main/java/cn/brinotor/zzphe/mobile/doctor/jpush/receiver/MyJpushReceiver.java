/*
 * Handles JPush callbacks for the app. The JSON extra string of a custom message is parsed twice:
 * once into nested message beans whose clinic id is sent on the Apollo event bus as JPUSH_MSG, and
 * once into RtcInUserBean before deciding whether to bring the app forward. An opened notification
 * is sent as JPUSH_MSG_CLICK with its message id. The other callbacks only log or briefly bind
 * Apollo.
 */
package cn.brinotor.zzphe.mobile.doctor.jpush.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.brinotor.zzphe.mobile.doctor.bean.RtcInUserBean;
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity;
import cn.brinotor.zzphe.mobile.doctor.util.AppContext;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.lorsalix.apollo.core.Apollo;
import com.lorsalix.apollo.core.contract.ApolloBinder;
import com.tamsiree.rxkit.RxAppTool;

public class MyJpushReceiver extends JPushMessageReceiver {
    private static final String TAG = "自定义消息";

    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        Log.e("getNotification", "getNotification");
        return null;
    }

    //自定义消息回调
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {

        String extra = customMessage.extra;
        Log.e("融云自定义消息", String.valueOf(extra));
        Log.e("融云自定义消息Id", customMessage.messageId);


        // Any failure in this block, including a NullPointerException from a missing msg or extras
        // field, is caught and logged, and control still moves on to the second block.
        if (!TextUtils.isEmpty(extra)){

            try {

                MsgExtraBean msgExtraBean = new Gson().fromJson(extra, MsgExtraBean.class);

                // The msg field is itself a JSON string, so it is parsed a second time to reach
                // the extras object that holds the clinic id.
                MsgExtraDetBean msgExtraDetBean = new Gson().fromJson(msgExtraBean.getMsg(), MsgExtraDetBean.class);

                MsgDetBean msgDetBean = new MsgDetBean(customMessage.messageId, "1", msgExtraDetBean.getExtras().getClinicId());

                Apollo.emit("JPUSH_MSG", msgDetBean);
            } catch (Exception e) {
                Log.e("3333", "3333");
            }

        }


        if (!TextUtils.isEmpty(extra)) {
            Gson gson = new Gson();
            RtcInUserBean bean;
            // A parse failure returns before any activity is started. A well-formed JSON object
            // with other fields still parses and reaches the switch below.
            try {
                bean = gson.fromJson(extra, RtcInUserBean.class);
            } catch (Exception e) {
                Log.e(TAG, "RtcInUserBean parse failed");
                return;
            }

            String pkgName = RxAppTool.getAppPackageName(context);

            // Status 0 launches the app through its launch intent, 3 starts MainActivity, and 1, 2
            // and 4 do nothing. Both starting cases set FLAG_ACTIVITY_NEW_TASK because this
            // context is not an Activity.
            switch (AppContext.operatingStatus(context, pkgName, pkgName + ".ui.MainActivity")) {
                case 0:
                    /** 我不运行 */
                    Log.d("我是APP", "我不运行");

                    Intent ketIntent = context.getPackageManager()
                            .getLaunchIntentForPackage(RxAppTool.getAppPackageName(context));
                    ketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(ketIntent);

                    break;
                case 1:
                case 2:
                    break;
                case 3:
                    /** 我在后台运行 */
                    Log.d("我是APP", "我在后台运行");
                    /** 跳转到主页面 */
                    Intent GotoMainIntent = new Intent(context, MainActivity.class);
                    GotoMainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(GotoMainIntent);

                    break;
                case 4:
                    break;
            }

        }
    }

    //通知回调
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e("onNotifyMessageArrived", "onNotifyMessageArrived");
        // The binder is released right away when non-null, so no Apollo binding outlives this
        // callback.
        ApolloBinder apolloBinder = Apollo.bind(context);

        String notificationExtras = message.notificationExtras;
        TextUtils.isEmpty(notificationExtras);
        if (apolloBinder != null) {
            //用完记得解绑
            apolloBinder.unbind();
        }

    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Apollo.emit("JPUSH_MSG_CLICK", message.msgId);
        Log.e("onNotifyMessageOpened", message.toString());
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.e("onAliasOperatorResult: ", "onAliasOperatorResult");
    }

}
