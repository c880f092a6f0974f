/*
 * MQTT callback for a Void result whose success and failure handlers are both empty.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import org.fusesource.mqtt.client.Callback

class MainActivityMqDisClosure : Callback<Void?> {

    override fun onSuccess(value: Void?) {

    }

    override fun onFailure(value: Throwable?) {

    }
}
