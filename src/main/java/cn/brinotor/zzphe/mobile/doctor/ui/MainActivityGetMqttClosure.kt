/*
 * Once the MQTT call succeeds, emits two MQTT_SETTOP events through Apollo, each with a topic
 * built from the accountId of the first user-info data entry. One topic is for RongCloud account
 * data and one is for device data.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil

import com.lorsalix.apollo.core.Apollo

import org.fusesource.mqtt.client.Callback

/**
 * 获取MQTT回调
 */
class MainActivityGetMqttClosure : Callback<Void>{
    override fun onSuccess(value: Void?) {
        // mqtt 订阅融云消息
        Apollo.emit("MQTT_SETTOP", "/zzphe/rongcloud/account/" + (AppAccountUtil.getUserInfo().content.data[0] as UserInfoBean.ContentBean.DataBean).accountId+"/data")
        // mqtt 订阅设备消息
        Apollo.emit("MQTT_SETTOP", "/devices/android/" + (AppAccountUtil.getUserInfo().content.data[0] as UserInfoBean.ContentBean.DataBean).accountId+"/data")
    }

    /**
     * Failure is ignored.
     */
    override fun onFailure(value: Throwable?) {

    }
}
