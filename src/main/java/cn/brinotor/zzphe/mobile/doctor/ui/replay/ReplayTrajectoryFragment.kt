/*
 * Replays a device's recorded track on an AMap map inside a fragment, while also showing the
 * user's own location. The user picks an organization, then a device, then a start and end time.
 * After each pick, ckMapData checks whether all four are set and, if so, calls setData. setData
 * loads the track, draws it with start and end markers, and prepares a SmoothMoveMarker. The play
 * checkbox and the slow, speed-up and replay buttons then drive that marker. The selection fields,
 * smoothMarker and allTime are shared state between the pickers, setData and the playback
 * controls.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.replay

import android.graphics.Color
import android.os.Bundle
import android.util.Log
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
import cn.brinotor.zzphe.mobile.doctor.bean.OrgListBean
import cn.brinotor.zzphe.mobile.doctor.bean.TrajectoryBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.OrgCarResult
import cn.brinotor.zzphe.mobile.doctor.config.Common
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyListDialog
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyListDialogB
import cn.brinotor.zzphe.mobile.doctor.util.L
import cn.brinotor.zzphe.mobile.doctor.util.ToastUtil

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.LocationSource
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.SpatialRelationUtil
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_trajectory.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Besides being a fragment, it is the map's location source, the location client's listener and
 * the play checkbox's listener. All three callbacks are handled in this class.
 */
