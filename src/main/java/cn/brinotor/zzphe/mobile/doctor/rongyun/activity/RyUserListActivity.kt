/*
 * Shows the members of the chat group named by the "targetId" extra, lets the user filter them by
 * typed text, and opens screens to add members or view the group name. On start, afterCreate
 * builds the adapter and calls getDet. getDet loads group info into mData, sets the quit button's
 * visibility, and then calls getUserList, which loads the members into listData. Quitting goes
 * through a confirmation dialog to conOut; on success it emits the "vi_to_im" Apollo event, which
 * toIm receives to close this screen. ckName and conOut both depend on mData having been loaded
 * first.
 */
package cn.brinotor.zzphe.mobile.doctor.rongyun.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.RyGrUsBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyRoomListBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyRueRoomResult
import cn.brinotor.zzphe.mobile.doctor.config.Common.Companion.SUCCESS
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ChatListAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.AllConfirmDialog
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_ryuserlist.*

class RyUserListActivity(private val layoutId: Int = R.layout.activity_ryuserlist) : BaseActivity(), View.OnClickListener, TextWatcher {
    override fun getLayoutId(): Int = layoutId

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // Filters the member list by name or unit name
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Input that is blank after trimming restores the full list, so typing only spaces shows
        // every member again.
        if (TextUtils.isEmpty(s.toString().trim())) {
            mChatListAdapter!!.setData(listData)

        } else {
            // listDataSer is reused on every keystroke, so it is cleared first to keep earlier
            // matches from piling up.
            listDataSer.clear()
            for (i in 0 until listData.size) {
                // Matching is a case-sensitive substring test on either field. For example, the
                // query "li" matches the name "Zhang li" but not "Li Wei", unless unitName
                // contains "li".
                if (listData[i].name.contains(s.toString().trim())
                        || listData[i].unitName.contains(s.toString().trim())) {
                    listDataSer.add(listData[i])
                }
            }
            mChatListAdapter!!.setData(listDataSer)

        }

    }

    // Created in initData. Every later use asserts non-null, so it must exist before any data or
    // text callbacks arrive.
    var mChatListAdapter: ChatListAdapter? = null


    var mTitle: String = ""
    var mTargetId: String = ""
    // The order matters here: initData must create the adapter before getDet starts, because
    // getDet's chain ends in getUserList calling setData on it.
    override fun afterCreate(savedInstanceState: Bundle?) {
        im_per_back.setOnClickListener(this)
        tv_signout.setOnClickListener(this)
        layout_ckname.setOnClickListener(this)
        ed_name.addTextChangedListener(this)
        add_uesr.setOnClickListener(this)
        // Both extras are expected from the launching screen, and they are stored in non-null
        // String properties.
        mTitle = intent.getStringExtra("title")
        mTargetId = intent.getStringExtra("targetId")

        tv_un_name.text = mTitle
        initData()
        getDet()
    }


    private fun initData() {
        // The adapter starts out holding the still-empty listData, and the server results arrive
        // later through setData.
        mChatListAdapter = ChatListAdapter(this, listData as MutableList<RyRoomListBean.ContentBean.DataBean.ChildrenBean>)

        list_temp.adapter = mChatListAdapter
    }


    override fun onClick(v: View?) {
        if (v == im_per_back) {
            finish()
        } else if (v == tv_signout) {
            sigOut()
        } else if (v == add_uesr) {
            addPer()
        } else if (v == layout_ckname) {
            ckName()
        }
    }

    private fun addPer() {
        val intent = Intent(this, RyAppPerActivity::class.java)
        intent.putExtra("name", mTitle)
        intent.putExtra("targetId", mTargetId)
        startActivity(intent)
    }

    private fun ckName() {
        val intent = Intent(this, CkRyNameActivity::class.java)
        intent.putExtra("name", mTitle)
        // Returns without navigating if the group info has not loaded yet. The group id is taken
        // from the first entry of that response.
        val groupId = (mData ?: return).content.data[0].groupId
        intent.putExtra("groupId", groupId)
        startActivity(intent)
    }
    // Set only by getDet's successful response. ckName, conOut and getUserList all read its first
    // data entry.
    var mData: RyGrUsBean? = null
    private fun sigOut() {
        AllConfirmDialog(this, "确认退出该群吗？", object : AllConfirmDialog.IStateBack {
            override fun back(state: Int) {
                // Only state 1 from the dialog goes on to quit, and any other state is ignored.
                if (state == 1) {
                    conOut()
                }
            }

        }).show()


    }

    private fun conOut() {
        // Requires getDet to have already stored mData.
        val groupId = mData!!.content.data[0].groupId
        val accountId = AppAccountUtil.getUserInfo().content.data[0].accountId
        bind(dataLayer!!.commonDataSource!!.ryQuitRoom(groupId, accountId.toString())).subscribe(object : Observer<RyRueRoomResult> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(tokenResult: RyRueRoomResult) {


                when (tokenResult.code) {
                    SUCCESS -> {
                        ToastUtil.show("退出成功")
                        // toIm in this class receives this event and closes the screen; any other
                        // registered receivers of the event also react.
                        Apollo.emit("vi_to_im")
                    }
                    else -> ToastUtil.show(tokenResult.msg)
                }


            }

            override fun onError(e: Throwable) {


            }

        })


    }

    // Apollo invokes this on each "vi_to_im" emission, including the one sent from conOut.
    @Receive("vi_to_im")
    fun toIm() {
        finish()

    }


    // listData holds the full member list from the server, and listDataSer holds the current
    // filter results.
    var listData: MutableList<RyRoomListBean.ContentBean.DataBean.ChildrenBean> = ArrayList()
    var listDataSer: MutableList<RyRoomListBean.ContentBean.DataBean.ChildrenBean> = ArrayList()


    private fun getDet() {

        bind(dataLayer!!.commonDataSource!!.getGrRyInfo(mTargetId)).subscribe(object : Observer<RyGrUsBean> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(tokenResult: RyGrUsBean) {


                when (tokenResult.code) {
                    SUCCESS -> {
                        mData = tokenResult
                        // The quit button is shown only when teamType equals this exact literal,
                        // and it is hidden for every other type.
                        if (mData!!.content.data[0].teamType == "临时分组") {
                            tv_signout.visibility = View.VISIBLE
                        } else {
                            tv_signout.visibility = View.GONE
                        }
                        // The member fetch is chained here because it needs the groupId from the
                        // just-stored mData.
                        getUserList()
                    }
                }


            }

            override fun onError(e: Throwable) {


            }

        })


    }


    private fun getUserList() {

        val groupId = mData!!.content.data[0].groupId
        bind(dataLayer!!.commonDataSource!!.ryRoomList(groupId)).subscribe(object : Observer<RyRoomListBean> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(tokenResult: RyRoomListBean) {


                when (tokenResult.code) {
                    SUCCESS -> {

                        // Replaces the list reference instead of filling the old one. The adapter
                        // therefore gets the new list through setData, and later filtering reads
                        // this new listData.
                        listData = tokenResult.content.data[0].children as MutableList<RyRoomListBean.ContentBean.DataBean.ChildrenBean>
                        mChatListAdapter!!.setData(listData)

                    }
                    else -> ToastUtil.show(tokenResult.msg)
                }


            }

            override fun onError(e: Throwable) {


            }

        })
    }
}
