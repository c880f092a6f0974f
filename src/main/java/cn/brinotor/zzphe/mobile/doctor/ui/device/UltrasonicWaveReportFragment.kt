/*
 * Shows ultrasound reports as a paged list and opens a report's PDF when its row is tapped.
 * afterCreate sets up the refresh layout, the state layout and the list. onVisible starts an auto
 * refresh, which reaches onRefresh. onRefresh and onLoadMore both call initData, which requests
 * one page and then, in its observer, either replaces or appends the rows and switches the state
 * layout. The observer's close stops whichever indicator is running once the request completes or
 * fails.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseViewPagerLazyFragment
import cn.brinotor.zzphe.mobile.doctor.bean.body.UltrasonicWaveDiagnosticListBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.UltrasonicWaveDiagnosticListResult
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.UltrasonicWaveReportAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_ultrasonic_wave_report.*

/**
 * 超声波报告
 */
class UltrasonicWaveReportFragment constructor(private val layoutId: Int =
                                                       R.layout.fragment_ultrasonic_wave_report) :
        BaseViewPagerLazyFragment(), OnRefreshListener, OnLoadMoreListener {
    // Returns the layout passed to the constructor, which defaults to the report layout.
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**刷新状态*/
    private val refresh = true

    /**加载更多状态*/
    private var more = false

    // Page size, sent as "limit" with every request.
    private val size = 10
    // Zero-based page index. A refresh resets it to 0 and each load-more increments it before the
    // request, so the first load-more after a refresh asks for page 1.
    private var pageNumber = 0
    private var adapter: UltrasonicWaveReportAdapter = UltrasonicWaveReportAdapter(ArrayList())

    // Passes refresh (true), so the new page replaces the current rows.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNumber = 0
        initData(pageNumber, size, refresh)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Passes more (false), so the new page is appended to the existing rows.
        pageNumber++
        initData(pageNumber, size, more)
    }


    override fun onVisible() {
        // Switches back to content before autoRefresh, which drives onRefresh through the listener
        // set in initRefreshLayout.
        state_layout.toContent()
        refresh_layout.autoRefresh()
    }

    override fun onHidden() {
    }


    // The listeners must be registered here so that the autoRefresh call in onVisible reaches
    // onRefresh.
    override fun afterCreate(savedInstanceState: Bundle?) {
        initRefreshLayout()
        initStateLayout()
        initRecyclerView()
    }

    /**设置刷新控件属性*/
    private fun initRefreshLayout() {
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        // Lets the list scroll to show the rows appended when a load-more finishes.
        refresh_layout.setEnableScrollContentWhenLoaded(true)
    }


    private fun initStateLayout() {
        // Tapping the error view reruns onVisible, which retries with a fresh page-0 refresh.
        state_layout.errorView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onVisible()

            }
        })
    }

    companion object {
        val TAG: String = UltrasonicWaveReportFragment::class.java.simpleName

        private val ultrasonicWaveReportEntry:
                MutableList<UltrasonicWaveDiagnosticListResult.ContentBean.DataBean> = ArrayList()
    }

    /**
     * 初始化列表数据
     */
    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(AppContext.get())
        recyclerview.layoutManager = linearLayoutManager
        /*设置Adapter*/
        recyclerview.adapter = adapter
        // Only views registered here cause onItemChildClick to fire.
        adapter.addChildClickViewIds(R.id.ll_item)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.ll_item -> {
                        // The cast relies on the adapter holding only DataBean rows.
                        val dataBean = adapter.data[position] as UltrasonicWaveDiagnosticListResult.ContentBean.DataBean
                        val url = dataBean.getPictureUrls()
                        Log.d("地址", url ?: "")
                        // A null or empty URL shows a toast instead of opening the PDF dialog.
                        if (!TextUtils.isEmpty(url)) {
                            ReadPDFDialogFragment.newInstance(url)
                                    .show(childFragmentManager, TAG)
                        } else {
                            ToastUtil.show("没有PDF文件路径")
                        }

                    }
                }
            }
        })
    }

    /**
     * 分页请求超声报告，loadState为true时替换列表，否则追加
     */
    private fun initData(page: Int, limit: Int, loadState: Boolean) {
        val ultrasonicWaveDiagnosticListBody= UltrasonicWaveDiagnosticListBody()
        ultrasonicWaveDiagnosticListBody.startTime=1303495815410
        ultrasonicWaveDiagnosticListBody.endTime=1903495815410

        val map:HashMap<String, Any> = HashMap()
        map["startTime"]=1303495815410
        map["endTime"]=1903495815410
        // Only this map is sent to queryUltrasoundReport: the fixed time window, the page and the
        // limit.
        map["page"]=page
        map["limit"]=limit
        bind(dataLayer!!.commonDataSource!!.queryUltrasoundReport(map))
            .subscribe(object : Observer<UltrasonicWaveDiagnosticListResult> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(ultrasonicWaveDiagnosticListResult: UltrasonicWaveDiagnosticListResult) {
                    val data = ultrasonicWaveDiagnosticListResult.content.data
                    // A non-empty page replaces the rows on refresh and is appended on load-more.
                    if (data != null && !data.isEmpty()) {
                        if (loadState) {
                            /*刷新*/
                            adapter.setNewInstance(data)
                        } else {
                            /*加载更多*/
                            adapter.addData(data)
                        }
                        adapter.notifyDataSetChanged()
                        state_layout.toContent()
                    } else {
                        // For an empty result with an empty list, the empty view is shown. Suppose
                        // 10 rows are showing: an empty refresh still shows the empty view, while
                        // an empty load-more keeps the rows and only shows a toast.
                        if (adapter.data.isEmpty()){
                            state_layout.toEmpty()
                        }else{
                            if (loadState) {
                                state_layout.toEmpty()
                            } else {
                                ToastUtil.show("我是有底线的")
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    close()
                    // The error view is shown even when rows are already loaded; tapping it
                    // triggers a new refresh.
                    state_layout.toError()
                    ToastUtil.showNoNetwork()
                }

                override fun onComplete() {
                    close()
                }

                private fun close() {
                    // The synthetic view lookup can return null once the fragment's view is gone,
                    // so close returns early in that case.
                    if (refresh_layout == null) {
                        return
                    }
                    // Uses the same loadState flag the request was made with to pick which
                    // indicator to finish.
                    if (loadState) {
                        refresh_layout.finishRefresh(true)
                    } else {
                        refresh_layout.finishLoadMore(true)
                    }
                }
            })
    }
}
