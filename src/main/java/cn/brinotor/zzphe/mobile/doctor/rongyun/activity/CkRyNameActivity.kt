/*
 * Submits a new name for a group conversation. afterCreate reads the current name and the group id
 * from the launching intent and shows the name in the title field. The submit button checks the
 * edited text and sends it with the group id to the server. On success the screen closes and emits
 * the "vi_to_im" event, and the back icon just finishes.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyRoomNameBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.lorsalix.apollo.core.Apollo

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_ckryname.*

class CkRyNameActivity(private val layoutId: Int = R.layout.activity_ckryname) : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return layoutId
    }

    // Must run before any click, because ckName sends groupId and reads the title field, and both
    // are filled here from the intent extras "name" and "groupId".
    override fun afterCreate(savedInstanceState: Bundle?) {
        tv_submit.setOnClickListener(this)
        im_per_back.setOnClickListener(this)
        mTitle = intent.getStringExtra("name")
        groupId = intent.getStringExtra("groupId")
        tv_name_tit.setText(mTitle)
    }

    // Both start empty and are overwritten in afterCreate.
    var mTitle = ""
    var groupId = ""
    override fun onClick(v: View?) {
        when (v) {
            tv_submit -> {
                sendData()
            }
            im_per_back -> {
                finish()
            }
        }
    }

    private fun sendData() {
        val title = tv_name_tit.text.toString()
        // Text made only of whitespace counts as empty, so "   " shows a prompt toast and no
        // request is sent.
        if (TextUtils.isEmpty(title.trim())) {
            ToastUtil.show("请输入群名称")
            return
        }
        ckName()
    }

    private fun ckName() {

        // Sends the trimmed text rather than the raw field, so " Ward 3 " is submitted as "Ward
        // 3".
        dataLayer!!
                .commonDataSource!!
                .ryRoomCkName(groupId, tv_name_tit.text.toString().trim())
                .bind()
                .subscribe(object : Observer<RyRoomNameBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(tokenResult: RyRoomNameBean) {
                        // Only a code equal to Common.SUCCESS counts as done. Any other code shows
                        // the server's msg and keeps the screen open for another try.
                        if (Common.SUCCESS == tokenResult.code) {
                            ToastUtil.show("修改成功")
                            finish()
                            // ConversationActivity handles "vi_to_im" in toIm by finishing, so a
                            // bound conversation screen closes as well.
                            Apollo.emit("vi_to_im")
                        } else {
                            ToastUtil.show(tokenResult.msg)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

}
