/*
 * MQTT unsubscribe callback that writes one debug log line for success or failure. The failure's
 * Throwable is not included in the log.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import android.util.Log

import org.fusesource.mqtt.client.Callback

class MainActivityUnsubTopClosure : Callback<Void?> {

    override fun onSuccess(value: Void?) {
        Log.d("MQTT取消订阅", "成功")
    }

    override fun onFailure(value: Throwable?) {
        Log.d("MQTT取消订阅", "失败")
    }
}
