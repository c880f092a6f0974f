/*
 * Lets the user pick contacts and invite them to the target passed in the intent. On start it
 * reads the name and targetId extras, shows a blocking progress dialog and loads the contacts into
 * an expandable list through ContactsChatAllAdapter. userList holds the picked users and changes
 * only through the two @Receive handlers tagged INVI_IM_ADD and INVI_IM_DEL. Submit sends that
 * list with the target id and title through RongAdd, and the screen closes when the reply code is
 * 0.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.ContactsBean
import cn.brinotor.zzphe.mobile.doctor.bean.RongAddStateBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.RongAddBody
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ContactsChatAllAdapter
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.apollo.core.annotations.Receive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RyAppPerActivity(private val layoutId: Int = R.layout.activity_addper) : BaseActivity(), View.OnClickListener, TextWatcher {


    var conAdapter: ContactsChatAllAdapter? = null
    var context: Context? = null
    var mTitle:String = ""
    var mTargetId = ""
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Built on first use and not cancelable, so the user cannot dismiss it while contacts load;
     * getData dismisses it in every onNext branch and in onError.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(this)
                .cancelable(false)
                .message(R.string.one_moment_please)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        context = this
        // Both extras are kept only to be passed to RongAdd by sendData.
        mTitle = intent.getStringExtra("name")
        mTargetId = intent.getStringExtra("targetId")
        findViewById<ImageView>(R.id.im_per_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        initData()
        findViewById<EditText>(R.id.ed_name).addTextChangedListener(this)
    }

    var userList: MutableList<RongAddBody> = ArrayList<RongAddBody>()

    private fun initData() {
        getData()

    }

    private fun getData() {
        progress.show()
        dataLayer!!
                .commonDataSource!!
                .contacts
                .bind()
                .subscribe(object : Observer<ContactsBean> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(orgCarResult: ContactsBean) {
                        // A code of 0 means success. An empty data list shows a "no contacts"
                        // toast and sets no adapter. Any other code shows the server's msg.
                        if (orgCarResult.code == 0) {
                            val content = orgCarResult.content
                            if (content.data.size > 0) {
                                conAdapter = ContactsChatAllAdapter(context, orgCarResult)
                                findViewById<ExpandableListView>(R.id.list_temp).setAdapter(conAdapter)
                            } else {
                                ToastUtil.show("暂无通讯录")
                            }
                        } else {
                            val msg = orgCarResult.msg
                            ToastUtil.show(msg)
                        }
                        progress.dismiss()
                    }

                    override fun onError(e: Throwable) {
                        progress.dismiss()
                    }
                })
    }

    override fun onClick(v: View?) {
        // Each branch compares v with a freshly looked-up view, so a click from any other view
        // matches nothing and is ignored.
        when (v) {
            findViewById<ImageView>(R.id.im_per_back) -> {
                finish()
            }

            findViewById<TextView>(R.id.tv_submit) -> {
                sendData()
            }
        }
    }

    /**
     * Appends without checking for an entry with the same name, so repeated add events can leave
     * duplicates; delLis removes all of them at once.
     */
    @Receive("INVI_IM_ADD")
    fun addLis(dat: RongAddBody) {
        userList.add(dat)
    }

    @Receive("INVI_IM_DEL")
    fun delLis(dat: RongAddBody) {
        // Matches on name only, so one delete event removes every entry with that name: [A, B, A]
        // with dat A leaves [B].
        val size = userList.size
        // Walk backwards so removals don't shift the indices still to visit
        for (i in size - 1 downTo 0)
        {
            if(userList[i].name == dat.name)
            {
                userList.removeAt(i)
            }
        }


    }

    private fun sendData() {
        // An empty selection never reaches the server; a toast asks the user to choose someone
        // instead.
        if(userList.size>0)
        {

            dataLayer!!
                    .commonDataSource!!
                    .RongAdd(userList,mTargetId,mTitle)
                    .bind()
                    .subscribe(object : Observer<RongAddStateBean> {
                        override fun onComplete() {}
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(orgCarResult: RongAddStateBean) {
                            // Only code 0 closes the screen; any other code shows the server's msg
                            // and keeps userList, so the user can submit again.
                            if (orgCarResult.code == 0) {
                                ToastUtil.show("邀请成功")
                                finish()
                            } else {
                                val msg = orgCarResult.msg
                                ToastUtil.show(msg)
                            }

                        }

                        override fun onError(e: Throwable) {

                        }
                    })

        }
        else{
            ToastUtil.show("请选择需要邀请的用户")
        }

    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
