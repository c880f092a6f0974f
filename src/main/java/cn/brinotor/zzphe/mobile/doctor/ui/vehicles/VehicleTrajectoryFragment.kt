/*
 * Shows a car's recorded driving route on a map for a chosen time span and replays it with a
 * moving marker. Picking a time in either date dialog, or receiving a car number through the
 * car_no event, goes through ckMapData. It calls getDev only once the page is visible and a car
 * number, start time and end time are all set. getDev looks up the car's devices and passes each
 * VIDEO device serial to setDatadd, which fetches the route, draws it and builds the
 * SmoothMoveMarker that the play, slow, speed-up and replay controls drive. The fragment also acts
 * as the map's LocationSource, feeding fixes from its own location client to the map's
 * own-location dot.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFragment
import cn.brinotor.zzphe.mobile.doctor.bean.CarDeviceBean
import cn.brinotor.zzphe.mobile.doctor.bean.TrajectoryBean
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.SpatialRelationUtil
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lorsalix.apollo.core.annotations.Receive

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_vehicle_trajectory.*

import java.util.Calendar
import java.util.Date

/**
 * The layout id defaults to the trajectory layout, and afterCreate relies on the views that layout
 * provides.
 */
class VehicleTrajectoryFragment(private val layoutId: Int = R.layout.fragment_vehicle_trajectory) : BaseFragment(), LocationSource,
    AMapLocationListener, CompoundButton.OnCheckedChangeListener {
    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * startTime and endTime hold the formatted strings sent to the trajectory request. They change
     * only when a picked time passes the order check.
     */
    var endTime: String = ""
    var startTime: String = ""
    /**
     * stDat and endDat remember the last picked dates, so each picker reopens on its previous
     * choice instead of the current time.
     */
    var stDat: Date? = null
    var endDat: Date? = null
    /**
     * sta is set to true when a VIDEO device is found, and decides whether getDev shows the
     * no-device toast. Nothing in the shown code sets it back to false.
     */
    var sta = false
    /**
     * pageState gates ckMapData, so requests start only while the fragment is resumed or shown.
     */
    private var pageState = false
    private var aMap: AMap? = null
    private var mListener: LocationSource.OnLocationChangedListener? = null
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var smoothMarker: SmoothMoveMarker? = null
    /**
     * startTimeData and endTimeData are millisecond timestamps used only for the order check
     * between the two pickers. A value of 0 means "not picked yet".
     */
    var startTimeData: Long = 0
    var endTimeData: Long = 0
    /**
     * allTime is the replay duration handed to SmoothMoveMarker.setTotalDuration. It starts at 20,
     * is recomputed from the point count on each load, and is changed by the slow and speed-up
     * buttons.
     */
    var allTime: Int = 20
    /**
     * carNumber starts empty. It is filled either from the car_no event or lazily from
     * L.getCarId() in ckMapData.
     */
    private var carNumber: String = ""
    private var mUiSettings: UiSettings? = null
    private var mMapView: TextureMapView? = null


    /**
     * The map view must get onCreate with the saved state before its map is read. mMapView keeps a
     * reference so onDestroy can forward destruction.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        re_mMapView.onCreate(savedInstanceState)
        mMapView = re_mMapView

        // The map is fetched only once and then reused, so later calls keep the same AMap
        // instance.
        if (aMap == null) {
            aMap = re_mMapView.map
        }

        // Registering this fragment as the location source before enabling my-location makes the
        // map call activate, which starts the location client.
        aMap!!.setLocationSource(this)
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.strokeWidth(1f)
        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.setMyLocationEnabled(true)
        aMap!!.setMyLocationType(1)

        mUiSettings = aMap!!.uiSettings
        mUiSettings!!.isZoomControlsEnabled = false
        // Zoom controls are hidden and the camera starts at zoom level 12, until a loaded route
        // moves it.
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(12f))
        // The play checkbox drives replay through onCheckedChanged.
        map_sta_start_ck.setOnCheckedChangeListener(this)
    }

    /**
     * Only fixes with error code 0 reach the map. Failed fixes, and any that arrive after
     * deactivate has cleared mListener, are dropped.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                mListener!!.onLocationChanged(amapLocation)//显示系统小蓝点

            } else {
                val errText =
                    "定位失败," + amapLocation.errorCode.toString() + ": " + amapLocation.errorInfo
            }
        }
    }

    /**
     * The map view's native resources are released here, after the fragment's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mMapView != null) {
            mMapView!!.onDestroy()//不要删除
        }

    }

    /**
     * A hidden fragment stops accepting new queries. It accepts them again when it is shown, but
     * only if it is still attached.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        pageState = !hidden && isAdded
    }

    /**
     * Resuming re-enables queries and resumes the map view. onPause pauses the map view but leaves
     * pageState as it is.
     */
    override fun onResume() {
        super.onResume()
        pageState = true
        re_mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        re_mMapView.onPause()
    }

    /**
     * The result of bind is subscribed directly, and onError and onComplete do nothing here.
     */
    @SuppressLint("CheckResult")
    fun getDev() {
        bind(dataLayer!!.commonDataSource!!.getCarDevice(carNumber))
            .subscribe(object : Observer<CarDeviceBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(orgCarResult: CarDeviceBean) {
                    if (Common.SUCCESS == orgCarResult.getCode()) {
                        // Every device whose devName is exactly "VIDEO" starts its own setDatadd
                        // request. Each response clears the map first, so the route left drawn is
                        // the one from the last response to arrive.
                        if (orgCarResult.getContent().data.size > 0) {
                            for (i in 0 until orgCarResult.getContent().data.size) {
                                val bean = orgCarResult.getContent().data[i]
                                if (bean.devName == "VIDEO") {
                                    sta = true
                                    setDatadd(bean.devSn)
                                }
                            }
                            // The no-device toast appears for a success response whose list has no
                            // VIDEO entry, for an empty list, and for a non-success code.
                            if (!sta) {
                                ToastUtil.show("车辆未绑定行车记录仪设备")
                            }

                        } else {
                            ToastUtil.show("车辆未绑定行车记录仪设备")
                        }


                    } else {
                        ToastUtil.show("车辆未绑定行车记录仪设备")
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Fetches the route for device serial s between startTime and endTime. The loading indicator
     * is shown on subscribe and hidden on next, error or complete.
     */
    @SuppressLint("CheckResult")
    fun setDatadd(s: String) {
        bind(dataLayer!!.commonDataSource!!.getTrajectory(s, startTime, endTime))
            .subscribe(object : Observer<TrajectoryBean> {

                override fun onSubscribe(d: Disposable) {
                    showLoad()
                }

                // On success the map is cleared before drawing, which removes the previous
                // polyline, markers and own overlays. A non-success code hides the playback panel
                // and shows the server message.
                override fun onNext(trajectoryResult: TrajectoryBean) {
                    disLoad()
                    if (Common.SUCCESS == trajectoryResult.code) {
                        // 轨迹
                        aMap!!.clear()
                        if (trajectoryResult.content.data.size > 0) {
                            val gpsList: MutableList<LatLng> = mutableListOf()
                            for (i in 0 until trajectoryResult.content.data.size) {
                                val location = trajectoryResult.content.data[i].geoJsonPoint

                                // A point is kept only if both its latitude (y) and longitude (x)
                                // are non-zero. Each kept point is converted from GPS coordinates
                                // to the map's coordinate system.
                                if (location.y != 0.0) {
                                    if (location.x != 0.0) {
                                        val converter: CoordinateConverter = CoordinateConverter(activity)
                                        converter.from(CoordinateConverter.CoordType.GPS)
                                        converter.coord(LatLng(location.y, location.x))
                                        val latLng: LatLng? = converter.convert()
                                        gpsList.add(latLng!!)
                                    }
                                }
                            }
                            // If every point was filtered out, the method returns early. In that
                            // case the playback panel is hidden and smoothMarker keeps its
                            // previous instance.
                            if (gpsList.isEmpty()) {
                                map_re_layout.visibility = View.GONE
                                ToastUtil.show("该时间段内暂无轨迹")
                                return
                            }
                            // A new SmoothMoveMarker is created on every load.
                            smoothMarker = SmoothMoveMarker(aMap)
                            smoothMarker!!.setDescriptor(
                                BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_re_mar))

                            // The replay start is the route's first point.
                            // calShortestDistancePoint gives the index of the route point nearest
                            // to it, that point is overwritten with drivePoint, and the replay
                            // path runs from that index to the end.
                            val drivePoint = gpsList[0]
                            val pair: Pair<Int, LatLng> =
                                SpatialRelationUtil.calShortestDistancePoint(gpsList, drivePoint)
                            gpsList[pair.first] = drivePoint
                            // subList is a view over gpsList, not a copy, so it shares the points
                            // that the polyline and end markers use below.
                            val subList: MutableList<LatLng> = gpsList.subList(pair.first, gpsList.size)
                            smoothMarker!!.setPoints(subList)

                            if (gpsList.size > 0) {
                                // The duration scales with the point count, at 0.3 per point
                                // truncated: 100 points give 30, and 3 points give 0.
                                allTime = (gpsList.size * 0.3).toInt()
                            }
                            smoothMarker!!.setTotalDuration(allTime)

                            map_re_layout.visibility = View.VISIBLE

                            // Start and end pins use the first and last points of the full list,
                            // not of the replay sublist.
                            addMarker(gpsList[0], R.mipmap.icon_map_st)
                            addMarker(gpsList[gpsList.size - 1], R.mipmap.icon_map_end)

                            // The full route is drawn as a 10-pixel red line under the moving
                            // marker.
                            aMap!!.addPolyline(
                                PolylineOptions()
                                    .addAll(gpsList)
                                    .width(10f)
                                    .color(resources.getColor(R.color.map_line_red))
                            )
                            // The camera flies to the first point at zoom 18, tilt 30 and bearing
                            // 0 over 1000 ms.
                            if (gpsList.size > 0) {
                                val mCameraUpdate = CameraUpdateFactory.newCameraPosition(
                                    CameraPosition(gpsList[0], 18f, 30f, 0f)
                                )
                                aMap!!.animateCamera(mCameraUpdate, 1000, null)
                            }

                        } else {
                            map_re_layout.visibility = View.GONE
                            ToastUtil.show("该时间段内暂无轨迹")
                        }

                    } else {
                        map_re_layout.visibility = View.GONE
                        ToastUtil.show(trajectoryResult.msg.toString())
                    }
                }

                // On failure the playback panel is hidden and loading is dismissed, with no toast.
                override fun onError(e: Throwable) {
                    map_re_layout.visibility = View.GONE
                    disLoad()
                }

                override fun onComplete() {
                    disLoad()
                }
            })
    }

    /**
     * The marker icon is rendered from an inflated layout whose image is replaced by imRes.
     * Anchoring at (0.5, 0.5) centres the icon on the point.
     */
    private fun addMarker(latLng: LatLng, imRes: Int) {
        val markerOptions = MarkerOptions()
        markerOptions.anchor(0.5f, 0.5f)
        markerOptions.position(latLng)
        val view = LayoutInflater.from(activity).inflate(R.layout.item_mapre_marker, null)
        view.findViewById<ImageView>(R.id.iv_markere_pic).setImageResource(imRes)
        markerOptions.icon(BitmapDescriptorFactory.fromView(view))
        markerOptions.draggable(false)//设置Marker不可拖动
        aMap!!.addMarker(markerOptions)


    }

    /**
     * Called by the map when my-location is turned off. The client is stopped, destroyed and
     * nulled, so a later activate builds a fresh one.
     */
    override fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    /**
     * The listener is replaced on every call, but a client is created and started only when none
     * exists. The client uses high-accuracy mode and reports through onLocationChanged.
     */
    override fun activate(p0: LocationSource.OnLocationChangedListener?) {
        mListener = p0
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(requireActivity())//初始化定位
            mLocationOption = AMapLocationClientOption()//初始化定位参数
            mlocationClient!!.setLocationListener(this)//设置定位监听
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy) //设置定位模式为高精度模式
            mlocationClient!!.setLocationOption(mLocationOption)//设置定位参数

            mlocationClient!!.startLocation()//启动定位
        }

    }

    /**
     * One handler serves both time labels and the four playback controls.
     */
    @OnClick(
        R.id.tv_end_time,
        R.id.tv_start_time,
        R.id.map_sta_slow,
        R.id.map_sta_start,
        R.id.map_sta_res,
        R.id.map_sta_speedup
    )
    /**
     * The playback branches use smoothMarker, which is created only in setDatadd, so they assume a
     * route has been loaded first.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.map_sta_res -> {
                //查询轨迹数据源
                getDev()
                // Unchecking the play box after starting a new query also stops any current replay
                // through onCheckedChanged and resets the label.
                map_sta_start_ck.isChecked = false
            }
            // Each slow press adds 20 to the duration and restarts the move: 30 becomes 50.
            R.id.map_sta_slow -> {
                smoothMarker!!.stopMove()
                allTime += 20
                smoothMarker!!.setTotalDuration(allTime)
                smoothMarker!!.startSmoothMove()
            }

            // A tap anywhere on the play area toggles the checkbox, which then starts or stops the
            // move.
            R.id.map_sta_start -> {
                //播放 暂停
                map_sta_start_ck.performClick()
            }
            R.id.map_sta_speedup -> {
                //加速
                smoothMarker!!.stopMove()
                // Speed-up subtracts 19 only while the duration is above 20. For example, 30
                // becomes 11, and a further press leaves 11 unchanged but still restarts the move.
                if (allTime > 20) {
                    allTime -= 19
                    smoothMarker!!.setTotalDuration(allTime)
                }
                smoothMarker!!.startSmoothMove()
            }

            // Opens a bottom-sheet picker showing all six fields, from year to second. Its range
            // runs from a fixed earliest date up to the current time.
            R.id.tv_start_time -> {
                //开始时间
                val selectedDate = Calendar.getInstance()
                if (stDat != null) {
                    selectedDate.time = stDat
                }
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()

                startDate.set(2013, 0, 1)

                val pvTime1 =
                    TimePickerBuilder(activity,
                        OnTimeSelectListener { date, v ->
                            stDat = date
                            startTimeData = date.time
                            // If the picked start is later than the picked end, only the toast is
                            // shown. stDat and startTimeData still take the new value while the
                            // label and startTime keep the old one, so a query would still use the
                            // earlier start string.
                            if (endTimeData != 0L && startTimeData != 0L && endTimeData < startTimeData) {
                                ToastUtil.show("开始时间不能大于结束时间")
                            } else {
                                tv_start_time.text = L.getMmDd(date)
                                startTime = L.getTime(date)
                            }
                            // A query is attempted after every pick, even a rejected one, because
                            // ckMapData checks only that the strings are non-empty.
                            ckMapData()
                        }).setTimeSelectChangeListener(VehicleTrajectoryFragmentOnViewClickedPvTimeClosure2)
                        .setType(booleanArrayOf(true, true,
                            true, true, true, true))
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .isDialog(true)
                        .build()
                // The dialog container is stretched to full width with no side margins, and the
                // window is pinned to the bottom with a slide animation.
                val mDialog = pvTime1.dialog
                if (mDialog != null) {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    val dialogContainerLayout = pvTime1.dialogContainerLayout
                    dialogContainerLayout.layoutParams = params
                    val dialogWindow = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                        //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM)
                        //改成Bottom,底部显示
                    }
                }
                pvTime1.show(view)
            }

            // Mirrors the start picker but writes endDat, endTimeData, the end label and endTime.
            R.id.tv_end_time -> {
                //结束时间
                val selectedDate = Calendar.getInstance()
                if (endDat != null) {
                    selectedDate.time = endDat
                }
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()

                startDate.set(2013, 0, 1)

                val pvTime1 =
                    TimePickerBuilder(activity,
                        OnTimeSelectListener { date, v ->
                            endDat = date
                            endTimeData = date.time
                            // The same order check as the start picker applies here. A rejected
                            // end time still updates endDat and endTimeData.
                            if (endTimeData != 0L && startTimeData != 0L && endTimeData < startTimeData) {
                                ToastUtil.show("结束时间不能小于开始时间")
                            } else {
                                tv_end_time.text = L.getMmDd(date)
                                endTime = L.getTime(date)
                            }
                            ckMapData()
                        }).setTimeSelectChangeListener(VehicleTrajectoryFragmentOnViewClickedPvTimeClosure4)
                        .setType(booleanArrayOf(true, true,
                            true, true, true, true))
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .isDialog(true)
                        .build()
                val mDialog = pvTime1.dialog
                if (mDialog != null) {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    val dialogContainerLayout = pvTime1.dialogContainerLayout
                    dialogContainerLayout.layoutParams = params
                    val dialogWindow = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                        //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM)
                        //改成Bottom,底部显示
                    }
                }
                pvTime1.show(view)
            }
        }
    }


    /**
     * Each guard returns silently. A query needs the page to be visible, a car number from the
     * event or from L.getCarId(), and both time strings.
     */
    private fun ckMapData() {
        if (!pageState) {
            return
        }
        if (TextUtils.isEmpty(carNumber)) {
            carNumber = L.getCarId()
        }
        if (TextUtils.isEmpty(carNumber)) {
            return
        }
        if (TextUtils.isEmpty(startTime)) {

            return
        }
        if (TextUtils.isEmpty(endTime)) {
            return
        }
        getDev()
    }

    /**
     * A car number arriving on the car_no channel replaces the current one and triggers a query if
     * the times are already set.
     */
    @Receive("car_no")
    fun carNoCk(carNo: String) {
        carNumber = carNo
        ckMapData()
    }

    /**
     * Checked means playing: the move starts and the label switches to the pause text. Unchecked
     * stops the move and shows the play text.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            smoothMarker!!.startSmoothMove()
            vie_map_st.text = "暂停"

        } else {
            smoothMarker!!.stopMove()
            vie_map_st.text = "播放"
        }

    }

    /**
     * TAG takes its value from another fragment class's simple name.
     */
    companion object {
        val TAG: String = ReplayTrajectoryFragment::class.java.simpleName
    }

}
