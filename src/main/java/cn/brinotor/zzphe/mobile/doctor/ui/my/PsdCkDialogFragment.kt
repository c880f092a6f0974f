/*
 * A dialog for changing the account password that masks or reveals each of its three password
 * fields with a checkbox and checks the input when save is tapped. It then encrypts the old and
 * new passwords and posts them to the server. On success it clears the stored login data and emits
 * an app event; otherwise it shows the server's message or a generic failure toast. A progress
 * dialog is shown only for the length of the request.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.my

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.CkPsdBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.http.API
import cn.brinotor.zzphe.mobile.doctor.http.MyDataCallBack
import cn.brinotor.zzphe.mobile.doctor.http.OkHTTPManger
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.RSAUtils
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.tamsiree.rxkit.RxEncodeTool
import java.io.IOException
import kotlinx.android.synthetic.main.fragment_dialog_psd_ck.*
import okhttp3.Request

/**
 * The constructor defaults let the no-argument call in newInstance supply the layout, the status
 * bar colour and the immersion setting.
 */
class PsdCkDialogFragment(
        private val layoutId: Int = R.layout.fragment_dialog_psd_ck,
        private val statusBarColor: Int = R.color.vcf_status_bar_green,
        private val isImmersionBarEnabled: Boolean = false
) : BaseDialogFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Built lazily, so the activity window is first read when savePsd shows it, after the fragment
     * is attached.
     */
    private val progress: MaterialDialog by lazy { MaterialDialog(activity?.window!!.context).cancelable(true).message(R.string.one_moment_please) }


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }


    override fun isImmersionBarEnabled(): Boolean {
        return isImmersionBarEnabled

    }

    /**
     * Wiring the three checkboxes here routes all of them into the single onCheckedChanged handler
     * below.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        ck_box_old.setOnCheckedChangeListener(this)
        ck_box_new.setOnCheckedChangeListener(this)
        ck_box_cof.setOnCheckedChangeListener(this)
    }



    companion object {
        val TAG: String = PsdCkDialogFragment::class.java.simpleName
        fun newInstance(data: String): PsdCkDialogFragment {
            val args = Bundle()
            val fragment = PsdCkDialogFragment()
            args.putString("data", data)
            fragment.arguments = args
            return fragment
        }
    }

    private fun initToolbar() {
        toolbar.backMode(this, "修改密码")
    }

    override fun setTitleBar(): View {
        return View(activity)
    }


    /**
     * A checked box swaps in HideReturnsTransformationMethod to show plain text; unchecked
     * restores PasswordTransformationMethod to mask it, so each box controls only its own field.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView!!.id) {
            R.id.ck_box_cof -> et_confirmpsd.transformationMethod =
                    if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            R.id.ck_box_new -> et_newpsd.transformationMethod =
                    if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            R.id.ck_box_old -> et_oldpsd.transformationMethod =
                    if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
    }

    @OnClick(R.id.bt_save)
    fun onViewClicked(view: View) {
        when (view.id) {

            R.id.bt_save -> {
                // The checks run in order and stop at the first failure, so only one toast
                // appears: empty old, empty new, empty confirmation, then a mismatch.
                if (et_oldpsd.text.toString().isEmpty()) {
                    ToastUtil.show("请输入旧密码")
                    return
                }
                if (et_newpsd.text.toString().isEmpty()) {
                    ToastUtil.show("请输入新密码")
                    return
                }
                if (et_confirmpsd.text.toString().isEmpty()) {
                    ToastUtil.show("请确认新密码")
                    return
                }
                // Passing this check is what lets savePsd read the new password from the
                // confirmation field.
                if (et_newpsd.text.toString() != et_confirmpsd.text.toString()) {
                    ToastUtil.show("两次密码输入不一致请确认")
                    return
                }
                savePsd()

            }

        }
    }

    private fun strToByteArray(str: String?): ByteArray? {
        // Null stays null; otherwise the text is encoded as UTF-8, the Kotlin default charset.
        return str?.toByteArray()
    }

    // Both passwords are RSA-encrypted with the public key and sent Base64-encoded
    private fun savePsd() {
        val crypted =
                RSAUtils.encryptByPublicKey(strToByteArray(et_oldpsd.text.toString()), Common.PUBLIC_KEY)
        val oldPass = RxEncodeTool.base64Encode2String(crypted)
        val crypted2 =
                RSAUtils.encryptByPublicKey(strToByteArray(et_confirmpsd.text.toString()), Common.PUBLIC_KEY)
        val newPass = RxEncodeTool.base64Encode2String(crypted2)
        // Both values are Base64 strings of RSA ciphertext, never plain text.
        val map = mapOf("newPass" to newPass, "oldPass" to oldPass)
        progress.show()
        OkHTTPManger.getInstance().post(API.CK_PSD, map, object : MyDataCallBack<Any>() {
            override fun onBefore(request: Request) {

            }

            // Both callbacks dismiss the progress dialog first, so it never stays open after a
            // reply or a network error.
            override fun requestSuccess(result: String) {
                progress.dismiss()
                try {
                    // A JSON parse error or any other exception in this block ends in the generic
                    // failure toast instead of crashing.
                    val ckBean = Gson().fromJson(result, CkPsdBean::class.java)
                    if (Common.SUCCESS == ckBean.code) {
                        ToastUtil.show("修改成功，请重新登录！")
                        // The old credentials no longer work after a successful change, so the
                        // saved login is deleted before the event is emitted.
                        AppAccountUtil.deleteLoginData(requireActivity())
                        Apollo.emit("app_login_successful")
                    } else ToastUtil.show(ckBean.msg)
                } catch (e: Exception) {
                    ToastUtil.show("修改失败")
                }
            }

            override fun onAfter() {

            }

            // Called on an IOException, which is shown to the user as a network problem.
            override fun requestFailure(request: Request, e: IOException) {
                progress.dismiss()
                ToastUtil.showNoNetwork()
            }

        })
    }


}
