package cn.brinotor.zzphe.mobile.doctor.ui.device

import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.rongcloud.rtc.api.RCRTCRemoteUser
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener
import cn.rongcloud.rtc.api.stream.RCRTCInputStream

import io.rong.imlib.model.Message

/**
 * Room event listener for LiveCallActivity. Events that change views are posted with runOnUiThread
 * so the view work runs on the main thread. All other events are only logged.
 */
class LiveCallActivityIrcrtcRoomEventsListenerClosure(val activity: LiveCallActivity) : IRCRTCRoomEventsListener() {
    /**
     * 远端用户发布资源回调
     * @param rcrtcRemoteUser 远端发布用户
     * @param list 发布资源列表
     */
    override fun onRemoteUserPublishResource(rcrtcRemoteUser: RCRTCRemoteUser, list: List<RCRTCInputStream>) {
        L.e("onRemoteUserPublishResource", "onRemoteUserPublishResource")
    }

    /**
     * 远端用户静音音频流回调
     * @param rcrtcRemoteUser 静音用户
     * @param rcrtcInputStream 静音流
     * @param b 静音状态
     */
    override fun onRemoteUserMuteAudio(rcrtcRemoteUser: RCRTCRemoteUser, rcrtcInputStream: RCRTCInputStream, b: Boolean) {
        L.e("onRemoteUserMuteAudio", "onRemoteUserMuteAudio")
    }

    /**
     * 远端用户静音视频流回调
     * @param rcrtcRemoteUser 静音用户
     * @param rcrtcInputStream 静音流
     * @param b 静音状态
     */
    override fun onRemoteUserMuteVideo(rcrtcRemoteUser: RCRTCRemoteUser, rcrtcInputStream: RCRTCInputStream, b: Boolean) {
        L.e("onRemoteUserMuteVideo", "onRemoteUserMuteVideo")
    }

    /**
     * 远端用户取消发布资源回调
     * @param rcrtcRemoteUser 远端取消发布用户
     * @param list 取消发布资源列表
     */
    override fun onRemoteUserUnpublishResource(rcrtcRemoteUser: RCRTCRemoteUser, list: List<RCRTCInputStream>) {
        L.e("onRemoteUserUnpublishResource", "onRemoteUserUnpublishResource")
    }

    /**
     * 远端用户加入房间回调
     * @param rcrtcRemoteUser 远端加入用户
     */
    override fun onUserJoined(rcrtcRemoteUser: RCRTCRemoteUser) {
        // The joined user is not passed on. The task recounts from the room's remote user list
        // instead.
        activity.runOnUiThread(OnUserJoinedTask(this))
        L.e("onUserJoined", "onUserJoined")
    }


    /**
     * 远端用户离开房间回调
     * @param rcrtcRemoteUser 远端离开用户
     */
    override fun onUserLeft(rcrtcRemoteUser: RCRTCRemoteUser) {
        // The leaving user is passed along so the task can compare its id with activity.ryId.
        activity.runOnUiThread(OnUserLeftTask(this, rcrtcRemoteUser))
        L.e("onUserLeft", "onUserLeft")
    }

    /**
     * 远端用户网络状态回调
     * @param rcrtcRemoteUser 远端离线用户
     */
    override fun onUserOffline(rcrtcRemoteUser: RCRTCRemoteUser) {
        L.e("onUserOffline", "onUserOffline")
    }

    /**
     * 用户主动离开
     * @param reason 原因
     */
    override fun onLeaveRoom(reason: Int) {
        L.e("onLeaveRoom", "onLeaveRoom")
    }

    override fun onReceiveMessage(message: Message?) {

        L.e("onReceiveMessage", "onReceiveMessage")
        L.e("消息》>>》", "<<11>>" + String(message!!.content.encode()))
        // The message content is read and the list is updated inside the task on the UI thread.
        // This callback only logs.
        activity.runOnUiThread(OnReceiveMessageTask(this, message))
    }

}
