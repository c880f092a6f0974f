/*
 * Shows a vehicle's recorded route on an AMap map and replays it with an animated marker. The user
 * picks an organization, then a device, then a start time and an end time. Each choice calls
 * ckMapData, which calls setData only once all four values are set. setData fetches the track
 * points, converts them from GPS to map coordinates, draws the line and the start and end markers,
 * and loads the path into a SmoothMoveMarker. The play checkbox, the slow and speed-up buttons and
 * restart then drive that marker through allTime, while the fragment also acts as the map's
 * location source so the user's own position is shown.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.vehicles

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * @describe :车辆调度-轨迹回放
 */

class ReplayTrajectoryFragment(private val layoutId: Int = R.layout.fragment_trajectory) : BaseFragment()
    , LocationSource, AMapLocationListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Map controller taken from the map view in afterCreate; later code uses it with !!, so
     * nothing that draws may run before afterCreate.
     */
    internal var aMap // 地图管理器
            : AMap? = null
    /**
     * Callback the map hands over in activate and takes back in deactivate; onLocationChanged
     * forwards fixes only while it is non-null.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Created lazily in activate, then destroyed and set to null in deactivate, so the next
     * activate builds a fresh client.
     */
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var mUiSettings // 定义一个UiSettings对象
            : UiSettings? = null
    /**
     * Kept only for onDestroy; onResume and onPause look the view up again by id instead.
     */
    private var mMapView: TextureMapView? = null
    /**
     * Organization id from the first dialog; getOrgCar requires it, and picking a new organization
     * clears devId.
     */
    var addresId: String? = null
    /**
     * Device key that setData passes to getTrajectory; it is set from the second dialog and
     * cleared when the organization changes.
     */
    var devId: String? = null



    companion object {
        val TAG: String = ReplayTrajectoryFragment::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        // The map view must receive onCreate with the saved state before getMap is used, which is
        // why this call comes first.
        requireView().findViewById<TextureMapView>(R.id.re_mMapView).onCreate(savedInstanceState) // 此方法必须重写
        mMapView = requireView().findViewById(R.id.re_mMapView)

        if (aMap == null) {
            aMap = requireView().findViewById<TextureMapView>(R.id.re_mMapView).getMap()
        }
        // Registering the fragment as LocationSource makes the map call activate once the location
        // layer is enabled below, and deactivate when it is turned off.
        aMap!!.setLocationSource(this) // 设置定位监听
        //构造定位蓝点的Style 设置定位蓝点的Style
        val myLocationStyle: MyLocationStyle = MyLocationStyle()
        //定位蓝点精度圆圈的边框颜色。
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        //定位蓝点半径的填充颜色。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        //定位蓝点半径圆圈的边框宽度。
        myLocationStyle.strokeWidth(1f)
        //设置定位蓝点的style
        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.setMyLocationEnabled(true) // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        //定位-定位一次
        aMap!!.setMyLocationType(AMap.LOCATION_TYPE_LOCATE)
        mUiSettings = aMap!!.getUiSettings()
        //是否显示缩放按钮
        mUiSettings!!.setZoomControlsEnabled(false)
        //设置缩放级别
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo( 12f))



        // Play and pause go through this checkbox: the play button toggles it, setData unchecks
        // it, and onCheckedChanged starts or stops the marker.
        requireView().findViewById<CheckBox>(R.id.map_sta_start_ck).setOnCheckedChangeListener(this)
    }

    /**
     * 定位成功后回调函数
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Fixes arriving after deactivate has cleared mListener are dropped.
        if (mListener != null && amapLocation != null) {
            // errorCode 0 means a valid fix; any other code is only logged, so the blue dot simply
            // does not appear.
            if (amapLocation.errorCode == 0) {
                //显示系统小蓝点
                mListener!!.onLocationChanged(amapLocation)
            } else {
                val errText = ("定位失败," + amapLocation.errorCode) + ": " + amapLocation.errorInfo
                Log.e("AmapErr", errText)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwarding destroy releases the map's resources, and the reference is then cleared.
        mMapView?.onDestroy()
        mMapView = null
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextureMapView>(R.id.re_mMapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<TextureMapView>(R.id.re_mMapView).onPause()
    }

    /**
     * Loads and draws the track for dev between startTime and endTime; it is called from ckMapData
     * once organization, device and both times are set.
     */
    fun setData(address:String,dev:String,startTime:String,endTime:String) {
        // Unchecking first stops any running playback through onCheckedChanged (the listener fires
        // only if the box was checked) and resets the label, so a new track never starts playing
        // by itself.
        requireView().findViewById<CheckBox>(R.id.map_sta_start_ck).isChecked=false
        requireView().findViewById<TextView>(R.id.vie_map_st).text="播放"


        bind(getDataLayer()!!.commonDataSource!!.getTrajectory(dev,
            startTime, endTime))
            .subscribe(object : Observer<TrajectoryBean> {
                override fun onSubscribe(d: Disposable) {
                    // The loading indicator is hidden again in onNext and onComplete, or in
                    // onError.
                    showLoad()
                }

                override fun onNext(trajectoryResult: TrajectoryBean) {
                    disLoad()
                    if (Common.SUCCESS == trajectoryResult.code) {
                        // Clearing removes the previous run's line and markers before anything new
                        // is drawn; it runs before the empty-result checks, so an empty answer
                        // leaves a blank map.
                        aMap!!.clear()
                        if (trajectoryResult.content.data.size > 0) {
                            val points=ArrayList<LatLng>()
                            for(i in trajectoryResult.content.data.indices){
                                //判断轨迹点是否都有经纬度
                                if(trajectoryResult.content.data[i].geoJsonPoint.y != 0.0){
                                    // Points with either coordinate exactly 0.0 count as missing;
                                    // for example, a point at x 113.2, y 0.0 is dropped.
                                    if(trajectoryResult.content.data[i].geoJsonPoint.x != 0.0){
                                        // A converter is built for each point. GeoJSON keeps
                                        // longitude in x and latitude in y, so LatLng takes (y,
                                        // x), and the GPS source type converts WGS-84 readings
                                        // into the map's coordinate system.
                                        val coordinateConverter= CoordinateConverter(activity)
                                        coordinateConverter.from(CoordinateConverter.CoordType.GPS)

                                        coordinateConverter.coord(LatLng(trajectoryResult.content.data[i].geoJsonPoint.y,trajectoryResult.content.data[i].geoJsonPoint.x))
                                        val latLng=coordinateConverter.convert()
                                        points.add(latLng)
                                    }
                                }
                            }

                            // Every point can be filtered out even when the response had data;
                            // this return leaves onNext after hiding the playback bar, as the
                            // no-data branch does.
                            if (points.isEmpty()) {
                                requireView().findViewById<LinearLayout>(R.id.map_re_layout).visibility=View.GONE
                                ToastUtil.show("该设备暂无轨迹")
                                return
                            }
                            // A new moving marker is created for each load; the field now points
                            // at it, so the playback controls act only on this track.
                            smoothMarker = SmoothMoveMarker(aMap)

                            // 设置滑动的图标
                            smoothMarker!!.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_re_mar))
                            // The path is searched for the position nearest its first point, that
                            // index is overwritten with the first point, and the marker's path
                            // starts there. The full points list, not the sublist, is still used
                            // below for the line and the start and end markers.
                            val LatLng = points[0]
                            var startPoint = SpatialRelationUtil.calShortestDistancePoint(points, LatLng)
                            points[startPoint!!.first] = LatLng
                            val subList: List<LatLng> = points.subList(startPoint.first, points.size)

                            smoothMarker!!.setPoints(subList)
                            // allTime is kept across loads, so a speed set with the slow or
                            // speed-up buttons carries over to the next track.
                            smoothMarker!!.setTotalDuration(allTime)
                            requireView().findViewById<LinearLayout>(R.id.map_re_layout).visibility=View.VISIBLE
                            // Start and end icons go on the first and last kept points; with a
                            // single point both land on the same spot.
                            addMarker(points[0], R.mipmap.icon_map_st)
                            addMarker(points[points.size-1], R.mipmap.icon_map_end)
                            // The red line covers every kept point, drawn 10 pixels wide.
                            aMap!!.addPolyline(PolylineOptions().addAll(points).width(10f).color(resources.getColor(R.color.map_line_red)))
                            // This is always true here, because an empty list returned above. The
                            // camera moves to the start at zoom 18, tilted 30 degrees, bearing 0,
                            // over 1000 ms.
                            if(points.size > 0){
                                val update = CameraUpdateFactory.newCameraPosition(CameraPosition(
                                    points[0],
                                    18f,
                                    30f,
                                    0f))
                                aMap!!.animateCamera(update, 1000, null)
                            }
                        }else{
                            //暂无轨迹
                            requireView().findViewById<LinearLayout>(R.id.map_re_layout).visibility=View.GONE
                            ToastUtil.show("该设备暂无轨迹")
                        }

                    } else {
                        // The server's message is shown as is when the code is not SUCCESS.
                        requireView().findViewById<LinearLayout>(R.id.map_re_layout).visibility=View.GONE
                        ToastUtil.show(trajectoryResult.msg.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    // On a failed request the playback bar is hidden without a message; the map
                    // was not cleared, so an earlier track stays drawn.
                    requireView().findViewById<LinearLayout>(R.id.map_re_layout).visibility=View.GONE
                    disLoad()
                }

                override fun onComplete() {
                    disLoad()
                }
            })
    }

    /**
     * 往地图上添加marker
     */
    private fun addMarker(latlng: LatLng, imRes: Int) {
        // A centre anchor (0.5, 0.5) puts the middle of the icon on the point instead of its
        // bottom edge.
        val markerOption = MarkerOptions()
        markerOption.anchor(0.5f, 0.5f)
        markerOption.position(latlng)
        // The icon is rendered from the item_mapre_marker layout, so start and end markers share
        // one frame and differ only by imRes; fromView takes a bitmap of the inflated view.
        val vi = LayoutInflater.from(activity).inflate(R.layout.item_mapre_marker, null)
        val imageview = vi.findViewById<View>(R.id.iv_markere_pic) as ImageView
        imageview.setImageResource(imRes)
        val bitmap = BitmapDescriptorFactory.fromView(vi)
        markerOption.icon(bitmap)
        markerOption.draggable(false)
        aMap!!.addMarker(markerOption)
    }

    /**
     * 开始进行定位
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        // The listener is stored on every call, but the client is built only once; a second
        // activate without deactivate keeps the running client.
        mListener = listener
        if (mlocationClient == null) {
            mlocationClient = AMapLocationClient(requireActivity())
            mLocationOption = AMapLocationClientOption()
            mlocationClient!!.setLocationListener(this)
            mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            mlocationClient!!.setLocationOption(mLocationOption)
            mlocationClient!!.startLocation()
        }
    }

    /**
     * 停止定位
     */
    override fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            // Updates are stopped before onDestroy; the client is then dropped so that activate
            // can create a new one.
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }

    //绘制轨迹start
    private var smoothMarker: SmoothMoveMarker? = null
    /**
     * Starts at 30. Slow adds 2 and speed-up subtracts 2 only while allTime is above 3, so from 30
     * it steps 28, 26 … 4, 2 and then stays at 2.
     */
    var allTime = 30//这是总时长

    /**
     * ButterKnife routes clicks on these ids to this method once the fragment's views are bound.
     */
    @OnClick(R.id.ll_address_map, R.id.ll_carno_map
        , R.id.tv_start_time, R.id.map_sta_res, R.id.map_sta_slow
        , R.id.map_sta_speedup, R.id.tv_end_time,R.id.map_sta_start)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_address_map -> {
                getOrgAddress()
            }
            R.id.ll_carno_map -> {
                // Devices are listed per organization, so without addresId there is nothing to
                // request.
                if (addresId == null) {
                    ToastUtil.show("请先选择单位")
                    return
                }
                getOrgCar()
            }
            R.id.tv_end_time -> {
                // The picker opens on the last chosen end date, or on the current time the first
                // time.
                val selectedDate = Calendar.getInstance()
                if (endDat != null) {
                    selectedDate.time = endDat
                }
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // Calendar.set(2013, 0, 1): the selectable range runs from 1 January 2013 (month 0
                // is January) to the moment the picker is built.
                startDate[2013, 0] = 1
                //时间选择器
                val pvTime = TimePickerBuilder(activity, object : OnTimeSelectListener {
                        override fun onTimeSelect(date: Date, v: View?) {
                            // The picked date is stored before it is checked, so a rejected date
                            // still becomes the picker's next starting point and the value later
                            // comparisons use; only the label and endTime, which setData sends,
                            // keep their old value.
                            endDat = date
                            endTimeData = date.time
                            //两个时间都已选择时，判断结束时间是否小于开始时间
                            if (endTimeData != 0L && startTimeData != 0L) {
                                if (endTimeData < startTimeData) {
                                    ToastUtil.show("结束时间不能小于开始时间")
                                } else {
                                    requireView().findViewById<TextView>(R.id.tv_end_time).text =
                                        L.getTime(date)
                                    endTime = L.getTime(date)
                                }
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_end_time).text =
                                    L.getTime(date)
                                endTime = L.getTime(date)
                            }
                            // This also runs after a rejected pick, reloading with the previous
                            // endTime if everything else is set.
                            ckMapData()
                        }
                    })
                        .setTimeSelectChangeListener(ReplayTrajectoryFragmentOnViewClickedPvTimeClosure4)
                        .setType(booleanArrayOf(true, true, true, true, true, true)).setDate(selectedDate).setRangDate(startDate, endDate).isDialog(true).build()

                // getDialog is available because isDialog(true) was set; the container is
                // stretched to full width with no side margins, and the window slides in at the
                // bottom.
                val mDialog = pvTime.getDialog()
                if (mDialog != null) {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    val dialogContainerLayout = pvTime.getDialogContainerLayout()
                    dialogContainerLayout.layoutParams = params
                    val dialogWindow = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                    }
                }
                pvTime.show(view)
            }
            R.id.tv_start_time -> {
                // Mirrors the end-time branch with the same range and check, but writes stDat,
                // startTimeData and startTime.
                val selectedDate = Calendar.getInstance()
                if (stDat != null) {
                    selectedDate.time = stDat
                }
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                startDate[2013, 0] = 1
                //时间选择器
                val pvTime = TimePickerBuilder(activity, object : OnTimeSelectListener {
                        override fun onTimeSelect(date: Date, v: View?) {
                            stDat = date
                            // As with the end time, a rejected start is still stored here and used
                            // by later comparisons.
                            startTimeData = date.time
                            //两个时间都已选择时，判断开始时间是否大于结束时间
                            if (endTimeData != 0L && startTimeData != 0L) {
                                if (endTimeData < startTimeData) {
                                    ToastUtil.show("开始时间不能大于结束时间")
                                } else {
                                    requireView().findViewById<TextView>(R.id.tv_start_time).text = L.getTime(date)
                                    startTime = L.getTime(date)
                                }
                            } else {
                                requireView().findViewById<TextView>(R.id.tv_start_time).text = L.getTime(date)
                                startTime = L.getTime(date)
                            }
                            ckMapData()

                        }
                    })
                        .setTimeSelectChangeListener(ReplayTrajectoryFragmentOnViewClickedPvTimeClosure2)
                        .setType(booleanArrayOf(true, true, true, true, true, true)).setDate(selectedDate).setRangDate(startDate, endDate).isDialog(true).build()
                val mDialog = pvTime.getDialog()
                if (mDialog != null) {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    val dialogContainerLayout = pvTime.getDialogContainerLayout()
                    dialogContainerLayout.layoutParams = params
                    val dialogWindow = mDialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                    }
                }
                pvTime.show(view)
            }
           R.id.map_sta_res -> {
               // Reloading the current selection rebuilds the marker at the start; the uncheck
               // that follows also stops the old marker when inputs are incomplete and nothing
               // reloads.
               ckMapData()
               requireView().findViewById<CheckBox>(R.id.map_sta_start_ck).isChecked=false
            }
            R.id.map_sta_slow -> {
                // The duration is changed only while the marker is stopped, so it is stopped,
                // given the new total and started again; this starts movement even if playback was
                // paused, while the checkbox and label stay unchanged.
                smoothMarker!!.stopMove()
                allTime += 2
                smoothMarker!!.setTotalDuration(allTime)
                smoothMarker!!.startSmoothMove()
            }
            R.id.map_sta_speedup -> {
                smoothMarker!!.stopMove()
                // The floor keeps allTime at 2 or more; at 2 the marker restarts with the same
                // duration.
                if(allTime > 3){
                    allTime -=2
                    smoothMarker!!.setTotalDuration(allTime)
                }
                smoothMarker!!.startSmoothMove()
            }
            R.id.map_sta_start -> {
                // performClick toggles the checkbox, which fires onCheckedChanged.
                requireView().findViewById<CheckBox>(R.id.map_sta_start_ck).performClick()
            }
        }
    }

    //绘制轨迹end


    var startTime: String?=null//开始时间
    /**
     * startTime and endTime are the strings formatted by L.getTime; ckMapData waits for both, and
     * getTrajectory receives them.
     */
    var endTime: String?=null//结束时间
    /**
     * stDat and endDat seed each picker with the last picked date.
     */
    var stDat: Date? = null//开始时间
    var endDat: Date? = null//结束时间
    /**
     * Epoch milliseconds of the picked end; 0 means not chosen, which makes the pickers skip the
     * order check.
     */
    var endTimeData: Long = 0
    /**
     * Epoch milliseconds of the picked start, with the same 0 rule.
     */
    var startTimeData: Long = 0

    /**
     * Loads the organizations and opens the selection dialog; the loader is shown before
     * subscribing and hidden in onError or onComplete.
     */
    private fun getOrgAddress() {
        showLoad()
        bind(getDataLayer()!!.commonDataSource!!.getMech("false"))
            .subscribe(object : Observer<OrgListBean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(orgListResult: OrgListBean) {
                    if (Common.SUCCESS == orgListResult.code) {
                        // Content, data and a non-empty list are all required before the dialog is
                        // built.
                        if (orgListResult.content != null && orgListResult.content.data != null && orgListResult.content.data.size > 0) {
                            val myListDialog = MyListDialog(activity, "机构选择", orgListResult, myListDialogListener)
                            myListDialog.show()
                        } else {
                            ToastUtil.show("暂无机构")
                        }
                    } else {
                        ToastUtil.show(orgListResult.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    disLoad()
                    ToastUtil.show("暂无机构")
                }

                override fun onComplete() {
                    disLoad()
                }
            })
    }

    private fun getOrgCar() {
        // addresId is non-null here because the click handler returns early otherwise.
        bind(getDataLayer()!!.commonDataSource!!.appOrgCar(addresId!!))
            .subscribe(object : Observer<OrgCarResult> {
                override fun onSubscribe(d: Disposable) {
                    showLoad()
                }

                override fun onNext(orgCarResult: OrgCarResult) {
                    // The loader is hidden again in onComplete or onError.
                    showLoad()
                    if (Common.SUCCESS == orgCarResult.code) {
                        if (orgCarResult.content != null && orgCarResult.content.data != null && orgCarResult.content.data.size > 0) {
                            val myListDialog2 = MyListDialogB(activity, "选择设备", orgCarResult, myListDialogListener2)
                            myListDialog2.show()
                        } else {
                            ToastUtil.show("暂无设备")
                        }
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
     * Handles the organization choice: it updates the label and addresId and resets the device,
     * since devices belong to an organization; ckMapData then waits until a device is picked
     * again.
     */
    var myListDialogListener: MyListDialog.MyListDialogListener = object : MyListDialog.MyListDialogListener {
        override fun back(name: String?, id: String?) {
            requireView().findViewById<TextView>(R.id.ll_address_text).text=name
            addresId=id
            //因为更换单位，所以下面的设备置空
            requireView().findViewById<TextView>(R.id.tv_carno_text).text="请选择设备"
            devId=null
            ckMapData()
        }
    }

    var myListDialogListener2: MyListDialogB.MyListDialogListener = object : MyListDialogB.MyListDialogListener {
        override fun back(name: String?, id: String?) {
            requireView().findViewById<TextView>(R.id.tv_carno_text).text=name
            // The chosen entry's name, not its id, is stored in devId and is what getTrajectory
            // receives.
            devId=name
            ckMapData()
        }
    }

    /**
     * Gate for every reload: it returns silently unless organization, device and both time strings
     * are set, so selections can be made in any order and the last missing one triggers the load.
     */
    private fun ckMapData() {
        if (addresId==null){
            return
        }
        if (devId==null){
            return
        }
        if (startTime==null){
            return
        }
        if (endTime==null){
            return
        }
        setData(addresId!!, devId!!, startTime!!, endTime!!)
    }


    /**
     * Checked starts the marker moving and unchecked stops it; the label shows the action the next
     * tap would perform.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked){
            smoothMarker!!.startSmoothMove()
            requireView().findViewById<TextView>(R.id.vie_map_st).text="暂停"
        }else{
            smoothMarker!!.stopMove()
            requireView().findViewById<TextView>(R.id.vie_map_st).text="播放"
        }
    }


}
