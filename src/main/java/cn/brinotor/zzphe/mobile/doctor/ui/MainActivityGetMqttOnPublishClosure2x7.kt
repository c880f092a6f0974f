/*
 * Forwards the shared string to Apollo unparsed, as an MQTT_VT_DATA event.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import com.lorsalix.apollo.core.Apollo

import java.util.concurrent.atomic.AtomicReference

/**
 * 生命体征
 */
class MainActivityGetMqttOnPublishClosure2x7(private val str1: AtomicReference<String?>) :Runnable{
    override fun run() {

        Apollo.emit("MQTT_VT_DATA", str1.get() as String)
    }

}
