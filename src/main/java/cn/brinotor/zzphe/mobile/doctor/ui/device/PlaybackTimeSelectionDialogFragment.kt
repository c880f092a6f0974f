/*
 * Lets the user pick a start and end date-time for replaying a device's recorded data, then opens
 * an ECG or ventilator playback view. The STATUS extra picks the mode (1 ECG, 5 ventilator) and
 * DEVICE_ID names the device. Each picker selection writes the formatted time into its text view
 * and, once both times pass startTimeCheck, fetches the matching timeline. ECG results are kept
 * raw in rawData and merged into gap-separated segments in timeInterval for the list, while
 * ventilator results go to ventilatorTimelineData. The confirm button checks the texts again and
 * passes those lists on.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.other.ECGTimeIntervalData
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGTimelineResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorTimelineResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.ECGPeriodAdapter
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_dialog_playback_time_selection.*

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 回看时间选择
 */
@SuppressLint("SetTextI18n")
class PlaybackTimeSelectionDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_playback_time_selection) :
    BaseActivity() {
    /**
     * The default constructor argument supplies the layout, so the activity can be created without
     * arguments and still inflate the playback time selection screen.
     */
    override fun getLayoutId(): Int = layoutId


    /**
     * Built lazily on first show, so the dialog is created from the running activity rather than
     * while fields are initialised; it is shown before each timeline request and dismissed from
     * onError or onComplete.
     */
    private val progress by lazy {
        MaterialDialog(this)
            .cancelable(true)
            .message(R.string.one_moment_please)
    }

    /**
     * TAG is also the fragment tag for the ventilator dialog; DEVICE_ID and STATUS are the intent
     * extra keys read by the fetch methods and initStatus.
     */
    companion object {
        val TAG = PlaybackTimeSelectionDialogFragment::class.java.simpleName
        const val DEVICE_ID = "device_id"
        const val STATUS = "query_status_code"
    }

    // 开始时间(初始值是当天零点)
    private var startTimeLong = System.currentTimeMillis() / 86400000L * 86400000L -
            TimeZone.getDefault().rawOffset

    // 结束时间(初始值是当天最后一毫秒)
    private var endTimeLong: Long = startTimeLong + 86400000L - 1

    // 回看类型 1 - 心电, 5 - 呼吸机
    private var lookBackType = 1

    // 设置适配器
    private var adapter: ECGPeriodAdapter = ECGPeriodAdapter(arrayListOf())

    // 当前合并段的起始时间（毫秒）
    private var startTimeMills: Long = 0

    // 当前合并段的结束时间（毫秒）
    private var endTimeMills: Long = 0

    /**
     * Merged ECG segments built from rawData; toECG reads only its size and the device number of
     * its first element.
     */
    var timeInterval: ArrayList<ECGTimeIntervalData> = arrayListOf()

    /**
     * Raw ECG timeline records in server order; the merge loop indexes into it, and it is passed
     * unchanged to the ECG activity as a parcelable list.
     */
    var rawData: ArrayList<ECGTimelineResult.DataBean> = arrayListOf()

    /**
     * Replaced wholesale by each successful ventilator request; toVentilator takes the device id
     * from its first element.
     */
    var ventilatorTimelineData: ArrayList<VentilatorTimelineResult.DataBean> = arrayListOf()

    /**
     * The order matters only in that initStatus must run first, since lookBackType decides which
     * fetch and which confirm branch later run.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        // 初始化状态
        initStatus()

        // 隐藏状态栏
        hideStatusBar()

        // 初始化toolbar
        initToolbar()

        // 初始化recyclerview
        initRecyclerView()

    }

    /**
     * 初始化状态
     */
    private fun initStatus() {
        // 回看状态 1 - 心电, 5 - 呼吸机
        lookBackType = intent.getIntExtra(STATUS, 1)
        // When the extra is missing, the default of 1 makes the screen behave as ECG playback.
        Log.d("回看类型", "-----$lookBackType")


    }

    /**
     * 初始化recyclerview
     */
    private fun initRecyclerView() {
        // The list starts in its content state, showing the empty adapter until a fetch replaces
        // it with load, empty, error or content.
        state_layout.toContent()

        // 设置布局管理器
        val layoutManager = LinearLayoutManager(AppContext.get())

        recyclerview.layoutManager = layoutManager

        // 设置Adapter
        recyclerview.adapter = adapter
    }

    /**
     * 初始化toolbar
     */
    private fun initToolbar() {
        // Sets the title and back behaviour on the custom toolbar for this activity.
        toolbar.backMode(this, "选择回放时间")
    }

    /**
     * 隐藏状态栏
     */
    private fun hideStatusBar() {
        // Hides only the status bar; the orientation handlers below change system UI flags on
        // fl_root separately.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
    }

    /**
     * Both time rows open the same picker and differ only in which text view they pass, which
     * later selects the branch in onTimeSelect; confirm dispatches on lookBackType, and any value
     * other than 1 or 5 does nothing.
     */
    @SuppressLint("NonConstantResourceId", "ShowToast")
    @OnClick(
        value = [
            R.id.ll_starting_time, R.id.ll_end_time,
            R.id.btn_confirm
        ]
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            // 起始时间
            R.id.ll_starting_time -> {
                val nowDate = Calendar.getInstance()

                val startDate = Calendar.getInstance()
                startDate.time = DateUtil.getOldTime(30)

                // 结束时间
                val endDate = Calendar.getInstance()
                // The picker opens at the current moment through nowDate; tv_starting_time is
                // passed so the selection lands in the start field.
                showTimePickerView(nowDate, startDate, endDate, tv_starting_time)
            }
            // 结束时间
            R.id.ll_end_time -> {
                val nowDate = Calendar.getInstance()
                // 开始时间

                val startDate = Calendar.getInstance()
                startDate.time = DateUtil.getOldTime(30)

                // 结束时间
                val endDate = Calendar.getInstance()
                endDate.time = DateUtil.getFutureTime(0)
                // Passing tv_end_time makes onTimeSelect store endTimeLong and fill the end text
                // instead.
                showTimePickerView(nowDate, startDate, endDate, tv_end_time)
            }
            // 确定
            R.id.btn_confirm -> when (lookBackType) {
                1 -> {
                    // Validates the texts again before leaving, because the picker callback may
                    // have fetched with a different pair than the one shown now.
                    toECG()
                }
                5 -> {
                    // 开启呼吸机的界面

                    toVentilator()
                }

            }
        }
    }

    /**
     * 开启呼吸机界面
     */
    private fun toVentilator() {
        // The toast appears before validation, so it shows even when the checks below return
        // early.
        ToastUtil.show("开启呼吸机界面")

        val startingTime = tv_starting_time.text.toString()
        val endTime = tv_end_time.text.toString()
        // Validation toasts, if any, come from startTimeCheck; placeholder texts fail silently.
        if (!startTimeCheck(startingTime, endTime)) {
            return
        }

        // Empty data, whether never fetched or returned empty, leads to the toast branch instead
        // of the dialog.
        if (ventilatorTimelineData.size != 0) {
            progress.show()
            // 横屏
            Apollo.emit("app_switch_horizontal_screen")
            val devId = ventilatorTimelineData[0].devId

            // The dialog gets the text times as shown and the whole ventilator timeline list; the
            // progress dialog is dismissed right after show is requested.
            T5VentilatorEquipmentDialogFragment.newInstance(
                devId, startingTime, endTime, ventilatorTimelineData
            ).show(supportFragmentManager, TAG)
            progress.dismiss()


        } else {
            ToastUtil.show("您所选时间段内没有心电监护的数据")
        }
    }

    /**
     * 时间判断
     */
    private fun startTimeCheck(
        startingTime: String,
        endTime: String
    ): Boolean {
        // 开始时间
        if ("请选择开始时间" == startingTime) {
            // The start and end texts still hold their placeholder strings until a time is picked,
            // so either placeholder ends the check without a toast.
            return false
        }

        // 结束时间
        if ("请选择结束时间" == endTime) {
            return false
        }

        // Both texts were written with the same YYYY_MM_DD_HH_MM_SS style in onTimeSelect, so they
        // parse back into comparable epoch milliseconds.
        val time1: Long = DateUtil.date2TimeStamp(
            startingTime,
            DateStyle.YYYY_MM_DD_HH_MM_SS.value
        )
        val time2: Long = DateUtil.date2TimeStamp(
            endTime,
            DateStyle.YYYY_MM_DD_HH_MM_SS.value
        )
        // 开始时间小于结束时间
        val l = time2 - time1
        Log.d("时间差", l.toString())
        // Equal times give a difference of 0 and pass; only an end earlier than the start is
        // rejected.
        if (l < 0) {
            ToastUtil.show("开始是小于结束时间,请重新选择")
            return false
        }
        // 时间范围不能大于24小时
        if (l > 86400000L) {
            ToastUtil.show("回看时间范围不能大于24小时")
            return false
        }
        return true
    }

    /**
     * 横屏
     */
    @Receive("app_switch_horizontal_screen")
    fun horizontalScreenSwitching() {
        // Runs when the app_switch_horizontal_screen event is emitted, for example by
        // toVentilator.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Passing false sets SYSTEM_UI_FLAG_FULLSCREEN on fl_root, hiding the status bar in
        // landscape.
        fullscreen(false)

    }

    /**
     * 竖屏
     */
    @Receive("app_switch_vertical_screen")
    fun switchVerticalScreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Passing true restores SYSTEM_UI_FLAG_VISIBLE when the app_switch_vertical_screen event
        // arrives.
        fullscreen(true)

    }

    /**
     * 全屏
     */
    private fun fullscreen(enable: Boolean) {
        // Each call replaces the whole systemUiVisibility value with a single flag rather than
        // adding to the existing flags.
        if (enable) {
            fl_root.systemUiVisibility =
                View.SYSTEM_UI_FLAG_VISIBLE
        } else {
            fl_root.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * Opens ECG playback only when the last fetch produced at least one merged segment; the device
     * serial comes from the first segment and the raw records travel under intervalListData.
     */
    private fun toECG() {
        val size = timeInterval.size
        val startingTime = tv_starting_time.text.toString()
        val endTime = tv_end_time.text.toString()
        if (!startTimeCheck(startingTime, endTime)) {
            return
        }

        // Size is read before validation, so it reflects the timeInterval built by the most recent
        // successful ECG fetch.
        if (size != 0) {

            val intent = Intent(this, EcgMindaryActivity::class.java)
            intent.putExtra("netSn", timeInterval[0].deviceNo)
            intent.putExtra("startingTimeString", startingTime)
            intent.putExtra("endTimeString", endTime)
            intent.putParcelableArrayListExtra("intervalListData", rawData)
            startActivity(intent)
        } else {
            ToastUtil.show("您所选时间段内没有心电监护的数据")
        }
    }

    /**
     * The picker shows year, month, day, hour, minute and second; on each selection it stores the
     * epoch millis in startTimeLong or endTimeLong, writes the formatted text and starts a fetch
     * for the current mode.
     */
    private fun showTimePickerView(
        nowDate: Calendar,
        startDate: Calendar?,
        endDate: Calendar?,
        view: View?
    ) {
        val startTimePickerView =
            TimePickerBuilder(this, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    // The branch depends on the view passed in, not on the picker's own view
                    // argument v.
                    when (view!!.id) {
                        // 开始时间
                        R.id.tv_starting_time -> {
                            startTimeLong = date.time
                            tv_starting_time.text =
                                DateUtil.TimeStamp2date(
                                    startTimeLong,
                                    DateStyle.YYYY_MM_DD_HH_MM_SS.value
                                )
                        }
                        // 结束时间
                        R.id.tv_end_time -> {
                            endTimeLong = date.time
                            tv_end_time.text =
                                DateUtil.TimeStamp2date(
                                    endTimeLong,
                                    DateStyle.YYYY_MM_DD_HH_MM_SS.value
                                )
                        }
                    }
                    // A fetch is attempted after every selection, but it stops inside the fetch
                    // method while the other field still holds its placeholder or the range is
                    // invalid.
                    when (lookBackType) {
                        1 -> getDataForTheCorrespondingTimePeriod()
                        5 ->
                            // 呼吸机通道回放
                            getVentilatorTimelineData_2()
                        else -> {
                        }
                    }
                }
            })
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setDate(nowDate)
                .build()
        // A new picker is built on every click, always preset to the current time rather than to
        // the previously chosen value.
        startTimePickerView.show()
    }

    /**
     * 呼吸连续波形
     */
    private fun getVentilatorTimelineData_2() {
        // Uses the displayed texts, which are the server query parameters, instead of
        // startTimeLong and endTimeLong.
        val startingTime = tv_starting_time.text.toString()
        val endTime = tv_end_time.text.toString()
        if (!startTimeCheck(startingTime, endTime)) {
            return
        }
        val deviceNo = intent.getStringExtra(DEVICE_ID)
        Log.d("设备号", deviceNo)
        state_layout.toLoad()
        progress.show()

        // Both the data layer and its commonDataSource are asserted non-null and would throw
        // before any request if either were absent.
        val commonDataSource = getDataLayer()!!.commonDataSource!!
        bind(commonDataSource.getVentilatorTimeline(deviceNo, startingTime, endTime))
            .subscribe(object : Observer<VentilatorTimelineResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(ventilatorTimelineResult: VentilatorTimelineResult) {
                    Log.d("日期选择", "选择成功")
                    // Only a result whose code equals Common.SUCCESS replaces
                    // ventilatorTimelineData; any other code leaves the previous list in place and
                    // shows the error state.
                    if (ventilatorTimelineResult.code == Common.SUCCESS) {
                        this@PlaybackTimeSelectionDialogFragment.ventilatorTimelineData =
                            ventilatorTimelineResult.data
                        when {
                            // 设置无数据
                            this@PlaybackTimeSelectionDialogFragment.ventilatorTimelineData.isEmpty() -> {
                                state_layout.toEmpty()
                            }
                            else -> {
                                // Ventilator results only switch the state layout; the list
                                // adapter is not updated here.
                                state_layout.toContent()

                            }
                        }
                    } else {
                        state_layout.toError()
                    }
                }

                // Both terminal callbacks dismiss the progress dialog, so it closes whether the
                // request fails or completes.
                override fun onError(e: Throwable) {
                    progress.dismiss()
                    Log.d("日期选择", "失败")
                    state_layout.toError()
                }

                override fun onComplete() {
                    progress.dismiss()
                }
            })
    }

    /**
     * 获取所选时间段的心电数据并按间隔分段
     */
    private fun getDataForTheCorrespondingTimePeriod() {
        val startingTime = tv_starting_time.text.toString()
        val endTime = tv_end_time.text.toString()
        if (!startTimeCheck(startingTime, endTime)) {
            return
        }
        // Same device extra and text-based range as the ventilator request, but against the ECG
        // timeline endpoint.
        val deviceNo = intent.getStringExtra(DEVICE_ID)

        Log.d("设备号", deviceNo)
        state_layout.toLoad()
        progress.show()

        val commonDataSource = getDataLayer()!!.commonDataSource!!
        bind(commonDataSource.getECGTimeline(deviceNo, startingTime, endTime))
            .subscribe(object : Observer<ECGTimelineResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(ecgTimelineResult: ECGTimelineResult) {
                    Log.d("日期选择", "选择成功")
                    // A non-success code keeps the previous rawData and timeInterval and shows the
                    // error state.
                    if (ecgTimelineResult.code == Common.SUCCESS) {

                        this@PlaybackTimeSelectionDialogFragment.rawData =
                            ecgTimelineResult.data
                        when {
                            // 设置无数据
                            this@PlaybackTimeSelectionDialogFragment.rawData.isEmpty() -> {
                                state_layout.toEmpty()
                            }
                            else -> {
                                state_layout.toContent()

                                // 回看数据返回时先清空
                                timeInterval = arrayListOf()

                                // 当前合并段的起始时间（毫秒）
                                startTimeMills = 0

                                // 当前合并段的结束时间（毫秒）
                                endTimeMills = 0

                                // num holds the rawData index where the open run began;
                                // startTimeMills of 0 means no run is open yet.
                                var num = 1

                                // Records closer than 10 s are merged into one run. Example:
                                // 100000–105000, 108000–112000, 130000–135000, 136000–140000 give
                                // a 3000 ms gap (merge), an 18000 ms gap (split), then the last
                                // record ends the run, yielding segments 0..1 and 2..3.
                                for (i in 0 until rawData.size) {
                                    Log.d("数量", i.toString())

                                    // 最后一组数据
                                    if (i == rawData.size - 1) {
                                        // Only reached with no open run, as when rawData holds a
                                        // single record, so the segment covers just that record.
                                        if (0L == startTimeMills) {
                                            var paragraphData =
                                                ECGTimeIntervalData()
                                            paragraphData.deviceNo = rawData[i].deviceNo
                                            paragraphData.startTimeMills = rawData[i].startTimeMills
                                            paragraphData.endTimeMills = rawData[i].endTimeMills
                                            paragraphData.startingPoint = i
                                            paragraphData.endPoint = i

                                            timeInterval.add(paragraphData)
                                        } else {
                                            var paragraphData =
                                                ECGTimeIntervalData()
                                            paragraphData.deviceNo = rawData[i].deviceNo
                                            paragraphData.startTimeMills = startTimeMills
                                            paragraphData.endTimeMills = rawData[i].endTimeMills
                                            paragraphData.startingPoint = num
                                            paragraphData.endPoint = i

                                            timeInterval.add(paragraphData)
                                        }

                                    } else {
                                        // Opens a run at the first record, copying its times and
                                        // remembering its index.
                                        if (0L == startTimeMills) {
                                            startTimeMills = rawData[i].startTimeMills
                                            endTimeMills = rawData[i].endTimeMills
                                            num = i
                                        } else {
                                            // The gap is measured from the end of the open run to
                                            // the start of this record; overlapping records give a
                                            // negative gap and merge.
                                            val l = rawData[i].startTimeMills -
                                                    endTimeMills
                                            Log.d("差值", l.toString())
                                            // A gap of exactly 10000 ms still merges; only larger
                                            // gaps close the run at i - 1 and open a new run at i.
                                            if (l > 10000L) {
                                                // 大于10秒则分开

                                                var paragraphData =
                                                    ECGTimeIntervalData()
                                                paragraphData.deviceNo = rawData[i].deviceNo
                                                paragraphData.startTimeMills = startTimeMills
                                                paragraphData.endTimeMills = endTimeMills
                                                paragraphData.startingPoint = num
                                                paragraphData.endPoint = i - 1

                                                timeInterval.add(paragraphData)

                                                startTimeMills = rawData[i].startTimeMills
                                                endTimeMills = rawData[i].endTimeMills
                                                num = i

                                            } else {
                                                // Extending sets the run's end to this record's end,
                                                // even if an earlier record in the run ended later.
                                                endTimeMills = rawData[i].endTimeMills
                                            }
                                        }
                                    }
                                }

                                Log.d(
                                    "总数量",
                                    timeInterval.size.toString()
                                )
                                // The freshly built list becomes the adapter's data and a full
                                // refresh redraws every segment row.
                                timeInterval.apply {
                                    adapter.setNewInstance(this)
                                    adapter.notifyDataSetChanged()
                                }


                            }
                        }
                    } else {
                        state_layout.toError()
                    }
                }

                // On failure the previous rawData and timeInterval stay in place, so confirm still
                // acts on the last successful result.
                override fun onError(e: Throwable) {
                    progress.dismiss()
                    Log.d("日期选择", "失败")
                    state_layout.toError()
                }

                override fun onComplete() {
                    progress.dismiss()
                }
            })
    }

}
