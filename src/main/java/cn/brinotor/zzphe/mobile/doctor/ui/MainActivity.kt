/*
 * Hosts the doctor app's main shell. With no stored token it shows the login fragment; otherwise
 * it loads the user, shows the main fragment, sets the push alias, opens one MQTT connection and
 * connects the Rong IM client. Most behaviour is driven by Apollo events arriving through the
 * @Receive methods. Other screens emit these to subscribe MQTT topics, join consultation or live
 * rooms, take ID card photos, check for updates or upload ultrasound reports. The mqttConnection
 * field is shared state: it is created once per session, used only on its own dispatch queue, and
 * cleared before disconnecting. Network results arrive through RxJava observers passed through
 * bind(), and most failures end in a toast.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64

import androidx.core.content.FileProvider

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.ImTokenBean
import cn.brinotor.zzphe.mobile.doctor.bean.LiveBodyBean
import cn.brinotor.zzphe.mobile.doctor.bean.LoadMyLocBean
import cn.brinotor.zzphe.mobile.doctor.bean.LoadPicBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.AppUpdateDetectBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.AppUpdateDetectResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.BaiduOCRResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.BaiduOCRTokenResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.UltrasonicWavePDFResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.http.MyDataCallBack
import cn.brinotor.zzphe.mobile.doctor.http.OkHTTPManger
import cn.brinotor.zzphe.mobile.doctor.jpush.receiver.MsgDetBean
import cn.brinotor.zzphe.mobile.doctor.rongyun.CallActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.LiveCallActivity
import cn.brinotor.zzphe.mobile.doctor.ui.login.LoginFragment
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.model.LatLng
import com.brinotor.smxy.ultrasonicwave.bean.MedicalRecordPDFDocumentBody
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.tbruyelle.rxpermissions2.RxPermissions

import cn.jpush.android.api.JPushInterface
import cn.rongcloud.rtc.api.RCRTCEngine
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

import config.FlavorConfig

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import okhttp3.Request

import org.fusesource.hawtbuf.UTF8Buffer
import org.fusesource.mqtt.client.CallbackConnection
import org.fusesource.mqtt.client.MQTT
import org.fusesource.mqtt.client.QoS
import org.fusesource.mqtt.client.Topic
import org.json.JSONObject

import java.io.File
import java.io.IOException

/**
 * 主界面：未登录时显示登录页，登录后显示各功能页；维持 MQTT、融云连接与定位上报，处理会诊邀请、推送与身份证识别
 */
class MainActivity : BaseActivity() {

    // 会诊房间：人数达到此数只能以观察者加入，达到 VIDEOMUTE_MUST 只能以纯音频加入
    val OBSERVER_MUST = 16
    val VIDEOMUTE_MUST = 9
    var isObserver = false
    var isVideoMute = false
    /**
     * Holds the room id as text; back() sets it before joining, and startCallActivity passes it to
     * CallActivity.
     */
    var roomNumber = ""

    // 是否在分享屏幕（分享屏幕时 MQTT 断开不视为被挤下线）
    var serState = false

    // 定位
    var mLocationClient: AMapLocationClient? = null
    /**
     * Latitude and longitude stay 0.0 until a location is stored; userIsOnline sends whatever
     * values they hold when it runs.
     */
    var mLatitude = 0.0
    var mLongitude = 0.0
    var myLocation: LatLng? = null
    var myLocName: String? = null

    // 心电数据粘连时的分隔主题
    val ecgTheme = "/zzphe/devices/ecg/"

    /**
     * The single MQTT connection of the session; null means not yet connected or disconnected on
     * purpose, and getMqtt creates one only while it is null.
     */
    var mqttConnection: CallbackConnection? = null

    // 推送消息 id -> 会诊房间号
    private val jpushRooms = HashMap<String, String>()

