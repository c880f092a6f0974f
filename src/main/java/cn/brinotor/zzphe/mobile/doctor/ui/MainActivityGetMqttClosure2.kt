/*
 * Handles MQTT connection events and incoming messages for MainActivity. A disconnect is treated
 * as a login on another device: MQTT is torn down, login data is cleared and an Apollo event is
 * emitted. Each message body is trimmed to its outermost JSON braces. Ventilator topics are
 * forwarded at once, and the payload is then routed by keyword to a runnable on the UI thread.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import android.util.Log

import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.lorsalix.apollo.core.Apollo
import com.tamsiree.rxkit.RxAppTool

import org.fusesource.hawtbuf.Buffer
import org.fusesource.hawtbuf.UTF8Buffer
import org.fusesource.mqtt.client.Listener

import java.util.concurrent.atomic.AtomicReference

/**
 * 自定义的回调接口以获取MQtt
 */
class MainActivityGetMqttClosure2(override val activity: MainActivity) : Listener, GetMqttPublishCallback {

    // 连接失败
    override fun onFailure(value: Throwable?) {
        L.e("MQTT连接失败》》", "连接失败》》".plus(value))
    }

    // 断开连接
    override fun onDisconnected() {
        // Teardown runs only while serState is false and a connection object still exists, so a
        // disconnect without a connection does nothing.
        if (!activity.serState && activity.mqttConnection != null) {
            L.e("MQTT连接断开》》", "连接断开")
            activity.mqDis()
            ToastUtil.show("账号已在其他设备登录，请重新登录！")
            AppAccountUtil.deleteLoginData(activity)
            Apollo.emit("app_login_successful")
        }
    }

    // 连接成功
    override fun onConnected() {
        L.e("MQTT连接成功》》", "连接成功")
    }

    override fun onPublish(topic: UTF8Buffer?, body: Buffer, ack: Runnable?) {
        // The trimmed payload is stored here so that each runnable built below reads it through
        // the same reference.
        val str1 = AtomicReference<String?>()
        // The slice runs from the first "{" to the last "}" inclusive; for example,
        // `ab{"x":{"y":1}}cd` yields `{"x":{"y":1}}`.
        String(body.data).run {
            substring(indexOf("{"), lastIndexOf("}") + 1)
        }.also { str ->
            str1.set(str)
            Log.e("来了》》", str)
        }.also { str ->
            // 如果是呼吸机数据，直接发送，无需runOnUiThread
            if (topic.toString().contains("/devices/vt/")) Apollo.emit("VENTILATOR_DATA_BACK", str)
        }.also { str ->
            when {
                str.contains("oxygen1") -> activity.runOnUiThread(MainActivityGetMqttOnPublishClosure2x1(str1))
                str.contains("pm25") -> activity.runOnUiThread(MainActivityGetMqttOnPublishClosure2x2(str1))
                str.contains("lf_tirePressure") -> activity.runOnUiThread(MainActivityGetMqttOnPublishClosure2x3(str1))
                str.contains("acTotalEnergy") -> activity.runOnUiThread(MainActivityGetMqttOnPublishClosure2x4(str1))
                str.contains("clinicId") -> {
                    val packageName = RxAppTool.getAppPackageName(activity)
                    // The CallActivity status is computed here, before the UI hop, and handed to
                    // the runnable.
                    val status = AppContext.operatingStatus(activity, packageName, "$packageName.rongyun.CallActivity")
                    activity.runOnUiThread(MainActivityGetMqttOnPublishClosure2x5(this, status, str1))
                }
                str.contains("ecg") -> activity.runOnUiThread(MainActivityGetMqttOnPublishClosure2x6(this, str1))
                str.contains("\"dataType\":\"vt\"") -> activity.runOnUiThread(MainActivityGetMqttOnPublishClosure2x7(str1))
                str.contains("群组") -> activity.runOnUiThread(MainActivityGetMqttOnPublishClosure2x8)
            }
        }
    }
}
