/*
 * Shows the signed-in account's instant-messaging contacts in three collapsible sections: fixed
 * groups, temporary groups and a tree of individual people, each loaded through
 * dataLayer.commonDataSource. Each section has a loader that clears its backing list, requests
 * data and, on a successful response, refills the list, the adapter and the count label. The
 * people loader also flattens the tree into allList, and the search box filters against that list.
 * Typing text in the search box swaps the group adapters onto filtered copies and replaces the
 * tree with a flat result list. Pull-to-refresh and the "vi_to_im" receiver both rerun all three
 * loaders.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.intercom

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.ImTempListBean
import cn.brinotor.zzphe.mobile.doctor.bean.ImUserListBean
import cn.brinotor.zzphe.mobile.doctor.bean.ImUserListBean.ContentBean.DataBean.UnitDataBean
import cn.brinotor.zzphe.mobile.doctor.bean.tree.AgencyNode
import cn.brinotor.zzphe.mobile.doctor.bean.tree.PersonnelNode
import cn.brinotor.zzphe.mobile.doctor.bean.tree.SecondNode
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ChatGdListAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.HomePerSerAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.NodeTreeAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.chad.library.adapter.base.entity.node.BaseNode
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.fragment_im_fixed.*

class ImFixedFragment(private val layoutId: Int=R.layout.fragment_im_fixed) :BaseFragment(), OnRefreshListener, View.OnClickListener,
    TextWatcher {
    companion object {
        val TAG: String = ImFixedFragment::class.java.simpleName
    }

    // Adapter for the fixed-group list. It is created in afterCreate, and the loaders use it with
    // !!, so they must not run before that.
    var chatAdapter: ChatGdListAdapter?=null
    private var chatAdapterUs: NodeTreeAdapter?=null
    // The flags record whether each section is open: false before the first tap, then flipped on
    // every tap in onClick.
    var fixedState = false
    var sigState = false
    var tempState = false
    var tempChatAdapter: ChatGdListAdapter?=null
    // Full fixed-group result. The search filter reads it but never changes it, so an empty query
    // can restore it.
    var imTempList: MutableList<ImTempListBean.ContentBean.DataBean> = ArrayList()
    var tempImTempList: MutableList<ImTempListBean.ContentBean.DataBean> = ArrayList()
    // Flattened leaf entries of the people tree, filled only by getsingle and searched by name or
    // unitName in onTextChanged.
    private var allList: MutableList<UnitDataBean> = ArrayList()

    // Defaults to fragment_im_fixed through the constructor parameter, so the same code can
    // inflate another layout that has the same view ids.
    override fun getLayoutId(): Int {
        return layoutId
    }

    // The adapters are built over the backing lists before the loaders run, because each loader
    // calls setData on them straight away.
    override fun afterCreate(savedInstanceState: Bundle?) {
        im_gd_refreshLayout.setOnRefreshListener(this)
        im_gd_refreshLayout.setRefreshHeader(ClassicsHeader(activity))
        layout_fixed.setOnClickListener(this)
        layout_temp.setOnClickListener(this)
        layout_sig.setOnClickListener(this)
        chatAdapter = ChatGdListAdapter(activity, imTempList)
        list_fixed.setAdapter(chatAdapter)
        list_fixed.setOnItemClickListener(fixed)
        tempChatAdapter = ChatGdListAdapter(activity, tempImTempList)
        list_temp.setAdapter(tempChatAdapter)
        list_temp.setOnItemClickListener(temp)
        // The tree adapter is attached later, in getsingle's response, so only the layout manager
        // is set up here.
        val layoutManager = LinearLayoutManager(AppContext.get())
        recyclerview.setLayoutManager(layoutManager)
        getFixed()
        gettemp()
        getsingle()
        // The watcher is registered after the loads, so the first filtering happens only when the
        // user types.
        tv_name.addTextChangedListener(this)
    }

    // Fixed-group loader. It resets the list and the count to "0" before the request, so a failed
    // or empty response leaves the section empty rather than showing stale data.
    private fun getFixed() {
        imTempList.clear()
        chatAdapter!!.setData(imTempList)
        tv_fixed_num.text = "0"
        // The query passes the first account entry's accountId and a literal that selects the
        // group kind. gettemp sends the same request with a different literal.
        dataLayer!!.commonDataSource!!
            .getTempList(AppAccountUtil.getUserInfo().content.data[0].accountId.toString(), "固定分组")
            .bind()
            .subscribe(object : Observer<ImTempListBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(orgCarResult: ImTempListBean) {
                    if (Common.SUCCESS == orgCarResult.code) {
                        // Only the first inner list of content.data is used. A null first entry or
                        // an empty list leaves the section empty.
                        if (orgCarResult.content.data != null &&
                            orgCarResult.content.data[0] != null &&
                            orgCarResult.content.data[0].size > 0
                        ) {
                                imTempList.addAll(orgCarResult.content.data[0])
                                chatAdapter!!.setData(imTempList)
                                tv_fixed_num.text=imTempList.size.toString()
                        }
                    } else {
                        ToastUtil.show(orgCarResult.msg)
                    }
                    // The ListView height is recalculated even on failure, because the list was
                    // just cleared and must shrink.
                    L.setListViewHeightBasedOnChildren(list_fixed)//设置listview高
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    // Same flow as getFixed, but for the other group kind, its own list, its own adapter and
    // tv_temp_num.
    private fun gettemp() {
        tempImTempList.clear()
        tempChatAdapter!!.setData(tempImTempList)
        tv_temp_num.text = "0"
        dataLayer!!.commonDataSource!!
            .getTempList(AppAccountUtil.getUserInfo().content.data[0].accountId.toString(), "临时分组")
            .bind()
            .subscribe(object : Observer<ImTempListBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(orgCarResult: ImTempListBean) {
                    if (Common.SUCCESS == orgCarResult.code) {
                        if (orgCarResult.content.data != null &&
                            orgCarResult.content.data[0] != null &&
                            orgCarResult.content.data[0].size > 0
                        ) {
                        tempImTempList.addAll(orgCarResult.content.data[0])
                        tempChatAdapter!!.setData(tempImTempList)
                            tv_temp_num.text=tempImTempList.size.toString()
                    }
                    } else {
                        ToastUtil.show(orgCarResult.msg)
                    }
                    L.setListViewHeightBasedOnChildren(list_temp)//设置listview高
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    // People loader. It builds a three-level tree for the RecyclerView and also collects the leaf
    // entries into allList for searching. Only children of content.data[0] are read.
    private fun getsingle() {
        // The list is cleared before the request, so a refresh does not duplicate entries when the
        // response adds them again.
        allList.clear()
        dataLayer!!.commonDataSource!!
            .getUserList(AppAccountUtil.getUserInfo().content.data[0].id.toString()!!)
            .bind()
            .subscribe(object : Observer<ImUserListBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(datResult: ImUserListBean) {
                    if (Common.SUCCESS == datResult.code) {
// 构建树形数据：一级节点(有子节点) 二级节点（有孙子节点） 三级节点
                        if (datResult.content.data!=null){
                            val mCount = datResult.content.data.size
                            // Each top-level child becomes one AgencyNode. Its type literal
                            // decides whether it is expanded into sub-nodes or becomes a single
                            // PersonnelNode.
                            val data: MutableList<ImUserListBean.ContentBean.DataBean.ChildrenBean> = datResult.content.data[0].children
                            val lv0List: MutableList<AgencyNode> = ArrayList()
                            for (disOrgList in data) {
                                val lv1List: MutableList<BaseNode> = ArrayList()
                                if ("机构" == disOrgList.unitData.type) {
                                    for (disOrArea in disOrgList.children) {
                                        val thirdNodeList: MutableList<BaseNode> = ArrayList()
                                        // A second-level entry of the same type becomes a
                                        // SecondNode whose children are all PersonnelNodes,
                                        // without checking their own type. Any other entry is
                                        // added directly as a PersonnelNode.
                                        if ("机构" == disOrArea.unitData.type) {
                                            for (disOrStation in disOrArea.children) {
                                                val thirdNode = PersonnelNode(disOrStation.unitData)
                                                thirdNodeList.add(thirdNode)
                                            }
                                            val seNode = SecondNode(thirdNodeList, disOrArea.unitData)
                                            lv1List.add(seNode)
                                        } else {
                                            val thirdNode = PersonnelNode(disOrArea.unitData)
                                            lv1List.add(thirdNode)
                                        }
                                    }
                                } else {
                                    // A top-level entry that is not of that type still gets an
                                    // AgencyNode wrapper, with one PersonnelNode child built from
                                    // the same unitData.
                                    val thirdNode = PersonnelNode(disOrgList.unitData)
                                    lv1List.add(thirdNode)
                                }
                                val entity = AgencyNode(lv1List,disOrgList.unitData)
                                // Every top-level node starts collapsed, so only the unit rows
                                // show until the user expands one.
                                entity.isExpanded = false
                                lv0List.add(entity)
                            }
                            // A new adapter is created on every load, replacing the previous tree
                            // rather than diffing into it.
                            chatAdapterUs = NodeTreeAdapter()
                            recyclerview.setAdapter(chatAdapterUs)
                            chatAdapterUs!!.setList(lv0List)
                            // This second pass walks the same data one level deeper than the tree.
                            // Top-level entries add nothing themselves, so a top-level person is
                            // not searchable. Example: j has child k of the type, k has child l of
                            // the type, and l has two children; those two are added. A non-typed l
                            // is added itself, and a non-typed k is added itself.
                            val size = datResult.content.data[0].children.size
                            for (j in 0 until size) {
                                val size1 = datResult.content.data[0].children.get(j).children.size
                                for (k in 0 until size1) {
                                    if ("机构" == datResult.content.data[0].children.get(j).children[k].unitData.type) {
                                        val size2 = datResult.content.data[0].children.get(j).children.get(k).children.size
                                        for (l in 0 until size2) {
                                            if ("机构" == datResult.content.data[0].children.get(j).children[k].children[l].unitData.type) {
                                                val size3 = datResult.content.data[0].children.get(j).children.get(k).children[l].children.size
                                                for (i in 0 until size3) {
                                                    allList.add(datResult.content.data[0].children.get(j).children[k].children[l].children[i].unitData)
                                                }
                                            } else {
                                                allList.add(datResult.content.data[0].children.get(j).children[k].children[l].unitData)
                                            }
                                        }
                                    } else {
                                        allList.add(datResult.content.data[0].children.get(j).children[k].unitData)
                                    }
                                }
                            }
                        }
                    // The count reflects the flattened search list, not the number of tree nodes
                    // shown.
                    tv_sig_num.text= allList.size.toString()
                    } else {
                        ToastUtil.show(datResult.msg)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    // Opens a group conversation for a tapped fixed group. With a non-empty query the rows come
    // from serTemporary, which holds the filtered fixed groups, so position matches what is
    // displayed.
    var fixed: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val shown = if (TextUtils.isEmpty(tv_name.text.toString().trim())) imTempList else serTemporary
            val targetId = shown[position].groupId// 对方id
            val name = shown[position].name// 对方姓名
            RongIM.getInstance().startConversation(
                activity,
                Conversation.ConversationType.GROUP,
                targetId,
                name
            )
        }
    }

    // The counterpart for temporary groups, where serFixed holds the filtered temporary groups.
    var temp: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val shown = if (TextUtils.isEmpty(tv_name.text.toString().trim())) tempImTempList else serFixed
            val targetId = shown[position].groupId// 对方id
            val name = shown[position].name// 对方姓名
            RongIM.getInstance().startConversation(
                activity,
                Conversation.ConversationType.GROUP,
                targetId,
                name
            )
        }
    }

    // Clearing the text first fires onTextChanged with an empty query, which restores the tree and
    // the full lists before the reloads start.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        tv_name.setText("")
        getFixed()
        gettemp()
        getsingle()
        // The header is dismissed as soon as the three requests are issued. The sections fill in
        // later, when each response arrives.
        im_gd_refreshLayout.finishRefresh()
    }


    // The current people search hits, read by position in the result list's click handler.
    var serList: MutableList<UnitDataBean> = ArrayList()
    // Each header toggles its section. For example, on the first tap fixedState is false, so
    // list_fixed becomes visible with the "on" icon, then the flag becomes true and the next tap
    // hides it.
    override fun onClick(v: View?) {
        if (v==layout_fixed){
            if (fixedState){
                list_fixed.visibility= View.GONE
                im_fixed_state.setImageResource(R.mipmap.icon_uslist_off)
            }else{
                list_fixed.visibility= View.VISIBLE
                im_fixed_state.setImageResource(R.mipmap.icon_uslist_on)
            }
            fixedState=!fixedState
        }else if (v==layout_temp){
            if (tempState){
                list_temp.visibility= View.GONE
                im_temp_state.setImageResource(R.mipmap.icon_uslist_off)
            }else{
                list_temp.visibility= View.VISIBLE
                im_temp_state.setImageResource(R.mipmap.icon_uslist_on)
            }
            tempState=!tempState
        }else if (v==layout_sig){
            if (sigState){
                per_lay.visibility= View.GONE
                im_sig_state.setImageResource(R.mipmap.icon_uslist_off)
            }else{
                per_lay.visibility= View.VISIBLE
                im_sig_state.setImageResource(R.mipmap.icon_uslist_on)
            }
            sigState=!sigState
        }
    }
    // Reruns the same three loaders as pull-to-refresh without clearing the search box. The group
    // adapters then show the full lists again, even if text is still entered, until the text next
    // changes.
    @Receive("vi_to_im")
    fun toIm(){
        getFixed()
        gettemp()
        getsingle()
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    // Filtered copies of imTempList and tempImTempList, rebuilt on each non-empty change and used
    // by the group click listeners.
    var serTemporary: MutableList<ImTempListBean.ContentBean.DataBean> = ArrayList()
    var serFixed: MutableList<ImTempListBean.ContentBean.DataBean> = ArrayList()
    // Filtering runs on every keystroke, over the trimmed text, with case-sensitive substring
    // matching.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // An empty query hides the search results, shows the tree again and points both group
        // adapters back at their full lists, with counts and heights to match.
        if (TextUtils.isEmpty(s.toString().trim())){
            recyclerview.visibility=View.VISIBLE
            list_ser.visibility=View.GONE
            chatAdapter!!.setData(imTempList)
            tempChatAdapter!!.setData(tempImTempList)
            tv_fixed_num.setText(imTempList.size.toString())
            tv_temp_num.setText(tempImTempList.size.toString())
            L.setListViewHeightBasedOnChildren(list_temp)//设置listview高
            L.setListViewHeightBasedOnChildren(list_fixed)//设置listview高
        }else{
            // The result lists are cleared first, so each keystroke yields only matches for the
            // current text.
            serList.clear()
            serTemporary.clear()
            serFixed.clear()
            recyclerview.visibility=View.GONE
            list_ser.visibility=View.VISIBLE
            for (i in 0 until imTempList.size){
                // Example: with fixed groups named "Li Ward" and "Cardio" and the query "Li", only
                // "Li Ward" is kept and tv_fixed_num shows "1".
                if (imTempList[i].name.contains(s.toString().trim())){
                    serTemporary.add(imTempList[i])
                }
            }
            chatAdapter!!.setData(serTemporary)
            for (i in 0 until tempImTempList.size){
                if (tempImTempList[i].name.contains(s.toString().trim())){
                    serFixed.add(tempImTempList[i])
                }
            }
            tempChatAdapter!!.setData(serFixed)
            for (i in 0 until allList.size){
                // A person matches on their own name or on their unitName, so typing a unit name
                // lists everyone in that unit.
                if (allList[i].name.contains(s.toString().trim()) || allList[i].unitName.contains(s.toString().trim())){
                    serList.add(allList[i])
                }
            }
            // A new adapter and click listener are set for each keystroke, over the same serList
            // instance.
            val adap = HomePerSerAdapter(requireContext(), serList!!)
            list_ser.adapter = adap
            list_ser.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Individual results open a private conversation keyed by ryId, unlike the
                    // group lists, which use groupId with GROUP.
                    RongIM.getInstance().startConversation(
                        context,
                        Conversation.ConversationType.PRIVATE,
                        serList[position].ryId,
                        serList[position].name
                    )
                }
            })
            // The section counts show the number of matches while searching, and return to the
            // full sizes when the query is empty.
            tv_fixed_num.setText(serTemporary.size.toString())
            tv_temp_num.setText(serFixed.size.toString())
            L.setListViewHeightBasedOnChildren(list_temp)//设置listview高
            L.setListViewHeightBasedOnChildren(list_fixed)//设置listview高
            L.setListViewHeightBasedOnChildren(list_ser)//设置listview高
        }
    }
}
