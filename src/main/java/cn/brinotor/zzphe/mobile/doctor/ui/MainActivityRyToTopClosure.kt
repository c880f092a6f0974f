/*
 * Handles a group lookup response. On a success code it stores the first record's groupId and name
 * in SpUtil under "rong_group_id" and "rong_group_name". Other codes and errors leave any stored
 * values as they were.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import cn.brinotor.zzphe.mobile.doctor.bean.RyGrUsBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MainActivityRyToTopClosure : Observer<RyGrUsBean> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(tokenResult: RyGrUsBean) {
        if (Common.SUCCESS == tokenResult.code) {
            SpUtil.saveOrUpdate("rong_group_id", tokenResult.content.data[0]!!.groupId)
            SpUtil.saveOrUpdate("rong_group_name", tokenResult.content.data[0]!!.name)
        }
    }

    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
