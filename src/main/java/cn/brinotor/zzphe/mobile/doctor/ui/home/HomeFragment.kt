/*
 * Drives a home dashboard screen: each load asks the common data source for today's attendance,
 * the current personnel task, the unread message count, vehicle task counts, driving mileage and
 * condition statistics, and writes each answer into views, falling back to zeros or "--" when a
 * call fails or returns nothing. Loads start from afterCreate, pull-to-refresh, a delayed
 * auto-refresh and several event tags received through Apollo. The task lookup chains into a
 * second request for start, arrival and return positions, which are kept in coordinate fields;
 * calculateVehicleTime turns them into an asynchronous drive-route query whose callback fills the
 * remaining distance and estimated time. The five condition counters are shared state: the
 * statistics request writes them and the pie-chart setup reads them, so it must run after they are
 * set.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.CarTaskStatisticsResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ConditionStatisticsResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryResourcesResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskStartAddressResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TodaySAttendanceInformationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.UnreadMessageNumberResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VehicleDrivingDataResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.consultation.RemoteConsultationFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.CheckOnWorkAttendanceDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.InspectActivity
import cn.brinotor.zzphe.mobile.doctor.ui.map.MapDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.InternetOfVehiclesFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.ConfDialog
import cn.brinotor.zzphe.mobile.doctor.util.DisplayUtil
import cn.brinotor.zzphe.mobile.doctor.util.RxUtils
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.google.gson.Gson
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_home.*

/**
 * 首页
 */
class HomeFragment(@LayoutRes private val layoutId: Int = R.layout.fragment_home) : BaseFragment(), RouteSearch.OnRouteSearchListener, OnRefreshListener {

    companion object {
        /**
         * Built from the class's simple name and passed as the tag for every dialog fragment that
         * onViewClicked shows.
         */
        val TAG: String = HomeFragment::class.java.simpleName
    }

    // Stays null until initRouteSpecifications runs. calculateVehicleTime dereferences it with !!,
    // so it must be created before any task or position response can arrive.
    private var routeSearch: RouteSearch? = null
    // Returns the constructor argument, so a caller can supply another layout. The rest of the
    // class reads synthetic views and ids from fragment_home, so any other layout must contain the
    // same ids.
    override fun getLayoutId() = layoutId
    // The route searcher is created before initData so that route queries started by the task
    // responses find it set. initRefreshLayout also calls autoRefresh, which leads through the
    // listener to onRefresh and another initData, so the first load of the screen issues the
    // requests more than once.
    override fun afterCreate(savedInstanceState: Bundle?) {
        initToolbar()
        initRefreshLayout()
        initRouteSpecifications()
        initData()

    }

    private fun initRefreshLayout() {
        // This fragment is the listener, so every pull gesture or autoRefresh calls onRefresh,
        // which reloads all sections at once.
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setEnableScrollContentWhenLoaded(true)//内容跟随偏移
        refresh_layout.autoRefresh()//第一次进入触发自动刷新
    }

    // On the BACK_HOME event, posts to a Handler on the calling thread's looper and starts an
    // auto-refresh 1500 ms later. That refresh then goes through onRefresh to initData.
    @Receive("BACK_HOME")
    fun tryShowFragment() {
        Handler().postDelayed({
            refresh_layout.autoRefresh()
        }, 1500)
    }


    // Also runs directly when a RE_HOME event is received. It issues every request without waiting
    // for any of them, and each callback fills only its own views when its answer arrives. Each
    // call also starts another 30 second countdown in initTaskData, so task and message data are
    // fetched once more after every load.
    @Receive(value = ["RE_HOME"])
    fun initData() {
        //初始化打卡显示
        initAttendanceStatus()
        //初始化车辆任务和里程
        initTaskData()

        // Runs now, and once more when the countdown started just above completes.
        getTaskData()
        //获取系统消息更新
        initNotificationMessage()
        //获取车辆任务
        initVehicleTaskDataStatistics()
        //获取病情统计
        initConditionStatistics()
        //获取出车里程
        initDrivingData()
        // Ends the refresh indicator as soon as the requests are issued, not when they answer; the
        // sections change later as their callbacks arrive.
        refresh_layout.finishRefresh(true)
        // Clicking either filter button fetches the statistics again with the period taken from
        // whichever button is checked. Setting the listener on each initData call replaces the
        // earlier one rather than adding another.
        rb_and_statistics1.setOnClickListener {
            initConditionStatistics()
        }
        rb_and_statistics2.setOnClickListener {
            initConditionStatistics()
        }
    }

