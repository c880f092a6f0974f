/*
 * Runs on the UI thread, posted by the room events listener, and turns a received room message
 * into a chat line. Only RoomKickOffMessage content is shown; other types are logged and dropped.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import androidx.recyclerview.widget.RecyclerView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.LiveRoomMsgBean
import cn.brinotor.zzphe.mobile.doctor.rongyun.RoomKickOffMessage
import cn.brinotor.zzphe.mobile.doctor.util.L

import io.rong.imlib.model.Message

internal class OnReceiveMessageTask(private val listener: LiveCallActivityIrcrtcRoomEventsListenerClosure, private val message: Message) : Runnable {
    override fun run() {
        val messageContent = message.content
        L.e("消息》>>》", "${String(message.content.encode())}")
        when (messageContent) {
            is RoomKickOffMessage -> {
                // The time is stamped on receipt, not taken from the message, and the fourth field
                // is left empty. The adapter gets the whole list again, then the view scrolls to
                // the newest item.
                listener.activity.list.add(LiveRoomMsgBean(L.getNowTimeHms(), messageContent.position,  messageContent.name,  "",  messageContent.title))
                listener.activity.adapter!!.setData(listener.activity.list)
                listener.activity.findViewById<RecyclerView>(R.id.rv_msg)
                        .smoothScrollToPosition(listener.activity.adapter!!.itemCount - 1)
            }
        }


    }
}
