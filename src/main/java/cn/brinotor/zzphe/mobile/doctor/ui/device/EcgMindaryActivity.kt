/*
 * Shows a twelve-lead ECG with pleth, resp and art charts and the numeric vital signs, either live
 * from a monitor or as playback of a stored time range. Live data arrives as JSON text in
 * output(), after checkNetwork asks the MQTT layer through Apollo to subscribe to the device
 * topics. output() routes each message by key into per-lead wave queues, a pleth buffer, a resp
 * point list or the vital fields. Playback builds a one-entry-per-second timeline from intent
 * extras and fetches one slot at a time. Each fetched record is turned into the live structures by
 * playbackDataPreparation, so both modes share the caching and drawing code. Background loops emit
 * points with speed-dependent sleeps, and mHandler or Rx observeOn moves every view update onto
 * the main thread, all coordinated through shared flags such as stopDrawing1..12, pause and
 * theInterfaceIsNotClosed.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.other.ECGTimeIntervalData
import cn.brinotor.zzphe.mobile.doctor.bean.other.EcgNullData
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGDataAccordingToTimeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGTimelineResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgBloodOxygenDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgBloodPressureDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgHeartAndBloodOxygenRateDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgHeartRateDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgHeartWaveResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgObservationParameters
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgPlethWaveformResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgRespWaveformResult
import cn.brinotor.zzphe.mobile.doctor.ui.view.EcgView
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.OnSubsectionSeekBarChangeListener
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.SectionBean
import cn.brinotor.zzphe.mobile.doctor.util.MyOkHttpClient
import cn.brinotor.zzphe.mobile.doctor.util.RxUtils
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil
import cn.brinotor.zzphe.mobile.doctor.util.time.DateStyle
import cn.brinotor.zzphe.mobile.doctor.util.time.DateUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.tamsiree.rxkit.RxNetTool
import com.tamsiree.rxkit.RxTool
import com.tamsiree.rxkit.interfaces.OnSimpleListener
import config.FlavorConfig
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import kotlinx.android.synthetic.main.fragment_new_ecg_mindary.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The layout id defaults to the ECG screen, and getLayoutId hands it to BaseActivity.
 */
class EcgMindaryActivity(private val layoutId: Int = R.layout.fragment_new_ecg_mindary) : BaseActivity() {
    override fun getLayoutId(): Int = layoutId



    /**
     * Base WebSocket address; startSocket appends the device serial taken from the "netSn" intent
     * extra.
     */
    private val ecgUrl = "wss://203.0.113.10:8443/api/sxphe-service-ecg-mindray/ecg/mdc/"

    /**
     * 第一次连接
     */
    private var connectedSuccessfullyForTheFirstTime = false
    /**
     * 网络连接失败
     */
    private var connectionFailureDialog: MaterialDialog? = null
    /**
     * 完成数量连续相同的次数
     */
    private var continuousNumberOfTimes = 0
    /**
     * 当前播放进度
     */
    private var currentValue:Int = 0

    /**
     * 网络异常时，去设置网络
     */
    private var goSetNetworkDialog: MaterialDialog? = null
    private var inputMaterialDialog: MaterialDialog? = null

    /**
     * Kept so onDestroy can cancel the socket that startSocket opened.
     */
    private var newWebSocket: WebSocket? = null
    /**
     * Warm-up counter for heart-wave messages. Until it reaches 2, each message is only cached and
     * the counter is incremented, so the third distinct message is the first that can start
     * drawing. resetWaveformStatus and startSocket set it back to 0.
     */
    private var numberOfCallbacks = 0
    /**
     * Passed as waveSize to startDrawingAtSameTime, which needs at least this many idle leads
     * before it tries to start a round; at its initial 0 that count check passes for any number of
     * idle leads.
     */
    private var numberOfWaveforms = 0
    /**
     * Idle-lead count seen by the previous startDrawingAtSameTime call that could not start, used
     * to detect the same count repeating.
     */
    private var oldnumberOfWaveforms = 0
    /**
     * 暂停播放
     */
    private var pause = false
    /**
     * Playback timeline, where index n is the slot that starts n seconds after startingTimeLong.
     * Entries with an empty deviceNo are placeholders for seconds without recorded data, and the
     * seekbar progress is used directly as an index into this list.
     */
    var playData: ArrayList<ECGTimelineResult.DataBean> = arrayListOf()

    private var processing = false
    /**
     * Epoch milliseconds of the playback start, parsed from the "startingTimeString" extra; it
     * stays 0 in live mode.
     */
    private var startingTimeLong: Long = 0
    /**
     * 数据总时长
     */
    private var totalDuration: Long = 0

    /**
     * --------------导联波形缓存
     */
    private val cacheDrawBreathingList: MutableList<String> = ArrayList()
    /**
     * Unlike cacheDrawBreathingList above, which holds single points, each entry here is a whole
     * pleth wave string with points separated by "^". The consumer coroutine plays the head entry
     * and then removes it.
     */
    private val cacheBloodOxygenList: MutableList<String> = ArrayList()
    /**
     * Each of the twelve lead queues holds whole wave strings separated by "^": list 1 is I, 2 II,
     * 3 III, 4 aVR, 5 aVL, 6 aVF, 7 V1 (a lead named "V" goes here too), 8 V2, 9 V3, 10 V4, 11 V5
     * and 12 V6. drawOneByOne plots the head wave, and clearCompletedData removes it after the
     * lead's Observable completes.
     */
    private val cacheDrawECGList1: MutableList<String> = ArrayList()
    private val cacheDrawECGList10: MutableList<String> = ArrayList()
    private val cacheDrawECGList11: MutableList<String> = ArrayList()
    private val cacheDrawECGList12: MutableList<String> = ArrayList()
    private val cacheDrawECGList2: MutableList<String> = ArrayList()
    private val cacheDrawECGList3: MutableList<String> = ArrayList()
    private val cacheDrawECGList4: MutableList<String> = ArrayList()
    private val cacheDrawECGList5: MutableList<String> = ArrayList()
    private val cacheDrawECGList6: MutableList<String> = ArrayList()
    private val cacheDrawECGList7: MutableList<String> = ArrayList()
    private val cacheDrawECGList8: MutableList<String> = ArrayList()
    private val cacheDrawECGList9: MutableList<String> = ArrayList()
    /**
     * 波形停止绘制标志
     */
    private var stopDrawing1 = true
    /**
     * Like stopDrawing1 above, true means the lead is idle. startDrawECG sets it to false when the
     * lead starts drawing, and its onComplete sets it back to true. drawTryType drops points for a
     * lead whose flag is true, and a new round of all twelve leads starts only when every flag is
     * true.
     */
    private var stopDrawing2 = true
    private var stopDrawing3 = true
    private var stopDrawing4 = true
    private var stopDrawing5 = true
    private var stopDrawing6 = true
    private var stopDrawing7 = true
    private var stopDrawing8 = true
    private var stopDrawing9 = true
    private var stopDrawing10 = true
    private var stopDrawing11 = true
    private var stopDrawing12 = true
    /**
     * True while no resp drawing loop is running; cacheRespWave starts drawRespWave only when this
     * is true and points are buffered.
     */
    private var stopRespWave = true
    /**
     * Arming flag for the pleth consumer. While false, the next pleth message that leaves three or
     * more waves buffered flips it to true and starts startConsumptionBloodOxygenWaveBuffer. While
     * true, that consumer may emit points. resetWaveformStatus(true) sets it to true, which also
     * blocks new starts until checkNetwork, WebSocket onOpen, a playback record or the idle check
     * in startDrawPlethWave sets it back to false.
     */
    private var stopPlethWave = true
    /**
     * True while a pleth consumer coroutine is active. When it is false and fewer than three waves
     * are buffered, startDrawPlethWave re-arms stopPlethWave.
     */
    private var plethConsumerRunning = false

    /**
     * 血氧波出现无效点位(32767)时绘制的值
     */
    private var bloodOxygenWave = 1300

    /**
     * Prefetched playback chunks, each being the record list of one timeline slot fetched with
     * whetherToCache = true. playbackDataPreparation takes element 0 when the chunk now playing
     * reaches its last record, and restart or an exception empties it.
     */
    internal var reviewTheECGCacheData: MutableList<List<ECGDataAccordingToTimeResult.ContentBean.DataBean>> =
        ArrayList<List<ECGDataAccordingToTimeResult.ContentBean.DataBean>>()


    /**
     * Handler() with no arguments binds to the Looper of the thread that creates the activity,
     * which is the main thread. sendECGData and sendECGWaveData post to it from Rx io threads,
     * coroutines and OkHttp callbacks, so every view change below runs on the UI thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Draws one lead point chosen by the bundle's type, going through the same
                // drawTryType path that the Rx observers in startDrawECG use.
                ECG_DATA_PLETH_WAVE -> {
                    val bundle = msg.data
                    drawTryType(bundle.getInt("type"), bundle.getInt("spot"))
                }
                // Empty or null pressure values show "--" through judgeNullShow, and a missing
                // collection time falls back to "00:00".
                ECG_DATA_BLOOD_PRESSURE_VALUE -> {
                    judgeNullShow(nibpSystolic, tv_high_blood_pressure_values)
                    judgeNullShow(nibpDiastolic, tv_low_blood_pressure_values)
                    judgeNullShow(nibpMean, tv_mean_blood_pressure)
                    if (!TextUtils.isEmpty(msgTime)) {
                        tv_blood_pressure_collection_time.text =
                            msgTime.toString()
                    } else {
                        tv_blood_pressure_collection_time.text = "00:00"
                    }
                }
                // The spot value arrives already scaled by startConsumptionBloodOxygenWaveBuffer,
                // either a raw point times 30 or bloodOxygenWave.
                ECG_DATA_BLOOD_WAVE -> {
                    val bundle = msg.data
                    bundle.run {
                        val spot = getInt("spot")
                        if (chart_ecg_pleth != null) {
                            paint(spot, chart_ecg_pleth)
                        }
                    }
                }
                ECG_DATA_HEART_AND_PLETH_VALUE -> {
                    updateECGDataUI()
                }
                // Posted from WebSocket onFailure, which runs off the main thread. The dialog
                // shown here is the one built in initView.
                NETWORK_CONNECTION_FAILED -> {
                    connectionFailureDialog?.show()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Latest numeric vitals, written from output(), playbackDataPreparation and the pleth
     * consumer, and read by updateECGDataUI. A null or empty value is displayed as "--".
     */
    private var heartRate: String? = null
    /**
     * The previous raw heart-wave message. An incoming message equal to it is dropped, but only an
     * immediate repeat is caught, not older ones.
     */
    private var heartWaveCompareData = ""
    /**
     * The previous raw pleth message, used the same way to drop an immediate repeat.
     */
    private var plethWaveformCompareData = ""
    /**
     * The previous raw resp-only message, used the same way to drop an immediate repeat.
     */
    private var respWaveformCompareData = ""
    private var respRate: String? = null
    private var spo2: String? = null
    private var spo2PerfusionIndex: String? = null
    private var spo2PulseRate: String? = null
    /**
     * The temperature and arterial values start as "" and are set only by the full observation
     * parse in output(), so they show "--" until such a message arrives.
     */
    private var temperatureT1 = ""
    private var temperatureT2 = ""
    private var artSystolic= ""
    private var artMean = ""
    private var artDiastolic = ""

    /**
     * Created lazily, so the dialog is built on first use, when the activity can already serve as
     * its context.
     */
    val progress: MaterialDialog by lazy {
        MaterialDialog(this)
            .cancelable(true)
            .message(R.string.one_moment_please)
    }


    private var vitalSignDataCounter = 0
    /**
     * Set by automaticConversionMode: false when the "intervalListData" extra is absent. It
     * selects playback pacing in drawOneByOne, the start rule in checkAndDrawECG, the
     * control-panel toggle, and chaining to the next chunk.
     */
    private var whetherItIsPlaybackData: Boolean = true


