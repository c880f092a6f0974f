/*
 * Shows the people visible to the logged-in user as a collapsible tree, with pull-to-refresh.
 * afterCreate only prepares the RecyclerView and the refresh header. Loading happens in
 * getUserList, which runs on every onResume and on every pull. getUserList asks the data layer for
 * the user list keyed by the id of the first entry in the stored user info. It turns the response
 * into up to three levels of nodes: AgencyNode, then SecondNode or PersonnelNode, then
 * PersonnelNode. The completion and error callbacks end the refresh and switch between the list
 * and the empty page. chatAdapter is the state shared by the loader, setState and reMsgNum.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.intercom

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.ImUserListBean
import cn.brinotor.zzphe.mobile.doctor.bean.tree.AgencyNode
import cn.brinotor.zzphe.mobile.doctor.bean.tree.PersonnelNode
import cn.brinotor.zzphe.mobile.doctor.bean.tree.SecondNode
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.NodeTreeAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.chad.library.adapter.base.entity.node.BaseNode
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ImPerFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_im_per) :
    BaseFragment(), OnRefreshListener {

    companion object {
        private val TAG: String = ImPerFragment::class.java.simpleName

        fun getTAG(): String {
            return TAG
        }

        fun newInstance(): ImPerFragment {
            val args = Bundle()
            val fragment = ImPerFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Null until the first successful non-empty response, and replaced by a new instance on each
     * such response; other members reach it through safe calls.
     */
    private var chatAdapter: NodeTreeAdapter? = null
    /**
     * 获取布局文件
     *
     * @return 布局文件ID
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * 创建后继续处理
     *
     * @param savedInstanceState 保存数据
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        //1、LayoutManager
            val linearLayoutManager = LinearLayoutManager(AppContext.get())
        // No adapter is attached here; one is set only once data arrives.
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            linearLayoutManager
        // The fragment is its own listener, so a pull calls onRefresh and then getUserList.
        requireView().findViewById<SmartRefreshLayout>(R.id.im_sin_refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.im_sin_refreshLayout).setRefreshHeader(ClassicsHeader(activity))
    }
    //第三层数据处理
    private fun getUserList() {
        //2、adapter
        getDataLayer()!!.commonDataSource!!.getUserList(AppAccountUtil.getUserInfo().content.data[0].id.toString())
            .bind()
            .subscribe(object : Observer<ImUserListBean> {
                override fun onSubscribe(d: Disposable) {
                }

                // A non-success code only shows the message, and the current list stays as it was.
                override fun onNext(datResult: ImUserListBean) {
                    if (Common.SUCCESS != datResult.code) {
                        ToastUtil.show(datResult.msg)
                    } else {
                        // Only the children of data[0] are used, and null or empty data leaves the
                        // adapter unchanged.
                        if (datResult.content.data != null && datResult.content.data.isNotEmpty()) {
                            val listName: List<ImUserListBean.ContentBean.DataBean.ChildrenBean> =
                                datResult.content.data[0].children
                            val agencyNodes: MutableList<AgencyNode> = mutableListOf()
                            for (i in listName) {
                                val secondNodeList: MutableList<BaseNode> = mutableListOf()
                                // Only top-level items of type "机构" get nested children.
                                if ("机构" == i.unitData.type) {
                                    for (j in i.children) {
                                        //人员数据
                                        val thirdNodeList: MutableList<BaseNode> = mutableListOf()
                                        // A second-level "机构" becomes a SecondNode, and all of its
                                        // children become PersonnelNode leaves whatever their
                                        // type, so the tree is never deeper than three levels.
                                        if ("机构" == j.unitData.type) {
                                            for (k in j.children) {
                                                thirdNodeList.add(PersonnelNode(k.unitData))
                                            }
                                            val secondNode = SecondNode(
                                                thirdNodeList,
                                                j.unitData
                                            )
                                            secondNodeList.add(secondNode)
                                        }else{
                                            val personnelNode = PersonnelNode(j.unitData)
                                            secondNodeList.add(personnelNode)
                                        }
                                    }
                                }else{
                                    // A top-level person is still wrapped in an AgencyNode; for
                                    // example, person P gives an AgencyNode built from P's data
                                    // holding one PersonnelNode for P.
                                    val personnelNode = PersonnelNode(i.unitData)
                                    secondNodeList.add(personnelNode)
                                }
                                val agencyNode =
                                    AgencyNode(secondNodeList, i.unitData)
                                // Each top-level group starts collapsed.
                                agencyNode.isExpanded = false
                                agencyNodes.add(agencyNode)
                            }
                            // A fresh adapter is made on every load, so any expanded groups
                            // collapse again after a refresh or resume.
                            chatAdapter = NodeTreeAdapter()
                            requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = chatAdapter
                            chatAdapter!!.setList(agencyNodes)

                        }
                    }

                }

                // Stops the refresh animation and shows the list area while hiding the empty page.
                override fun onComplete() {
                    requireView().findViewById<SmartRefreshLayout>(R.id.im_sin_refreshLayout).finishRefresh()
                    requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.list_emp_pag).visibility = View.GONE
                }


                // On failure, visibility depends on whatever an earlier load left in chatAdapter.
                override fun onError(e: Throwable) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.im_sin_refreshLayout).finishRefresh()
                    setState()
                }
            })
    }

    private fun setState() {
        // The empty page shows when there is no adapter yet or it holds no rows; for example, if
        // the first load fails, chatAdapter is null and the empty page appears.
        if (chatAdapter?.data == null || chatAdapter?.data!!.isEmpty() || chatAdapter?.data!!.size < 1) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.list_emp_pag).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.list_emp_pag).visibility = View.GONE
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        getUserList()
    }

    /**
     * 更新消息数量
     *
     */
    @Receive("im_re_num")
    fun reMsgNum() {
        // Redraws the existing rows without fetching again, and does nothing before the first
        // successful load.
        chatAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, including its first appearance, because
        // afterCreate does not load anything.
        getUserList()
    }

}