    // 身份证识别
    private val REQUEST_OCR = 301
    /**
     * The card side of the current photo, sent as id_card_side with the recognition request, so it
     * must be set before the camera starts.
     */
    private var ocrSide = "front"
    /**
     * Created on first use in the external cache dir, falling back to the internal cache dir when
     * that is null; every capture overwrites this same file.
     */
    private val ocrPhoto by lazy { File(externalCacheDir ?: cacheDir, "id_card.jpg") }

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Three setup steps run in order. First both location permissions are requested as one
     * combined result, mapped to a single granted flag for the location closure. Then the IM
     * message listener is installed, and finally the choice between the login page and the main
     * page is made.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        RxPermissions(this)
            .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .map { it.granted }
            .subscribe(MainActivityInitLocationClosure(this))
        // Each incoming IM message is re-emitted as four Apollo events, one carrying the message
        // itself and the rest its target id or nothing; the listener returns false for every
        // message.
        RongIMClient.setOnReceiveMessageListener { message, _ ->
            Apollo.emit("im_msg_new_t", message)
            Apollo.emit("im_msg_new", message.targetId)
            Apollo.emit("im_re_num", message.targetId)
            Apollo.emit("IM_RE_NEW")
            false
        }
        tryShowFragment()
    }

    /**
     * 无 token 显示登录页；有 token 取用户信息后进入主页
     */
    @Receive("app_login_successful")
    fun tryShowFragment() {
        // Also runs on the login-success event. An empty token means signed out, so any MQTT
        // connection is dropped before the login page replaces what is shown.
        if (TextUtils.isEmpty(SpUtil.getString("app_token"))) {
            mqDis()
            showFragment(LoginFragment.newInstance(), LoginFragment.TAG)
        } else {
            getUserInfo()
        }
    }

    private fun showFragment(fragment: androidx.fragment.app.Fragment, tag: String) {
        // Skips the transaction when a fragment with that tag is already attached, so repeated
        // user refreshes keep the existing MainFragment and its state instead of creating a new
        // one.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_main, fragment, tag)
                .commitNowAllowingStateLoss() // 先换下旧页面，它不再收到同一事件
        }
    }

    /**
     * 取当前用户信息并保存；首次取到后进入主页，连接 MQTT 与融云
     */
    @Receive("refresh_user_information")
    fun getUserInfo() {
        // Runs at start and on every refresh event. Only a success code with at least one data
        // entry counts, and the first entry's accountId feeds the push alias, the MQTT client id
        // and the IM token request. An error only shows a network toast and leaves the current
        // page as it is.
        bind(dataLayer.commonDataSource.GetUserInfo()).subscribe(object : Observer<UserInfoBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(bean: UserInfoBean) {
                if (Common.SUCCESS == bean.code && bean.content.data.size > 0) {
                    // Saved before getMqtt runs, because getMqtt reads the account id back through
                    // AppAccountUtil.getUserInfo().
                    AppAccountUtil.saveUserInfo(Gson().toJson(bean))
                    Apollo.emit("RE_USER", bean)
                    showFragment(MainFragment(), MainFragment.TAG)
                    JPushInterface.setAlias(this@MainActivity, 0, FlavorConfig.JPUSH_ALIAS + bean.content.data[0].accountId)
                    // Every refresh reaches this call again; getMqtt returns at once while a
                    // connection already exists.
                    getMqtt()
                    connectRong(bean.content.data[0].accountId.toString())
                }
            }
            override fun onError(e: Throwable) {
                ToastUtil.showNoNetwork()
            }
            override fun onComplete() {}
        })
    }

    /**
     * 退出登录后回到登录页
     */
    @Receive("app_re_register")
    fun saveUserData() {
        // Logs out of the IM client, then re-checks the stored token; the login page appears only
        // if the token is empty by then.
        RongIMClient.getInstance().logout()
        tryShowFragment()
    }

    // ---------------- MQTT ----------------

    /**
     * 连接 MQTT，客户端 ID 为账号 ID：同一账号在别处登录时本机连接被断开
     */
    private fun getMqtt() {
        if (mqttConnection != null) {
            return
        }
        val mqtt = MQTT()
        mqtt.setHost(FlavorConfig.MQTT_HOST)
        // Example: accountId 42 gives the client id android_42.
        mqtt.setClientId("android_" + AppAccountUtil.getUserInfo().content.data[0].accountId)
        // With a clean session the broker keeps no subscriptions between connections, so topics
        // have to be subscribed again after each connect.
        mqtt.isCleanSession = true
        mqttConnection = mqtt.callbackConnection().also {
            // The listener is attached before connect so that events from the connect itself reach
            // it.
            it.listener(MainActivityGetMqttClosure2(this))
            it.connect(MainActivityGetMqttClosure())
        }
    }

    /** 连接只在它自己的队列上使用：在主线程上写会与队列的发送交错，帧被打乱，服务器断开连接（像被挤下线） */
    @Receive("MQTT_SETTOP")
    fun setTop(topic: String) {
        // Does nothing while there is no connection; subscriptions use QoS at most once, so
        // messages are not redelivered.
        mqttConnection?.run { dispatchQueue.execute { subscribe(arrayOf(Topic(topic, QoS.AT_MOST_ONCE)), MainActivitySetTopClosure()) } }
    }

    @Receive("MQTT_UNTOP")
    fun unsubTop(topic: String) {
        // Unsubscribes by topic name as a UTF8Buffer, queued on the connection's dispatch queue
        // like setTop.
        mqttConnection?.run { dispatchQueue.execute { unsubscribe(arrayOf(UTF8Buffer(topic)), MainActivityUnsubTopClosure()) } }
    }

    @Receive("MQTT_DIS")
    fun mqDis() {
        // A local copy is kept because the field is cleared before the queued disconnect runs; a
        // second call finds null and does nothing.
        val connection = mqttConnection
        mqttConnection = null // 自己断开的连接不算被挤下线
        connection?.run { dispatchQueue.execute { disconnect(MainActivityMqDisClosure()) } }
    }

    /** 分享屏幕的开关 */
    @Receive("SER_STA")
    fun reMsgNum(sharing: Boolean) {
        serState = sharing
    }

    // ---------------- 融云：对讲与会诊 ----------------

    private fun connectRong(accountId: String) {
        // Requests an IM token for the account and connects with the first one returned; a failed
        // token request is ignored, and a failed connect is only logged.
        bind(dataLayer.commonDataSource.getUserToken(accountId)).subscribe(object : Observer<ImTokenBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(bean: ImTokenBean) {
                if (Common.SUCCESS == bean.code && bean.content.data.isNotEmpty()) {
                    RongIMClient.connect(bean.content.data[0], object : RongIMClient.ConnectCallback() {
                        override fun onSuccess(userId: String) {
                            // Emitted once the IM client is connected, the same event the message
                            // listener sends for new messages.
                            Apollo.emit("IM_RE_NEW")
                        }

                        override fun onError(errorCode: RongIMClient.ErrorCode) {
                            L.e("融云连接失败", errorCode.toString())
                        }
                    })
                }
            }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    /** 加入会诊房间 */
    @Receive("INVI_ROOM")
    fun back(roomId: Int) {
        roomNumber = roomId.toString()
        RCRTCEngine.getInstance().joinRoom(roomNumber, MainActivityBackClosure(this))
    }

    fun quitRoom(roomId: String) {
        RCRTCEngine.getInstance().leaveRoom(MainActivityQuitRoomClosure())
    }

    /**
     * 进入通话界面；先把自己的名字和加入方式写入房间属性，通话界面据此显示成员
     */
    fun startCallActivity(isVideoMute: Boolean, isObserver: Boolean) {
        val myId = RongIMClient.getInstance().currentUserId
        val name = AppAccountUtil.getUserInfo().content.data[0].name
        // Observer wins over audio-only. Example: isObserver true with isVideoMute true gives 2,
        // isVideoMute alone gives 1, and neither gives 0.
        val joinMode = if (isObserver) 2 else if (isVideoMute) 1 else 0
        val info = JSONObject().put("userName", name).put("joinMode", joinMode)
            .put("userId", myId).put("joinTime", System.currentTimeMillis())
        // The attribute is keyed by the user's own id, so each member has one entry and rejoining
        // replaces it.
        RCRTCEngine.getInstance().room.setRoomAttributeValue(info.toString(), myId, null, MainActivityStartCallActivityClosure())
        val intent = Intent(this, CallActivity::class.java)
        intent.putExtra(CallActivity.EXTRA_ROOMID, roomNumber)
        intent.putExtra(CallActivity.EXTRA_USER_NAME, name)
        // isVideoMute is passed both as the camera flag and as the audio-only publishing flag.
        intent.putExtra(CallActivity.EXTRA_CAMERA, isVideoMute)
        intent.putExtra(CallActivity.EXTRA_OBSERVER, isObserver)
        intent.putExtra(CallActivity.EXTRA_ONLY_PUBLISH_AUDIO, isVideoMute)
        startActivity(intent)
    }

    /** 直播课堂 */
    @Receive("INVI_LIVE_ROOM")
    fun joiRoom(body: LiveBodyBean) {
        val intent = Intent(this, LiveCallActivity::class.java)
        intent.putExtra("roomId", body.roomId)
        intent.putExtra("name", body.liveName)
        intent.putExtra("ryId", body.ryId)
        startActivity(intent)
    }

    /** 从悬浮窗回到通话界面 */
    @Receive("INVI_WIN_ROOM")
    fun winToActivity(roomId: String) {
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing CallActivity forward instead of
        // stacking a new one; the local default streams are then published again.
        startActivity(Intent(this, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        RCRTCEngine.getInstance().room.localUser.publishDefaultStreams(MainActivityWinToActivityClosure())
    }

    /** 对讲键：打开置顶的对讲群组 */
    @Receive("open_talkback")
    fun openChatWindow() {
        // Group id and name come from preferences; with no stored group id the key does nothing.
        val groupId = SpUtil.getString("rong_group_id")
        if (!TextUtils.isEmpty(groupId)) {
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, groupId, SpUtil.getString("rong_group_name"))
        }
    }

    /**
     * 是否可以显示悬浮窗（邀请弹窗）
     */
    fun canDrawOverlays(context: Context, tip: Boolean): Boolean {
        // Returns true at once when the permission is held. With tip false it only returns false;
        // with tip true it also shows a toast and opens this package's overlay settings page.
        if (Settings.canDrawOverlays(context)) {
            return true
        }
        if (tip) {
            ToastUtil.show("请开启悬浮窗权限")
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
        return false
    }

    // ---------------- 推送 ----------------

    /** 会诊邀请推送：记下消息对应的房间 */
    @Receive("JPUSH_MSG")
    fun reId(bean: MsgDetBean) {
        // A later message with the same msgId overwrites the stored room.
        jpushRooms[bean.msgId] = bean.clinicId
    }

    /** 点开推送通知：加入对应的会诊房间 */
    @Receive("JPUSH_MSG_CLICK")
    fun reIdClick(msgId: String) {
        // remove both reads and deletes the entry, so a second click on the same notification does
        // nothing; the stored clinic id is parsed to Int for back().
        jpushRooms.remove(msgId)?.let { back(it.toInt()) }
    }

    // ---------------- 定位上报 ----------------

    /**
     * 上报当前位置（人员位置）
     */
    fun userIsOnline() {
        if (TextUtils.isEmpty(SpUtil.getString("user_info"))) {
            return // 用户信息尚未取到
        }
        val user = AppAccountUtil.getUserInfo().content.data[0]
        // Arguments go longitude first, then latitude, then user and department ids; a missing
        // place name is sent as an empty string. The response is ignored and only errors are
        // logged.
        bind(dataLayer.commonDataSource.loadMyLoc(
            "Phone", mLongitude.toString(), mLatitude.toString(), user.id.toString(),
            user.department.id.toString(), myLocName ?: "", user.name
        )).subscribe(object : Observer<LoadMyLocBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(bean: LoadMyLocBean) {}
            override fun onError(e: Throwable) {
                L.e("位置上报失败", e.toString())
            }
            override fun onComplete() {}
        })
    }

    // ---------------- 横竖屏 ----------------

    @Receive("app_switch_horizontal_screen")
    fun horizontalScreenSwitching() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    @Receive("app_switch_vertical_screen")
    fun switchVerticalScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // ---------------- 身份证识别 ----------------

    @Receive("ocr_id_card_positive")
    fun ocrCameraPositive() = takeIdCardPhoto("front")

    @Receive("ocr_id_card_backl")
    fun ocrCameraObverse() = takeIdCardPhoto("back")

    private fun takeIdCardPhoto(side: String) {
        // Stored first because the photo comes back later through onActivityResult, which carries
        // no side of its own.
        ocrSide = side
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes into ocrPhoto through a content URI from the FileProvider with
        // authority packageName.FileProvider; the write-grant flag lets the camera app open that
        // URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.FileProvider", ocrPhoto))
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_OCR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the OCR request code returning RESULT_OK starts recognition; a cancelled capture
        // does nothing.
        if (requestCode == REQUEST_OCR && resultCode == Activity.RESULT_OK) {
            recognizeIdCard()
        }
    }

    /** 取识别服务的 token，再识别拍下的身份证，结果交给预警界面 */
    private fun recognizeIdCard() {
        // Two steps: fetch an access token first, then post the base64 photo with the stored side.
        // Either step reports a network failure as a toast.
        bind(dataLayer.commonDataSource.getBaiduOCRToken(FlavorConfig.BASE_URL + "oauth/2.0/token?grant_type=client_credentials"))
            .subscribe(object : Observer<BaiduOCRTokenResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(token: BaiduOCRTokenResult) {
                    // The photo is read only once the token has arrived; NO_WRAP keeps the base64
                    // text on a single line.
                    val image = Base64.encodeToString(ocrPhoto.readBytes(), Base64.NO_WRAP)
                    OkHTTPManger.getInstance().post(
                        FlavorConfig.BASE_URL + "rest/2.0/ocr/v1/idcard?access_token=" + token.access_token,
                        mapOf("id_card_side" to ocrSide, "image" to image), object : MyDataCallBack<Any>() {
                            override fun onBefore(request: Request) {}
                            override fun requestSuccess(result: String) {
                                val ocr = Gson().fromJson(result, BaiduOCRResult::class.java)
                                // A response without wordsResult counts as failure; otherwise the
                                // parsed result is emitted under the same event for either card
                                // side.
                                if (ocr.wordsResult != null) {
                                    Apollo.emit("ocr_id_card_positive_send", ocr)
                                } else {
                                    ToastUtil.show("身份证识别失败")
                                }
                            }
                            override fun onAfter() {}
                            override fun requestFailure(request: Request, e: IOException) {
                                ToastUtil.showNoNetwork()
                            }
                        })
                }
                override fun onError(e: Throwable) {
                    ToastUtil.showNoNetwork()
                }
                override fun onComplete() {}
            })
    }

    // ---------------- 版本更新 ----------------

    @Receive("app_update")
    fun initAppUpdateDetect() {
        val body = AppUpdateDetectBody()
        // The push alias constant is sent as the API key, with the package name and the installed
        // version name as buildVersion.
        body._api_key = FlavorConfig.JPUSH_ALIAS
        body.appKey = packageName
        body.buildVersion = packageManager.getPackageInfo(packageName, 0).versionName
        bind(dataLayer.commonDataSource.getAppUpdateDetect(body)).subscribe(object : Observer<AppUpdateDetectResult> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(result: AppUpdateDetectResult) {
                // Only code 0 with the new-version flag shows the dialog; any other result, and
                // every error, stays silent. The update button opens the download URL in whatever
                // app handles ACTION_VIEW.
                if (result.code == 0 && result.data.isBuildHaveNewVersion) {
                    MaterialDialog(this@MainActivity).show {
                        title(text = "发现新版本 " + result.data.buildVersion)
                        message(text = result.data.buildUpdateDescription)
                        positiveButton(text = "更新") {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.data.downloadURL)))
                        }
                        negativeButton(text = "取消")
                    }
                }
            }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    // ---------------- 超声报告上传 ----------------

    /** 先把报告 PDF 传到文件服务，再提交检查记录 */
    @Receive("medicalRecordPDFDocumentBody")
    fun ultrasonicwavePDFupload(body: MedicalRecordPDFDocumentBody) {
        // Reads the saved user before any request, so user info must already be stored.
        val accountId = AppAccountUtil.getUserInfo().content.data[0].accountId.toString()
        // Two chained requests: the PDF at body.path is uploaded first, and only a success code
        // continues to submitting the record.
        bind(dataLayer.commonDataSource.loadPic(File(body.path), accountId)).subscribe(object : Observer<LoadPicBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(pic: LoadPicBean) {
                if (Common.SUCCESS != pic.code) {
                    ToastUtil.show("报告上传失败")
                    return
                }
                // The first URL returned by the upload becomes pictureUrls; the other fields come
                // straight from the body.
                val form = hashMapOf<String, Any>(
                    "cardId" to body.identityNumber, "personnelName" to body.name, "serialNo" to body.serialNo,
                    "checkTime" to body.checkTime, "pictureUrls" to pic.content.data[0]
                )
                bind(dataLayer.commonDataSource.uploadUltrasonicWavePDF(form)).subscribe(object : Observer<UltrasonicWavePDFResult> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(result: UltrasonicWavePDFResult) {
                        // A non-success code shows the server's own message.
                        ToastUtil.show(if (Common.SUCCESS == result.code) "报告上传成功" else result.msg)
                    }
                    override fun onError(e: Throwable) {
                        ToastUtil.show("报告上传失败")
                    }
                    override fun onComplete() {}
                })
            }
            override fun onError(e: Throwable) {
                ToastUtil.show("报告上传失败")
            }
            override fun onComplete() {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the location client and disconnects MQTT through the same path a sign-out uses.
        mLocationClient?.onDestroy()
        mqDis()
    }
}
