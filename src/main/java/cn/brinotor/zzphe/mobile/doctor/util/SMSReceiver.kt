/*
 * Listens for incoming SMS broadcasts, pulls a verification code out of any message part that
 * matches a fixed template, and hands the code to a registered callback. The callback lives in the
 * companion object, so one registered through any instance is the one the system-created receiver
 * calls. It must be set before a matching message arrives.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage
import java.util.regex.Pattern

/**
 * 短信接收广播
 */
class SMSReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        //接收由Sms传过来的数据
        if (intent.action == SMS_RECEIVED_ACTION) {

            val bundle = intent.extras!!
            //取出短信数据
            val objs = bundle.get("pdus") as Array<Any>
            //读取短信内容
            for (obj in objs) {
                val sms = SmsMessage.createFromPdu(obj as ByteArray)
                //获取发送方
                val sender = sms.displayOriginatingAddress
                //获取短信内容
                val content = sms.displayMessageBody
                val date = sms.timestampMillis
                val pattern = Pattern.compile("【XXX】您的验证码为(.*)，请于2分钟内正确输入。")
                val matcher = pattern.matcher(content)
                // Group 1 holds the text between the template's fixed prefix and suffix. After the
                // code is delivered, abortBroadcast stops this ordered broadcast from reaching
                // lower-priority receivers.
                if (matcher.find()) {
                    mMessageListener!!.onReceived(matcher.group(1))
                    abortBroadcast()
                }
            }
        }
    }

    /**
     * 短信接收的回调接口
     */
    interface MessageListener {
        fun onReceived(message: String)
    }

    fun setOnReceivedMessageListener(messageListener: MessageListener) {
        mMessageListener = messageListener
    }

    companion object {
        private var mMessageListener: MessageListener? = null

        //这是接收短信的系统常量
        const val SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED"
    }
}
