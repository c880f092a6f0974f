package cn.brinotor.zzphe.mobile.doctor.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.LoadMyLocBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.login.LoginFragment
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.tbruyelle.rxpermissions2.RxPermissions

import config.FlavorConfig

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.fusesource.hawtbuf.UTF8Buffer
import org.fusesource.mqtt.client.CallbackConnection
import org.fusesource.mqtt.client.MQTT
import org.fusesource.mqtt.client.QoS
import org.fusesource.mqtt.client.Topic

/**
 * 主界面：未登录时显示登录页，登录后显示各功能页；维持 MQTT 连接与定位上报
 */
class MainActivity : BaseActivity() {

    // 会诊房间：人数达到此数只能以观察者加入，达到 VIDEOMUTE_MUST 只能以纯音频加入
    val OBSERVER_MUST = 16
    val VIDEOMUTE_MUST = 9
    var isObserver = false
    var isVideoMute = false
    var roomNumber = ""

    // 是否在分享屏幕（分享屏幕时 MQTT 断开不视为被挤下线）
    var serState = false

    // 定位
    var mLocationClient: AMapLocationClient? = null
    var mLatitude = 0.0
    var mLongitude = 0.0
    var myLocation: LatLng? = null
    var myLocName: String? = null

    // 心电数据粘连时的分隔主题
    val ecgTheme = "/zzphe/devices/ecg/"

    private var mqttConnection: CallbackConnection? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun afterCreate(savedInstanceState: Bundle?) {
        RxPermissions(this)
            .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .map { it.granted }
            .subscribe(MainActivityInitLocationClosure(this))
        tryShowFragment()
    }

    /**
     * 无 token 显示登录页；有 token 取用户信息后进入主页并连接 MQTT
     */
    @Receive("app_login_successful")
    fun tryShowFragment() {
        if (TextUtils.isEmpty(SpUtil.getString("app_token"))) {
            mqDis()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_main, LoginFragment.newInstance(), LoginFragment.TAG)
                .commitAllowingStateLoss()
        } else {
            getUserInfo()
        }
    }

    /**
     * 取当前用户信息并保存
     */
    @Receive("refresh_user_information")
    fun getUserInfo() {
        bind(dataLayer.commonDataSource.GetUserInfo()).subscribe(object : Observer<UserInfoBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(bean: UserInfoBean) {
                if (Common.SUCCESS == bean.code && bean.content.data.size > 0) {
                    AppAccountUtil.saveUserInfo(Gson().toJson(bean))
                    Apollo.emit("RE_USER", bean)
                    getMqtt()
                }
            }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    /**
     * 连接 MQTT，客户端 ID 为账号 ID：同一账号在别处登录时本机连接被断开
     */
    private fun getMqtt() {
        if (mqttConnection != null) {
            return
        }
        val mqtt = MQTT()
        mqtt.setHost(FlavorConfig.MQTT_HOST)
        mqtt.setClientId("android_" + AppAccountUtil.getUserInfo().content.data[0].accountId)
        mqtt.isCleanSession = true
        mqttConnection = mqtt.callbackConnection().also {
            it.listener(MainActivityGetMqttClosure2(this))
            it.connect(MainActivityGetMqttClosure())
        }
    }

    @Receive("MQTT_SETTOP")
    fun setTop(topic: String) {
        mqttConnection?.subscribe(arrayOf(Topic(topic, QoS.AT_LEAST_ONCE)), MainActivitySetTopClosure())
    }

    @Receive("MQTT_UNTOP")
    fun unsubTop(topic: String) {
        mqttConnection?.unsubscribe(arrayOf(UTF8Buffer(topic)), MainActivityUnsubTopClosure())
    }

    @Receive("MQTT_DIS")
    fun mqDis() {
        mqttConnection?.disconnect(MainActivityMqDisClosure())
        mqttConnection = null
    }

    /**
     * 上报当前位置（人员位置）
     */
    fun userIsOnline() {
        val user = AppAccountUtil.getUserInfo().content.data[0]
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

    /**
     * 是否可以显示悬浮窗（邀请弹窗）
     */
    fun canDrawOverlays(context: Context, tip: Boolean): Boolean {
        if (Settings.canDrawOverlays(context)) {
            return true
        }
        if (tip) {
            ToastUtil.show("请开启悬浮窗权限")
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.onDestroy()
        mqDis()
    }
}
