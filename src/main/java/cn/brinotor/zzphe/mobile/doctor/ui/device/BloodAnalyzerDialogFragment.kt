/*
 * Shows a full-screen dialog listing the blood gas records of one device, loaded from the data
 * source ten at a time. newInstance puts the device id into the arguments, and initData reads it
 * back for every request. afterCreate sets up the toolbar, refresh layout, state layout and list,
 * then starts an automatic refresh. A refresh resets page to 1 and replaces the adapter's rows,
 * while load-more moves to the next page and appends. The loadState flag carries which of the two
 * it was, so the subscriber can choose between replace and append and stop the matching spinner.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryBloodGasListResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.BloodAnalyzerAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.lorsalix.capa.CapaLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The three constructor values are handed back unchanged by the getLayoutId, getStatusBarColor and
 * isImmersionBarEnabled overrides below.
 */
class BloodAnalyzerDialogFragment constructor(

    private val layoutId: Int = R.layout.fragment_dialog_blood_analyzer,

    private val statusBarColor: Int = R.color.bb_white,

    private val isImmersionBarEnabled: Boolean = true


) : BaseFullScreenDialogFragment(), OnRefreshListener, OnLoadMoreListener {
    companion object {
        val TAG = BloodAnalyzerDialogFragment::class.java.simpleName
        val DEVICE_ID = "device_id"

        /**
         * Uses the default constructor and passes the id through the arguments Bundle. A fragment
         * built any other way has no id, and the deviceID!! in initData would then throw.
         */
        @JvmStatic
        fun newInstance(deviceID: String): BloodAnalyzerDialogFragment {
            val args = Bundle()
            val fragment = BloodAnalyzerDialogFragment()
            args.putString(DEVICE_ID, deviceID)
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

    override fun setTitleBar(): View {
        return view!!.findViewById(R.id.toolbar) as SimpleToolBar
    }

    /**
     * more (false) and refresh (true) are the loadState values passed to initData: false appends
     * rows and finishes load-more, true replaces rows and finishes refresh.
     */
    private var more: Boolean = false
    private val pageSize = 10
    /**
     * onLoadMore pre-increments page, so the first load-more after a refresh asks for page 2.
     */
    private var page = 1
    private val refresh: Boolean = true
    private var adapter = BloodAnalyzerAdapter(ArrayList())
    private val bloodAnalyzerList: MutableList<QueryBloodGasListResult.ContentBean.DataBean> =
        ArrayList()

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        initData(++page, pageSize, more)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        initData(page, pageSize, refresh)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initRefreshLayout()
        initStateLayout()
        initRecyclerView()
        // autoRefresh fires onRefresh, which makes the first request. It must come after
        // initRefreshLayout has registered this fragment as the listener.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }


    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        view!!.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        adapter.addChildClickViewIds(R.id.ll_item)
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val bloodAnalyzer: QueryBloodGasListResult.ContentBean.DataBean =
                baseQuickAdapter.data[i] as QueryBloodGasListResult.ContentBean.DataBean
            when (view.id) {
                R.id.ll_item -> {
                }
            }
        }

    }

    private fun initRefreshLayout() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableScrollContentWhenLoaded(true) //开启加载更多内容显示
    }

    private fun initData(page: Int, pageSize: Int, loadState: Boolean) {
        val deviceID: String? = arguments?.getString(DEVICE_ID)

        // Fails with a NullPointerException if the arguments carry no device id.
        val queryBloodGasListObservable =
            dataLayer!!.commonDataSource!!.queryBloodGasList(deviceID!!, page, pageSize, 0)

        bind(queryBloodGasListObservable).subscribe(object : Observer<QueryBloodGasListResult> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(queryBloodGasList: QueryBloodGasListResult) {
                if (Common.SUCCESS == queryBloodGasList.code) {
                    val consultingRecordNum = queryBloodGasList.content
                    val consultingListRecord = consultingRecordNum.data
                    // For example, a refresh returning 10 rows replaces the list with those 10,
                    // and a later load-more returning 3 rows appends them to make 13.
                    if (consultingListRecord != null && consultingListRecord.isNotEmpty()) {
                        if (loadState) adapter.setNewInstance(consultingListRecord) else adapter.addData(
                            consultingListRecord
                        )
                        adapter.notifyDataSetChanged()
                        view!!.findViewById<CapaLayout>(R.id.state_layout).toContent()
                    } else {
                        // An empty page shows the empty view when the adapter holds nothing yet.
                        // Otherwise a refresh also shows the empty view, while a load-more only
                        // shows an end-of-list toast.
                        if (adapter.data.isEmpty()) {
                            view!!.findViewById<CapaLayout>(R.id.state_layout).toEmpty()
                        } else {
                            if (loadState) { //如果是刷新
                                view!!.findViewById<CapaLayout>(R.id.state_layout).toEmpty()
                            } else {  //如果第二页没有数据了
                                ToastUtil.show("我是有底线的")
                            }
                        }
                    }
                } else {
                    // A non-success code only shows the server message. The state layout keeps
                    // whatever view it already had.
                    ToastUtil.show(queryBloodGasList.msg)
                }
            }

            // The spinner is stopped before the error view and the no-network toast are shown, so
            // the refresh layout does not stay in its loading state.
            override fun onError(e: Throwable) {
                close()
                view!!.findViewById<CapaLayout>(R.id.state_layout).toError()
                ToastUtil.showNoNetwork()
            }

            override fun onComplete() {
                close()
            }

            // Called from both onError and onComplete. It finishes only the indicator that matches
            // how this request was started, which is known from the loadState captured by this
            // observer.
            private fun close() {
                if (view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout) == null) return
                if (loadState) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                }
            }
        })
    }


    private fun initStateLayout() {
        val stateLayout = view!!.findViewById<CapaLayout>(R.id.state_layout)
        stateLayout.errorView.setOnClickListener {
            when (view?.id) {
                else -> {
                }
            }
        }
    }

    private fun initToolbar() {
        view!!.findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "血气仪采集记录")
    }

}
