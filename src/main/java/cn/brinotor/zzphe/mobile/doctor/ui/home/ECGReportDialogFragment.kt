/*
 * Shows a twelve-lead ECG report screen. It reads a record id and a device type from the launching
 * intent, fetches the matching report, and draws the leads two at a time on six line charts next
 * to the patient, device and diagnosis text. afterCreate configures all six charts through
 * initView before either fetch starts, because the fetch handlers only swap in chart data later.
 * Both fetch paths follow one flow: show the lazy progress dialog, validate the response, split
 * each lead's comma-separated samples, and hand two leads to drawAnElectrocardiogram, which shifts
 * them apart vertically so they can share one chart.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.response.D6ECGReportResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.N1ECGReportResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 心电图报告图
 */
class ECGReportDialogFragment(private val layoutId: Int = R.layout.fragment_dialog_ecg_report) : BaseActivity() {

    /**
     * Built on first access, so the dialog is only created when a report fetch starts;
     * cancelable(true) lets the user dismiss it while the request is still running.
     */
    @delegate:SuppressLint("CheckResult")
    private val progress: MaterialDialog by lazy {
        MaterialDialog(this).cancelable(true).message(R.string.one_moment_please)
    }

    /**
     * Returns the layout id given to the constructor, which defaults to
     * fragment_dialog_ecg_report.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Order matters: the charts get their axis setup first, and the fetch callbacks only replace
     * their data.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        // The "type" extra picks the report source. A missing extra yields -99 and, like any value
        // other than 0 or 1, matches no branch, so nothing is fetched and the screen keeps its
        // empty charts and text.
        when(intent.getIntExtra("type",-99)){
            0 ->{ // N1设备
                getECGN1Report()
            }
            1 ->{ // D6设备
                getECGD6Report()
            }
        }


    }

    /**
     * Applies the same configuration to all six charts; the report handlers later look these
     * charts up by the same ids to fill them.
     */
    private fun initView() {

        var chart = findViewById<LineChart>(R.id.chart1)
        initLineChart(chart)

        chart = findViewById<LineChart>(R.id.chart2)
        initLineChart(chart)

        chart = findViewById<LineChart>(R.id.chart3)
        initLineChart(chart)

        chart = findViewById<LineChart>(R.id.chart4)
        initLineChart(chart)

        chart = findViewById<LineChart>(R.id.chart5)
        initLineChart(chart)

        chart = findViewById<LineChart>(R.id.chart6)
        initLineChart(chart)
    }

    /**
     * Sets up one chart so that two vertically offset leads fit inside a fixed window on a red
     * grid.
     */
    private fun initLineChart(lineChart: LineChart) {
        /***图表设置***/
        //网格
        lineChart.setDrawGridBackground(false)
        //disable description text
        lineChart.description.isEnabled = false
        //disable touch gestures
        lineChart.setTouchEnabled(false)
        // Touch is disabled on the line above, so these drag and zoom flags only take effect if
        // touch is switched back on.
        lineChart.isDragEnabled = true
        lineChart.isScaleEnabled = true
        lineChart.setPinchZoom(true)
        lineChart.isScaleYEnabled = true
        lineChart.isScaleXEnabled = true

        val xAxis: XAxis = lineChart.xAxis
        xAxis.setDrawLabels(false)//不显示x轴标签
        xAxis.setDrawGridLines(true)//grid lines
        xAxis.setDrawAxisLine(true)
        xAxis.isEnabled = true
        // X labels are hidden, so this count matters here only for where the vertical grid lines
        // fall.
        xAxis.labelCount = 250

        val rightAxis: YAxis = lineChart.axisRight
        rightAxis.setDrawLabels(false)//disable right yAxis labels
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawAxisLine(true)
        // The right axis stays disabled, so its grid color, label count and granularity set below
        // are not drawn while this is false.
        rightAxis.isEnabled = false
        rightAxis.gridColor = resources.getColor(R.color.orangered)
        rightAxis.labelCount = 200
        rightAxis.granularity = 1f

        /**********/
        lineChart.setMaxVisibleValueCount(2000) //only 2000 value labels will be drawn.

        // The left axis carries the visible value scale and the orange-red horizontal grid.
        val leftAxis: YAxis = lineChart.axisLeft
        leftAxis.setDrawLabels(true)//显示y轴的值
        leftAxis.setDrawGridLines(true) //在chart背景绘制水平网格线
        leftAxis.setDrawAxisLine(true)
        leftAxis.isEnabled = true
        leftAxis.gridColor = resources.getColor(R.color.orangered)
        leftAxis.labelCount = 200
        leftAxis.granularity = 1f
        leftAxis.setDrawLimitLinesBehindData(false)
        //y axis range
        leftAxis.axisMinimum = -2000f
        // The fixed range -2000..2000 lets drawAnElectrocardiogram stack two leads. Lead one is
        // raised by 1000 and lead two lowered by 1000, so both stay in the window and apart while
        // raw samples lie within ±1000. For example, a raw 300 is drawn at 1300 on the upper trace
        // and at -700 on the lower.
        leftAxis.axisMaximum = 2000F

        // Redraws with the new settings; there is no data yet, so nothing is plotted until a
        // report arrives.
        lineChart.invalidate()


    }

