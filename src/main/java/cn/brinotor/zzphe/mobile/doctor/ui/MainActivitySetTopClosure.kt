/*
 * MQTT callback for a byte-array result; both handlers are empty, so the bytes and any failure are
 * ignored.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import org.fusesource.mqtt.client.Callback

class MainActivitySetTopClosure : Callback<ByteArray?> {

    override fun onSuccess(value: ByteArray?) {

    }

    override fun onFailure(value: Throwable?) {

    }
}
