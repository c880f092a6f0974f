/*
 * Keeps the login state in SpUtil under fixed keys: the access and refresh tokens and the
 * user-info JSON. Login is judged by a non-empty app_token. Logging out blanks the tokens, removes
 * the user info, then emits app_re_register on Apollo.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import android.app.Activity

import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean

import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo

/**
 * 账号：token 与当前用户信息（SharedPreferences 中的 app_token / user_info）
 */
object AppAccountUtil {

    @JvmStatic
    fun saveToken(accessToken: String, refreshToken: String) {
        SpUtil.saveOrUpdate("app_token", accessToken)
        SpUtil.saveOrUpdate("app_refresh_token", refreshToken)
    }

    @JvmStatic
    fun saveUserInfo(userInfoJson: String) {
        SpUtil.saveOrUpdate("user_info", userInfoJson)
    }

    @JvmStatic
    fun getUserInfo(): UserInfoBean = Gson().fromJson(SpUtil.getString("user_info", "").takeUnless { it.isNullOrEmpty() } ?: "{}", UserInfoBean::class.java)

    /**
     * 是否已登录；未登录且 toLogin 为 true 时回到登录页
     */
    @JvmStatic
    fun isLogin(activity: Activity, toLogin: Boolean): Boolean {
        val login = !SpUtil.getString("app_token").isNullOrEmpty()
        if (!login && toLogin) {
            Apollo.emit("app_login_successful")
        }
        return login
    }

    /**
     * 删除登录数据（保留记住的账号密码）
     */
    @JvmStatic
    fun deleteLoginData(activity: Activity) {
        // Tokens are overwritten with empty strings rather than removed; isLogin treats an empty
        // token as logged out.
        saveToken("", "")
        SpUtil.remove("user_info")
    }

    /**
     * 退出登录，重新登录
     */
    @JvmStatic
    fun reRegister(activity: Activity) {
        deleteLoginData(activity)
        Apollo.emit("app_re_register")
    }
}