    /**
     * 病情统计
     */
    private fun initConditionStatistics() {
        // The user is read back as JSON from preferences. With no stored string or an empty data
        // list no request is made, and the section keeps whatever it showed before.
        val userBeanString = SpUtil.getString("user_info", "")
        if (!TextUtils.isEmpty(userBeanString)) {
            val mUserBean = Gson().fromJson(userBeanString, UserInfoBean::class.java)
            if (mUserBean!!.content.data.size > 0) {
                val mData = mUserBean.content.data[0]
                val id = mData.id
                // TODAY applies when neither button is checked. rb_and_statistics1 is tested
                // first, so it takes precedence over rb_and_statistics2.
                var dateFilter = "TODAY"
                if (rb_and_statistics1.isChecked) {
                    dateFilter = "CURRENT_WEEK"
                } else if (rb_and_statistics2.isChecked) {
                    dateFilter = "CURRENT_MONTH"
                }
                dataLayer!!.commonDataSource!!
                    .appGetConditionStatistics(id.toString(), "", "", dateFilter)
                    .bind()
                    .subscribe(object : Observer<ConditionStatisticsResult> {
                        override fun onComplete() {}
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(conditionStatisticsResult: ConditionStatisticsResult) {
                            // A non-success code, a null or empty list, or an error all end in
                            // conditionStatisticsAreEmpty, which zeroes the counters and hides the
                            // section.
                            if (Common.SUCCESS == conditionStatisticsResult.code) {
                                val mData = conditionStatisticsResult.content.data
                                if (mData != null && !mData.isEmpty()) {
                                    // The chart is made visible before the total is known; the
                                    // zero-total branch below hides it again.
                                    getView()!!.findViewById<PieChart>(R.id.pre_car_situation).visibility = View.VISIBLE
                                    diseaseTask1 = mData[0].criticalCnt
                                    diseaseTask2 = mData[0].severeCnt
                                    diseaseTask3 = mData[0].moderateCnt
                                    diseaseTask4 = mData[0].mildCnt
                                    diseaseTask5 = mData[0].otherCnt
                                    // The total is the plain sum of the five counts. For example,
                                    // counts 1, 1, 3, 3 and 0 give a total of 8.
                                    totalNumberOfTasks = diseaseTask1 + diseaseTask2 + diseaseTask3 + diseaseTask4 + diseaseTask5
                                    tv_pie1.text = diseaseTask1.toString()
                                    tv_pie2.text = diseaseTask2.toString()
                                    tv_pie3.text = diseaseTask3.toString()
                                    tv_pie4.text = diseaseTask4.toString()
                                    tv_pie5.text = diseaseTask5.toString()
                                    //总数为0时无法计算比例
                                    if (totalNumberOfTasks == 0) {
                                        conditionStatisticsAreEmpty()
                                        return
                                    }
                                    val percent = 100

                                    // Each share is count divided by total times 100, rounded half
                                    // up to a whole percent. With counts 1, 1, 3, 3, 0 of 8 this
                                    // gives 12.5 → 13, 13, 37.5 → 38, 38 and 0, which sum to 102.
                                    // Each share is rounded on its own, so the five labels need
                                    // not add up to 100.
                                    val bd_pie1 = BigDecimal(diseaseTask1.toDouble() / totalNumberOfTasks.toDouble() * percent.toDouble()).setScale(0, BigDecimal.ROUND_HALF_UP)
                                    val bd_pie2 = BigDecimal(diseaseTask2.toDouble() / totalNumberOfTasks.toDouble() * percent.toDouble()).setScale(0, BigDecimal.ROUND_HALF_UP)
                                    val bd_pie3 = BigDecimal(diseaseTask3.toDouble() / totalNumberOfTasks.toDouble() * percent.toDouble()).setScale(0, BigDecimal.ROUND_HALF_UP)
                                    val bd_pie4 = BigDecimal(diseaseTask4.toDouble() / totalNumberOfTasks.toDouble() * percent.toDouble()).setScale(0, BigDecimal.ROUND_HALF_UP)
                                    val bd_pie5 = BigDecimal(diseaseTask5.toDouble() / totalNumberOfTasks.toDouble() * percent.toDouble()).setScale(0, BigDecimal.ROUND_HALF_UP)
                                    tv_pie1_proportion.text = bd_pie1.toInt().toString() + "%"
                                    tv_pie2_proportion.text = bd_pie2.toInt().toString() + "%"
                                    tv_pie3_proportion.text = bd_pie3.toInt().toString() + "%"
                                    tv_pie4_proportion.text = bd_pie4.toInt().toString() + "%"
                                    tv_pie5_proportion.text = bd_pie5.toInt().toString() + "%"
                                    // With a nonzero total the statistics layout is shown and
                                    // initPieSituation draws the five fields just assigned, using
                                    // the total as the centre count.
                                    if (totalNumberOfTasks != 0) {
                                        getView()!!.findViewById<LinearLayout>(R.id.ll_condition_statistics).visibility = View.VISIBLE
                                        initPieSituation(totalNumberOfTasks)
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

                        // A failed request resets the section the same way as an empty answer.
                        override fun onError(e: Throwable) {
                            conditionStatisticsAreEmpty()
                        }

                    })
            }
        }
    }

    /**
     *  病情统计为空
     */
    private fun conditionStatisticsAreEmpty() {
        // Zeroes the shared counters so a later chart draw cannot reuse stale values. All count
        // labels read "0" and all share labels read "0%". The chart becomes INVISIBLE, keeping its
        // space, while the statistics layout becomes GONE.
        getView()!!.findViewById<PieChart>(R.id.pre_car_situation).visibility = View.INVISIBLE
        diseaseTask1 = 0
        diseaseTask2 = 0
        diseaseTask3 = 0
        diseaseTask4 = 0
        diseaseTask5 = 0
        totalNumberOfTasks = 0
        tv_pie1.text = diseaseTask1.toString()
        tv_pie2.text = diseaseTask2.toString()
        tv_pie3.text = diseaseTask3.toString()
        tv_pie4.text = diseaseTask4.toString()
        tv_pie5.text = diseaseTask5.toString()
        tv_pie1_proportion.text = "0%"
        tv_pie2_proportion.text = "0%"
        tv_pie3_proportion.text = "0%"
        tv_pie4_proportion.text = "0%"
        tv_pie5_proportion.text = "0%"
        getView()!!.findViewById<LinearLayout>(R.id.ll_condition_statistics).visibility = View.GONE
    }

    /**
     * 车辆任务数据统计
     */
    private fun initVehicleTaskDataStatistics() {
        // Same precondition as the condition statistics: without a stored user with at least one
        // entry, no request is made and the labels keep their text.
        val userBeanString = SpUtil.getString("user_info", "")
        if (!TextUtils.isEmpty(userBeanString)) {
            val mUserBean = Gson().fromJson(userBeanString, UserInfoBean::class.java)
            if (mUserBean!!.content.data.size > 0) {
                val mData = mUserBean.content.data[0]
                val id = mData.id
                dataLayer!!.commonDataSource!!
                    .appGetCarTaskStatistics(id.toString())
                    .bind()
                    .subscribe(object : Observer<CarTaskStatisticsResult> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(carTaskStatisticsResult: CarTaskStatisticsResult) {
                            if (Common.SUCCESS == carTaskStatisticsResult.code) {
                                val mData = carTaskStatisticsResult.content.data
                                if (mData != null && !mData.isEmpty()) {
                                    val dailyCnt = mData[0].dailyCnt
                                    val monthlyCnt = mData[0].monthlyCnt
                                    getView()!!.findViewById<TextView>(R.id.tv_day_task).text = dailyCnt.toString()
                                    getView()!!.findViewById<TextView>(R.id.tv_monthly_mission).text = monthlyCnt.toString()
                                    // The bar height is today's count as a percentage of the
                                    // month's count, truncated to a whole number and clamped to
                                    // 15..100, then used as dp. For example, 3 of 40 gives 7.5 → 7
                                    // → 15 dp, and 30 of 40 gives 75 dp. When the monthly count is
                                    // 0, a positive daily count gives infinity, whose toInt is
                                    // Int.MAX_VALUE, clamped to 100; a zero daily count gives NaN,
                                    // which converts to 0 and is clamped to 15.
                                    val proportion = (dailyCnt / monthlyCnt.toDouble() * 100)
                                    // The bar width is a fixed 20 dp, converted to pixels for the
                                    // current screen density.
                                    val dip2pxWide = DisplayUtil.dip2px(requireActivity(), 20.0f)
                                    var proportionHigh: Int = proportion.toInt()
                                    // The floor of 15 keeps a low but present ratio visible as a
                                    // short bar. The reset methods set height 0 instead, so a
                                    // missing bar means no data rather than a small ratio.
                                    proportionHigh = when {
                                        proportionHigh <= 15 -> {
                                            15
                                        }
                                        proportionHigh >= 100 -> {
                                            100
                                        }
                                        else -> {
                                            proportionHigh
                                        }
                                    }
                                    val dip2pxHigh = DisplayUtil.dip2px(requireActivity(), proportionHigh.toFloat())
                                    setViewLayoutParams(view!!.findViewById(R.id.v_task), dip2pxWide, dip2pxHigh)
                                    // Today's and the month's counts are written to a second set
                                    // of labels here, together with the weekly count that appears
                                    // only in this set.
                                    val weeklyCnt = mData[0].weeklyCnt
                                    getView()!!.findViewById<TextView>(R.id.tv_task_today).text = dailyCnt.toString()
                                    getView()!!.findViewById<TextView>(R.id.tv_mission_of_the_week).text = weeklyCnt.toString()
                                    getView()!!.findViewById<TextView>(R.id.tv_mission_of_the_month).text = monthlyCnt.toString()
                                } else {
                                    // An empty list, a non-success code or an error clears both
                                    // label sets and collapses the bar through resetTaskData.
                                    resetTaskData()
                                }
                            } else {
                                resetTaskData()
                            }
                        }

                        override fun onError(e: Throwable) {
                            resetTaskData()
                        }
                    })
            }
        }
    }

    /**
     * 车辆驾驶数据
     */
    private fun initDrivingData() {
        // Needs no user id, unlike the other statistics. It follows the same pattern as the task
        // statistics: labels, then a bar whose height is a clamped ratio.
        dataLayer!!.commonDataSource!!
            .appGetVehicleDrivingData()
            .bind()
            .subscribe(object : Observer<VehicleDrivingDataResult> {
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(vehicleDrivingDataResult: VehicleDrivingDataResult) {
                    if (Common.SUCCESS == vehicleDrivingDataResult.code) {
                        val mData = vehicleDrivingDataResult.content.data
                        if (mData != null && !mData.isEmpty()) {
                            val todayGoMelieage = mData[0].todayGoMelieage
                            val monthGoMelieage = mData[0].monthGoMelieage
                            getView()!!.findViewById<TextView>(R.id.tv_mileage).text = todayGoMelieage.toString()
                            getView()!!.findViewById<TextView>(R.id.tv_total_mileage).text = monthGoMelieage.toString()
                            // Today's mileage as a percentage of the month's mileage, then clamped
                            // to 15..100 dp as for the task bar. For example, 12 of 300 gives 4 →
                            // 15 dp, and 150 of 300 gives 50 dp.
                            val fuelConsumption = (todayGoMelieage / monthGoMelieage.toDouble() * 100)
                            val dip2pxWide = DisplayUtil.dip2px(requireActivity(), 20.0f)
                            var fuelConsumptionhigh: Int = fuelConsumption.toInt()
                            fuelConsumptionhigh = when {
                                fuelConsumptionhigh <= 15 -> {
                                    15
                                }
                                fuelConsumptionhigh >= 100 -> {
                                    100
                                }
                                else -> {
                                    fuelConsumptionhigh
                                }
                            }
                            val fuelConsumptionHigh = DisplayUtil.dip2px(requireActivity(), fuelConsumptionhigh.toFloat())
                            setViewLayoutParams(view!!.findViewById(R.id.v_mileage), dip2pxWide, fuelConsumptionHigh)
                        } else {
                            resetDrivingData()
                        }
                    } else {
                        resetDrivingData()
                    }
                }

                override fun onError(e: Throwable) {
                    resetDrivingData()
                }
            })
    }

    // Writes the new size back only when width or height differs. Assigning layoutParams requests
    // a new layout pass, so unchanged sizes skip that work. The view must already have layout
    // params, which it gets from being inflated inside a parent.
    fun setViewLayoutParams(view: View, nWidth: Int, nHeight: Int) {
        val lp = view.layoutParams
        if (lp.height != nHeight || lp.width != nWidth) {
            lp.width = nWidth
            lp.height = nHeight
            view.layoutParams = lp
        }
    }

    // Height 0 collapses the mileage bar while its width stays at 20 dp, and both mileage labels
    // read "0".
    private fun resetDrivingData() {
        getView()!!.findViewById<TextView>(R.id.tv_mileage).text = "0"
        getView()!!.findViewById<TextView>(R.id.tv_total_mileage).text = "0"
        val dip2pxWide = DisplayUtil.dip2px(requireActivity(), 20.0f)
        setViewLayoutParams(view!!.findViewById(R.id.v_mileage), dip2pxWide, 0)
    }

    // Clears all five task labels, in both sets, and collapses the task bar to height 0.
    private fun resetTaskData() {
        getView()!!.findViewById<TextView>(R.id.tv_task_today).text = "0"
        getView()!!.findViewById<TextView>(R.id.tv_mission_of_the_week).text = "0"
        getView()!!.findViewById<TextView>(R.id.tv_mission_of_the_month).text = "0"
        getView()!!.findViewById<TextView>(R.id.tv_day_task).text = "0"
        getView()!!.findViewById<TextView>(R.id.tv_monthly_mission).text = "0"
        val dip2pxWide = DisplayUtil.dip2px(requireActivity(), 20.0f)
        setViewLayoutParams(view!!.findViewById(R.id.v_task), dip2pxWide, 0)
    }

    // Built on first access with requireActivity, so that first access must happen while the
    // fragment is attached. getTaskData dismisses it when any task response arrives, before it
    // checks the code.
    private val progress by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }

    private fun initRouteSpecifications() {
        // This fragment is set as the listener, so every asynchronous drive query from
        // calculateVehicleTime reports back to onDriveRouteSearched.
        routeSearch = RouteSearch(requireActivity())
        routeSearch!!.setRouteSearchListener(this)
    }

    /**
     * 车辆任务数据
     */
    private fun initTaskData() {
        //30秒倒计时结束后刷新任务数据和消息
        RxUtils.countdownSecond(30).bind()
            .subscribeWith(object : ResourceObserver<Int>() {
                override fun onNext(t: Int) {}
                override fun onError(e: Throwable) {}
                // Runs once, when the 30 second countdown finishes, and refreshes only the task
                // and message sections. It repeats only if initData runs again and starts a new
                // countdown; ticks and errors are ignored.
                override fun onComplete() {
                    //获取车辆数据
                    getTaskData()
                    //获取系统消息更新
                    initNotificationMessage()
                }
            })
    }

    // Asks for the current personnel tasks of the stored user and reads only the first one. If
    // that task has an id, its boarding time is stored and getsTheOriginOfTheTask loads the
    // positions, whose completion runs calculateVehicleTime. The stored boarding time decides
    // which leg that route query measures.
    fun getTaskData() {
        val userBeanString = SpUtil.getString("user_info", "")
        if (!TextUtils.isEmpty(userBeanString)) {
            val mUserBean = Gson().fromJson(userBeanString, UserInfoBean::class.java)
            if (mUserBean!!.content.data.size > 0) {
                val infoBean = mUserBean.content.data[0]
                val id = infoBean.id
                dataLayer!!.commonDataSource!!.appQueryPersonnelTasks(id.toString(), true).bind()
                    .subscribe(object : Observer<QueryResourcesResult> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(queryResourcesResult: QueryResourcesResult) {
                            progress.dismiss()
                            if (Common.SUCCESS == queryResourcesResult.code) {
                                val mData = queryResourcesResult.content.data
                                if (mData.isNotEmpty()) {
                                    val dataBean = mData[0]
                                    // A task without an id leaves boardingTime, the coordinates
                                    // and the address labels from the previous load unchanged;
                                    // only the hospital label below may change.
                                    if (!TextUtils.isEmpty(dataBean.id)) {
                                        if (!TextUtils.isEmpty(dataBean.boardingTime)) {
                                            // A non-empty boarding time makes calculateVehicleTime
                                            // measure from the arrival point to the return point;
                                            // an empty one measures from the start point to the
                                            // arrival point.
                                            boardingTime = dataBean.boardingTime
                                        } else {
                                            boardingTime = ""
                                        }
                                        getsTheOriginOfTheTask(dataBean.id)
                                    }
                                    val vehicleNo = dataBean.vehicleNo
                                    val arrivalTime = dataBean.arrivalTime
                                    //是否展示时间
                                    whetherToShowTime = TextUtils.isEmpty(arrivalTime)
                                    // The hospital label changes only when the task names a return
                                    // hospital; otherwise it keeps its previous text.
                                    if (dataBean.returnHospital != null)
                                        getView()!!.findViewById<TextView>(R.id.tv_hospital_address).text = dataBean.returnHospital.name

                                } else {
                                    // An empty task list, a non-success code or an error clears
                                    // the task labels and the start and arrival coordinates
                                    // through resetTaskStatus.
                                    resetTaskStatus()
                                }
                            } else {
                                resetTaskStatus()
                            }
                            Log.d("通过车辆车型任务", "-------")
                        }

                        override fun onError(e: Throwable) {
                            resetTaskStatus()
                        }
                    })
            }
        }
    }

    // These counters are written by initConditionStatistics, zeroed by conditionStatisticsAreEmpty
    // and read in this order as pie slices by initPieSituation. After a successful load the total
    // equals the sum of the five counts; after a reset all six are 0.
    private var totalNumberOfTasks: Int = 0        //病情总数
    private var diseaseTask1 = 0                          //危重
    private var diseaseTask2 = 0                          //重症
    private var diseaseTask3 = 0                          //中度
    private var diseaseTask4 = 0                          //轻症
    private var diseaseTask5 = 0                          //其他
    // Set by getTaskData: true while the current task has no arrival time.
    private var whetherToShowTime: Boolean = true
    // Requests car positions for the given ids and shows the first entry's address as the
    // departure address. On completion it recomputes the route from the stored coordinates.
    // Because an Rx stream ends with either onError or onComplete, a failed request shows nothing
    // and starts no route query.
    fun getMapAllCarPoi(ids: String) {
        //计算车辆时间
        dataLayer!!.commonDataSource!!.getCarPoi(ids).bind().subscribe(object : Observer<MapMarkerBean> {
            override fun onComplete() {
                //根据上下车时间来判断计算距离和相应时间
                calculateVehicleTime()
            }

            override fun onSubscribe(d: Disposable) {}
            override fun onNext(resultBean: MapMarkerBean) {
                if (Common.SUCCESS == resultBean.code) {
                    val mData = resultBean.content.data
                    if (mData!!.isNotEmpty()) {
                        getView()!!.findViewById<TextView>(R.id.tv_departure_address).text = mData[0].address
                    }
                }
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    // These coordinates are filled by getsTheOriginOfTheTask after conversion to the map's
    // coordinate system, and 0.0 means unknown. calculateVehicleTime skips its query while any
    // value it needs is 0.0. resetTaskStatus zeroes the start and end pairs but not the return
    // pair, so the return values last until a new TaskBackPosition entry arrives.
    private var startLat: Double = 0.0
    private var startLng: Double = 0.0
    private var endLat: Double = 0.0
    private var endLng: Double = 0.0
    private var returnEndLongitude: Double = 0.0
    private var returnEndLatitude: Double = 0.0
    // Copied from the current task by getTaskData; empty selects the start-to-arrival leg.
    private var boardingTime: String = ""
    // Chooses the leg from boardingTime, builds a drive query between two stored points and sends
    // it asynchronously, with the answer going to onDriveRouteSearched. For example, with an empty
    // boarding time and both start and end known, it queries start → end. If any needed coordinate
    // is 0.0, no query is sent and the distance and time labels keep their previous text.
    private fun calculateVehicleTime() {
        if (TextUtils.isEmpty(boardingTime)) {
            //根据起始位置来确定去医院的剩余时间
            if (startLng != 0.0 && startLat != 0.0 && endLng != 0.0 && endLat != 0.0) {
                Log.d("计算距离和时间", "$startLng-----$startLat-----$endLng-----$endLat")
                val fromAndTo = RouteSearch.FromAndTo(LatLonPoint(startLat, startLng), LatLonPoint(endLat, endLng))
                // The two nulls and the empty string leave out the optional pass-through points,
                // avoided areas and avoided road, so one default driving route is requested.
                val query = RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "")
                routeSearch!!.calculateDriveRouteAsyn(query)
            }
        } else {
            //根据到达位置来确定返回医院的剩余时间
            if (endLng != 0.0 && endLat != 0.0 && returnEndLongitude != 0.0 && returnEndLatitude != 0.0) {
                val fromAndTo = RouteSearch.FromAndTo(LatLonPoint(endLat, endLng), LatLonPoint(returnEndLatitude, returnEndLongitude))
                val query = RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "")
                routeSearch!!.calculateDriveRouteAsyn(query)
            }
        }
    }

    // Puts "--" in all five task labels and zeroes the start and arrival coordinates. Both legs
    // need the arrival pair, so calculateVehicleTime sends no query until new positions load.
    private fun resetTaskStatus() {
        getView()!!.findViewById<TextView>(R.id.tv_departure_address).text = "--"
        getView()!!.findViewById<TextView>(R.id.tv_admission_address).text = "--"
        getView()!!.findViewById<TextView>(R.id.tv_remaining_kilometers).text = "--"
        getView()!!.findViewById<TextView>(R.id.tv_hospital_address).text = "--"
        getView()!!.findViewById<TextView>(R.id.tv_estimated_arrival_time).text = "--"
        startLat = 0.0
        startLng = 0.0
        endLat = 0.0
        endLng = 0.0
    }

    // initAttendanceStatus assigns only 0 or 1 here. A successful response with null content
    // leaves the value from the previous call in place.
    private var punchStatus: Int = 0  //打卡状态   0：未打卡 1：上班打卡    2：下班打卡
    /**
     * 获取任务的出发、到达和返回位置
     */
    private fun getsTheOriginOfTheTask(id: String) {
        // Each returned entry is tagged by geoTypes. TaskStartPosition fills the departure label
        // and the start coordinates, TaskArrivePosition fills the admission label from flag and
        // the end coordinates, and TaskBackPosition fills only the return coordinates. Points
        // arrive with x as longitude and y as latitude, so LatLng receives (y, x), and each point
        // is converted from GPS to the map's coordinate system before it is stored.
        dataLayer!!.commonDataSource!!
            .getTaskStartAddress(id).bind()
            .subscribe(object : Observer<TaskStartAddressResult> {
                override fun onComplete() {
                    //计算距离和时间
                    calculateVehicleTime()
                }

                override fun onSubscribe(d: Disposable) {}
                override fun onNext(taskStartAddressResult: TaskStartAddressResult) {
                    // On a non-success code no field changes, yet onComplete still runs
                    // calculateVehicleTime with the coordinates from earlier loads.
                    if (Common.SUCCESS == taskStartAddressResult.code) {
                        val mData = taskStartAddressResult.content.data
                        if (mData!!.isNotEmpty()) {
                            // Every outer iteration repeats the same inner pass and writes the
                            // same fields, so the result matches a single pass. Where two entries
                            // share a type, the later entry's values remain.
                            for (i in mData.indices) {
                                val geoTypes = mData[i].geoTypes
                                for (j in mData.indices) {
                                    val geoTypes1 = mData[j].geoTypes
                                    if ("TaskStartPosition" == geoTypes1) {
                                        getView()!!.findViewById<TextView>(R.id.tv_departure_address).text = mData[j].address
                                        val coordinateConverter = CoordinateConverter(getActivity())
                                        coordinateConverter.from(CoordinateConverter.CoordType.GPS)
                                        coordinateConverter.coord(LatLng(mData[j].geoJsonPoint.y, mData[j].geoJsonPoint.x))
                                        val desLatLng = coordinateConverter.convert()
                                        startLat = desLatLng.latitude
                                        startLng = desLatLng.longitude
                                    } else if ("TaskArrivePosition" == geoTypes1) {
                                        getView()!!.findViewById<TextView>(R.id.tv_admission_address).text = mData[j].flag
                                        val coordinateConverter = CoordinateConverter(getActivity())
                                        coordinateConverter.from(CoordinateConverter.CoordType.GPS)
                                        coordinateConverter.coord(LatLng(mData[j].geoJsonPoint.y, mData[j].geoJsonPoint.x))
                                        val desLatLng = coordinateConverter.convert()
                                        endLat = desLatLng.latitude
                                        endLng = desLatLng.longitude
                                    } else if ("TaskBackPosition" == geoTypes1) {
                                        val converter = CoordinateConverter(getActivity())
                                        converter.from(CoordinateConverter.CoordType.GPS)
                                        converter.coord(LatLng(mData[j].geoJsonPoint.y, mData[j].geoJsonPoint.x))
                                        val desLatLng = converter.convert()
                                        returnEndLongitude = desLatLng.longitude
                                        returnEndLatitude = desLatLng.latitude
                                    }
                                }
                            }
                        } else {
                            // After this reset, onComplete finds the arrival coordinates at 0.0,
                            // so neither leg is queried.
                            resetTaskStatus()
                        }
                    }
                }

                // An error resets the labels and coordinates, and onComplete does not follow, so
                // no route query is made.
                override fun onError(e: Throwable) {
                    resetTaskStatus()
                }
            })
    }

    // Routes are only requested as drive queries in calculateVehicleTime, so this callback and the
    // walk and ride callbacks have nothing to handle.
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {}


    // Configures the chart and builds five slices from the disease counters, in their field order;
    // count is used only for the "共计N个" centre text. It reads the shared fields, so it must run
    // after initConditionStatistics has assigned them. The one-turn spin plays each time it runs.
    private fun initPieSituation(count: Int) {
        //使用百分比显示
        pre_car_situation.isUsePercentValues = true
        pre_car_situation.description.isEnabled = false
        //设置扇形图与上下左右四周边界的距离
        pre_car_situation.setExtraOffsets(5f, 5f, 5f, 5f)
        pre_car_situation.dragDecelerationFrictionCoef = 0.95f
        //设置扇形图中心的文字
        pre_car_situation.centerText = "共计" + count.toString() + "个"
        // This second call replaces the offsets set above, so the chart ends with 10 on the left
        // and right and 0 on the top and bottom.
        pre_car_situation.setExtraOffsets(10f, 0f, 10f, 0f)
        //设置空心扇形图
        pre_car_situation.isDrawHoleEnabled = true
        //扇形图中心空白的颜色
        pre_car_situation.holeColor = Color.WHITE
        pre_car_situation.setTransparentCircleColor(Color.WHITE)
        pre_car_situation.setTransparentCircleAlpha(110)
        //设置空心扇形图的半径
        pre_car_situation.holeRadius = 58f
        pre_car_situation.setTransparentCircleRadius(61f)
        //设置扇形图中间文字是否显示
        pre_car_situation.setDrawCenterText(true)
        pre_car_situation.rotationAngle = 0f
        //设置是否可以进行旋转操作
        pre_car_situation.isRotationEnabled = true
        pre_car_situation.isHighlightPerTapEnabled = true
        //旋转一周的动画
        pre_car_situation.spin(1000, pre_car_situation.rotationAngle, pre_car_situation.rotationAngle + 360, Easing.EaseInOutCubic)
        //设置图注
        val l = pre_car_situation.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        //设置是否绘制图注
        l.isEnabled = false
        // Slice sizes are proportional to the raw counts. For example, counts 1, 1, 3, 3, 0 make
        // the third slice 3/8 of the circle. Empty labels leave the slices without text.
        val yValues = ArrayList<PieEntry>()
        yValues.add(PieEntry(diseaseTask1.toFloat(), ""))
        yValues.add(PieEntry(diseaseTask2.toFloat(), ""))
        yValues.add(PieEntry(diseaseTask3.toFloat(), ""))
        yValues.add(PieEntry(diseaseTask4.toFloat(), ""))
        yValues.add(PieEntry(diseaseTask5.toFloat(), ""))
        val dataSet: PieDataSet
        dataSet = PieDataSet(yValues, "")
        //扇形之间的间隙
        dataSet.sliceSpace = 3f
        //选中扇形突出出来的距离
        dataSet.selectionShift = 5f
        //设置扇形图颜色
        val colors = ArrayList<Int>()
        // Colors are applied by position, so the first colour goes to the first entry, the
        // critical count, and so on through the fifth; reordering one list requires reordering the
        // other.
        colors.add(Color.parseColor("#ffff0000"))
        colors.add(Color.parseColor("#fa9302"))
        colors.add(Color.parseColor("#0490cf"))
        colors.add(Color.parseColor("#37A51C"))
        colors.add(Color.parseColor("#756eff"))
        dataSet.colors = colors
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.8f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.isAutomaticallyDisableSliceSpacing = false
        dataSet.yValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
        dataSet.valueLineColor = Color.parseColor("#358fc7")
        //创建饼图数据对象，并设置
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(12f)
        // Values are not drawn on the slices; the numbers and percentages appear in the tv_pie
        // labels set by initConditionStatistics.
        data.setDrawValues(false)
        //设置是否百分比显示
        pre_car_situation.isUsePercentValues = false
        val colors2 = ArrayList<Int>()
        colors2.add(Color.parseColor("#2EC7C9"))
        colors2.add(Color.parseColor("#B6A2DE"))
        colors2.add(Color.parseColor("#5AB1EF"))
        colors2.add(Color.parseColor("#FAB57E"))
        colors2.add(Color.parseColor("#D87A80"))
        data.setValueTextColors(colors2)
        //把准备做好的数据设置到饼图
        pre_car_situation.data = data
        // With touch turned off, the rotation and tap-highlight flags set above give the user no
        // interaction; only the programmatic spin moves the chart.
        pre_car_situation.isTouchEnabled = false
        pre_car_situation.setOnClickListener(null)
        pre_car_situation.highlightValues(null)
        // Forces a redraw so the new data and settings appear at once.
        pre_car_situation.invalidate()
    }

    /**
     * 初始化打卡状态标签
     */
    @Receive(value = ["refresh_attendance_status"])
    fun initAttendanceStatus() {
        // Also runs when a refresh_attendance_status event is received. The icon is redrawn by
        // initCheckOnWorkAttendanceView once the request completes or fails. A start address or
        // start time sets the status to 1, and an end address or end time, checked later, sets it
        // back to 0. For example, start set and end empty gives 1; both set gives 0.
        dataLayer!!.commonDataSource!!
            .queryTodaySAttendanceInformation()
            .bind()
            .subscribe(object : Observer<TodaySAttendanceInformationResult> {
                // onComplete follows onNext, so the icon reflects the status just computed. On
                // error the previous status is redrawn unchanged.
                override fun onComplete() {
                    initCheckOnWorkAttendanceView()
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(todaySAttendanceInformationResult: TodaySAttendanceInformationResult) {
                    if (Common.SUCCESS == todaySAttendanceInformationResult.code) {
                        if (todaySAttendanceInformationResult.content != null) {
                            val mData = todaySAttendanceInformationResult.content.data
                            if (mData != null && mData.size > 0) {
                                val companyAddress = mData[0].startAddress
                                val deviationOutAddress = mData[0].startWorkTime
                                if (!TextUtils.isEmpty(deviationOutAddress)) {
                                    punchStatus = 1
                                }
                                if (!TextUtils.isEmpty(companyAddress)) {
                                    punchStatus = 1
                                }
                                val cityCountyTown = mData[0].endAddress
                                val endWorkTime = mData[0].endWorkTime
                                if (!TextUtils.isEmpty(cityCountyTown)) {
                                    punchStatus = 0
                                }
                                if (!TextUtils.isEmpty(endWorkTime)) {
                                    punchStatus = 0
                                }
                            } else {
                                punchStatus = 0
                            }
                        }
                    } else {
                        punchStatus = 0
                    }
                }

                override fun onError(e: Throwable) {
                    initCheckOnWorkAttendanceView()
                }
            })
    }

    /**
     * 根据打卡状态显示考勤图标
     */
    private fun initCheckOnWorkAttendanceView() {
        // Status 0 and status 2 show the same icon; any other value leaves the current image in
        // place.
        when (punchStatus) {
            0 -> {
                getView()!!.findViewById<ImageView>(R.id.iv_attendance).setImageResource(R.mipmap.ic_home_working_status0)
            }
            1 -> {
                getView()!!.findViewById<ImageView>(R.id.iv_attendance).setImageResource(R.mipmap.ic_home_working_status1)
            }
            2 -> {
                getView()!!.findViewById<ImageView>(R.id.iv_attendance).setImageResource(R.mipmap.ic_home_working_status0)
            }
        }
    }

    /**
     * 获取系统消息更新
     */
    @Receive(value = ["system_information_update"])
    fun initNotificationMessage() {
        // Runs from initData, from the 30 second countdown and on a system_information_update
        // event. The badge appears only when total is above 0; for example, 150 unread messages
        // shows "99". A non-success code leaves the badge as it was, while an empty list or an
        // error hides it.
        dataLayer!!.commonDataSource!!
            .appGetUnreadMessageNumber()
            .bind()
            .subscribe(object : Observer<UnreadMessageNumberResult> {
                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(taskStartAddressResult: UnreadMessageNumberResult) {
                    if (Common.SUCCESS == taskStartAddressResult.code) {
                        val mData = taskStartAddressResult.content.data
                        if (mData.isNotEmpty()) {
                            val jsonArrayBean = mData[0].unreadCnt
                            val total = jsonArrayBean.total
                            //设置小红点数字，最多显示99
                            if (total > 0) {
                                rl_little_red_dot.visibility = View.VISIBLE
                                if (total > 99) {
                                    tv_number_news.text = "99"
                                } else {
                                    tv_number_news.text = total.toString()
                                }
                            } else {
                                rl_little_red_dot.visibility = View.GONE
                            }
                        } else {
                            rl_little_red_dot.visibility = View.GONE
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    rl_little_red_dot.visibility = View.GONE
                }
            })
    }


    private fun initToolbar() {

    }

    // ButterKnife routes clicks on each listed id to onViewClicked. Every id listed here has a
    // branch below; a new entry needs both an id here and a branch there.
    @OnClick(
        R.id.ll_detail,
        R.id.iv_attendance,
        R.id.iv_bed_information,
        R.id.ll_health_records,
        R.id.ll_home_map_navigation,
        R.id.ll_home_telemedicine,
        R.id.ll_home_report_information,
        R.id.iv_condition_statistics,
        R.id.ll_home_medical_equipment,
        R.id.iv_medical_jy,
        R.id.iv_medical_score,
        R.id.iv_statistics_more,
        R.id.rl_message,
        R.id.ll_home_internet_of_vehicles
    )
    fun onViewClicked(view: View) {
        // Dialogs are shown with childFragmentManager, so they belong to this fragment rather than
        // to the activity, and each one uses TAG.
        when (view.id) {
            R.id.ll_detail -> { //任务详情
                // Emits two events in this order and opens nothing itself; whatever receives
                // CR_TASK and refresh does the work.
                Apollo.emit("CR_TASK")
                //刷新界面
                Apollo.emit("refresh")
            }
            R.id.iv_attendance -> { //考勤
                val dialogFragment = CheckOnWorkAttendanceDialogFragment.newInstance()
                dialogFragment.show(childFragmentManager, HomeFragment.TAG)
            }
            R.id.iv_bed_information -> { //床位信息
                val dialogFragment = BedInformationDialogFragment.newInstance()
                dialogFragment.show(childFragmentManager, HomeFragment.TAG)
            }
            R.id.ll_health_records -> { //健康档案
                val dialogFragment = HealthRecordsDialogFragment.newInstance()
                dialogFragment.show(childFragmentManager, HomeFragment.TAG)
            }
            R.id.ll_home_map_navigation -> { //地图导航
                val dialogFragment = MapDialogFragment.newInstance()
                dialogFragment.show(childFragmentManager, HomeFragment.TAG)
            }
            R.id.ll_home_telemedicine -> { //远程会诊
                val dialogFragment = RemoteConsultationFragment.newInstance()
                dialogFragment.show(childFragmentManager, HomeFragment.TAG)
            }
            R.id.ll_home_report_information -> { //上报信息
                // Only shows a confirmation dialog with the "暂未开放" text; no other action follows.
                ConfDialog(requireContext(), "暂未开放", true, HomeFragmentOnViewClickedClosure).show()
            }
            R.id.iv_medical_jy -> { //翻译器
                TranslateDialogFragment.newInstance("0", "", "", "", "", "", "", "").show(childFragmentManager, HomeFragment.TAG)
            }

            R.id.iv_medical_score -> { //临床量表
                val intent = Intent()
                // The explicit intent gets InspectActivity's class and is started from this
                // fragment's context.
                intent.setClass(requireContext(), InspectActivity().javaClass)
                startActivity(intent)
            }
            R.id.rl_message -> {  //消息通知
                SystemMessageDialogFragment.newInstance().show(childFragmentManager, HomeFragment.TAG)
            }

            R.id.iv_condition_statistics -> { //病情统计
                ConditionStatisticsDialogFragment.newInstance().show(childFragmentManager, HomeFragment.TAG)
            }

            R.id.ll_home_medical_equipment -> { //医疗设备
                MedicalEquipmentDialogFragment.newInstance().show(childFragmentManager, HomeFragment.TAG)
            }
            R.id.iv_statistics_more -> { //更多统计
                MoreStatisticsDialogFragment.newInstance().show(childFragmentManager, HomeFragment.TAG)
            }
            R.id.ll_home_internet_of_vehicles->{
                startActivity(Intent(requireContext(), InternetOfVehiclesFragment::class.java))
            }
            else ->{
                //do nothing
            }
        }
    }

    // Does nothing when the fragment has no view, the search failed, or no path came back;
    // otherwise only the first path is used.
    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        if (view == null || errorCode != 1000 || result == null || result.paths.isNullOrEmpty()) { //1000: AMapException.CODE_AMAP_SUCCESS
            return
        }
        val time = result.paths[0].duration
        Log.d("路线查询", time.toString())
        val duration = result.paths[0].duration
        // Dividing by 1000 turns metres into kilometres. The pattern prints at least one integer
        // digit and exactly two decimals, so 12000 m shows as "12.00公里".
        val distance = result.paths[0].distance / 1000
        getView()!!.findViewById<TextView>(R.id.tv_remaining_kilometers).text = DecimalFormat("######0.00").format(distance).toString() + "公里"
        //计算时间
        if (duration == 0L) {
            // Duration is in seconds. 0 shows "计算中...", 45 shows "45秒" and 600 shows "10分钟". For
            // 3725, the hours are 3725/3600 = 1 and the minutes (3725−3600)/60 = 2, giving
            // "1小时2分钟". Integer division drops any remaining seconds.
            getView()!!.findViewById<TextView>(R.id.tv_estimated_arrival_time).text = "计算中..."
        } else {
            if (duration < 60) {
                getView()!!.findViewById<TextView>(R.id.tv_estimated_arrival_time).text = duration.toString() + "秒"
            } else if (duration < 60 * 60) {
                getView()!!.findViewById<TextView>(R.id.tv_estimated_arrival_time).text = (duration / 60).toString() + "分钟"
            } else {
                val countHour = (duration / 3600)
                val countSr = ((duration - (countHour * 3600)) / 60)
                getView()!!.findViewById<TextView>(R.id.tv_estimated_arrival_time).text = countHour.toString() + "小时" + countSr.toString() + "分钟"
            }
        }


    }


    // Unused callback of the route listener; no walking query is sent.
    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
    }

    // Unused callback of the route listener; no riding query is sent.
    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
    }

    // Pull-to-refresh and autoRefresh both reload every section through initData, which also ends
    // the refresh indicator.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        initData()
    }

}
