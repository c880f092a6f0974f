package cn.brinotor.zzphe.mobile.doctor.ui.device

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.OnClick
import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.bean.other.ECGTimeIntervalData
import cn.brinotor.zzphe.mobile.doctor.bean.other.EcgMRData
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGDataAccordingToTimeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGTimelineResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgBloodOxygenDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgBloodPressureDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgHeartAndBloodOxygenRateDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgHeartRateDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgHeartWaveResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgPlethWaveformResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EcgRespWaveformResult
import cn.brinotor.zzphe.mobile.doctor.ui.view.EcgView
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.OnSubsectionSeekBarChangeListener
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.SectionBean
import cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar.SubsectionSeekBar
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
import config.FlavorConfig
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Queues and flags are shared between the main thread, RxJava io threads and GlobalScope
 * coroutines. The twelve lead queues are synchronized lists because draw threads read their head
 * frame while the main thread appends and removes frames; the resp and pleth lists are plain
 * lists. The layout id comes from the constructor and defaults to the ECG screen layout.
 */
@Suppress("UNCHECKED_CAST")
class EcgActivity(private val layoutId: Int = R.layout.fragment_new_ecg) : BaseActivity() {
    override fun getLayoutId() = layoutId

    /**
     *1\标记:是否暂停
     */
    private var pause = false

    /**
     *1\标记:是否保持回看中,在实时心电中不能使用回看
     */
    private var whetherItIsPlaybackData = true

    /**
     *1\内容：网络心电地址,
     */
    private val ecgUrl = "wss://203.0.113.10:8443/api/ecg-service/ecg/mdc/"

    /**
     *标记：标记是否第一次连接上服务器
     */
    private var connectedSuccessfullyForTheFirstTime = false

    /**
     *1\连接信息：连接失败弹出框
     */
    private var connectionFailureDialog: MaterialDialog? = null

    /**
     *1\弹出框：跳转网络设置
     */
    private var goSetNetworkDialog: MaterialDialog? = null

    private var inputMaterialDialog: MaterialDialog? = null

    private var processing = false

    private var vitalSignDataCounter = 0

    /**
     *1\标记：界面是否继续绘制,暂停、拖动进度条和关闭界面时为false
     */
    internal var theInterfaceIsNotClosed = true

    /**
     *1\内容：加载等待弹出框
     */
    internal val progress by lazy {
        // Built on first use. It is cancelable, so the user can dismiss it while a playback fetch
        // is still running, and each fetch's onNext or onError dismisses it again.
        MaterialDialog(this).cancelable(true).message(R.string.one_moment_please)
    }

    /**
     *1\内容:拉取的回看心电数据源
     */
    internal var reviewTheECGCacheData: MutableList<List<ECGDataAccordingToTimeResult.ContentBean.DataBean>> = ArrayList()

    /**
     *1\内容:倍速
     */
    private var doubleSpeed = 1

    /**
     *1\标记:标记记录当前进度
     */
    private var currentValue = 0

    /**
     *1\内容:进度条拖动总时长
     */
    private var totalDuration: Long = 0

    /**
     *1\标记:标记记录心率值
     */
    private var heartRate: String? = null

    /**
     *1\标记:标记记录血氧值
     */
    private var spo2: String? = null

    /**
     *1\标记:标记记录血氧脉率
     */
    private var spo2PulseRate: String? = null

    /**
     *1\标记:标记记录血氧灌注指数
     */
    private var spo2PerfusionIndex: String? = null

    /**
     *1\标记:标记记录呼吸率
     */
    private var respRate: String? = null

    /**
     *1\标记:标记记录无创收缩压
     */
    private var nibpSystolic: String? = null

    /**
     *1\标记:标记记录无创舒张压
     */
    private var nibpDiastolic: String? = null

    /**
     *1\标记:标记记录无创平均压
     */
    private var nibpMean: String? = null

    /**
     *1\标记:标记记录血压获取时间
     */
    private var msgTime: String? = null

    /**
     *1\标记:心电数据回调次数,达到后才开始绘制
     */
    private var numberOfCallbacks = 0

    /**
     *1\标记:标记命中连续点位样式修改次数
     */
    private var continuousNumberOfTimes = 0

    /**
     *1\标记:标记命中连续点位数量
     */
    private var oldnumberOfWaveforms = 0

    /**
     *1\标记:标记类型切换,如果变化,则置空数据,默认为0
     */
    private var typeChange = 0

    /**
     *1\标记:标记波形获取数量
     */
    private var numberOfWaveforms = 0

    /**
     *1\标记:回看开始时间(毫秒)
     */
    private var startingTimeLong = 0L
    /**
     * Assigned only by startSocket and cancelled in onDestroy; it stays null when data arrives
     * through the Apollo path instead.
     */
    private var newWebSocket: WebSocket? = null

    /**
     *1\内容:当前一帧各导联的心电波形数据
     */
    private var longLinksECGData = ArrayList<EcgHeartWaveResult.HeartWaveformListBean>()

    /**
     * One queue per lead in the order I, II, III, aVR, aVL, aVF, V1 to V6, matching ECG_DATA_ONE
     * to ECG_DATA_TWELVE and the views in drawTryType. Each entry is one caret-separated frame of
     * samples: cacheDrawECG appends it, drawOneByOne reads the head on an io thread, and
     * clearCompletedData removes it on the main thread once it has been drawn.
     */
    private val cacheDrawECGList1: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList2: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList3: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList4: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList5: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList6: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList7: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList8: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList9: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList10: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList11: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val cacheDrawECGList12: MutableList<String> = Collections.synchronizedList(ArrayList())
    /**
     * Holds single downsampled respiration samples rather than whole frames. drawRespWave draws up
     * to the first 100, then deleteOneByOne drops up to 100 from the head.
     */
    private val cacheDrawBreathingList: MutableList<String> = ArrayList()
    /**
     * Holds whole caret-separated pleth frames. startDrawPlethWave caps it at 16 entries, and
     * startConsumptionBloodOxygenWaveBuffer plays the head frame and then removes it.
     */
    private val cacheBloodOxygenList: MutableList<String> = ArrayList()

    /**
     *    各通道是否已停止绘制
     */
    private var stopDrawing1 = true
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
     * True means no respiration loop is running. cacheRespWave starts drawRespWave only while it
     * is true and sets it false first, and the loop sets it back to true when it drains the queue.
     */
    private var stopRespWave = true
    /**
     * The opposite sense to stopRespWave: true while a pleth consumer runs and false when a new
     * one may start. It starts out true, so pleth drawing stays blocked until checkNetwork, the
     * socket's onOpen or a played playback row sets it false.
     */
    private var stopPlethWave = true
    /**
     * Flips on every round that starts, so the twelve leads are launched alternately from 1 to 12
     * and from 12 to 1.
     */
    private var adjustDirection = true
    /**
     * Level drawn on the pleth view in place of a sample equal to 32767 in
     * startConsumptionBloodOxygenWaveBuffer.
     */
    private var bloodOxygenWave = 1300


