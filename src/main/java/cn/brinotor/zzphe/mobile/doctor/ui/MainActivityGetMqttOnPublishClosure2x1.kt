/*
 * Runnable that parses the JSON in the shared reference into MqttOBean with Gson and emits it as
 * MQTT_OX through Apollo.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.brinotor.zzphe.mobile.doctor.bean.MqttOBean

import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo

import java.util.concurrent.atomic.AtomicReference

/**
 * 血氧
 */
class MainActivityGetMqttOnPublishClosure2x1(private val str1: AtomicReference<String?>) : Runnable{
    override fun run() {
        // The reference is read when run executes, not when the task is built.
        val oBean = Gson().fromJson(str1.get(), MqttOBean::class.java)
        Apollo.emit("MQTT_OX", oBean)
    }
}
