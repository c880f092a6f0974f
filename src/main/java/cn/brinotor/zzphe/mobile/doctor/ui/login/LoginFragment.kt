/*
 * Shows the login form, filled in from saved preferences, and signs in when the login button is
 * tapped and both fields are non-empty. The password is encrypted with an RSA public key,
 * Base64-encoded and sent with the account. A success reply stores the access and refresh tokens
 * and the account, then calls getUserInfo. getUserInfo accepts only a user whose first record has
 * the post DOCTOR, and emits the login and back-home events for that user; any other post clears
 * the tokens again. The login call shows a loader when it subscribes and hides it on reply, error
 * or completion.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.LoginBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.RSAUtils
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.tamsiree.rxkit.RxEncodeTool

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment(private val layoutId: Int = R.layout.fragment_login) : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() =
            LoginFragment().apply {
                arguments = Bundle().apply {

                }
            }
        val TAG: String = LoginFragment::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        // Restores the last account from preferences. The password key is written empty after each
        // successful login, so the password field comes back blank.
        val app_id = SpUtil.getString("app_id","")
        val app_password = SpUtil.getString("app_password","")
        et_account.setText(app_id)
        et_password.setText(app_password)
    }


    @OnClick(R.id.bt_login)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_login -> {
                // Only emptiness is checked, so a value made only of spaces has a nonzero length
                // and passes.
                val app_id = et_account.text.toString().length
                if (app_id == 0) {
                    ToastUtil.show("请输入登录账号")
                    return
                }
                val app_password = et_password.text.toString().length
                if (app_password == 0) {
                    ToastUtil.show("请输入登录密码")
                    return
                }
                logIn()
            }
            else -> {
            }
        }
    }
    /**
     * 字符串转byte[]
     */
    private fun strToByteArray(str: String?): ByteArray? {
        // A null string gives null; otherwise Kotlin's toByteArray encodes with UTF-8.
        if (str == null) {
            return null
        }
        return str.toByteArray()
    }
    fun logIn() {
        // Empties both stored tokens before the new login request is made.
        AppAccountUtil.saveToken("", "")
        // 用 RSA 公钥加密密码
        val encryptBytes: ByteArray = RSAUtils.encryptByPublicKey(
            strToByteArray(et_password.text.toString()),
            Common.PUBLIC_KEY
        )
        // The RSA ciphertext goes out as a Base64 string in the password field.
        val pwd = RxEncodeTool.base64Encode2String(encryptBytes)
        bind(dataLayer!!.commonDataSource!!.appLogin(
            "android", "your_client_secret",
            et_account.text.toString(), pwd, "password"
        )).subscribe(object : Observer<LoginBean> {
            override fun onSubscribe(d: Disposable) {
                showLoad()
            }

            override fun onNext(restBean: LoginBean) {
                disLoad()
                if (Common.SUCCESS == restBean.code) {
                    // Both tokens come from the first data element, so an empty data list throws
                    // here.
                    val access_token = restBean.content.data[0].token.access_token
                    val refresh_token = restBean.content.data[0].token.refresh_token
                    // An empty access token only shows a message. The account is still saved and
                    // getUserInfo still runs.
                    if (TextUtils.isEmpty(access_token)) {
                        ToastUtil.show(resources.getString(R.string.wrong_login_information))
                    } else {
                        AppAccountUtil.saveToken(access_token, refresh_token)
                    }
                    SpUtil.saveOrUpdate("app_id",et_account.text.toString())
                    SpUtil.saveOrUpdate("app_password","")
                    getUserInfo()
                } else {
                    ToastUtil.show(restBean.msg)
                }
            }

            override fun onError(e: Throwable) {
                ToastUtil.show("登录失败")
                disLoad()
            }

            // disLoad runs on the reply, on error and here on completion, so a normal success
            // calls it twice.
            override fun onComplete() {
                disLoad()
            }
        })
    }

    fun getUserInfo() {
        bind(dataLayer!!.commonDataSource!!.GetUserInfo())
            .subscribe(object : Observer<UserInfoBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(restBean: UserInfoBean) {
                    val json = Gson().toJson(restBean)
                    // Requires a zero code and at least one record; the first record's post
                    // decides the role.
                    if (restBean.code == 0 && restBean.content.data.size > 0) {
                        val post = restBean.content.data[0].post
                        if (post.equals("DOCTOR")) {
                            ToastUtil.show("登录成功")
                            // Both events are emitted only when the post is DOCTOR.
                            Apollo.emit("app_login_successful")
                            Apollo.emit("BACK_HOME")
                        } else {
                            // A non-doctor account loses the tokens that logIn saved, so no
                            // session remains.
                            AppAccountUtil.saveToken("", "")
                            ToastUtil.show("用户非医生角色！")
                        }

                    } else {
                        ToastUtil.show("登录失败")
                    }
                }

                // This call shows no loader, so an error only raises a toast.
                override fun onError(e: Throwable) {
                    ToastUtil.show("登录失败")
                }

                override fun onComplete() {
                }
            })

    }

}
