/*
 * Updates the room headcount label on the UI thread after a remote user joins.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.rongcloud.rtc.api.RCRTCEngine

internal class OnUserJoinedTask(private val listener: LiveCallActivityIrcrtcRoomEventsListenerClosure) : Runnable {
    override fun run() {
        var  user= RCRTCEngine.getInstance().room.remoteUsers
        if(user != null && user!!.size  > 0){
            // Counts remote users plus one for the local user, so two remote users show 3. A null
            // or empty list shows 1.
            listener.activity.findViewById<TextView>(R.id.tv_roon_num).setText("房间人数："+(user.size+1))

        }else{
            listener.activity.findViewById<TextView>(R.id.tv_roon_num).setText("房间人数："+1)
        }
    }
}
