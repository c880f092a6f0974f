/*
 * RongIMClient Boolean callback whose success and error handlers both do nothing.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import io.rong.imlib.RongIMClient

/**
 * 清除数字回调
 */
class MainActivityClearNumClosure : RongIMClient.ResultCallback<Boolean>(){
    override fun onSuccess(aBoolean: Boolean?) {

    }

    override fun onError(e: RongIMClient.ErrorCode) {

    }

}
