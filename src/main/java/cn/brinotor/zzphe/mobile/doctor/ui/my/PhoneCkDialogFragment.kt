/*
 * Shows the phone number change dialog with a back-mode toolbar titled "修改号码". ButterKnife sends
 * clicks on the save button and the get-code label to one handler, which switches on the clicked
 * view's id. Get-code requires a phone number and then shows a sent toast. Save requires both a
 * phone number and a code, shows a success toast and dismisses the dialog.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.my

import android.os.Bundle
import android.view.View
import android.widget.EditText

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

/**
 * 说明：手机验证
 */
class PhoneCkDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_phone_ck,
                        private val statusBarColor: Int = R.color.vcf_status_bar_green,
                        private val isImmersionBarEnabled: Boolean = false) : BaseDialogFragment() {


  companion object {
    val TAG: String = PhoneCkDialogFragment::class.java!!.getSimpleName()
    fun newInstance(data:String): PhoneCkDialogFragment {
      val args = Bundle()

      val fragment = PhoneCkDialogFragment()
      // The given string is stored in the arguments under the key "data".
      args.putString("data",data)
      fragment.setArguments(args)
      return fragment
    }

  }
  override fun getLayoutId(): Int {
    return layoutId
  }

  override fun getStatusBarColor(): Int {
    return statusBarColor
  }

  override fun isImmersionBarEnabled(): Boolean {
    return isImmersionBarEnabled
  }

  override fun afterCreate(savedInstanceState: Bundle?) {
    initToolbar()
  }

  private fun initToolbar() {
    view!!.findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "修改号码")
  }

  override fun setTitleBar(): View {
    return View(activity)
  }

  @OnClick(R.id.bt_save, R.id.tv_get_code)
  fun onViewClicked(view: View) {
    when (view.id) {
      R.id.bt_save -> {
        // this.view is the fragment's root view, not the clicked widget passed in as view.
        val eText = this.view!!.findViewById<EditText>(R.id.ed_phone).text
        // Only empty input is rejected, so input made of spaces passes.
        if (eText.length == 0){
          ToastUtil.show("请输入手机号")
          return
        }
        val eCD = this.view!!.findViewById<EditText>(R.id.ed_ver_code).text
        // The phone is checked first, so at most one warning toast appears per click.
        if (eCD.length == 0){
          ToastUtil.show("请输入验证码")
          return
        }
        savePhone()
      }
      R.id.tv_get_code -> {
        val eText = this.view!!.findViewById<EditText>(R.id.ed_phone).text
        if (eText.length == 0){
          ToastUtil.show("请输入手机号")
          return
        }
        ToastUtil.show("发送成功")
      }
    }
  }

  private fun savePhone(){
    ToastUtil.show("修改成功")
    // This needs the fragment to be shown as a dialog, because dialog is null otherwise.
    dialog!!.dismiss()

  }
}
