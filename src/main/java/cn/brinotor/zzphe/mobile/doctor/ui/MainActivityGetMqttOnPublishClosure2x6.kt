/*
 * Splits the shared payload on the activity's ecgTheme marker. It cuts each piece down to the span
 * from its first '{' to its last '}' and emits every span separately as MQTT_ECG_DATA.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import android.text.TextUtils

import com.lorsalix.apollo.core.Apollo

import java.util.concurrent.atomic.AtomicReference

/**
 * ECG
 */
class MainActivityGetMqttOnPublishClosure2x6(private val callback: GetMqttPublishCallback, private val str1: AtomicReference<String?>) :Runnable{
    override fun run() {
        // 按主题拆分粘连的多条数据，截取每段中的 JSON
        val strEcg = str1.get()!!.split(callback.activity.ecgTheme).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (str2 in strEcg){
            // dropLastWhile only removes trailing empty pieces, so this check skips empty pieces
            // at the start or in the middle.
            if (!TextUtils.isEmpty(str2)){
                val begin = str2.indexOf("{")
                // For the piece xx{"a":1}yy, begin is 2 and end is 8+1=9, so the substring is
                // {"a":1}.
                val end = str2.lastIndexOf("}") + 1
                val completeData = str2.substring(begin, end)
                Apollo.emit("MQTT_ECG_DATA", completeData)
            }
        }
    }
}
