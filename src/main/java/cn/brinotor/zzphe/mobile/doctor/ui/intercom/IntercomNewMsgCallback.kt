/*
 * Plays a high-quality voice message once its download finishes, using the fragment's context, the
 * message's local file path and a play listener built from this callback. Progress, error and
 * cancellation callbacks do nothing.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.intercom

import android.util.Log

import io.rong.imkit.manager.AudioPlayManager
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage

class IntercomNewMsgCallback(private val fragment: IntercomFragment):
    IRongCallback.IDownloadMediaMessageCallback{
    override fun onSuccess(message: Message) {
        Log.d("播放消息", "下载消息成功")
        // The cast throws if the downloaded content is not an HQVoiceMessage, and requireContext
        // throws if the fragment is detached.
        val voiceMessage = message.content as HQVoiceMessage
        AudioPlayManager.getInstance().startPlay(
            fragment.requireContext(), voiceMessage.localPath,
            IntercomPlayListener(this)
        )
    }

    override fun onProgress(message: Message, progress: Int) {

    }

    override fun onError(message: Message, code: RongIMClient.ErrorCode) {

    }

    override fun onCanceled(message: Message) {

    }

}
