/*
 * Shows two monthly bar charts for a chosen range of months: the number of tasks for the logged-in
 * user, and total mileage. On creation the range defaults to the current month and the five before
 * it, and both series are requested. Picking a start and end month in a bottom picker requests
 * both again, but only once both months are set and the span passes a 12-month check. Each request
 * shows the shared progress dialog and fills a total text and a chart, one bar per returned month.
 * A failed or empty reply sets the total to "0", and on a server error or empty reply it also
 * clears the chart.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskCountQueryResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TotalMissionMileageQueryResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.TimeUtils
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.gson.Gson
import com.tamsiree.rxkit.RxTimeTool
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * The default layoutId lets the no-argument call in newInstance work, and getLayoutId hands it to
 * BaseFragment.
 */
class StatisticsMonthlyFragment @JvmOverloads constructor(@LayoutRes private val layoutId: Int = R.layout.fragment_statistics_monthly) :
    BaseFragment() {

    /**
     * Lazy, so requireActivity runs only on first show, when the fragment is attached. Both
     * queries share this one dialog, so whichever finishes first dismisses it.
     */
    private val progress: MaterialDialog by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }

    /**
     * Months chosen in the picker, formatted with DateStyle.YYYY_MM. An empty string means not
     * picked yet. initTaskData never sets them, so the default range does not count as a picked
     * start or end.
     */
    private var myStartingTime = ""
    private var myEndTime = ""

    companion object {
        val TAG = StatisticsMonthlyFragment::class.java.simpleName

        /**
         * Arguments are an empty Bundle; the fragment reads nothing from them.
         */
        @JvmStatic
        fun newInstance(): StatisticsMonthlyFragment {
            val args = Bundle()
            val fragment = StatisticsMonthlyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Runs initTaskData, which uses requireView, so it needs the inflated view.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {

        initTaskData()


    }

    /**
     * 初始化任务数据
     */
    private fun initTaskData() {
        val endTime = RxTimeTool.getCurrentDateTime(DateStyle.YYYY_MM.value) //当前年月时间
        val calendar: Calendar = Calendar.getInstance()
        // Going back five months gives a six-month window that includes the current month.
        // Calendar.add rolls across years, so from January the start lands in August of the year
        // before.
        calendar.add(Calendar.MONTH, -5)
        val startingTime = RxTimeTool.simpleDateFormat(DateStyle.YYYY_MM.value, calendar.time) // 5个月前年月时间

        Log.d("月份数据", "$startingTime------$endTime")
        requireView().findViewById<TextView>(R.id.tv_time_interval).text = "${startingTime}至$endTime"

        // Both queries get the first day of each month at midnight, as "<year-month>-01 00:00:00".
        getTheNumberOfTasks("$startingTime-01 00:00:00", "$endTime-01 00:00:00")

        getMileageInKilometers("$startingTime-01 00:00:00", "$endTime-01 00:00:00")
    }

    /**
     * 自定义时间段内出车里程-（月）
     */
    private fun getMileageInKilometers(mStartingTime: String, mEndTime: String) {
        progress.show()
        val mDataLayer = dataLayer
        // The !! operators throw if dataLayer or its commonDataSource is null.
        val dataSource = mDataLayer!!.commonDataSource!!
        // The mileage endpoint takes "Month" as its granularity, while the task query uses
        // "BY_MONTH".
        val observable = dataSource.totalMissionMileageQuery(mStartingTime, mEndTime, "Month")
        bind(observable)
            .subscribe(object : Observer<TotalMissionMileageQueryResult> {
                override fun onComplete() {
                    progress.dismiss()
                }

                override fun onSubscribe(d: Disposable) {

                }

                // Only a success code fills the UI. Any other code shows the server message, sets
                // the total to "0" and clears the chart.
                override fun onNext(t: TotalMissionMileageQueryResult) {
                    if (Common.SUCCESS == t.code) {
                        val xAxisMonth = mutableListOf<String>()
                        val mData: List<List<TotalMissionMileageQueryResult.ContentDTO.DataDTO>>? = t.content.data
                        if (mData != null && mData.size > 0) {
                            // Only the first inner list is used. Each element is one month, with a
                            // time and a statistics value.
                            val mOne = mData[0]
                            if (mOne.size > 0) {
                                // The total is the sum of every month's statistics. "0.##" with
                                // FLOOR cuts it to at most two decimals without rounding up, e.g.
                                // 12.345 + 3.0 = 15.345 shows as "15.34", and 15.0 shows as "15".
                                var mAllMileage = 0.0
                                for (k in mOne) {
                                    mAllMileage += k.statistics.toDouble()
                                }
                                val df = DecimalFormat("0.##")
                                df.roundingMode = RoundingMode.FLOOR
                                requireView().findViewById<TextView>(R.id.tv_custom_mileage).text = df.format(mAllMileage)

                                val xAxis = ArrayList<BarEntry>()
                                // Bar i sits at x = i, and its month label is appended in the same
                                // pass. The entry list and label list therefore stay the same
                                // length and in the same order.
                                for (i in 0 until mOne.size){
                                    val j = mOne[i]
                                    // The month value gets "-01 00:00:00" appended because
                                    // setXAxisMonth parses only the full date-time pattern.
                                    setXAxisMonth(xAxisMonth, "${j.time}-01 00:00:00")
                                    val value = j.statistics.toFloat()
                                    xAxis.add(BarEntry(i.toFloat(), value))
                                }
                                Log.d("填充X轴数据-里程", "填充完毕数据量" + xAxisMonth.size)
                                // The chart is configured first, with one x label per bar, then
                                // given its data.
                                setPieChartProperties(requireView().findViewById(R.id.bc_mileage_chart), xAxis.size, xAxisMonth)
                                // Status 1 draws the mileage bars and axis line in red.
                                setData(requireView().findViewById(R.id.bc_mileage_chart), xAxis, 1)
                            }else{
                                requireView().findViewById<TextView>(R.id.tv_custom_mileage).text = "0"
                                requireView().findViewById<BarChart>(R.id.bc_mileage_chart).clear()
                            }
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_custom_mileage).text = "0"
                            requireView().findViewById<BarChart>(R.id.bc_mileage_chart).clear()
                        }
                    }else{
                        ToastUtil.show(t.msg)
                        requireView().findViewById<TextView>(R.id.tv_custom_mileage).text = "0"
                        requireView().findViewById<BarChart>(R.id.bc_mileage_chart).clear()
                    }
                }

                // On error the total resets to "0", but the chart keeps whatever it last showed.
                // The dialog is dismissed here because onComplete does not follow an error.
                override fun onError(e: Throwable) {
                    progress.dismiss()
                    requireView().findViewById<TextView>(R.id.tv_custom_mileage).text = "0"
                }

            })
    }

    /**
     * 获取指定时间段内任务总数量-（月）
     */
    @SuppressLint("CheckResult")
    private fun getTheNumberOfTasks(mStartingTime: String, mEndTime: String) {

        // The logged-in user is stored as a JSON string under "user_info". If it is empty, or its
        // data list is empty, only a toast appears and no request is made.
        val mUserInfoObject = SpUtil.getString("user_info", "")
        if (!TextUtils.isEmpty(mUserInfoObject)) {
            val mGson = Gson()
            val mUserInfoBean = mGson.fromJson(mUserInfoObject, UserInfoBean::class.java)
            if (mUserInfoBean!!.content.data.size > 0) {

                // The user id comes from the first element of the stored user data.
                val userId = mUserInfoBean.content.data[0].id
                // 展示 loading 框
                progress.show()
                val mDataLayer = dataLayer
                val dataSource = mDataLayer!!.commonDataSource!!
                val observable = dataSource.taskCountQuery(mStartingTime, mEndTime, "BY_MONTH", userId.toString())
                bind(observable)
                    .subscribe(object : Observer<TaskCountQueryResult> {
                        override fun onComplete() {
                            progress.dismiss()
                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: TaskCountQueryResult) {
                            if (Common.SUCCESS == t.code) {
                                val mData: List<TaskCountQueryResult.ContentDTO.DataDTO>? = t.content.data
                                if (mData != null && mData.size > 0) {
                                    // total is numeric; toInt drops any fraction, so 7.0 shows as
                                    // "7".
                                    requireView().findViewById<TextView>(R.id.tv_custom_times).text = mData[0].total.toInt().toString()
                                    val mBuckets = mData[0].buckets
                                    val xAxisMonth = mutableListOf<String>()
                                    val xAxis = ArrayList<BarEntry>()
                                    // If the buckets are null or empty, the chart still gets an
                                    // empty entry list and no labels, instead of being cleared.
                                    if (mBuckets != null && mBuckets.size > 0) {
                                        for (i in 0 until mBuckets.size) {
                                            // Bucket keys go straight to setXAxisMonth, so they
                                            // must already be full date-time strings in the
                                            // YYYY_MM_DD_HH_MM_SS pattern.
                                            setXAxisMonth(xAxisMonth, mBuckets[i].key)
                                            // The count is truncated to a whole number before it
                                            // becomes the bar height.
                                            val value = mBuckets[i].cnt.toInt().toFloat()
                                            xAxis.add(BarEntry(i.toFloat(), value))
                                        }
                                    }
                                    Log.d("填充X轴数据-任务", "填充完毕数据量" + xAxisMonth.size)
                                    setPieChartProperties(requireView().findViewById(R.id.bc_number_tasks), xAxis.size, xAxisMonth)
                                    // Status 0 draws the task bars and axis line in blue.
                                    setData(requireView().findViewById(R.id.bc_number_tasks), xAxis, 0)
                                }else{
                                    requireView().findViewById<TextView>(R.id.tv_custom_times).text = "0"
                                    requireView().findViewById<BarChart>(R.id.bc_number_tasks).clear()
                                }
                            }else {
                                ToastUtil.show(t.msg)
                                requireView().findViewById<TextView>(R.id.tv_custom_times).text = "0"
                                requireView().findViewById<BarChart>(R.id.bc_number_tasks).clear()
                            }
                        }

                        // Same as the mileage error path: the count resets to "0" and the chart is
                        // left as it was.
                        override fun onError(e: Throwable) {
                            progress.dismiss()
                            requireView().findViewById<TextView>(R.id.tv_custom_times).text = "0"
                        }
                    })
            } else {
                ToastUtil.show("账号信息异常,请重新登录")
            }
        } else {
            ToastUtil.show("账号信息异常,请重新登录")
        }
    }

    /**
     *灌装X轴（月）数据
     */
    private fun setXAxisMonth(xAxisMonth: MutableList<String>, dateString: String) {
        // Turns the parsed date's month into a label. Calendar.MONTH is zero-based, so 0 becomes
        // "1月" and 11 becomes "12月". startYear holds that month index. Exactly one label is
        // appended per call, which keeps labels aligned with bar indices.
        val timeData = RxTimeTool.string2Date(DateStyle.YYYY_MM_DD_HH_MM_SS.value, dateString)
        val calendar = Calendar.getInstance()
        calendar.time = timeData
        val startYear = calendar.get(Calendar.MONTH)
        Log.d("填充X轴数据", "$dateString---------$startYear")
        when (startYear) {
            0 -> {//一月
                xAxisMonth.add("1月")
            }
            1 -> {//二月
                xAxisMonth.add("2月")
            }
            2 -> {//三月
                xAxisMonth.add("3月")
            }
            3 -> {//四月
                xAxisMonth.add("4月")
            }
            4 -> {//五月
                xAxisMonth.add("5月")
            }
            5 -> {//六月
                xAxisMonth.add("6月")
            }
            6 -> {//七月
                xAxisMonth.add("7月")
            }
            7 -> {//八月
                xAxisMonth.add("8月")
            }
            8 -> {//九月
                xAxisMonth.add("9月")
            }
            9 -> {//十月
                xAxisMonth.add("10月")
            }
            10 -> {//十一月
                xAxisMonth.add("11月")
            }
            11 -> {//十二月
                xAxisMonth.add("12月")
            }
        }
    }


    /**
     * Makes the chart static: touch and pinch-zoom are off. The description, legend, both y axes
     * and grid lines are hidden. Only a bottom x axis with 7-unit text is shown.
     */
    private fun setPieChartProperties(mBarChart: BarChart, numberOfLabels: Int, xAxisMonth: MutableList<String>) {
        val description = mBarChart.description
        description.isEnabled = false
        mBarChart.setTouchEnabled(false)
        mBarChart.setMaxVisibleValueCount(12)
        mBarChart.setPinchZoom(false)
        mBarChart.setDrawBarShadow(false)
        mBarChart.setDrawGridBackground(false)
        val xAxis: XAxis = mBarChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM //改变X轴位置
        xAxis.setDrawGridLines(false) //网格
        xAxis.textSize = 7F

        // One label per bar, so each bar index gets its own month label.
        xAxis.labelCount = numberOfLabels

        xAxis.valueFormatter = StatisticsMonthlyFragmentSetPieChartPropertiesClosure(xAxisMonth)
        val leftAxis: YAxis = mBarChart.axisLeft
        leftAxis.setDrawGridLines(false)

        val l: Legend = mBarChart.legend
        l.isEnabled = false

        mBarChart.axisLeft.isEnabled = false
        mBarChart.axisRight.isEnabled = false
    }


    /**
     * Wraps the entries in one unlabelled data set. status picks the colour of both the bars and
     * the x-axis line. Any status other than 0 or 1 keeps the library defaults.
     */
    private fun setData(mBarChart: BarChart, yVals1: List<BarEntry>, status: Int) {
        val dataSets = java.util.ArrayList<IBarDataSet>()
        val set1 = BarDataSet(yVals1, "")
        Log.d("设置柱子数据", "监听开始")

        val xAxis: XAxis = mBarChart.xAxis
        when (status) {
            0 -> {
                xAxis.axisLineColor = Color.parseColor("#0000FF")
                set1.color = Color.parseColor("#0000FF")
            }
            1 -> {
                xAxis.axisLineColor = Color.parseColor("#FF0000")
                set1.color = Color.parseColor("#FF0000")
            }
            else -> {
            }
        }
        dataSets.add(set1)
        val data = BarData(dataSets)
        // Bars are one x unit apart, so a width of 0.4 leaves a gap of 0.6 between neighbours.
        data.barWidth = 0.4f

        mBarChart.data = data
        // The chart is told its data changed and then redrawn. Without this, replacing the data on
        // an already-shown chart would not refresh it.
        mBarChart.notifyDataSetChanged()
        mBarChart.invalidate()
    }

    /**
     * Both containers go through the same handler; the clicked view's id decides whether the start
     * or end month is being picked.
     */
    @OnClick(R.id.ll_start_time, R.id.ll_end_time)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_start_time -> {//起始时间
                datePicker(0)
            }
            R.id.ll_end_time -> {//结束时间
                datePicker(1)
            }
        }
    }


    /**
     * Opens a year-and-month picker as a dialog, starting at the current date. status 0 sets the
     * start month and status 1 the end month; the chosen value is stored and shown in its
     * TextView.
     */
    private fun datePicker(status: Int) {
        //获取时间
        val selectedDate: Calendar = Calendar.getInstance()

        val pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                when (status) {
                    0 -> {
                        myStartingTime = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM.value)
                        Log.d("开始时间", myStartingTime)
                        val startDate = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM.value)
                        requireView().findViewById<TextView>(R.id.tv_start_time).text = startDate
                    }
                    1 -> {
                        myEndTime = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM.value)
                        Log.d("结束时间", myEndTime)

                        val endDate = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM.value)
                        requireView().findViewById<TextView>(R.id.tv_end_time).text = endDate
                    }
                }

                // The range is queried only once both months are set. It is accepted only if
                // getTheTimeDifference returns at most 12 elements; otherwise a toast asks for a
                // new choice and the charts stay as they are.
                if (!TextUtils.isEmpty(myStartingTime) && !TextUtils.isEmpty(myEndTime)) {
                    val mTimeList = TimeUtils.getTheTimeDifference(myStartingTime, myEndTime)
                    if (mTimeList.size <= 12) {
                        requireView().findViewById<TextView>(R.id.tv_time_interval).text = "${myStartingTime}至$myEndTime"
                        // Re-running both queries replaces the totals, the interval text and both
                        // charts for the new range.
                        getTheNumberOfTasks("$myStartingTime-01 00:00:00", "$myEndTime-01 00:00:00")
                        getMileageInKilometers("$myStartingTime-01 00:00:00", "$myEndTime-01 00:00:00")
                    } else {
                        ToastUtil.show("间隔时间不能大于12个月,请重新选择开始时间和结束时间")
                    }
                }
            }).setTimeSelectChangeListener(StatisticsMonthlyFragmentDatePickerPvTimeClosure2)
                .setType(booleanArrayOf(true, true, false, false, false, false)).setDate(selectedDate)
                .isDialog(true).build()

        // In dialog mode the picker has a dialog. Its container is made full width at the bottom
        // with no side margins, and the window slides in from the bottom.
        val mDialog: Dialog? = pvTime.dialog
        if (mDialog != null) {
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params
            val dialogWindow: Window? = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
        }
        // Shows the picker for the fragment's root view.
        pvTime.show(view)

    }
}
