/*
 * Shows a device's environment readings: live values arrive through mqttEnv, and a history chart
 * is drawn from a time range that the user picks. Both time pickers write their result into shared
 * fields and then call ckMapData. Once a chart tab is selected and both time strings are set,
 * ckMapData calls getData. On a non-empty successful response, getData stores the response in
 * dataBean and calls setData. setData draws one series on the single chart lc_airPressure, chosen
 * by ckType. Changing the radio tab redraws from the stored dataBean without another request.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.CarEnvHisBean
import cn.brinotor.zzphe.mobile.doctor.bean.MqttAirBean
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.lorsalix.apollo.core.annotations.Receive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_envdet.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * the system uses to create the activity.
 */
class EnvDetActivity(private val layoutId: Int = R.layout.activity_envdet) : BaseActivity(),
    View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Device key sent to getCarEnvHis. It is read from the "devSn" intent extra in afterCreate.
     */
    private var carNumber: String = ""
    /**
     * Last picked dates. They preselect the wheels the next time the matching picker opens.
     */
    var stDat: Date? = null
    var endDat: Date? = null
    /**
     * Formatted time strings sent to the server. They stay empty until a pick is accepted, and
     * ckMapData requires both to be non-empty.
     */
    var startTime: String = ""
    var endTime: String = ""
    /**
     * Epoch milliseconds of the last picks, used only for the start/end order check. A value of 0
     * means nothing has been picked yet, so the check is skipped.
     */
    var startTimeData: Long = 0
    var endTimeData: Long = 0
    /**
     * Selected chart: 1 temperature, 2 humidity, 3 CO2, 4 PM2.5. It stays 0 until onCheckedChanged
     * runs.
     */
    var ckType = 0
    /**
     * Last non-empty history response. It is kept across tab changes, so setData can redraw
     * without fetching again.
     */
    var dataBean: CarEnvHisBean? = null

    /**
     * Opens a bottom-sheet date-time picker for the start of the range. Its callback validates the
     * pick against endTimeData, updates the label and startTime, and then tries a fetch.
     */
    private fun getStartTime(v: View) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so the earliest selectable moment is 1 January 2013. The
        // latest is the current time, taken from endDate.
        startDate.set(2013, 0, 1)
        if (stDat != null) {
            selectedDate.time = stDat
        }
        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                stDat = date
                // stDat and startTimeData take the new value before the order check. On a rejected
                // pick, the label and startTime keep their old value, while the millis already
                // hold the new one.
                startTimeData = date.time
                // The comparison only runs once both ends have been picked. Example: end at 09:00
                // followed by a start at 10:00 gives endTimeData < startTimeData, which shows the
                // toast.
                if (endTimeData != 0L && startTimeData != 0L) {
                    if (endTimeData < startTimeData) {
                        ToastUtil.show("开始时间不能大于结束时间")
                    } else {
                        tv_start_time.text = L.getMmDd(date)
                        startTime = L.getTime(date)
                    }
                } else {
                    tv_start_time.text = L.getMmDd(date)
                    startTime = L.getTime(date)
                }
                // ckMapData is called even after a rejected pick. It then fetches only if both
                // stored strings are non-empty.
                ckMapData()
            }
        )
            .setTimeSelectChangeListener(OnTimeSelectChangeListener { })
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .isDialog(true)
            .build()
        // With isDialog(true) the picker is hosted in a dialog. Its content is stretched to full
        // width with no side margins and anchored to the bottom.
        val dialog = pvTime.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            val dialogContainerLayout = pvTime.dialogContainerLayout
            dialogContainerLayout.layoutParams = params
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
            }
        }
        // The clicked view is passed to show, so the library can tell which view opened the
        // picker.
        pvTime.show(v)
    }

    /**
     * Mirror of getStartTime for the end of the range. It writes endDat, endTimeData, endTime and
     * tv_end_time_s, and it rejects an end earlier than the stored start.
     */
    private fun getEndTime(v: View) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(2013, 0, 1)
        if (endDat != null) {
            selectedDate.time = endDat
        }
        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                endDat = date
                endTimeData = date.time
                // As in the start picker, endTimeData is already updated when this comparison
                // rejects the pick.
                if (endTimeData != 0L && startTimeData != 0L) {
                    if (endTimeData < startTimeData) {
                        ToastUtil.show("结束时间不能小于开始时间")

                    } else {
                        tv_end_time_s.text = L.getMmDd(date)
                        endTime = L.getTime(date)
                    }


                } else {
                    tv_end_time_s.text = L.getMmDd(date)
                    endTime = L.getTime(date)
                }
                ckMapData()
            }
        )
            .setTimeSelectChangeListener(OnTimeSelectChangeListener { })
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .isDialog(true)
            .build()
        val dialog = pvTime.dialog
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            val dialogContainerLayout = pvTime.dialogContainerLayout
            dialogContainerLayout.layoutParams = params
            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
            }
        }
        pvTime.show(v)
    }

    /**
     * Gate before a network call. It needs a tab selected (ckType not 0) and both formatted times
     * present, so picking only one end never fetches.
     */
    private fun ckMapData() {
        if (ckType != 0) {
            if (TextUtils.isEmpty(startTime)) {
                return
            }

            if (TextUtils.isEmpty(endTime)) {
                return
            }


            getData()
        }

    }

    /**
     * Requests history for carNumber between startTime and endTime. The observable is passed
     * through the base class bind before subscribing.
     */
    private fun getData() {
        val buildersS = dataLayer!!.commonDataSource!!.getCarEnvHis(carNumber, startTime, endTime)
        bind(buildersS).subscribe(object : Observer<CarEnvHisBean> {
            override fun onSubscribe(d: Disposable) {
            }

            // A non-success code and an empty list both show the same "no history data" toast. In
            // both cases dataBean and the chart keep their previous contents.
            override fun onNext(tokenResult: CarEnvHisBean) {
                if (Common.SUCCESS == tokenResult.code) {
                    if (tokenResult.content.data.size > 0) {
                        dataBean = tokenResult
                        setData()
                    } else {
                        ToastUtil.show("暂无历史数据")
                    }

                } else {
                    ToastUtil.show("暂无历史数据")
                }


            }

            // Errors are swallowed, so a failed request leaves the screen unchanged with no
            // message.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Wires the click and tab listeners and reads the device key before any picker can be used.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        im_per_back.setOnClickListener(this)
        ll_statr_time.setOnClickListener(this)
        ll_end_time.setOnClickListener(this)

        // Kotlin checks the platform-typed extra on assignment to a non-null String. The activity
        // therefore needs a "devSn" extra, or this line throws.
        carNumber = intent.getStringExtra("devSn")
        // The listener must be attached before the check call below. Checking rb_rba then fires
        // onCheckedChanged and sets ckType to 1, which lets ckMapData fetch; in the reverse order
        // ckType would stay 0.
        rg_all_bt.setOnCheckedChangeListener(this)
        rg_all_bt.check(R.id.rb_rba)
        // Placeholder shown until the first history response is drawn.
        lc_airPressure.setNoDataText("请选择时间查询")
    }

    override fun onClick(v: View) {

        if (v == im_per_back) {
            finish()
        } else if (v == ll_statr_time) {
            getStartTime(v)
        } else if (v == ll_end_time) {
            getEndTime(v)
        }
    }

    /**
     * Each tab stores its chart type and redraws from dataBean. Before any data is loaded, setData
     * does nothing.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {

            R.id.rb_rba -> {
                ckType = 1
                setData()
            }

            R.id.rb_rbb -> {
                ckType = 2
                setData()
            }

            R.id.rb_rbc -> {
                ckType = 3
                setData()
            }
            R.id.rb_rbd -> {
                ckType = 4
                setData()
            }
        }
    }


    /**
     * Draws nothing if no history has been loaded, if it is empty, or if ckType is outside 1 to 4.
     */
    private fun setData() {
        if (dataBean != null) {
            if (dataBean!!.content.data.size > 0) {
                when (ckType) {
                    1 -> {
                        setSpeedView()
                    }
                    2 -> {
                        setConsumeView()
                    }

                    3 -> {
                        setAllConsumeView()
                    }
                    4 -> {
                        setMileageView()
                    }

                }
            }
        }
    }

    /**
     * Plots temperature, not speed. Each record becomes one point whose x is its list index, not
     * its timestamp. Example: temperatures 20, 21, 19 give entries (0,20), (1,21), (2,19). The
     * description text carries the unit.
     */
    private fun setSpeedView() {
        // Clearing first drops the previous tab's series, so the chart only ever holds one data
        // set.
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "℃"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据") //如果没有数据，将会显示这个文字
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)
        val values1 = ArrayList<Entry>()
        for (i in 0 until dataBean!!.content.data.size) {
            val s = dataBean!!.content.data[i].temperature.toFloat()
            values1.add(Entry(i.toFloat(), s))
        }
        val set1 = LineDataSet(values1, "温度")
        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.isHighlightEnabled = true
        set1.setDrawFilled(false)
        // A text size of 0 hides the per-point value labels.
        set1.valueTextSize = 0f
        //贝塞尔曲线
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER

        // create a data object with the data sets
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)
        val data = LineData(dataSets)
        lc_airPressure.data = data
        lc_airPressure.invalidate()

        // Touch is turned off after the data is set, so the chart cannot be zoomed, dragged or
        // highlighted, even though highlighting is enabled on the set.
        lc_airPressure.setTouchEnabled(false)

        lc_airPressure.xAxis.position = XAxis.XAxisPosition.BOTTOM
        lc_airPressure.axisRight.isEnabled = false
    }


    /**
     * Same styling as setSpeedView, but it plots each record's humidity converted with toFloat,
     * labelled with a percent unit.
     */
    private fun setConsumeView() {
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "%"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据") //如果没有数据，将会显示这个文字
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)
        val values1 = ArrayList<Entry>()
        for (i in 0 until dataBean!!.content.data.size) {
            val s = dataBean!!.content.data[i].humidity.toFloat()
            values1.add(Entry(i.toFloat(), s))
        }
        val set1 = LineDataSet(values1, "湿度")
        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.isHighlightEnabled = true
        set1.setDrawFilled(false)
        set1.valueTextSize = 0f
        //贝塞尔曲线
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER

        // create a data object with the data sets
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)
        val data = LineData(dataSets)
        lc_airPressure.data = data
        lc_airPressure.invalidate()

        lc_airPressure.setTouchEnabled(false)

        lc_airPressure.xAxis.position = XAxis.XAxisPosition.BOTTOM
        lc_airPressure.axisRight.isEnabled = false
    }

    /**
     * Same styling as setSpeedView, but it plots each record's co2 value against its index, with
     * ppm as the description.
     */
    private fun setAllConsumeView() {
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "ppm"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据") //如果没有数据，将会显示这个文字
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)
        val values1 = ArrayList<Entry>()
        for (i in 0 until dataBean!!.content.data.size) {
            val s = dataBean!!.content.data[i].co2.toFloat()
            values1.add(Entry(i.toFloat(), s))
        }
        val set1 = LineDataSet(values1, "二氧化碳")
        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.isHighlightEnabled = true
        set1.setDrawFilled(false)
        set1.valueTextSize = 0f
        //贝塞尔曲线
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER

        // create a data object with the data sets
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)
        val data = LineData(dataSets)
        lc_airPressure.data = data
        lc_airPressure.invalidate()

        lc_airPressure.setTouchEnabled(false)

        lc_airPressure.xAxis.position = XAxis.XAxisPosition.BOTTOM
        lc_airPressure.axisRight.isEnabled = false
    }

    /**
     * Same styling as setSpeedView, but it plots pm25 per record, with "ug/m" as the description.
     */
    private fun setMileageView() {
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "ug/m"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据") //如果没有数据，将会显示这个文字
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)
        val values1 = ArrayList<Entry>()
        for (i in 0 until dataBean!!.content.data.size) {
            val s = dataBean!!.content.data[i].pm25.toFloat()
            values1.add(Entry(i.toFloat(), s))
        }
        val set1 = LineDataSet(values1, "PM2.5")
        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.isHighlightEnabled = true
        set1.setDrawFilled(false)
        set1.valueTextSize = 0f
        //贝塞尔曲线
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER

        // create a data object with the data sets
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)
        val data = LineData(dataSets)
        lc_airPressure.data = data
        lc_airPressure.invalidate()

        lc_airPressure.setTouchEnabled(false)

        lc_airPressure.xAxis.position = XAxis.XAxisPosition.BOTTOM
        lc_airPressure.axisRight.isEnabled = false
    }

    /**
     * Handler for events tagged "MQTT_ENV". It writes the latest four readings into the live text
     * views, independent of the selected range, the tab and the chart.
     */
    @Receive("MQTT_ENV")
    fun mqttEnv(bean: MqttAirBean) {
        tv_temp.text = bean.temperature.toString()
        tv_humidity.text = bean.humidity.toString()
        tv_co2.text = bean.co2.toString()
        tv_pm25.text = bean.pm25.toString()
    }
}
