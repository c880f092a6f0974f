/*
 * Runnable that parses the JSON in the shared reference into MqttTyreBean with Gson at run time
 * and emits it as MQTT_PRES through Apollo.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.brinotor.zzphe.mobile.doctor.bean.MqttTyreBean

import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo

import java.util.concurrent.atomic.AtomicReference

/**
 * 胎压
 */
class MainActivityGetMqttOnPublishClosure2x3(private val str1: AtomicReference<String?>) : Runnable{
    override fun run() {
        val tyreBean = Gson().fromJson(str1.get(), MqttTyreBean::class.java)
        Apollo.emit("MQTT_PRES", tyreBean)
    }
}
