/*
 * Plans driving routes between the start and end points of a NavigationDataInformationBean,
 * compares three AMap driving strategies side by side, and opens turn-by-turn navigation.
 * afterCreate reads the bean, sets up the map, the location source and RouteSearch, then fires one
 * asynchronous query for each strategy (0, 2, 4). Each result reaches onDriveRouteSearched and
 * fills the row whose label matches the strategy text of its first path. Only the row equal to
 * myStatus also redraws the map line. Row taps and data returned through navigateBackToData set
 * myStatus, re-query and recolour the rows.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.navigation

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseFullScreenDialogFragment
import cn.brinotor.zzphe.mobile.doctor.bean.other.NavigationDataInformationBean
import cn.brinotor.zzphe.mobile.doctor.ui.view.SimpleToolBar
import cn.brinotor.zzphe.mobile.doctor.util.AppContext

import com.afollestad.materialdialogs.MaterialDialog
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.LocationSource.OnLocationChangedListener
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.RouteSearch.DriveRouteQuery
import com.amap.api.services.route.RouteSearch.FromAndTo
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener
import com.amap.api.services.route.WalkRouteResult
import com.lorsalix.apollo.core.annotations.Receive

import java.text.DecimalFormat

/**
 * @Desc 描述 路线规划界面
 */
