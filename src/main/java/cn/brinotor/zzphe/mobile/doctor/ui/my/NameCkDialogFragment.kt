/*
 * Lets the user change the account's name. afterCreate parses the user JSON cached under
 * "user_info" to fill the field, then sets up the toolbar. Save rejects an empty field and then
 * starts two requests one after the other without waiting: saveName and reRyName. saveName sends
 * the new name together with the cached gender and phone. On success it writes the updated user
 * back to the cache, closes the dialog and emits "RE_USER" with the updated bean. reRyName sends
 * the account id and the new name to ReRyInfo and only closes the progress dialog. Both requests
 * share one progress dialog.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.my

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.RyReBean
import cn.brinotor.zzphe.mobile.doctor.bean.SaveUserBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.SaveUserBody
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class NameCkDialogFragment(private val layoutRes: Int = R.layout.fragment_name_ck,
                           private val statusBarColorRes: Int = R.color.vcf_status_bar_green,
                           private val immersionBarEnabled: Boolean = false) : BaseDialogFragment() {


    /**
     * One lazily created instance is shown by both saveName and reRyName, and it is dismissed
     * whenever either request completes or fails.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(activity!!.window!!.context).cancelable(true).message(R.string.one_moment_please)
    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun getStatusBarColor(): Int {
        return statusBarColorRes
    }

    override fun isImmersionBarEnabled(): Boolean {
        return immersionBarEnabled
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        val gson = Gson()
        // This reads the cache directly through SpUtil and Gson rather than AppAccountUtil, and
        // the !! below requires that a parsed user with at least one data entry exists.
        val userBean: UserInfoBean? = gson.fromJson(SpUtil.getString("user_info", ""), UserInfoBean::class.java)
        requireView().findViewById<EditText>(R.id.et_text_name).setText(userBean!!.content.data[0].name)
        initToolbar()
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "修改姓名")
    }

    override fun setTitleBar(): View {
        return View(activity as Context)
    }

    @OnClick(R.id.iv_del, R.id.bt_save)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_del -> {
                // Clearing the field means that a following save is stopped by the empty check.
                requireView().findViewById<EditText>(R.id.et_text_name).setText("")
            }
            R.id.bt_save -> {
                //姓名为空处理
                if (requireView().findViewById<EditText>(R.id.et_text_name).text.isEmpty()) {
                    ToastUtil.show("请输入真实姓名")
                    return
                }
                // Both requests are started at once, and neither waits for the other's result.
                saveName()
                reRyName()
            }
        }
    }


    private fun reRyName() {

        progress.show()
        // The third argument is always an empty string, and onNext ignores the response, so this
        // call's outcome never reaches the user.
        bind(dataLayer!!.commonDataSource!!.ReRyInfo(AppAccountUtil.getUserInfo().content.data[0].accountId.toString(), requireView().findViewById<EditText>(R.id.et_text_name).text.toString(), "")).subscribe(object : Observer<RyReBean> {
            override fun onComplete() {
                progress.dismiss()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(orgCarResult: RyReBean) {

            }

            override fun onError(e: Throwable) {

                progress.dismiss()
            }
        })
    }

    //调用修改名称接口
    private fun saveName() {

        val userBean = AppAccountUtil.getUserInfo()
        // With no content, saveName returns before showing progress or sending anything, but
        // reRyName still runs.
        if (userBean.content == null) {
            return
        }
        val saveUserBody = SaveUserBody()
        saveUserBody.name = requireView().findViewById<EditText>(R.id.et_text_name).text.toString()
        // Gender and phone are copied from the cache so that the request changes only the name.
        saveUserBody.gender = userBean.content.data[0].gender
        saveUserBody.phone = userBean.content.data[0].phone
        progress.show()
        bind(dataLayer!!.commonDataSource!!.saveUser(saveUserBody)).subscribe(object : Observer<SaveUserBean> {
            override fun onComplete() {

                progress.dismiss()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(orgCarResult: SaveUserBean) {

                if (Common.SUCCESS == orgCarResult.code) {
                    // The same cached bean object is changed in memory, serialized and saved, so
                    // later reads through AppAccountUtil see the new name.
                    val data = userBean.content.data[0]
                    data.name = requireView().findViewById<EditText>(R.id.et_text_name).text.toString()
                    val usBean = Gson().toJson(userBean)
                    AppAccountUtil.saveUserInfo(usBean)
                    ToastUtil.show("修改成功")
                    // The updated bean is emitted after dismissing, so listeners receive it even
                    // though the dialog is closing.
                    dialog!!.dismiss()
                    Apollo.emit("RE_USER", userBean)
                } else {
                    ToastUtil.show(orgCarResult.msg)
                }

            }

            // Any failure, whatever its cause, is shown to the user as a no-network toast.
            override fun onError(e: Throwable) {

                progress.dismiss()
                ToastUtil.showNoNetwork()
            }


        })
    }

    companion object {
        val TAG: String = NameCkDialogFragment::class.java.simpleName
        /**
         * The given string is stored under the "data" argument key, and the fragment uses the
         * default constructor values.
         */
        fun newInstance(
                data: String): NameCkDialogFragment {

            val args = Bundle()
            val fragment = NameCkDialogFragment()
            args.putString("data", data)
            fragment.arguments = args
            return fragment
        }

    }


}
