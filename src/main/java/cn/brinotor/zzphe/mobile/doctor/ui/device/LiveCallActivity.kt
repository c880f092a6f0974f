/*
 * Runs a live video consultation room. It reads the room id, host name and ryId from the launching
 * intent, joins the RTC room, shows the remote video streams, and keeps a chat list of text
 * messages sent through the room. After a successful join, a one-second timer posts to a
 * main-thread handler. The handler updates the elapsed call time and, while outState is true,
 * counts outTime down and closes the screen at zero. An invite panel loads either a personal
 * contact tree or an organisation tree. Its checkbox callbacks collect ids, typing in the search
 * box flattens matching entries into userSerList, and inVIUser posts the chosen ids to the server.
 * onDestroy stops the timer, sends a leave message and leaves the room.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.LiveRoomMsgBean
import cn.brinotor.zzphe.mobile.doctor.bean.RtvInviBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserSerBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.RtcInviBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyDocterListBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.UserOrgBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.rongyun.RoomKickOffMessage
import cn.brinotor.zzphe.mobile.doctor.rongyun.Utils
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ChatAddAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.LiveRoomMsgAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.OrgListAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.RyDoctorAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.rongcloud.rtc.api.RCRTCEngine
import cn.rongcloud.rtc.api.RCRTCRoom
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener
import cn.rongcloud.rtc.api.stream.RCRTCInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoView
import cn.rongcloud.rtc.base.RCRTCMediaType
import cn.rongcloud.rtc.base.RTCErrorCode
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import kotlinx.android.synthetic.main.activity_live_room.*
import java.util.Timer
import java.util.TimerTask

/**
 * The layout id is a constructor parameter with a default, so every parameter has a default and
 * Kotlin also generates the no-argument constructor Android uses; getLayoutId then returns
 * activity_live_room. The activity is its own TextWatcher for the invite search box.
 */