    /**
     * 血压值
     */
    private var msgTime: String? = null
    private var nibpDiastolic: String? = null
    private var nibpMean: String? = null
    private var nibpSystolic: String? = null
    /**
     * Playback speed from 1 to 5, chosen by the speed buttons. It only changes the sleep before
     * each plotted point in the drawing loops, because each `when` over it has no else branch, so
     * any other value would mean no sleep at all.
     */
    private var doubleSpeed:Int = 1//默认一倍速度

    /**
     * TextUtils.isEmpty treats null and "" the same way, so both show "--".
     */
    private fun judgeNullShow(value: String?, textView: TextView) {
        if (TextUtils.isEmpty(value)) {
            textView.text = "--"
        } else {
            textView.text = value.toString()
        }
    }



    /**
     * initView must run before automaticConversionMode, because the playback path immediately
     * fetches data and draws onto the charts that initAllECGView configures.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        normallyOnTheScreen()
        hideStatusBar()
        initView()
        //默认一倍
        defaultIsOneSpeed()
        automaticConversionMode()
        clearDataRegularly()
    }
    // 3分钟清空一次数据
    private var clearDataTimer = false
    /**
     * Every 180000 ms (3 * 60 * 1000) clears every chart and wave cache, then schedules itself
     * again. While clearDataTimer is true, output() drops incoming messages, so nothing refills
     * the caches between the two resets. The chain stops once the activity is finishing or
     * destroyed.
     */
    private fun clearDataRegularly() {

        RxTool.delayToDo(3 * 60 * 1000.toLong(), object : OnSimpleListener {
            override fun doSomething() {
                if (isFinishing || isDestroyed) return
                clearDataTimer = true
                resetAllECGView()
                Thread.sleep(1000)
                resetAllECGView()
                clearDataTimer = false
                clearDataRegularly()
            }

        })

    }

    /**
     * The "intervalListData" extra decides the mode: without it the screen goes live, and with it
     * the screen builds the playback timeline from the start and end strings.
     */
    private fun automaticConversionMode() {
        val eCGTimeIntervalData = intent.getParcelableExtra<ECGTimeIntervalData>("intervalData")
        val intervalListData = intent.getParcelableArrayListExtra<ECGTimelineResult.DataBean>("intervalListData")
        if (intervalListData == null) {
            whetherItIsPlaybackData = false
            //检测心电数据
            checkNetwork()
        } else {
            val startingTimeString = intent.getStringExtra("startingTimeString")
            val endTimeString = intent.getStringExtra("endTimeString")
            progress.show()
            Log.d("心电回看", "数据源总数" + intervalListData.size)
            whetherItIsPlaybackData = true
            connectedSuccessfullyForTheFirstTime = true
            // The start is kept in milliseconds, while totalDuration is the end minus the start in
            // whole seconds, each divided by 1000 before subtracting.
            startingTimeLong = DateUtil.date2TimeStamp(
                startingTimeString,
                DateStyle.YYYY_MM_DD_HH_MM_SS.value
            )
            totalDuration = DateUtil.date2TimeStamp(
                endTimeString,
                DateStyle.YYYY_MM_DD_HH_MM_SS.value
            ) / 1000 - startingTimeLong / 1000

            //显示不一样的时间轴
            if (totalDuration > 600) {
                // Ranges longer than 600 s use the nine-label axis, while up to 600 s uses the
                // five-label axis in the else branch.
                ll_more_than_ten_minutes.visibility = View.VISIBLE
                ll_less_than_ten_minutes.visibility = View.GONE
                /**
                 * 总时长
                 */
                for (index in 0..8) {
                    // The division by 8 is integer division on seconds and happens before the
                    // multiplication. For example, totalDuration 1200 gives 150 s per step, so
                    // index 3 lands 450000 ms after the start. For 1205 s the remaining 5 s are
                    // truncated and the last label falls short of the end.
                    val timeAxisPeriod = totalDuration / 8 * index * 1000
                    val timeAxis = startingTimeLong + timeAxisPeriod
                    when (index) {
                        0 -> tv_long_time_one.text =
                            DateUtil.TimeStamp2date(
                                startingTimeLong,
                                DateStyle.HH_MM.value
                            )
                        1 -> tv_long_time_two.text =
                            DateUtil.TimeStamp2date(timeAxis, DateStyle.HH_MM.value)
                        2 -> tv_long_time_three.text =
                            DateUtil.TimeStamp2date(timeAxis, DateStyle.HH_MM.value)
                        3 -> tv_long_time_four.text =
                            DateUtil.TimeStamp2date(timeAxis, DateStyle.HH_MM.value)
                        4 -> tv_long_time_five.text =
                            DateUtil.TimeStamp2date(timeAxis, DateStyle.HH_MM.value)
                        5 -> tv_long_time_six.text =
                            DateUtil.TimeStamp2date(timeAxis, DateStyle.HH_MM.value)
                        6 -> tv_long_time_seven.text =
                            DateUtil.TimeStamp2date(timeAxis, DateStyle.HH_MM.value)
                        7 -> tv_long_time_eight.text =
                            DateUtil.TimeStamp2date(timeAxis, DateStyle.HH_MM.value)
                        8 -> tv_long_time_nine.text =
                            DateUtil.TimeStamp2date(timeAxis, DateStyle.HH_MM.value)
                    }
                }
            } else {
                // Five labels split the range into quarters. For example, 300 s gives 75 s steps,
                // and 75 * 4 * 1000 puts the last label at 300000 ms after the start.
                ll_more_than_ten_minutes.visibility = View.GONE
                ll_less_than_ten_minutes.visibility = View.VISIBLE
                for (index in 0..4) {
                    val timeAxisPeriod = totalDuration / 4 * index * 1000
                    val timeAxis = startingTimeLong + timeAxisPeriod
                    when (index) {
                        0 -> tv_short_time_one.text = DateUtil.TimeStamp2date(
                            startingTimeLong,
                            DateStyle.HH_MM.value
                        )
                        1 -> tv_short_time_two.text = DateUtil.TimeStamp2date(
                            timeAxis,
                            DateStyle.HH_MM.value
                        )
                        2 -> tv_short_time_three.text = DateUtil.TimeStamp2date(
                            timeAxis,
                            DateStyle.HH_MM.value
                        )
                        3 -> tv_short_time_four.text = DateUtil.TimeStamp2date(
                            timeAxis,
                            DateStyle.HH_MM.value
                        )
                        4 -> tv_short_time_five.text = DateUtil.TimeStamp2date(
                            timeAxis,
                            DateStyle.HH_MM.value
                        )
                    }
                }
            }
            Log.d("心电回看", "时间轴长度" + totalDuration)
            /**
             * 初始化时间轴
             */
            seekbar.max = totalDuration.toInt()
            // The range is inclusive, so the timeline gets totalDuration + 1 entries, one per
            // second. For each second the interval list is scanned for an entry whose start, in
            // whole seconds from startingTimeLong, equals that second. For example, an interval
            // starting 30.9 s after the start truncates to 30 and lands at index 30. An interval
            // starting before the range gets a negative difference and matches no index.
            for (index in 0..totalDuration) {
                // When two intervals fall in the same second, only the first is kept, so each
                // index holds at most one entry.
                var whetherTheComparisonIsSuccessful = false
                /**
                 * 循环查找播放数据源
                 */
                for (i in intervalListData.indices) {
                    val startTimeDataLong = intervalListData[i].startTimeMills
                    /**
                     * 采集时间与当前播放时间差值
                     */
                    val timeDifference = (startTimeDataLong - startingTimeLong) / 1000
                    if (index == timeDifference) {
                        Log.d(
                            "比对数据",
                            startingTimeLong.toString() + "------" + startTimeDataLong + "---------结束时间" + intervalListData[i].endTimeMills + "-----差值----" + timeDifference
                        )
                        if (!whetherTheComparisonIsSuccessful) {
                            whetherTheComparisonIsSuccessful = true
                            playData.add(intervalListData[i])
                            Log.d("心电回看", "数据源总数" + index)
                        }
                    }
                }
                // A blank DataBean keeps the index aligned with the seconds; its empty deviceNo
                // lets checkIfThereIsData skip over it.
                if (!whetherTheComparisonIsSuccessful) {
                    /**
                     * 没找到数据，播放数据为空
                     */
                    val dataBean = ECGTimelineResult.DataBean()
                    playData.add(dataBean)
                }
            }
            // The first fetch and initProgressBar both read playData, so they must come after the
            // timeline is complete.
            progress.dismiss()
            Log.d("心电回看", "加入数据源的总数据" + playData.size)
            lookingBackAtCachedData(false)
            initProgressBar()
        }
    }

    /**
     * Master run flag. It is cleared while the seekbar is dragged, while paused and in onDestroy.
     * With it cleared, drawing loops skip points, drawTryType ignores spots,
     * playbackDataPreparation drops records, clearCompletedData keeps wave heads and the monitor
     * timer stops rearming.
     */
    internal var theInterfaceIsNotClosed = true

    /**
     * 定时检查波形绘制状态
     */
    private fun turnOnTheTimerMonitor() {
        // Each time RxUtils.countDownMillisecond(RETRY_WAIT_TIME) completes, this re-checks
        // whether all leads are idle and can start the next round, then rearms itself. The chain
        // ends at the first rearm that finds theInterfaceIsNotClosed false.
        if (theInterfaceIsNotClosed) {
            bind(RxUtils.countDownMillisecond(RETRY_WAIT_TIME))
                .subscribeWith(object : ResourceObserver<Any>() {
                    override fun onError(e: Throwable) {}
                    override fun onNext(o:Any) {
                    }

                    override fun onComplete() {
                        verifyECGDrawingState()
                        turnOnTheTimerMonitor()
                    }
                })
        }
    }

