/*
 * Runnable that parses the JSON in the shared reference into BatteryBean with Gson at run time and
 * emits it as MQTT_POWER through Apollo.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.brinotor.zzphe.mobile.doctor.bean.BatteryBean

import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo

import java.util.concurrent.atomic.AtomicReference

/**
 * 蓄电池数据
 */
class MainActivityGetMqttOnPublishClosure2x4(private val str1: AtomicReference<String?>) : Runnable{
    override fun run() {
        var  batBean = Gson().fromJson(str1.get(), BatteryBean::class.java)
        Apollo.emit("MQTT_POWER", batBean)
    }
}
