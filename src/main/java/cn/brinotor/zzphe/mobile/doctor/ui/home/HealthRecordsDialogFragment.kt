/*
 * Collects a name and an ID card number in a full-screen dialog fragment, queries a health record
 * with them, and opens HealthRecordsDetFragment with the result. afterCreate installs watchers
 * that show each field's clear button only while that field holds non-blank text. onViewClicked,
 * bound through ButterKnife's @OnClick, either clears a field or, for the confirm view, checks
 * that both fields are non-empty and calls getUsInfo. getUsInfo passes both texts to HeReQuery and
 * subscribes to the stream wrapped by bind. A success code with at least one record opens the
 * detail fragment as a child dialog, and any other reply shows a ConfDialog with the same
 * not-found message.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.HeReDetBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.ConfDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

/**
 * 说明 : 健康档案查询
 */
class HealthRecordsDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_health_records,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {

    companion object {

        val TAG: String = HealthRecordsDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): HealthRecordsDialogFragment {

            // The bundle is left empty, and this fragment reads nothing from its arguments.
            val args = Bundle()

            val fragment = HealthRecordsDialogFragment()
            fragment.arguments = args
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

        // Toggles the name clear button, and INVISIBLE keeps its layout space so the row does not
        // shift when the button appears.
        requireView().findViewById<EditText>(R.id.ed_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(c: Editable?) {
                val c = c.toString()
                // The text is trimmed before the check, so typing "  " still leaves the clear
                // button hidden.
                if (TextUtils.isEmpty(c.trim().toString())) {
                    requireView().findViewById<LinearLayout>(R.id.ll_name_del).visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_name_del).visibility = View.VISIBLE
                }
            }
        })

        // Same watcher for the ID card field and its own clear button.
        requireView().findViewById<EditText>(R.id.ed_idcard).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(c: Editable?) {
                val c = c.toString()
                if (TextUtils.isEmpty(c.trim().toString())) {
                    requireView().findViewById<LinearLayout>(R.id.ll_idcard_del).visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_idcard_del).visibility = View.VISIBLE
                }
            }
        })

    }

    override fun setTitleBar(): View {
        return requireView().findViewById<SimpleToolBar>(R.id.toolbar)
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this@HealthRecordsDialogFragment, "健康档案")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()

    }

    @OnClick(
        R.id.ll_name_del,
        R.id.ll_idcard_del,
        R.id.tv_conf
    )
    fun onViewClicked(view: View) {
        when (view.id) {

            R.id.ll_name_del -> {
                // Setting empty text fires the watcher above, which hides this clear button again.
                requireView().findViewById<EditText>(R.id.ed_name).setText("")
            }

            R.id.ll_idcard_del -> {
                requireView().findViewById<EditText>(R.id.ed_idcard).setText("")
            }

            R.id.tv_conf -> {

                // Checks the raw text without trimming, so only a fully empty field stops the
                // query here.
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.ed_name).text.toString())) {
                    ToastUtil.show("请输入姓名")
                    return
                }

                // Runs only after the name check passes, so at most one toast shows per click.
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.ed_idcard).text.toString())) {
                    ToastUtil.show("请输入身份证号")
                    return
                }



                // Reached only when both fields are non-empty.
                getUsInfo()
            }
        }
    }

    /**
     * 查询用户信息
     */
    private fun getUsInfo() {

        // Both field texts are read again at call time and passed to HeReQuery as name, then ID
        // card, and the resulting stream is wrapped by bind before subscribing.
        bind(dataLayer!!.commonDataSource!!
            .HeReQuery(requireView().findViewById<EditText>(R.id.ed_name).text.toString(), requireView().findViewById<EditText>(R.id.ed_idcard).text.toString()))
            .subscribe(object : Observer<HeReDetBean> {

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }


                // Opens the detail screen only when the code equals Common.SUCCESS and
                // content.data is non-empty, so the detail fragment's read of element 0 always
                // finds an element.
                override fun onNext(bean: HeReDetBean) {
                    if (Common.SUCCESS == bean.code) {
                        if (bean.content.data.size > 0) {
                            // Shown on childFragmentManager with HomeFragment.TAG as its tag.
                            HealthRecordsDetFragment.newInstance(bean).show(childFragmentManager, HomeFragment.TAG)
                        } else {
                            // The callback given to ConfDialog does nothing, so the dialog only
                            // informs.
                            val dialog = ConfDialog(requireContext(), "未能查询到该人员信息", true, ConfDialog.IGenderBack {

                            })
                            dialog.show()
                        }
                    } else {

                        // A non-success code gets the same message as an empty result.
                        val dialog = ConfDialog(requireContext(), "未能查询到该人员信息", true, ConfDialog.IGenderBack {

                        })
                        dialog.show()
                    }
                }

                // An error ends the stream without opening either dialog.
                override fun onError(e: Throwable) {

                }
            })
    }

}
