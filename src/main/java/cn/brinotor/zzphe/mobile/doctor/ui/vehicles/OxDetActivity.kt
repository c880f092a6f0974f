/*
 * Shows two oxygen supplies for one device: live levels pushed over MQTT and a history chart for a
 * chosen time span. The device serial arrives in the launching intent. Two bottom-sheet time
 * pickers set the start and end of the span. After each pick, ckMapData checks that both formatted
 * times exist, then getData queries the trend and setView draws the oxygen1 and oxygen2 series on
 * lc_airPressure. Independently, mqttOx converts each pushed reading into an amount, a percentage,
 * minutes and a wave fill level for tanks A and B.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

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
import androidx.annotation.LayoutRes

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.MqttOBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.OxygenTrendBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.wave.MultiWaveHeader

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_oxdet.*

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

/**
 * The layout comes from a constructor parameter whose default is activity_oxdet, and getLayoutId
 * returns it to BaseActivity.
 */
class OxDetActivity(
@LayoutRes private val layoutId: Int = R.layout.activity_oxdet
) : BaseActivity(), View.OnClickListener {
    override fun getLayoutId() = layoutId
    /**
     * Device serial read from the "devSn" extra and sent with every trend query.
     */
    private var carNumber: String = ""
    override fun afterCreate(savedInstanceState: Bundle?) {
        im_per_back.setOnClickListener(this)
        ll_statr_time.setOnClickListener(this)
        ll_end_time.setOnClickListener(this)
        carNumber = intent.getStringExtra("devSn")
        initWaveView()

        // Placeholder text ("please choose a time to query") shown until a trend has been drawn.
        lc_airPressure.setNoDataText("请选择时间查询")
    }

    private fun initWaveView() {
        wave_view_one.setWaveHeight(5)
        wave_view_two.setWaveHeight(5)
        // A scaleY of -1 mirrors both wave headers vertically.
        wave_view_one.setScaleY(-1f)
        wave_view_two.setScaleY(-1f)
        // Both waves start at 0.55 and keep it until the first MQTT_OX reading sets the real
        // level.
        wave_view_one.setProgress(0.55f)
        wave_view_two.setProgress(0.55f)

    }

    override fun onClick(v: View?) {
        // Views are matched by identity against the synthetic view references.
        if (v === im_per_back) {
            finish()
        } else if (v === ll_statr_time) {
            getStartTime(v)
        } else if (v === ll_end_time) {
            getEndTime(v)
        }
    }

    /**
     * Last picked start and end dates, used only to preselect the matching picker when it reopens.
     */
    var stDat: Date? = null
    var endDat: Date? = null
    private fun getStartTime(v: View) {
        val selectedDate = Calendar.getInstance()
        stDat?.run { selectedDate.time = this }

        // The allowed range runs from 1 January 2013 (Calendar months start at 0) to the current
        // moment, so future times cannot be picked.
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        //可选范围的最早日期
        startDate.set(2013, 0, 1)
        val pvTime: TimePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, v ->

            stDat = date
            startTimeData = date.time
            // A value of 0 means that side has not been picked yet, so ordering is checked only
            // once both exist. startTimeData has already been overwritten at this point, even when
            // the pick is rejected.
            if (endTimeData != 0L && startTimeData != 0L && endTimeData < startTimeData) {
                ToastUtil.show("开始时间不能大于结束时间")
            } else {
                // Only an accepted pick updates the label and the startTime string used by the
                // query.
                tv_start_time.setText(L.getMmDd(date))
                startTime = L.getTime(date)
            }

            // Runs even after a rejected pick, in which case the query uses the previously
            // accepted startTime.
            ckMapData()

        }).setTimeSelectChangeListener {
            Log.e(
                "TAG",
                "onTimeSelectChanged"
            )
        }.setType(booleanArrayOf(true, true, true, true, true, true)).setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .isDialog(true)
            .build()
        // Stretches the picker dialog to full width, pins it to the bottom and sets a slide
        // animation. Without a dialog it shows with the library's defaults.
        val mDialog: Dialog? = pvTime.getDialog()
        if (mDialog != null) {
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0

            val dialogContainerLayout: ViewGroup = pvTime.getDialogContainerLayout()
            dialogContainerLayout.layoutParams = params
            val dialogWindow: Window? = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
        }
        pvTime.show(v)
    }

    /**
     * Epoch milliseconds of the latest picks, used only for the start/end ordering check.
     */
    var startTimeData: Long = 0L
    var endTimeData: Long = 0L
    private fun getEndTime(v: View) {
        val selectedDate = Calendar.getInstance()
        endDat?.run { selectedDate.time = this }

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        //可选范围的最早日期
        startDate.set(2013, 0, 1)
        val pvTime: TimePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, v ->

            endDat = date
            endTimeData = date.time

            // Same ordering rule as the start picker, seen from the end side.
            if (endTimeData != 0L && startTimeData != 0L && endTimeData < startTimeData) {
                ToastUtil.show("结束时间不能小于开始时间")
            } else {
                tv_end_time_s.setText(L.getMmDd(date))
                endTime = L.getTime(date)
            }
            // As with the start picker, this runs after a rejection too and reuses the last
            // accepted endTime.
            ckMapData()

        }).setTimeSelectChangeListener {
            Log.e(
                "TAG",
                "onTimeSelectChanged"
            )
        }.setType(booleanArrayOf(true, true, true, true, true, true)).setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .isDialog(true)
            .build()
        val mDialog: Dialog? = pvTime.getDialog()
        if (mDialog != null) {
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0

            val dialogContainerLayout: ViewGroup = pvTime.getDialogContainerLayout()
            dialogContainerLayout.layoutParams = params
            val dialogWindow: Window? = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
        }
        pvTime.show(v)
    }

    /**
     * Query strings produced by L.getTime. They stay empty until a pick is accepted, which keeps
     * ckMapData from querying.
     */
    var startTime = ""
    var endTime = ""
    private fun ckMapData() {

        if (TextUtils.isEmpty(startTime)) {
            return
        }

        if (TextUtils.isEmpty(endTime)) {
            return
        }
        // Runs on every accepted or rejected pick once both strings are set, so each later pick
        // starts a new query.
        getData()
    }

    private fun getData() {
        // Queries the oxygen trend for this device between the two formatted times.
        bind(dataLayer!!.commonDataSource!!.queryDeviceO2(carNumber, startTime, endTime))
            .subscribe(object : Observer<OxygenTrendBean> {
                override fun onSubscribe(d: Disposable) {

                }

                // Errors and completion are ignored, so a failed query leaves the chart as it was
                // with no message.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                override fun onNext(tokenResult: OxygenTrendBean) {
                    // The chart is redrawn only for a success code with at least one point. Any
                    // other result shows a "no history data" toast.
                    if (Common.SUCCESS == tokenResult.code) {

                        if (tokenResult.content.data.size > 0) {
                            dataBean = tokenResult
                            setView()
                        } else
                            ToastUtil.show("暂无历史数据")
                    } else
                        ToastUtil.show("暂无历史数据")


                }

            })

    }

    /**
     * Latest successful trend response, read by setView.
     */
    var dataBean: OxygenTrendBean? = null
    private fun setView() {
        // Clearing first drops the previous series, so repeated queries never stack lines.
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)
        description.setText("")

        lc_airPressure.setDescription(description)
        lc_airPressure.setNoDataText("没有数据")
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)
        // X is the point's index in the response, not its timestamp, so points are evenly spaced
        // whatever their times. Y is the raw oxygen1 or oxygen2 value.
        val values1 = ArrayList<Entry>()
        val values2 = ArrayList<Entry>()
        val data: MutableList<OxygenTrendBean.ContentBean.DataBean> = dataBean!!.content.data
        run {
            for (i in data!!.indices) {
                val y11: Float = data!![i].oxygen1.toFloat()
                values1.add(Entry(i.toFloat(), y11))
                val y12: Float = data!![i].oxygen2.toFloat()
                values2.add(Entry(i.toFloat(), y12))
            }
        }

        val set1: LineDataSet


        set1 = LineDataSet(values1, "")

        val resources = resources
        val color = resources.getColor(R.color.pres_lt)
        set1.setColor(color)
        set1.setCircleColor(color)
        set1.setLineWidth(1f)
        set1.setCircleRadius(1f)
        set1.setHighlightEnabled(true)
        // A value text size of 0 hides the per-point labels.
        set1.setValueTextSize(0f)
        // Cubic Bezier mode smooths the line between points.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        val set2 = LineDataSet(values2, "")
        val color2 = resources.getColor(R.color.pres_lb)
        set2.setColor(color2)
        set2.setCircleColor(color2)
        set2.setLineWidth(1f)
        set2.setCircleRadius(1f)
        set2.setHighlightEnabled(true)
        set2.setValueTextSize(0f)
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1) // add the datasets
        dataSets.add(set2) // add the datasets


        // create a data object with the datasets
        val data1 = LineData(dataSets)
        lc_airPressure.setData(data1)
        lc_airPressure.invalidate()
        // Touch is turned off, so the drawn trend cannot be zoomed, dragged or highlighted.
        lc_airPressure.setTouchEnabled(false)

        val xAxis = lc_airPressure.xAxis;
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        val rightAxis = lc_airPressure.axisRight
        // Only the left Y axis is shown, shared by both series.
        rightAxis.setEnabled(false)
    }

    /**
     * Called for each message on the "MQTT_OX" channel, carrying the current readings of both
     * tanks.
     */
    @Receive("MQTT_OX")
    fun mqttOx(bean: MqttOBean) {

        // Minutes remaining are 15 × reading × 10 / 3, shown as a whole number. For a reading of 6
        // this is 300 "Min".
        val duration = 15 * bean!!.oxygen1*10/3
        // 14.5 is treated as a full tank holding 15. For a reading of 6, 15 × 6 / 14.5 = 6.2069,
        // which rounds half-up to one decimal (mode 4) as "6.2", and the percentage is 41.379,
        // shown as "41.4%".
        tv_surplus_a.setText((BigDecimal(15.0 * (bean!!.oxygen1 / 14.5)).setScale(1, 4).toString()))
        tv_surplus_per_a.setText((BigDecimal(100.0 * (bean!!.oxygen1 / 14.5)).setScale(1, 4).toDouble()).toString() + "%")
        tv_surplus_min_a.setText(duration.toInt().toString()+" Min")
        // The rounded percentage divided by 100 sets the wave fill, for example 0.414. Readings
        // above 14.5 give more than 100% and a fill above 1.
        wave_view_one.setProgress((BigDecimal(100.0 * (bean!!.oxygen1 / 14.5)).setScale(1, 4).toDouble() / 100).toFloat())
        // The same conversions are applied to tank B using oxygen2.
        val duration2 = 15 * bean!!.oxygen2*10/3
        tv_surplus_b.setText((BigDecimal(15.0 * (bean!!.oxygen2 / 14.5)).setScale(1, 4).toString()))
        tv_surplus_per_b.setText((BigDecimal(100.0 * (bean!!.oxygen2 / 14.5)).setScale(1, 4).toDouble()).toString() + "%")
        tv_surplus_min_b.setText(duration2.toInt().toString()+" Min")
        wave_view_two.setProgress((BigDecimal(100.0 * (bean!!.oxygen2 / 14.5)).setScale(1, 4).toDouble()  / 100).toFloat())

    }


}
