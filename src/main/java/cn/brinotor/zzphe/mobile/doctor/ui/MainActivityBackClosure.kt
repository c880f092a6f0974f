/*
 * Handles the result of joining an RTC room and decides how the user enters the call. On success
 * it compares the room's remote user count with two thresholds on the activity. Reaching the
 * observer threshold prompts to join as observer, and reaching the audio-only threshold prompts to
 * join audio-only. Otherwise the call opens with the activity's current flags, and cancelling
 * either prompt quits the room.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import android.content.DialogInterface
import android.util.Log

import androidx.appcompat.app.AlertDialog

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.rongcloud.rtc.api.RCRTCRoom
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback
import cn.rongcloud.rtc.base.RTCErrorCode

/**
 * 加入房间回调
 */
class MainActivityBackClosure(val activity: MainActivity) : IRCRTCResultDataCallback<RCRTCRoom>() {

    override fun onSuccess(rtcRoom: RCRTCRoom) {
        val attributes = rtcRoom.remoteUsers
        val newVideoMute: Boolean
        // The observer threshold is tested first, so a count that reaches both thresholds gets the
        // observer prompt. Confirming passes true for both video mute and observer to
        // startCallActivity.
        if (attributes.size >= activity.OBSERVER_MUST) {// 加入观察者
            AlertDialog.Builder(activity)
                .setMessage(activity.resources.getString(R.string.join_room_observer_prompt))
                .setNegativeButton(activity.resources.getString(R.string.dialog_cancel), DialogInterface.OnClickListener { dialog, which ->
                    activity.quitRoom(activity.roomNumber)
                    dialog.dismiss()
                })
                .setPositiveButton(activity.resources.getString(R.string.dialog_ok), DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    activity.startCallActivity(true, true)
                })
                .create()
                .apply {
                    // Not cancelable, so a back press or an outside tap can't close it, and the
                    // user must either quit the room or start the call.
                    setCancelable(false)
                    show()
                }
        } else if (attributes.size >= activity.VIDEOMUTE_MUST) {    // 加入纯音频
            // Confirming this prompt keeps video muted but passes false for observer.
            AlertDialog.Builder(activity)
                .setMessage(activity.resources.getString(R.string.join_room_audio_only_prompt))
                .setNegativeButton(activity.resources.getString(R.string.dialog_cancel), DialogInterface.OnClickListener { dialog, which ->
                    activity.quitRoom(activity.roomNumber)
                        dialog.dismiss()
                    })
                .setPositiveButton(activity.resources.getString(R.string.dialog_ok), DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    activity.startCallActivity(true, false)
                })
                .create()
                .apply {
                    setCancelable(false)
                    show()
                }
        } else {
            // Below both thresholds, the user's own video-mute and observer flags are passed
            // through unchanged.
            newVideoMute = activity.isVideoMute
            activity.startCallActivity(newVideoMute, activity.isObserver)
        }
    }

    /**
     * Failure only logs the error reason and value and shows a toast. No activity state changes
     * here.
     */
    override fun onFailed(errorCode: RTCErrorCode) {
        Log.d("远程会诊加入失败", errorCode.reason + "-------" + errorCode.value)
        ToastUtil.show("加入失败")
    }
}
