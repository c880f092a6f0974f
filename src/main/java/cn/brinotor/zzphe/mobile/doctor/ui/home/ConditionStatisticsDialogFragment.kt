/*
 * Shows a full-screen dialog with the signed-in user's case counts in five severity buckets over a
 * date range, as numbers, rounded percentages and a donut pie chart. On creation it sets up the
 * toolbar and queries from today to tomorrow. Once both a start date and an end date are picked in
 * the two date pickers, the same query runs again. Each response goes through
 * initConditionStatistics, which stores the counts in the five fields. It then either calls
 * initPieSituation, which builds slices from those fields, or conditionStatisticsAreEmpty, which
 * hides the chart and zeroes every value, so the fields must be filled before the chart is drawn.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.ConditionStatisticsResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.google.gson.Gson
import com.tamsiree.rxkit.RxTimeTool

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class ConditionStatisticsDialogFragment @JvmOverloads constructor(
    private val layoutId: Int = R.layout.fragment_dialog_condition_statistics,
    private val statusBarColor: Int = R.color.bb_white,
    private val isImmersionBarEnabled: Boolean = true,
) : BaseFullScreenDialogFragment() {


    /**
     * The five counts come from the latest successful response, in the order critical, severe,
     * moderate, mild, other. initPieSituation turns them into slices in this same order, and
     * conditionStatisticsAreEmpty resets them to 0.
     */
    private var diseaseTask1 = 0// 危急件
    private var diseaseTask2 = 0// 重症件
    private var diseaseTask3 = 0//中症件
    private var diseaseTask4 = 0// 轻症件
    private var diseaseTask5 = 0// 其他件（轻伤件）
    /**
     * This is the sum of the five counts. A value of 0 selects the empty state instead of drawing
     * the chart.
     */
    private var totalNumberOfTasks = 0


    /**
     * These hold the picked dates formatted with DateStyle.YYYY_MM_DD. Both stay empty until
     * picked, and once both are set, every later pick queries again with the stored pair.
     */
    private var myStartingTime: String = ""//我的开始时间
    private var myEndTime: String = "" //我的结束时间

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
        return requireView().findViewById<SimpleToolBar>(R.id.toolbar)
    }


    /**
     * Both calls use requireView(), which throws if the view does not exist yet, so the toolbar
     * and the first query must run from here, not earlier.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {

        initToolbar()
        initData()
    }

    private fun initData() {
        // The default range is one day, from today at 00:00:00 to tomorrow at 00:00:00.
        // Calendar.add with DATE rolls over month and year ends, so the last day of a month yields
        // the first of the next.
        val today = RxTimeTool.getCurrentDateTime(DateStyle.YYYY_MM_DD.value) //今天的时间
        val instance = Calendar.getInstance()
        instance.add(Calendar.DATE, 1)

        val tomorrow = RxTimeTool.simpleDateFormat(DateStyle.YYYY_MM_DD.value, instance.time) //明天的时间

        Log.d("时间", "$today---------$tomorrow")
        // The label joins the two dates with 至 (to), in the same form the date pickers use later.
        requireView().findViewById<TextView>(R.id.tv_time_interval).text = "$today" + "至" + "$tomorrow"

        initConditionStatistics("$today 00:00:00", "$tomorrow 00:00:00")

    }

    /**
     * 病情统计
     */
    private fun initConditionStatistics(startTime: String, endTime: String) {

        // The saved user_info JSON is parsed with Gson. If the string is empty, or parses to no
        // data entries, no request is made and the screen keeps whatever it showed before.
        val token = SpUtil.getString("user_info", "")
        if (!TextUtils.isEmpty(token)) {
            val userBean = Gson().fromJson(token, UserInfoBean::class.java)
            val content = userBean!!.content
            //用户id
            if (content.data.size > 0) {


                // Only the first data entry's id is sent, as a string, to the request.
                val id = userBean.content.data[0].id

                // The request is passed through the base class's bind before subscribing. Only
                // onNext and onError change the screen, and onSubscribe and onComplete do nothing.
                bind(dataLayer!!.commonDataSource!!.appGetConditionStatistics(id.toString(), startTime, endTime))
                    .subscribe(object : Observer<ConditionStatisticsResult> {

                        override fun onSubscribe(d: Disposable) {


                        }

                        override fun onNext(conditionStatisticsResult: ConditionStatisticsResult) {

                            // There are three outcomes. A success code with at least one row fills
                            // the views. A success code with a missing or empty list, any other
                            // code, and any error in onError all go to
                            // conditionStatisticsAreEmpty. Only the first row is read.
                            if (Common.SUCCESS == conditionStatisticsResult.code) {
                                val content = conditionStatisticsResult.content
                                val data = content.data
                                if (data != null && data.isNotEmpty()) {

                                    // The chart is made visible here because an earlier empty
                                    // result leaves it INVISIBLE.
                                    requireView().findViewById<PieChart>(R.id.pre_car_situation).visibility =
                                        View.VISIBLE

                                    //拿到各病情的具体数量
                                    diseaseTask1 = data[0].criticalCnt //危急
                                    diseaseTask2 = data[0].severeCnt //重症
                                    diseaseTask3 = data[0].moderateCnt //中症
                                    diseaseTask4 = data[0].mildCnt //轻症
                                    diseaseTask5 = data[0].otherCnt //其他件


                                    // This total feeds both the percentage divisor and the choice
                                    // between drawing the chart and showing the empty state.
                                    totalNumberOfTasks =
                                        diseaseTask1 + diseaseTask2 + diseaseTask3 + diseaseTask4 + diseaseTask5


                                    /**
                                     * 赋值
                                     */

                                    requireView().findViewById<TextView>(R.id.tv_pie1).text =
                                        diseaseTask1.toString() //危急

                                    requireView().findViewById<TextView>(R.id.tv_pie2).text =
                                        diseaseTask2.toString() //重症

                                    requireView().findViewById<TextView>(R.id.tv_pie3).text =
                                        diseaseTask3.toString()//中症

                                    requireView().findViewById<TextView>(R.id.tv_pie4).text =
                                        diseaseTask4.toString() //轻症

                                    requireView().findViewById<TextView>(R.id.tv_pie5).text =
                                        diseaseTask5.toString()  //其他件


                                    // 总数为 0 时按 1 计算，避免 NaN 导致 BigDecimal 抛出异常
                                    val divisor = totalNumberOfTasks.coerceAtLeast(1)
                                    // Each share is count / divisor * 100, rounded half up to a
                                    // whole number. Counts 3, 1, 0, 0, 0 give a total of 4 and
                                    // shares of 75%, 25%, 0%, 0%, 0%. Shares are rounded one by
                                    // one, so counts 1, 1, 1, 0, 0 show 33% three times, 99% in
                                    // all.
                                    val bigDecimal1 = BigDecimal(diseaseTask1.toDouble() / divisor * 100)
                                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                                    val bigDecimal2 = BigDecimal(diseaseTask2.toDouble() / divisor * 100)
                                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                                    val bigDecimal3 = BigDecimal(diseaseTask3.toDouble() / divisor * 100)
                                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                                    val bigDecimal4 = BigDecimal(diseaseTask4.toDouble() / divisor * 100)
                                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                                    val bigDecimal5 = BigDecimal(diseaseTask5.toDouble() / divisor * 100)
                                        .setScale(0, BigDecimal.ROUND_HALF_UP)


                                    requireView().findViewById<TextView>(R.id.tv_pie1_proportion).text =
                                        "${bigDecimal1.toInt()}%" //危急


                                    requireView().findViewById<TextView>(R.id.tv_pie2_proportion).text =
                                        "${bigDecimal2.toInt()}%"   //重症

                                    requireView().findViewById<TextView>(R.id.tv_pie3_proportion).text =
                                        "${bigDecimal3.toInt()}%"  //中症

                                    requireView().findViewById<TextView>(R.id.tv_pie4_proportion).text =
                                        "${bigDecimal4.toInt()}%"   //轻症

                                    requireView().findViewById<TextView>(R.id.tv_pie5_proportion).text =
                                        "${bigDecimal5.toInt()}%"    //其他件


                                    // A success with a zero total still ends in the empty state,
                                    // which hides the chart again even though it was just made
                                    // visible.
                                    if (totalNumberOfTasks != 0) {

                                        initPieSituation(totalNumberOfTasks) //总数
                                    } else {
                                        conditionStatisticsAreEmpty()
                                    }
                                } else {
                                    conditionStatisticsAreEmpty()
                                }
                            } else {
                                conditionStatisticsAreEmpty()
                            }
                        }

                        override fun onError(e: Throwable) {
                            conditionStatisticsAreEmpty()

                        }

                        override fun onComplete() {

                        }
                    })

            }
        }

    }

    /**
     * This builds a donut chart from the five count fields. The argument only sets the centre
     * text, so 12 gives 共计12个 (12 in total).
     */
    private fun initPieSituation(totalNumberOfVehicles: Int) {


        val chart = requireView().findViewById<View>(R.id.pre_car_situation) as PieChart

        chart.setUsePercentValues(true)
        val description = chart.description
        description.isEnabled = false
        chart.setExtraOffsets(5f, 5f, 5f, 5f)
        chart.dragDecelerationFrictionCoef = 0.95f
        chart.centerText = "共计" + totalNumberOfVehicles.toString() + "个"
        chart.setExtraOffsets(10f, 0f, 10f, 0f)
        chart.setDrawHoleEnabled(true)
        chart.setHoleColor(Color.WHITE)
        chart.setTransparentCircleColor(Color.WHITE)
        chart.setTransparentCircleAlpha(110)
        // The hole and translucent ring radii are percentages of the chart radius, so the 3-point
        // gap between them shows as a thin ring around the hole.
        chart.setHoleRadius(58f)
        chart.setTransparentCircleRadius(61f)
        chart.setDrawCenterText(true)
        chart.rotationAngle = 0f
        chart.isRotationEnabled = true
        chart.isHighlightPerTapEnabled = true
        val rotationAngle = chart.rotationAngle
        // The chart spins one full turn, from 0 to 360 degrees, over 1000 ms with cubic ease in
        // and out. This happens each time a non-empty result is drawn.
        chart.spin(1000, rotationAngle, chart.rotationAngle + 360, Easing.EaseInOutCubic)
        val l = chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        // The legend is disabled after being configured, and the slice labels below are empty
        // strings, so the slices carry no text of their own.
        l.isEnabled = false


        // Slice values are raw counts, and the chart derives each angle from the count's share of
        // the sum. With counts 3, 1, 0, 0, 0, the first slice takes 270 degrees, the second 90,
        // and the zero counts take none.
        val pieEntryData1 = PieEntry(diseaseTask1.toFloat(), "")
        val pieEntryData2 = PieEntry(diseaseTask2.toFloat(), "")
        val pieEntryData3 = PieEntry(diseaseTask3.toFloat(), "")
        val pieEntryData4 = PieEntry(diseaseTask4.toFloat(), "")
        val pieEntryData5 = PieEntry(diseaseTask5.toFloat(), "")

        val pieEntryDataList = mutableListOf(
            pieEntryData1,
            pieEntryData2,
            pieEntryData3,
            pieEntryData4,
            pieEntryData5
        )


        // Colors apply to entries by index: critical red, severe yellow, moderate blue, mild
        // green, other purple. The entry list and the color list must stay in the same order.
        val dataSet = PieDataSet(pieEntryDataList, "")

        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f


        //颜色值
        dataSet.colors = mutableListOf<Int>(
            Color.parseColor("#ffff0000"), //红

            Color.parseColor("#fa9302"), // 黄

            Color.parseColor("#0490cf"), //蓝

            Color.parseColor("#37A51C"), //绿


            Color.parseColor("#756eff") // 紫


        )
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.8f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.setAutomaticallyDisableSliceSpacing(false)
        dataSet.yValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
        dataSet.setValueLineColor(Color.parseColor("#358fc7"))


        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(12f)
        data.setDrawValues(false)

        chart.setUsePercentValues(false) //不使用百分比模式
        data.setValueTextColors(mutableListOf<Int>(
            Color.parseColor("#2EC7C9"),
            Color.parseColor("#B6A2DE"),
            Color.parseColor("#5AB1EF"),
            Color.parseColor("#FAB57E"),
            Color.parseColor("#D87A80")
        ))
        chart.data = data

        // Touch is disabled, so the chart only displays data. Clearing highlights drops any
        // earlier selection, and invalidate redraws with the new data.
        chart.setTouchEnabled(false)
        chart.setOnClickListener(null)
        // undo all highlights
        chart.highlightValues(null)
        chart.invalidate()
    }

    /**
     * This is the empty state. It hides the chart with INVISIBLE, which keeps its space in the
     * layout, and resets the counts and total to 0, the five count labels to 0 and the five share
     * labels to 0%. It covers failed requests, non-success codes, missing rows and zero totals.
     */
    private fun conditionStatisticsAreEmpty() {

        requireView().findViewById<PieChart>(R.id.pre_car_situation).visibility =
            View.INVISIBLE

        //清空各病情的数量
        diseaseTask1 = 0 //危急
        diseaseTask2 = 0 //重症
        diseaseTask3 = 0 //中症
        diseaseTask4 = 0 //轻症
        diseaseTask5 = 0 //轻伤

        totalNumberOfTasks =
            0 + 0 + 0 + 0 + 0

        /**
         * 赋值
         */

        requireView().findViewById<TextView>(R.id.tv_pie1).text =
            diseaseTask1.toString() //危急

        requireView().findViewById<TextView>(R.id.tv_pie2).text =
            diseaseTask2.toString() //重症

        requireView().findViewById<TextView>(R.id.tv_pie3).text =
            diseaseTask3.toString()//中症

        requireView().findViewById<TextView>(R.id.tv_pie4).text =
            diseaseTask4.toString() //轻症

        requireView().findViewById<TextView>(R.id.tv_pie5).text =
            diseaseTask5.toString()  //其他件


        val bigDecimal1 = BigDecimal(0.0)
        val bigDecimal2 = BigDecimal(0.0)
        val bigDecimal3 = BigDecimal(0.0)
        val bigDecimal4 = BigDecimal(0.0)
        val bigDecimal5 = BigDecimal(0.0)


        requireView().findViewById<TextView>(R.id.tv_pie1_proportion).text =
            "${bigDecimal1.toInt()}%" //危急


        requireView().findViewById<TextView>(R.id.tv_pie2_proportion).text =
            "${bigDecimal2.toInt()}%"   //重症

        requireView().findViewById<TextView>(R.id.tv_pie3_proportion).text =
            "${bigDecimal3.toInt()}%"  //中症

        requireView().findViewById<TextView>(R.id.tv_pie4_proportion).text =
            "${bigDecimal4.toInt()}%"   //轻症

        requireView().findViewById<TextView>(R.id.tv_pie5_proportion).text =
            "${bigDecimal5.toInt()}%"    //其他件
    }

    private fun initToolbar() {
        // Both calls look up the same toolbar. backMode receives this fragment and the title 病情统计
        // (condition statistics).
        requireView().findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "病情统计")

        requireView().findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()

    }


    /**
     * This is a Butter Knife click handler for the two date labels. Status 0 opens the start-date
     * picker and status 1 opens the end-date picker.
     */
    @OnClick(R.id.tv_start_time, R.id.tv_end_time)
    fun onViewClicked(view: View) {
        when (view.id) {

            R.id.tv_start_time -> {
                datePicker(0)
            }

            R.id.tv_end_time -> {
                datePicker(1)
            }
        }
    }

    /**
     * 时间选择器
     */

    private fun datePicker(status: Int) {
        // The picker opens at the current system date.
        val selectedDate = Calendar.getInstance()//系统当前时间
        //时间选择器 ，自定义布局
        val pvTime1 = TimePickerBuilder(activity, object : OnTimeSelectListener {
            // The status value chosen at click time decides which field and label this pick
            // updates. A picked end date is sent as its own 00:00:00, while the default range ends
            // at the following day's 00:00:00.
            override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                if (status == 0) {
                    //开始时间
                    myStartingTime =
                        DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD.value) //用来记录用户选择的开始时间
                    Log.d("开始时间", myStartingTime)
                    val startDate = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD.value)

                    requireView().findViewById<TextView>(R.id.tv_start_time).text = startDate
                } else if (status == 1) {


                    //结束时间
                    myEndTime = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD.value) //用来记录用户选择的结束时间
                    Log.d("结束时间", myEndTime)

                    val endDate = DateUtil.TimeStamp2date(date.time, DateStyle.YYYY_MM_DD.value)
                    requireView().findViewById<TextView>(R.id.tv_end_time).text = endDate

                }

                // The query runs only once both dates are set. After that, every pick sends the
                // stored pair again.
                if (!TextUtils.isEmpty(myStartingTime) && !TextUtils.isEmpty(myEndTime)) {

                    requireView().findViewById<TextView>(R.id.tv_time_interval).text = "$myStartingTime" + "至" + "$myEndTime"


                    initConditionStatistics("$myStartingTime 00:00:00", "$myEndTime 00:00:00")
                }

            }
        })
            .setTimeSelectChangeListener(ConditionStatisticsDialogFragmentDatePickerPvTimeClosure2) //日期选择改变
            .setType(booleanArrayOf(true, true, true, false, false, false)) //年月日
            .setDate(selectedDate)
            .isDialog(true)//以对话框形式显示
            .build()

        // The dialog exists only because isDialog(true) was set. Its container is stretched to
        // full width at the bottom, and the window slides in with picker_view_slide_anim.
        pvTime1.dialog?.run {
            //修改iOS化的dialog区域宽度
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime1.dialogContainerLayout.layoutParams = params
            window?.let {
                it.setWindowAnimations(R.style.picker_view_slide_anim)
                it.setGravity(Gravity.BOTTOM)
            }
        }
        // The picker is shown against this fragment's view, so the fragment must still have a view
        // when a date is clicked.
        pvTime1.show(requireView())
    }


    companion object {
        /**
         * The tag is the class's simple name, for callers that show or find this dialog by tag.
         */
        val TAG: String = ConditionStatisticsDialogFragment::class.java.simpleName

        /**
         * 创建一个新的实例 ConditionStatisticsDialogFragment.
         */

        @JvmStatic
        fun newInstance(): ConditionStatisticsDialogFragment {
            // The arguments bundle is empty, so the instance uses the constructor defaults for the
            // layout, status bar color and immersion flag.
            val args = Bundle()
            val fragment = ConditionStatisticsDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }



}
