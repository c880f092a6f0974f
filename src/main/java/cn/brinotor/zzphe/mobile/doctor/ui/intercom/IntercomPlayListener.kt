package cn.brinotor.zzphe.mobile.doctor.ui.intercom

import android.net.Uri

import io.rong.imkit.manager.IAudioPlayListener

/**
 * Playback of a downloaded voice message (IntercomNewMsgCallback); nothing to show.
 */
class IntercomPlayListener(private val callback: IntercomNewMsgCallback) : IAudioPlayListener {

    override fun onStart(uri: Uri) {
    }

    override fun onStop(uri: Uri) {
    }

    override fun onComplete(uri: Uri) {
    }
}
