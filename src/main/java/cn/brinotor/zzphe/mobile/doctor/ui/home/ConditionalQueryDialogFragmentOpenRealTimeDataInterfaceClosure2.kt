/*
 * Handles the result of a permission request. When the permission is granted, it shows a waiting
 * notice for this binding, leaves the current RongCloud RTC room and then calls the fragment's
 * openSerSend with "1". When the permission is denied, it shows the camera-permission string
 * instead.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.rongcloud.rtc.api.RCRTCEngine
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback
import cn.rongcloud.rtc.base.RTCErrorCode

import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

internal class ConditionalQueryDialogFragmentOpenRealTimeDataInterfaceClosure2(private val fragment: ConditionalQueryDialogFragment) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            ToastUtil.show("绑定为润泽超声,正在开启界面,请稍等")
            // Leave the current room first; the interface opens whether leaving succeeds or fails
            RCRTCEngine.getInstance().leaveRoom(object : IRCRTCResultCallback() {
                override fun onSuccess() {
                    // "1" is the argument this closure passes to openSerSend; its sibling closure
                    // passes "0".
                    fragment.openSerSend("1")
                }

                override fun onFailed(rtcErrorCode: RTCErrorCode) {
                    fragment.openSerSend("1")
                }
            })
        } else {
            ToastUtil.show(fragment.getString(R.string.turn_on_camera_permissions))
        }
    }
}
