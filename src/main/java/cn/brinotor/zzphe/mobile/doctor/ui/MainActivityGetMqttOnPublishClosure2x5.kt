/*
 * Shows an InvitationView built from an RtcInUserBean that is parsed from the shared string. It
 * does so only when operatingStatus isn't 2 and the activity's canDrawOverlays check passes.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.brinotor.zzphe.mobile.doctor.bean.RtcInUserBean
import cn.brinotor.zzphe.mobile.doctor.ui.view.InvitationView

import com.google.gson.Gson

import java.util.concurrent.atomic.AtomicReference

/**
 * 邀请弹窗
 */
class MainActivityGetMqttOnPublishClosure2x5(private val callback: GetMqttPublishCallback, private val operatingStatus: Int, private val str1: AtomicReference<String?>) : Runnable{
    override fun run() {
        // Status 2 drops the invite before any parsing happens.
        if (operatingStatus==2){
            return
        }
        val inviBean = Gson().fromJson(str1.get(), RtcInUserBean::class.java)
        // When the overlay check returns false, the parsed invite is discarded and no view is
        // shown.
        if (callback.activity.canDrawOverlays(callback.activity, true)){
            val dia = InvitationView(callback.activity, inviBean)
            dia.show()
        }
    }

}
