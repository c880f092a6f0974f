/*
 * Shows a full-screen diagnosis report for one task. It loads the task's report items and patient
 * records, sorts the items into six device sections (troponin, blood gas, ECG report, ultrasound,
 * defibrillator/ECG monitoring and ventilator), and opens a detail screen for each entry. initView
 * sets up the toolbar, the six RecyclerViews with their preview buttons, the expand checkboxes and
 * the header text, then initData starts two independent requests. The report request fills the six
 * list fields and chooses an empty, single-entry or multi-entry layout for each section. The
 * patient-list request stores serList and only then asks for case records, which read serList to
 * fill in the patient name and serial number.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.other.ECGTimeIntervalData
import cn.brinotor.zzphe.mobile.doctor.bean.other.MedicalCaseOfIllnessBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGTimelineResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordInformationUnderTaskListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientInformationListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientMedicalReportResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorTimelineResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.MedicalReportAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.device.EcgMindaryActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.T5VentilatorEquipmentDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.mission.ChangePatientDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PatientDiagnoseReportDialogFragment @JvmOverloads constructor(
    @LayoutRes private val layoutId: Int = R.layout.fragment_dialog_patient_diagnose_report,
    @ColorRes private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment() {
    /**
     * Built on first use, so the fragment must be attached to an activity by then. It is shown
     * while requests run and is dismissed in their onError or onComplete callbacks.
     */
    private val progress by lazy {
        MaterialDialog(requireActivity())
            .cancelable(true)
            .message(R.string.one_moment_please)
    }
    /**
     * Each adapter starts empty and is attached in initRecyclerView. It receives data only when
     * its section has more than one entry, through setNewInstance in
     * teachingAndResearchDisplayList.
     */
    private var troponinAdapter: MedicalReportAdapter =
        MedicalReportAdapter(mutableListOf())  //肌钙蛋白
    private var bloodAdapter: MedicalReportAdapter = MedicalReportAdapter(mutableListOf())   //血气
    private var defibrillatorAdapter: MedicalReportAdapter =
        MedicalReportAdapter(mutableListOf())  //除颤仪
    private var ecgrptAdapter: MedicalReportAdapter = MedicalReportAdapter(mutableListOf()) //心电图
    private var ultrasonicAdapter: MedicalReportAdapter = MedicalReportAdapter(mutableListOf())  //超声
    private var vtAdapter: MedicalReportAdapter = MedicalReportAdapter(mutableListOf()) //VT

    /**
     * Per-section entries filled by addCaseListData. onViewClicked reads index 0 of these lists,
     * so the single-entry buttons depend on them being non-empty.
     */
    private val troponinListData: MutableList<MedicalCaseOfIllnessBean> = mutableListOf()
    private val bloodListData: MutableList<MedicalCaseOfIllnessBean> = mutableListOf()
    private val defibrillatorListData: MutableList<MedicalCaseOfIllnessBean> = mutableListOf()
    private val ecgrptListData: MutableList<MedicalCaseOfIllnessBean> = mutableListOf()
    private val ultrasonicListData: MutableList<MedicalCaseOfIllnessBean> = mutableListOf()
    private val vtListData: MutableList<MedicalCaseOfIllnessBean> = mutableListOf()


    /**
     * Assigned only when the patient-list response has a first record with a non-empty emrs list.
     * getMedicalRecordInformation dereferences it with !! and reads data[0].emrs.
     */
    var serList: PatientInformationListResult? = null  //患者档案

    /**
     * Rebuilt on each ECG timeline response. After the merge loop it holds exactly one interval,
     * whose deviceNo is sent to EcgMindaryActivity.
     */
    var timeInterval: ArrayList<ECGTimeIntervalData> = ArrayList()  //处理后的心电时间间隔数据

    /**
     * Holds the latest ECG timeline response list unchanged. The whole list is passed as a
     * parcelable extra to EcgMindaryActivity.
     */
    var rawData: ArrayList<ECGTimelineResult.DataBean> = ArrayList() //原始数据

    /**
     * Scratch value for the interval merge; zero means no span has been opened yet in the current
     * pass.
     */
    private var startTimeMills: Long = 0  //开始时间毫秒数

    private var endTimeMills: Long = 0  //结束时间毫秒数

    /**
     * Replaced on each successful ventilator timeline response, then handed whole to the
     * ventilator dialog.
     */
    var ventilatorTimelineData: ArrayList<VentilatorTimelineResult.DataBean> = ArrayList() //呼吸机数据

    companion object {
        // Used as the fragment tag for every child dialog shown from this screen.
        val TAG: String = PatientDiagnoseReportDialogFragment::class.java.simpleName
        // Argument keys read back through requireArguments(). The sn and name entries are stored
        // under literal keys instead of constants.
        val VEHICLE_NO = "vehicle_no"
        val VEHICLE_ID = "vehicle_id"
        val TASK_NUMBER = "task_number"
        val MY_TASK_ID = "my_task_id"

        @JvmStatic
        fun newInstance(
            myTaskID: String,
            vehicleNo: String,
            taskNumber: String,
            vehicleId: String,
            sn: String,
            name: String
        ): PatientDiagnoseReportDialogFragment {
            // The arguments are set inside apply, before the fragment is shown, so they are kept
            // across recreation and are available to requireArguments() in the init methods.
            return PatientDiagnoseReportDialogFragment().apply {
                arguments = bundleOf(
                    MY_TASK_ID to myTaskID,
                    VEHICLE_NO to vehicleNo,
                    VEHICLE_ID to vehicleId,
                    TASK_NUMBER to taskNumber,
                    Pair("sn", sn),
                    Pair("name", name)
                )
            }
        }
    }

    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    /**
     * requireView() means this may be called only after the view has been created.
     */
    override fun setTitleBar(): View {
        return requireView().findViewById<SimpleToolBar>(R.id.toolbar)
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * The order matters: adapters and child-click listeners are attached before initData sends its
     * requests. As a result, responses that reach teachingAndResearchDisplayList always find
     * configured RecyclerViews.
     */
    private fun initView() {
        initToolbar()
        initRecyclerView()
        initMonitor()
        initShowView()
        initData()
    }

    /**
     * 请求病例信息
     */
    private fun getMedicalRecordInformation() {
        // Dismissed only in onError or onComplete, not in onNext.
        progress.show()
        val myTaskID = requireArguments().getString(MY_TASK_ID, "")
        // When MY_TASK_ID is missing, the request is still sent, with an empty id.
        dataLayer!!.commonDataSource!!.getMedicalRecordInformationUnderTaskList(myTaskID)
            .bind()
            .subscribe(object : Observer<MedicalRecordInformationUnderTaskListResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: MedicalRecordInformationUnderTaskListResult) {
                    if (Common.SUCCESS == result.code) {
                        val mListBeans = result.content.data
                        if (null != mListBeans && mListBeans.size > 0) {
                            val size = mListBeans.size
                            for (i in 0 until size) {
                                // Only records marked assocData update the header. If several are
                                // marked, the last one's name and serial number stay on screen.
                                if (mListBeans[i].assocData) {
                                    requireView().findViewById<TextView>(R.id.tv_patient_name).text =
                                        mListBeans[i].patientName
                                    // serList is set at this point because
                                    // initPatientInformationData assigns it right before calling
                                    // this method. Only the first patient record's emrs are
                                    // searched.
                                    val content = serList!!.content
                                    val resultData =
                                        content.data[0].emrs
                                    for (ii in resultData.indices) {
                                        // Matching is by emr id. With no match, the serial-number
                                        // text keeps its previous value.
                                        if (resultData[ii].id == mListBeans[i].emrId) {   //根据emrId 去找SN
                                            requireView().findViewById<TextView>(R.id.tv_serial_number).text =
                                                serList!!.content.data[0].emrs[ii].sn
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.show(result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    progress.dismiss()
                }

                override fun onComplete() {
                    progress.dismiss()
                }
            })
    }

    private fun initShowView() {
        // Both values come from newInstance arguments and are shown exactly as passed.
        val vehicleNo = requireArguments().getString(VEHICLE_NO)
        val taskNumber = requireArguments().getString(TASK_NUMBER)
        requireView().findViewById<TextView>(R.id.tv_task_number).text = taskNumber
        requireView().findViewById<TextView>(R.id.tv_number_plate).text = vehicleNo
    }

    /**
     * 监护
     */
    private fun initMonitor() {
        //肌钙蛋白
        initExpandMonitoring(
            requireView().findViewById<CheckBox>(R.id.rb_troponin),
            requireView().findViewById(R.id.rl_troponin)
        )

        //心电报告
        initExpandMonitoring(
            requireView().findViewById<CheckBox>(R.id.rb_ecg_report),
            requireView().findViewById(R.id.rl_ecg_report)
        )

        //血气分析
        initExpandMonitoring(
            requireView().findViewById<CheckBox>(R.id.rb_blood),
            requireView().findViewById(R.id.rl_blood)
        )

        //超声
        initExpandMonitoring(
            requireView().findViewById<CheckBox>(R.id.rb_ultrasound),
            requireView().findViewById(R.id.rl_ultrasound)
        )

        //除颤仪
        initExpandMonitoring(
            requireView().findViewById<CheckBox>(R.id.rb_ecg),
            requireView().findViewById(R.id.rl_ecg)
        )

        //呼吸机
        initExpandMonitoring(
            requireView().findViewById<CheckBox>(R.id.rb_ventilator),
            requireView().findViewById(R.id.rl_ventilator)
        )
    }

    /**
     * 确认多项条目展开时的监护监听
     */
    private fun initExpandMonitoring(checkBox: CheckBox, multipleEntries: RelativeLayout) {
        // Each section gets its own listener instance, built from that section's layout and
        // checkbox.
        checkBox.setOnCheckedChangeListener(
            PatientDiagnoseReportDialogFragmentInitExpandMonitoringClosure(multipleEntries, checkBox)
        )
    }

    /**
     * 画面初始化recyclerView
     */
    private fun initRecyclerView() {
        // Every section below follows the same pattern: a vertical LinearLayoutManager, the
        // section's adapter, and a child-click listener on bt_preview that looks up the tapped
        // entry by position.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_troponin)
            .layoutManager = LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_troponin).adapter =
            troponinAdapter
        troponinAdapter.addChildClickViewIds(R.id.bt_preview)
        // The cast holds because every adapter here is built over MedicalCaseOfIllnessBean lists
        // and is fed only from the *ListData fields.
        troponinAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as MedicalCaseOfIllnessBean
            when (view.id) {
                R.id.bt_preview -> {
                    val dataId = dataBean.dataId
                    TroponinDetailsDialogFragment.newInstance(dataId)
                        .show(childFragmentManager, TAG)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerview_blood).layoutManager =
            LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_blood).adapter = bloodAdapter
        bloodAdapter.addChildClickViewIds(R.id.bt_preview)
        bloodAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as MedicalCaseOfIllnessBean
            when (view.id) {
                R.id.bt_preview -> {
                    val dataId = dataBean.dataId
                    BloodAnalyzerDetailDialogFragment.newInstance(dataId)
                        .show(childFragmentManager, TAG)
                }
            }
        }

        // The recyclerview_ecg list belongs to the defibrillator section. Its preview fetches the
        // ECG timeline for the entry's device and time span instead of opening a detail dialog by
        // id.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_ecg).layoutManager =
            LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_ecg).adapter =
            defibrillatorAdapter  //除颤仪
        defibrillatorAdapter.addChildClickViewIds(R.id.bt_preview)
        defibrillatorAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as MedicalCaseOfIllnessBean
            when (view.id) {
                R.id.bt_preview -> {
                    getDataForTheCorrespondingTimePeriod(dataBean.devNetSn,dataBean.startDate,dataBean.endDate)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerview_ecg_report).layoutManager = LinearLayoutManager(AppContext.get())
        // ECG report entries open the report screen by dataId.
        requireView().findViewById<RecyclerView>(R.id.recyclerview_ecg_report).adapter =
            ecgrptAdapter //心电图
        ecgrptAdapter.addChildClickViewIds(R.id.bt_preview)
        ecgrptAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as MedicalCaseOfIllnessBean
            when (view.id) {
                R.id.bt_preview -> {
                    val dataId = dataBean.dataId
                    openTheECGReportInterface(dataId)//打开心电报告
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerview_ultrasound).layoutManager =
            LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_ultrasound).adapter =
            ultrasonicAdapter //超声
        ultrasonicAdapter.addChildClickViewIds(R.id.bt_preview)
        ultrasonicAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as MedicalCaseOfIllnessBean
            when (view.id) {
                R.id.bt_preview -> {
                    val dataId = dataBean.dataId
                    UltrasoundReportDetailDialogFragment.newInstance(dataId)
                        .show(childFragmentManager, TAG)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerview_ventilator).layoutManager =
            LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(R.id.recyclerview_ventilator).adapter =
            vtAdapter //VT呼吸机
        vtAdapter.addChildClickViewIds(R.id.bt_preview)
        // Ventilator entries fetch the ventilator timeline for the entry's device and time span.
        vtAdapter.setOnItemChildClickListener { adapter, view, position ->
            val dataBean = adapter.data[position] as MedicalCaseOfIllnessBean
            when (view.id) {
                R.id.bt_preview -> {
                    getVentilatorTimelineData(dataBean.devNetSn,dataBean.startDate,dataBean.endDate)
                }
            }
        }
    }

    /**
     * 获取对应时间段的数据
     */
    private fun getDataForTheCorrespondingTimePeriod(
        deviceNo: String,
        startingTime: String,
        endTime: String
    ) {
        // If the range check fails, no request is made. startTimeCheck shows its own toast for the
        // two range errors.
        if (startTimeCheck(startingTime, endTime)) {

            Log.d("设备号", deviceNo)
            progress.show()
            dataLayer!!.commonDataSource!!.getECGTimeline(
                deviceNo, startingTime, endTime
            )
                .bind()
                .subscribe(object : Observer<ECGTimelineResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(result: ECGTimelineResult) {
                        if (Common.SUCCESS == result.code) {
                            val intervals = result.data
                            rawData = intervals
                            if (rawData.isEmpty()) {
                                ToastUtil.show("数据异常,无法查看")
                            } else {

                                // Reset before each merge so a second preview does not extend a
                                // span left over from an earlier response.
                                timeInterval = ArrayList()  //初始化
                                startTimeMills = 0
                                endTimeMills = 0

                                // Index of the first raw entry in the open span. When there is
                                // more than one entry, the initial 1 is overwritten at i = 0,
                                // because startTimeMills is still zero there.
                                var startingPoint = 1

                                // The loop merges all entries into one span. With three entries,
                                // i=0 opens the span (start and end from entry 0, startingPoint
                                // 0), and i=1 moves the end to entry 1's end. At i=2, the last
                                // index, one interval is added from entry 0's start to entry 2's
                                // end, with points 0..2.
                                for (i in rawData.indices) {
                                    Log.d("数量", "$i")
                                    //最后一个
                                    if (i == rawData.size - 1) {
                                        // Zero here means no earlier entry opened a span. This
                                        // happens with a single entry, or when the earlier start
                                        // times were zero. The last entry then forms its own
                                        // interval, e.g. points 0..0 for a one-entry list.
                                        if (0L == startTimeMills) {
                                            val paragraphData =
                                                ECGTimeIntervalData()
                                            paragraphData.deviceNo = rawData[i].deviceNo
                                            paragraphData.startTimeMills =
                                                rawData[i].startTimeMills
                                            paragraphData.endTimeMills = rawData[i].endTimeMills
                                            paragraphData.startingPoint = i
                                            paragraphData.endPoint = i

                                            timeInterval.add(paragraphData)
                                        } else {
                                            val paragraphData =
                                                ECGTimeIntervalData()
                                            paragraphData.deviceNo = rawData[i].deviceNo
                                            paragraphData.startTimeMills = startTimeMills
                                            paragraphData.endTimeMills = rawData[i].endTimeMills
                                            paragraphData.startingPoint = startingPoint
                                            paragraphData.endPoint = i

                                            timeInterval.add(paragraphData)
                                        }

                                    } else {
                                        //第一个
                                        if (0L == startTimeMills) {
                                            startTimeMills = rawData[i].startTimeMills
                                            endTimeMills = rawData[i].endTimeMills
                                            startingPoint = i
                                        } else {
                                            endTimeMills = rawData[i].endTimeMills
                                        }
                                    }
                                }

                                // timeInterval has exactly one element, because additions happen
                                // only in the last-index branch, which runs once. Its deviceNo
                                // comes from the last raw entry.
                                Log.d("总数量", "${timeInterval.size}")
                                //跳转
                                val intent =
                                    Intent(requireActivity(), EcgMindaryActivity::class.java)
                                intent.putExtra("netSn", timeInterval[0].deviceNo)
                                // The activity receives the original request strings and the raw
                                // list, not the merged interval bounds.
                                intent.putExtra("startingTimeString", startingTime)
                                intent.putExtra("endTimeString", endTime)
                                intent.putParcelableArrayListExtra("intervalListData", rawData)  //将原始data传递
                                startActivity(intent)
                            }

                        } else {
                            ToastUtil.show(result.message)
                        }
                    }

                    // A request error shows the same data-error toast as an empty response.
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

    /**
     * 打开呼吸机功能
     */
    private fun getVentilatorTimelineData(
        deviceNo: String,
        startingTime: String,
        endTime: String
    ) {

        if (startTimeCheck(startingTime, endTime)) {

            Log.d("设备号", deviceNo)
            progress.show()
            dataLayer!!.commonDataSource!!.getVentilatorTimeline(
                deviceNo, startingTime, endTime
            )
                .bind()
                .subscribe(object : Observer<VentilatorTimelineResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(result: VentilatorTimelineResult) {
                        if (Common.SUCCESS == result.code) {
                            // Replaces the previous ventilator data, even when the new list is
                            // empty.
                            ventilatorTimelineData = result.data  //赋值

                            Log.d("呼吸机历史数据", "${ventilatorTimelineData.size}")

                            if (ventilatorTimelineData.isEmpty()) {
                                ToastUtil.show("数据异常,无法查看")
                            } else {
                                // The progress dialog is shown and dismissed around the dialog
                                // launch inside this callback. onComplete then dismisses it again.
                                progress.show()
                                // Broadcasts the horizontal-screen event on the Apollo bus just
                                // before the ventilator dialog is shown.
                                Apollo.emit("app_switch_horizontal_screen")
                                // The device id comes from the first timeline entry. The full list
                                // and the original request times are passed along with it.
                                T5VentilatorEquipmentDialogFragment.newInstance(
                                    ventilatorTimelineData[0].devId,
                                    startingTime,
                                    endTime,
                                    ventilatorTimelineData
                                ).show(childFragmentManager, DiagnoseReportFragment.TAG)
                                progress.dismiss()
                            }
                        } else {
                            ToastUtil.show(result.message)
                        }
                    }

                    // Unlike the ECG path, a failure here shows no toast; it only dismisses the
                    // progress dialog.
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

    /**
     * 校验开始时间，小于一天 ，且结束时间要大于开始时间
     */
    private fun startTimeCheck(startingTime: String?, endTime: String?): Boolean {
        // The placeholder texts mean no time was chosen. Any other string is parsed with the
        // YYYY_MM_DD_HH_MM_SS pattern, and a null value fails at the !! below.
        if ("请选择开始时间" == startingTime) {
            return false
        }
        if ("请选择结束时间" == endTime) {
            return false
        }

        //判断结束时间，是否小于开始时间
        val startingTimeLong =
            DateUtil.date2TimeStamp(startingTime!!, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        val endTimeLong = DateUtil.date2TimeStamp(endTime!!, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
        // Example: an end 25 hours after the start gives 90,000,000 ms, which is over 86,400,000,
        // so it is rejected. An end equal to the start gives 0 and passes.
        val timeDifference = endTimeLong - startingTimeLong
        Log.d("时间差", "$timeDifference")

        if (timeDifference < 0) {
            ToastUtil.show("开始是小于结束时间,请重新选择")
            return false
        }

        // Exactly 24 hours (86,400,000 ms) is still accepted, because the comparison is strictly
        // greater-than.
        if (timeDifference > 86400000L) {  //大于24小时
            ToastUtil.show("回看时间范围不能大于24小时")
            return false
        }

        return true
    }

    /**
     * 打开心电报告界面
     */
    private fun openTheECGReportInterface(dataId: String) {
        // Passes the entry id and type 1 as extras to the report screen.
        val intent = Intent(activity, ECGReportDialogFragment::class.java)
        intent.putExtra("id", dataId)
        intent.putExtra("type", 1)
        startActivity(intent)
    }

    /**
     * Also runs on Apollo "refresh" events, which send both requests again. A section's list
     * changes only if the new response has entries for it, because addCaseListData clears a list
     * only when it has data to add.
     */
    @Receive("refresh")
    fun initData() {
        // Neither request waits for the other, so their responses can arrive in either order.
        initPatientMedicalReport()  //病例显示
        initPatientInformationData()
    }

    /**
     * 获取档案列表数据然后判断是否有关联数据
     */
    fun initPatientInformationData() {
        val myTaskID = requireArguments().getString(MY_TASK_ID, "")
        // onError and onComplete do nothing, so a failed request leaves the header name and serial
        // number unchanged.
        dataLayer!!.commonDataSource!!.getPatientInformationList(myTaskID)
            .bind()
            .subscribe(object : Observer<PatientInformationListResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: PatientInformationListResult) {
                    if (Common.SUCCESS == result.code) {
                        val mListBeans = result.content.data
                        if (null != mListBeans && mListBeans.size > 0) {
                            // Case records are requested only when the first patient has emrs, so
                            // the data[0].emrs access in getMedicalRecordInformation always reads
                            // a populated list.
                            if (mListBeans[0].emrs != null && mListBeans[0].emrs.size > 0) {
                                serList = result
                                getMedicalRecordInformation()
                            }
                        }
                    } else {
                        ToastUtil.show(result.msg)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {}
            })
    }


    /**
     * 请求诊断报告
     */
    private fun initPatientMedicalReport() {
        val myTaskID = requireArguments().getString(MY_TASK_ID, "")
        dataLayer!!.commonDataSource!!.getPatientMedicalReport(myTaskID)
            .bind()
            .subscribe(object : Observer<PatientMedicalReportResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: PatientMedicalReportResult) {
                    if (Common.SUCCESS == result.code) {
                        Log.d("病例", "成功")
                        val mListBeans = result.content.data
                        // A successful response with zero items shows only a toast. The scroll
                        // view and the no-data layout keep whatever visibility they had.
                        if (mListBeans.size > 0) {
                            // Once items exist, the report scroll view replaces the no-data
                            // layout. After the loop, each section's list decides its layout
                            // through teachingAndResearchDisplayList. Only the defibrillator and
                            // ventilator sections pass an end-time view; the others pass null.
                            requireView().findViewById<ScrollView>(R.id.sv_view).visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.lay_nopag_layouts).visibility =
                                View.GONE

                            val size = mListBeans.size
                            // Each item may carry any subset of the six device lists; null lists
                            // are skipped.
                            for (i in 0 until size) {
                                //肌钙蛋白
                                val troponinData = mListBeans[i].TROPONIN
                                if (troponinData != null) {
                                    addCaseListData(troponinData, troponinListData, "肌钙蛋白")
                                }

                                //血气
                                val bloodData = mListBeans[i].BLOOD
                                if (bloodData != null) {
                                    addCaseListData(bloodData, bloodListData, "血气分析")
                                }

                                //除颤仪
                                val defibrillatorData = mListBeans[i].DEFIBRILLATOR
                                val ecgData = mListBeans[i].ECG
                                // DEFIBRILLATOR and ECG both feed defibrillatorListData.
                                // addCaseListData clears its target first, so a non-empty ECG list
                                // replaces the defibrillator entries added just before it.
                                if (defibrillatorData != null) {
                                    addCaseListData(defibrillatorData, defibrillatorListData, "心电监护")
                                }

                                if (ecgData != null) {
                                    addCaseListData(ecgData, defibrillatorListData, "心电监护")
                                }

                                //心电图报告
                                val ecgrptData = mListBeans[i].ECGRPT
                                if (ecgrptData != null) {
                                    addCaseListData(ecgrptData, ecgrptListData, "心电图报告")
                                }

                                //超声
                                val ultraSoundData = mListBeans[i].ULTRASONIC
                                if (ultraSoundData != null) {
                                    addCaseListData(ultraSoundData, ultrasonicListData, "超声")
                                }

                                //VT呼吸机
                                val ventilatorData = mListBeans[i].VT
                                if (ventilatorData != null) {
                                    addCaseListData(ventilatorData, vtListData, "呼吸机")
                                }
                            }

                            //肌钙蛋白
                            teachingAndResearchDisplayList(
                                troponinListData,
                                requireView().findViewById<LinearLayout>(R.id.ll_troponin),
                                requireView().findViewById<LinearLayout>(R.id.ll_alone_troponin),
                                requireView().findViewById<LinearLayout>(R.id.ll_multi_troponin),
                                requireView().findViewById<TextView>(R.id.tv_troponin_report_generation_time),
                                null,
                                troponinAdapter,
                                requireView().findViewById<TextView>(R.id.tv_multi_troponin)
                            )

                            //血气分析
                            teachingAndResearchDisplayList(
                                bloodListData,
                                requireView().findViewById<LinearLayout>(R.id.ll_blood),
                                requireView().findViewById<LinearLayout>(R.id.ll_alone_blood),
                                requireView().findViewById<LinearLayout>(R.id.ll_multi_blood),
                                requireView().findViewById<TextView>(R.id.tv_blood_gas_analysis_report_generation_time),
                                null,
                                bloodAdapter,
                                requireView().findViewById<TextView>(R.id.tv_multi_blood)
                            )

                            //心电图报告
                            teachingAndResearchDisplayList(
                                ecgrptListData,
                                requireView().findViewById<LinearLayout>(R.id.ll_ecg_report),
                                requireView().findViewById<LinearLayout>(R.id.ll_alone_ecg_report),
                                requireView().findViewById<LinearLayout>(R.id.ll_multi_ecg_report),
                                requireView().findViewById<TextView>(R.id.tv_ecg_report_report_generation_time),
                                null,
                                ecgrptAdapter,
                                requireView().findViewById<TextView>(R.id.tv_multi_ecg_report)
                            )

                            //超声
                            teachingAndResearchDisplayList(
                                ultrasonicListData,
                                requireView().findViewById<LinearLayout>(R.id.ll_ultrasound),
                                requireView().findViewById<LinearLayout>(R.id.ll_alone_ultrasound),
                                requireView().findViewById<LinearLayout>(R.id.ll_multi_ultrasound),
                                requireView().findViewById<TextView>(R.id.tv_ultrasound_report_generation_time),
                                null,
                                ultrasonicAdapter,
                                requireView().findViewById<TextView>(R.id.tv_multi_ultrasound)
                            )

                            //除颤仪
                            teachingAndResearchDisplayList(
                                defibrillatorListData,
                                requireView().findViewById<LinearLayout>(R.id.ll_ecg),
                                requireView().findViewById<LinearLayout>(R.id.ll_alone_ecg),
                                requireView().findViewById<LinearLayout>(R.id.ll_multi_ecg),
                                requireView().findViewById<TextView>(R.id.tv_ecg_start_time),
                                requireView().findViewById<TextView>(R.id.tv_ecg_end_time),
                                defibrillatorAdapter,
                                requireView().findViewById<TextView>(R.id.tv_multi_ecg)
                            )

                            //VT呼吸机
                            teachingAndResearchDisplayList(
                                vtListData,
                                requireView().findViewById<LinearLayout>(R.id.ll_ventilator),
                                requireView().findViewById<LinearLayout>(R.id.ll_alone_ventilator),
                                requireView().findViewById<LinearLayout>(R.id.ll_multi_ventilator),
                                requireView().findViewById<TextView>(R.id.tv_ventilator_start_time),
                                requireView().findViewById<TextView>(R.id.tv_ventilator_end_time),
                                vtAdapter,
                                requireView().findViewById<TextView>(R.id.tv_multi_ventilator)
                            )
                        } else {
                            ToastUtil.show("暂无诊断报告数据")
                        }

                    } else {
                        // A non-success code hides the report and shows the no-data layout.
                        requireView().findViewById<ScrollView>(R.id.sv_view).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.lay_nopag_layouts).visibility =
                            View.VISIBLE
                        ToastUtil.show(result.msg)
                    }
                }

                // Failures are only logged; the screen stays as it was.
                override fun onError(e: Throwable) {
                    Log.d("病例", "失败")
                }

                override fun onComplete() {}
            })
    }

    /**
     * 处理显示列表
     */
    private fun teachingAndResearchDisplayList(
        listData: MutableList<MedicalCaseOfIllnessBean>,
        llCistern: LinearLayout,
        llSingleEntry: LinearLayout,
        llMultipleEntries: LinearLayout,
        tvSingleEntryTime: TextView,
        tvEndTime: TextView?,
        myListAdapter: MedicalReportAdapter,
        tvNumberOfReports: TextView
    ) {

        // Layout rule per section: 0 entries hides the whole section. 1 entry shows the
        // single-entry row with its start date, plus the end date where a view is given. 2 or more
        // entries show the multi-entry list with the count, e.g. 3 entries give the count text
        // "3", and the adapter receives the list.
        if (listData.size < 1) {  //数据小于1，则隐藏
            llCistern.visibility = View.GONE
            llSingleEntry.visibility = View.GONE
            llMultipleEntries.visibility = View.GONE
            tvSingleEntryTime.text = ""
        } else if (listData.size == 1) {
            llCistern.visibility = View.VISIBLE
            llSingleEntry.visibility = View.VISIBLE
            llMultipleEntries.visibility = View.GONE
            tvSingleEntryTime.text = listData[0].startDate
            // ?. skips the end-date assignment for sections that pass null.
            tvEndTime?.text = listData[0].endDate
        } else if (listData.size > 1) {
            llCistern.visibility = View.VISIBLE
            llSingleEntry.visibility = View.GONE
            llMultipleEntries.visibility = View.VISIBLE
            tvSingleEntryTime.text = ""
            tvNumberOfReports.text = "${listData.size}"
            // The adapter receives data only in this multi-entry case. In the empty and
            // single-entry cases it keeps whatever it last held.
            myListAdapter.setNewInstance(listData)
        }
    }

    /**
     * 添加各种数据集合
     */
    private fun addCaseListData(
        networkData: List<MedicalCaseOfIllnessBean>?,
        newData: MutableList<MedicalCaseOfIllnessBean>,
        typeName: String
    ) {
        // A null or empty source leaves the target list unchanged. Otherwise the target is cleared
        // and refilled, so the last non-empty source for a section wins.
        if (networkData != null && networkData.size > 0) {
            newData.clear()
            val size = networkData.size
            for (i in 0 until size) {
                // Labels are numbered from 1 in source order; e.g. the second troponin entry gets
                // typeName "肌钙蛋白2". This changes the response objects themselves.
                networkData[i].typeName = typeName + "${i + 1}"
                newData.add(networkData[i])
            }
        }
    }

    private fun initToolbar() {
        // Called first in initView, so the toolbar is configured before the lists and data are set
        // up.
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "诊断报告")
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
    }

    /**
     * Each listed id is routed to onViewClicked through ButterKnife.
     */
    @OnClick(
        R.id.bt_troponin_report,
        R.id.bt_ecg,
        R.id.bt_ecg_report,
        R.id.bt_blood,
        R.id.bt_ultrasound,
        R.id.bt_troponin,
        R.id.bt_ventilator,
        R.id.tv_change_patient
    )
    /**
     * The single-entry buttons use index 0 of their section list, so that list must be non-empty;
     * an empty list throws IndexOutOfBoundsException. tv_change_patient and bt_troponin open
     * dialogs without reading the lists.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_change_patient -> {
                val myTaskID = requireArguments().getString(MY_TASK_ID, "")
                ChangePatientDialog.newInstance(myTaskID).show(childFragmentManager, TAG)
            }
            R.id.bt_troponin_report -> {  //肌钙蛋白
                val dataId = troponinListData[0].dataId
                TroponinDetailsDialogFragment.newInstance(dataId).show(childFragmentManager, TAG)
            }
            R.id.bt_troponin -> {
                // Opens the association dialog with no arguments. bt_troponin_report, by contrast,
                // opens the details of the first troponin entry.
                ReportAssociationDialogFragment.newInstance()
                    .show(childFragmentManager, TAG)
            }
            R.id.bt_blood -> {  //血气
                val dataId = bloodListData[0].dataId
                BloodAnalyzerDetailDialogFragment.newInstance(dataId)
                    .show(childFragmentManager, TAG)
            }
            R.id.bt_ecg -> {  //除颤仪
                val dataBean = defibrillatorListData[0]
                // Same ECG timeline path as the list preview, using the first entry's device and
                // dates.
                getDataForTheCorrespondingTimePeriod(dataBean.devNetSn,dataBean.startDate,dataBean.endDate)
            }
            R.id.bt_ecg_report -> {//心电图
                val dataId = ecgrptListData[0].dataId
                openTheECGReportInterface(dataId)
            }
            R.id.bt_ultrasound -> { //超声
                val dataId = ultrasonicListData[0].dataId
                UltrasoundReportDetailDialogFragment.newInstance(dataId)
                    .show(childFragmentManager, TAG)
            }
            R.id.bt_ventilator -> { //呼吸机
                val dataBean = vtListData[0]
                // Same ventilator timeline path as the list preview, using the first entry's
                // device and dates.
                getVentilatorTimelineData(dataBean.devNetSn,dataBean.startDate,dataBean.endDate)
            }
        }
    }
}
