/*
 * Lets the user edit the speciality of the signed-in account and send it to the server.
 * afterCreate fills the text field from the first entry of the cached user info. The save button
 * accepts only non-blank input and then calls saveExpertiseData. That method builds a request body
 * from the account id and the trimmed text and subscribes to the data-source call. A success code
 * emits a refresh event, shows a toast and closes the dialog; any other code shows the server's
 * message. The constructor defaults give the layout, status bar colour and immersion flag that the
 * base-class getters return.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.my

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.body.ExpertiseModificationBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.ExpertiseModificationesult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.apollo.core.Apollo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * These constructor parameters are only read back by the three overridden getters, and newInstance
 * relies on all of their defaults.
 */
class ExpertiseModificationInterfaceDialogFragment(private val layoutRes: Int = R.layout.fragment_dialog_expertise_modification_interface,
                                                   private val statusBarColorRes: Int = R.color.vcf_status_bar_green,
                                                   private val immersionBarEnabled: Boolean = false
) : BaseDialogFragment() {

    private val progress: MaterialDialog by lazy {
        MaterialDialog(activity!!.window!!.context).cancelable(true).message(R.string.one_moment_please)
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "专长")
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

    /**
     * This requires cached user info whose data list has at least one entry, because index 0 is
     * read without a check.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        val infoBean = AppAccountUtil.getUserInfo()
        val speciality = infoBean.content.data[0].speciality
        requireView().findViewById<EditText>(R.id.et_specialty).setText(speciality)
    }

    @OnClick(R.id.bt_save)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_save -> {
                // Trimming rejects whitespace-only input: "   " becomes "", so the save request is
                // never sent.
                val specialty = requireView().findViewById<EditText>(R.id.et_specialty).text.toString().trim()
                if (!TextUtils.isEmpty(specialty)) {
                    saveExpertiseData()
                } else {
                    ToastUtil.show("专长为空无法进行保存,请认真填写")
                }

            }
        }
    }

    private fun saveExpertiseData() {
        val expertiseModificationBody = ExpertiseModificationBody()
        // The request targets the id of the first account entry, the same entry whose speciality
        // was shown.
        expertiseModificationBody.id = AppAccountUtil.getUserInfo().content.data[0].id
        // The field is read and trimmed again here, so the value sent matches the one that passed
        // the blank check.
        expertiseModificationBody.speciality = requireView().findViewById<EditText>(R.id.et_specialty).text.toString().trim()
        // Only onNext acts on the result, so the dialog stays open unless the server answers with
        // the success code.
        bind(dataLayer!!.commonDataSource!!.expertiseModification(expertiseModificationBody)).subscribe(object : Observer<ExpertiseModificationesult> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(expertiseModificationesult: ExpertiseModificationesult) {
                if (Common.SUCCESS == expertiseModificationesult.code) {
                    // The local cached user info is not changed here; the emitted event is the
                    // only signal that the stored speciality changed.
                    Apollo.emit("refresh_user_information")
                    ToastUtil.show("保存成功")
                    dismiss()
                } else {
                    ToastUtil.show(expertiseModificationesult.msg.toString())
                }

            }

            override fun onError(e: Throwable) {

            }
        })
    }


    /**
     * This returns a new empty View built on the host activity, while the visible title comes from
     * the SimpleToolBar set up in initToolbar.
     */
    override fun setTitleBar(): View {
        return View(activity as Context)
    }

    companion object {
        val TAG: String = ExpertiseModificationInterfaceDialogFragment::class.java.simpleName
        fun newInstance(

        ): ExpertiseModificationInterfaceDialogFragment {

            // The fragment gets an empty argument bundle and the default constructor values.
            val args = Bundle()
            val fragment = ExpertiseModificationInterfaceDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
