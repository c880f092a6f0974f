/*
 * Shows the RongCloud conversation list inside a pull-to-refresh layout and customizes what long
 * presses on conversations do. afterCreate sets the refresh listener and header, builds the list
 * once, and registers this fragment as the RongIM conversation-list behaviour listener. Pulling to
 * refresh, a successful delete, or an Apollo "vi_to_im" event each rebuild the list by replacing
 * the child fragment in R.id.container. A long press opens a dialog whose choice either emits a
 * pin request over Apollo or removes the conversation through the RongIM client.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.intercom

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.RyTopBean
import cn.brinotor.zzphe.mobile.doctor.ui.view.RyDeleteDialog
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imkit.model.UIConversation
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.fragment_im_tem.*

class ImTemFragment(private val layoutId:Int = R.layout.fragment_im_tem): BaseFragment() , OnRefreshListener,
    RongIM.ConversationListBehaviorListener{
    companion object{
        val TAG: String = ImTemFragment::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        im_refreshLayout.setOnRefreshListener(this)
        im_refreshLayout.setRefreshHeader(ClassicsHeader(activity))

        initPage()

        initLisen()
    }

    private fun initPage(){
        val conversationListFragment = ConversationListFragment()
        // Only SYSTEM conversations are aggregated ("true"); private, group and both
        // public-service types are listed one entry per conversation.
        val uri = Uri.parse("rong://" + requireActivity().applicationInfo.packageName).buildUpon()
            .appendPath("conversationlist")
            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false") //设置群组会话非聚合显示
            .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true").build()
        conversationListFragment.uri = uri
        val manager = childFragmentManager
        // replace drops any earlier list fragment, so repeated calls give one fresh list instead
        // of stacking copies.
        manager.beginTransaction().replace(R.id.container, conversationListFragment).commit()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initPage()

        // The transaction commit is asynchronous, so the refresh spinner can stop before the new
        // list is actually shown.
        im_refreshLayout.finishRefresh()
    }

    private fun initLisen(){
        // The listener is set statically on RongIM, so this instance receives the callbacks for
        // conversation lists while it stays registered.
        RongIM.setConversationListBehaviorListener(this)
    }

    override fun onConversationPortraitClick(
        p0: Context?,
        p1: Conversation.ConversationType?,
        p2: String?
    ): Boolean {
        // false leaves the click to RongIM's own handling; true, as in the long-press methods
        // below, marks the event as handled.
        return false
    }

    override fun onConversationPortraitLongClick(
        p0: Context?,
        p1: Conversation.ConversationType?,
        p2: String?
    ): Boolean {
        // Returning true consumes portrait long presses, so nothing else happens for them.
        return true
    }

    override fun onConversationLongClick(
        context: Context?,
        view: View?,
        conversation: UIConversation?
    ): Boolean {
        // 0 = pin to top, 1 = delete
        RyDeleteDialog(requireContext(),object :RyDeleteDialog.IStateBack{
            override fun back(state: Int) {
                if(state==0){
                    toTop(conversation!!)
                }else if(state==1){
                    toDel(conversation!!)
                }
            }
        }).show()
        // true consumes the long press so only the dialog reacts; in its callback 0 pins, 1
        // deletes, and any other state does nothing.
        return true
    }

    private fun toTop(conversation:UIConversation){
        val bean = RyTopBean()
        // For example, a PRIVATE chat gives type "2", while group, system and every other type
        // give "1".
        if(conversation.conversationType== Conversation.ConversationType.PRIVATE){
            bean.type="2"
        }else{
            bean.type="1"
        }
        bean.trId = conversation.conversationTargetId

        bean.time = conversation.getUIConversationTime()

        // This only emits the event; the pinning itself is done by whatever receives
        // "rrongyun_top".
        Apollo.emit("rrongyun_top",bean)
    }

    private fun toDel(conversation:UIConversation){
        RongIMClient.getInstance().removeConversation(conversation.conversationType, conversation.conversationTargetId,
            object : RongIMClient.ResultCallback<Boolean>() {
                override fun onSuccess(aBoolean: Boolean?) {
                    // The list is rebuilt only on success; onError leaves it as it is.
                    initPage()
                }
                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                }
            })
    }

    override fun onConversationClick(p0: Context?, p1: View?, p2: UIConversation?): Boolean {
        return false
    }

    @Receive("vi_to_im")
    fun toIm(){
        // autoRefresh plays the header animation and calls onRefresh, which rebuilds the list.
        im_refreshLayout.autoRefresh()
    }
}
