/*
 * Shows a paged list of a patient's or device's historical diagnostic records for one device
 * category, and opens the matching detail view when a row is tapped. The STATUS argument picks the
 * category, which initStatus turns into the equipmentType code sent with every list request;
 * NET_SN_ID and QUERY_TYPE pick the record owner and the endpoint. Pull-to-refresh, load-more and
 * the time pickers all go through initData, whose result passes through setListData into the
 * shared adapter, while page tracks the last requested page. ECG monitor and ventilator rows first
 * validate the row's time range, then fetch timeline data into rawData/timeInterval or
 * ventilatorTimelineData before opening their viewers.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.other.ECGTimeIntervalData
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGTimelineResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientHistoricalMedicalDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorTimelineResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.DiagnoseReportAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.device.EcgMindaryActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.T5VentilatorEquipmentDialogFragment
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lorsalix.apollo.core.Apollo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.Calendar

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_diagnose_report.*

class DiagnoseReportFragment(private val layoutId: Int = R.layout.fragment_diagnose_report) : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    //页码
    private var page: Int = 0

    //一页的大小
    private val pageSize = 10
    // Passed as loadState on refresh paths; true makes setListData replace the adapter's list and
    // makes close() finish a refresh rather than a load-more.
    private val refresh = true

    //刷新控件标识
    private var more = false

    // One adapter serves every page: refreshes replace its data, load-more appends to it, and the
    // item click handler reads tapped rows back out of it.
    private var adapter = DiagnoseReportAdapter(ArrayList())

    //设备类型
    private var equipmentType = ""

    // Returns the constructor's layoutId, which is R.layout.fragment_diagnose_report unless
    // another layout is passed in.
    override fun getLayoutId(): Int = layoutId

    /** 开始时间 */
    private var startTimeMills: Long = 0

    /** 结束时间 */
    private var endTimeMills: Long = 0

    // Wait dialog shared by both timeline requests and built on first use; because it calls
    // requireActivity(), the first show must happen while the fragment is attached.
    private val progress by lazy {
        MaterialDialog(requireActivity()).cancelable(true)
                .message(R.string.one_moment_please)
    }

    // Built from rawData by getDataForTheCorrespondingTimePeriod; each successful, non-empty ECG
    // timeline response replaces it with a new list.
    private var timeInterval = ArrayList<ECGTimeIntervalData>()
    fun getTimeInterval() = timeInterval
    // Swaps in the caller's list reference rather than copying its items, so the caller and this
    // fragment then share one list.
    fun setTimeInterval(timeInterval: ArrayList<ECGTimeIntervalData>) {
        this.timeInterval = timeInterval
    }

    // Last ECG timeline points from the server; this whole list, not timeInterval, is passed to
    // EcgMindaryActivity as intervalListData.
    private var rawData = ArrayList<ECGTimelineResult.DataBean>()
    fun getRawData() = rawData
    fun setRawData(rawData: ArrayList<ECGTimelineResult.DataBean>) {
        this.rawData = rawData
    }

    /** 呼吸机历史数据 */
    private var ventilatorTimelineData = ArrayList<VentilatorTimelineResult.DataBean>()
    // Holds the last ventilator timeline response; its first item's devId and the whole list are
    // handed to T5VentilatorEquipmentDialogFragment.
    fun getVentilatorTimelineData() = ventilatorTimelineData
    fun setVentilatorTimelineData(ventilatorTimelineData: ArrayList<VentilatorTimelineResult.DataBean>) {
        this.ventilatorTimelineData = ventilatorTimelineData
    }


    // These status codes are matched against the STATUS argument both in initStatus and in the row
    // click handler, so a new category needs a branch in each.
    companion object {
        const val ECG_GUARDIANSHIP = 1//心电监护
        const val ECG_ANALYZER = 2//心电分析仪
        /**
         * ULTRASONIC_WAVE has a click branch but no branch in initStatus, so equipmentType keeps
         * its initial value for it.
         */
        const val ULTRASONIC_WAVE = 3//B超
        const val BLOOD_ANALYZER = 4//血气分析仪
        const val BREATHING_ANALYZER = 5//呼吸分析仪
        const val TROPONIN = 6//肌钙蛋白审核

        val TAG: String = DiagnoseReportFragment::class.java.simpleName

        /**
         * Argument keys read by initStatus, initData and the click handler; newInstance sets none
         * of them, so the caller fills the bundle before the fragment is attached.
         */
        const val NET_SN_ID = "netSn_id"
        const val QUERY_TYPE = "query_type"
        const val STATUS: String = "query_status_code"

        @JvmStatic
        fun newInstance(): DiagnoseReportFragment {
            // With this empty bundle, getInt(STATUS) and getInt(QUERY_TYPE) both return 0, so no
            // status branch matches and initData takes the patient endpoint.
            val args = Bundle()
            val fragment = DiagnoseReportFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Increments page before the request, so after a refresh at page 0 the first load-more asks
    // for page 1. Passing more (false) makes setListData append and makes close() finish the
    // load-more.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        initData(++page, pageSize, more)
    }

    // Resets paging to page 0 and passes refresh (true), so the adapter's list is replaced instead
    // of appended to.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 0
        initData(page, pageSize, refresh)
    }

    // Listeners and equipmentType must be set before autoRefresh(), because the refresh it starts
    // calls initData, which sends equipmentType.
    override fun afterCreate(savedInstanceState: Bundle?) {
        initRefreshLayout()
        initStateLayout()
        initRecyclerView()
        initStatus()
        refresh_layout.autoRefresh()
    }

    // Maps the STATUS argument to the equipmentType code that initData sends; a status with no
    // branch leaves equipmentType unchanged.
    private fun initStatus() {
        val mState = requireArguments().getInt(STATUS)
        when (mState) {
            ECG_GUARDIANSHIP -> {
                //心电监护
                equipmentType = "ECG"
            }
            ECG_ANALYZER -> {
                //心电分析仪
                equipmentType = "ECGRPT"
            }
            BLOOD_ANALYZER -> {
                //血气分析仪
                equipmentType = "BLOOD"
            }
            BREATHING_ANALYZER -> {
                //呼吸分析仪
                equipmentType = "VT"
            }
            TROPONIN -> {
                //肌钙蛋白
                equipmentType = "TROPONIN"
            }
        }
    }

    // Only the ll_item child view is registered for clicks; the handler reads STATUS again and
    // sends the tapped row to the viewer for that category.
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(AppContext.get())
        recyclerview_di.layoutManager = layoutManager
        recyclerview_di.adapter = adapter
        adapter.addChildClickViewIds(R.id.ll_item)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as PatientHistoricalMedicalDataResult.ContentBean.DataBean
            when (view.id) {
                R.id.ll_item -> {
                    when (requireArguments().getInt(STATUS)) {
                        ECG_GUARDIANSHIP -> {//心电监护
                            // ECG monitor rows go through a timeline fetch for the row's begin/end
                            // range, not straight to a screen.
                            getDataForTheCorrespondingTimePeriod(dataBean.devNetSn, dataBean.beginTime, dataBean.endTime)
                        }
                        ECG_ANALYZER -> {//心电分析仪
                            openTheECGReportInterface(dataBean.dataId)
                        }
                        BLOOD_ANALYZER -> {//血气分析仪
                            BloodAnalyzerDetailDialogFragment.newInstance(dataBean.dataId).show(childFragmentManager, TAG)
                        }
                        BREATHING_ANALYZER -> {//呼吸分析仪
                            // Calls the private three-argument fetch, not the no-argument getter
                            // with the same name.
                            getVentilatorTimelineData(dataBean.devNetSn, dataBean.beginTime, dataBean.endTime)
                        }
                        TROPONIN -> {//肌钙蛋白
                            TroponinDetailsDialogFragment.newInstance(dataBean.dataId).show(childFragmentManager, PatientDiagnoseReportDialogFragment.TAG)
                        }
                        ULTRASONIC_WAVE -> { //B超
                            UltrasoundReportDetailDialogFragment.newInstance(dataBean.devNetSn).show(childFragmentManager, TAG)
                        }
                    }
                }
            }
        }
    }

    /** 打开心电报告界面 */
    private fun openTheECGReportInterface(deviceNo: String) {
        // The row's dataId travels as the extra "id", together with type 1.
        val intent = Intent(activity, ECGReportDialogFragment::class.java)
        intent.putExtra("id", deviceNo)
        intent.putExtra("type", 1)
        startActivity(intent)
    }

    /** 获取时间段对应的点位 */
    private fun getDataForTheCorrespondingTimePeriod(deviceNo: String, startingTime: String, endTime: String) {
        // Nothing is fetched when the range fails startTimeCheck; that check shows its own toast
        // for reversed or over-24-hour ranges.
        if (startTimeCheck(startingTime, endTime)) {
            Log.d("设备号", deviceNo)
            progress.show()
            bind(dataLayer!!
                    .commonDataSource!!
                    .getECGTimeline(deviceNo, startingTime, endTime))
                    .subscribe(object : Observer<ECGTimelineResult> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(ecgTimelineResult: ECGTimelineResult) {
                            //从bean中拿到视图集合
                            if (Common.SUCCESS == ecgTimelineResult.code) {
                                // rawData is replaced before the empty check, so an empty success
                                // still clears the previous points.
                                rawData = ecgTimelineResult.data
                                if (rawData.isEmpty()) {
                                    ToastUtil.show("数据异常,无法查看")
                                } else {
                                    // Resets the interval state, so a second tap starts a fresh
                                    // run instead of reusing the previous start time.
                                    timeInterval = ArrayList()
                                    //时间戳初始化为0
                                    startTimeMills = 0
                                    endTimeMills = 0
                                    //交际点
                                    var startingPoint = 1
                                    // Merges the points into intervals, with startTimeMills
                                    // staying 0 until some point sets it. For three points A, B,
                                    // C: i=0 sets start=A.start and startingPoint=0; i=1 only
                                    // moves endTimeMills to B.end; i=2, the last, adds one
                                    // interval from A.start to C.end covering points 0..2. With a
                                    // single point, i=0 is also the last, and the first branch
                                    // adds A's own range with points 0..0.
                                    for (i in rawData.indices) {
                                        Log.d("数量", i.toString())
                                        if (i == rawData.size - 1) {

                                            // startTimeMills is still 0 here only if no earlier
                                            // point set it, for example in a one-point list or
                                            // when the earlier points have start times of 0.
                                            if (0L == startTimeMills) {
                                                //新建一个时间段
                                                val paragraphData = ECGTimeIntervalData()
                                                paragraphData.deviceNo = rawData[i].deviceNo
                                                paragraphData.startTimeMills = rawData[i].startTimeMills
                                                paragraphData.endTimeMills = rawData[i].endTimeMills
                                                paragraphData.startingPoint = i
                                                paragraphData.endPoint = i
                                                timeInterval.add(paragraphData)
                                            } else {
                                                //新建一个时间段
                                                val paragraphData = ECGTimeIntervalData()
                                                paragraphData.deviceNo = rawData[i].deviceNo
                                                paragraphData.startTimeMills = startTimeMills
                                                paragraphData.endTimeMills = rawData[i].endTimeMills
                                                paragraphData.startingPoint = startingPoint
                                                paragraphData.endPoint = i
                                                timeInterval.add(paragraphData)
                                            }
                                        } else {
                                            // Points before the last only open the run (the first
                                            // non-zero start) or extend endTimeMills; intervals
                                            // are added only at the last point.
                                            if (0L == startTimeMills) {
                                                //startTimeMills 为空的话就取开始时间
                                                startTimeMills = rawData[i].startTimeMills
                                                endTimeMills = rawData[i].endTimeMills

                                                //startTimeMills 为空的话,就是拿开始点位的坐标
                                                startingPoint = i
                                            } else {
                                                //拿结束时间和结束点位坐标
                                                endTimeMills = rawData[i].endTimeMills
                                            }
                                        }
                                    }
                                    Log.d("总数量", timeInterval.size.toString())
                                    //开启新Activity
                                    val intent = Intent(requireActivity(), EcgMindaryActivity::class.java)
                                    // timeInterval cannot be empty here, because the last point
                                    // always adds one entry, so index 0 is in range.
                                    intent.putExtra("netSn", timeInterval[0].deviceNo)
                                    intent.putExtra("startingTimeString", startingTime)
                                    intent.putExtra("endTimeString", endTime)
                                    intent.putParcelableArrayListExtra("intervalListData", rawData)
                                    startActivity(intent)
                                }
                            } else {
                                ToastUtil.show(ecgTimelineResult.message)
                            }
                        }

                        // The dialog is dismissed here because onComplete is not called after
                        // onError.
                        override fun onError(e: Throwable) {
                            progress.dismiss()
                            Log.d("日期选择", "失败")
                            ToastUtil.show("数据异常,无法查看")
                        }

                        override fun onComplete() {
                            progress.dismiss()
                        }
                    })
        }
    }

    /** 获取呼吸机历史数据 */
    private fun getVentilatorTimelineData(deviceNo: String, startingTime: String, endTime: String) {
        if (startTimeCheck(startingTime, endTime)) {
            Log.d("设备号", deviceNo)
            progress.show()
            bind(dataLayer!!
                    .commonDataSource!!
                    .getVentilatorTimeline(deviceNo, startingTime, endTime))
                    .subscribe(object : Observer<VentilatorTimelineResult> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(ventilatorTimelineResult: VentilatorTimelineResult) {
                            //从bean中拿到视图集合
                            if (Common.SUCCESS == ventilatorTimelineResult.code) {
                                // Replaced before the empty check, so an empty success also drops
                                // the previous ventilator data.
                                ventilatorTimelineData = ventilatorTimelineResult.data
                                Log.d("呼吸机历史数据", ventilatorTimelineData.size.toString())
                                if (ventilatorTimelineData.isEmpty()) {
                                    ToastUtil.show("数据异常,无法查看")
                                    // Returning here leaves the wait dialog for onComplete to
                                    // dismiss.
                                    return
                                }
                                progress.show()
                                //发送广播切换横屏
                                Apollo.emit("app_switch_horizontal_screen")
                                // Hands over the first item's devId together with the whole list
                                // and the row's own time strings.
                                T5VentilatorEquipmentDialogFragment.newInstance(ventilatorTimelineData[0].devId, startingTime, endTime, ventilatorTimelineData).show(childFragmentManager, TAG)
                                progress.dismiss()
                            } else {
                                ToastUtil.show(ventilatorTimelineResult.message)
                            }
                        }

                        // Unlike the ECG path, a failure here only dismisses the dialog and logs;
                        // no toast is shown.
                        override fun onError(e: Throwable) {
                            progress.dismiss()
                            Log.d("日期选择", "失败")
                        }

                        override fun onComplete() {
                            progress.dismiss()
                        }
                    })
        }
    }

    /** 开始时间检查 */
    private fun startTimeCheck(startingTime: String?, endTime: String?): Boolean {
        // Returns false without a toast when either string equals its prompt text. Otherwise both
        // strings are parsed with the YYYY_MM_DD_HH_MM_SS style, and their difference in
        // milliseconds decides the result.
        var flag = true
        if ("请选择开始时间" == startingTime) {
            flag = false
            return flag
        }
        if ("请选择结束时间" == endTime) {
            flag = false
            return flag
        }
        //转时间戳
        val startingTimeLong = DateUtil.date2TimeStamp(startingTime!!, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        val endTimeLong = DateUtil.date2TimeStamp(endTime!!, DateStyle.YYYY_MM_DD_HH_MM_SS.value)

        //时间戳大小相减
        val timeDifference = endTimeLong - startingTimeLong

        Log.d("时间差", timeDifference.toString())
        // A negative difference means the end comes before the start; equal times give 0 and pass.
        if (timeDifference < 0) {
            ToastUtil.show("开始是小于结束时间,请重新选择")
            return false
        }

        // The limit is 24 * 60 * 60 * 1000 = 86,400,000 ms and the test is strict: a range of
        // exactly 24 hours passes, while 25 hours (90,000,000 ms) is rejected.
        if (timeDifference > 24 * 60 * 60 * 1000) {
            ToastUtil.show("回看时间范围不能大于24小时")
            return false
        }
        return flag
    }

    private fun initRefreshLayout() {
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        refresh_layout.setEnableScrollContentWhenLoaded(true)
    }

    // Builds the filter from the two time labels and the arguments, then picks the endpoint by
    // QUERY_TYPE: 0 queries by patient and any other value by device. Both responses feed
    // setListData with the same loadState.
    private fun initData(page: Int, pageSize: Int, loadState: Boolean) {

        val netSn = requireArguments().getString(NET_SN_ID, "")

        //开始时间
        var startingTime = ""
        // While the label still reads 开始时间, no start was picked and startingTime stays empty; the
        // end label is handled the same way below.
        if ("开始时间" != tv_start_time.text.toString()) {
            startingTime = tv_start_time.text.toString()
        }
        //结束时间
        var endTime = ""
        if ("结束时间" != tv_end_time.text.toString()) {
            endTime = tv_end_time.text.toString()
        }

        if (requireArguments().getInt(QUERY_TYPE) == 0) {
            bind(dataLayer!!.commonDataSource!!.getPatientHistoricalMedicalData(netSn!!, equipmentType, page, pageSize, startingTime, endTime)).subscribe(object : Observer<PatientHistoricalMedicalDataResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(electrocardiogramReportListDataResult: PatientHistoricalMedicalDataResult) {
                    setListData(electrocardiogramReportListDataResult, loadState)
                }

                // On failure the refresh or load-more animation is closed first, then the state
                // layout shows its error view, whose click handler is set in initStateLayout.
                override fun onError(e: Throwable) {
                    close()
                    state_layout.toError()
                    ToastUtil.showNoNetwork()
                }

                override fun onComplete() {
                    close()
                }

                // Finishes the gesture that started this request: a refresh when loadState is
                // true, a load-more otherwise. It returns early when the synthetic view lookup
                // gives null, such as after the view is gone.
                private fun close() {
                    if (refresh_layout == null)
                        return
                    if (loadState) {
                        refresh_layout.finishRefresh(true)
                    } else {
                        refresh_layout.finishLoadMore(true)
                    }
                }
            })
        } else {
            // Handled the same way as the branch above; only the data source call differs.
            bind(dataLayer!!.commonDataSource!!.getDevPatientHistoricalMedicalData(netSn!!, equipmentType, page, pageSize, startingTime, endTime)).subscribe(object : Observer<PatientHistoricalMedicalDataResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(electrocardiogramReportListDataResult: PatientHistoricalMedicalDataResult) {
                    setListData(electrocardiogramReportListDataResult, loadState)
                }

                override fun onError(e: Throwable) {
                    close()
                    state_layout.toError()
                    ToastUtil.showNoNetwork()
                }

                override fun onComplete() {
                    close()
                }

                private fun close() {
                    if (refresh_layout == null)
                        return
                    if (loadState) {
                        refresh_layout.finishRefresh(true)
                    } else {
                        refresh_layout.finishLoadMore(true)
                    }
                }
            })
        }
    }

    // On a non-empty success, rows are replaced (refresh) or appended (load-more) and the content
    // view is shown. On an empty success, the empty view is shown when the adapter has no rows or
    // on a refresh, without clearing existing rows; a load-more with rows already shown only
    // toasts. A non-success code only toasts msg.
    private fun setListData(electrocardiogramReportListDataResult: PatientHistoricalMedicalDataResult, loadState: Boolean) {
        if (Common.SUCCESS == electrocardiogramReportListDataResult.code) {
            val contentList = electrocardiogramReportListDataResult.content.data
            if (contentList != null && !contentList.isEmpty()) {
                if (loadState) {
                    adapter.setNewInstance(contentList)
                } else {
                    adapter.addData(contentList)
                }
                adapter.notifyDataSetChanged()
                state_layout.toContent()
            } else {
                //表格为空
                if (adapter.data.isEmpty()) {
                    state_layout.toEmpty()
                } else {
                    if (loadState) {
                        state_layout.toEmpty()
                    } else {
                        ToastUtil.show("我是有底线的")
                    }
                }
            }
        } else {
            ToastUtil.show(electrocardiogramReportListDataResult.msg)
        }
    }


    private fun initStateLayout() {
        val stateLayout = state_layout
        stateLayout.errorView.setOnClickListener(DiagnoseReportFragmentInitStateLayoutClosure)
    }


    // The first numeric ID opens the picker for tv_start_time and the second the picker for
    // tv_end_time; any other view is ignored.
    @OnClick(2131297282, 2131297124)
    fun onViewClicked(view: View) {
        when (view.id) {
            2131297282 //开始时间
            -> showTimePickerView(tv_start_time)
            2131297124 //结束时间
            -> showTimePickerView(tv_end_time)
            else -> {
            }
        }
    }


    /** 显示时间选择器  */
    private fun showTimePickerView(view: View) {
        // Builds a picker with all six columns, year through second, enabled and starting at the
        // current time; the picked date is written into whichever label was tapped using the
        // YYYY_MM_DD_HH_MM_SS style.
        val startTimePickerView = TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            when (view.id) {
                R.id.tv_start_time //开始时间
                -> tv_start_time.text = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                R.id.tv_end_time //结束时间
                -> tv_end_time.text = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                else -> {
                }
            }
            // The list reloads from page 0 as a refresh only once neither label still reads 开始时间
            // or 结束时间; until then a toast asks for the missing time.
            if ("开始时间" == tv_start_time.text.toString()) {
                ToastUtil.show("请选择开始时间")
            } else if ("结束时间" == tv_end_time.text.toString()) {
                ToastUtil.show("请选择结束时间")
            } else {
                page = 0
                initData(page, pageSize, refresh)
            }
        })
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setDate(Calendar.getInstance())
                .setDecorView(rl_interface)
                .build()
        startTimePickerView.show()
    }

}