class RoutePlanningInterfaceDialogFragment(
    //布局id
    private val layoutId: Int = R.layout.fragment_dialog_route_planning_interface,
    //状态栏id
    private val statusBarColor: Int = R.color.bb_white,
    //是否沉浸式
    private val isImmersionBarEnabled: Boolean = true
) : BaseFullScreenDialogFragment(), LocationSource, AMapLocationListener,
                OnRouteSearchListener {

    /**
     * These base-class hooks return the constructor values, and newInstance always uses the
     * defaults.
     */
    override fun getLayoutId(): Int = layoutId
    override fun getStatusBarColor(): Int = statusBarColor
    override fun isImmersionBarEnabled(): Boolean = isImmersionBarEnabled
    /**
     * Built in activate and destroyed and nulled in deactivate, so a non-null value means a
     * started location client exists.
     */
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Callback the map hands over in activate. onLocationChanged forwards fixes to it only while
     * it is non-null, and deactivate clears it.
     */
    private var mListener: OnLocationChangedListener? = null //地图对象
    /**
     * Taken from the TextureMapView in initMap and nulled in onDestroyView. Later uses dereference
     * it with !!, so route drawing relies on the view==null check in onDriveRouteSearched.
     */
    private var aMap: AMap? = null
    /**
     * Supplies the start and end coordinates and the address for every query, and is replaced
     * wholesale by navigateBackToData.
     */
    private var myData: NavigationDataInformationBean? = null

    //自己的定位
    private var myLocation: LatLng? = null
    //驾车路径搜索
    private var myRouteSearch: RouteSearch? = null
    /**
     * One dialog shared by all three concurrent queries. Each searchTraffic call shows it, and the
     * first drive callback to arrive dismisses it even if other queries are still pending. It is
     * built on first use, so it needs an attached activity.
     */
    private val progress by lazy {
        MaterialDialog(requireActivity()).cancelable(true).message(R.string.one_moment_please)
    }

    //当前选中的规划模式：0 速度最快，2 距离最短，4 参考交通信息最快
    private var myStatus: Int = 0

    /**
     * Looks the toolbar up in the fragment view, so this only works after the view has been
     * created.
     */
    override fun setTitleBar(): View {
        return view!!.findViewById(R.id.toolbar)
    }


    /**
     * initView must run first because initMap fires route queries that read myData.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initMap(savedInstanceState)
    }

    /**
     * TextureMapView gets its lifecycle forwarded by hand: here it resumes after the fragment, and
     * in onPause it pauses before the fragment does.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<TextureMapView>(R.id.mMapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<TextureMapView>(R.id.mMapView)?.onPause()
        super.onPause()
    }

    /**
     * Stops location updates before destroying the map view, then drops the AMap reference so that
     * initMap fetches a fresh one if the view is recreated.
     */
    override fun onDestroyView() {
        deactivate()
        view?.findViewById<TextureMapView>(R.id.mMapView)?.onDestroy()
        aMap = null
        super.onDestroyView()
    }

    private fun initView() {
        //初始化头部
        view!!.findViewById<SimpleToolBar>(R.id.toolbar).backMode(this, "地图导航")
        view!!.findViewById<SimpleToolBar>(R.id.toolbar).setTitleLocation()
        // The bean is mandatory. Without the NAVIGATION_DATA argument that newInstance sets, this
        // throws and the dialog cannot open.
        val data = arguments?.getParcelable<NavigationDataInformationBean>(NAVIGATION_DATA)
                ?: throw NullPointerException(
                    "null cannot be cast to non-null type cn.brinotor.zzphe.mobile.doctor.bean.other.NavigationDataInformationBean")
        myData = data
        //赋值搜索的结果
        view!!.findViewById<TextView>(R.id.tv_map_search).text = myData!!.address
    }

    /**
     * The three searchTraffic calls below run concurrently and their callbacks may arrive in any
     * order. Each result fills only its own row, chosen by its strategy text.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        //必须要写
        view!!.findViewById<TextureMapView>(R.id.mMapView).onCreate(savedInstanceState)
        //初始化地图
        if (aMap == null) {
            aMap = view!!.findViewById<TextureMapView>(R.id.mMapView).map
        }
        //设置定位数据源
        aMap!!.setLocationSource(this)
        //设置自定义的定位小蓝点样式
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.strokeColor(Color.TRANSPARENT) //定位的小圆点的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)) //定位的小圆的填充颜色
        myLocationStyle.strokeWidth(1.0f) //定位的小圆点的边框宽度
        aMap!!.myLocationStyle = myLocationStyle
        aMap!!.isMyLocationEnabled = true //显示定位蓝点
        val mUiSettings = aMap!!.uiSettings
        mUiSettings.isZoomControlsEnabled = false
        aMap!!.setMyLocationType(1) //定位一次，且将视角移动到地图中心点
        //根据规定的等级缩放地图
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(18f))
        // Results for every query come back through this fragment's OnRouteSearchListener methods.
        myRouteSearch = RouteSearch(requireActivity())
        myRouteSearch!!.setRouteSearchListener(this)
        //初始化搜索
        searchTraffic(0)
        searchTraffic(2)
        searchTraffic(4)
        //默认第一个
        myStatus = 0
        //初始化颜色
        pathPlanningStatusColor()
    }

    //根据结果查询 路径规划
    private fun searchTraffic(drivingSingleDefault: Int) {
        // Reads the current myData on each call, so after navigateBackToData the same mode code
        // queries the new endpoints.
        progress.show() //起点 经纬度信息的封装
        val startPoint = LatLonPoint(myData!!.startLatitude, myData!!.startLongitude)
        //终点 经纬度信息的封装
        val endPoint = LatLonPoint(myData!!.endLatitude, myData!!.endLongitude)
        //路径 开始点终点参数（起始坐标和终点坐标）
        val fromAndTo = FromAndTo(startPoint, endPoint)
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        val routeQuery =
            DriveRouteQuery(fromAndTo, drivingSingleDefault, null, null, "")
        // The result arrives later in onDriveRouteSearched with no link back to
        // drivingSingleDefault except the strategy text of the returned path.
        myRouteSearch!!.calculateDriveRouteAsyn(routeQuery) // 异步路径规划驾车模式查询
    }

    /**
     * Called by the map once it has this location source and my-location display is enabled. A
     * repeated call only swaps the listener; the client is built and started once, until
     * deactivate nulls it.
     */
    override fun activate(onLocationChangedListener: OnLocationChangedListener?) {
        mListener = onLocationChangedListener
        if (mlocationClient == null) { //初始化定位
            mlocationClient = AMapLocationClient(requireActivity())
            mLocationOption = AMapLocationClientOption()
            //设置定位回调监听
            mlocationClient!!.setLocationListener(this)
            //设置为高精度定位模式
            mLocationOption!!.setLocationMode(AMapLocationMode.Hight_Accuracy)
            //设置定位参数
            mlocationClient!!.setLocationOption(mLocationOption)
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为1000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient!!.startLocation()
        }
    }

    /**
     * Also called from onDestroyView. Nulling the client lets a later activate rebuild it, and a
     * second call finds it null and only clears the listener.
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
     * Only successful fixes (errorCode 0) reach the map's blue dot, and only while activate's
     * listener is registered. Failed fixes are dropped without notice, and myLocation keeps the
     * last good fix.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.errorCode == 0) {
                mListener!!.onLocationChanged(amapLocation) //显示系统小蓝点
                myLocation = LatLng(amapLocation.latitude, amapLocation.longitude) //定位成功回调信息，设置相关消息
            }
        }
    }


    /**
     * Each plan row sets myStatus before re-querying, so that when the query returns,
     * routePlanningStrategy gets bj true and redraws the line. The rows are recoloured at once,
     * before the result arrives.
     */
    @OnClick(R.id.bt_search, R.id.ll_navigation_plan1, R.id.ll_navigation_plan2, R.id.ll_navigation_plan3, R.id.bt_start_navigating)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.bt_search -> { //进入搜索界面
                MapSearchDialogFragment.newInstance("",
                    MapSearchDialogFragment.RETURN_NAVIGATION_INFORMATION).show(childFragmentManager,
                    TAG)
            }
            R.id.ll_navigation_plan1 -> {
                myStatus = 0
                searchTraffic(0)
                pathPlanningStatusColor()
            }
            R.id.ll_navigation_plan2 -> {
                myStatus = 2
                searchTraffic(2)
                pathPlanningStatusColor()
            }
            R.id.ll_navigation_plan3 -> {
                myStatus = 4
                searchTraffic(4)
                pathPlanningStatusColor()
            }
            // Navigation starts from the position held in AppContext, not from myLocation or
            // myData's start point. Only the destination comes from myData.
            R.id.bt_start_navigating -> { //直接使用导航
                //传递自己的位置
                val intent = Intent(activity, DirectNavigationActivity::class.java)
                intent.putExtra("starting_point_longitude", AppContext.get().lon)
                intent.putExtra("starting_point_latitude", AppContext.get().lat)
                intent.putExtra("end_point_longitude", myData!!.endLongitude)
                intent.putExtra("end_point_latitude", myData!!.endLatitude)
                startActivity(intent)
            }
        }
    }


    override fun onBusRouteSearched(p0: BusRouteResult?, p1: Int) { //公家车
    }

    /**
     * Runs once per query. A null or empty result only dismisses the dialog and leaves that row's
     * previous text. The first path's strategy string decides which row is filled, bj tells
     * routePlanningStrategy whether that row is selected, and a strategy text outside the three
     * labels is ignored.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {
        //搜索失败或没有路线时不再取第一条路线
        if (result == null || result.paths.isNullOrEmpty()) {
            progress.dismiss()
            return
        }
        val drivePath: DrivePath = result.paths[0]
        val strategy = result.paths[0].strategy
        Log.d("路线查询", "$rCode------路线条数${result.paths.size}--------${drivePath.duration}----策略-----$strategy")
        progress.dismiss()
        // The view may be gone by the time an asynchronous result arrives, so this returns before
        // touching views or aMap.
        if (view == null) {
            return
        }
        // The labels map, in order, to mode codes 0, 2 and 4, the same values the row taps store
        // in myStatus.
        when (strategy) {
            "速度最快" -> {
                val bj = myStatus == 0
                val timeStart =
                    view!!.findViewById<TextView>(R.id.tv_navigation_time1)
                val kmStart =
                    view!!.findViewById<TextView>(R.id.tv_mileage1)
                val traffic =
                    view!!.findViewById<TextView>(R.id.tv_traffic_light1)
                routePlanningStrategy(result, timeStart, kmStart, traffic, bj)
            }
            "距离最短" -> {
                val bj = myStatus == 2
                val timeStart =
                    view!!.findViewById<TextView>(R.id.tv_navigation_time2)
                val kmStart =
                    view!!.findViewById<TextView>(R.id.tv_mileage2)
                val traffic =
                    view!!.findViewById<TextView>(R.id.tv_traffic_light2)
                routePlanningStrategy(result, timeStart, kmStart, traffic, bj)
            }
            "参考交通信息最快" -> {
                val bj = myStatus == 4
                val timeStart =
                    view!!.findViewById<TextView>(R.id.tv_navigation_time3)
                val kmStart =
                    view!!.findViewById<TextView>(R.id.tv_mileage3)
                val traffic =
                    view!!.findViewById<TextView>(R.id.tv_traffic_light3)
                routePlanningStrategy(result, timeStart, kmStart, traffic, bj)
            }
        }
    }

    /**
     * Fills one row from the first path and, when bj is set, replaces the drawn route.
     */
    private fun routePlanningStrategy(result: DriveRouteResult,
                                      timeStart: TextView,
                                      kmStart: TextView,
                                      traffic: TextView,
                                      bj: Boolean) {
        val time = result.paths[0].duration
        // distance is in metres, so 8500 becomes 8.5 and is shown as 8.50公里.
        val km = result.paths[0].distance / 1000
        val totalTrafficlights = result.paths[0].totalTrafficlights
        traffic.text = totalTrafficlights.toString() //红绿灯
        val df = DecimalFormat("######0.00")
        val string = "${df.format(km)}公里"
        kmStart.text = string
        // duration is in seconds. For example, 0 shows the calculating text, 45 gives 45秒, and 125
        // gives 2分钟 because integer division drops the leftover seconds. For 3725, timeN is 1 and
        // timeS is (3725-3600)/60 = 2, giving 1小时2分钟.
        when {
            time == 0L -> timeStart.text = "计算中..."
            time < 60L -> timeStart.text = "${time}秒"
            time < 60 * 60L -> timeStart.text = "${time / 60}分钟"
            else -> {
                val timeN = time / 3600
                val timeS = (time - (timeN * 3600)) / 60
                timeStart.text = (timeN.toString() + "小时"
                        + timeS + "分钟")
            }
        }
        // Joins the step polylines of every path in the result, not only the first, into one point
        // list.
        if (bj) { //绘制当前选中的路线
            val drivePaths: MutableList<DrivePath> = result.paths
            val driverPath: MutableList<LatLng> = mutableListOf()
            drivePaths.forEach { at ->
                at.steps.forEach { i ->
                    i.polyline.forEach { llp ->
                        driverPath.add(LatLng(llp.latitude, llp.longitude))
                    }
                }
            }
            // Clearing removes every overlay, including the previous route line, so only the
            // newest selected route is shown.
            aMap!!.clear() //清除所有的图标
            val mPolylineOptions: PolylineOptions = PolylineOptions()
                .addAll(driverPath)
                .width(40f)
                .setUseTexture(true)
                .geodesic(false)
                .setCustomTexture(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.color.blue)))
                .color(Color.argb(200, 30, 144, 255))
            aMap!!.addPolyline(mPolylineOptions)
        }
    }

    override fun onWalkRouteSearched(p0: WalkRouteResult?, p1: Int) { //步行
    }

    override fun onRideRouteSearched(p0: RideRouteResult?, p1: Int) { //骑行
    }


    /**
     * TAG names the child search dialog, and NAVIGATION_DATA is the argument key that initView
     * reads.
     */
    companion object {
        val TAG: String = RoutePlanningInterfaceDialogFragment::class.java.simpleName
        val NAVIGATION_DATA: String = "navigation_dataInformation_bean"

        @JvmStatic
        fun newInstance(navigationDataInformationBean: NavigationDataInformationBean): RoutePlanningInterfaceDialogFragment {
            val args = Bundle()
            // Always built with the constructor defaults. The bundle is filled after it is
            // attached, which works because the fragment holds that same Bundle object.
            val fragment = RoutePlanningInterfaceDialogFragment()
            fragment.arguments = args
            args.putParcelable(NAVIGATION_DATA, navigationDataInformationBean)
            return fragment
        }
    }

    //由搜索页面返回的数据
    @Receive("search_and_navigation_return_data")
    fun navigateBackToData(navigationDataInformationBean: NavigationDataInformationBean) {
        // Handler for the event key above. It replaces the endpoints and resets the selection to
        // row 0 before re-querying all three modes, and it writes to the view with !!, so the view
        // must exist.
        myData = navigationDataInformationBean
        //赋值搜索的结果
        view!!.findViewById<TextView>(R.id.tv_map_search).text = myData!!.address
        //默认第一个
        myStatus = 0
        //初始化搜索
        searchTraffic(0)
        searchTraffic(2)
        searchTraffic(4)
        pathPlanningStatusColor()
    }

    /**
     * Resets every row to black with the default icon, then highlights the row for myStatus in
     * blue. A value other than 0, 2 or 4 leaves all rows unhighlighted.
     */
    private fun pathPlanningStatusColor() { //路径规划状态
        view!!.findViewById<TextView>(R.id.tv_planning_title1).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.tv_planning_title2).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.tv_planning_title3).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.tv_navigation_time1).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.tv_navigation_time2).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.tv_navigation_time3).setTextColor(resources.getColor(R.color.black))

        view!!.findViewById<TextView>(R.id.tv_mileage1).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.tv_mileage2).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.tv_mileage3).setTextColor(resources.getColor(R.color.black))

        view!!.findViewById<TextView>(R.id.tv_traffic_light1).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.tv_traffic_light2).setTextColor(resources.getColor(R.color.black))
        view!!.findViewById<TextView>(R.id.tv_traffic_light3).setTextColor(resources.getColor(R.color.black))

        view!!.findViewById<ImageView>(R.id.iv_navigation_traffic_lights1).setImageResource(R.mipmap.ic_navigation_traffic_lights_default)
        view!!.findViewById<ImageView>(R.id.iv_navigation_traffic_lights2).setImageResource(R.mipmap.ic_navigation_traffic_lights_default)
        view!!.findViewById<ImageView>(R.id.iv_navigation_traffic_lights3).setImageResource(R.mipmap.ic_navigation_traffic_lights_default)
        when (myStatus) {
            0 -> {
                val tvPlanningTitle3 = view!!.findViewById<TextView>(R.id.tv_planning_title1)
                val tvNavigationTime3 = view!!.findViewById<TextView>(R.id.tv_navigation_time1)
                val tvMileage3 = view!!.findViewById<TextView>(R.id.tv_mileage1)
                val tvTrafficLight3 = view!!.findViewById<TextView>(R.id.tv_traffic_light1)
                val ivNavigationTrafficLights = view!!.findViewById<ImageView>(R.id.iv_navigation_traffic_lights1)
                routePlanningSelected(tvPlanningTitle3, tvNavigationTime3, tvMileage3, tvTrafficLight3, ivNavigationTrafficLights)
            }
            2 -> {
                val tvPlanningTitle3 = view!!.findViewById<TextView>(R.id.tv_planning_title2)
                val tvNavigationTime3 = view!!.findViewById<TextView>(R.id.tv_navigation_time2)
                val tvMileage3 = view!!.findViewById<TextView>(R.id.tv_mileage2)
                val tvTrafficLight3 = view!!.findViewById<TextView>(R.id.tv_traffic_light2)
                val ivNavigationTrafficLights = view!!.findViewById<ImageView>(R.id.iv_navigation_traffic_lights2)
                routePlanningSelected(tvPlanningTitle3, tvNavigationTime3, tvMileage3, tvTrafficLight3, ivNavigationTrafficLights)
            }
            4 -> {
                val tvPlanningTitle3 = view!!.findViewById<TextView>(R.id.tv_planning_title3)
                val tvNavigationTime3 = view!!.findViewById<TextView>(R.id.tv_navigation_time3)
                val tvMileage3 = view!!.findViewById<TextView>(R.id.tv_mileage3)
                val tvTrafficLight3 = view!!.findViewById<TextView>(R.id.tv_traffic_light3)
                val ivNavigationTrafficLights = view!!.findViewById<ImageView>(R.id.iv_navigation_traffic_lights3)
                routePlanningSelected(tvPlanningTitle3, tvNavigationTime3, tvMileage3, tvTrafficLight3, ivNavigationTrafficLights)
            }
        }
    }

    //选中路径规划
    private fun routePlanningSelected(tvPlanningTitle3: TextView,
                                      tvNavigationTime3: TextView,
                                      tvMileage3: TextView,
                                      tvTrafficLight3: TextView,
                                      ivNavigationTrafficLights: ImageView) {
        // Colours the four texts of one row blue and swaps in the selected traffic-light icon;
        // pathPlanningStatusColor resets the other rows first.
        tvPlanningTitle3.setTextColor(resources.getColor(R.color.blue))
        tvNavigationTime3.setTextColor(resources.getColor(R.color.blue))
        tvMileage3.setTextColor(resources.getColor(R.color.blue))
        tvTrafficLight3.setTextColor(resources.getColor(R.color.blue))
        ivNavigationTrafficLights.setImageResource(R.mipmap.ic_navigation_traffic_lights_selected)
    }
}
