package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.response.AlarmThresholdResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorDataAccordingToTimeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorTimelineResult
import cn.brinotor.zzphe.mobile.doctor.ui.view.DayAxisValueFormatter
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.OnSubsectionSeekBarChangeListener
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.SectionBean
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.SubsectionSeekBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class T5VentilatorEquipmentDialogFragment : BaseFullScreenDialogFragment() {

    // 图表相关数据

    private var frequency: Int = 0
    private var mPaw: Float = 0.toFloat()
    private var mEtco2: Float = 0.toFloat()
    private val pawEntries = ArrayList<BarEntry>()
    private val etco2Entries = ArrayList<BarEntry>()
    private val pawColors = ArrayList<Int>()
    private val etco2Colors = ArrayList<Int>()
    private var deviceID: String? = null
    private var reviewVentilatorCacheData: MutableList<List<VentilatorDataAccordingToTimeResult.DataBean>> = arrayListOf()
    private var playData = arrayListOf<VentilatorTimelineResult.DataBean>()
    private var startingTimeLong: Long = 0
    private var isTheMachineOnline = false
    private var totalDuration: Long = 0
    private var myAlarmLimit: AlarmThresholdResult.DataBean? = null
    private var currentValue: Int = 0
    private var theInterfaceIsNotClosed: Boolean = false
    private var pause: Boolean = false


    /**
     * 初始化进度条
     */
    private fun initProgressBar() {
        val seekbar = view!!.findViewById<SubsectionSeekBar>(R.id.seekbar)
        seekbar.progress = 0

        seekbar.setOnSubsectionSeekBarChangeListener(object : OnSubsectionSeekBarChangeListener {
            override fun onProgressChanged(seekBar: View, progress: Int, fromUser: Boolean, isPutUpEnd: Boolean) {
                val selectedTimeLong = (startingTimeLong / 1000 + progress) * 1000
                val tv_selected_time = view!!.findViewById<TextView>(R.id.tv_selected_time)
                tv_selected_time.text = "选中时间:" + DateUtil.TimeStamp2date(selectedTimeLong, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                if (isPutUpEnd) {
                    restart()
                } else {
                    Log.d("拖动", "开始拖动")
                    theInterfaceIsNotClosed = false
                    Log.d("拖动", "变化$progress")
                    val progressPercentage = progress.toFloat() / 100 * getPlayData().size
                    Log.d("进度百分比", progressPercentage.toInt().toString())
                    currentValue = progress
                }
            }
        })
        //设置各段颜色以及段的数量
        seekbar.setSectionBeans(bmpSeekBars)
    }

    private fun restart() {
        theInterfaceIsNotClosed = true
        pause = true

        //重新实例化
        initBreathingWaveView(-20f, 100f)
        initEtco2WaveView()
        reviewVentilatorCacheData.clear()
        ToastUtil.show("重新获取缓存数据,请稍等......")
        lookingBackAtCachedData(false)
        val ll_control_interface = view!!.findViewById<LinearLayout>(R.id.ll_control_interface)
        ll_control_interface.visibility = View.GONE
        val tv_selected_time = view!!.findViewById<TextView>(R.id.tv_selected_time)
        tv_selected_time.text = ""
        defaultIsOneSpeed()
    }

    /**
     * 设置有效的进度条颜色和长度
     */
    val bmpSeekBars: List<SectionBean>
        get() {
            val sectionBeans = ArrayList<SectionBean>()
            var i = 0
            val size = playData.size
            while (i < size) {
                var sectionBean: SectionBean
                val dataBean = playData[i]
                if (!TextUtils.isEmpty(dataBean.devId)) {
                    val iSection = totalDuration / 100
                    if (0L == iSection) {
                        sectionBean = SectionBean(ContextCompat.getColor(AppContext.get().baseContext, R.color.theme_blue), i, i + 1, false)
                    } else {
                        sectionBean = SectionBean(ContextCompat.getColor(AppContext.get().baseContext, R.color.theme_blue), i, iSection.toInt() + i, false)
                    }
                    sectionBeans.add(sectionBean)
                }
                i++
            }

            return sectionBeans
        }

    private fun initEtco2WaveView() {
        val ctco2_chart = view!!.findViewById<BarChart>(R.id.ctco2_chart)
        ctco2_chart.setTouchEnabled(false)
        ctco2_chart.setDrawBarShadow(false)
        ctco2_chart.setDrawValueAboveBar(true)
        ctco2_chart.description.isEnabled = false
        ctco2_chart.legend.isEnabled = false
        ctco2_chart.setMaxVisibleValueCount(60)
        // scaling can now only be done on x- and y-axis separately
        ctco2_chart.setPinchZoom(false)
        ctco2_chart.setDrawGridBackground(false)

        val xAxis = ctco2_chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.textSize = 10f
        xAxis.axisLineColor = Color.rgb(173, 45, 253)
        xAxis.axisLineWidth = 0.2f
        xAxis.setLabelCount(7, true)
        xAxis.axisMinimum = 0f
        xAxis.textColor = Color.rgb(173, 45, 253)
        val paw_chart = view!!.findViewById<BarChart>(R.id.paw_chart)
        val xAxisFormatter = DayAxisValueFormatter(paw_chart)
        xAxis.valueFormatter = xAxisFormatter
        val leftAxis = ctco2_chart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(true)
        leftAxis.setLabelCount(6, false)
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 70f
        leftAxis.isGranularityEnabled = true
        leftAxis.granularity = 0.1f
        leftAxis.textColor = Color.rgb(173, 45, 253)
        leftAxis.axisLineColor = Color.rgb(173, 45, 253)
        leftAxis.setDrawScale(true)

        val rightAxis = ctco2_chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setLabelCount(6, false)
        rightAxis.axisMinimum = 0f
        rightAxis.axisMaximum = 70f
        rightAxis.granularity = 0.1f

        val l = ctco2_chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)
        l.form = Legend.LegendForm.SQUARE
        l.formSize = 9f
        l.textSize = 11f
        l.xEntrySpace = 4f
        for (i in 0..427) {
            etco2Entries.add(BarEntry(i.toFloat(), 0f))
            etco2Colors.add(Color.rgb(0, 0, 0))
        }
        setEtco2Data(frequency, mEtco2)
        ctco2_chart.invalidate()
    }


    private fun initBreathingWaveView(paw_minimum: Float, paw_maximum: Float) {
        val paw_chart = view!!.findViewById<BarChart>(R.id.paw_chart)
        paw_chart.setTouchEnabled(false)
        paw_chart.setDrawBarShadow(false)
        paw_chart.setDrawValueAboveBar(true)
        paw_chart.description.isEnabled = false
        paw_chart.legend.isEnabled = false
        paw_chart.setMaxVisibleValueCount(60)
        // scaling can now only be done on x- and y-axis separately
        paw_chart.setPinchZoom(false)
        paw_chart.setDrawGridBackground(false)

        val xAxis = paw_chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(true)
        xAxis.textSize = 10f
        xAxis.axisLineColor = Color.GREEN
        xAxis.axisLineWidth = 0.2f
        xAxis.setLabelCount(7, true)
        xAxis.axisMinimum = 0f
        xAxis.textColor = Color.rgb(0, 200, 0)
        val xAxisFormatter = DayAxisValueFormatter(paw_chart)
        xAxis.valueFormatter = xAxisFormatter
        val leftAxis = paw_chart.axisLeft
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(true)
        leftAxis.setLabelCount(7, true)
        leftAxis.axisMinimum = paw_minimum
        leftAxis.axisMaximum = paw_maximum
        leftAxis.isGranularityEnabled = false
        leftAxis.granularity = 0.1f
        leftAxis.textColor = Color.rgb(0, 200, 0)
        leftAxis.axisLineColor = Color.rgb(0, 200, 0)
        leftAxis.setDrawScale(true)

        val rightAxis = paw_chart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setLabelCount(7, true)
        rightAxis.axisMinimum = paw_minimum
        rightAxis.axisMaximum = paw_maximum
        rightAxis.granularity = 0.1f

        val l = paw_chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.setDrawInside(false)

        l.form = Legend.LegendForm.SQUARE
        l.formSize = 9f
        l.textSize = 11f
        l.xEntrySpace = 4f
        for (i in 0..427) {
            pawEntries.add(BarEntry(i.toFloat(), 0f))
            pawColors.add(Color.rgb(0, 0, 0))
        }
        setPawData(frequency, mPaw)
        paw_chart.invalidate()
    }


    private fun initMj() {
        progress.show()
        val dataLayer = dataLayer!!
        val commonDataSource = dataLayer.commonDataSource!!
        bind(commonDataSource.getAlarmThresholdT5(deviceID)).subscribe(object : Observer<AlarmThresholdResult> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(alarmThresholdResult: AlarmThresholdResult) {
                val code = alarmThresholdResult.code
                if ("0" == code && alarmThresholdResult.data != null) {
                    isTheMachineOnline = true
                    val data = alarmThresholdResult.data
                    if (data != null) {
                        myAlarmLimit!!.secretKey = data.secretKey
                        myAlarmLimit!!.pmax = data.pmax
                        myAlarmLimit!!.pmin = data.pmin
                        myAlarmLimit!!.mvMax = data.mvMax
                        myAlarmLimit!!.mvMin = data.mvMin
                        myAlarmLimit!!.respRateMax = data.respRateMax
                        myAlarmLimit!!.apneaTime = data.apneaTime
                        myAlarmLimit!!.o2ConcentrationMax = data.o2ConcentrationMax
                        myAlarmLimit!!.o2ConcentrationMin = data.o2ConcentrationMin
                        myAlarmLimit!!.vtMax = data.vtMax
                        myAlarmLimit!!.vtMin = data.vtMin
                        myAlarmLimit!!.etCO2Max = data.etCO2Max
                        myAlarmLimit!!.etCO2Min = data.etCO2Min
                    }
                }
            }

            override fun onError(e: Throwable) {
                Log.d("失败", e.message ?: e.toString())
                progress.dismiss()
            }

            override fun onComplete() {
                progress.dismiss()
            }
        })
    }

}
