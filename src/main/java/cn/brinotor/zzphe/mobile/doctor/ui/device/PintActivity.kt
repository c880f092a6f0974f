/*
 * Collects a handwritten signature, saves it as a PNG at a fixed sdcard path, uploads that file
 * and returns the uploaded path to the caller. The required "type" extra picks one of two label
 * sets for the toolbar, the label text and the two radio buttons. The confirm button checks the
 * SignatureView's sigstatus and saves the file, and only then calls LoadPic, which reads the same
 * path back for the upload. On a success code the activity sets result code 1 with type, the
 * chosen option and the returned path, then finishes.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.LoadPicBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.SignatureView
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; that
 * is the one the system uses to create the activity, so it gets the default layout.
 */
class PintActivity(private val layoutId: Int = R.layout.fragment_pint) : BaseActivity() {
    /**
     * Built on first use; the same dialog is dismissed by both onComplete and onError of the
     * upload.
     */
    private val progress by lazy {
        MaterialDialog(this)
            .cancelable(true)
            .message(R.string.one_moment_please)
    }

    override fun getLayoutId() = layoutId

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initList()
    }

    private fun initToolbar() {
        // The "type" extra must be present, because !! throws otherwise; "0" selects the
        // delivery-side labels and any other value selects the receiving-side labels.
        if (intent.getStringExtra("type")!! == "0") {
            findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "交接单交付签字")
            findViewById<TextView>(R.id.jj_tv_type).text =  "单位"
            findViewById<RadioButton>(R.id.rab_a).text = "  120"
            findViewById<RadioButton>(R.id.rab_b).text = "  其他"
        } else {
            findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "交接单接受签字")
            findViewById<TextView>(R.id.jj_tv_type).text =  "角色"
            findViewById<RadioButton>(R.id.rab_a).text = "  医院接诊医师"
            findViewById<RadioButton>(R.id.rab_b).text = "  护士"
        }
        // The first option starts checked, so the "per" result is "0" unless the user switches to
        // the second option.
        findViewById<RadioButton>(R.id.rab_a).isChecked = true
        findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    private fun initList() {
        // Starts each visit with an empty signature pad; the tc_cl button clears it the same way.
        findViewById<SignatureView>(R.id.sin_vi).clear()
    }

    @OnClick(R.id.tc_cl, R.id.iv_back, R.id.bt_determine_con)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tc_cl -> {
                findViewById<SignatureView>(R.id.sin_vi).clear()
            }
            R.id.iv_back -> {
                finish()
            }
            R.id.bt_determine_con -> {
                // The pad's sigstatus flag gates saving, so an empty pad only shows a prompt and
                // nothing is written or uploaded.
                val sigstatus = findViewById<SignatureView>(R.id.sin_vi).sigstatus
                if (sigstatus) {
                    try {
                        // The file must be written here before LoadPic, because the upload reads
                        // this same fixed path.
                        val b = findViewById<SignatureView>(R.id.sin_vi).save("/sdcard/YyyyQ.png")
                        if (b) {
                            LoadPic()
                        } else {
                            ToastUtil.show("保存失败")
                        }
                    } catch (e: IOException) {
                        // An IOException from save is only printed; no message is shown and no
                        // upload starts.
                        e.printStackTrace()
                    }
                } else {
                    ToastUtil.show("请签名后在提交")
                }
            }
        }
    }
    private fun LoadPic() {
        progress.show()
        // The upload is tagged with the accountId of the first entry in the stored user info.
        bind(dataLayer!!.commonDataSource!!.loadPic(File("/sdcard/YyyyQ.png"),AppAccountUtil.getUserInfo().content.data[0].accountId.toString()))
            .subscribe(object : Observer<LoadPicBean> {
                override fun onComplete() {
                    progress.dismiss()
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(bean: LoadPicBean) {
                    // On a non-success code nothing is returned and the activity stays open;
                    // onComplete still dismisses the dialog.
                    if (Common.SUCCESS == bean.code) {
                        val inte = Intent()
                        inte.putExtra("type",intent.getStringExtra("type"))
                        // Example: on the receiving side with the second option checked, the
                        // caller gets type "1" and per "1".
                        inte.putExtra("per",if (findViewById<RadioButton>(R.id.rab_a).isChecked)"0" else "1")
                        inte.putExtra("path",bean.content.data[0])
                        // Result code 1 is used instead of RESULT_OK, so the caller has to match 1
                        // to read type, per and path.
                        setResult(1,inte)
                        finish()
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed upload only closes the dialog, and the user can press confirm
                    // again.
                    progress.dismiss()
                }

            })

    }
}