    /**
     * The listener tells dragging apart from release through isPutUpEnd. Dragging stops playback
     * and records the new position, and release restarts playback from it.
     */
    private fun initProgressBar() {
        seekbar.progress = 0
        seekbar.setOnSubsectionSeekBarChangeListener(
            object : OnSubsectionSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: View?,
                    progress: Int,
                    fromUser: Boolean,
                    isPutUpEnd: Boolean
                ) {
                    /**
                     * 当前选中时间 = 开始时间 + 进度秒数
                     */
                    val selectedTimeLong =
                        (startingTimeLong / 1000 + progress) * 1000
                    // The selected time is the start truncated to whole seconds plus progress
                    // seconds; for example, a start at 10:00:00.500 with progress 90 shows
                    // 10:01:30.
                    tv_selected_time.setText(
                        "选中时间:" + DateUtil.TimeStamp2date(
                            selectedTimeLong,
                            DateStyle.YYYY_MM_DD_HH_MM_SS.value
                        )
                    )
                    // On release the run flag is restored and restart() refetches from
                    // currentValue, which the drag branch set. The speed then falls back to 1x.
                    if (isPutUpEnd) {
                        theInterfaceIsNotClosed = true
                        restart()
                        defaultIsOneSpeed()
                    } else {
                        Log.d("拖动", "开始拖动")
                        // Stopping the run flag while dragging halts drawing and record
                        // conversion. Seekbar max equals totalDuration and the timeline has one
                        // entry per second, so the progress assigned to currentValue below is a
                        // timeline index.
                        theInterfaceIsNotClosed = false
                        Log.d("拖动", "变化" + progress)
                        //转化为点位数据
                        val culPercentage = progress / 100f
                        val currentPlayProgress = (culPercentage * playData.size).toInt()
                        Log.d("进度百分比", currentPlayProgress.toString())
                        //回看数据
                        currentValue= progress
                    }
                }
            })
        // bmpSeekBars is computed on each access, so it reflects playData as built in
        // automaticConversionMode.
        seekbar.setSectionBeans(bmpSeekBars)
    }

    /**
     * Clears charts, lead queues and prefetched chunks before refetching, so playback resumes from
     * the slot at currentValue rather than from whatever was buffered before.
     */
    private fun restart() {
        Log.d("拖动", "结束")
        resetAllECGView()
        ToastUtil.show("重新获取缓存数据,请稍等......")
        lookingBackAtCachedData(false)
        ll_control_interface.visibility = View.GONE
        tv_selected_time.text = ""
        iv_pause.setImageDrawable(resources.getDrawable(R.mipmap.ic_look_back_pause))
    }



    /**
     * 获取进度条的分段数据
     */
    val bmpSeekBars: List<SectionBean>
        get() {
            // Each slot with a deviceNo becomes one blue section from i to i + totalDuration /
            // 100. For example, 1200 s gives a width of 12, so slot 30 covers 30..42. Below 100 s
            // the width is 0, so a section of width 1 is used instead.
            val sectionBeans: MutableList<SectionBean> = ArrayList()

            for (i in 0 until playData.size) {
                val dataBean = playData[i]
                if (!TextUtils.isEmpty(dataBean.deviceNo)) {
                    val interval = totalDuration / 100
                    if (0L == interval) {
                        sectionBeans.add(
                            SectionBean(
                                ContextCompat.getColor(this@EcgMindaryActivity, R.color.theme_blue),
                                i,
                                i + 1,
                                false
                            )
                        )

                    } else {
                        sectionBeans.add(
                            SectionBean(
                                ContextCompat.getColor(this@EcgMindaryActivity, R.color.theme_blue),
                                i,
                                i + interval.toInt(),
                                false
                            )
                        )
                    }
                }
            }
            return sectionBeans
        }



    /**
     * 根据进度展示回看数据
     */
    private fun lookingBackAtCachedData(whetherToCache: Boolean) {
        // Fetches the slot at currentValue. With whetherToCache false it shows the progress dialog
        // and plays the result at once; with true it stores the result in reviewTheECGCacheData as
        // the next chunk.
        Log.d("回看数据", "当前进度位置$currentValue-----总数${playData.size}")
        // Only indices below playData.size - 1 are fetched; for example, with 601 entries the
        // search stops before index 600.
        if (currentValue < playData.size - 1) {
            // checkIfThereIsData may move currentValue forward to the next slot that has data,
            // possibly onto the last index, so the bound is checked again before reading the
            // entry.
            if (checkIfThereIsData()) {
                if (currentValue < playData.size - 1) {
                    val dataBean = playData[currentValue]
                    Log.d("心电回看", "回看点位$currentValue")
                    if (!whetherToCache) {
                        progress.show()
                    }
                    // Moves the seekbar thumb to the slot being fetched.
                    seekbar.progress = currentValue
                    // Requests the records of this slot by its device number and its start and end
                    // times, both formatted as date-time strings.
                    bind(
                        dataLayer!!.commonDataSource!!.getECGDataAccordingToTime(
                            dataBean.deviceNo,
                            DateUtil.TimeStamp2date(
                                dataBean.startTimeMills,
                                DateStyle.YYYY_MM_DD_HH_MM_SS.value
                            ),
                            DateUtil.TimeStamp2date(
                                dataBean.endTimeMills,
                                DateStyle.YYYY_MM_DD_HH_MM_SS.value
                            )
                        )
                    )
                        .subscribe(object : Observer<ECGDataAccordingToTimeResult> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onNext(result: ECGDataAccordingToTimeResult) {
                                progress.dismiss()
                                val dataList = result.content?.data
                                // An empty or missing result plays nothing but still advances
                                // through checkAndCache, so a gap in the data does not stall the
                                // chain.
                                if (dataList.isNullOrEmpty()) {
                                    checkAndCache()
                                    return
                                }
                                // In play mode the records run one after another inside a single
                                // Main coroutine. Each playbackDataPreparation call waits 1 s
                                // first, so N records take at least N seconds without blocking the
                                // UI thread.
                                if (whetherToCache) {
                                    reviewTheECGCacheData.add(dataList)
                                } else {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        for (i in dataList.indices) {
                                            playbackDataPreparation(dataList[i], i, dataList.size - 1, false)
                                        }
                                    }
                                }
                                // Called right after handing off the records, so currentValue
                                // moves ahead and, while no chunk is prefetched, the next slot
                                // starts loading in parallel with playback.
                                checkAndCache()
                            }

                            // On error only the dialog is closed and the chain stops here, until
                            // restart() fetches again.
                            override fun onError(e: Throwable) {
                                progress.dismiss()
                            }

                            override fun onComplete() {}
                        })
                } else {
                    ToastUtil.show("暂无回看数据")
                }
            } else {
                ToastUtil.show("暂无回看数据")
            }
        } else {
            ToastUtil.show("暂无回看数据")
        }
    }

    /**
     * 检测缓存数据
     */
    fun checkAndCache() {
        // Advances currentValue by one while it is below size - 1. A new prefetch is requested
        // only when reviewTheECGCacheData is empty, which keeps the look-ahead to roughly one
        // chunk. The percentage is only logged.
        val culPercentage = currentValue.toFloat() / playData.size * 100
        Log.d("进度百分比", culPercentage.toInt().toString())
        if (currentValue < playData.size - 1) {
            currentValue++
            if (reviewTheECGCacheData.size == 0) {
                Log.d("心电回看", "没有缓存了,提前缓存1分钟数据")
                lookingBackAtCachedData(true)
            }
        } else {
            Log.d("心电回看", "没有历史了")
        }
    }

    /**
     * 是否有播放数据
     */
    private fun checkIfThereIsData(): Boolean {
        // Scans forward from currentValue for the first slot with a device number and moves
        // currentValue there. If currentValue is already past the end, the range is empty and the
        // result is false.
        for (i in currentValue..playData.size - 1) {
            if (!TextUtils.isEmpty(playData.get(i).getDeviceNo())) {
                currentValue = i
                return true
            }
        }
        return false
    }

    /**
     * 将回看数据转换为实时数据结构并绘制
     */
    suspend fun playbackDataPreparation(
        cgHeartWaveData: ECGDataAccordingToTimeResult.ContentBean.DataBean,
        currentNumber: Int,
        totalNumberOfEntries: Int,
        whetherToCache: Boolean
    ) {
        // The 1 s delay before each record paces playback at one record per second whatever
        // doubleSpeed is, since doubleSpeed only shortens the per-point sleeps. The run flag is
        // checked after the delay, so a drag or pause during the wait drops this record.
        kotlinx.coroutines.delay(1000)
        try {
            if (!theInterfaceIsNotClosed) {
                return
            }
            // Copies the stored record into the same result classes that live messages use, so
            // cacheECGData, startDrawPlethWave and cacheRespWave serve both modes unchanged.
            val ecgHeartWaveResult = EcgHeartWaveResult()
            val ecgPlethWaveformResult = EcgPlethWaveformResult()
            val plethWaveformBean = EcgPlethWaveformResult.PlethWaveformBean()
            val ecgRespWaveformResult = EcgRespWaveformResult()
            val respWaveformBean = EcgRespWaveformResult.RespWaveformBean()
            ecgHeartWaveResult.deviceNo = cgHeartWaveData.deviceNo
            ecgHeartWaveResult.deviceSeries = cgHeartWaveData.deviceSeries
            ecgHeartWaveResult.msgTime = cgHeartWaveData.msgTime
            ecgPlethWaveformResult.deviceNo = cgHeartWaveData.deviceNo
            ecgPlethWaveformResult.deviceSeries = cgHeartWaveData.deviceSeries
            ecgPlethWaveformResult.msgTime = cgHeartWaveData.msgTime
            // Only non-empty pleth fields are copied; a missing plethWaveform leaves the result's
            // pleth null, and startDrawPlethWave ignores it.
            val plethWaveform = cgHeartWaveData.plethWaveform
            if (plethWaveform != null) {
                val resolution = plethWaveform.resolution
                val waveType = plethWaveform.waveType
                val wave = plethWaveform.wave
                Log.d("血氧波数据", wave)
                val waveStartTime = plethWaveform.waveStartTime
                val waveEndTime = plethWaveform.waveEndTime
                if (!TextUtils.isEmpty(resolution)) {
                    plethWaveformBean.resolution = resolution
                }
                if (!TextUtils.isEmpty(waveType)) {
                    plethWaveformBean.waveType = waveType
                }
                if (!TextUtils.isEmpty(wave)) {
                    plethWaveformBean.wave = wave
                }
                if (!TextUtils.isEmpty(waveStartTime)) {
                    plethWaveformBean.waveStartTime = waveStartTime
                }
                if (!TextUtils.isEmpty(waveEndTime)) {
                    plethWaveformBean.waveEndTime = waveEndTime
                }
                ecgPlethWaveformResult.plethWaveform = plethWaveformBean
            }
            ecgRespWaveformResult.deviceNo = cgHeartWaveData.deviceNo
            ecgRespWaveformResult.deviceSeries = cgHeartWaveData.deviceSeries
            ecgRespWaveformResult.msgTime = cgHeartWaveData.msgTime
            val respWaveform = cgHeartWaveData.respWaveform
            if (respWaveform != null) {
                Log.d(
                    "呼吸波数据",
                    respWaveform.wave + "---" + respWaveform.sampleRate
                )
                val wave = respWaveform.wave
                val waveType = respWaveform.waveType
                val sampleRate = respWaveform.sampleRate
                val resolution = respWaveform.resolution
                val waveStartTime = respWaveform.waveStartTime
                val waveEndTime = respWaveform.waveEndTime
                if (!TextUtils.isEmpty(wave)) {
                    respWaveformBean.wave = wave
                }
                if (!TextUtils.isEmpty(waveType)) {
                    respWaveformBean.waveType = waveType
                }
                if (!TextUtils.isEmpty(sampleRate)) {
                    respWaveformBean.sampleRate = sampleRate
                }
                if (!TextUtils.isEmpty(resolution)) {
                    respWaveformBean.resolution = resolution
                }
                if (!TextUtils.isEmpty(waveStartTime)) {
                    respWaveformBean.waveStartTime = waveStartTime
                }
                if (!TextUtils.isEmpty(waveEndTime)) {
                    respWaveformBean.waveEndTime = waveEndTime
                }
                ecgRespWaveformResult.respWaveform = respWaveformBean
            }
            // A non-empty stored value overwrites the current one, while an empty one keeps the
            // previous reading. The update message is posted and then dataStructureChange(1) runs,
            // which clears the vitals when the last message type was not 1.
            if (cgHeartWaveData.observation != null) {
                val observation = cgHeartWaveData.observation!!
                val hr = observation.heartRate
                val rr = observation.respRate
                val spO2 = observation.spo2
                val pi = observation.spo2PerfusionIndex
                val pr = observation.spo2PulseRate
                if (!TextUtils.isEmpty(hr)) heartRate = hr
                if (!TextUtils.isEmpty(rr)) respRate = rr
                if (!TextUtils.isEmpty(spO2)) spo2 = spO2
                if (!TextUtils.isEmpty(pr)) spo2PulseRate = pr
                if (!TextUtils.isEmpty(pi)) spo2PerfusionIndex = pi
                sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                dataStructureChange(1)
                val nibp_dia = observation.nibpDiastolic
                val nibp_mean = observation.nibpMean
                val nibp_sys = observation.nibpSystolic
                if (!TextUtils.isEmpty(nibp_dia)) nibpDiastolic = nibp_dia
                if (!TextUtils.isEmpty(nibp_mean)) nibpMean = nibp_mean
                if (!TextUtils.isEmpty(nibp_sys)) nibpSystolic = nibp_sys
                sendECGData(ECG_DATA_BLOOD_PRESSURE_VALUE)
            }
            // The heart waveforms are copied one field at a time. An empty list still produces an
            // empty heartWaveformList, which cacheECGData rejects.
            val heartWaveformListBeanList: MutableList<EcgHeartWaveResult.HeartWaveformListBean> = arrayListOf()
            if (cgHeartWaveData.heartWaveformList != null && cgHeartWaveData.heartWaveformList!!.size != 0) {
                for (cgHeartWaveDatas in cgHeartWaveData.heartWaveformList!!) {
                    val heartWaveformListBean = EcgHeartWaveResult.HeartWaveformListBean()
                    heartWaveformListBean.heartLead = cgHeartWaveDatas.heartLead
                    heartWaveformListBean.wave = cgHeartWaveDatas.wave
                    heartWaveformListBean.waveType = cgHeartWaveDatas.waveType
                    heartWaveformListBean.sampleRate = cgHeartWaveDatas.sampleRate
                    heartWaveformListBean.resolution = cgHeartWaveDatas.resolution
                    heartWaveformListBean.waveStartTime = cgHeartWaveDatas.waveStartTime
                    heartWaveformListBean.waveEndTime = cgHeartWaveDatas.waveEndTime
                    heartWaveformListBeanList.add(heartWaveformListBean)
                }
            } else {
                Log.d("心电回看", "波形数量为0")
            }
            ecgHeartWaveResult.heartWaveformList = heartWaveformListBeanList
            Log.d("开始绘制", "----$whetherToCache")
            // Both branches queue the lead waves, but only a record played directly (not from
            // cache) re-arms the pleth consumer by setting stopPlethWave to false.
            if (theInterfaceIsNotClosed) {
                if (!whetherToCache) {
                    Log.d("开始绘制", "重新开始绘制")
                    stopPlethWave = false
                    cacheECGData(ecgHeartWaveResult)
                } else {
                    cacheECGData(ecgHeartWaveResult)
                    Log.d("开始绘制", "数据数据已缓存")
                }
                // Same two-record warm-up as live mode. After it, the first record that finds
                // connectedSuccessfullyForTheFirstTime set starts all leads and the monitor timer;
                // later rounds are driven by verifyECGDrawingState.
                if (numberOfCallbacks >= 2) {
                    if (connectedSuccessfullyForTheFirstTime) {
                        connectedSuccessfullyForTheFirstTime = false
                        startDrawingAtSameTime(numberOfWaveforms)
                        turnOnTheTimerMonitor()
                    }
                } else {
                    numberOfCallbacks++
                }
            }
            // Pleth and resp are handed on even when the run flag was cleared between the two
            // checks above.
            startDrawPlethWave(ecgPlethWaveformResult)
            cacheRespWave(ecgRespWaveformResult)
            // At the last record of a chunk (currentNumber equal to totalNumberOfEntries, for
            // example 59 in a 60-record chunk), the next prefetched chunk is taken off the head
            // and another slot is fetched into the cache. The taken chunk is then played in a new
            // Main coroutine with whetherToCache = true.
            if (whetherItIsPlaybackData && currentNumber == totalNumberOfEntries) {
                //提前获取一分钟缓存数据
                if (reviewTheECGCacheData.size > 0) {
                    val remove = reviewTheECGCacheData[0]
                    Log.d(
                        "心电回看",
                        ("1分钟播放完毕,使用缓存数据继续播放,并继续缓存数据" + reviewTheECGCacheData.size
                                ) + "数量"
                    )
                    reviewTheECGCacheData.removeAt(0)
                    Log.d(
                        "心电回看",
                        ("1分钟播放完毕,使用缓存数据继续播放,并继续缓存数据" + reviewTheECGCacheData.size
                                ) + "数量"
                    )
                    lookingBackAtCachedData(true)
                    /**
                     * 播放缓存数据
                     */
                    GlobalScope.launch(Dispatchers.Main) {
                        for (i in remove.indices) {
                            playbackDataPreparation(remove[i], i, remove.size - 1, true)
                        }
                    }
                } else {
                    Log.d("心电回看", "缓存数据用完")
                }
            }
        }catch (e: Exception){
            Log.d("心电回看", "数据异常了")
            reviewTheECGCacheData.clear()
            checkAndCache()
        }


    }

    /**
     * 定时器循环检测
     */
    private fun OpenLoopListening() {
        if (theInterfaceIsNotClosed) {
            Log.d("定时器", "定时器开启检测")
            bind(RxUtils.countDownMillisecond(RETRY_WAIT_TIME))
                .subscribeWith(object : ResourceObserver<Any>() {
                    override fun onError(e: Throwable) {}
                    override fun onNext(o:Any) {
                    }

                    override fun onComplete() {
                        OpenLoopListening()
                    }
                })
        }
    }

    /**
     * Keeps the display on while this window is visible.
     */
    private fun normallyOnTheScreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Hides only the status bar, through ImmersionBar.
     */
    private fun hideStatusBar() {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR) // 隐藏状态栏
            .init()
    }

    private fun checkNetwork() {
        if (RxNetTool.isAvailable(Objects.requireNonNull(this))) {
            val ecgID = intent.getStringExtra("netSn")
            Log.d("ECG订阅", ecgID)

            if (FlavorConfig.DEBUG){

                Apollo.emit(
                    "MQTT_SETTOP",
                    "/zzphe/devices/ecg/${ecgID}/data"
                )
            } else{
                // 测试、正式环境
                Apollo.emit(
                    "MQTT_SETTOP",
                    "/devices/ecg/${ecgID}/data"
                )
                Apollo.emit(
                    "MQTT_SETTOP",
                    "/zzphe/devices/ecg/${ecgID}/data"
                )
            }
            // Arms the two-message warm-up start and the pleth consumer for the new stream.
            connectedSuccessfullyForTheFirstTime = true
            stopPlethWave = false
        } else {
            if (goSetNetworkDialog == null) {
                goSetNetworkDialog = MaterialDialog(this)
                    .title(R.string.network_unavailable)
                    .message(R.string.go_set_network)
                    .positiveButton(R.string.confirm) {
                        startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
                        it.dismiss()
                    }
                    .negativeButton(R.string.cancel) { it.dismiss() }
            } else {
                // An existing dialog is dismissed and then shown again by the call below, instead
                // of being built a second time.
                goSetNetworkDialog?.dismiss()
            }

            goSetNetworkDialog?.show()
        }
    }

    /**
     * Confirming the failure dialog marks every wave loop idle and subscribes again.
     */
    private fun initView() {
        initAllECGView()
        connectionFailureDialog = MaterialDialog(this)
            .title(R.string.connection_failure)
            .message(R.string.connection_failure_whether_retry)
            .positiveButton(R.string.confirm) {
                resetWaveformStatus(true)
                checkNetwork()
                it.dismiss()
            }
            .negativeButton(R.string.cancel) { it.dismiss() }
    }

    /**
     * 重新加载
     */
    private fun resetAllECGView() {
        // The idle flags go first, so points still queued on the main thread are discarded by
        // drawTryType. The queues are cleared next, and then each chart is cleared and configured
        // again. The pleth buffer is not part of clearCachedData.
        resetWaveformStatus(true)
        clearCachedData()
        chart_ecg_one.clear()
        chart_ecg_two.clear()
        chart_ecg_three.clear()
        chart_ecg_avr.clear()
        chart_ecg_avl.clear()
        chart_ecg_avf.clear()
        chart_ecg_v1.clear()
        chart_ecg_v2.clear()
        chart_ecg_v3.clear()
        chart_ecg_v4.clear()
        chart_ecg_v5.clear()
        chart_ecg_v6.clear()
        chart_ecg_pleth.clear()
        chart_ecg_resp.clear()
        chart_ecg_art.clear()
        initAllECGView()
    }

    private fun clearCachedData() {
        reviewTheECGCacheData.clear()
        cacheDrawECGList1.clear()
        cacheDrawECGList2.clear()
        cacheDrawECGList3.clear()
        cacheDrawECGList4.clear()
        cacheDrawECGList5.clear()
        cacheDrawECGList6.clear()
        cacheDrawECGList7.clear()
        cacheDrawECGList8.clear()
        cacheDrawECGList9.clear()
        cacheDrawECGList10.clear()
        cacheDrawECGList11.clear()
        cacheDrawECGList12.clear()
        cacheDrawBreathingList.clear()
    }

    private fun initAllECGView() {
        // Twelve leads share one setup. Their maxYNumber of 2000f equals the upper clamp that
        // drawOneByOne applies to each point.
        initECGView(chart_ecg_one, "Ⅰ", 400, 2000f)
        initECGView(chart_ecg_two, "Ⅱ", 400, 2000f)
        initECGView(chart_ecg_three, "Ⅲ", 400, 2000f)
        initECGView(chart_ecg_avr, "aVR", 400, 2000f)
        initECGView(chart_ecg_avl, "aVL", 400, 2000f)
        initECGView(chart_ecg_avf, "aVF", 400, 2000f)
        initECGView(chart_ecg_v1, "V1", 400, 2000f)
        initECGView(chart_ecg_v2, "V2", 400, 2000f)
        initECGView(chart_ecg_v3, "V3", 400, 2000f)
        initECGView(chart_ecg_v4, "V4", 400, 2000f)
        initECGView(chart_ecg_v5, "V5", 400, 2000f)
        initECGView(chart_ecg_v6, "V6", 400, 2000f)
        // Pleth points are raw values times 30, or bloodOxygenWave (1300) for the 32767 value; for
        // example, a raw 100 becomes 3000 against a maxYNumber of 7000f.
        initECGView(
            chart_ecg_pleth,
            "Pleth",
            240,
            7000f,
            resources.getColor(R.color.wathet),
            resources.getColor(R.color.wathet),
            2
        )
        // Resp points are raw times 10 plus 1500; for example, a raw 50 becomes 2000 against a
        // maxYNumber of 3000f.
        initECGView(
            chart_ecg_resp,
            "Resp",
            1600,
            3000f,
            resources.getColor(R.color.yellow),
            resources.getColor(R.color.yellow),
            8
        )
        initECGView(
            chart_ecg_art,
            "Art",
            1600,
            3000f,
            resources.getColor(R.color.scarlet),
            resources.getColor(R.color.scarlet),
            8
        )
    }

    /**
     * 当前波形绘制状态,及波形队列缓存数据
     */
    private var adjustDirection = true//控制绘制导联顺序

    /**
     * Marks all twelve leads idle. Passing true also marks resp idle and sets stopPlethWave, which
     * blocks new pleth starts until it is re-armed. Every call sets
     * connectedSuccessfullyForTheFirstTime and zeroes numberOfCallbacks, so drawing only starts
     * again after the next two-message warm-up.
     */
    private fun resetWaveformStatus(cardiacWaveReset: Boolean) {
        stopDrawing1 = true
        stopDrawing2 = true
        stopDrawing3 = true
        stopDrawing4 = true
        stopDrawing5 = true
        stopDrawing6 = true
        stopDrawing7 = true
        stopDrawing8 = true
        stopDrawing9 = true
        stopDrawing10 = true
        stopDrawing11 = true
        stopDrawing12 = true
        if (cardiacWaveReset) {
            stopRespWave = true
            stopPlethWave = true
        }
        connectedSuccessfullyForTheFirstTime = true
        numberOfCallbacks = 0
    }

    /**
     * 初始化心电图
     *
     * @param lineColor 画笔线的颜色
     */
    private fun initECGView(
        ecgView: EcgView,
        title: String,
        maxPointAmount: Int,
        maxYNumber: Float,
        lineColor: Int = resources.getColor(R.color.green),
        titleColor: Int = resources.getColor(R.color.green),
        RemovedPointNum: Int = 4
    ) {
        // Unless overridden, lines and titles are green and RemovedPointNum is 4; pleth passes 2
        // and resp and art pass 8.
        ecgView.setMaxPointAmount(maxPointAmount)
        ecgView.setRemovedPointNum(RemovedPointNum)
        ecgView.setEveryNPoint(5)
        ecgView.setEveryNPointRefresh(1)
        ecgView.setEffticeValue(300)
        ecgView.setPointerLineColor(lineColor)
        ecgView.setMaxYNumber(maxYNumber)
        ecgView.setTitleColor(titleColor)
        ecgView.setTitle(title)
        ecgView.setDrawGrid(false)
        Log.d("加载", "加载成功")
    }

    private fun startSocket() {
        numberOfCallbacks = 0
        val ecgID = intent.getStringExtra("netSn")
        Log.d("心电地址", ecgID)
        if (TextUtils.isEmpty(ecgID)) {
            ToastUtil.show("您未绑定心电监护仪设备,设备序列号为空,请联系管理员!")
            return
        }
        if (!TextUtils.isEmpty(ecgID)) {
            //创建链接客户端
            val mOkHttpClient = OkHttpClient()
            //创建Request对象
            val request = Request.Builder()
                .url(ecgUrl + ecgID)
                .build()
            Log.d("心电地址", ecgUrl + ecgID)

            //创建WebSocket
            val socketListener = EchoWebSocketListener()
            newWebSocket = mOkHttpClient.newWebSocket(request, socketListener)
            mOkHttpClient.dispatcher().executorService().shutdown()
        }
    }

    /**
     * OkHttp calls these methods on its own threads.
     */
    private inner class EchoWebSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            ToastUtil.show("开始连接,心电监护设备")
            connectedSuccessfullyForTheFirstTime = true
            stopPlethWave = false
        }

        @SuppressLint("LogNotTimber")
        override fun onMessage(webSocket: WebSocket, ECGGsonResult: String) {
            super.onMessage(webSocket, ECGGsonResult)
            output(ECGGsonResult)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Log.d("WebSocket", "onClosed")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            Log.d("WebSocket", "onClosing")
        }

        /**
         * Runs off the main thread, so the failure dialog is shown through mHandler.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            Log.d("WebSocket", "onFailure")
            val message = Message()
            message.what = NETWORK_CONNECTION_FAILED
            mHandler.sendMessage(message)
        }
    }

    /**
     * Maps the five speed buttons, the chart area and the pause button to onViewClicked.
     */
    @OnClick(
        R.id.bt_double_speed1,
        R.id.bt_double_speed2,
        R.id.bt_double_speed3,
        R.id.bt_double_speed4,
        R.id.bt_double_speed5,
        R.id.ll_ecg,
        R.id.bt_pause
    )
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_double_speed1 -> defaultIsOneSpeed()
            // Each speed button sets doubleSpeed, resets all five labels to white and then colors
            // only the chosen one red.
            R.id.bt_double_speed2 -> {
                doubleSpeed = 2
                Log.d("开启倍速", 2.toString())
                resetFontColor()
                bt_double_speed2.setTextColor(resources.getColor(R.color.red))
            }
            R.id.bt_double_speed3 -> {
                doubleSpeed = 3
                Log.d("开启倍速", 3.toString())
                resetFontColor()
                bt_double_speed3.setTextColor(resources.getColor(R.color.red))
            }
            R.id.bt_double_speed4 -> {
                doubleSpeed = 4
                Log.d("开启倍速", 4.toString())
                resetFontColor()
                bt_double_speed4.setTextColor(resources.getColor(R.color.red))
            }
            R.id.bt_double_speed5 -> {
                doubleSpeed = 5
                Log.d("开启倍速", 5.toString())
                resetFontColor()
                bt_double_speed5.setTextColor(resources.getColor(R.color.red))
            }
            // The control panel with seekbar and speed buttons can be toggled only in playback
            // mode.
            R.id.ll_ecg -> if (whetherItIsPlaybackData) {
                if (ll_control_interface.visibility == View.VISIBLE) {
                    ll_control_interface.visibility = View.GONE
                } else {
                    ll_control_interface.visibility = View.VISIBLE
                }
            }
            // Pausing sets pause and clears the run flag, which ends the resp batch early, stops
            // new lead rounds and keeps queue heads in place. Resuming does not continue the
            // half-drawn wave: restart() clears everything and refetches from currentValue.
            R.id.bt_pause ->
                if (pause) {
                    pause = false
                    theInterfaceIsNotClosed = true
                    iv_pause.setImageDrawable(resources.getDrawable(R.mipmap.ic_look_back_pause))
                    restart()
                } else {
                    pause = true
                    theInterfaceIsNotClosed = false
                    iv_pause.setImageDrawable(resources.getDrawable(R.mipmap.ic_look_back_play))
                }
        }
    }

    // 默认为一倍速
    private fun defaultIsOneSpeed(){
        // Same highlighting as the other speed buttons, used for the initial state and after a
        // seek.
        doubleSpeed = 1
        Log.d("开启倍速", 1.toString())
        resetFontColor()
        bt_double_speed1.setTextColor(resources.getColor(R.color.red))
    }

    private fun resetFontColor() {
        bt_double_speed1.setTextColor(resources.getColor(R.color.white))
        bt_double_speed2.setTextColor(resources.getColor(R.color.white))
        bt_double_speed3.setTextColor(resources.getColor(R.color.white))
        bt_double_speed4.setTextColor(resources.getColor(R.color.white))
        bt_double_speed5.setTextColor(resources.getColor(R.color.white))
    }





    /**
     * 开始接收数据
     *
     * @param mECGGsonResult
     */
    @SuppressLint("LogNotTimber")
    @Receive("MQTT_ECG_DATA")
    public fun output(mECGGsonResult: String?) {
        // Messages are dropped while the periodic clear runs. The first key that matches decides
        // the route: heart waveform list, then pleth (which may also carry resp), then resp only.
        // Everything else is parsed as a full observation and, if that fails, as one of the
        // narrower vital-sign classes. indexOf > 0 means a key at index 0 is not counted as a
        // match.
        if (clearDataTimer) return
        val gson = Gson()
        Log.d("log_ECGGsonResult", mECGGsonResult)
        when {
            mECGGsonResult!!.indexOf(getString(R.string.heart_WaveformList)) > 0 -> {
                Log.d("log_heartWaveformList", mECGGsonResult)
                // Only the immediately previous message is compared, so a repeat separated by any
                // other heart message is accepted again.
                if (heartWaveCompareData == mECGGsonResult) {
                    Log.d("心电波比对数据", "出现重复数据$mECGGsonResult")
                } else {
                    heartWaveCompareData = mECGGsonResult
                    val ecgResult: EcgHeartWaveResult? = gson.fromJson(mECGGsonResult, EcgHeartWaveResult::class.java)
                    cacheECGData(ecgResult)
                    // The first two distinct heart messages are only cached. The third starts all
                    // twelve leads once and clears connectedSuccessfullyForTheFirstTime; later
                    // rounds come from verifyECGDrawingState.
                    if (numberOfCallbacks >= 2) {
                        Log.d("数据点数量", numberOfCallbacks.toString())
                        if (connectedSuccessfullyForTheFirstTime) {
                            connectedSuccessfullyForTheFirstTime = false
                            startDrawingAtSameTime(numberOfWaveforms)
                        }
                    } else {
                        Log.d("数据点数量", "新增新增新增")
                        numberOfCallbacks++
                    }
                }
            }
            mECGGsonResult.indexOf(getString(R.string.pleth_waveform)) > 0 -> {

                if (plethWaveformCompareData == mECGGsonResult) {
                    Log.d("呼吸波比对数据", "出现重复数据")
                } else {
                    plethWaveformCompareData = mECGGsonResult
                    Log.d("log_plethWaveform", mECGGsonResult)
                    // A pleth message that also contains the resp key feeds both buffers, and
                    // because this branch matched first, the resp-only branch below never sees it.
                    if (mECGGsonResult.indexOf(getString(R.string.resp_waveform)) > 0) {
                        Log.d("log_respWaveform", mECGGsonResult)
                        val ecgRespWaveformResult = gson.fromJson(mECGGsonResult, EcgRespWaveformResult::class.java)
                        Log.d("log_respWaveform_s", ecgRespWaveformResult.respWaveform!!.sampleRate)
                        cacheRespWave(ecgRespWaveformResult)
                    }
                    val ecgPlethWaveformResult = gson.fromJson(mECGGsonResult, EcgPlethWaveformResult::class.java)
                    Log.d("log_plethWaveform_s", ecgPlethWaveformResult.plethWaveform!!.sampleRate)
                    startDrawPlethWave(ecgPlethWaveformResult)
                }
            }
            mECGGsonResult.indexOf(getString(R.string.resp_waveform)) > 0 -> {

                if (respWaveformCompareData == mECGGsonResult) {
                    Log.d("血氧波比对数据", "出现重复数据")
                } else {
                    respWaveformCompareData = mECGGsonResult
                    Log.d("log_respWaveform", mECGGsonResult)
                    val ecgRespWaveformResult = gson.fromJson(mECGGsonResult, EcgRespWaveformResult::class.java)
                    Log.d("log_respWaveform_s", ecgRespWaveformResult.respWaveform!!.sampleRate)
                    cacheRespWave(ecgRespWaveformResult)
                }
            }
            else -> try {
                // Any exception in this block, whether from parsing or from reading the
                // observation fields, sends the message to the keyword fallback in the catch.
                val ecgObservationParameters = gson.fromJson(mECGGsonResult, EcgObservationParameters::class.java)
                val observation = ecgObservationParameters.observation
                heartRate = observation.heartRate
                respRate = observation.respRate
                spo2 = observation.spo2
                spo2PulseRate = observation.spo2PulseRate
                spo2PerfusionIndex = observation.spo2PerfusionIndex
                temperatureT1 = observation.temp1
                temperatureT2 = observation.temp2
                artSystolic = observation.artSystolic
                artMean = observation.artMean
                artDiastolic = observation.artDiastolic
                sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
            } catch (e: Exception) {
                when {
                    // The combined heart-rate and SpO2 check comes first, so a message carrying
                    // both keys uses the combined class rather than the SpO2-only or
                    // heart-rate-only one. The number passed to dataStructureChange records which
                    // shape arrived.
                    mECGGsonResult.indexOf(getString(R.string.heart_rate)) > 0 && mECGGsonResult.indexOf(getString(R.string.spo2)) > 0 -> {

                        val ecgHeartRateDataResult = gson.fromJson(mECGGsonResult, EcgHeartAndBloodOxygenRateDataResult::class.java)
                        heartRate = ecgHeartRateDataResult.observation!!.heartRate
                        respRate = ecgHeartRateDataResult.observation!!.respRate
                        spo2 = ecgHeartRateDataResult.observation!!.spo2
                        spo2PulseRate = ecgHeartRateDataResult.observation!!.spo2PulseRate
                        sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                        dataStructureChange(1)
                    }
                    mECGGsonResult.indexOf(getString(R.string.spo2_pulse_rate)) > 0 -> {

                        val bloodOxygenDataResult = gson.fromJson(mECGGsonResult, EcgBloodOxygenDataResult::class.java)
                        spo2 = bloodOxygenDataResult.observation!!.spo2
                        spo2PulseRate = bloodOxygenDataResult.observation!!.spo2PulseRate
                        Log.d("log_blood_oxygen", "$spo2-----$spo2PulseRate")
                        sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                        dataStructureChange(2)
                    }
                    mECGGsonResult.indexOf(getString(R.string.heart_rate)) > 0 ->{

                        val ecgHeartRateDataResult = gson.fromJson(mECGGsonResult, EcgHeartRateDataResult::class.java)
                        heartRate = ecgHeartRateDataResult.observation!!.heartRate
                        respRate = ecgHeartRateDataResult.observation!!.respRate
                        sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                        dataStructureChange(3)
                    }
                    mECGGsonResult.indexOf(getString(R.string.nibp_systolic)) > 0 -> {

                        val ecgHeartRateDataResult = gson.fromJson(mECGGsonResult, EcgBloodPressureDataResult::class.java)
                        val observation = ecgHeartRateDataResult.observation
                        // The time must be longer than 11 characters; characters 8–9 and 10–11
                        // become the label, so "00000000123456" becomes "12:34". A shorter value
                        // keeps the previous msgTime.
                        if (!TextUtils.isEmpty(ecgHeartRateDataResult.msgTime) && ecgHeartRateDataResult.msgTime!!.length > 11) {
                            msgTime = (ecgHeartRateDataResult.msgTime!!.substring(8, 10)
                                + ":" + ecgHeartRateDataResult.msgTime!!.substring(10, 12))
                            Log.d(
                                "截取数据",
                                "${ecgHeartRateDataResult.msgTime}-----$msgTime"
                            )
                        }
                        nibpDiastolic = observation!!.nibpDiastolic
                        nibpMean = observation.nibpMean
                        nibpSystolic = observation.nibpSystolic
                        sendECGData(ECG_DATA_BLOOD_PRESSURE_VALUE)
                    }
                }
            }
        }
    }

    /**
     * PR and PI carry their prefix in the label itself, so an empty value shows "PR --" or "PI
     * --".
     */
    private fun updateECGDataUI() {
        judgeNullShow(heartRate, tv_heart_price)
        judgeNullShow(spo2, tv_spo2_price)
        judgeNullShow(respRate, tv_resp)
        judgeNullShow(temperatureT1, tv_t1)
        judgeNullShow(temperatureT2, tv_t2)
        judgeNullShow(artSystolic, tv_art1)
        judgeNullShow(artDiastolic, tv_art2)
        judgeNullShow(artMean, tv_art_mean)
        if (TextUtils.isEmpty(spo2PulseRate)) {
            tv_pr_price.text = "PR --"
        } else {
            tv_pr_price.text = "PR $spo2PulseRate"
        }
        if (TextUtils.isEmpty(spo2PerfusionIndex)) {
            tv_pi_price.text = "PI --"
        } else {
            tv_pi_price.text = "PI $spo2PerfusionIndex"
        }
        Log.d("更新UI", "UI更新成功")
    }



    /**
     * 缓存导联数据
     *
     * @param ecgResult
     */
    private fun cacheECGData(ecgResult: EcgHeartWaveResult?) {
        // A null result or an empty waveform list is ignored. Otherwise each non-empty wave goes
        // to the queue of its lead name, and a lead name not in the list below is dropped.
        if (ecgResult?.heartWaveformList == null || ecgResult.heartWaveformList!!.size == 0) {
            Log.d("心电数据异常", ecgResult.toString())
            return
        }
        val longLinksECGData = ecgResult.heartWaveformList
        Log.d("缓存数据数量1", longLinksECGData!!.size.toString())
        for (i in longLinksECGData.indices) {
            val wave = longLinksECGData[i].wave
            if (!TextUtils.isEmpty(wave)) {
                val heartLead = longLinksECGData[i].heartLead
                Log.d("缓存数据波形", heartLead + "------" + longLinksECGData[i].wave)
                if ("I" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList1, wave!!)
                } else if ("II" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList2, wave!!)
                } else if ("III" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList3, wave!!)
                } else if ("aVR" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList4, wave!!)
                } else if ("aVL" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList5, wave!!)
                } else if ("aVF" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList6, wave!!)
                } else if ("V1" == heartLead || "V" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList7, wave!!)
                } else if ("V2" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList8, wave!!)
                } else if ("V3" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList9, wave!!)
                } else if ("V4" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList10, wave!!)
                } else if ("V5" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList11, wave!!)
                } else if ("V6" == heartLead) {
                    cachedDataCheckForDuplicates(cacheDrawECGList12, wave!!)
                }
            }
        }
    }

    /**
     * 缓存数据去重
     *
     * @param cacheDrawECGList
     */
    private fun cachedDataCheckForDuplicates(cacheDrawECGList: MutableList<String>, wave: String) {
        // A wave equal to the EcgNullData marker is appended even when repeated, and it also
        // clears the pleth chart and blanks heart rate, resp, SpO2 and PR. Any other wave is
        // appended unless it equals the last queued wave.
        if (wave == EcgNullData().ecg) {
            cacheDrawECGList.add(wave)
            chart_ecg_pleth.clear()
            heartRate = ""
            respRate = ""
            spo2 = ""
            spo2PulseRate = ""
            sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
        } else {
            val size = cacheDrawECGList.size
            if (size > 0) {
                val s = cacheDrawECGList[size - 1]
                if (s != wave) {
                    cacheDrawECGList.add(wave)
                } else {
                    Log.d("心电波比对数据2", "出现重复数据$wave")
                }
            } else {
                cacheDrawECGList.add(wave)
            }
        }
    }

    /**
     * 检查后同时开始绘制各导联
     */
    private fun checkAndDrawECG() {
        // Playback tries to start a round right away, while live mode needs at least one warm-up
        // callback counted.
        if (whetherItIsPlaybackData) {
            startDrawingAtSameTime(numberOfWaveforms)
        } else {
            if (numberOfCallbacks >= 1) {
                startDrawingAtSameTime(numberOfWaveforms)
            }
        }
    }

    /**
     * Counts idle leads. When at least waveSize are idle, a round starts only if all twelve are
     * idle and the run flag is set. Otherwise the idle count is compared with the previous failed
     * call; when the same count repeats more than five times in a row, for example seven failed
     * calls all seeing 7, the charts are reconfigured and the wave state reset.
     */
    private fun startDrawingAtSameTime(waveSize: Int) {
        var number = 0
        if (stopDrawing1) {
            number++
        }
        if (stopDrawing2) {
            number++
        }
        if (stopDrawing3) {
            number++
        }
        if (stopDrawing4) {
            number++
        }
        if (stopDrawing5) {
            number++
        }
        if (stopDrawing6) {
            number++
        }
        if (stopDrawing7) {
            number++
        }
        if (stopDrawing8) {
            number++
        }
        if (stopDrawing9) {
            number++
        }
        if (stopDrawing10) {
            number++
        }
        if (stopDrawing11) {
            number++
        }
        if (stopDrawing12) {
            number++
        }
        if (waveSize <= number) {
            Log.d(
                "判读绘制1",
                stopDrawing1.toString() + "---" + stopDrawing2 + "---" + stopDrawing3 + "---" + stopDrawing4 + "---" + stopDrawing5 + "---" + stopDrawing6 + "---" + stopDrawing7 + "---" + stopDrawing8 + "---" + stopDrawing9 + "---" + stopDrawing10 + "---" + stopDrawing11 + "---" + stopDrawing12
            )
            // Stricter than the count above: all twelve must be idle, so a round never starts
            // while a single lead is still drawing.
            if (stopDrawing1 && stopDrawing2 && stopDrawing3 && stopDrawing4 && stopDrawing5 && stopDrawing6 && stopDrawing7 && stopDrawing8 && stopDrawing9 && stopDrawing10 && stopDrawing11 && stopDrawing12 && theInterfaceIsNotClosed) {
                    if (adjustDirection) {
                        adjustDirection = false
                        startDrawECG(ECG_DATA_ONE)
                        startDrawECG(ECG_DATA_TWO)
                        startDrawECG(ECG_DATA_THREE)
                        startDrawECG(ECG_DATA_FOUR)
                        startDrawECG(ECG_DATA_FIVE)
                        startDrawECG(ECG_DATA_SIX)
                        startDrawECG(ECG_DATA_SEVEN)
                        startDrawECG(ECG_DATA_EIGHT)
                        startDrawECG(ECG_DATA_NINE)
                        startDrawECG(ECG_DATA_TEN)
                        startDrawECG(ECG_DATA_ELEVEN)
                        startDrawECG(ECG_DATA_TWELVE)

                    } else {
                        adjustDirection = true
                        startDrawECG(ECG_DATA_TWELVE)
                        startDrawECG(ECG_DATA_ELEVEN)
                        startDrawECG(ECG_DATA_TEN)
                        startDrawECG(ECG_DATA_NINE)
                        startDrawECG(ECG_DATA_EIGHT)
                        startDrawECG(ECG_DATA_SEVEN)
                        startDrawECG(ECG_DATA_SIX)
                        startDrawECG(ECG_DATA_FIVE)
                        startDrawECG(ECG_DATA_FOUR)
                        startDrawECG(ECG_DATA_THREE)
                        startDrawECG(ECG_DATA_TWO)
                        startDrawECG(ECG_DATA_ONE)
                    }
            }
        } else {
            if (number == oldnumberOfWaveforms) {
                continuousNumberOfTimes++
            } else {
                continuousNumberOfTimes = 0
            }
            if (continuousNumberOfTimes > 5) {
                initAllECGView()
                resetWaveformStatus(true)
            }
            oldnumberOfWaveforms = number
            Log.d("不能同时开始", "波形数量$waveSize------实际完成数量$number")
        }
    }

    /**
     * 发送消息
     *
     * @param type
     */
    private fun sendECGData(type: Int) {
        // Carries only `what`; the handler reads the data it needs from the fields.
        val message = Message()
        message.what = type
        mHandler.sendMessage(message)
    }

    /**
     * 发送波形数据,来自不同的线程
     *
     * @param type 绘制导联类型
     * @param spot 绘制的坐标点位
     */
    private fun sendECGWaveData(what: Int, type: Int, spot: Int) {
        // Message.obtain takes a message from the pool; type and spot travel in its Bundle.
        val msg = Message.obtain()
        msg.what = what
        msg.data = Bundle().apply {
            putInt("type", type)
            putInt("spot", spot)
        }
        mHandler.sendMessage(msg)
    }

    /**
     * 缓存呼吸波
     *
     * @param ecgRespWaveformResult
     */
    private fun cacheRespWave(ecgRespWaveformResult: EcgRespWaveformResult){
        // Only waves of type "resp" are buffered. The "^" is escaped because it is a regex anchor,
        // and trailing empty pieces are dropped before each point is appended. A loop starts only
        // when none is running and points are waiting.
        if (ecgRespWaveformResult.respWaveform != null) {
            if ("resp" == ecgRespWaveformResult.respWaveform?.waveType) {
                val respWave = ecgRespWaveformResult.respWaveform?.wave!!.split("\\^".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val respSimpleRate = ecgRespWaveformResult.respWaveform?.sampleRate
                for (data in respWave) {
                    cacheDrawBreathingList.add(data)
                }
            }
        }
        Log.d("cacheRespWave", "---" + cacheDrawBreathingList.size)
        if (stopRespWave && cacheDrawBreathingList.isNotEmpty()) {
            stopRespWave = false
            drawRespWave()
        }
    }

    /**
     * 绘制呼吸
     */
    private fun drawRespWave() {
        // On an io thread, plays up to 100 buffered points per pass. Each point becomes raw * 10 +
        // 1500 with negatives raised to 0; for example, "-20" gives 1300 and "-200" gives -500,
        // which becomes 0. onComplete runs on the main thread, removes the drawn points and starts
        // the next pass unless paused.
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            if (cacheDrawBreathingList.isNotEmpty()) {
                var value: Int
                val Medium = 1500
                for (i in 0 until minOf(100, cacheDrawBreathingList.size)) {
                    // Pausing completes the emitter; per the Rx contract, points emitted after
                    // completion are ignored.
                    if (pause) {
                        emitter.onComplete()
                    } else {
                        if (!stopRespWave) {
                            // At 1x, a large backlog speeds up: more than 15 points waiting gives
                            // 5 ms per point, more than 10 gives 7 ms, and otherwise every tenth
                            // point waits 9 ms and the rest 10 ms.
                            when (doubleSpeed) {
                                1 -> {
                                    when {
                                        cacheDrawBreathingList.size > 15 -> {
                                            Thread.sleep(5)
                                        }
                                        cacheDrawBreathingList.size > 10 -> {
                                            Thread.sleep(7)
                                        }
                                        i % 10 == 0 -> {
                                            Thread.sleep(9)
                                        }
                                        else -> {
                                            Thread.sleep(10)
                                        }
                                    }
                                }
                                2 -> Thread.sleep(5)
                                3 -> Thread.sleep(4)
                                4 -> Thread.sleep(3)
                                5 -> Thread.sleep(2)
                            }
                            Log.d("当前倍速", doubleSpeed.toString())
                            val dataDot =
                                cacheDrawBreathingList.get(i)
                            value = dataDot.toInt() * 10
                            val breatheValue = value + Medium
                            if (breatheValue < 0) {
                                emitter.onNext(0)
                            } else {
                                emitter.onNext(breatheValue)
                            }
                        }
                    }
                }
                emitter.onComplete()
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(spot: Int) {
                        //不断的将点画进去
                        if (!stopRespWave && !pause) {
                            paint(spot, chart_ecg_resp)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                        // Points are removed only after the batch is drawn, and deleteOneByOne
                        // keeps them while paused; the loop goes idle once the list is empty.
                        deleteOneByOne(cacheDrawBreathingList)
                        if (cacheDrawBreathingList.isEmpty()) {
                            stopRespWave = true
                        }
                        if (!pause) {
                            drawRespWave()
                        }
                    }
                })
    }

    /**
     * Only non-empty "pleth" waves are buffered. The consumer starts once three or more waves are
     * waiting and it has been armed. While fewer are buffered and no consumer runs, it is re-armed
     * for the next message.
     */
    private fun startDrawPlethWave(ecgPlethWaveformResult: EcgPlethWaveformResult) {
        val plethWaveformBean = ecgPlethWaveformResult.plethWaveform
        Log.d("血氧波数据", plethWaveformBean.toString())
        if (plethWaveformBean != null) {
            if ("pleth" == plethWaveformBean.waveType) {
                val plethWaveformWave = plethWaveformBean.wave
                if (!TextUtils.isEmpty(plethWaveformWave)) {
                    cacheBloodOxygenList.add(plethWaveformWave!!)
                    Log.d("血氧波数据数量", "-----" + cacheBloodOxygenList.size)
                    if (cacheBloodOxygenList.size >= 3) {
                        if (!stopPlethWave) {
                            stopPlethWave = true
                            startConsumptionBloodOxygenWaveBuffer()
                        }
                    } else if (!plethConsumerRunning) {
                        stopPlethWave = false
                    }
                }
            }
        }
    }

    /**
     * 消化血氧波
     */
    private fun startConsumptionBloodOxygenWaveBuffer() {
        // Runs on a GlobalScope worker thread and plays the head wave point by point while
        // stopPlethWave stays true, posting each point through mHandler. A point of 32767 is drawn
        // as bloodOxygenWave and blanks SpO2 and PR; any other point is multiplied by 30, so 50
        // becomes 1500. The head is then removed and the next wave started recursively. A parse or
        // index exception drops the head and re-arms the consumer.
        Log.d("血氧状态", "----$stopPlethWave")
        plethConsumerRunning = true
        GlobalScope.launch {
            try {
                val waveDotPositions =
                    cacheBloodOxygenList[0].split("\\^".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                Log.d("血氧波点位数", waveDotPositions.size.toString())
                for (index in waveDotPositions.indices) {
                    if (stopPlethWave) {
                        when (doubleSpeed) {
                            // At 1x, more than 10 waves waiting gives 10 ms per point; otherwise
                            // every fifth point waits 16 ms and the rest 17 ms.
                            1 -> if (cacheBloodOxygenList.size > 10) {
                                Thread.sleep(10)
                            } else if (index % 5 == 0) {
                                Thread.sleep(16)
                            } else {
                                Thread.sleep(17)
                            }
                            2 -> Thread.sleep(8)
                            3 -> Thread.sleep(5)
                            4 -> Thread.sleep(4)
                            5 -> Thread.sleep(3)
                        }
                        Log.d("当前倍速", doubleSpeed.toString())
                        if (stopPlethWave) {
                            val dataDotPosition = waveDotPositions[index].toInt()
                            if (dataDotPosition == 32767) {
                                sendECGWaveData(
                                    ECG_DATA_BLOOD_WAVE,
                                    ECG_DATA_BLOOD_WAVE,
                                    bloodOxygenWave
                                )
                                spo2 = ""
                                spo2PulseRate = ""
                                sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                            } else {
                                sendECGWaveData(
                                    ECG_DATA_BLOOD_WAVE,
                                    ECG_DATA_BLOOD_WAVE,
                                    dataDotPosition * 30
                                )
                            }
                        }
                    }
                }
                clearBloodOxygenWaveBuffer()
                // cancel() only marks this coroutine cancelled. With no suspension point after it,
                // the code below still runs.
                cancel()
                if (cacheBloodOxygenList.size > 0) {
                    startConsumptionBloodOxygenWaveBuffer()
                } else {
                    plethConsumerRunning = false
                }
            } catch (e: Exception) {
                clearBloodOxygenWaveBuffer()
                stopPlethWave = false
                plethConsumerRunning = false
            }
        }
    }

    /**
     * 清除已经消化完毕的数据
     */
    private fun clearBloodOxygenWaveBuffer() {
        // While paused, the head wave stays in place.
        if (cacheBloodOxygenList.isNotEmpty() && !pause) {
            cacheBloodOxygenList.removeAt(0)
        }
    }

    /**
     * 开始消化导联信息
     */
    private fun startDrawECG(type: Int) {
        // Each lead runs its own Observable on an io thread. Its idle flag is cleared there before
        // drawing, and points are delivered on the main thread to drawTryType. On completion the
        // finished head wave is removed, the lead is marked idle, and verifyECGDrawingState
        // decides whether to start the next round.
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            when (type) {
                ECG_DATA_ONE -> {
                    stopDrawing1 = false
                    drawOneByOne(cacheDrawECGList1, emitter)
                }
                ECG_DATA_TWO -> {
                    stopDrawing2 = false
                    drawOneByOne(cacheDrawECGList2, emitter)
                }
                ECG_DATA_THREE -> {
                    stopDrawing3 = false
                    drawOneByOne(cacheDrawECGList3, emitter)
                }
                ECG_DATA_FOUR -> {
                    stopDrawing4 = false
                    drawOneByOne(cacheDrawECGList4, emitter)
                }
                ECG_DATA_FIVE -> {
                    stopDrawing5 = false
                    drawOneByOne(cacheDrawECGList5, emitter)
                }
                ECG_DATA_SIX -> {
                    stopDrawing6 = false
                    drawOneByOne(cacheDrawECGList6, emitter)
                }
                ECG_DATA_SEVEN -> {
                    stopDrawing7 = false
                    drawOneByOne(cacheDrawECGList7, emitter)
                }
                ECG_DATA_EIGHT -> {
                    stopDrawing8 = false
                    drawOneByOne(cacheDrawECGList8, emitter)
                }
                ECG_DATA_NINE -> {
                    stopDrawing9 = false
                    drawOneByOne(cacheDrawECGList9, emitter)
                }
                ECG_DATA_TEN -> {
                    stopDrawing10 = false
                    drawOneByOne(cacheDrawECGList10, emitter)
                }
                ECG_DATA_ELEVEN -> {
                    stopDrawing11 = false
                    drawOneByOne(cacheDrawECGList11, emitter)
                }
                ECG_DATA_TWELVE -> {
                    stopDrawing12 = false
                    drawOneByOne(cacheDrawECGList12, emitter)
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(spot: Int) {
                    drawTryType(type, spot)
                }

                override fun onError(e: Throwable) {
                    Log.d("异常", "异常")
                }

                override fun onComplete() {
                    when (type) {
                        ECG_DATA_ONE -> {
                            clearCompletedData(cacheDrawECGList1)
                            stopDrawing1 = true
                        }
                        ECG_DATA_TWO -> {
                            clearCompletedData(cacheDrawECGList2)
                            stopDrawing2 = true
                        }
                        ECG_DATA_THREE -> {
                            clearCompletedData(cacheDrawECGList3)
                            stopDrawing3 = true
                        }
                        ECG_DATA_FOUR -> {
                            clearCompletedData(cacheDrawECGList4)
                            stopDrawing4 = true
                        }
                        ECG_DATA_FIVE -> {
                            clearCompletedData(cacheDrawECGList5)
                            stopDrawing5 = true
                        }
                        ECG_DATA_SIX -> {
                            clearCompletedData(cacheDrawECGList6)
                            stopDrawing6 = true
                        }
                        ECG_DATA_SEVEN -> {
                            clearCompletedData(cacheDrawECGList7)
                            stopDrawing7 = true
                        }
                        ECG_DATA_EIGHT -> {
                            clearCompletedData(cacheDrawECGList8)
                            stopDrawing8 = true
                        }
                        ECG_DATA_NINE -> {
                            clearCompletedData(cacheDrawECGList9)
                            stopDrawing9 = true
                        }
                        ECG_DATA_TEN -> {
                            clearCompletedData(cacheDrawECGList10)
                            stopDrawing10 = true
                        }
                        ECG_DATA_ELEVEN -> {
                            clearCompletedData(cacheDrawECGList11)
                            stopDrawing11 = true
                        }
                        ECG_DATA_TWELVE -> {
                            clearCompletedData(cacheDrawECGList12)
                            stopDrawing12 = true
                        }
                    }
                    verifyECGDrawingState()
                }
            })
    }

    /**
     * 检查各导联绘制状态,全部绘制完毕后继续绘制
     */
    private fun verifyECGDrawingState() {
        Log.d(
            "绘制完毕",
            stopDrawing1.toString() + "---" + stopDrawing2.toString() + "---" + stopDrawing3.toString() + "---" + stopDrawing4.toString() + "---" + stopDrawing5.toString() + "---" + stopDrawing6.toString() + "---" + stopDrawing7.toString() + "---" + stopDrawing8.toString() + "---" + stopDrawing9.toString() + "---" + stopDrawing10.toString() + "---" + stopDrawing11.toString() + "---" + stopDrawing12.toString()
        )
        if (pause) {
            // 暂停时不继续绘制
        } else {
            if (stopDrawing1 && stopDrawing2 && stopDrawing3 && stopDrawing4 && stopDrawing5 && stopDrawing6 && stopDrawing7 && stopDrawing8 && stopDrawing9 && stopDrawing10 && stopDrawing11 && stopDrawing12) {
                val cacheDrawECGListSize1 = cacheDrawECGList1.size
                val cacheDrawECGListSize2 = cacheDrawECGList2.size
                val cacheDrawECGListSize3 = cacheDrawECGList3.size
                val cacheDrawECGListSize4 = cacheDrawECGList4.size
                val cacheDrawECGListSize5 = cacheDrawECGList5.size
                val cacheDrawECGListSize6 = cacheDrawECGList6.size
                val cacheDrawECGListSize7 = cacheDrawECGList7.size
                val cacheDrawECGListSize8 = cacheDrawECGList8.size
                val cacheDrawECGListSize9 = cacheDrawECGList9.size
                val cacheDrawECGListSize10 = cacheDrawECGList10.size
                val cacheDrawECGListSize11 = cacheDrawECGList11.size
                val cacheDrawECGListSize12 = cacheDrawECGList12.size
                Log.d(
                    "开始绘制",
                    "开始绘制------$cacheDrawECGListSize1---$cacheDrawECGListSize2---$cacheDrawECGListSize3---$cacheDrawECGListSize4---$cacheDrawECGListSize5---$cacheDrawECGListSize6---$cacheDrawECGListSize7---$cacheDrawECGListSize8---$cacheDrawECGListSize9---$cacheDrawECGListSize10---$cacheDrawECGListSize11---$cacheDrawECGListSize12"
                )
                if (cacheDrawECGListSize1 == 0 && cacheDrawECGListSize2 == 0 && cacheDrawECGListSize3 == 0 && cacheDrawECGListSize4 == 0 && cacheDrawECGListSize5 == 0 && cacheDrawECGListSize6 == 0 && cacheDrawECGListSize7 == 0 && cacheDrawECGListSize8 == 0 && cacheDrawECGListSize9 == 0 && cacheDrawECGListSize10 == 0 && cacheDrawECGListSize11 == 0 && cacheDrawECGListSize12 == 0) {
                    Log.d("开始绘制", "完毕")
                    resetWaveformStatus(false)
                } else {
                    if (cacheDrawECGListSize1 > 20) {
                        resetAllECGView()
                    } else {
                        checkAndDrawECG()
                    }
                }
            }
        }
    }


    /**
     * 一点一点
     *
     * @param cacheDrawECGList
     * @param emitter
     */
    private fun drawOneByOne(
        cacheDrawECGList: MutableList<String>,
        emitter: ObservableEmitter<Int>
    ) {
        // Plots the head wave but only every fifth sample, and only while the run flag is set. In
        // live mode the sleep is 10 ms at multiples of 15 and 9 ms otherwise; for example, a
        // 500-sample wave gives 100 plotted points, 34 at 10 ms and 66 at 9 ms, about 934 ms. In
        // playback the sleep follows doubleSpeed.
        if (cacheDrawECGList.size > 0) {
            val dataDots = cacheDrawECGList[0].split("\\^".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (index in dataDots.indices) {

                if (index % 5 == 0 && theInterfaceIsNotClosed) {
                    if (whetherItIsPlaybackData) {
                        when (doubleSpeed) {
                            1 -> if (cacheDrawECGList.size > 15) {
                                Thread.sleep(5)
                            } else if (index % 3 == 0) {
                                Thread.sleep(10)
                            } else {
                                Thread.sleep(8)
                            }
                            2 -> Thread.sleep(4)
                            3 -> Thread.sleep(3)
                            4 -> Thread.sleep(2)
                            5 -> Thread.sleep(1)
                        }
                    } else {
                        if (index % 3 == 0) {
                            Thread.sleep(10)
                        } else {
                            Thread.sleep(9)
                        }
                        Log.d("当前倍速", doubleSpeed.toString())
                    }
                    val dataDot = dataDots[index]
                    // Two marker strings from resources are handled first: one is drawn at 800 and
                    // the other at 0. Both post a vitals refresh once a data-structure type has
                    // been seen.
                    if (getString(R.string.ecgNotInUse)
                        == dataDot
                    ) {
                        /**
                         * 导连脱落
                         */
                        emitter.onNext(800)
                        if (typeChange != 0) {
                            sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                        }
                    } else if (getString(R.string.ecgDefault)
                        == dataDot
                    ) {
                        /**
                         * 默认
                         */
                        emitter.onNext(0)
                        if (typeChange != 0) {
                            sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                        }
                    } else {
                        // Adds an 800 offset and clamps to 0..2000; for example, -300 gives 500,
                        // 1500 gives 2300 which becomes 2000, and -900 gives -100 which becomes 0.
                        val simulationData = dataDot.toInt() + 800
                        if (simulationData > 2000) {
                            emitter.onNext(2000)
                        } else if (simulationData < 0) {
                            emitter.onNext(0)
                        } else {
                            emitter.onNext(simulationData)
                        }
                    }
                }
            }
            // Completion is only reached when the queue had a wave; an empty queue emits nothing
            // at all.
            emitter.onComplete()
        }
    }

    /**
     * 检查心电是否在暂停
     */
    private fun checkWhetherItIsOn() {
        GlobalScope.launch {
            delay(300)
            while (true) {
                if (theInterfaceIsNotClosed) {
                    if (pause) {
                        Log.d("暂停", "暂停检查,继续暂停")
                    } else {
                        Log.d("暂停", "暂停检查,开始继续")
                    }
                } else {
                    cancel()
                }
                delay(300)
            }
        }
    }

    /**
     * 根据类型找到对应集合删除绘制完毕的值
     *
     * @param cacheDrawECGList
     */
    private fun clearCompletedData(cacheDrawECGList: MutableList<String>) {
        // The head is kept while paused or stopped, so the same wave is drawn again when drawing
        // resumes.
        if (theInterfaceIsNotClosed && !cacheDrawECGList.isEmpty() && !pause) {
            Log.d("删除波形数据", "剩余数量" + cacheDrawECGList.size)
            cacheDrawECGList.removeAt(0)
        }
    }

    /**
     * 删除处理已经绘制完成的数据
     *
     * @param cacheDrawBreathingList
     */
    private fun deleteOneByOne(cacheDrawBreathingList: MutableList<String>) {
        // Removes up to 100 points, matching the 100-point batch that drawRespWave plays.
        for (i in 0..99) {
            if (cacheDrawBreathingList.size > 0 && !pause) {
                cacheDrawBreathingList.removeAt(0)
            }
        }
    }

    /**
     * 根据下标画出是哪一个心电图
     *
     * @param type
     * @param spot
     */
    private fun drawTryType(type: Int, spot: Int?) {
        if (!theInterfaceIsNotClosed) {
            return
        }
        when (type) {
            ECG_DATA_ONE -> {
                if (!stopDrawing1) {
                    if (chart_ecg_one != null) {
                        paint(spot!!, chart_ecg_one)
                    }
                }
            }
            ECG_DATA_TWO -> {
                if (!stopDrawing2) {
                    if (chart_ecg_two != null) {
                        paint(spot!!, chart_ecg_two)
                    }
                }
            }
            ECG_DATA_THREE -> {
                if (!stopDrawing3) {
                    if (chart_ecg_three != null) {
                        paint(spot!!, chart_ecg_three)
                    }
                }
            }
            ECG_DATA_FOUR -> {
                if (!stopDrawing4) {
                    if (chart_ecg_avr != null) {
                        paint(spot!!, chart_ecg_avr)
                    }
                }
            }
            ECG_DATA_FIVE -> {
                if (!stopDrawing5) {
                    if (chart_ecg_avl != null) {
                        paint(spot!!, chart_ecg_avl)
                    }
                }
            }
            ECG_DATA_SIX -> {
                if (!stopDrawing6) {
                    if (chart_ecg_avf != null) {
                        paint(spot!!, chart_ecg_avf)
                    }
                }
            }
            ECG_DATA_SEVEN -> {
                if (!stopDrawing7) {
                    if (chart_ecg_v1 != null) {
                        paint(spot!!, chart_ecg_v1)
                    }
                }
            }
            ECG_DATA_EIGHT -> {
                if (!stopDrawing8) {
                    if (chart_ecg_v2 != null) {
                        paint(spot!!, chart_ecg_v2)
                    }
                }
            }
            ECG_DATA_NINE -> {
                if (!stopDrawing9) {
                    if (chart_ecg_v3 != null) {
                        paint(spot!!, chart_ecg_v3)
                    }
                }
            }
            ECG_DATA_TEN -> {
                if (!stopDrawing10) {
                    if (chart_ecg_v4 != null) {
                        paint(spot!!, chart_ecg_v4)
                    }
                }
            }
            ECG_DATA_ELEVEN -> {
                if (!stopDrawing11) {
                    if (chart_ecg_v5 != null) {
                        paint(spot!!, chart_ecg_v5)
                    }
                }
            }
            ECG_DATA_TWELVE -> {
                if (!stopDrawing12) {
                    if (chart_ecg_v6 != null) {
                        paint(spot!!, chart_ecg_v6)
                    }
                }
            }
        }
    }

    /**
     * 不断的将点画进去
     *
     * @param spot            点坐标
     * @param mChartEcgOneView
     */
    private fun paint(spot: Int, mChartEcgOneView: EcgView) {
        // Adds one point to the chart.
        mChartEcgOneView.setLinePoint(spot.toFloat())
    }

    /**
     * 数据结构类型: 0未定义 1心率与血氧 2血氧 3心率
     */
    private var typeChange = 0

    /**
     * 数据结构改变时清空已显示的参数
     *
     * @param initial
     */
    private fun dataStructureChange(initial: Int) {
        // Only the first message of a new type clears heart rate, SpO2, resp rate and PR; PI, the
        // temperatures and the arterial values are kept.
        if (initial != typeChange) {
            //数据结构改变了，先清空之前的参数
            typeChange = initial
            removeParameters()
        }
    }

    private fun removeParameters() {
        heartRate = ""
        spo2 = ""
        respRate = ""
        spo2PulseRate = ""
    }

    /**
     * Mirrors checkNetwork by emitting "MQTT_UNTOP" for the same topics, then closes the failure
     * dialog, cancels any socket and clears the run flag, which stops the timers and drawing loops
     * from continuing.
     */
    override fun onDestroy() {
        super.onDestroy()
        val ecgID = intent.getStringExtra("netSn")
        if (FlavorConfig.DEBUG){

            Apollo.emit(
                "MQTT_UNTOP",
                "/zzphe/devices/ecg/${ecgID}/data"
            )
        } else{
            // 测试、正式环境
            Apollo.emit(
                "MQTT_UNTOP",
                "/devices/ecg/${ecgID}/data"
            )
            Apollo.emit(
                "MQTT_UNTOP",
                "/zzphe/devices/ecg/${ecgID}/data"
            )
        }
        if (connectionFailureDialog != null) {
            connectionFailureDialog?.dismiss()
            connectionFailureDialog = null
        }
        newWebSocket?.cancel()
        theInterfaceIsNotClosed = false
    }

    companion object {
        val TAG: String = EcgMindaryActivity::class.java.simpleName

        private const val IS_VERTICAL_SCREEN = "is_vertical_screen"
        /**
         * Lead identifiers 1 to 12, used both as startDrawECG types and as drawTryType keys; the
         * handler message codes below use other values, so the two sets cannot collide.
         */
        private const val ECG_DATA_ONE = 1
        private const val ECG_DATA_TWO = 2
        private const val ECG_DATA_THREE = 3
        private const val ECG_DATA_FOUR = 4
        private const val ECG_DATA_FIVE = 5
        private const val ECG_DATA_SIX = 6
        private const val ECG_DATA_SEVEN = 7
        private const val ECG_DATA_EIGHT = 8
        private const val ECG_DATA_NINE = 9
        private const val ECG_DATA_TEN = 10
        private const val ECG_DATA_ELEVEN = 11
        private const val ECG_DATA_TWELVE = 12

        /**
         * 设备网络序列号
         */
        private const val ECG_NETWORK_SERIAL_NUMBER = "ecg_network_serial_number"
        private const val NETWORK_CONNECTION_FAILED = 500
        /**
         * Passed to RxUtils.countDownMillisecond for each turn of the drawing monitor loop.
         */
        private const val RETRY_WAIT_TIME = 5

        private const val ECG_DATA_PLETH_WAVE = 100
        private const val ECG_DATA_RESP_WAVE = 102

        /**
         * 更新血压值
         */
        private const val ECG_DATA_BLOOD_PRESSURE_VALUE = 103
        private const val DRAW_ECG_DATA_PLETH_WAVE = 99

        /**
         * 绘制血氧波
         */
        private const val ECG_DATA_BLOOD_WAVE = 98

        /**
         * 更新心电呼吸与血氧
         */
        private const val ECG_DATA_HEART_AND_PLETH_VALUE = 101
    }
}
