/*
 * Shows one vehicle's latest OBD readings and charts its history over a time range the user picks.
 * On create it reads the car number from the intent, asks the data source for the device record
 * and fills the text views from the first record returned. Two bottom-sheet time pickers fill
 * startTime and endTime, and a radio group sets ckType from 1 to 4. Once both times and a type are
 * set, ckMapData requests history, caches the reply in dataBean and setData draws one line series.
 * Changing the radio button redraws from that cache without a new request.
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
import cn.brinotor.zzphe.mobile.doctor.bean.CarObdBean
import cn.brinotor.zzphe.mobile.doctor.bean.ObdHisBean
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
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_cardet.*
import java.util.Calendar
import java.util.Date

/**
 * Screen for a single car, taking clicks for back and the two time rows and radio changes for the
 * metric to chart.
 */
class CarDetActivity(private val layoutId: Int = R.layout.activity_cardet) : BaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    override fun getLayoutId(): Int = layoutId

    /**
     * Metric selector: 0 means none yet, and setData maps 1 to speed, 2 to per-100 km consumption,
     * 3 to total consumption and 4 to mileage; ckMapData refuses to request history while it is 0.
     */
    var ckType = 0
    /**
     * Car number from the intent, used for both the device query and the history query.
     */
    private var carNumber = ""
    override fun afterCreate(savedInstanceState: Bundle?) {
        im_per_back.setOnClickListener(this)
        ll_statr_time.setOnClickListener(this)
        ll_end_time.setOnClickListener(this)
        // The !! throws if the launching intent has no "carNumber" extra, so callers must always
        // supply it.
        carNumber = intent.getStringExtra("carNumber")!!
        getDeviceNumber(carNumber)
        // The listener is attached before check so the initial check runs onCheckedChanged and
        // sets ckType to 1; reversed, ckType would stay 0 and the pre-checked first button could
        // not be clicked to change it.
        rg_all_bt.setOnCheckedChangeListener(this)
        rg_all_bt.check(R.id.rb_rba)
        // Placeholder shown in the chart until a history reply is drawn.
        lc_airPressure.setNoDataText("请选择时间查询")
    }

    private fun getDeviceNumber(name: String) {
        // Only the first record of a successful reply is shown; an empty list and a non-success
        // code give the same toast.
        bind(getDataLayer()!!.getCommonDataSource()!!.queryDeviceNumber(name))
                .subscribe(object : Observer<CarObdBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(orgCarResult: CarObdBean) {
                        if (Common.SUCCESS == orgCarResult.code) {
                            if (orgCarResult.data.size > 0) {
                                val dataBean = orgCarResult.data[0]
                                setViewData(dataBean)
                            } else {
                                ToastUtil.show("车辆未绑定OBD设备")
                            }
                        } else {
                            ToastUtil.show("车辆未绑定OBD设备")
                        }
                    }

                    // A failed request shows nothing and leaves the text views as they were.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * Copies the record into the text views; totalMileage and averageGasUsed are cut to whole
     * numbers by toInt (12345.8 shows as "12345"), the rest keep their own toString form.
     */
    private fun setViewData(dataBean: CarObdBean.DataBean) {
        tv_car_speed.text = dataBean.vehicleSpeed.toString()
        tv_car_rospeed.text = dataBean.engineTurnSpeed.toString()
        tv_car_allmileage.text = dataBean.totalMileage.toInt().toString()
        tv_car_surplus.text = dataBean.remainingGasValue.toString()
        tv_car_consume.text = dataBean.averageGasUsed.toInt().toString()
        tv_car_allconsume.text = dataBean.totalGasUsed.toString()
        tv_car_load.text = dataBean.enginePressure.toString()
        tv_car_jktemp.text = dataBean.airDoorTemperature.toString()
        tv_car_listate.text = dataBean.faultLightStatus
        tv_car_linum.text = dataBean.faultLigthNumber.toString()
        tv_car_accstate.text = dataBean.accStatus.toString()
    }

    /**
     * Last dates picked, used only to preselect the picker when it is reopened.
     */
    var stDat: Date? = null
    var endDat: Date? = null
    /**
     * Time strings sent to getObdHistory; empty until a date is accepted, and ckMapData waits
     * until both are non-empty.
     */
    var startTime = ""
    var endTime = ""
    /**
     * Compares by reference against the synthetic view properties to route the click.
     */
    override fun onClick(v: View?) {
        if (v == im_per_back) {
            finish()
        } else if (v == ll_statr_time) {
            getStartTime(v)
        } else if (v == ll_end_time) {
            getEndTime(v)
        }
    }

    /**
     * Picked times in epoch millis; 0 means that end of the range has not been picked yet, which
     * turns off the order check.
     */
    var startTimeData: Long = 0
    var endTimeData: Long = 0
    /**
     * Builds and shows a picker for the start of the range, preselecting the last start picked or
     * now.
     */
    private fun getStartTime(v: View?) {
        val selectedDate = Calendar.getInstance()
        // Calendar months are zero-based, so the range below runs from 1 January 2013 to the
        // moment the picker is built.
        if (stDat != null) selectedDate.time = stDat
        //选中指定时间
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(2013, 0, 1)
        // stDat and startTimeData are stored before the check, so the comparison uses the new
        // value: with end 09:00 and start 10:00 the toast is shown and the label and startTime
        // keep their old values.
        val pvTime1 = TimePickerBuilder(this, OnTimeSelectListener { date: Date, v: View? ->
            stDat = date
            startTimeData = date.time
            // Both millis are nonzero only after each picker has been confirmed once; until then
            // any date is accepted.
            if (endTimeData != 0L && startTimeData != 0L) {
                if (endTimeData < startTimeData) {
                    ToastUtil.show("开始时间不能大于结束时间")
                } else {
                    val tmp = L.getMmDd(date)
                    tv_start_time.text = tmp
                    startTime = L.getTime(date)
                }
            } else {
                val tmp = L.getMmDd(date)
                tv_start_time.text = tmp
                startTime = L.getTime(date)
            }
            // Runs for every confirmed date; ckMapData itself decides whether a request goes out.
            ckMapData()
        }) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { })
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .build()
        val mDialog = pvTime1.dialog
        if (mDialog != null) {
            // Full width, wrap-content height, bottom gravity and zero side margins make the
            // dialog picker sit as a full-width sheet at the bottom.
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime1.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                // Slide animation for the dialog window; both calls are skipped when the dialog
                // has no window.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
            }
        }
        // The clicked view is passed along to the picker.
        pvTime1.show(v)
    }

    /**
     * Same as getStartTime but for the end of the range, with the check reading the other way.
     */
    private fun getEndTime(v: View?) {
        val selectedDate = Calendar.getInstance()
        if (endDat != null) selectedDate.time = endDat
        //选中指定时间
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(2013, 0, 1)
        val pvTime1 = TimePickerBuilder(this, OnTimeSelectListener { date: Date, v: View? ->
            endDat = date
            endTimeData = date.time
            if (endTimeData != 0L && startTimeData != 0L) {
                if (endTimeData < startTimeData) {
                    ToastUtil.show("结束时间不能小于开始时间")
                } else {
                    val tmp = L.getMmDd(date)
                    tv_end_time_s.text = tmp
                    endTime = L.getTime(date)
                }
            } else {
                val tmp = L.getMmDd(date)
                tv_end_time_s.text = tmp
                endTime = L.getTime(date)
            }
            ckMapData()
        }) //年月日时分秒 的显示与否，不设置则默认全部显示
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { })
                .setType(booleanArrayOf(true, true, true, true, true, true))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .build()
        val mDialog = pvTime1.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime1.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
            }
        }
        pvTime1.show(v)
    }

    /**
     * Gate for the history request: needs a chosen metric and both time strings, checked in that
     * order, and returns quietly otherwise.
     */
    private fun ckMapData() {
        if (ckType == 0) {
            return
        }
        if (TextUtils.isEmpty(startTime)) {
            return
        }
        if (TextUtils.isEmpty(endTime)) {
            return
        }
        getData()
    }

    /**
     * Last successful history reply; it is only replaced by a reply with a non-empty list, so an
     * empty reply leaves the old chart data cached.
     */
    var dataBean: ObdHisBean? = null

    private fun getData() {
        // Sends the car number with the current start and end strings; each confirmed time with
        // all gates passed sends a new request.
        bind(getDataLayer()!!.getCommonDataSource()!!.getObdHistory(carNumber, startTime, endTime))
                .subscribe(object : Observer<ObdHisBean> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(tokenResult: ObdHisBean) {
                        if (Common.SUCCESS == tokenResult.code) {
                            if (tokenResult.data.size > 0) {
                                dataBean = tokenResult
                                setData()
                            } else {
                                ToastUtil.show("暂无历史数据")
                            }
                        } else {
                            ToastUtil.show("暂无历史数据")
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * Unknown ids leave ckType as it was; each known id redraws from the cached history and does
     * not refetch.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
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
     * Draws nothing when no history is cached, the list is empty, or ckType is 0.
     */
    private fun setData() {
        if (dataBean != null) {
            if (dataBean!!.data.size > 0) {
                when (ckType) {
                    1 -> setSpeedView()
                    2 -> setConsumeView()
                    3 -> setAllConsumeView()
                    4 -> setMileageView()
                }
            }
        }
    }

    /**
     * Redraws the chart as speed against record index; clear drops the previous series first so
     * only one metric is shown.
     */
    private fun setSpeedView() {
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "Km/h"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据")
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)
        // X values are list positions, not times: speeds 40, 55, 60 become points (0,40), (1,55),
        // (2,60).
        val values1: MutableList<Entry?> = ArrayList()
        for (i in 0 until dataBean!!.data.size) {
            // speed goes straight into Entry as a float, while the other charts convert their
            // field with toFloat.
            val f = dataBean!!.data[i].speed
            values1.add(Entry(i.toFloat(), f))
        }
        val set1 = LineDataSet(values1, "车辆速度")
        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.isHighlightEnabled = true
        set1.setDrawFilled(false)
        // A value text size of 0 keeps per-point numbers from being drawn next to the line.
        set1.valueTextSize = 0f
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        val dataSets: MutableList<ILineDataSet?> = ArrayList()
        dataSets.add(set1)
        val data = LineData(dataSets)
        // Setting data and then invalidate makes the chart draw the new series; the 1000 ms X
        // animation set above plays when it is drawn.
        lc_airPressure.data = data
        lc_airPressure.invalidate()
        // Touch is turned off, so the chart cannot be zoomed, dragged or highlighted by the user.
        lc_airPressure.setTouchEnabled(false)
        val xAxis = lc_airPressure.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Only the left axis shows a scale; the right one is hidden.
        val rightAxis = lc_airPressure.axisRight
        rightAxis.isEnabled = false
    }

    /**
     * Same chart setup as setSpeedView, plotting hundredOilUse per record with a litres-per-100 km
     * unit.
     */
    private fun setConsumeView() {
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "L/100Km"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据")
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)
        val values1: MutableList<Entry?> = ArrayList()
        for (i in 0 until dataBean!!.data.size) {
            val f = dataBean!!.data[i].hundredOilUse.toFloat()
            values1.add(Entry(i.toFloat(), f))
        }
        val set1 = LineDataSet(values1, "百公里油耗")
        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.isHighlightEnabled = true
        set1.setDrawFilled(false)
        set1.valueTextSize = 0f
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        val dataSets: MutableList<ILineDataSet?> = ArrayList()
        dataSets.add(set1)
        val data = LineData(dataSets)
        lc_airPressure.data = data
        lc_airPressure.invalidate()
        lc_airPressure.setTouchEnabled(false)
        val xAxis = lc_airPressure.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        val rightAxis = lc_airPressure.axisRight
        rightAxis.isEnabled = false
    }

    /**
     * Same chart setup as setSpeedView, plotting totalOilUse per record with a litres unit.
     */
    private fun setAllConsumeView() {
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "L"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据")
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)
        val values1: MutableList<Entry?> = ArrayList()
        for (i in 0 until dataBean!!.data.size) {
            val f = dataBean!!.data[i].totalOilUse.toFloat()
            values1.add(Entry(i.toFloat(), f))
        }
        val set1 = LineDataSet(values1, "总油耗")
        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.isHighlightEnabled = true
        set1.setDrawFilled(false)
        set1.valueTextSize = 0f
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        val dataSets: MutableList<ILineDataSet?> = ArrayList()
        dataSets.add(set1)
        val data = LineData(dataSets)
        lc_airPressure.data = data
        lc_airPressure.invalidate()
        lc_airPressure.setTouchEnabled(false)
        val xAxis = lc_airPressure.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        val rightAxis = lc_airPressure.axisRight
        rightAxis.isEnabled = false
    }

    /**
     * Same chart setup as setSpeedView, plotting totalKilometer per record with a kilometre unit.
     */
    private fun setMileageView() {
        lc_airPressure.clear()
        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "Km"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据")
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)
        val values1: MutableList<Entry?> = ArrayList()
        for (i in 0 until dataBean!!.data.size) {
            // Each record's totalKilometer becomes one point at its list index, so a rising line
            // shows mileage growing across the records returned.
            val f = dataBean!!.data[i].totalKilometer.toFloat()
            values1.add(Entry(i.toFloat(), f))
        }
        val set1 = LineDataSet(values1, "总里程")
        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.isHighlightEnabled = true
        set1.setDrawFilled(false)
        set1.valueTextSize = 0f
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        val dataSets: MutableList<ILineDataSet?> = ArrayList()
        dataSets.add(set1)
        val data = LineData(dataSets)
        lc_airPressure.data = data
        lc_airPressure.invalidate()
        lc_airPressure.setTouchEnabled(false)
        val xAxis = lc_airPressure.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        val rightAxis = lc_airPressure.axisRight
        rightAxis.isEnabled = false
    }
}
