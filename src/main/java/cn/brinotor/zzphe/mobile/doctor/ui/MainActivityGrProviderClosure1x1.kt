/*
 * Handles a group lookup response. On a success code it refreshes RongIM's cached Group for
 * groupId, using the first record's name and a fixed portrait URI. Other codes and errors change
 * nothing.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import android.net.Uri

import cn.brinotor.zzphe.mobile.doctor.bean.RyGrUsBean
import cn.brinotor.zzphe.mobile.doctor.config.Common

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM
import io.rong.imlib.model.Group

class MainActivityGrProviderClosure1x1(private val groupId: String) : Observer<RyGrUsBean> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(tokenResult: RyGrUsBean) {
        if (Common.SUCCESS == tokenResult.code) {
            // Only data[0] is read, and it is asserted non-null.
            val group = Group(groupId, tokenResult.content.data[0]!!.name, Uri.parse("https://i.loli.net/2021/01/04/NQsPtMDZlp75RYo.png"))
            RongIM.getInstance().refreshGroupInfoCache(group)
        }
    }

    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
