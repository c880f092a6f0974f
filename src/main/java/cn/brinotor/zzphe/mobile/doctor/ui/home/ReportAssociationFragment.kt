/*
 * Shows a paged list of report entries inside a pull-to-refresh layout with a state-switching
 * container. afterCreate wires the refresh layout, state layout and RecyclerView, then calls
 * autoRefresh, which leads to onRefresh. Both onRefresh and onLoadMore go through initData, which
 * fills the shared stringListData list, hands it to the adapter, ends the matching spinner through
 * close and switches the state layout to its content view. The fragment owns the page counter and
 * the list, and initData reads them after the listeners are in place.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.EquipmentReportListAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lorsalix.capa.CapaLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The layoutId constructor value is returned by getLayoutId, so BaseFragment inflates this layout
 * unless a caller passes another one.
 */
class ReportAssociationFragment(private val layoutId: Int = R.layout.fragment_report_association) :
    BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    companion object {
        val TAG: String = ReportAssociationFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): ReportAssociationFragment {
            val args = Bundle()
            // The fragment uses the default layout and gets an empty argument Bundle.
            val fragment = ReportAssociationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * more (false) and refresh (true) are passed as loadState, so close knows whether to finish a
     * load-more or a refresh.
     */
    private var more = false
    private var page = 0
    private val pageSize = 10
    private val refresh = true
    private var adapter: EquipmentReportListAdapter = EquipmentReportListAdapter(ArrayList())

    private val stringListData = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return this.layoutId
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The pre-increment updates the field before the call, so after a refresh sets page to 0,
        // the first load-more asks for page 1.
        initData(++page, pageSize, more)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        initData(0, pageSize, refresh)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initRefreshLayout()
        initStateLayout()
        initRecyclerView()
        // The listeners must be set before autoRefresh so that the triggered refresh reaches
        // onRefresh and loads the first data.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }
    /**
     * 初始化 recyclerView
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        // ll_item must be registered as a child-click view, or the child click listener below
        // never fires for it.
        adapter.addChildClickViewIds(R.id.ll_item)
        adapter.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as String
            when (view.id) {
                R.id.ll_item ->{

                }
            }
        })
    }

    /**
     * 初始化refreshLayout
     */
    private fun initRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setEnableScrollContentWhenLoaded(true)
    }

    /**
     * Appends four entries to the list the adapter already holds, hands that list to the adapter,
     * redraws, then ends the spinner chosen by loadState.
     */
    private fun initData(page: Int, pageSize: Int, loadState: Boolean) {
        stringListData.add("11111")
        stringListData.add("11111")
        stringListData.add("11111")
        stringListData.add("11111")
        adapter.setNewInstance(stringListData)
        adapter.notifyDataSetChanged()
        close(loadState)
        requireView().findViewById<CapaLayout>(R.id.state_layout).toContent()
    }

    private fun close(loadState: Boolean) {
        if(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)==null){
            return
        }
        // A true loadState ends the pull-to-refresh animation, and false ends the load-more
        // footer, reporting success in both cases.
        if (loadState) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
        }
    }

    /**
     * 初始化状态切换控件
     */
    private fun initStateLayout() {
        requireView().findViewById<CapaLayout>(R.id.state_layout).errorView.setOnClickListener {
            when (view?.id) {

            }
        }
    }

}
