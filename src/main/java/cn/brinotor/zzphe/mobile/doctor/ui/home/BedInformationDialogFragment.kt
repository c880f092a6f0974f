/*
 * Shows bed information for one hospital or for all hospitals, as a tree of agencies with their
 * departments, inside a full-screen dialog. afterCreate wires the toolbar, refresh layout, state
 * layout and list. The refresh layout's autoRefresh fires onRefresh, which calls initData;
 * initData queries queryBedInformation with myOrgName and rebuilds the tree from the response.
 * Tapping the hospital row opens BedQueryHospitalSelectionDialog. Its choice comes back through
 * the Apollo event "query_beds_and_select_hospitals", which updates myOrgName and runs initData
 * again.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.BedInformationResult
import cn.brinotor.zzphe.mobile.doctor.bean.tree.BedInformationAgencyNode
import cn.brinotor.zzphe.mobile.doctor.bean.tree.BedInformationDepartmentNode
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.BedInformationTreeAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.TimeUtils
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.chad.library.adapter.base.entity.node.BaseNode
import com.lorsalix.apollo.core.annotations.Receive
import com.lorsalix.capa.CapaLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmStatic

/**
 * Description: 床位信息
 */
class BedInformationDialogFragment(
    private val layoutId: Int = R.layout.fragment_dialog_bed_information,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) :
    BaseFullScreenDialogFragment(),
    OnRefreshListener {

    /**
     * Holds agency nodes with department children. Each successful non-empty load replaces the
     * whole list through setList.
     */
    private var adapter = BedInformationTreeAdapter()
    /**
     * Hospital filter passed to the query. It starts empty, so the first load is unfiltered, and
     * it is reset to empty when the selection dialog's synthetic entry is chosen.
     */
    private var myOrgName: String = ""
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled

    /**
     * Every init step looks up views through requireView, so all of them rely on the view already
     * being created when afterCreate runs.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initRefreshLayout()
        initStateLayout()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val currentLayoutManager = LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            currentLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
    }

    /**
     * Both a user pull and the autoRefresh call in initRefreshLayout arrive here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
    }


    private fun initData() {
        // The !! operators throw NullPointerException if dataLayer or commonDataSource is null.
        val data = dataLayer!!.commonDataSource!!.queryBedInformation(myOrgName)
        data.bind()
            .subscribe(object : Observer<BedInformationResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(bedInformationResult: BedInformationResult) {
                    // The query time label is updated on every response, including ones whose code
                    // is not SUCCESS.
                    val currentTime = TimeUtils.geDateTime()
                    requireView().findViewById<TextView>(R.id.tv_search_time).text = currentTime
                    if (Common.SUCCESS == bedInformationResult.code) {
                        // A successful response with an empty data list switches to the empty
                        // state and leaves the old adapter contents untouched.
                        if (bedInformationResult.content.data.size > 0) {
                            requireView().findViewById<CapaLayout>(R.id.state_layout).toContent()
                            val departments: List<BedInformationResult.ContentDTO.DataDTO> =
                                bedInformationResult.content.data
                            val agencies: MutableList<BaseNode> = ArrayList<BaseNode>()
                            for (a in departments.indices) {
                                val departmentsDTOS: List<BedInformationResult.ContentDTO.DataDTO.DeptsDTO> =
                                    departments[a].depts
                                val departmentsDTONodes: MutableList<BaseNode> =
                                    ArrayList<BaseNode>()
                                for (i in departmentsDTOS.indices) {
                                    val departmentsDTONode = BedInformationDepartmentNode(
                                        departmentsDTOS[i]
                                    )
                                    departmentsDTONodes.add(departmentsDTONode)
                                }
                                // Each agency node owns the department nodes built from its own
                                // depts list, giving a two-level tree.
                                val agency = BedInformationAgencyNode(
                                    departmentsDTONodes,
                                    departments[a]
                                )
                                // Agencies with three or fewer departments start expanded, and
                                // larger ones start collapsed. For example, 2 departments gives
                                // expanded and 5 gives collapsed.
                                agency.isExpanded = departmentsDTONodes.size <= 3
                                agencies.add(agency)
                            }
                            adapter.setList(agencies)


                        } else {
                            requireView().findViewById<CapaLayout>(R.id.state_layout).toEmpty()
                        }
                    } else {
                        // On a non-SUCCESS code only the server message is toasted. The state
                        // layout and the list keep whatever they showed before.
                        val msg = bedInformationResult.msg
                        ToastUtil.show(msg)
                    }
                }

                // On failure the refresh indicator is stopped here, because onComplete is not
                // called after onError, and the error state replaces the list.
                override fun onError(e: Throwable) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishRefresh(true)
                    requireView().findViewById<CapaLayout>(R.id.state_layout).toError()
                    ToastUtil.showNoNetwork()
                }

                // On the normal path the refresh indicator is stopped only when the stream
                // completes, not in onNext.
                override fun onComplete() {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishRefresh(true)
                }
            })
    }


    private fun initStateLayout() {
        requireView().findViewById<CapaLayout>(R.id.state_layout).errorView.setOnClickListener {

        }
    }

    private fun initRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setEnableScrollContentWhenLoaded(true) //是否在加载完成时滚动列表显示新的内容
        // Starts a refresh at once, so the first load happens without a user pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    override fun setTitleBar(): View {
        return requireView().findViewById(R.id.toolbar)
    }

    private fun initToolbar() {
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "床位信息")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }


    @OnClick(
        R.id.ll_hospital_selection
    )
    /**
     * The chosen hospital is not returned from the dialog. It comes back as the Apollo event
     * handled by chooseAHospitalToSucceed.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_hospital_selection -> BedQueryHospitalSelectionDialog.newInstance().show(childFragmentManager, HomeFragment.TAG)
            else -> {
            }
        }

    }

    /**
     * Receives the orgName emitted by the selection dialog. The event name must match the
     * emitter's string exactly.
     */
    @Receive("query_beds_and_select_hospitals")
    fun chooseAHospitalToSucceed(orgName: String) {
        Log.d("选中的医院名字",orgName)
        // This literal equals the name the selection dialog gives its prepended entry, so picking
        // that entry clears the filter. The label below still shows the literal.
        if (("全部医院" == orgName)) {
            myOrgName = ""
        } else {
            myOrgName = orgName
        }
        requireView().findViewById<TextView>(R.id.tv_hospital_name).text = orgName
        initData()
    }


    companion object {
        val TAG: String = BedInformationDialogFragment::class.java.simpleName
        @JvmStatic
        fun newInstance(): BedInformationDialogFragment {
            val args = Bundle()
            val fragment = BedInformationDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
