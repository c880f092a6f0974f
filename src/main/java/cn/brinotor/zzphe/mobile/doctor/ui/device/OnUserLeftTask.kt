/*
 * Runs on the UI thread after a remote user leaves. It recounts the room the same way as on join,
 * then checks whether the user who left is the activity's ryId user.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.rongcloud.rtc.api.RCRTCEngine
import cn.rongcloud.rtc.api.RCRTCRemoteUser

internal class OnUserLeftTask(private val listener: LiveCallActivityIrcrtcRoomEventsListenerClosure,
                              private val rcrtcRemoteUser: RCRTCRemoteUser
) : Runnable {
    override fun run() {
        var  user= RCRTCEngine.getInstance().room.remoteUsers
        if(user != null && user!!.size  > 0){
            listener.activity.findViewById<TextView>(R.id.tv_roon_num).setText("房间人数："+(user.size+1))

        }else{
            listener.activity.findViewById<TextView>(R.id.tv_roon_num).setText("房间人数："+1)
        }

        L.e("离开》》",rcrtcRemoteUser.userId)
        // If they match, roomSta is cleared, the rv_out_lay panel is shown and outState is set.
        // When any other user leaves, only the count changes.
        if(listener.activity.ryId.equals(rcrtcRemoteUser.userId)){
            listener.activity.roomSta = false
            listener.activity.findViewById<LinearLayout>(R.id.rv_out_lay).visibility = View.VISIBLE
            listener.activity.outState=true

        }
    }
}
