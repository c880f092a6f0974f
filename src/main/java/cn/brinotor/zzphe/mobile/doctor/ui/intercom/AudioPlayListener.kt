/*
 * Implements the audio-play callbacks by toggling the fragment's im_state view, shown when
 * playback starts and hidden when it completes.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.intercom

import android.net.Uri
import android.view.View
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R

import io.rong.imkit.manager.IAudioPlayListener

/**
 * Shows the playing indicator while a voice message of the pinned conversation plays.
 */
class AudioPlayListener(private val fragment: IntercomFragment) : IAudioPlayListener {

    override fun onStart(uri: Uri) {
        fragment.requireView().findViewById<TextView>(R.id.im_state).setVisibility(View.VISIBLE)
    }

    /**
     * Stopping playback leaves im_state as it is, so only onComplete hides it again.
     */
    override fun onStop(uri: Uri) {

    }

    override fun onComplete(uri: Uri) {
        fragment.requireView().findViewById<TextView>(R.id.im_state).setVisibility(View.GONE)

    }

}