    // 在主线程中刷新波形点位和生理参数
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Pleth points posted by startConsumptionBloodOxygenWaveBuffer. They bypass
                // drawTryType, so neither pause nor theInterfaceIsNotClosed stops them here; the
                // null check covers a layout without the pleth view.
                ECG_DATA_BLOOD_WAVE -> {
                    val bundle = msg.data
                    if (findViewById<EcgView>(R.id.chart_ecg_pleth) != null) {
                        updateECGChart(bundle.getInt("spot"), findViewById(R.id.chart_ecg_pleth))
                    }
                }
                // Posted by the socket listener's onFailure, so the retry dialog built in initView
                // opens on the main thread.
                NETWORK_CONNECTION_FAILED ->
                    connectionFailureDialog?.show()
                // Expects the type and spot keys in the bundle as sendECGWaveData writes them, and
                // hands them to drawTryType, which applies the per-lead idle checks.
                ECG_DATA_PLETH_WAVE -> {
                    val bundle = msg.data
                    drawTryType(bundle.getInt("type"), bundle.getInt("spot"))
                }
                // Redraws the vitals text views from the fields as they stand when this message is
                // handled, not as they were when it was posted.
                ECG_DATA_HEART_AND_PLETH_VALUE -> updateECGDataUI()
                // Each blood pressure value shows a double dash when empty or null. An empty
                // collection time shows 00:00, which is also the case in playback, because msgTime
                // is set only by live messages.
                ECG_DATA_BLOOD_PRESSURE_VALUE -> {
                    judgeNullShow(nibpSystolic, findViewById(R.id.tv_high_blood_pressure_values))
                    judgeNullShow(nibpDiastolic, findViewById(R.id.tv_low_blood_pressure_values))
                    judgeNullShow(nibpMean, findViewById(R.id.tv_mean_blood_pressure))
                    if (!TextUtils.isEmpty(msgTime)) {
                        findViewById<TextView>(R.id.tv_blood_pressure_collection_time).text = msgTime.toString()
                    } else {
                        findViewById<TextView>(R.id.tv_blood_pressure_collection_time).text = "00:00"
                    }
                }
                else -> {
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Null and empty strings both show as a double dash; anything else is shown unchanged.
     */
    private fun judgeNullShow(value: String?, textView: TextView) {
        if (TextUtils.isEmpty(value)) {
            textView.text = "--"
        } else {
            textView.text = value.toString()
        }
    }

    /**
     * Order matters. initView configures the views and builds the retry dialog before
     * automaticConversionMode can start drawing or show that dialog, and defaultIsOneSpeed sets
     * speed 1 and highlights its button before any draw loop reads doubleSpeed.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        normallyOnTheScreen()
        hideStatusBar()
        initView()
        defaultIsOneSpeed()
        automaticConversionMode()
    }

    /**
     *1\链路：转换获取模式
     */
    private fun automaticConversionMode() {
        // Only the presence of the intervalListData extra decides the mode. Without it the screen
        // runs live from the device stream; with it, playback covers the range between the
        // startingTimeString and endTimeString extras.
        val mECGTimeIntervalData = intent.getParcelableExtra<ECGTimeIntervalData>("intervalData")
        val mECGList = intent.getParcelableArrayListExtra<ECGTimelineResult.DataBean>("intervalListData")
        if (mECGList == null) {
            whetherItIsPlaybackData = false
            checkNetwork()
        } else {
            val startingTime = intent.getStringExtra("startingTimeString")
            val endTime = intent.getStringExtra("endTimeString")
            //开始回看,显示等待弹出框
            progress.show()
            // The wait dialog covers the slot-building loop below. It is dismissed before the
            // first fetch, which shows it again.
            Log.d("心电回看", "数据源总数" + mECGList.size)
            //1、打开回看模式,初始化并获取回看依据
            whetherItIsPlaybackData = true
            // Set true so that the third played row in playbackDataPreparation can start the
            // twelve-lead round and the timer monitor once.
            connectedSuccessfullyForTheFirstTime = true
            // startingTimeLong is in milliseconds and is the zero point for seek bar positions,
            // playData indices and the time labels.
            startingTimeLong = DateUtil.date2TimeStamp(startingTime, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
            val endTimeLong = DateUtil.date2TimeStamp(endTime, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
            // Whole seconds of the range, with each end truncated to seconds. E.g. 10:00:00 to
            // 10:20:30 gives 1230, which also becomes the seek bar maximum at one step per second.
            totalDuration = endTimeLong / 1000 - startingTimeLong / 1000
            //根据拖动时间轴长度,进行UI变化,如果大于10分钟显示9个时间点，否则显示5个时间点
            if (totalDuration > 600) {
                //显示每份时间点文本
                findViewById<LinearLayout>(R.id.ll_more_than_ten_minutes).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_less_than_ten_minutes).visibility = View.GONE

                // Nine labels at eighths of the range, using integer division. With 1230 s,
                // totalDuration/8 is 153, so label 4 shows start+612 s and label 8 shows
                // start+1224 s, slightly before the end time.
                for (position in 0..8) {
                    var divideTime = totalDuration / 8 * position
                    divideTime *= 1000
                    val minutesTime = startingTimeLong + divideTime
                    when (position) {
                        0 -> findViewById<TextView>(R.id.tv_long_time_one).text = DateUtil.TimeStamp2date(startingTimeLong, DateStyle.HH_MM.value)
                        1 -> findViewById<TextView>(R.id.tv_long_time_two).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                        2 -> findViewById<TextView>(R.id.tv_long_time_three).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                        3 -> findViewById<TextView>(R.id.tv_long_time_four).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                        4 -> findViewById<TextView>(R.id.tv_long_time_five).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                        5 -> findViewById<TextView>(R.id.tv_long_time_six).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                        6 -> findViewById<TextView>(R.id.tv_long_time_seven).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                        7 -> findViewById<TextView>(R.id.tv_long_time_eight).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                        8 -> findViewById<TextView>(R.id.tv_long_time_nine).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                    }
                }

            } else {
                //显示每份时间点文本
                findViewById<LinearLayout>(R.id.ll_more_than_ten_minutes).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_less_than_ten_minutes).visibility = View.VISIBLE
                // Five labels at quarters for ranges of 600 s or less. E.g. 600 s gives steps of
                // 150 s; 599 s gives steps of 149 s, so the last label falls 3 s before the end.
                for (position in 0..4) {
                    var divideTime = totalDuration / 4 * position
                    divideTime *= 1000
                    val minutesTime = startingTimeLong + divideTime
                    if (position == 0) {
                        findViewById<TextView>(R.id.tv_short_time_one).text = DateUtil.TimeStamp2date(startingTimeLong, DateStyle.HH_MM.value)
                    } else if (position == 1) {
                        findViewById<TextView>(R.id.tv_short_time_two).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                    } else if (position == 2) {
                        findViewById<TextView>(R.id.tv_short_time_three).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                    } else if (position == 3) {
                        findViewById<TextView>(R.id.tv_short_time_four).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                    } else if (position == 4) {
                        findViewById<TextView>(R.id.tv_short_time_five).text = DateUtil.TimeStamp2date(minutesTime, DateStyle.HH_MM.value)
                    }
                }
            }


            //2、配置时间轴显示信息
            Log.d("心电回看", "时间轴长度" + totalDuration)
            //初始化进度条数据,进度条每一格为1秒
            findViewById<SubsectionSeekBar>(R.id.seekbar).setMax(totalDuration.toInt())

            //3、按秒遍历时间轴,开始时间与该秒相同的数据放入对应点位,没有数据就放入空数据占位
            var difference = 0L
            // Appends exactly totalDuration+1 slots, one for each second from 0 to totalDuration
            // inclusive, so a playData index equals a seek bar position.
            var i = 0L
            while (i <= totalDuration) {
                //每秒循环一次
                var thereIsNoConditionInTheFlag = false
                // The whole record list is scanned for every second, so the work is (seconds+1)
                // times the record count. A record starting a full second or more before the
                // range, or after its end, matches no slot and is dropped.
                for (j in mECGList.indices) {
                    val startTimeDataLong = mECGList[j].startTimeMills
                    // 差值与当前秒相同就放入该数据,只放入第一条
                    difference = (startTimeDataLong - startingTimeLong) / 1000
                    // The difference truncates toward zero. A start 12.7 s after startingTimeLong
                    // gives 12, and a start 0.4 s before it gives 0, so both land in a slot.
                    if (i == difference) {
                        Log.d("比对数据", startingTimeLong.toString() + "------" + startTimeDataLong + "---------结束时间" + mECGList[j].endTimeMills + "-----差值----" + difference)
                        // Only the first matching record per second is kept; later records that
                        // fall in the same second are skipped.
                        if (!thereIsNoConditionInTheFlag) {
                            playData.add(mECGList[j])
                            thereIsNoConditionInTheFlag = true
                            Log.d("心电回看", "数据源总数" + i)
                        }
                    }
                }

                //没有数据，放入空数据占位
                if (!thereIsNoConditionInTheFlag) {
                    // The new DataBean keeps whatever deviceNo its constructor gives.
                    // checkIfThereIsData and bmpSeekBars treat a slot as empty when deviceNo is
                    // null or empty.
                    val bt = ECGTimelineResult.DataBean()
                    playData.add(bt)
                }
                i++
            }
            //第一次获取
            progress.dismiss()
            Log.d("心电回看", "加入数据源的总数据" + playData.size)
            // Plays from currentValue, which starts at 0, and shows the wait dialog again for the
            // first fetch. The seek bar listener is attached only after this call.
            lookingBackAtCachedData(false)

            //4、配置进度条滑动监听
            initProgressBar()
        }

    }

    /**
     * 定时核实心电绘制状态
     */
    private fun turnOnTheTimerMonitor() {
        // Re-arms itself each time the countdown completes and calls verifyECGDrawingState, so
        // all-idle rounds are re-checked even when no lead's onComplete is pending. The chain ends
        // at the first completion after theInterfaceIsNotClosed turns false, and also on an error,
        // since onError does nothing. Only playbackDataPreparation starts it.
        if (theInterfaceIsNotClosed) {
            bind(RxUtils.countDownMillisecond(5)).subscribeWith(object : ResourceObserver<Int>() {
                override fun onNext(t: Int) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    verifyECGDrawingState()
                    turnOnTheTimerMonitor()
                }
            })
        }
    }

