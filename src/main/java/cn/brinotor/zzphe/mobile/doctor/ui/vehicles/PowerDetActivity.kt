/*
 * Shows one device's history as a single line chart of current, voltage or active power over a
 * time window the user picks, plus live readings pushed in separately. afterCreate reads the
 * device serial, wires the listeners and checks the first radio button, which sets ckType to 1.
 * Each of the two picker dialogs fills startTime or endTime and then calls ckMapData, which
 * fetches only once both bounds and a metric are set. getData caches a non-empty response in
 * dataBean and setData draws it. Switching radio buttons redraws from that cache without a new
 * request.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.BatteryBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarEcHisBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.bigkoo.pickerview.builder.TimePickerBuilder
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

import kotlinx.android.synthetic.main.activity_powerdet.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * layoutId has a default, so Kotlin also emits a no-argument constructor, which the framework
 * needs to create the activity; getLayoutId returns it.
 */
class PowerDetActivity(private val layoutId: Int = R.layout.activity_powerdet) : BaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Device serial taken from the "devSn" extra and passed unchanged to every history request.
     */
    private var carNumber: String = ""
    /**
     * Formatted query bounds sent to getCarEcHis; an empty string means the bound is not chosen
     * yet, and ckMapData then skips the request.
     */
    var startTime: String = ""
    var endTime: String = ""

    /**
     * Last picked dates, used only to preselect the matching picker when it is reopened.
     */
    var stDat: Date? = null
    var endDat: Date? = null

    /**
     * Epoch milliseconds of the last picks; 0 means not picked yet, and these values are used only
     * for the start/end order check.
     */
    var startTimeData: Long = 0
    var endTimeData: Long = 0

    /**
     * Last response that had code SUCCESS and at least one record; kept so a metric change can
     * redraw without fetching again.
     */
    var dataBean: CarEcHisBean? = null

    //0不查询  1.电流  2.电压 3.功率
    var ckType = 0

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        im_per_back.setOnClickListener(this)
        ll_statr_time.setOnClickListener(this)
        ll_end_time.setOnClickListener(this)

        // Read before anything can trigger a request, since getData uses carNumber.
        carNumber = intent.getStringExtra("devSn")

        rg_all_bt.setOnCheckedChangeListener(this)

        // Checking here fires onCheckedChanged at once and sets ckType to 1, but setData draws
        // nothing yet because dataBean is still null.
        rg_all_bt.check(R.id.rb_rba)

        // Placeholder shown until the first successful fetch replaces the chart data.
        lc_airPressure.setNoDataText("请选择时间查询")

    }

    override fun onClick(v: View?) {
        when (v) {
            // Views are matched by identity against the synthetic view references.
            im_per_back -> finish()

            ll_statr_time -> getStartTime(v)


            ll_end_time -> getEndTime(v)
        }
    }


    /**
     * Builds a bottom dialog picker showing year through second, limited to 2013-01-01 up to the
     * current moment, and preselected to the previous start pick or now. The order check runs only
     * when both picks exist. For example, with end at 10:00 and a new start at 11:00, a toast
     * appears and the label and startTime are left unchanged.
     */
    private fun getStartTime(v: View?) {
        val selectedDate = Calendar.getInstance()
        if (this.stDat != null) {
            selectedDate.time = this.stDat
        }
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January.
        startDate.set(2013, 0, 1)
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {

            override fun onTimeSelect(date: Date, v: View?) {
                stDat = date
                startTimeData = date.time

                if (endTimeData != 0L && startTimeData != 0L) {
                    if (endTimeData < startTimeData) {
                        ToastUtil.show("开始时间不能大于结束时间")
                    } else {
                        tv_start_time.setText(L.getMmDd(date))
                        startTime = L.getTime(date)
                    }
                } else {
                    tv_start_time.setText(L.getMmDd(date))
                    startTime = L.getTime(date)
                }
                // Called after every pick; the request itself waits until both strings are
                // non-empty.
                ckMapData()
            }
        }).setTimeSelectChangeListener(PowerDetActivityGetStartTimePvTimeClosure2)
                .setType(booleanArrayOf(true, true, true, true, true, true)).setDate(selectedDate)
                .setRangDate(startDate, endDate).isDialog(true).build()
        // Makes the picker container full width at the bottom of the dialog window and gives the
        // window the slide animation style.
        val mDialog = pvTime.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout
                    .layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)
                //改成Bottom,底部显示
            }
        }
        pvTime.show(v)
    }


    /**
     * Mirrors getStartTime for the end bound, preselecting endDat and refusing an end earlier than
     * the current start.
     */
    private fun getEndTime(v: View?) {
        val selectedDate = Calendar.getInstance()
        if (this.endDat != null) {
            selectedDate.time = this.endDat
        }
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(2013, 0, 1)
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {

            override fun onTimeSelect(date: Date, v: View?) {
                endDat = date
                endTimeData = date.time

                if (endTimeData != 0L && startTimeData != 0L) {
                    if (endTimeData < startTimeData) {
                        ToastUtil.show("结束时间不能小于开始时间")
                    } else {
                        tv_end_time_s.setText(L.getMmDd(date))
                        endTime = L.getTime(date)
                    }
                } else {
                    tv_end_time_s.setText(L.getMmDd(date))
                    endTime = L.getTime(date)
                }

                ckMapData()
            }
        }).setTimeSelectChangeListener(PowerDetActivityGetEndTimePvTimeClosure2)
                .setType(booleanArrayOf(true, true, true, true, true, true)).setDate(selectedDate)
                .setRangDate(startDate, endDate).isDialog(true).build()
        val mDialog = pvTime.dialog
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout
                    .layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)
                //改成Bottom,底部显示
            }
        }
        pvTime.show(v)
    }

    /**
     * 判断是否具备查询历史数据条件
     */
    private fun ckMapData() {
        // All three conditions must hold. The first pick of either bound only fills its own
        // string, so no request is sent until the second bound arrives.
        if (ckType == 0) return
        if (startTime.isEmpty()) return
        if (endTime.isEmpty()) return
        getData()
    }


    /**
     * Requests records for carNumber between the two formatted bounds. A successful, non-empty
     * result replaces dataBean and is drawn right away with the current ckType.
     */
    private fun getData() {
        bind(getDataLayer()!!.commonDataSource!!.getCarEcHis(carNumber, startTime, endTime))
                .subscribe(object : Observer<CarEcHisBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(tokenResult: CarEcHisBean) {
                        // A non-success code or an empty list only shows a toast; dataBean keeps
                        // any earlier result, so the previous curve stays on screen.
                        if (Common.SUCCESS == tokenResult.code) {
                            if (tokenResult.content.data.size > 0) {
                                //数据赋值
                                dataBean = tokenResult

                                setData()
                            } else {
                                ToastUtil.show("暂无历史数据")
                            }

                        } else {
                            ToastUtil.show("暂无历史数据")
                        }
                    }


                    // Failures and completion produce no UI change.
                    override fun onError(e: Throwable) = Unit
                    override fun onComplete() = Unit
                })

    }

    /**
     * Maps rb_rba to 1, rb_rbb to 2 and rb_rbc to 3; setData draws these as current, voltage and
     * power.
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
        }
    }

    /**
     * Requires a cached, non-empty dataBean. Other ckType values, including 0, leave the chart as
     * it is.
     */
    private fun setData() {
        if (dataBean != null) {
            if (dataBean!!.content.data.size > 0) {
                when (ckType) {


                    1 ->
                        setSpeedView()


                    2 ->
                        setConsumeView()

                    3 ->
                        setAllConsumeView()

                }
            }
        }
    }


    /**
     * 展示电流
     */
    private fun setSpeedView() {
        // Clearing first drops the previous dataset, so the chart only ever holds the one metric
        // being shown.
        lc_airPressure.clear()

        val description = Description()
        lc_airPressure.animateX(1000)
        // The chart description carries the unit, here amperes.
        description.text = "A"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据")
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)


        val values1 = ArrayList<Entry>()

        // X is the record's index, not its time. For example, three records plot at x = 0, 1, 2
        // whatever the gaps between their timestamps.
        for (i in 0 until dataBean!!.content.data.size) {
            values1.add(Entry(i.toFloat(), dataBean!!.content.data[i].current.toFloat()))
        }
        val set1: LineDataSet


        set1 = LineDataSet(values1, "电流")

        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        // A text size of 0 hides the value label above each point, leaving only the curve.
        set1.valueTextSize = 0f
        set1.setDrawFilled(false)
        set1.isHighlightEnabled = true
        // Cubic Bezier smoothing bends the line between samples, so it does not show exact
        // straight segments between readings.
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER


        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)

        val data = LineData(dataSets)

        lc_airPressure.data = data
        lc_airPressure.invalidate()

        // Touch is turned off, so the chart cannot be zoomed, dragged or highlighted by the user.
        lc_airPressure.setTouchEnabled(false)

        val x = lc_airPressure.xAxis
        x.position = XAxis.XAxisPosition.BOTTOM

        // Only the left Y axis keeps labels; the right one is hidden.
        val rightYAxies = lc_airPressure.getAxisRight()
        rightYAxies.isEnabled = false
    }


    /**
     * 展示电压
     */
    private fun setConsumeView() {
        // Same chart setup as setSpeedView, but it plots each record's voltage with the unit V.
        lc_airPressure.clear()

        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "V"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据")
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)

        val values1 = ArrayList<Entry>()

        for (i in 0 until dataBean!!.content.data.size) {
            values1.add(Entry(i.toFloat(), dataBean!!.content.data[i].voltage.toFloat()))
        }
        val set1: LineDataSet


        set1 = LineDataSet(values1, "电压")

        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.valueTextSize = 0f
        set1.setDrawFilled(false)
        set1.isHighlightEnabled = true
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER


        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)

        val data = LineData(dataSets)

        lc_airPressure.data = data
        lc_airPressure.invalidate()

        lc_airPressure.setTouchEnabled(false)

        val x = lc_airPressure.xAxis
        x.position = XAxis.XAxisPosition.BOTTOM

        val rightYAxies = lc_airPressure.getAxisRight()
        rightYAxies.isEnabled = false
    }

    /**
     * 展示功率
     */
    private fun setAllConsumeView() {
        // Same chart setup again, but it plots activePower with the unit W.
        lc_airPressure.clear()

        val description = Description()
        lc_airPressure.animateX(1000)
        description.text = "W"
        lc_airPressure.description = description
        lc_airPressure.setNoDataText("没有数据")
        lc_airPressure.setNoDataTextColor(Color.BLUE)
        lc_airPressure.setDrawGridBackground(false)
        lc_airPressure.setDrawBorders(false)

        val values1 = ArrayList<Entry>()

        for (i in 0 until dataBean!!.content.data.size) {
            values1.add(Entry(i.toFloat(), dataBean!!.content.data[i].activePower.toFloat()))
        }
        val set1: LineDataSet


        set1 = LineDataSet(values1, "功率")

        set1.color = resources.getColor(R.color.wh_blue)
        set1.setCircleColor(resources.getColor(R.color.wh_blue))
        set1.lineWidth = 1f
        set1.circleRadius = 1f
        set1.valueTextSize = 0f
        set1.setDrawFilled(false)
        set1.isHighlightEnabled = true
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER


        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)

        val data = LineData(dataSets)

        lc_airPressure.data = data
        lc_airPressure.invalidate()

        lc_airPressure.setTouchEnabled(false)

        val x = lc_airPressure.xAxis
        x.position = XAxis.XAxisPosition.BOTTOM

        val rightYAxies = lc_airPressure.getAxisRight()
        rightYAxies.isEnabled = false
    }

    /**
     * Handles BatteryBean events delivered under the MQTT_POWER tag. It writes the AC readings as
     * text into the labels, apart from the history chart and dataBean.
     */
    @Receive("MQTT_POWER")
    fun mqttPower(bean: BatteryBean) {

        tv_voltage.text = bean.acVoltage.toString()
        tv_bat.text = bean.acCurrent.toString()
        tv_power.text = bean.acActivePower.toString()
        tv_bat_voltage.text = bean.acVoltage.toString()
    }

}