class LiveCallActivity(private val layoutId: Int = R.layout.activity_live_room) :
    BaseActivity(), TextWatcher {


    var adapter: LiveRoomMsgAdapter? = null
    var chatAddAdapter: ChatAddAdapter? = null
    var orgAdapter: OrgListAdapter? = null
    /**
     * Read by the handler on every tick; while it is true the outTime countdown runs and finishes
     * the activity.
     */
    internal var outState = false//是否有用户退出时
    /**
     * Becomes true only in the joinRoom success callback; until then the invite button shows a
     * toast instead of the panel.
     */
    var roomSta = false//房间状态
    override fun getLayoutId(): Int {
        return layoutId
    }


    /**
     * The adapter wraps the shared list object, so later list.add calls followed by setData show
     * the new chat lines. An empty roomId shows a toast and finishes without joining; otherwise
     * the host label is set and toRoom starts the join.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) //全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //屏幕常亮
        roomId = intent.getStringExtra("roomId")
        name = intent.getStringExtra("name")
        ryId = intent.getStringExtra("ryId")
        adapter = LiveRoomMsgAdapter(this, list)
        //初始化聊天框
        rv_msg.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_msg.adapter = adapter
        if (TextUtils.isEmpty(roomId)) {
            ToastUtil.show("加入房间失败")
            finish()
        } else {
            tv_UserName.text = "主持人：" + this.name
            toRoom()
        }
        // The watcher is attached whether or not a room was joined; it only acts once the invite
        // panel's views hold data.
        ed_name_ser.addTextChangedListener(this)
    }

    /**
     * TimerTask runs on a background thread, so it only posts message 1 and leaves all view work
     * to the handler. The first tick fires immediately and the rest every 1000 ms. It is started
     * only from the join success callback.
     */
    private fun initTimer() {
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(1)
            }
        }, 0, 1000)
    }

    private var time = 0
    /**
     * Created while the activity is built on the main thread, so messages are handled on the main
     * looper and may touch views.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // time counts ticks, so it is the elapsed seconds since joining and is
                    // formatted by Utils.parseTimeSeconds.
                    time++
                    call_time!!.text = Utils.parseTimeSeconds(time)
                    // Countdown trace with outTime at 11: the first tick after outState turns true
                    // shows 10, the eleventh shows 0, and the twelfth sees 0 and calls finish.
                    if (outState) {
                        if (outTime == 0) {
                            finish()
                        } else {
                            outTime--
                            rv_out_msg!!.text = "主播已离线,房间将在" + outTime.toString() + "S后关闭"
                        }
                    }
                }
            }
        }
    }


    private var timer: Timer? = null
    var roomId: String = ""
    var name: String = ""
    var ryId: String = ""
    var list: MutableList<LiveRoomMsgBean> = ArrayList()

    /**
     * The custom message type is registered before joining so RoomKickOffMessage can be sent
     * through the room.
     */
    private fun toRoom() {
        RongIMClient.registerMessageType(RoomKickOffMessage::class.java)
        RCRTCEngine.getInstance().joinRoom(
            roomId,
            object : IRCRTCResultDataCallback<RCRTCRoom?>() {
                // Order on success: the room listener is attached first, then the existing remote
                // streams are subscribed, the join notice is sent, the timer starts and invites
                // are enabled.
                override fun onSuccess(data: RCRTCRoom?) {
                    data!!.registerRoomListener(ircrtcRoomEventsListener);
                    subscribeAVStream(data)
                    sendMsg("加入房间")
                    initTimer()
                    roomSta=true
                }

                // A failed join closes the screen, which still runs onDestroy.
                override fun onFailed(errorCode: RTCErrorCode) {
                    ToastUtil.show("加入房间失败")
                    finish()
                }
            })
    }

    /**
     * Builds a RoomKickOffMessage with the fixed role label plus the current user's name and org
     * name, both taken from the first entry of the stored user info.
     */
    private fun sendMsg(msg: String) {
        val kickOffMessage = RoomKickOffMessage(
            msg,
            "医生",
            (AppAccountUtil.getUserInfo().content.data[0] as UserInfoBean.ContentBean.DataBean).name,
            (AppAccountUtil.getUserInfo().content.data[0] as UserInfoBean.ContentBean.DataBean).org.orgName
        )
        // room is read with a safe call, so with no current room nothing is sent and no callback
        // runs, meaning no chat line is added.
        RCRTCEngine.getInstance().room?.sendMessage(kickOffMessage, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: io.rong.imlib.model.Message) {
                L.e("消息发送》》", "onAttached")
            }

            // A line is added to the local chat only after the send succeeds: current time, role,
            // own name, an empty fourth field, and the text.
            override fun onSuccess(message: io.rong.imlib.model.Message) {
                list.add(
                    LiveRoomMsgBean(
                        L.getNowTimeHms(),
                        "医生",
                        (AppAccountUtil.getUserInfo().content.data[0] as UserInfoBean.ContentBean.DataBean).name,
                        "",
                        msg
                    )
                )
                adapter!!.setData(list)
                // Scrolls to the last row, which is the line just added.
                rv_msg.smoothScrollToPosition(adapter!!.itemCount - 1)
                // The input box is cleared after every successful send, including the automatic
                // join and leave notices.
                ed_con.setText("")
            }

            override fun onError(message: io.rong.imlib.model.Message, errorCode: RongIMClient.ErrorCode) {
                L.e("消息发送》》", "onError")
                ToastUtil.show("发送失败")
            }
        })

    }


    /**
     * Room events are delegated to a separate listener object that receives this activity; it is
     * registered on the room in the join success callback.
     */
    var ircrtcRoomEventsListener: IRCRTCRoomEventsListener = LiveCallActivityIrcrtcRoomEventsListenerClosure(this)

    var userAdapter: RyDoctorAdapter? = null

    /**
     * 订阅stream
     *
     * @param rtcRoom RCRTCRoom
     */
    private fun subscribeAVStream(rtcRoom: RCRTCRoom?) {
        // Runs on the UI thread because it creates video views and adds them to the layout.
        runOnUiThread(Runnable {
            val use = rtcRoom!!.remoteUsers
            if (use != null && use.size > 0) {
                // The count adds one for the local user; for example 2 remote users shows 3, and
                // none shows 1.
                tv_roon_num.text = "房间人数：" + (use.size + 1)
            } else {
                tv_roon_num.text = "房间人数：1"
            }
            if (rtcRoom != null && rtcRoom.remoteUsers != null) {
                val inputStreams =
                    java.util.ArrayList<RCRTCInputStream>()
                // Every video stream gets its own new RCRTCVideoView added to frameyoutLocalUser.
                // All of a user's streams, audio included, are collected and then subscribed in
                // one call. For example, with one user holding audio and video and another holding
                // none: one view is added and two streams are subscribed.
                for (remoteUser in rtcRoom.remoteUsers) {
                    // Users without any streams add nothing and are skipped.
                    if (remoteUser.streams.size == 0) {
                        continue
                    }
                    for (inputStream in remoteUser.streams) {
                        if (inputStream.mediaType === RCRTCMediaType.VIDEO) {
                            val videoView =
                                RCRTCVideoView(applicationContext)
                            (inputStream as RCRTCVideoInputStream).setVideoView(
                                videoView
                            )
                            frameyoutLocalUser.addView(videoView)
                        }
                    }
                    inputStreams.addAll(remoteUser.streams)
                }
                rtcRoom.localUser.subscribeStreams(
                    inputStreams,
                    LiveCallActivitySubscribeAVStreamClosure1x1()
                )
            }
        })
    }

    var userInvList: MutableList<String> = ArrayList()
    /**
     * Each callback toggles the id: the first call for an id adds it, and a second call for the
     * same id removes it.
     */
    var userIback: RyDoctorAdapter.Iback = object : RyDoctorAdapter.Iback {
        override fun back(id: String) {
            if (userInvList.contains(id)) {
                userInvList.remove(id)
            } else {
                userInvList.add(id)
            }
        }
    }
    var orgInvList: MutableList<String> = ArrayList()
    /**
     * backAdd ignores an id already present, so the list holds no duplicates; backRe removes one
     * occurrence.
     */
    var orgIback: OrgListAdapter.Iback = object : OrgListAdapter.Iback {
        override fun backAdd(id: String) {
            if (!orgInvList.contains(id)) {
                orgInvList.add(id)
            }
        }

        override fun backRe(id: String) {
            orgInvList.remove(id)
        }
    }
    var userList: MutableList<RyDocterListBean.ContentBean.DataBean.ChildrenBeanX> = ArrayList()
    var orgList: MutableList<UserOrgBean.ContentBean.DataBean.ChildrenBeanXX> = ArrayList()

    var userSerList: MutableList<UserSerBean> = ArrayList()
    private val progress by lazy {
        MaterialDialog(this)
            .cancelable(true)
            .message(R.string.one_moment_please)
    }
    /**
     * Switching tabs clears the search text, which hides the search results through onTextChanged.
     * It then reloads that tab's tree; any id other than invi_rb_a loads the organisation list.
     */
    var onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        ed_name_ser.setText("")
        if (checkedId == R.id.invi_rb_a) {
            getUsLst()
        } else {
            getOrgLst()
        }
    }

    @OnClick(
        R.id.iv_back,
        R.id.rv_out_bt,
        R.id.ll_invi_bt,
        R.id.tv_con_send,
        R.id.tv_on_invi,
        R.id.tv_can_invi
    )
    /**
     * One handler for all the listed views; back and the offline-close button both just finish the
     * activity.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.rv_out_bt -> finish()
            // The panel can be toggled only after a successful join; it is rebuilt by showInvi
            // each time it is opened.
            R.id.ll_invi_bt -> {
                if (roomSta) {
                    if (ll_invi.visibility == View.VISIBLE) {
                        ll_invi.visibility = View.GONE
                    } else {
                        ll_invi.visibility = View.VISIBLE
                        showInvi()
                    }
                } else {
                    // Shows the current outTime value in the toast text.
                    ToastUtil.show("直播将在" + outTime + "S后关闭，暂时无法邀请用户")
                }

            }

            R.id.tv_on_invi -> {
                inVIUser()
            }
            R.id.tv_can_invi -> {
                ll_invi.visibility = View.GONE
                ed_name_ser.setText("")
            }
            R.id.tv_con_send -> {
                val stringExtra = ed_con!!.text.toString()
                // Text that is empty after trimming is rejected; otherwise the trimmed text is
                // sent.
                if (TextUtils.isEmpty(stringExtra.trim())) {
                    ToastUtil.show("请输入消息内容")
                } else {
                    sendMsg(ed_con!!.text.toString().trim())
                }
            }
            else -> {
            }
        }
    }

    /**
     * Seconds of countdown once outState turns true; the handler decrements it and shows it in
     * rv_out_msg.
     */
    private var outTime = 11
    /**
     * The ids come from one of two places. With no search text, they are the selection list of the
     * active tab, and assigning it to dat makes dat the same list object, not a copy. With search
     * text, they are the userIds of the checked rows in the search adapter.
     */
    private fun inVIUser() {
        var dat: MutableList<String> = ArrayList()
        val ed = ed_name_ser.text.toString()
        //判断是否是搜索
        if (TextUtils.isEmpty(ed.trim())) {
            if (invi_gr!!.checkedRadioButtonId == R.id.invi_rb_a) {
                dat = userInvList
            } else {
                dat = orgInvList
            }
        } else {
            val ckData = chatAddAdapter!!.selData
            for (i in 0 until ckData.size) {
                if (ckData[i].ckState) {
                    if (!dat.contains(ckData[i].name)) {
                        dat.add(ckData[i].userId.toString())
                    }
                }
            }
        }
        // The request body carries the room id as clinicId, the current account id as
        // masterUserId, and the selected ids. Nothing is sent when no id was chosen.
        if (dat.size > 0) {
            val bean = RtcInviBody()
            bean.clinicId = roomId
            val dataBean = AppAccountUtil.getUserInfo().content!!.data[0] as UserInfoBean.ContentBean.DataBean
            bean.masterUserId = dataBean.accountId.toString()
            bean.userIds = dat
            bind(dataLayer!!.commonDataSource!!.RtcInvi(bean)).subscribe(object : Observer<RtvInviBean?> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(rtcRoomListBean: RtvInviBean) {
                    // On a success code the panel closes and an info line is added to the local
                    // chat only. Any other code shows the server message. onError does nothing, so
                    // a failed request leaves the panel open with no message.
                    if (Common.SUCCESS == rtcRoomListBean.code) {
                        ll_invi.visibility = View.GONE
                        val infoMsg = "邀请已发送，待对方接受"
                        list.add(
                            LiveRoomMsgBean(
                                L.getNowTimeHms(),
                                "医生",
                                (AppAccountUtil.getUserInfo().content.data[0] as UserInfoBean.ContentBean.DataBean).name,
                                "",
                                infoMsg
                            )
                        )
                        adapter!!.setData(list)
                        rv_msg.smoothScrollToPosition(adapter!!.itemCount - 1)
                    } else {
                        ToastUtil.show(rtcRoomListBean.msg)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        } else {
            ToastUtil.show("请选择需要邀请的用户")
        }
    }

    /**
     * The timer is cancelled first so no tick reaches the handler after destruction. The leave
     * notice is sent before leaveRoom so it still goes out through the room.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        sendMsg("离开房间")
        RCRTCEngine.getInstance().leaveRoom(LiveCallActivityOnDestroyClosure())
    }

    /**
     * New adapters are built over the current userList and orgList. The check listener is set
     * before check so that selecting invi_rb_a loads the user list. RadioGroup.check does nothing
     * when that button is already checked, so reopening the panel on that tab keeps the earlier
     * data.
     */
    private fun showInvi() {
        userAdapter = RyDoctorAdapter(this, userList, true, userIback)
        list_doc_contacts.setAdapter(userAdapter)
        orgAdapter = OrgListAdapter(this, orgList, true, orgIback)
        list_org_contacts.setAdapter(orgAdapter)

        invi_gr.setOnCheckedChangeListener(onCheckedChangeListener)
        invi_gr.check(R.id.invi_rb_a)
        chatAddAdapter = ChatAddAdapter(this, userSerList)
        recyclerview_ser.layoutManager = LinearLayoutManager(this)
        recyclerview_ser.adapter = chatAddAdapter
    }

    /**
     * The list and the selections are cleared before the request, so the adapter shows an empty
     * list until the reply arrives.
     */
    private fun getUsLst() {//获取我的用户接口
        list_doc_contacts.visibility = View.VISIBLE
        list_org_contacts.visibility = View.GONE
        userList.clear()
        userInvList.clear()
        bind(dataLayer!!.commonDataSource!!.GetDocterList()).subscribe(object : Observer<RyDocterListBean?> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(bean: RyDocterListBean) {
                if (bean.code == 0) {
                    if (bean.content.data.size > 0) {
                        // Code 0 means success. userList is replaced with the children of the
                        // first data entry, which is a new list object that is handed to the
                        // adapter through setData. With no data entries, the list stays empty.
                        userList = (bean.content.data[0] as RyDocterListBean.ContentBean.DataBean).children
                        userAdapter!!.setData(userList)
                    }
                } else {
                    ToastUtil.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    /**
     * Works like getUsLst for the organisation tree: the list and the selections are cleared
     * first, then replaced by the children of the first data entry.
     */
    private fun getOrgLst() {//获取机构用户接口
        list_doc_contacts.visibility = View.GONE
        list_org_contacts.visibility = View.VISIBLE
        orgList.clear()
        orgInvList.clear()
        bind(dataLayer!!.commonDataSource!!.UserOrgList()).subscribe(object : Observer<UserOrgBean?> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(bean: UserOrgBean) {
                if (bean.code == 0) {
                    if (bean.content.data.size > 0) {
                        orgList = (bean.content.data[0] as UserOrgBean.ContentBean.DataBean).children
                        orgAdapter!!.setData(orgList)
                    }
                } else {
                    ToastUtil.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    //编辑框监听
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // An empty keyword only hides the results view; userSerList keeps its last contents until
        // the next non-empty search clears it.
        val keyword = s.toString().trim() // 搜索关键字
        //判断搜索关键字是否为空
        if (TextUtils.isEmpty(keyword)) {
            recyclerview_ser.visibility = View.GONE
        } else {
            recyclerview_ser.visibility = View.VISIBLE
            userSerList.clear()
            // The user tab searches two levels (group, then person). A person matches when the
            // keyword is a case-sensitive substring of the name or the unitName. For example, "Li"
            // matches a name "Li Hua" or a unit containing "Li".
            if (invi_gr!!.checkedRadioButtonId == R.id.invi_rb_a) {
                for (i in 0 until userList.size) {
                    for (i1 in 0 until userList[i].children.size) {
                        if (userList[i].children[i1].invitationData.name.contains(
                                keyword)
                            || userList[i].children[i1].invitationData.unitName.contains(keyword)
                        ) {
                            // Each match is copied field by field into a new UserSerBean, so
                            // checking a search row does not change the source tree.
                            val usBean = UserSerBean()
                            usBean.imageUrl = userList[i].children[i1].invitationData.imageUrl
                            usBean.isConsultationBoolean =
                                userList[i].children[i1].invitationData.isConsultationBoolean
                            usBean.name = userList[i].children[i1].invitationData.name
                            usBean.phone = userList[i].children[i1].invitationData.phone
                            usBean.unitName = userList[i].children[i1].invitationData.unitName
                            usBean.fromSystem =
                                userList[i].children[i1].invitationData.fromSystem
                            usBean.status = userList[i].children[i1].invitationData.status
                            usBean.userId = userList[i].children[i1].invitationData.userId
                            userSerList.add(usBean)
                        }
                    }
                }
            } else {
                // The organisation tree is searched one level deeper (organisation, then
                // department, then person), using the same name or unitName match.
                for (i in 0 until orgList.size) {
                    for (i1 in 0 until orgList[i].children.size) {
                        for (i2 in 0 until orgList[i].children[i1].children.size) {
                            if (orgList[i].children[i1].children[i2].invitationData.name.contains(
                                    keyword)
                                || orgList[i].children[i1].children[i2].invitationData.unitName.contains(keyword)
                            ) {
                                val usBean = UserSerBean()
                                usBean.imageUrl =
                                    orgList[i].children[i1].children[i2].invitationData.imageUrl
                                usBean.isConsultationBoolean =
                                    orgList[i].children[i1].children[i2].invitationData.isConsultationBoolean
                                usBean.name =
                                    orgList[i].children[i1].children[i2].invitationData.name
                                usBean.phone =
                                    orgList[i].children[i1].children[i2].invitationData.phone
                                usBean.unitName =
                                    orgList[i].children[i1].children[i2].invitationData.unitName
                                usBean.fromSystem =
                                    orgList[i].children[i1].children[i2].invitationData.fromSystem
                                usBean.status =
                                    orgList[i].children[i1].children[i2].invitationData.status
                                usBean.userId =
                                    orgList[i].children[i1].children[i2].invitationData.userId
                                userSerList.add(usBean)
                            }
                        }
                    }
                }
            }
            // The search adapter is refreshed even when nothing matched, so stale rows disappear.
            chatAddAdapter!!.setData(userSerList)
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
