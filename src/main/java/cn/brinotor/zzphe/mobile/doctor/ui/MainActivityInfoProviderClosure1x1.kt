/*
 * Turns a successful user lookup into a refresh of RongIM's user info cache for userId. It uses
 * the first record's ryName, and the portrait URI is chosen by the form of ryPortrait. Other codes
 * and errors leave the cache untouched.
 */
package cn.brinotor.zzphe.mobile.doctor.ui

import android.net.Uri

import cn.brinotor.zzphe.mobile.doctor.bean.RyUsBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import config.FlavorConfig

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

class MainActivityInfoProviderClosure1x1(private val userId: String) : Observer<RyUsBean> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(tokenResult: RyUsBean) {
        if (Common.SUCCESS == tokenResult.code) {
            // If ryPortrait contains "http" anywhere, it is taken as a complete URL and used as
            // is.
            if (tokenResult.content.data[0]!!.ryPortrait.contains("http")) {
                val userInfoRM = UserInfo(
                    userId,
                    tokenResult.content.data[0]!!.ryName,
                    Uri.parse(tokenResult.content.data[0]!!.ryPortrait)
                )
                RongIM.getInstance().refreshUserInfoCache(userInfoRM)
            } else {
                // Otherwise ryPortrait is taken as an id and fills the {id} placeholder, and the
                // stored app token is appended as access_token. For example, portrait "42" with
                // token "t" gives BASE_URL +
                // "zzphe-service-mgt-user/users/42/image?access_token=t".
                val avatar = (FlavorConfig.BASE_URL + "zzphe-service-mgt-user/users/{id}/image?access_token=" + SpUtil
                    .getString("app_token"))
                    .replace("{id}", tokenResult.content.data[0]!!.ryPortrait)
                val userInfoRM = UserInfo(
                    userId,
                    tokenResult.content.data[0]!!.ryName,
                    Uri.parse(avatar)
                )
                RongIM.getInstance().refreshUserInfoCache(userInfoRM)
            }
        }
    }

    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
