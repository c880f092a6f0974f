/*
 * Handles the gender chosen in a dialog by writing the label into tv_gender and then saving the
 * new gender to the server. The request is built from the first entry of the cached account and
 * sent through the fragment's bind wrapper while its progress indicator shows. When the server
 * returns the success code, the cached account is updated and stored again as JSON. Any other code
 * shows the server message.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.my

import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.SaveUserBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.SaveUserBody
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.CustomDialog
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class PersonalCenterFragmentIGenderBackClosure(fragment: PersonalCenterFragment) : CustomDialog.IGenderBack {
  /**
   * The host fragment supplies the view, progress indicator and data layer used below.
   */
  private val fragment: PersonalCenterFragment

  init {
    this.fragment = fragment
  }

  override fun back(it: String) {
    val text = fragment.view!!.findViewById<TextView>(R.id.tv_gender)
    text.setText(it)
    val userBean = AppAccountUtil.getUserInfo()
    // With no cached content only the label changes, and no request is sent.
    if (userBean.content != null) {
      val saveUserBody = SaveUserBody()
      saveUserBody.setName(userBean.content.data.get(0).name)
      // Any label other than "男" maps to FEMALE.
      saveUserBody.setGender(if (it == "男") "MALE" else "FEMALE")
      saveUserBody.setPhone(userBean.content.data.get(0).phone)
      fragment.progress.show()
      fragment.bind(fragment.dataLayer!!.commonDataSource!!.saveUser(saveUserBody))
          .subscribe(object : Observer<SaveUserBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(orgCarResult: SaveUserBean) {
              if (Common.SUCCESS == orgCarResult.getCode()) {
                // The cached account changes only after a success code; the label was already set
                // before the request.
                userBean.content.data.get(0).gender = if (it == "男") "MALE" else "FEMALE"
                val usBean = Gson().toJson(userBean)
                AppAccountUtil.saveUserInfo(usBean)
              } else {
                val msg = orgCarResult.getMsg()
                ToastUtil.show(msg)
              }
            }

            override fun onError(e: Throwable) {
              // Only one of onError and onComplete ends the stream, so both dismiss the progress
              // indicator.
              fragment.progress.dismiss()
              ToastUtil.showNoNetwork()
            }

            override fun onComplete() {
              fragment.progress.dismiss()
            }
          })
    }
  }
}
