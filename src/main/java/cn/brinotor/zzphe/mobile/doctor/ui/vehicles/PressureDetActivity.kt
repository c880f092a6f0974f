/*
 * Shows tyre pressure for the device whose serial arrives in the "devSn" extra, as a history chart
 * between two picked times and as live values from MQTT_PRES events. Each time label opens a
 * bottom-docked date-time picker whose callback records the chosen date and may reformat the
 * label, then calls ckMapData. ckMapData requests history only once both startTime and endTime are
 * non-empty. A successful, non-empty reply is kept in dataBean, and setView draws it as four
 * lines, one per wheel. Live MQTT_PRES updates only rewrite the eight tyre text views and do not
 * touch the chart.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.CarPresHisBean
import cn.brinotor.zzphe.mobile.doctor.bean.MqttTyreBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.lorsalix.apollo.core.annotations.Receive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_tydet.*

import java.util.Calendar
import java.util.Date

class PressureDetActivity(private val layoutId: Int = R.layout.activity_tydet) : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int = layoutId
    /**
     * Device serial used as the history query key, read once in afterCreate from the "devSn"
     * extra.
     */
    private var carNumber: String = ""

    /**
     * Last dates picked, used to open each picker on its previous selection instead of the current
     * time.
     */
    var stDat: Date? = null
    var endDat: Date? = null
    /**
     * Strings from L.getTime, sent as the query range; empty until the matching pick passes the
     * order check.
     */
    var startTime: String = ""
    var endTime: String = ""
    /**
     * Epoch milliseconds of the last pick, where 0 means nothing has been picked yet and turns off
     * the order check.
     */
    var startTimeData: Long = 0
    var endTimeData: Long = 0
    /**
     * Last non-empty history reply; setView reads it with !!, so it must be assigned before
     * setView runs.
     */
    var dataBean: CarPresHisBean? = null

    override fun afterCreate(savedInstanceState: Bundle?) {
        im_per_back.setOnClickListener(this)
        ll_statr_time.setOnClickListener(this)
        ll_end_time.setOnClickListener(this)
        carNumber = intent.getStringExtra("devSn")
        // The chart shows this prompt until the first successful query replaces its data.
        lc_airPressure.setNoDataText("请选择时间查询")
    }

    override fun onClick(v: View) {
        when (v) {
            im_per_back -> {
                finish()
            }

            ll_statr_time -> {
                getStartTime(v)
            }
            ll_end_time -> {
                getEndTime(v)

            }
        }
    }

    /**
     * Builds a fresh picker on every click, so the range's upper end is always the moment of the
     * click.
     */
    private fun getStartTime(v: View) {
        val selectedDate = Calendar.getInstance()//系统当前时间
        stDat?.let { selectedDate.time = it }
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Month is zero-based, so this is 1 January 2013; set(y, m, d) keeps the current hour,
        // minute and second.
        startDate.set(2013, 0, 1)
        //时间选择器
        val pvTime1 = TimePickerBuilder(this@PressureDetActivity, OnTimeSelectListener { date, v ->//选中事件回调
            stDat = date
            startTimeData = date.time
            // Both values must be non-zero before the order check applies: with the end at 10:00
            // and the start picked at 11:00 on the same day, the toast shows and the label and
            // startTime are not changed.
            if (endTimeData != 0L && startTimeData != 0L && endTimeData < startTimeData)
                ToastUtil.show("开始时间不能大于结束时间")
            else {
                val view = findViewById<View>(R.id.tv_start_time) as TextView
                view.text = L.getMmDd(date)
                startTime = L.getTime(date)
            }
            // Runs whether or not the check passed, so a rejected pick can still trigger a query
            // with the previous startTime.
            ckMapData()
        })
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { Log.e("TAG", "onTimeSelectChanged") })
                .setType(booleanArrayOf(true, true, true, true, true, true)) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)//是否显示为对话框样式
                .build()
        // Restyles the picker dialog as a full-width sheet at the bottom of the screen that slides
        // in.
        val mDialog = pvTime1.dialog
        if (mDialog != null) {

            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)

            // Clears side margins so the container spans the whole width given by MATCH_PARENT.
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime1.dialogContainerLayout.layoutParams = params

            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            }
        }
        pvTime1.show(v)
    }

    /**
     * Mirrors getStartTime but writes the end fields and the tv_end_time_s label.
     */
    private fun getEndTime(v: View) {
        val selectedDate = Calendar.getInstance()//系统当前时间
        endDat?.let { selectedDate.time = it }
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(2013, 0, 1)
        //时间选择器
        val pvTime1 = TimePickerBuilder(this@PressureDetActivity, OnTimeSelectListener { date, v ->//选中事件回调
            endDat = date
            endTimeData = date.time
            // Same rule as the start picker seen from the end side, with a toast worded for the
            // end time.
            if (endTimeData != 0L && startTimeData != 0L && endTimeData < startTimeData)
                ToastUtil.show("结束时间不能小于开始时间")
            else {
                val view = findViewById<View>(R.id.tv_end_time_s) as TextView
                view.text = L.getMmDd(date)
                endTime = L.getTime(date)
            }
            ckMapData()
        })
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { Log.e("TAG", "onTimeSelectChanged") })
                .setType(booleanArrayOf(true, true, true, true, true, true)) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)//是否显示为对话框样式
                .build()
        val mDialog = pvTime1.dialog
        if (mDialog != null) {

            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM)

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime1.dialogContainerLayout.layoutParams = params

            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            }
        }
        pvTime1.show(v)
    }

    /**
     * Gate that starts a query only after both ends have a valid string, e.g. after the start is
     * picked but not the end it simply returns.
     */
    private fun ckMapData() {
        if (TextUtils.isEmpty(startTime)) {

            return
        }
        if (TextUtils.isEmpty(endTime)) {
            return
        }
        getData()
    }

    /**
     * Each call sends a new request for carNumber over the current range; dataLayer and
     * commonDataSource are dereferenced with !! and throw if either is null.
     */
    private fun getData() {
        bind(dataLayer!!.commonDataSource!!.getCarPresHis(carNumber, startTime, endTime))
                .subscribe(object : Observer<CarPresHisBean> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // A reply counts only when its code equals Common.SUCCESS and it holds at
                    // least one record; any other outcome shows the same no-history toast and
                    // keeps the chart as it was.
                    override fun onNext(tokenResult: CarPresHisBean) {
                        if (Common.SUCCESS == tokenResult.code) {
                            if (tokenResult.content.data.size > 0) {
                                dataBean = tokenResult
                                setView()
                            } else {
                                ToastUtil.show("暂无历史数据")
                            }
                        } else {
                            ToastUtil.show("暂无历史数据")
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                })

    }

    /**
     * Rebuilds the chart from dataBean with one coloured curve per wheel.
     */
    private fun setView() {
        // Clears old data first so a new range fully replaces the previous curves.
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)//1000 is the duration in millis
        // An empty description hides the chart's default description label.
        description.text = ""
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据")//没有数据时显示的文字
        lc_airPressure.setNoDataTextColor(Color.BLUE)//没有数据时显示文字的颜色
        lc_airPressure.setDrawGridBackground(false)//不绘制 chart 绘图区后面的背景矩形
        lc_airPressure.setDrawBorders(false)//禁止绘制图表边框的线
        val entries = ArrayList<Entry>()
        val entries2 = ArrayList<Entry>()
        val entries3 = ArrayList<Entry>()
        val entries4 = ArrayList<Entry>()
        // X is the record index, not its timestamp: three records plot at x = 0, 1, 2 whatever the
        // time between them.
        var i = 0
        val size = dataBean!!.content.data.size
        while (i < size) {
            // Each record adds one point to each list, so the four lists always have the same
            // length.
            entries.add(Entry(i.toFloat(), dataBean!!.content.data.get(i).lf_tirePressure.toFloat()))
            entries2.add(Entry(i.toFloat(), dataBean!!.content.data.get(i).rf_tirePressure.toFloat()))
            entries3.add(Entry(i.toFloat(), dataBean!!.content.data.get(i).lr_tirePressure.toFloat()))
            entries4.add(Entry(i.toFloat(), dataBean!!.content.data.get(i).rr_tirePressure.toFloat()))
            i++
        }
        val set1: LineDataSet
        val set2: LineDataSet
        val set3: LineDataSet
        val set4: LineDataSet

        set1 = LineDataSet(entries, "")
        set1.setColor(resources.getColor(R.color.pres_lt))
        set1.setCircleColor(resources.getColor(R.color.pres_lt))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.isHighlightEnabled = true
        // A value text size of 0 hides the number printed at every point.
        set1.valueTextSize = 0f
        // Cubic Bézier mode draws smooth curves through the points instead of straight segments.
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set2 = LineDataSet(entries2, "")
        set2.setColor(resources.getColor(R.color.pres_rt))
        set2.setCircleColor(resources.getColor(R.color.pres_rt))
        set2.lineWidth = 1f
        set2.circleRadius = 1f
        set2.isHighlightEnabled = true
        set2.valueTextSize = 0f
        set2.mode = LineDataSet.Mode.CUBIC_BEZIER
        set3 = LineDataSet(entries3, "")
        set3.setColor(resources.getColor(R.color.pres_lb))
        set3.setCircleColor(resources.getColor(R.color.pres_lb))
        set3.lineWidth = 1f
        set3.circleRadius = 1f
        set3.isHighlightEnabled = true
        set3.valueTextSize = 0f
        set3.mode = LineDataSet.Mode.CUBIC_BEZIER
        set4 = LineDataSet(entries4, "")
        set4.setColor(resources.getColor(R.color.pres_rb))
        set4.setCircleColor(resources.getColor(R.color.pres_rb))
        set4.lineWidth = 1f
        set4.circleRadius = 1f
        set4.isHighlightEnabled = true
        set4.valueTextSize = 0f
        set4.mode = LineDataSet.Mode.CUBIC_BEZIER
        val dataSet = ArrayList<LineDataSet>()
        dataSet.add(set1)
        dataSet.add(set2)
        dataSet.add(set3)
        dataSet.add(set4)
        // Series order fixes the draw order: left front, right front, left rear, then right rear.
        val data = LineData(dataSet)

        lc_airPressure.data = data
        lc_airPressure.invalidate()
        // Touch is turned off, so the user cannot zoom, drag or tap to highlight points.
        lc_airPressure.setTouchEnabled(false)


        val xAxis = lc_airPressure.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        val rightAxis = lc_airPressure.axisRight
        // Only the left Y axis is shown, so all four series share one scale.
        rightAxis.isEnabled = false
    }

    /**
     * Handles events posted under the "MQTT_PRES" key, copying each wheel's pressure and
     * temperature into its text view; lf, rf, lr and rr map to the lt, rt, lb and rb views.
     */
    @Receive(value = ["MQTT_PRES"])
    fun mqttPres(bean: MqttTyreBean) {
        // 修改ui布局数据
        lt_bar.text = bean.lf_tirePressure.toString()
        lt_temp.text = bean.lf_tireTemp.toString()
        rt_bar.text = bean.rf_tirePressure.toString()
        rt_temp.text = bean.rf_tireTemp.toString()
        lb_bar.text = bean.lr_tirePressure.toString()
        lb_temp.text = bean.lr_tireTemp.toString()
        rb_bar.text = bean.rr_tirePressure.toString()
        rb_temp.text = bean.rr_tireTemp.toString()
    }
}
