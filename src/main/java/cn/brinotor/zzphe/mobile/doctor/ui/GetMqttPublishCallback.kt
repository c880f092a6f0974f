package cn.brinotor.zzphe.mobile.doctor.ui

/**
 * MQTT 消息回调，供各条消息的处理取到 MainActivity
 */
interface GetMqttPublishCallback {
    val activity: MainActivity
}
