/*
 * Shows a full-screen, paged list of ECG reports for the vehicle number passed in the arguments,
 * 10 items per page. afterCreate sets up the toolbar, refresh layout, state layout and list, then
 * calls autoRefresh. That triggers onRefresh, which resets to page 1 and has initData replace the
 * list; onLoadMore moves to the next page and has initData append to it. initData reads the
 * response, updates the adapter, switches the state layout between content, empty and error, and
 * ends whichever refresh or load-more animation the request started. Tapping an item starts an
 * Intent carrying that report's id and type 1.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.ElectrocardiogramReportListDataResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ElectrocardiographAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.home.ECGReportDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.capa.CapaLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 心电图机
 */
class ElectrocardiographDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_electrocardiograph,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * CAR_NO is the argument key that newInstance writes and initData reads back.
     */
    companion object {
        val TAG = ElectrocardiographDialogFragment::class.java.simpleName
        private val CAR_NO = "car_no"

        /**
         * 创建新的Fragment
         */
        @JvmStatic
        fun newInstance(carNo: String): ElectrocardiographDialogFragment {
            // Build instances through newInstance, because initData asserts with !! that the car
            // number argument is present and throws if it is not.
            val args = Bundle()
            args.putString(CAR_NO, carNo)
            val fragment = ElectrocardiographDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * more and refresh are the two values passed as initData's loadState: false means append a
     * page, true means replace the list; neither is reassigned.
     */
    private var more = false
    private val pageSize = 10
    /**
     * Pages start at 1. After a refresh page is 1, so the first load-more pre-increments it and
     * requests page 2.
     */
    private var page = 1
    private val refresh = true
    /**
     * Lazy, because requireActivity only works once the fragment is attached, not at construction.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }
    /**
     * Starts empty; only initData fills it, with DataBean lists.
     */
    private var adapter = ElectrocardiographAdapter(ArrayList())
    private val dataList = ArrayList<ElectrocardiogramReportListDataResult.ContentBean.DataBean>()


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getStatusBarColor(): Int = statusBarColor

    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled

    override fun setTitleBar(): View {
        return requireView().findViewById(R.id.toolbar)
    }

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
        // Goes through onRefresh, so the first page loads by the same path as a pull-to-refresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()

    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        adapter.addChildClickViewIds(R.id.ll_item)
        // The cast holds because initData only ever puts DataBean lists into the adapter.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean: ElectrocardiogramReportListDataResult.ContentBean.DataBean=
                adapter.data[position] as ElectrocardiogramReportListDataResult.ContentBean.DataBean

            when (view.id) {
                R.id.ll_item -> {
                    // Sends the report id under "id" and a fixed type of 1.
                    val intent=Intent(activity,ECGReportDialogFragment::class.java)
                    intent.putExtra("id",dataBean.id)
                    intent.putExtra("type", 1)
                    startActivity(intent)
                }

            }
        }
    }

    private fun initRefreshLayout() {
        //刷新和加载
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableScrollContentWhenLoaded(true)
    }

    /**
     * loadState chooses the mode: true replaces the adapter data and later calls finishRefresh,
     * while false appends and later calls finishLoadMore. The car number argument must be set, or
     * this throws.
     */
    private fun initData(page: Int, pageSize: Int, loadState: Boolean) {
        val car_no = arguments?.getString(CAR_NO)
        bind(dataLayer!!.commonDataSource!!.getElectrocardiogramReportListData(car_no!!, page, pageSize))
            .subscribe(object : Observer<ElectrocardiogramReportListDataResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(electrocardiogramReportListDataResult: ElectrocardiogramReportListDataResult) {
                    // Only a response whose code equals Common.SUCCESS touches the list; any other
                    // code just shows its msg, and the current items stay.
                    if (Common.SUCCESS == electrocardiogramReportListDataResult.code) {
                        val data: MutableList<ElectrocardiogramReportListDataResult.ContentBean.DataBean>? =
                            electrocardiogramReportListDataResult.content.data
                        // A non-empty page either replaces the adapter data (refresh) or is added
                        // after the existing rows (load more), and then the content view is shown.
                        if (data != null && data.isNotEmpty()) {
                            if (loadState) {
                                adapter.setNewInstance(data) //更新数据
                            } else {
                                adapter.addData(data)
                            }
                            adapter.notifyDataSetChanged()
                            requireView().findViewById<CapaLayout>(R.id.state_layout).toContent()
                        } else {
                            // With an empty page: if nothing is loaded yet, the empty view shows.
                            // A refresh with old items still present shows the empty view too. A
                            // load-more shows the end-of-list toast; for example, page 3 returning
                            // no items after 20 rows leaves the rows and shows the toast.
                            if (adapter.data.isNullOrEmpty()) {
                                requireView().findViewById<CapaLayout>(R.id.state_layout).toEmpty()
                            } else {
                                if (loadState) {
                                    requireView().findViewById<CapaLayout>(R.id.state_layout).toEmpty()
                                } else {
                                    ToastUtil.show("我是有底线的")
                                }
                            }
                        }

                    } else {
                        ToastUtil.show(electrocardiogramReportListDataResult.msg)
                    }
                }

                // On failure the spinner is stopped and the error view plus a no-network toast
                // appear, even if earlier pages are still in the adapter.
                override fun onError(e: Throwable) {
                    close()
                    requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                    ToastUtil.showNoNetwork()
                }

                override fun onComplete() {
                    close()
                }

                // Both onError and onComplete call this, so the animation that matches loadState
                // is ended once the request finishes either way.
                private fun close() {
                    if (requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout) == null) return
                    if (loadState) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                    }
                }
            })
    }

    private fun initStateLayout() {
        val stateLayout = requireView().findViewById<CapaLayout>(R.id.state_layout)
        stateLayout.errorView.setOnClickListener {
        }
    }

    private fun initToolbar() {
        //初始化ToolBar
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "心电图机")
    }
}