    // N1设备心电图报告
    private fun getECGN1Report() {
        // Shown before the request and closed only in onError or onComplete, never in onNext.
        progress.show()
        // The report id comes from the intent's "id" extra and is passed as is to the data source.
        val id = intent.getStringExtra("id")
        // dataLayer and commonDataSource must both be set before this runs; the !! operators throw
        // otherwise.
        dataLayer!!.commonDataSource!!.getN1ECGReportDetail(id).bind()
                .subscribe(object : Observer<N1ECGReportResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(n1ECGReportResult: N1ECGReportResult) {
                        // content?.data?.isEmpty() != false is true when content or data is null
                        // as well as when data is empty. Every such case, like a non-success code,
                        // shows the toast and stops before any index access.
                        if (Common.SUCCESS != n1ECGReportResult.code || n1ECGReportResult.content?.data?.isEmpty() != false) {
                            ToastUtil.show("数据异常")
                            // Returning here leaves the charts and text untouched; closing the
                            // dialog is left to onComplete or onError.
                            return
                        }

                        // Only the first record is used. Charts are drawn only when it has exactly
                        // 12 waveforms; with any other count they stay empty, but the patient and
                        // diagnosis text below is still filled.
                        if (n1ECGReportResult.content.data[0].waveforms.size == 12) {//12个心电图
                            val lead1 = n1ECGReportResult.content.data[0].waveforms[0].data
                            val lead2 = n1ECGReportResult.content.data[0].waveforms[1].data
                            val lead3 = n1ECGReportResult.content.data[0].waveforms[2].data
                            val lead4 = n1ECGReportResult.content.data[0].waveforms[3].data
                            val lead5 = n1ECGReportResult.content.data[0].waveforms[4].data
                            val lead6 = n1ECGReportResult.content.data[0].waveforms[5].data
                            val lead7 = n1ECGReportResult.content.data[0].waveforms[6].data
                            val lead8 = n1ECGReportResult.content.data[0].waveforms[7].data
                            val lead9 = n1ECGReportResult.content.data[0].waveforms[8].data
                            val lead10 = n1ECGReportResult.content.data[0].waveforms[9].data
                            val lead11 = n1ECGReportResult.content.data[0].waveforms[10].data
                            val lead12 = n1ECGReportResult.content.data[0].waveforms[11].data
                            // Each lead's data is a comma-separated sample string. dropLastWhile
                            // removes trailing empty pieces, so "5,-3,," becomes ["5","-3"]; an
                            // empty piece in the middle is kept and later drawn as 0.
                            val split1 = lead1.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split2 = lead2.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split3 = lead3.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split4 = lead4.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split5 = lead5.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split6 = lead6.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split7 = lead7.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split8 = lead8.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split9 = lead9.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split10 = lead10.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split11 = lead11.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val split12 = lead12.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            // Leads are drawn two per chart in waveform order: 1 and 2 on chart1,
                            // 3 and 4 on chart2, up to 11 and 12 on chart6. Fresh lists are passed
                            // each time because drawAnElectrocardiogram appends to them.
                            val chart1 = findViewById<LineChart>(R.id.chart1)
                            drawAnElectrocardiogram(chart1, ArrayList(), split1, ArrayList(), split2)
                            val chart2 = findViewById<LineChart>(R.id.chart2)
                            drawAnElectrocardiogram(chart2, ArrayList(), split3, ArrayList(), split4)
                            val chart3 = findViewById<LineChart>(R.id.chart3)
                            drawAnElectrocardiogram(chart3, ArrayList(), split5, ArrayList(), split6)
                            val chart4 = findViewById<LineChart>(R.id.chart4)
                            drawAnElectrocardiogram(chart4, ArrayList(), split7, ArrayList(), split8)
                            val chart5 = findViewById<LineChart>(R.id.chart5)
                            drawAnElectrocardiogram(chart5, ArrayList(), split9, ArrayList(), split10)
                            val chart6 = findViewById<LineChart>(R.id.chart6)
                            drawAnElectrocardiogram(chart6, ArrayList(), split11, ArrayList(), split12)
                        }
                        // 心电图诊断结论
                        val patient = n1ECGReportResult.content.data[0].patient //患者信息
                        val ecginterpretiveStatements = n1ECGReportResult.content.data[0].ecginterpretiveStatements//结论

                        // The N1 report takes its detection time from observationTime; the D6
                        // handler uses createTime instead.
                        val deviceId = n1ECGReportResult.content.data[0].generalInfo.deviceNo
                        val detectionTime = n1ECGReportResult.content.data[0].generalInfo.observationTime
                        val tvDeviceId = findViewById<TextView>(R.id.tv_device_id)
                        tvDeviceId.text = deviceId
                        val tvDetectionTime = findViewById<TextView>(R.id.tv_detection_time)
                        tvDetectionTime.text = detectionTime

                        // The name is shown as last name, a space, then first name.
                        findViewById<TextView>(R.id.tv_name).text = patient.lastName + " " + patient.firstName
                        findViewById<TextView>(R.id.tv_age).text = patient.age
                        // Only "M" and "F" are mapped; any other value leaves the view's current
                        // text as it is.
                        when (patient.gender) {
                            "M" -> findViewById<TextView>(R.id.tv_gender).text = "男"
                            "F" -> findViewById<TextView>(R.id.tv_gender).text = "女"
                        }

                        // The fallback reads the view back rather than the gender value. "未知"
                        // therefore appears only when the view is still empty after the mapping,
                        // which depends on the view starting empty.
                        val gender = findViewById<TextView>(R.id.tv_gender).text.toString()
                        if (TextUtils.isEmpty(gender)) {
                            findViewById<TextView>(R.id.tv_gender).text = "未知"
                        }
                        // The loop runs only when there is at least one statement.
                        if (ecginterpretiveStatements.isNotEmpty() && ecginterpretiveStatements.size > 0) {
                            for (ecginterpretiveStatement in ecginterpretiveStatements) {
                                // Each pass reads the accumulated text back from the view and
                                // trims it, so statements build up one per line: values "A" then
                                // "B" give "A\nB". Any text already in the view before the loop
                                // becomes the first line.
                                val proof = findViewById<TextView>(R.id.tv_diagnosis_instructions).text.toString().trim()
                                if (TextUtils.isEmpty(proof)) {
                                    findViewById<TextView>(R.id.tv_diagnosis_instructions).text = ecginterpretiveStatement.value
                                } else {
                                    findViewById<TextView>(R.id.tv_diagnosis_instructions).text = proof + "\n" + ecginterpretiveStatement.value
                                }
                            }
                        }
                    }

                    // Only closes the dialog; this handler shows no message.
                    override fun onError(e: Throwable) {
                        progress.dismiss()
                    }

                    // Closes the dialog once the stream finishes, whether or not onNext displayed
                    // anything.
                    override fun onComplete() {
                        progress.dismiss()
                    }

                })
    }


    // D6设备心电图报告
    @SuppressLint("SetTextI18n")
    private fun getECGD6Report() {
        progress.show()
        val id = intent.getStringExtra("id")
        // Same flow as getECGN1Report but through getD6ECGReportDetail; the same !! preconditions
        // apply.
        dataLayer!!.commonDataSource!!.getD6ECGReportDetail(id).bind()
                .subscribe(object : Observer<D6ECGReportResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(d6ECGReportResult: D6ECGReportResult) {
                        // Positive form of the N1 check: the body runs only for a success code
                        // with non-null, non-empty data, and every other case falls to the toast
                        // in the else branch.
                        if (Common.SUCCESS == d6ECGReportResult.code && !d6ECGReportResult.content?.data.isNullOrEmpty()) {
                            // Same 12-waveform rule and lead pairing as the N1 handler: charts are
                            // skipped for any other count, while the text fields are still filled.
                            if (d6ECGReportResult.content.data[0].waveforms.size == 12) {//12个心电图
                                val lead1 = d6ECGReportResult.content.data[0].waveforms[0].data
                                val lead2 = d6ECGReportResult.content.data[0].waveforms[1].data
                                val lead3 = d6ECGReportResult.content.data[0].waveforms[2].data
                                val lead4 = d6ECGReportResult.content.data[0].waveforms[3].data
                                val lead5 = d6ECGReportResult.content.data[0].waveforms[4].data
                                val lead6 = d6ECGReportResult.content.data[0].waveforms[5].data
                                val lead7 = d6ECGReportResult.content.data[0].waveforms[6].data
                                val lead8 = d6ECGReportResult.content.data[0].waveforms[7].data
                                val lead9 = d6ECGReportResult.content.data[0].waveforms[8].data
                                val lead10 = d6ECGReportResult.content.data[0].waveforms[9].data
                                val lead11 = d6ECGReportResult.content.data[0].waveforms[10].data
                                val lead12 = d6ECGReportResult.content.data[0].waveforms[11].data
                                val split1 = lead1.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split2 = lead2.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split3 = lead3.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split4 = lead4.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split5 = lead5.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split6 = lead6.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split7 = lead7.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split8 = lead8.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split9 = lead9.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split10 = lead10.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split11 = lead11.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val split12 = lead12.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val chart1 = findViewById<LineChart>(R.id.chart1)
                                drawAnElectrocardiogram(chart1, ArrayList(), split1, ArrayList(), split2)
                                val chart2 = findViewById<LineChart>(R.id.chart2)
                                drawAnElectrocardiogram(chart2, ArrayList(), split3, ArrayList(), split4)
                                val chart3 = findViewById<LineChart>(R.id.chart3)
                                drawAnElectrocardiogram(chart3, ArrayList(), split5, ArrayList(), split6)
                                val chart4 = findViewById<LineChart>(R.id.chart4)
                                drawAnElectrocardiogram(chart4, ArrayList(), split7, ArrayList(), split8)
                                val chart5 = findViewById<LineChart>(R.id.chart5)
                                drawAnElectrocardiogram(chart5, ArrayList(), split9, ArrayList(), split10)
                                val chart6 = findViewById<LineChart>(R.id.chart6)
                                drawAnElectrocardiogram(chart6, ArrayList(), split11, ArrayList(), split12)
                            }
                            // 心电图诊断结论
                            val patient = d6ECGReportResult.content.data[0].patient //患者信息
                            val ecginterpretiveStatements = d6ECGReportResult.content.data[0].ecginterpretiveStatements//结论

                            val deviceId = d6ECGReportResult.content.data[0].generalInfo.deviceNo
                            // The detection time here comes from createTime, not observationTime
                            // as in the N1 report.
                            val detectionTime = d6ECGReportResult.content.data[0].generalInfo.createTime
                            val tvDeviceId = findViewById<TextView>(R.id.tv_device_id)
                            tvDeviceId.text = deviceId
                            val tvDetectionTime = findViewById<TextView>(R.id.tv_detection_time)
                            tvDetectionTime.text = detectionTime

                            findViewById<TextView>(R.id.tv_name).text = patient.lastName + " " + patient.firstName
                            findViewById<TextView>(R.id.tv_age).text = patient.age
                            when (patient.gender) {
                                "M" -> findViewById<TextView>(R.id.tv_gender).text = "男"
                                "F" -> findViewById<TextView>(R.id.tv_gender).text = "女"
                            }

                            val gender = findViewById<TextView>(R.id.tv_gender).text.toString()
                            if (TextUtils.isEmpty(gender)) {
                                findViewById<TextView>(R.id.tv_gender).text = "未知"
                            }
                            // Statement values are joined one per line through the view's current
                            // text, exactly as in the N1 handler.
                            if (ecginterpretiveStatements.isNotEmpty() && ecginterpretiveStatements.size > 0) {
                                for (ecginterpretiveStatement in ecginterpretiveStatements) {
                                    val proof = findViewById<TextView>(R.id.tv_diagnosis_instructions).text.toString().trim()
                                    if (TextUtils.isEmpty(proof)) {
                                        findViewById<TextView>(R.id.tv_diagnosis_instructions).text = ecginterpretiveStatement.value
                                    } else {
                                        findViewById<TextView>(R.id.tv_diagnosis_instructions).text = proof + "\n" + ecginterpretiveStatement.value
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show("数据异常")
                        }

                    }

                    // Logs a fixed message without the throwable's details, then closes the
                    // dialog.
                    override fun onError(e: Throwable) {
                        Log.d("异常", "异常")
                        progress.dismiss()
                    }

                    override fun onComplete() {
                        progress.dismiss()
                    }

                })
    }

    /**
     * Plots two sample arrays on one chart. Each sample's index becomes its x value, the first
     * series is raised by 1000 and the second is lowered by 1000, and together they replace
     * whatever data the chart held. Both lists are filled in place, so callers pass empty ones;
     * any entries already in a list would stay ahead of the new points.
     */
    private fun drawAnElectrocardiogram(chart: LineChart, mYValues: ArrayList<Entry>, split1: Array<String>, mYValues2: ArrayList<Entry>, split2: Array<String>) {

        /***************心电一*******************/
        chart.resetTracking()
        // Logs the sample count of the first lead only.
        Log.d("数量", split1.size.toString())
        // 第一根线上移1000，第二根线下移1000，避免重叠
        for (i in split1.indices) {
            var value: Float
            // Empty pieces become 0, so a gap plots at the +1000 baseline; any other non-numeric
            // text makes toFloat throw NumberFormatException.
            value = if (TextUtils.isEmpty(split1[i])) {
                0.0f
            } else {
                split1[i].toFloat()
            }
            // Example: sample "250" at index 4 becomes Entry(4, 1250).
            mYValues.add(Entry(i.toFloat(), 1000 + value))
        }

        for (i in split2.indices) {
            val value = if (TextUtils.isEmpty(split2[i])) 0.0f else split2[i].toFloat()
            // Example: sample "250" at index 4 becomes Entry(4, -750), so equal raw values on the
            // two leads are drawn 2000 apart.
            mYValues2.add(Entry(i.toFloat(), value - 1000))
        }

        val set1: LineDataSet //第一根线
        val set2: LineDataSet //第二根线

        //创建一个数据集,并给它一个类型
        val dataSets: MutableList<ILineDataSet> = arrayListOf()

        // Both sets share the label "DataSet 1"; the legend is turned off below, so the labels are
        // never shown.
        set1 = LineDataSet(mYValues, "DataSet 1")
        set2 = LineDataSet(mYValues2, "DataSet 1")


        // Both traces get identical styling, so only their vertical offset tells them apart.
        setUpDrawLineProperties(set1)
        setUpDrawLineProperties(set2)

        dataSets.add(set1)
        dataSets.add(set2)

        /***设置图表的操作***/
        val data = LineData(dataSets)
        // Assigning new data replaces any earlier series on this chart, so a repeat call redraws
        // rather than adds.
        chart.data = data

        val legend: Legend = chart.getLegend()
        legend.setEnabled(false) //设置false为不显示

        chart.invalidate() //刷新view
    }

    /**
     * Styles a trace as a thin black line of straight segments through the raw points, with no
     * point markers, value labels or fill.
     */
    private fun setUpDrawLineProperties(set: LineDataSet) {
        set.color = Color.BLACK
        set.lineWidth = 0.5f
        set.setDrawValues(false) //设置数据不显示
        set.setDrawCircles(false) //设置点不显示
        set.mode = LineDataSet.Mode.LINEAR
        set.setDrawFilled(false)
    }
}