    /**
     * 循环定时检测
     */
    private fun openLoopListening() {
        // The same self-rearming countdown as turnOnTheTimerMonitor, but it does no work besides
        // logging and re-arming until theInterfaceIsNotClosed turns false.
        if (theInterfaceIsNotClosed) {
            Log.d("定时器", "定时器开启检测")
            bind(RxUtils.countDownMillisecond(5)).subscribeWith(object : ResourceObserver<Int>() {
                override fun onNext(t: Int) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    openLoopListening()
                }
            })
        }
    }

    /**
     *1\映射关系：设定屏幕常亮
     */
    private fun normallyOnTheScreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)  //屏幕常亮
    }

    /**
     *1\映射关系：隐藏状态栏
     */
    private fun hideStatusBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
    }

    /**
     *1\链路：检查网络
     */
    private fun checkNetwork() {
        // Live mode needs only the topic request. It emits MQTT_SETTOP with a topic built from the
        // netSn extra, and incoming messages then reach output through its @Receive annotation.
        if (RxNetTool.isAvailable(Objects.requireNonNull(this))) {
            val ecgID = intent.getStringExtra("netSn")

            if (FlavorConfig.DEBUG) {
                Apollo.emit("MQTT_SETTOP", "/zzphe/devices/ecg/$ecgID/data")
            } else {
                Apollo.emit("MQTT_SETTOP", "/zzphe/devices/ecg/$ecgID/data")
            }

            // Both flags are set without waiting for a message. The first round then starts after
            // the warm-up in output, and pleth frames may start their consumer as soon as three
            // are queued.
            connectedSuccessfullyForTheFirstTime = true
            stopPlethWave = false
        } else {
            // The network dialog is built once and reused. Dismissing an existing one before show
            // restarts it if it is still on screen.
            if (goSetNetworkDialog == null) {
                goSetNetworkDialog = MaterialDialog(this)
                        .title(R.string.network_unavailable)
                        .message(R.string.go_set_network)
                        .positiveButton(R.string.confirm) { dialog ->
                            startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
                            dialog.dismiss()
                        }
                        .negativeButton(R.string.cancel) { dialog ->
                            dialog.dismiss()
                        }

            } else {
                goSetNetworkDialog!!.dismiss()
            }
            goSetNetworkDialog!!.show()
        }
    }

    /**
     *1\映射关系：初始化视图
     */
    private fun initView() {
        // All fifteen views are configured before any data can reach them.
        initAllECGView()

        // Confirm resets every draw flag, including resp and pleth, and re-arms the first-round
        // start before requesting the topic again. The dialog itself is shown from mHandler when
        // the socket reports a failure.
        connectionFailureDialog = MaterialDialog(this)
                .title(R.string.connection_failure)
                .message(R.string.connection_failure_whether_retry)
                .positiveButton(R.string.confirm) { dialog ->
                    resetWaveformStatus(true)
                    checkNetwork()
                    dialog.dismiss()
                }
                .negativeButton(R.string.cancel) { dialog ->
                    dialog.dismiss()
                }


    }

    /**
     * 内容:回看时间轴每秒对应的数据源
     */
    var playData: ArrayList<ECGTimelineResult.DataBean> = ArrayList()

    /**
     * 初始化进度条
     */
    private fun initProgressBar() {
        // Seek bar positions are seconds from startingTimeLong and index playData directly.
        findViewById<SubsectionSeekBar>(R.id.seekbar).setProgress(0)
        findViewById<SubsectionSeekBar>(R.id.seekbar).setOnSubsectionSeekBarChangeListener(object : OnSubsectionSeekBarChangeListener {

            // While dragging (isPutUpEnd false), drawing is halted by clearing
            // theInterfaceIsNotClosed and the position is stored in currentValue. On release the
            // flag is restored and restart replays from that slot. The label drops milliseconds:
            // with a start of 10:00:00.500 and progress 90, it shows 10:01:30.
            override fun onProgressChanged(view: View?, progress: Int, fromUser: Boolean, isPutUpEnd: Boolean) {
                //进度条发送变化就展示UI
                val choiceTime = (startingTimeLong / 1000 + progress) * 1000
                findViewById<TextView>(R.id.tv_selected_time).text = "选中时间:" +
                        DateUtil.TimeStamp2date(choiceTime, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                if (isPutUpEnd) {
                    //重新回放，清空信息
                    theInterfaceIsNotClosed = true
                    restart()
                    defaultIsOneSpeed()
                } else {
                    Log.d("拖动", "开始拖动")
                    theInterfaceIsNotClosed = false
                    Log.d("拖动", "变化$progress")
                    val percentage = progress.toFloat() / 100 * playData.size
                    Log.d("进度百分比", percentage.toInt().toString())
                    currentValue = progress
                }
            }
        })
        // Sections are derived from playData, so this must run after playData has been filled.
        findViewById<SubsectionSeekBar>(R.id.seekbar).setSectionBeans(bmpSeekBars)
    }

    /**
     * 重新播放
     */
    private fun restart() {
        // The shared path for releasing the seek bar and resuming from pause. It resets flags,
        // clears queues and views, then fetches from currentValue with the wait dialog and hides
        // the control bar. playData and currentValue are not reset here, which is what lets
        // playback resume at the chosen position.
        Log.d("拖动", "结束")
        resetAllECGView()
        ToastUtil.show("重新获取缓存数据,请稍等......")
        lookingBackAtCachedData(false)
        //开始播放后自动隐藏下面的view
        findViewById<LinearLayout>(R.id.ll_control_interface).visibility = View.GONE
        //清空选中时间
        findViewById<TextView>(R.id.tv_selected_time).text = ""
        findViewById<ImageView>(R.id.iv_pause).setImageDrawable(resources.getDrawable(R.mipmap.ic_look_back_pause))
    }

    /**
     * Recomputed on every read. It adds one blue section per second that has a record, each
     * spanning one hundredth of the range in seconds, or one step when the range is under 100 s.
     * E.g. totalDuration 1230 gives sections from i to i+12; totalDuration 90 gives sections from
     * i to i+1.
     */
    val bmpSeekBars: List<SectionBean>
        get() {
            val list = ArrayList<SectionBean>()
            for (i in playData.indices) {
                val bt = playData[i]
                if (!TextUtils.isEmpty(bt.deviceNo)) {
                    //判断总数占比
                    if (0L == totalDuration / 100) {

                        list.add(SectionBean(ContextCompat.getColor(this, R.color.theme_blue), i, i + 1, false))
                    } else {
                        list.add(SectionBean(ContextCompat.getColor(this, R.color.theme_blue), i, i + (totalDuration / 100).toInt(), false))
                    }
                }
            }
            return list
        }

    /**
     * 按当前进度拉取回看心电数据
     * whetherToCache为false时显示等待弹出框并直接播放,为true时静默获取并放入缓存
     */
    private fun lookingBackAtCachedData(whetherToCache: Boolean) {
        // Fetches one playData slot at a time. It moves currentValue to the next slot with data,
        // requests that record's start-to-end range, and either plays the returned rows
        // (whetherToCache false) or appends them as one batch to reviewTheECGCacheData. Both
        // guards allow only indices below size-1; otherwise a no-data toast is shown.
        Log.d("回看数据", "当前进度位置" + currentValue + "-----总数" + playData.size)
        if (currentValue < playData.size - 1) {
            // checkIfThereIsData may move currentValue forward, so the inner guard re-checks the
            // moved index.
            if (checkIfThereIsData()) {
                if (currentValue < playData.size - 1) {
                    val bt = playData[currentValue]
                    Log.d("心电回看", "回看点位$currentValue")
                    val startTimeMills = bt.startTimeMills
                    val endTimeMills = bt.endTimeMills
                    val startTime = DateUtil.TimeStamp2date(startTimeMills, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                    val endTime = DateUtil.TimeStamp2date(endTimeMills, DateStyle.YYYY_MM_DD_HH_MM_SS.value)
                    // Only a direct play shows the wait dialog; prefetches run without it.
                    if (!whetherToCache) {
                        progress.show()
                    }
                    findViewById<SubsectionSeekBar>(R.id.seekbar).setProgress(currentValue)
                    // The !! assertions throw before any request if dataLayer or its data source
                    // is null. The times sent are the slot record's own start and end, formatted
                    // back to strings.
                    bind(dataLayer!!.commonDataSource!!.getECGDataAccordingToTime(bt.deviceNo, startTime, endTime)).subscribe(object : ResourceObserver<ECGDataAccordingToTimeResult>() {
                        override fun onNext(result: ECGDataAccordingToTimeResult) {
                            progress.dismiss()
                            val dataList = result.content?.data
                            // An empty or missing result still advances the position through
                            // checkAndCache, which may start the next prefetch.
                            if (dataList == null || dataList.isEmpty()) {
                                checkAndCache()
                                return
                            }
                            // A prefetched batch is stored whole as one list entry. It is played
                            // only when the batch before it reaches its last row in
                            // playbackDataPreparation.
                            if (whetherToCache) {
                                reviewTheECGCacheData.add(dataList)
                            } else {
                                // Rows are played one after another in a single main-thread
                                // coroutine. Since playbackDataPreparation waits one second per
                                // row, a batch of 60 rows takes about a minute.
                                GlobalScope.launch(Dispatchers.Main) {
                                    for (i in dataList.indices) {
                                        playbackDataPreparation(dataList[i], i, dataList.size - 1, whetherToCache)
                                    }
                                }
                            }
                            // Steps forward one slot. After a direct play the cache is usually
                            // empty, so this immediately starts one prefetch; after a prefetch the
                            // batch just added keeps the cache non-empty, so the chain stops
                            // there.
                            checkAndCache()
                        }

                        // A failed request only hides the dialog. currentValue is not advanced and
                        // no further fetch is started from here.
                        override fun onError(e: Throwable) {
                            progress.dismiss()
                        }

                        override fun onComplete() {
                        }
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
     * 检查并缓存
     */
    internal fun checkAndCache() {
        val percentage = (currentValue.toFloat() / playData.size * 100).toInt()
        Log.d("进度百分比", percentage.toString())
        //防止越界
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
     * 从当前进度开始查找下一个有数据的点位
     */
    private fun checkIfThereIsData(): Boolean {
        // Returns true after moving currentValue to the first slot at or after it with a non-empty
        // deviceNo. It returns false when none remains, including when currentValue is already at
        // or past the end, since the loop body then never runs.
        var isItRightOrNot = false
        for (i in currentValue until playData.size) {
            val bt = playData[i]
            if (!TextUtils.isEmpty(bt.deviceNo)) {
                currentValue = i
                isItRightOrNot = true
                break
            } else {
                if (i == playData.size - 1) {
                    isItRightOrNot = false
                    break
                }
            }
        }
        return isItRightOrNot
    }

    /**
     * 等待1秒后,把一条回看数据转换为实时数据格式并交给绘制流程
     */
    internal suspend fun playbackDataPreparation(cgHeartWaveData: ECGDataAccordingToTimeResult.ContentBean.DataBean, currentNumber: Int, totalNumberOfEntries: Int, whetherToCache: Boolean) {
        // Waits one second, then converts one stored row into the three live message types and
        // feeds them to the same entry points the live parser uses. The wait paces playback at one
        // row per second regardless of doubleSpeed, which only shortens the sleeps between drawn
        // points.
        delay(1000)
        try {
            // If drawing was halted by pause, drag or destroy during the wait, this row is
            // dropped. The caller's loop still runs the remaining rows, and each of them is
            // dropped the same way while the flag stays false.
            if (!theInterfaceIsNotClosed) {
                return
            }
            // The three results share deviceNo, deviceSeries and msgTime from the row, so the live
            // handlers can take them unchanged.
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
            // Only non-empty fields are copied, leaving the beans' own values in place for missing
            // ones. A row without a pleth waveform leaves plethWaveform unset, which
            // startDrawPlethWave skips.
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
                Log.d("呼吸波数据", respWaveform.wave + "---" + respWaveform.sampleRate)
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
            // Each observed value overwrites its field only when non-empty, so a row without a
            // value keeps the previous reading on screen. spo2PerfusionIndex is set nowhere else,
            // so PI appears only in playback.
            if (cgHeartWaveData.observation != null) {
                val observation = cgHeartWaveData.observation!!
                val heartRateData = observation.heartRate
                val respRateData = observation.respRate
                val spo2Data = observation.spo2
                val spo2PerfusionIndexData = observation.spo2PerfusionIndex
                val spo2PulseRateData = observation.spo2PulseRate
                if (!TextUtils.isEmpty(heartRateData)) {
                    heartRate = heartRateData
                }
                if (!TextUtils.isEmpty(respRateData)) {
                    respRate = respRateData
                }
                if (!TextUtils.isEmpty(spo2Data)) {
                    spo2 = spo2Data
                }
                if (!TextUtils.isEmpty(spo2PulseRateData)) {
                    spo2PulseRate = spo2PulseRateData
                }
                if (!TextUtils.isEmpty(spo2PerfusionIndexData)) {
                    spo2PerfusionIndex = spo2PerfusionIndexData
                }
                sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                // Marks this source as kind 1. If the previous vitals message was a different
                // kind, heart rate, SpO2, resp and pulse rate are blanked in the fields before the
                // posted UI refresh reads them.
                dataStructureChange(1)
                val nibpDiastolicData = observation.nibpDiastolic
                val nibpMeanData = observation.nibpMean
                val nibpSystolicData = observation.nibpSystolic
                if (!TextUtils.isEmpty(nibpDiastolicData)) {
                    nibpDiastolic = nibpDiastolicData
                }
                if (!TextUtils.isEmpty(nibpMeanData)) {
                    nibpMean = nibpMeanData
                }
                if (!TextUtils.isEmpty(nibpSystolicData)) {
                    nibpSystolic = nibpSystolicData
                }
                // The blood pressure refresh is posted for every row that has an observation, even
                // when none of the three values changed.
                sendECGData(ECG_DATA_BLOOD_PRESSURE_VALUE)
            }
            // Lead waves are copied field by field into the live bean type. A missing or empty
            // list yields an empty list, which cacheECGData rejects without adding default leads.
            val heartWaveformListBeanList: MutableList<EcgHeartWaveResult.HeartWaveformListBean> = ArrayList()
            if (cgHeartWaveData.heartWaveformList != null) {
                val heartWaveformList = cgHeartWaveData.heartWaveformList!!
                if (heartWaveformList.size != 0) {
                    for (cgHeartWaveDatas in cgHeartWaveData.heartWaveformList) {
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
            } else {
                Log.d("心电回看", "波形数量为0")
            }
            ecgHeartWaveResult.heartWaveformList = heartWaveformListBeanList
            Log.d("开始绘制", "----$whetherToCache")
            // Both branches queue the frame; only a direct play also re-enables pleth drawing. The
            // cached batches started below pass true, so their rows leave stopPlethWave unchanged.
            if (theInterfaceIsNotClosed) {
                if (!whetherToCache) {
                    Log.d("开始绘制", "重新开始绘制")
                    stopPlethWave = false
                    cacheECGData(ecgHeartWaveResult)
                } else {
                    cacheECGData(ecgHeartWaveResult)
                    Log.d("开始绘制", "数据数据已缓存")
                }
                // Warm-up: the first two rows only raise numberOfCallbacks from 0 to 1 to 2 while
                // their frames queue. From the third row on, if
                // connectedSuccessfullyForTheFirstTime is still set, it is cleared, and the first
                // round and the timer monitor start once.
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
            // Pleth and resp go through the same queueing calls as live messages, so their
            // buffering and downsampling rules apply unchanged.
            startDrawPlethWave(ecgPlethWaveformResult)
            cacheRespWave(ecgRespWaveformResult)
            // After the last row of a batch, the next cached batch is taken from the head of
            // reviewTheECGCacheData, another prefetch is started, and the batch plays in a new
            // coroutine with whetherToCache true. If the cache is empty, playback stops after this
            // row.
            if (whetherItIsPlaybackData && currentNumber == totalNumberOfEntries) {
                if (reviewTheECGCacheData.size > 0) {
                    val listData = reviewTheECGCacheData[0]
                    Log.d("心电回看", "1分钟播放完毕,使用缓存数据继续播放,并继续缓存数据" + reviewTheECGCacheData.size + "数量")
                    reviewTheECGCacheData.removeAt(0)
                    Log.d("心电回看", "1分钟播放完毕,使用缓存数据继续播放,并继续缓存数据" + reviewTheECGCacheData.size + "数量")
                    lookingBackAtCachedData(true)
                    GlobalScope.launch(Dispatchers.Main) {
                        for (i in listData.indices) {
                            playbackDataPreparation(listData[i], i, listData.size - 1, true)
                        }
                    }
                } else {
                    Log.d("心电回看", "缓存数据用完")
                }
            }
        } catch (e: Exception) {
            Log.d("心电回看", "数据异常了")
            reviewTheECGCacheData.clear()
            checkAndCache()
        }
    }


    /**
     * The twelve lead views share 400 points and a maxYNumber of 2000, the same value as the upper
     * clamp in drawOneByOne. Pleth uses 240 points and resp and art 1600, with removal counts of
     * 2, 8 and 8 instead of the default 4.
     */
    private fun initAllECGView() {

        initECGView(findViewById(R.id.chart_ecg_one), "1", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_two), "2", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_three), "3", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_avr), "avR", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_avl), "avL", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_avf), "avF", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_v1), "V1", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_v2), "V2", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_v3), "V3", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_v4), "V4", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_v5), "V5", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_v6), "V6", 400, 2000.toFloat())
        initECGView(findViewById(R.id.chart_ecg_pleth), "Pleth", 240, 3000.toFloat(), resources.getColor(R.color.wathet), resources.getColor(R.color.wathet), 2)
        initECGView(findViewById(R.id.chart_ecg_resp), "Resp", 1600, 3000.toFloat(), resources.getColor(R.color.yellow), resources.getColor(R.color.yellow), 8)
        initECGView(findViewById(R.id.chart_ecg_art), "Art", 1600, 3000.toFloat(), resources.getColor(R.color.scarlet), resources.getColor(R.color.scarlet), 8)
    }

    /**
     * Flags and queues are reset before the views are cleared, then every view gets its initial
     * settings again.
     */
    private fun resetAllECGView() {
        resetWaveformStatus(true)
        clearCachedData()
        findViewById<EcgView>(R.id.chart_ecg_one).clear()
        findViewById<EcgView>(R.id.chart_ecg_two).clear()
        findViewById<EcgView>(R.id.chart_ecg_three).clear()
        findViewById<EcgView>(R.id.chart_ecg_avr).clear()
        findViewById<EcgView>(R.id.chart_ecg_avl).clear()
        findViewById<EcgView>(R.id.chart_ecg_avf).clear()
        findViewById<EcgView>(R.id.chart_ecg_v1).clear()
        findViewById<EcgView>(R.id.chart_ecg_v2).clear()
        findViewById<EcgView>(R.id.chart_ecg_v3).clear()
        findViewById<EcgView>(R.id.chart_ecg_v4).clear()
        findViewById<EcgView>(R.id.chart_ecg_v5).clear()
        findViewById<EcgView>(R.id.chart_ecg_v6).clear()
        findViewById<EcgView>(R.id.chart_ecg_pleth).clear()
        findViewById<EcgView>(R.id.chart_ecg_resp).clear()
        findViewById<EcgView>(R.id.chart_ecg_art).clear()

        initAllECGView()
    }

    /**
     * cacheBloodOxygenList is not cleared here, so queued pleth frames survive a reset. playData
     * and currentValue are also kept.
     */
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


    /**
     * 重置标记
     */
    private fun resetWaveformStatus(cardiacWaveReset: Boolean) {
        // Marking all twelve leads idle lets startDrawingAtSameTime open a new round. Points from
        // a draw thread that is still running are then dropped by drawTryType, because the lead
        // reads as idle.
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
        // With cardiacWaveReset true, resp may be restarted by the next cacheRespWave, while pleth
        // stays blocked until something sets stopPlethWave false again.
        if (cardiacWaveReset) {
            stopRespWave = true
            stopPlethWave = true
        }

        // Re-arms the one-time start and the two-callback warm-up used by output and
        // playbackDataPreparation.
        connectedSuccessfullyForTheFirstTime = true
        numberOfCallbacks = 0

    }

    /**
     * Only the size, vertical top, colours and removal count differ between views; the other
     * settings are the same for all fifteen.
     */
    private fun initECGView(ecgView: EcgView, title: String, maxPointAmount: Int, maxYNumber: Float, waveformColor: Int = resources.getColor(R.color.green), titleColor: Int = resources.getColor(R.color.green), RemovedPointNum: Int = 4) {
        ecgView.setMaxPointAmount(maxPointAmount)
        ecgView.setRemovedPointNum(RemovedPointNum)
        ecgView.setEveryNPoint(5)
        ecgView.setEveryNPointRefresh(1)
        ecgView.setEffticeValue(300)
        ecgView.setPointerLineColor(waveformColor)
        ecgView.setMaxYNumber(maxYNumber)
        ecgView.setTitleColor(titleColor)
        ecgView.setTitle(title)
        ecgView.setDrawGrid(false)
        Log.d("加载", "加载成功")
    }


    /**
     * Opens a socket to ecgUrl plus the netSn serial and routes each text message into output, the
     * same parser used for Apollo messages. A blank serial shows a toast and returns before any
     * connection is made.
     */
    private fun startSocket() {
        numberOfCallbacks = 0
        val ecgID = intent.getStringExtra("netSn")
        Log.d("心电地址", ecgID)
        if (TextUtils.isEmpty(ecgID)) {
            ToastUtil.show("您未绑定心电监护仪设备,设备序列号为空,请联系管理员!")
            return
        }

        if (!TextUtils.isEmpty(ecgID)) {
            val mOkHttpClient = MyOkHttpClient.getOkHttpClient()
            val request = Request.Builder()
                    .url(ecgUrl + ecgID)
                    .build()
            Log.d("心电地址", ecgUrl + ecgID)
            val listener = EchoWebSocketListener()
            newWebSocket = mOkHttpClient.newWebSocket(request, listener)
            // Shutting down the dispatcher's executor stops it from accepting new calls; work
            // already submitted to it, such as this socket's connect, still runs.
            mOkHttpClient.dispatcher().executorService().shutdown()
        }
    }

    @OnClick(R.id.bt_pause, R.id.bt_double_speed1, R.id.bt_double_speed2, R.id.bt_double_speed3, R.id.bt_double_speed4, R.id.bt_double_speed5, R.id.ll_ecg)
    fun onViewClicked(view: View) {
        when (view.id) {
            // Pausing clears theInterfaceIsNotClosed, which halts lead drawing and drops later
            // playback rows. Resuming does not continue mid-frame: it goes through restart, which
            // clears the views and queues and refetches from currentValue.
            R.id.bt_pause -> if (pause) {
                pause = false
                theInterfaceIsNotClosed = true
                findViewById<ImageView>(R.id.iv_pause).setImageDrawable(resources.getDrawable(R.mipmap.ic_look_back_pause))
                restart()
            } else {
                pause = true
                theInterfaceIsNotClosed = false
                findViewById<ImageView>(R.id.iv_pause).setImageDrawable(resources.getDrawable(R.mipmap.ic_look_back_play))
            }
            // doubleSpeed is read by each draw loop before every point, so a change applies from
            // the next point. The live twelve-lead path ignores it, while the resp and pleth loops
            // use it in both modes.
            R.id.bt_double_speed1 -> defaultIsOneSpeed()
            R.id.bt_double_speed2 -> {
                doubleSpeed = 2
                Log.d("开启倍速", doubleSpeed.toString())
                resetFontColor()
                findViewById<Button>(R.id.bt_double_speed2).setTextColor(resources.getColor(R.color.red))
            }
            R.id.bt_double_speed3 -> {
                doubleSpeed = 3
                Log.d("开启倍速", doubleSpeed.toString())
                resetFontColor()
                findViewById<Button>(R.id.bt_double_speed3).setTextColor(resources.getColor(R.color.red))
            }
            R.id.bt_double_speed4 -> {
                doubleSpeed = 4
                Log.d("开启倍速", doubleSpeed.toString())
                resetFontColor()
                findViewById<Button>(R.id.bt_double_speed4).setTextColor(resources.getColor(R.color.red))
            }
            R.id.bt_double_speed5 -> {
                doubleSpeed = 5
                Log.d("开启倍速", doubleSpeed.toString())
                resetFontColor()
                findViewById<Button>(R.id.bt_double_speed5).setTextColor(resources.getColor(R.color.red))
            }
            // The control bar toggles only in playback mode; in live mode a tap on the ECG area
            // does nothing.
            R.id.ll_ecg -> if (whetherItIsPlaybackData) {
                //切换下方控制栏的显示
                if (findViewById<LinearLayout>(R.id.ll_control_interface).visibility == View.VISIBLE) {
                    findViewById<LinearLayout>(R.id.ll_control_interface).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_control_interface).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 默认是一倍速
     */
    private fun defaultIsOneSpeed() {
        // Speed 1 is set on entry and after each seek-bar release; the active speed's button is
        // shown in red and the others in white.
        doubleSpeed = 1
        Log.d("开启倍速", doubleSpeed.toString())
        resetFontColor()
        findViewById<Button>(R.id.bt_double_speed1).setTextColor(resources.getColor(R.color.red))
    }

    /**
     * 重置字体颜色
     */
    private fun resetFontColor() {
        findViewById<Button>(R.id.bt_double_speed1).setTextColor(resources.getColor(R.color.white))
        findViewById<Button>(R.id.bt_double_speed2).setTextColor(resources.getColor(R.color.white))
        findViewById<Button>(R.id.bt_double_speed3).setTextColor(resources.getColor(R.color.white))
        findViewById<Button>(R.id.bt_double_speed4).setTextColor(resources.getColor(R.color.white))
        findViewById<Button>(R.id.bt_double_speed5).setTextColor(resources.getColor(R.color.white))
    }

    @Receive("MQTT_ECG_DATA")
    fun output(mECGGsonResult: String?) {
        // Chooses the message type by searching for key strings taken from resources. Each test
        // uses > 0, so a key at index 0 counts as absent. Precedence: lead waves, then pleth (with
        // resp also parsed when present), then resp alone, then heart rate with SpO2, SpO2 pulse
        // rate, heart rate alone, and blood pressure; anything else is ignored.
        val gson = Gson()
        val heartWaveformList = getString(R.string.heart_WaveformList)
        val linksECGData: EcgHeartWaveResult?
        Log.d("log_ECGGsonResult", mECGGsonResult)
        // The !! throws for a null message before any parsing happens.
        if (mECGGsonResult!!.indexOf(heartWaveformList) > 0) {
            Log.d("log_heartWaveformList", mECGGsonResult)
            linksECGData = gson.fromJson(mECGGsonResult, EcgHeartWaveResult::class.java)
            cacheECGData(linksECGData)
            // Same warm-up as playback: the first two lead messages only count up, and the third
            // starts the first round if the first-connection flag is set. Later rounds start from
            // verifyECGDrawingState, and no timer monitor runs in live mode.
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
        } else {
            val plethWaveform = getString(R.string.pleth_waveform)
            var gsonResult: EcgPlethWaveformResult
            if (mECGGsonResult.indexOf(plethWaveform) > 0) {

                Log.d("log_plethWaveform", mECGGsonResult)

                val respWaveform = getString(R.string.resp_waveform)
                // A message carrying both pleth and resp keys is parsed twice, once per result
                // type, so both waves are queued from the one message.
                if (mECGGsonResult.indexOf(respWaveform) > 0) {
                    Log.d("log_respWaveform", mECGGsonResult)
                    val plethAndRpesWaveformResult = gson.fromJson(mECGGsonResult, EcgRespWaveformResult::class.java)
                    val rpesWaveform = plethAndRpesWaveformResult.respWaveform!!
                    Log.d("log_respWaveform_s", rpesWaveform.sampleRate)
                    cacheRespWave(plethAndRpesWaveformResult)
                }

                // The !! throws if the message names the pleth key but parses without a
                // plethWaveform object.
                gsonResult = gson.fromJson(mECGGsonResult, EcgPlethWaveformResult::class.java)
                val plethWaveform = gsonResult.plethWaveform!!
                Log.d("log_plethWaveform_s", plethWaveform.sampleRate)
                startDrawPlethWave(gsonResult)

            } else {
                val respWaveform = getString(R.string.resp_waveform)
                if (mECGGsonResult.indexOf(respWaveform) > 0) {
                    Log.d("log_respWaveform", mECGGsonResult)
                    val plethAndRpesWaveformResult = gson.fromJson(mECGGsonResult, EcgRespWaveformResult::class.java)
                    val rpesWaveform = plethAndRpesWaveformResult.respWaveform!!
                    Log.d("log_respWaveform_s", rpesWaveform.sampleRate)
                    cacheRespWave(plethAndRpesWaveformResult)
                } else {
                    val heartRate = getString(R.string.heart_rate)
                    if (mECGGsonResult.indexOf(heartRate) > 0) {
                        val spo2 = getString(R.string.spo2)
                        // The combined heart rate and SpO2 message sets four vitals and returns,
                        // so the later tests do not run for it.
                        if (mECGGsonResult.indexOf(spo2) > 0) {
                            val ecgResult = gson.fromJson(mECGGsonResult, EcgHeartAndBloodOxygenRateDataResult::class.java)
                            this.heartRate = ecgResult.observation!!.heartRate
                            this.respRate = ecgResult.observation!!.respRate
                            this.spo2 = ecgResult.observation!!.spo2
                            this.spo2PulseRate = ecgResult.observation!!.spo2PulseRate
                            sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                            dataStructureChange(1)
                            return
                        }
                    }

                    // A heart-rate message without the SpO2 key falls through to here first. It is
                    // treated as SpO2 data when the pulse-rate key is present, and as heart rate
                    // otherwise.
                    val ecgSpo2PulseRate = getString(R.string.spo2_pulse_rate)
                    if (mECGGsonResult.indexOf(ecgSpo2PulseRate) > 0) {
                        val parameterValue = gson.fromJson(mECGGsonResult, EcgBloodOxygenDataResult::class.java)
                        this.spo2 = parameterValue.observation!!.spo2
                        this.spo2PulseRate = parameterValue.observation!!.spo2PulseRate
                        Log.d("log_blood_oxygen", this.spo2 + "-----" + this.spo2PulseRate)
                        sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                        // Kind 2; switching between kinds 1, 2 and 3 blanks heart rate, SpO2, resp
                        // and pulse rate through dataStructureChange.
                        dataStructureChange(2)
                    } else {
                        val rate = getString(R.string.heart_rate)
                        if (mECGGsonResult.indexOf(rate) > 0) {
                            val ecgRate = gson.fromJson(mECGGsonResult, EcgHeartRateDataResult::class.java)
                            this.heartRate = ecgRate.observation!!.heartRate
                            respRate = ecgRate.observation!!.respRate
                            sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                            dataStructureChange(3)
                        } else {
                            val nibpSystolic = getString(R.string.nibp_systolic)
                            // The blood pressure fields and msgTime are assigned as received, null
                            // included, so a missing value shows as a dash and a missing time as
                            // 00:00.
                            if (mECGGsonResult.indexOf(nibpSystolic) > 0) {
                                val ecgBloodPressureResult = gson.fromJson(mECGGsonResult, EcgBloodPressureDataResult::class.java)
                                val observation = ecgBloodPressureResult.observation!!
                                msgTime = observation.msgTime
                                nibpDiastolic = observation.nibpDiastolic
                                nibpMean = observation.nibpMean
                                this.nibpSystolic = observation.nibpSystolic

                                sendECGData(ECG_DATA_BLOOD_PRESSURE_VALUE)
                            }

                        }

                    }
                }
            }
        }
    }

    /**
     * 更新UI
     */
    private fun updateECGDataUI() {
        // Runs on the main thread through ECG_DATA_HEART_AND_PLETH_VALUE. Empty strings left by
        // removeParameters or by the 32767 pleth marker show as dashes.
        if (TextUtils.isEmpty(heartRate)) {
            findViewById<TextView>(R.id.tv_heart_price).text = "--"
        } else {
            findViewById<TextView>(R.id.tv_heart_price).text = heartRate
        }
        if (TextUtils.isEmpty(spo2)) {
            findViewById<TextView>(R.id.tv_spo2_price).text = "--"
        } else {
            findViewById<TextView>(R.id.tv_spo2_price).text = spo2
        }
        if (TextUtils.isEmpty(respRate)) {
            findViewById<TextView>(R.id.tv_resp).text = "--"
        } else {
            findViewById<TextView>(R.id.tv_resp).text = respRate
        }
        if (TextUtils.isEmpty(spo2PulseRate)) {
            findViewById<TextView>(R.id.tv_pr_price).text = "PR --"
        } else {
            findViewById<TextView>(R.id.tv_pr_price).text = "PR $spo2PulseRate"
        }

        if (TextUtils.isEmpty(spo2PerfusionIndex)) {
            findViewById<TextView>(R.id.tv_pi_price).text = "PI --"
        } else {
            findViewById<TextView>(R.id.tv_pi_price).text = "PI $spo2PerfusionIndex"

        }
        Log.d("更新UI", "UI更新成功")

    }

    /**
     * 缓存心电波形数据
     */
    private fun cacheECGData(ecgResult: EcgHeartWaveResult?) {
        // A null result, or one with no lead list or an empty one, is dropped without adding
        // default leads, so no queue grows for that message.
        if (ecgResult == null || ecgResult.heartWaveformList == null || ecgResult.heartWaveformList!!.isEmpty()) {
            Log.d("心电数据异常", ecgResult.toString())
            return
        }
        longLinksECGData.clear()
        longLinksECGData.addAll(ecgResult.heartWaveformList!!)
        // Counts only the leads received, before polishingECGData appends defaults.
        // startDrawingAtSameTime compares this count with the number of idle leads.
        numberOfWaveforms = longLinksECGData.size
        Log.d("波形数量", longLinksECGData.size.toString())
        polishingECGData()
    }

    /**
     *1\内容:补全心电绘图数据,逐一检查各导联,缺少的导联填充默认数据
     *   从三导->  I II III
     *   从六轴-> aVR aVL aVF
     *   从胸导-> V1 V2 V3 V4 V5 V6
     */
    private fun polishingECGData() {

        // Each received lead is queued by name and marked present; afterwards every lead that was
        // absent gets a default frame. Each of the twelve queues therefore gains an entry per
        // accepted message, unless a received lead's wave string is empty. A lead named V counts
        // as V1, unknown names are not queued, and a lead sent twice is queued twice.
        var temporaryI = true
        var temporaryII = true
        var temporaryIII = true
        var temporaryaVR = true
        var temporaryaVL = true
        var temporaryaVF = true
        var temporaryV1 = true
        var temporaryV2 = true
        var temporaryV3 = true
        var temporaryV4 = true
        var temporaryV5 = true
        var temporaryV6 = true
        for (i in longLinksECGData.indices) {
            val bt1 = longLinksECGData[i]
            val data_name = bt1.heartLead
            if ("I" == data_name) {
                temporaryI = false
            } else if ("II" == data_name) {
                temporaryII = false
            } else if ("III" == data_name) {
                temporaryIII = false
            } else if ("aVR" == data_name) {
                temporaryaVR = false
            } else if ("aVL" == data_name) {
                temporaryaVL = false
            } else if ("aVF" == data_name) {
                temporaryaVF = false
            } else if ("V1" == data_name || "V" == data_name) {
                temporaryV1 = false
            } else if ("V2" == data_name) {
                temporaryV2 = false
            } else if ("V3" == data_name) {
                temporaryV3 = false
            } else if ("V4" == data_name) {
                temporaryV4 = false
            } else if ("V5" == data_name) {
                temporaryV5 = false
            } else if ("V6" == data_name) {
                temporaryV6 = false
            }
            waveTryType(data_name, bt1)
        }
        //添加缺省点位
        if (temporaryI) {
            setDefaultEcgData("I")
        }
        if (temporaryII) {
            setDefaultEcgData("II")
        }
        if (temporaryIII) {
            setDefaultEcgData("III")
        }
        if (temporaryaVR) {
            setDefaultEcgData("aVR")
        }
        if (temporaryaVL) {
            setDefaultEcgData("aVL")
        }
        if (temporaryaVF) {
            setDefaultEcgData("aVF")
        }
        if (temporaryV1) {
            setDefaultEcgData("V1")
        }
        if (temporaryV2) {
            setDefaultEcgData("V2")
        }
        if (temporaryV3) {
            setDefaultEcgData("V3")
        }
        if (temporaryV4) {
            setDefaultEcgData("V4")
        }
        if (temporaryV5) {
            setDefaultEcgData("V5")
        }
        if (temporaryV6) {
            setDefaultEcgData("V6")
        }

    }


    /**
     * 为缺少的导联添加默认波形数据
     */
    private fun setDefaultEcgData(heartLeadType: String) {
        // The default wave comes from EcgMRData's ecg field and is tagged with type ecg at rate
        // 500. It is appended to longLinksECGData and queued exactly like a received lead.
        val demoEcgData = EcgMRData()

        //此处为增加默认导联的字段
        val bt11 = EcgHeartWaveResult.HeartWaveformListBean()
        bt11.waveType = "ecg"
        bt11.heartLead = heartLeadType
        bt11.sampleRate = "500"
        bt11.wave = demoEcgData.ecg
        longLinksECGData.add(bt11)
        Log.d("默认新增数据", heartLeadType)

        waveTryType(heartLeadType, bt11)

    }

    /**
     * 检查并开始绘制心电:回看模式直接绘制,实时模式需要先有一次回调
     */
    private fun checkAndDrawECG() {
        // Called when a round ends with frames still queued. Playback starts the next round at
        // once; live mode needs numberOfCallbacks of at least 1 and otherwise only counts, leaving
        // the start to a later check.
        if (whetherItIsPlaybackData) {
            //开启打开回看模式
            startDrawingAtSameTime(numberOfWaveforms)
        } else {
            //开启正常模式
            if (numberOfCallbacks >= 1) {
                startDrawingAtSameTime(numberOfWaveforms)

            } else {
                numberOfCallbacks++
            }
        }

    }


    /**
     * Counts idle leads. A round starts only when the received lead count is at most that number,
     * all twelve leads are idle and drawing is not halted. When waveSize fits but some lead is
     * still busy, nothing happens and the retry counters stay as they are.
     */
    private fun startDrawingAtSameTime(waveSize: Int) {
        var actualNumber = 0
        if (stopDrawing1) actualNumber++
        if (stopDrawing2) actualNumber++
        if (stopDrawing3) actualNumber++
        if (stopDrawing4) actualNumber++
        if (stopDrawing5) actualNumber++
        if (stopDrawing6) actualNumber++
        if (stopDrawing7) actualNumber++
        if (stopDrawing8) actualNumber++
        if (stopDrawing9) actualNumber++
        if (stopDrawing10) actualNumber++
        if (stopDrawing11) actualNumber++
        if (stopDrawing12) actualNumber++
        if (waveSize <= actualNumber) {
            Log.d("判读绘制1", stopDrawing1.toString() + "---" + stopDrawing2 + "---" + stopDrawing3 +
                    "---" + stopDrawing4 +
                    "---" + stopDrawing5 +
                    "---" + stopDrawing6 +
                    "---" + stopDrawing7 +
                    "---" + stopDrawing8 +
                    "---" + stopDrawing9 +
                    "---" + stopDrawing10 +
                    "---" + stopDrawing11 +
                    "---" + stopDrawing12)
            // E.g. 12 leads received with all 12 idle starts a round; 12 received with 11 idle
            // takes the else branch instead.
            if (stopDrawing1 && stopDrawing2 && stopDrawing3 && stopDrawing4 &&
                    stopDrawing5 && stopDrawing6 && stopDrawing7 && stopDrawing8 &&
                    stopDrawing9 && stopDrawing10 && stopDrawing11 && stopDrawing12 &&
                    theInterfaceIsNotClosed) {
                //每次交替开启顺序
                if (adjustDirection) {
                    adjustDirection = false
                    startDrawECG(1)
                    startDrawECG(2)
                    startDrawECG(3)
                    startDrawECG(4)
                    startDrawECG(5)
                    startDrawECG(6)
                    startDrawECG(7)
                    startDrawECG(8)
                    startDrawECG(9)
                    startDrawECG(10)
                    startDrawECG(11)
                    startDrawECG(12)
                } else {
                    adjustDirection = true

                    startDrawECG(12)
                    startDrawECG(11)
                    startDrawECG(10)
                    startDrawECG(9)
                    startDrawECG(8)
                    startDrawECG(7)
                    startDrawECG(6)
                    startDrawECG(5)
                    startDrawECG(4)
                    startDrawECG(3)
                    startDrawECG(2)
                    startDrawECG(1)
                }
            }
        } else {
            //完成数量连续两次不变时,重新初始化并重置状态
            if (actualNumber == oldnumberOfWaveforms) {
                continuousNumberOfTimes++
            } else {
                continuousNumberOfTimes = 0

            }
            if (continuousNumberOfTimes > 0) {
                initAllECGView()
                resetWaveformStatus(true)
            }
            oldnumberOfWaveforms = actualNumber
            Log.d("不能同时开始", "波形数量$waveSize------实际完成数量$actualNumber")

        }

    }

    /**
     * Unknown names, including null, are ignored. V and V1 share the seventh queue.
     */
    private fun waveTryType(data_name: String?, bt: EcgHeartWaveResult.HeartWaveformListBean) {
        //按导联类型放入对应的绘制缓存
        if ("I" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList1)
            Log.d("cacheDrawECGList1", cacheDrawECGList1.size.toString() + "")
        } else if ("II" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList2)
        } else if ("III" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList3)
        } else if ("aVR" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList4)
        } else if ("aVL" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList5)
        } else if ("aVF" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList6)
        } else if ("V1" == data_name || "V" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList7)
        } else if ("V2" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList8)
        } else if ("V3" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList9)
        } else if ("V4" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList10)
        } else if ("V5" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList11)
        } else if ("V6" == data_name) {
            cacheDrawECG(bt, cacheDrawECGList12)
        }
    }


    /**
     * 缓存ecg绘制
     */
    private fun cacheDrawECG(bt: EcgHeartWaveResult.HeartWaveformListBean, cacheDrawECGList: MutableList<String>) {
        // Null or empty wave strings are not queued, which leaves that lead's queue one frame
        // shorter than the others.
        val timing = bt.wave
        if (!TextUtils.isEmpty(timing)) {
            cacheDrawECGList.add(timing!!)
        }
    }


    /**
     * Posts to mHandler, so the view update runs on the main thread whatever thread calls this.
     */
    private fun sendECGData(type: Int) {
        val msg = Message()
        msg.what = type
        mHandler.sendMessage(msg)
    }

    /**
     * 波形数据处理完成通知UI绘制
     */
    private fun sendECGWaveData(index: Int, type: Int, bloodOxygenPValue: Int) {
        // index picks the handler case, and type and spot travel in the bundle. Pleth passes
        // ECG_DATA_BLOOD_WAVE for both index and type, and that handler case reads only spot.
        val msg = Message.obtain()
        msg.what = index
        val data = Bundle()
        data.putInt("type", type)
        data.putInt("spot", bloodOxygenPValue)
        msg.data = data
        mHandler.sendMessage(msg)
    }


    /**
     * Only waves typed resp are queued, downsampled by sample rate. At rate 500 every fifth sample
     * is kept, so 500 samples give 100. At rate 256 indices 0 to 198 in steps of two give exactly
     * 100, and a frame with fewer than 199 samples throws. Other rates add nothing.
     */
    private fun cacheRespWave(ecgRespWaveformResult: EcgRespWaveformResult) {
        val RespWaveform = ecgRespWaveformResult.respWaveform
        if (RespWaveform != null && "resp" == RespWaveform.waveType) {
            val waveformString = RespWaveform.wave!!
            val tempString = waveformString.split("\\^".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
            val sampleRate = RespWaveform.sampleRate
            if (sampleRate == "500") {
                // New samples are added only while 300 or fewer are queued, so one 500-sample
                // frame can take the queue from 300 to 400.
                if (cacheDrawBreathingList.size <= 300) {
                    for (i in tempString.indices) {
                        if (i % 5 == 0) {
                            cacheDrawBreathingList.add(tempString[i])
                        }
                    }
                }
            } else if (sampleRate == "256") {
                if (cacheDrawBreathingList.size <= 300) {
                    for (i in 0..99) {
                        cacheDrawBreathingList.add(tempString[i * 2])
                    }
                }
            }
        }
        Log.d("cacheRespWave", "---" + cacheDrawBreathingList.size)
        // Starts the resp loop only when none is running and samples exist. It is also called when
        // nothing was added, so an idle loop with queued samples restarts here.
        if (stopRespWave && cacheDrawBreathingList.isNotEmpty()) {
            stopRespWave = false
            drawRespWave()
        }
    }

    /**
     * 绘制呼吸波
     */
    private fun drawRespWave() {
        // Runs on an io thread. It draws up to the first 100 queued samples, each scaled to value
        // times 10 plus 1500 and clamped below at 0 (e.g. -20 gives 1300, -200 gives 0). It sleeps
        // 10 ms per point at speed 1, with 9 ms on every tenth, so 100 points take about 0.99 s;
        // speeds 2 to 5 use 5, 4, 3 and 2 ms.
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            if (cacheDrawBreathingList.isEmpty()) {
                // In the shown paths the queue empties together with stopRespWave becoming true,
                // either in onComplete below or in resetAllECGView, so cacheRespWave can start a
                // new loop after this early return.
                return@ObservableOnSubscribe
            }
            for (i in 0 until minOf(100, cacheDrawBreathingList.size)) {
                // When paused, the emitter completes and the remaining iterations emit nothing,
                // but the loop still runs to the end of its range.
                if (pause) {
                    emitter.onComplete()
                } else if (!stopRespWave) {
                    when (doubleSpeed) {
                        1 -> if (i % 10 == 0) {
                            Thread.sleep(9)
                        } else {
                            Thread.sleep(10)
                        }
                        2 -> Thread.sleep(5)
                        3 -> Thread.sleep(4)
                        4 -> Thread.sleep(3)
                        5 -> Thread.sleep(2)
                    }
                    Log.d("当前倍速", doubleSpeed.toString())
                    val breatheValue = Integer.parseInt(cacheDrawBreathingList[i]) * 10 + 1500
                    if (breatheValue < 0) {
                        emitter.onNext(0)
                    } else {
                        emitter.onNext(breatheValue)
                    }
                }
            }

            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int> {
            override fun onError(e: Throwable) {

            }

            // Removes up to 100 samples, the most one pass can draw, then loops again unless
            // paused. An empty queue marks the loop idle, so the next call returns early and
            // cacheRespWave can restart it.
            override fun onComplete() {

                deleteOneByOne(cacheDrawBreathingList)
                if (cacheDrawBreathingList.isEmpty()) {
                    stopRespWave = true
                }
                if (!pause) {
                    drawRespWave()
                }
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(spot: Int) {
                // Points that arrive after a reset or pause are dropped here on the main thread.
                if (stopRespWave || pause) {
                    return
                }
                updateECGChart(spot, findViewById(R.id.chart_ecg_resp))

            }
        })
    }

    /**
     * 开始画脉搏波
     */
    private fun startDrawPlethWave(ecgPlethWaveformResult: EcgPlethWaveformResult) {
        // Queues non-empty frames of type pleth, up to 16, and starts a consumer only once at
        // least three are queued and none is running. E.g. the first two frames just queue, and
        // the third starts drawing.
        val plethWaveform = ecgPlethWaveformResult.plethWaveform
        Log.d("血氧波数据", plethWaveform.toString())
        if (plethWaveform != null && "pleth" == plethWaveform.waveType) {
            val waveformString = plethWaveform.wave
            if (!TextUtils.isEmpty(waveformString)) {
                if (cacheBloodOxygenList.size <= 15) {
                    cacheBloodOxygenList.add(waveformString!!)
                }
                Log.d("血氧波数据数量", "-----" + cacheBloodOxygenList.size)
                if (cacheBloodOxygenList.size >= 3) {
                    if (!stopPlethWave) {
                        stopPlethWave = true
                        startConsumptionBloodOxygenWaveBuffer()

                    }
                }
            }
        }
    }

    /**
     * 消耗血氧波缓存
     */
    private fun startConsumptionBloodOxygenWaveBuffer() {
        // Plays the head frame on a GlobalScope coroutine, which uses the default dispatcher, so
        // its Thread.sleep calls block a pool thread rather than the main thread. Speed 1 sleeps
        // 17 ms per point, with 16 ms on every fifth, so a 100-point frame takes about 1.68 s;
        // speeds 2 to 5 use 8, 5, 4 and 3 ms.
        Log.d("血氧状态", "----" + stopPlethWave)

        GlobalScope.launch {
            try {
                val tempString = cacheBloodOxygenList[0].split("\\^".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                Log.d("血氧波点位数", tempString.size.toString())
                for (i in tempString.indices) {
                    // If stopPlethWave is set false elsewhere, for example by checkNetwork, onOpen
                    // or a played playback row, the rest of the frame skips its sleeps and points,
                    // so the frame ends quickly.
                    if (stopPlethWave) {
                        when (doubleSpeed) {
                            1 -> if (i % 5 == 0) {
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
                            val parameterValue = Integer.parseInt(tempString[i])
                            // A sample equal to 32767 draws bloodOxygenWave and blanks SpO2 and
                            // pulse rate on screen; any other sample is multiplied by 30, e.g. 50
                            // gives 1500.
                            if (parameterValue == 32767) {
                                sendECGWaveData(ECG_DATA_BLOOD_WAVE, ECG_DATA_BLOOD_WAVE, bloodOxygenWave)
                                spo2 = ""
                                spo2PulseRate = ""
                                sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                            } else {
                                sendECGWaveData(ECG_DATA_BLOOD_WAVE, ECG_DATA_BLOOD_WAVE, 30 * parameterValue)
                            }
                        }
                    }
                }
                // Removes the played frame unless paused; while paused, the same head frame is
                // played again by the next consumer.
                clearBloodOxygenWaveBuffer()
                // cancel marks this coroutine's job cancelled, but no suspension point follows, so
                // the lines below still run. The recursive call launches an independent
                // GlobalScope coroutine.
                cancel()
                //缓存中仍有数据就继续消耗
                if (cacheBloodOxygenList.size > 0) {
                    startConsumptionBloodOxygenWaveBuffer()
                } else {
                    stopPlethWave = false
                }
            } catch (e: Exception) {
                // A parse error or an empty queue drops the head frame and frees the consumer
                // slot, so the next startDrawPlethWave with three or more frames can start again.
                clearBloodOxygenWaveBuffer()
                stopPlethWave = false
            }
        }
    }

    /**
     * 移除已播放的一条血氧数据
     */
    private fun clearBloodOxygenWaveBuffer() {
        // Kept while paused, so the consumer replays the same frame instead of skipping ahead.
        if (!cacheBloodOxygenList.isEmpty()) {
            if (!pause) {
                cacheBloodOxygenList.removeAt(0)
            }
        }
    }


    /**
     * 开始绘制指定导联,绘制完毕后移除已绘制的数据并核实绘制状态
     * @param type
     */
    private fun startDrawECG(type: Int) {
        // Marks the lead busy and draws its head frame on an io thread. onComplete, on the main
        // thread, removes the frame, marks the lead idle and calls verifyECGDrawingState, which
        // opens the next round once all twelve are idle. The busy flag is set when the io
        // subscription runs, not when this method returns.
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
                else -> {
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int> {
            override fun onError(e: Throwable) {
                Log.d("异常", "异常")
            }

            // With an empty queue drawOneByOne emits nothing and does not complete, so that lead
            // stays busy until resetWaveformStatus marks it idle again.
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

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(spot: Int) {
                drawTryType(type, spot)
            }
        })
    }

    /**
     * 核实ecg状态
     */
    private fun verifyECGDrawingState() {
        // Acts only when not paused and all twelve leads are idle. If every queue is empty, it
        // resets the lead flags (resp and pleth untouched) and re-arms the warm-up; otherwise it
        // starts the next round through checkAndDrawECG. It is called after each lead finishes
        // and, in playback, by the timer monitor.
        Log.d("判读绘制2", stopDrawing1.toString() + "---" + stopDrawing2 +
                "---" + stopDrawing3 +
                "---" + stopDrawing4 +
                "---" + stopDrawing5 +
                "---" + stopDrawing6 +
                "---" + stopDrawing7 +
                "---" + stopDrawing8 +
                "---" + stopDrawing9 +
                "---" + stopDrawing10 +
                "---" + stopDrawing11 +
                "---" + stopDrawing12)

        Log.d("绘制完毕", "$stopDrawing1---$stopDrawing2---$stopDrawing3---$stopDrawing4---$stopDrawing5---$stopDrawing6---$stopDrawing7---$stopDrawing8---$stopDrawing9---$stopDrawing10---$stopDrawing11---$stopDrawing12")
        //未暂停时,判断所有数据通道是否绘制完毕,完毕后有缓存就继续绘制,否则重置状态
        if (pause) {
            // While paused the check does nothing, so drawing resumes only through restart.
            if (stopDrawing1 && stopDrawing2 && stopDrawing3 && stopDrawing4 &&
                    stopDrawing5 && stopDrawing6 && stopDrawing7 && stopDrawing8 &&
                    stopDrawing9 && stopDrawing10 && stopDrawing11 && stopDrawing12) {
            }
        } else {
            if (stopDrawing1 && stopDrawing2 && stopDrawing3 && stopDrawing4
                    && stopDrawing5 && stopDrawing6 && stopDrawing7 && stopDrawing8 &&
                    stopDrawing9 && stopDrawing10 && stopDrawing11 && stopDrawing12) {

                val size1 = cacheDrawECGList1.size
                val size2 = cacheDrawECGList2.size
                val size3 = cacheDrawECGList3.size
                val size4 = cacheDrawECGList4.size
                val size5 = cacheDrawECGList5.size
                val size6 = cacheDrawECGList6.size
                val size7 = cacheDrawECGList7.size
                val size8 = cacheDrawECGList8.size
                val size9 = cacheDrawECGList9.size
                val size10 = cacheDrawECGList10.size
                val size11 = cacheDrawECGList11.size
                val size12 = cacheDrawECGList12.size
                Log.d("开始绘制", "开始绘制------$size1---$size2---$size3---$size4---$size5---$size6---$size7---$size8---$size9---$size10---$size11---$size12")
                if (size1 == 0 && size2 == 0 && size3 == 0 && size4 == 0 && size5 == 0 && size6 == 0
                        && size7 == 0 && size8 == 0 && size9 == 0 && size10 == 0
                        && size11 == 0 && size12 == 0) {
                    // Resetting numberOfCallbacks and the first-connection flag means the next
                    // frames go through the same two-message warm-up as at the start.
                    numberOfCallbacks = 0
                    Log.d("开始绘制", "完毕")

                    resetWaveformStatus(false)

                } else {
                    checkAndDrawECG()
                }
            }
        }
    }

    /**
     * 一个一个点位进行绘制
     */
    private fun drawOneByOne(cacheDrawECGList: List<String>, emitter: ObservableEmitter<Int>) {
        // Draws only every fifth sample of the head frame, so a 500-sample frame gives 100 points
        // (indices 0, 5, up to 495). The frame stays in its queue until onComplete removes it on
        // the main thread.
        if (cacheDrawECGList.size > 0) {
            val bt = cacheDrawECGList[0]
            val tempString = bt.split("\\^".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
            for (i in tempString.indices) {
                if (i % 5 == 0) {
                    // When drawing is halted, the remaining samples are skipped without sleeping
                    // and onComplete still follows. clearCompletedData then keeps the frame,
                    // because drawing is halted.
                    if (theInterfaceIsNotClosed) {
                        if (whetherItIsPlaybackData) {
                            when (doubleSpeed) {
                                1 -> if (i % 3 == 0) {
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
                            // In live mode only indices divisible by 15 sleep 10 ms and the other
                            // drawn points sleep 9 ms. A 500-sample frame gives 34 points at 10 ms
                            // and 66 at 9 ms, about 0.93 s; playback at speed 1 uses 10 and 8 ms,
                            // about 0.87 s.
                            if (i % 3 == 0) {
                                Thread.sleep(10)
                            } else {
                                Thread.sleep(9)
                            }
                            Log.d("当前倍速", doubleSpeed.toString())

                        }

                        val parameterValue = tempString[i]
                        val ecgNotInUse = getString(R.string.ecgNotInUse)
                        // The two marker strings from resources map to fixed levels 800 and -40000
                        // instead of being parsed. Once any vitals kind has been seen (typeChange
                        // not 0), each marker sample also posts a vitals refresh.
                        if (ecgNotInUse == parameterValue) {
                            emitter.onNext(800)
                            if (typeChange != 0) {
                                sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                            }
                        } else if (getString(R.string.ecgDefault) == parameterValue) {
                            emitter.onNext(-40000)
                            if (typeChange != 0) {
                                sendECGData(ECG_DATA_HEART_AND_PLETH_VALUE)
                            }
                        } else {
                            // Each sample is offset by +800 and clamped to 0 to 2000, e.g. -300
                            // gives 500 and 1500 gives 2000. A non-numeric sample throws here and
                            // ends the stream through onError.
                            val interfaceValue = Integer.parseInt(parameterValue) + 800
                            if (interfaceValue > 2000) {
                                emitter.onNext(2000)
                            } else if (interfaceValue < 0) {
                                emitter.onNext(0)
                            } else {
                                emitter.onNext(interfaceValue)
                            }
                        }

                    }

                }
            }
            emitter.onComplete()
        }
    }

    /**
     * 每0.3秒检查暂停状态,界面关闭后结束检查
     */
    private fun checkWhetherItIsOn() {
        // Polls every 300 ms on a GlobalScope coroutine and only logs the pause state. After
        // theInterfaceIsNotClosed turns false, which also happens on pause and during a drag, it
        // cancels itself, and the next delay throws and ends the loop.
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
     * 移除一条已经绘制完毕的缓存
     */
    private fun clearCompletedData(cacheDrawECGList: MutableList<String>) {
        // Removes the head frame only when drawing is active, not paused and the queue is
        // non-empty, so a frame cut short by a halt or pause is drawn again in the next round.
        if (theInterfaceIsNotClosed) {
            //如果为空，这次清零不算，一切都不动
            if (!cacheDrawECGList.isEmpty()) {
                if (!pause) {
                    cacheDrawECGList.removeAt(0)
                }
            }
        }
    }


    /**
     * 删除已绘制的点位,最多100个
     */
    private fun deleteOneByOne(cacheDrawECGList: MutableList<String>) {
        // Removes up to 100 head samples, the most drawRespWave draws in one pass; nothing is
        // removed while paused.
        val deleteAmount = 100
        for (i in 0..deleteAmount - 1) {
            if (cacheDrawECGList.size > 0) {
                if (!pause) {
                    //暂停时不删除,以便继续绘制
                    cacheDrawECGList.removeAt(0)
                }
            }
        }
    }

    /**
     * Drops points when drawing is halted or the lead is marked idle, so points from a draw thread
     * that outlived a reset do not reach the view. Types 1 to 12 map to views in the same order as
     * the queues; other values are ignored.
     */
    private fun drawTryType(type: Int, spot: Int) {
        if (!theInterfaceIsNotClosed) {
            return
        }

        when (type) {
            ECG_DATA_ONE -> {
                if (!stopDrawing1) {
                    if (findViewById<View>(R.id.chart_ecg_one) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_one))
                    }
                }

            }
            ECG_DATA_TWO -> {
                if (!stopDrawing2) {
                    if (findViewById<View>(R.id.chart_ecg_two) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_two))
                    }
                }

            }
            ECG_DATA_THREE -> {
                if (!stopDrawing3) {
                    if (findViewById<View>(R.id.chart_ecg_three) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_three))
                    }
                }
            }

            ECG_DATA_FOUR -> {
                if (!stopDrawing4)
                    if (findViewById<View>(R.id.chart_ecg_avr) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_avr))
                    }
            }
            ECG_DATA_FIVE -> {
                if (!stopDrawing5) {
                    if (findViewById<View>(R.id.chart_ecg_avl) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_avl))
                    }
                }
            }
            ECG_DATA_SIX -> {
                if (!stopDrawing6) {
                    if (findViewById<View>(R.id.chart_ecg_avf) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_avf))
                    }
                }
            }
            ECG_DATA_SEVEN -> {
                if (!stopDrawing7) {
                    if (findViewById<View>(R.id.chart_ecg_v1) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_v1))
                    }
                }
            }
            ECG_DATA_EIGHT -> {
                if (!stopDrawing8) {
                    if (findViewById<View>(R.id.chart_ecg_v2) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_v2))
                    }
                }
            }
            ECG_DATA_NINE -> {
                if (!stopDrawing9) {
                    if (findViewById<View>(R.id.chart_ecg_v3) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_v3))
                    }
                }
            }

            ECG_DATA_TEN -> {
                if (!stopDrawing10) {
                    if (findViewById<View>(R.id.chart_ecg_v4) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_v4))
                    }

                }
            }
            ECG_DATA_ELEVEN -> {
                if (!stopDrawing11) {
                    if (findViewById<View>(R.id.chart_ecg_v5) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_v5))
                    }
                }
            }

            ECG_DATA_TWELVE -> {
                if (!stopDrawing12) {
                    if (findViewById<View>(R.id.chart_ecg_v6) != null) {
                        updateECGChart(spot, findViewById(R.id.chart_ecg_v6))
                    }
                }
            }
        }

    }

    /**
     * Appends one point to the given view. Every shown caller runs it on the main thread, either
     * from the handler or from an observer on the Android main scheduler.
     */
    private fun updateECGChart(spot: Int, mChartEcgOneView: EcgView) {
        mChartEcgOneView.setLinePoint(spot.toFloat())
    }

    /**
     * 数值变化时做出清空所有值
     */
    private fun dataStructureChange(initial: Int) {
        // Tracks the last vitals message kind: 1 for the combined message and playback rows, 2 for
        // SpO2 and 3 for heart rate. On a change, heart rate, SpO2, resp and pulse rate become
        // empty strings and show as dashes until they are filled again.
        if (initial != typeChange) {
            typeChange = initial
            removeParameters()
        }
    }

    /**
     * Blood pressure values and spo2PerfusionIndex are left as they are.
     */
    private fun removeParameters() {
        heartRate = ""
        spo2 = ""
        respRate = ""
        spo2PulseRate = ""
    }

    /**
     * Asks to drop the device topic, closes the failure dialog and cancels any socket, then clears
     * theInterfaceIsNotClosed. Draw loops, the timer monitor, the pause poller and playback rows
     * all stop at their next check of that flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        val ecgID = intent.getStringExtra("netSn")
        if (FlavorConfig.DEBUG) {
            Apollo.emit("MQTT_UNTOP", "/zzphe/devices/ecg/$ecgID/data")
        } else {
            Apollo.emit("MQTT_UNTOP", "/zzphe/devices/ecg/$ecgID/data")
        }

        if (connectionFailureDialog != null) {
            connectionFailureDialog!!.dismiss()
            connectionFailureDialog = null
        }

        if (newWebSocket != null) {
            newWebSocket!!.cancel()
        }
        theInterfaceIsNotClosed = false
    }

    /**
     * Callbacks arrive on OkHttp's socket threads. View work is posted to mHandler; only the
     * failure path does this explicitly.
     */
    private inner class EchoWebSocketListener : WebSocketListener() {
        /**
         * Re-arms the first-round start and lets pleth frames start a consumer as soon as the
         * socket opens.
         */
        override fun onOpen(webSocket: WebSocket?, response: Response?) {
            super.onOpen(webSocket, response)
            ToastUtil.show("开始连接,心电监护设备")
            connectedSuccessfullyForTheFirstTime = true
            stopPlethWave = false
        }

        /**
         * Each text frame goes through the same parser as Apollo messages, including the same
         * warm-up and key precedence.
         */
        override fun onMessage(webSocket: WebSocket?, ECGGsonResult: String?) {
            super.onMessage(webSocket, ECGGsonResult)
            output(ECGGsonResult)
        }

        override fun onClosed(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosed(webSocket, code, reason)
            Log.d("WebSocket", "onClosed")
        }

        override fun onClosing(webSocket: WebSocket?, code: Int, reason: String?) {
            super.onClosing(webSocket, code, reason)
            Log.d("WebSocket", "onClosing")

        }

        /**
         * Posts NETWORK_CONNECTION_FAILED so the retry dialog opens on the main thread.
         */
        override fun onFailure(webSocket: WebSocket?, t: Throwable?, response: Response?) {
            super.onFailure(webSocket, t, response)
            Log.d("WebSocket", "onFailure")
            val message = Message()
            message.what = NETWORK_CONNECTION_FAILED
            mHandler.sendMessage(message)
        }
    }

    /**
     * The lead constants 1 to 12 follow the queue and view order used by waveTryType, startDrawECG
     * and drawTryType. The handler cases use 98, 100, 101, 103 and 500.
     */
    companion object {

        val TAG: String = EcgActivity::class.java.simpleName
        private const val ECG_NETWORK_SERIAL_NUMBER = "ecg_network_serial_number"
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
        private const val NETWORK_CONNECTION_FAILED = 500
        private const val DRAW_ECG_DATA_PLETH_WAVE = 99
        private const val ECG_DATA_PLETH_WAVE = 100
        private const val ECG_DATA_BLOOD_WAVE = 98
        private const val ECG_DATA_HEART_AND_PLETH_VALUE = 101
        private const val ECG_DATA_RESP_WAVE = 102
        private const val ECG_DATA_BLOOD_PRESSURE_VALUE = 103
        private const val IS_VERTICAL_SCREEN = "is_vertical_screen"
        private const val RETRY_WAIT_TIME = 5
    }


}