class ReplayTrajectoryFragment(
    private val layoutId: Int = R.layout.fragment_trajectory,
) : BaseFragment() ,
    LocationSource,
    AMapLocationListener,
    CompoundButton.OnCheckedChangeListener{

    /**
     * Created anew on each successful track load in setData. It is null until the first load, and
     * the playback handlers dereference it with !!.
     */
    private var smoothMarker: SmoothMoveMarker? = null
    /**
     * Keeps the map view so onDestroy can reach it; set in afterCreate.
     */
    private var mMapView: TextureMapView? = null
    /**
     * Returns the constructor argument, which defaults to fragment_trajectory; the synthetic view
     * references below assume that layout.
     */
    override fun getLayoutId(): Int {
        return layoutId
    }


    /**
     * Sets up the map once the layout exists: forwards the saved state to the map view, then
     * configures the user-location layer. It also registers the play checkbox listener; the track
     * itself is only drawn later by setData.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        re_mMapView.onCreate(savedInstanceState)// 此方法必须重写
        mMapView = re_mMapView

        // Reuses an existing map object if one is already held, so only the first call fetches it
        // from the view.
        if (aMap == null) {
            aMap = re_mMapView!!.map
        }

        // Must be set before enabling the location layer, because enabling it makes the map call
        // activate on this fragment.
        aMap!!.setLocationSource(this)// 设置定位监听

        val myLocationStyle = MyLocationStyle()
        // The accuracy circle gets alpha 0 for both stroke and fill, so only the location icon is
        // visible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))// 设置圆形的边框颜色

        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))// 设置圆形的填充颜色

        myLocationStyle.strokeWidth(1.0f)// 设置圆形的边框粗细
        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.isMyLocationEnabled = true// 显示定位层并且可以触发定位,默认是flase

        // Sets the my-location layer to the locate type.
        aMap!!.setMyLocationType(AMap.LOCATION_TYPE_LOCATE)
        mUiSettings = aMap!!.uiSettings
        mUiSettings!!.isZoomControlsEnabled = false
        // Starting zoom only; a loaded track later animates the camera to zoom 18.
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(12f))//默认12级别
        // Toggling this checkbox, by touch or by performClick from map_sta_start, goes through
        // onCheckedChanged to start or stop the replay.
        map_sta_start_ck.setOnCheckedChangeListener(this)

    }

    /**
     * Map obtained from re_mMapView in afterCreate; every map call in the class assumes it is
     * non-null.
     */
    private var aMap: AMap? = null

    //声明定位回调监听器
    private var mListener: LocationSource.OnLocationChangedListener? = null

    //声明AMapLocationClientOption对象
    private var mLocationOption: AMapLocationClientOption? = null

    //声明AMapLocationClient类对象
    private var mlocationClient: AMapLocationClient? = null

    /**
     * Only used to hide the zoom buttons in afterCreate.
     */
    private var mUiSettings //定义一个UiSettings对象
            : UiSettings? = null

    /**
     * Callback from the location client started in activate. Only fixes with errorCode 0 are
     * passed to the map's listener, which draws the location icon. Failed fixes are logged with
     * their code and message, and nothing is drawn.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {

        // mListener is null after deactivate, so fixes arriving after the map stops the source are
        // dropped.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                && amapLocation.errorCode == 0
            ) {
                mListener!!.onLocationChanged(amapLocation)// 显示系统小蓝点

            } else {
                val errText = "定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo
                Log.e("AmapErr", errText)
            }
        }

    }

    /**
     * Releases the map view's resources after the fragment's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mMapView != null) {
            mMapView!!.onDestroy()
        }
    }

    /**
     * The map view must receive the fragment's resume and pause, or it keeps rendering while
     * hidden.
     */
    override fun onResume() {
        super.onResume()
        re_mMapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        re_mMapView!!.onPause()
    }

    /**
     * The four picks that gate loading: addresId from the organization dialog, devId from the
     * device dialog, startTime and endTime from the pickers as L.getTime text.
     */
    var addresId: String? = null
    var devId: String? = null
    var startTime: String? = null
    var endTime: String? = null
    /**
     * Loads and draws the track for dev between startTime and endTime; the address argument is not
     * used in the query. It first unchecks the play checkbox and resets the label. On success it
     * clears the map, converts points, draws the polyline and markers, builds a new marker path
     * and moves the camera. If there are no usable points or the server returns an error code, the
     * replay controls are hidden and a toast is shown.
     */
    fun setData(address: String, dev: String, startTime: String, endTime: String) {
        map_sta_start_ck!!.isChecked = false
        vie_map_st!!.text = "播放"
        run {
            // bind wraps the request; showLoad runs on subscribe, and disLoad runs on each outcome
            // path.
            bind(dataLayer!!.commonDataSource!!.getTrajectory(dev, startTime, endTime))
                .subscribe(object : Observer<TrajectoryBean> {
                    override fun onSubscribe(d: Disposable) {
                        showLoad()
                    }

                    override fun onNext(trajectoryResult: TrajectoryBean) {
                        disLoad()
                          if (Common.SUCCESS == trajectoryResult.code) {
                            // Removes the previous polyline and markers, so each load shows only
                            // one track.
                            aMap!!.clear()
                            if (trajectoryResult.content.data
                                    .size > 0
                            ) {
                                val points: MutableList<LatLng> = ArrayList()
                                for (i in 0 until trajectoryResult.content.data
                                    .size) {
                                    // Points whose x or y is exactly 0.0 are skipped. For example,
                                    // a list of 5 points where 2 have x = 0.0 yields 3 map points.
                                    if ((trajectoryResult.content.data[i] as TrajectoryBean.ContentBean.DataBean).geoJsonPoint.y != 0.0 && (trajectoryResult.content.data[i] as TrajectoryBean.ContentBean.DataBean).geoJsonPoint.x != 0.0) {
                                        // y is passed as latitude and x as longitude, and each
                                        // point is converted from GPS coordinates into the map's
                                        // coordinate system before drawing.
                                        val converter =
                                            CoordinateConverter(activity)
                                        // CoordType.GPS 待转换坐标类型
                                        converter.from(CoordinateConverter.CoordType.GPS)
                                        // sourceLatLng待转换坐标
                                        converter.coord(
                                            LatLng(
                                                (trajectoryResult.content.data[i] as TrajectoryBean.ContentBean.DataBean).geoJsonPoint!!.y,
                                                (trajectoryResult.content.data[i] as TrajectoryBean.ContentBean.DataBean).geoJsonPoint!!.x,
                                            )
                                        )
                                        points.add(converter.convert())
                                    }
                                }
                                // Every point may have been filtered out even though the list was
                                // non-empty. In that case the method returns from onNext early,
                                // with disLoad already called.
                                if (points.isEmpty()) {
                                    map_re_layout!!.visibility = View.GONE
                                    ToastUtil.show("该设备暂无轨迹")
                                    return
                                }
                                smoothMarker = SmoothMoveMarker(aMap)
                                smoothMarker!!.setDescriptor(
                                    BitmapDescriptorFactory.fromResource(
                                        R.mipmap.icon_map_re_mar
                                    )
                                )

                          // The pair's first value is an index into points. That entry is
                          // overwritten with the first point, and the marker path is taken from
                          // that index to the end.
                          val destnationPoint: LatLng  = points.get(0)
                                val pair =
                                    SpatialRelationUtil.calShortestDistancePoint(points, destnationPoint)
                                points.set(pair!!.first, destnationPoint)
                                // subList is a view backed by points, not a copy, so the marker
                                // path shares entries with the list drawn below.
                                val subList = points.subList(pair!!.first, points.size)

                                smoothMarker!!.setPoints(subList)
                                // Uses the shared allTime (30 unless the slow or speed-up buttons
                                // changed it), so a changed speed carries over to the next loaded
                                // track.
                                smoothMarker!!.setTotalDuration(allTime)
                                map_re_layout!!.visibility = View.VISIBLE
                                addMarker(points.get(0), R.mipmap.icon_map_st)
                                addMarker(points.get(points.size - 1), R.mipmap.icon_map_end)
                                aMap!!.addPolyline(
                                    PolylineOptions().addAll(points).width(10f).color(
                                        resources.getColor(R.color.map_line_red)
                                    )
                                )
                                // Camera goes to the first point at zoom 18, tilt 30 and bearing
                                // 0, animated over 1000 ms with no callback.
                                if (points.size > 0) {
//                                构造CameraUpdate对象
                                    val mCameraUpdate: CameraUpdate =
                                        CameraUpdateFactory.newCameraPosition(
                                            CameraPosition(
                                                points.get(0),
                                                18f,
                                                30f,
                                                0f
                                            )
                                        )
                                    aMap!!.animateCamera(mCameraUpdate, 1000, null)
                                }
                            } else {
                                map_re_layout!!.visibility = View.GONE
                                ToastUtil.show("该设备暂无轨迹")
                            }
                        } else {
                            map_re_layout!!.visibility = View.GONE
                            ToastUtil.show(trajectoryResult.msg.toString())
                        }
                    }

                    // Network or parse failure hides the replay controls without a toast.
                    override fun onError(e: Throwable) {
                        map_re_layout!!.visibility = View.GONE
                        disLoad()
                    }

                    override fun onComplete() {
                        disLoad()
                    }
                })
        }
    }

    /**
     * 往地图上添加marker
     */
    private fun addMarker(latlng: LatLng, imRes: Int) {
        // Anchor 0.5, 0.5 centres the icon on the point instead of placing its bottom there.
        val markerOptions = MarkerOptions()
        markerOptions.anchor(0.5f, 0.5f)
        markerOptions.position(latlng)
        // The icon is built from an inflated layout, so the image resource appears inside that
        // layout's frame rather than as a bare bitmap.
        val vi = LayoutInflater.from(
            activity
        ).inflate(R.layout.item_mapre_marker, null)
        val imageview = vi.findViewById(R.id.iv_markere_pic) as ImageView
        imageview.setImageResource(imRes)
        val bitmap: BitmapDescriptor = BitmapDescriptorFactory.fromView(vi)
        markerOptions.icon(bitmap)
        markerOptions.draggable(false)
        aMap!!.addMarker(markerOptions)
    }

    /**
     * Called by the map when the location layer stops. It clears the listener and stops and
     * destroys the client, so the next activate builds a fresh one.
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
     * Called by the map when the location layer is enabled. It creates the client only if none
     * exists, so a repeated activate just swaps the listener. Fixes come back through
     * onLocationChanged.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        mListener = listener
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(requireActivity())
            mLocationOption = AMapLocationClientOption()
            //设置定位监听
            mlocationClient!!.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            //设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient!!.startLocation() //启动定位
        }
    }

    /**
     * Organization chosen: stores its id and resets the device label and devId to null. The
     * following ckMapData therefore stops until a device is picked for the new organization.
     */
    var myListDialogListener: MyListDialog.MyListDialogListener =
        object : MyListDialog.MyListDialogListener {
            override fun back(name: String?, id: String?) {
                ll_address_text!!.text = name
                addresId = id
                tv_carno_text!!.text = "请选择设备"
                devId = null
                ckMapData()
            }

        }

    /**
     * Device chosen: the dialog's name value is stored as devId and becomes the dev argument of
     * the trajectory query.
     */
    var myListDialogListener2: MyListDialogB.MyListDialogListener =
        object : MyListDialogB.MyListDialogListener {
            override fun back(name: String?, id: String?) {
                tv_carno_text.text = name
                devId = name
                ckMapData()
            }
        }

    /**
     * Epoch millis of the last picked start and end, where 0 means not yet picked. The picker
     * callbacks compare these; stDat and endDat reopen each picker at the last picked date.
     */
    var startTimeData: Long = 0
    var endTimeData: Long = 0
    var stDat: Date? = null
    var endDat: Date? = null

    @OnClick(
        R.id.ll_address_map, R.id.ll_carno_map,
        R.id.tv_end_time, R.id.tv_start_time,
        R.id.map_sta_res, R.id.map_sta_slow, R.id.map_sta_speedup,
        R.id.map_sta_start
    )
    /**
     * Single click handler for the selection rows, time fields and playback buttons, all bound by
     * the annotation above.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_address_map -> {
//                    地理详细位置
                getOrgAddress()
            }
            // The device list is loaded per organization, so this is refused until addresId is
            // set.
            R.id.ll_carno_map -> {
//                    设备号码
                if (addresId == null) {
                    ToastUtil.show("请先选择单位")
                } else {
                    getOrgCar()
                }
            }
            // Both pickers allow any date from 1 January 2013 up to the moment the picker is
            // opened, with year through second selectable.
            R.id.tv_end_time -> {
                val selectedDate = Calendar.getInstance()
                if (null != endDat) selectedDate.time = endDat
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // Calendar set(year, month, day) with a zero-based month, giving 1 January 2013.
                startDate[2013, 0] = 1
                // The picked date is stored in endDat and endTimeData before validation. If the
                // end is earlier than a set start, the toast is shown, endTime and its label stay
                // unchanged, and ckMapData still runs with the previous endTime.
                val pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                    endDat = date
                    endTimeData = date.time
                    if (endTimeData != 0L && startTimeData != 0L) {
                        if (endTimeData < startTimeData) {
                            ToastUtil.show("结束时间不能小于开始时间")
                        } else {
                            tv_end_time!!.text = L.getTime(date)
                            endTime =L.getTime(date)
                        }
                    } else {
                        tv_end_time!!.text = L.getTime(date)
                        endTime = L.getTime(date)
                    }
                    ckMapData();
                })
                    .setTimeSelectChangeListener(OnTimeSelectChangeListener { })
                    .setType(booleanArrayOf(true, true, true, true, true, true))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .build()


                // Bottom-anchored, full-width dialog with the slide animation; the start picker
                // below repeats the same setup.
                val mDialog = pvTime.dialog
                if (mDialog != null) {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    pvTime.dialogContainerLayout.layoutParams = params
                    val dialogWindow = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                    }
                }
                pvTime.show(view)
            }
            R.id.tv_start_time -> {
                val st_selectedDate = Calendar.getInstance()
                if (null != stDat) st_selectedDate.time = stDat
                val st_startDate = Calendar.getInstance()
                val st_endDate = Calendar.getInstance()
                st_startDate[2013, 0] = 1
                // Mirrors the end picker. For example, with an end of 09:00 already picked,
                // choosing 10:00 as start is rejected: startTime keeps its old value, but
                // startTimeData becomes 10:00.
                val pvTime = TimePickerBuilder(activity, OnTimeSelectListener { date, v ->
                    stDat = date
                    startTimeData = date.time
                    if (endTimeData != 0L && startTimeData != 0L) {
                        if (endTimeData < startTimeData) {
                            ToastUtil.show("开始时间不能大于结束时间")
                        } else {
                            tv_start_time!!.text = L.getTime(date)
                            startTime = L.getTime(date)
                        }
                    } else {
                        tv_start_time!!.text = L.getTime(date)
                        startTime = L.getTime(date)
                    }
                    ckMapData()
                })
                    .setTimeSelectChangeListener(OnTimeSelectChangeListener { })
                    .setType(booleanArrayOf(true, true, true, true, true, true))
                    .setDate(st_selectedDate)
                    .setRangDate(st_startDate, st_endDate)
                    .isDialog(true)
                    .build()
                val mDialog = pvTime.dialog
                if (mDialog != null) {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    pvTime.dialogContainerLayout.layoutParams = params
                    val dialogWindow = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                    }
                }

                pvTime.show(view)
            }
            // Replay reloads the whole track via setData, which rebuilds the marker at the start.
            // It requires all four selections, since each is forced with !!.
            R.id.map_sta_res -> {
                setData(addresId!!, devId!!, startTime!!, endTime!!)
                map_sta_start_ck!!.isChecked = false
            }
            // Routes through the checkbox so its checked state and onCheckedChanged stay the
            // single place that starts and stops playback.
            R.id.map_sta_start -> {
                map_sta_start_ck!!.performClick()
            }
            // A longer total duration means slower movement. Each press adds 2, for example 30 to
            // 32, then restarts the marker.
            R.id.map_sta_slow -> {
                smoothMarker!!.stopMove()
                allTime += 2;
                smoothMarker!!.setTotalDuration(allTime)
                smoothMarker!!.startSmoothMove()
            }
            // Each press subtracts 2 only while allTime is above 3. From the default 30 it goes
            // 30, 28, … 4, 2 and then stays at 2. The marker restarts even when the value did not
            // change.
            R.id.map_sta_speedup -> {
                smoothMarker!!.stopMove()
                if (allTime > 3) {
                    allTime -= 2;
                    smoothMarker!!.setTotalDuration(allTime)
                }
                smoothMarker!!.startSmoothMove()
            }
        }
    }

    /**
     * Shows the loading indicator before the request starts, then opens the organization dialog on
     * a successful, non-empty result. The dialog's choice arrives in myListDialogListener.
     */
    private fun getOrgAddress() {// 得到获取单位机构的接口
        showLoad()
        bind(dataLayer!!.commonDataSource!!.getMech("false")).subscribe(object : Observer<OrgListBean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(orgListResult: OrgListBean) {
                if (Common.SUCCESS == orgListResult.code) {
                    if (orgListResult.content != null
                        && orgListResult.content.data != null
                        && orgListResult.content.data.size > 0
                    ) {
                        val myListDialog = MyListDialog(
                            activity,
                            "机构选择", orgListResult, myListDialogListener
                        )
                        myListDialog.show()
                    } else ToastUtil.show("暂无机构")
                } else ToastUtil.show(orgListResult.msg)
            }

            // Any failure is reported to the user as having no organizations.
            override fun onError(e: Throwable) {
                disLoad()
                ToastUtil.show("暂无机构")
            }

            override fun onComplete() {
                disLoad()
            }
        })
    }

    // 查询车辆接口方法
    private fun getOrgCar() {
        // Device list for the selected organization. A successful, non-empty result opens
        // MyListDialogB, whose choice arrives in myListDialogListener2. The loading indicator is
        // hidden only in onError and onComplete.
        bind(dataLayer!!.commonDataSource!!.appOrgCar(addresId!!)).subscribe(object : Observer<OrgCarResult> {
            override fun onSubscribe(d: Disposable) {
                showLoad()
            }

            override fun onNext(orgCarResult: OrgCarResult) {
                showLoad()
                if (Common.SUCCESS == orgCarResult.code) {
                    if (orgCarResult.content != null
                        && orgCarResult.content.data != null
                        && orgCarResult.content.data.size > 0
                    ) {
                        val myListDialog = MyListDialogB(
                            activity,
                            "选择设备", orgCarResult, myListDialogListener2
                        )
                        myListDialog.show()
                    } else ToastUtil.show("暂无设备")
                } else {
                    ToastUtil.show(orgCarResult.msg)
                }
            }

            override fun onError(e: Throwable) {
                disLoad()
            }

            override fun onComplete() {
                disLoad()
            }
        })
    }

    /**
     * Gate called after every selection: does nothing until organization, device, start and end
     * are all non-null, then loads the track.
     */
    private fun ckMapData() {
        if (null == addresId) {
          return
        }
        if (null == devId) {
           return
         }
        if (null == startTime) {
          return
        }
        if (null == endTime) {
            return
        }
        setData(addresId!!, devId!!, startTime!!, endTime!!)
    }

    companion object {
        val TAG: String = ReplayTrajectoryFragment::class.java.simpleName
    }

    /**
     * Total replay duration passed to the marker; shared by setData and the slow and speed-up
     * buttons, and never reset between loads.
     */
    var allTime = 30

    /**
     * Starts or stops the marker and flips the label between pause and play. setData unchecking
     * the box lands here, stopping the previous marker before the new one is built.
     */
    override fun onCheckedChanged(p0: CompoundButton?, isChcked: Boolean) {
        if (isChcked) {
            smoothMarker!!.startSmoothMove()
            vie_map_st!!.text = "暂停"
        } else {
            smoothMarker!!.stopMove()
            vie_map_st!!.text = "播放"
        }
    }

}
