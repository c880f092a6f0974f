/*
 * Singleton task that emits a bare RY_TOP_REF event with no payload.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import com.lorsalix.apollo.core.Apollo

/**
 * 更新融云置顶
 */
object MainActivityGetMqttOnPublishClosure2x8  :Runnable{
    override fun run() {
        Apollo.emit("RY_TOP_REF")
    }
}
