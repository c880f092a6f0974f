/*
 * Runnable that parses the JSON in the shared reference into MqttAirBean with Gson at run time and
 * emits it as MQTT_ENV through Apollo.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.brinotor.zzphe.mobile.doctor.bean.MqttAirBean

import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo

import java.util.concurrent.atomic.AtomicReference

/**
 * 车内环境数据
 */
class MainActivityGetMqttOnPublishClosure2x2(private val str1: AtomicReference<String?>) : Runnable{
    override fun run() {
        val airBean = Gson().fromJson(str1.get(), MqttAirBean::class.java)
        Apollo.emit("MQTT_ENV", airBean)
    }
}
