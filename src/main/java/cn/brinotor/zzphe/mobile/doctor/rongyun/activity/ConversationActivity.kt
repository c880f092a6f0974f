/*
 * Hosts the ConversationFragment layout for one conversation, named by the intent's data URI. From
 * that URI it takes the title and the target id, and it treats the chat as private when the URI
 * contains "private". Group chats are checked once against the server, and a non-zero code removes
 * the local conversation. Apollo events connect it to other screens: "im_msg_new" clicks the
 * newest message row after a delay, "vi_to_im" closes the screen, and "start_end" ends a simulated
 * press. One hardware key drives a press-and-hold on the voice button through synthetic touch
 * events. A checkbox emits pin or unpin events carrying this conversation.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.RyGrUsBean
import cn.brinotor.zzphe.mobile.doctor.bean.RyTopBean
import cn.brinotor.zzphe.mobile.doctor.ui.mission.RescueMissionDialogFragment
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.lorsalix.apollo.core.contract.ApolloBinder

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imkit.widget.AutoRefreshListView
import io.rong.imkit.widget.ProviderContainerView
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import java.util.Timer
import java.util.TimerTask

/**
 * **@Description:** 会话页面
 */
class ConversationActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private var fragement: ConversationFragment? = null
    private var mBack: ImageView? = null
    private var mTextView: TextView? = null
    private var mUserList: ImageView? = null
    private var mToTop: CheckBox? = null
    private var title: String? = null
    private var mApolloBinder: ApolloBinder? = null
    private var mList: AutoRefreshListView? = null

    private var voiceToggle: ImageView? = null
    private var plsta = true
    private var myTargetId = ""
    /**
     * Drives three things: whether the group status check runs, which conversation type is
     * removed, and the type sent with the pin event.
     */
    private var chatType = "1"//1普通群 2私聊
    override fun getLayoutId(): Int {
        return R.layout.conversation
    }

    /**
     * The intent data must be non-null and carry a title parameter, and the fragment in
     * R.id.conversation must already have its view, since requireView throws otherwise.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        // The literal id here is the same one onClick compares against to finish the screen.
        mBack = findViewById(2131296837)
        mTextView = findViewById(R.id.im_center)
        mUserList = findViewById(R.id.ry_userlist)
        mToTop = findViewById(R.id.ry_totop)
        val uri = intent.data
        title = uri!!.getQueryParameter("title")
        mTextView!!.text = title
        mBack!!.setOnClickListener(this)
        mUserList!!.setOnClickListener(this)
        val fragmentManage = supportFragmentManager
        fragement = fragmentManage.findFragmentById(R.id.conversation) as ConversationFragment?
        fragement!!.setUri(intent.data) //设置聊天会话界面操作的数据

        rcAudioInputToggle = fragement!!.requireView().findViewById(R.id.rc_audio_input_toggle)
        var ur = intent.data.toString()
        // Adding 9, the length of "targetId=", skips past the key. For
        // "...?targetId=abc&title=Ward" this gives iMin at "a", iMax at "&", and s1 = "abc". The
        // parameters must appear in that order, otherwise substring throws.
        val iMin = ur.indexOf("targetId=") + 9
        val iMax = ur.indexOf("&title")
        val s1 = ur.substring(iMin, iMax)
        myTargetId = s1
        mList = findViewById(R.id.rc_list)
        if (ur.contains("private")) {
            mUserList!!.visibility = View.GONE
            chatType = "2"
        }

        // The box is preset before its listener is attached, so reopening a pinned conversation
        // does not emit "rrongyun_top" again.
        if (L.getTrId() == myTargetId) {
            mToTop!!.isChecked = true
        }
        mToTop!!.setOnCheckedChangeListener(this)
        if (chatType == "1") {
            getGrState()
        }


    }


    private fun getGrState() {
        dataLayer!!
                .commonDataSource!!
                .getGrRyInfo(myTargetId)
                .bind()
                .subscribe(object : Observer<RyGrUsBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(bran: RyGrUsBean) {

                        // Any non-zero code is treated as a deleted or disabled group. The local
                        // conversation is removed, and on success "vi_to_im" closes this screen.
                        if (bran.code != 0) {
                            //说明群组停用和删除了
                            ToastUtil.show("群组已删除")
                            RongIMClient.getInstance().removeConversation(
                                    if (chatType == "2") Conversation.ConversationType.PRIVATE else Conversation.ConversationType.GROUP, myTargetId, object : RongIMClient.ResultCallback<Boolean>() {
                                override fun onSuccess(aBoolean: Boolean?) {
                                    Apollo.emit("vi_to_im")
                                }

                                override fun onError(errorCode: RongIMClient.ErrorCode) {

                                }

                            });
                        }

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Only acts while plsta is true and the event's id matches this conversation.
     */
    @Receive("im_msg_new")
    fun ImMsgRe(targetId: String) {
        if (plsta) {
            L.e("targetId", "$myTargetId------$targetId")
            if (myTargetId.equals(targetId)) {

                val mainHandler = Handler(Looper.getMainLooper())
                // Runs on the main thread 2000 ms later, giving the list time to show the new row.
                // The 5000 ms window then throttles auto-clicks. Because firstTime starts at 0,
                // the first message always passes. If a click happens at t=10000, messages handled
                // before t=15000 are ignored.
                mainHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val secondTime = System.currentTimeMillis()
                        if (secondTime - firstTime > 5000) {

                            val childCount = mList!!.childCount
                            if (0 != childCount) {
                                try {

                                    // The last visible child is expected to be a message row whose
                                    // rc_content container holds the message view as child 0, and
                                    // clicking that view triggers its normal click handling.
                                    val lastView = mList!!.getChildAt(childCount - 1) as RelativeLayout
                                    val ckLay: LinearLayout = lastView.findViewById(R.id.rc_layout)

                                    val happyKey = ckLay.findViewById<View>(R.id.rc_content) as ProviderContainerView
                                    val happyKe = happyKey.getChildAt(0)

                                    happyKe.performClick()

                                } catch (e: Exception) {
                                    // If the last child does not have that shape, the cast or
                                    // lookup throws, and the second-to-last child is tried
                                    // instead.
                                    if (childCount > 1) {
                                    val lastView = mList!!.getChildAt(childCount - 2) as RelativeLayout
                                    val ckLay: LinearLayout = lastView.findViewById(R.id.rc_layout)

                                    val happyKey = ckLay.findViewById<View>(R.id.rc_content) as ProviderContainerView
                                    val happyKe = happyKey.getChildAt(0)

                                    happyKe.performClick()
                                    }
                                }

                            }

                            // Reset whenever the window passed, even when the list was empty.
                            firstTime = System.currentTimeMillis()

                        }
                    }
                }, 2000)


            }
        }

    }

    var firstTime = 0L

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    override fun onClick(v: View) {

        val i = v.id
        if (i == 2131296837) {
            finish()
        } else if (i == R.id.ry_userlist) {
            val u = Intent(this@ConversationActivity, RyUserListActivity::class.java)
            u.putExtra("title", title)
            u.putExtra("targetId", myTargetId)
            startActivity(u)
        }

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * initStatus only gates clickVoiceToggle, so the voice toggle is looked up and clicked at most
     * once.
     */
    private var initStatus = true
    private var rcAudioInputToggle: Button? = null
    //点击按说语音按钮
    private fun clickVoiceToggle() {
        if (initStatus) {
            voiceToggle = findViewById(R.id.rc_voice_toggle)
            voiceToggle!!.performClick()
            initStatus = false
        }


    }


    override fun onRestart() {
        super.onRestart()
        // plsta becomes true again only here, after the activity was stopped. A pause that comes
        // back through onResume alone leaves auto-clicking off.
        plsta = true
    }

    override fun onPause() {
        super.onPause()
        plsta = false
    }

    @Receive("vi_to_im")
    fun toIm() {
        finish()
    }

    private var currentTime: Long = 0
    /**
     * The pin event carries the chat type, target id and current time. Unchecking emits a separate
     * event with no payload.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            RyTopBean()
                    .apply {
                        type = chatType
                        trId = myTargetId
                        time = System.currentTimeMillis()
                        Apollo.emit("rrongyun_top", this)
                        ToastUtil.show("已默认置顶播放")
                    }


        } else {
            Apollo.emit("rrongyun_top_cel")
            ToastUtil.show("已取消默认置顶播放")
        }
    }

    private var ed: EditText? = null
    private var imPic: ImageView? = null
    private var myTimer: Timer? = null
    private var timedDetection = false
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Log.d("聊天界面---------", keyCode.toString() + "----" + event.keyCode + "------" + initStatus)
        // The first key returns false, so it is not consumed after the dialog is shown to a
        // logged-in user. The second key returns true even when the voice button is missing.
        return when (keyCode) {
            27 -> {
                if (AppAccountUtil.isLogin(this, false)) {
                    RescueMissionDialogFragment
                            .newInstance()
                            .show(supportFragmentManager, ConversationActivity::class.java.simpleName)
                }

                false
            }
            300 -> {
                if (rcAudioInputToggle != null) {
                    startRecording()
                }
                true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }

        }


    }

    /**
     * The touch point lies 10 px inside the voice button's top-left corner, measured in its
     * parent's coordinates. The first call sends ACTION_DOWN and sets timedDetection. Repeated key
     * events while it is set send ACTION_MOVE instead, so the fragment sees one continuous press.
     */
    private fun startRecording() {

        val x = rcAudioInputToggle!!.left + 10
        val y = rcAudioInputToggle!!.top + 10
        val downTime = SystemClock.uptimeMillis()
        if (!timedDetection) {
            timedDetection = true
            val event: MotionEvent = MotionEvent.obtain(
                    downTime,
                    downTime,
                    MotionEvent.ACTION_DOWN,
                    x.toFloat(),
                    y.toFloat(),
                    0
            )

            fragement!!.onVoiceInputToggleTouch(rcAudioInputToggle, event)
            // Recycled right after the fragment handles it, so the event must not be kept beyond
            // that call.
            event.recycle()
        } else {

            val event: MotionEvent = MotionEvent.obtain(
                    downTime,
                    downTime,
                    MotionEvent.ACTION_MOVE,
                    x.toFloat(),
                    y.toFloat(),
                    0
            )
            fragement!!.onVoiceInputToggleTouch(rcAudioInputToggle, event)


            event.recycle()
        }
        Log.d("按下去", "模拟按下去")

        // Each call schedules a check 1000 ms later, and currentTime records the latest call. With
        // repeats every 50 ms, a check at t+1000 sees a gap of about 0 and does nothing. After the
        // last repeat at t=5000, the check at 6000 sees a gap of 1000, which is over 150, so it
        // clears timedDetection and emits "start_end".
        myTimer = Timer()
        myTimer!!.schedule(object : TimerTask() {
            override fun run() {
                if (System.currentTimeMillis() - currentTime > 150 && timedDetection) {
                    timedDetection = false
                    Apollo.emit("start_end")
                }
                this.cancel()
            }

        }, 1000)


        currentTime = System.currentTimeMillis()

    }

    /**
     * Ends the simulated press with ACTION_UP at the same point that startRecording used.
     */
    @Receive("start_end")
    fun endOfTheIntercom() {
        //松开抬起
        if (rcAudioInputToggle == null) {
            return
        }
        val x = rcAudioInputToggle!!.left + 10
        val y = rcAudioInputToggle!!.top + 10
        val downTime = SystemClock.uptimeMillis()
        val event: MotionEvent = MotionEvent.obtain(
                downTime,
                downTime,
                MotionEvent.ACTION_UP,
                x.toFloat(),
                y.toFloat(),
                0
        )
        fragement!!.onVoiceInputToggleTouch(rcAudioInputToggle, event)
        event.recycle()
    }


}
