/*
 * Shows driving navigation between two points passed as intent extras. afterCreate runs a fixed
 * sequence: it registers this activity as the AMapNaviView's listener and forwards onCreate to the
 * view, reads the start and end coordinates into one-element lists, gets the AMapNavi instance and
 * registers this activity as its listener, then calls onInitNaviSuccess itself to plan the drive
 * route and start navigation. Most navigator and view callbacks only log under the tag 导航 or do
 * nothing. Route success starts navigation, and cancelling closes the activity. The lifecycle
 * overrides forward resume, pause and destroy to the map view, and destroy also stops navigation
 * and removes the listener.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.navigation

import android.os.Bundle
import android.util.Log

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.base.BaseActivity
import cn.brinotor.zzphe.mobile.doctor.ui.view.MyDialogSureCancel

import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviInfo
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.autonavi.tbt.TrafficFacilityInfo

/**
 * 显示地图
 */
class DirectNavigationActivity(private val layoutId: Int = R.layout.fragment_dialog_direct_navigation) :
  BaseActivity(), AMapNaviListener, AMapNaviViewListener {
  companion object {
    val TAG: String = DirectNavigationActivity::class.java.simpleName
    /**
     * Intent extra keys for the start and end coordinates, read as doubles in
     * initLatitudeAndLongitude.
     */
    const val SLAT = "starting_point_latitude"
    const val SLON = "starting_point_longitude"
    const val ELAT = "end_point_latitude"
    const val ELON = "end_point_longitude"
  }

  /**
   * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
   * the framework can use to create the activity, with this layout.
   */
  override fun getLayoutId(): Int {
    return layoutId
  }

  /**
   * Stays null until initAMapNavi runs, so the !! uses in the callbacks and onInitNaviSuccess
   * depend on the order of calls in afterCreate.
   */
  private var mAMapNavi: AMapNavi? = null
  /**
   * After afterCreate each list holds one point, because initLatitudeAndLongitude runs once;
   * mWayPointList is never assigned here, so it stays null.
   */
  private val mStartList: MutableList<NaviLatLng> = ArrayList()
  private val mEndList: MutableList<NaviLatLng> = ArrayList()
  private var mWayPointList: List<NaviLatLng>? = null
  private var rxDialogSureCancel: MyDialogSureCancel? = null


  /**
   * The order matters: the coordinate lists must be filled and mAMapNavi set before
   * onInitNaviSuccess plans the route.
   */
  override fun afterCreate(savedInstanceState: Bundle?) {
    rxDialogSureCancel = MyDialogSureCancel(this)
    initAMapNaviView(savedInstanceState)
    initLatitudeAndLongitude()     //初始化经纬度
    initAMapNavi()
    onInitNaviSuccess()

  }

  private fun initAMapNaviView(savedInstanceState: Bundle?) {
    findViewById<AMapNaviView>(R.id.navi_view).setAMapNaviViewListener(this)
    findViewById<AMapNaviView>(R.id.navi_view).onCreate(savedInstanceState)
  }

  /**
   * 初始化经纬度
   */
  private fun initLatitudeAndLongitude(){
    // A missing extra falls back to 0.0 rather than failing; for example, if only SLAT and SLON
    // are set, the end point becomes (0.0, 0.0).
    val mStartLatlng = NaviLatLng(intent!!.getDoubleExtra(SLAT, 0.0), intent!!.getDoubleExtra(SLON, 0.0))
    val mEndLatlng = NaviLatLng(intent!!.getDoubleExtra(ELAT, 0.0), intent!!.getDoubleExtra(ELON, 0.0))
    Log.d("导航",intent!!.getDoubleExtra(SLAT, 0.0).toString() + "---"
      +intent!!.getDoubleExtra(SLON, 0.0).toString() + "----"
      +intent!!.getDoubleExtra(ELAT, 0.0).toString() + "----"
      +intent!!.getDoubleExtra(ELON, 0.0).toString())
    mStartList.add(mStartLatlng)
    mEndList.add(mEndLatlng)
  }


  private fun initAMapNavi() {
    mAMapNavi = AMapNavi.getInstance(this)
    mAMapNavi!!.addAMapNaviListener(this)
    mAMapNavi!!.setUseInnerVoice(true)
  }

  /**
   * 当前路线信息
   */
  override fun onNaviInfoUpdate(naviInfo: NaviInfo) {
    Log.d("导航", "onNaviInfoUpdate")
  }

  override fun onNaviInfoUpdated(info: AMapNaviInfo) {
    TODO("Not yet implemented")
  }

  override fun onCalculateRouteSuccess(routeIds: IntArray) {
    Log.d("导航", "onCalculateRouteSuccess")
    // Starts navigation with type 1 once a route is planned; the AMapCalcRouteResult overload
    // below does the same.
    mAMapNavi!!.startNavi(1)
  }


  /**
   * 路径规划成功
   */
  override fun onCalculateRouteSuccess(result: AMapCalcRouteResult) {
    Log.d("导航", "onCalculateRouteSuccess")
    mAMapNavi!!.startNavi(1)
  }

  /**
   * Both failure overloads only log; no retry happens and the activity stays open.
   */
  override fun onCalculateRouteFailure(errorCode: Int) {
    Log.d("导航", "onCalculateRouteFailure")
  }

  override fun onCalculateRouteFailure(result: AMapCalcRouteResult) {
    Log.d("导航", "onCalculateRouteFailure")
  }

  override fun onServiceAreaUpdate(serviceAreas: Array<AMapServiceAreaInfo>) {
    Log.d("导航", "onServiceAreaUpdate")
  }

  override fun onEndEmulatorNavi() {
    Log.d("导航", "onEndEmulatorNavi")
  }

  override fun onArrivedWayPoint(index: Int) {
    Log.d("导航", "onArrivedWayPoint")
  }

  /**
   * 到达目的地
   */
  override fun onArriveDestination() {
    Log.d("导航", "onArriveDestination")
  }

  override fun onPlayRing(ringType: Int) {
    Log.d("导航", "onPlayRing")
  }

  override fun onTrafficStatusUpdate() {
    Log.d("导航", "onTrafficStatusUpdate")
  }


  override fun onGpsOpenStatus(isOpen: Boolean) {
    Log.d("导航", "onGpsOpenStatus")
  }

  override fun updateAimlessModeCongestionInfo(info: AimLessModeCongestionInfo) {
    Log.d("导航", "updateAimlessModeCongestionInfo")
  }


  override fun showCross(cross: AMapNaviCross) {
    Log.d("导航", "showCross")
  }

  override fun onGetNavigationText(type: Int, text: String) {
    Log.d("导航", "onGetNavigationText")
  }


  override fun onGetNavigationText(s: String) {
    Log.d("导航", "onGetNavigationText")
  }

  override fun updateAimlessModeStatistics(staticsInfo: AimLessModeStat) {
    Log.d("导航", "updateAimlessModeStatistics")
  }

  override fun hideCross() {
    Log.d("导航", "hideCross")
  }

  override fun onInitNaviFailure() {
    Log.d("导航", "onInitNaviFailure")
  }

  override fun onReCalculateRouteForTrafficJam() {
    Log.d("导航", "onReCalculateRouteForTrafficJam")
  }

  override fun updateIntervalCameraInfo(
    aMapNaviCameraInfo: AMapNaviCameraInfo,
    aMapNaviCameraInfo1: AMapNaviCameraInfo,
    i: Int
  ) {
    Log.d("导航", "updateIntervalCameraInfo")
  }

  override fun hideLaneInfo() {
    Log.d("导航", "hideLaneInfo")
  }

  override fun showModeCross(aMapModelCross: AMapModelCross) {
    Log.d("导航", "showModeCross")
  }

  override fun updateCameraInfo(aMapNaviCameraInfos: Array<AMapNaviCameraInfo>) {
    Log.d("导航", "updateCameraInfo")
  }

  override fun hideModeCross() {
    Log.d("导航", "hideModeCross")
  }

  override fun onLocationChange(location: AMapNaviLocation) {
    Log.d("导航", "onLocationChange")
  }

  override fun onReCalculateRouteForYaw() {
    Log.d("导航", "onReCalculateRouteForYaw")
  }

  override fun onStartNavi(i: Int) {
    Log.d("导航", "onStartNavi")
  }

  override fun notifyParallelRoad(i: Int) {
    Log.d("导航", "notifyParallelRoad")
  }

  /**
   * The three facility overloads have empty bodies, so these updates are ignored.
   */
  override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfos: Array<AMapNaviTrafficFacilityInfo>) {}
  override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo: AMapNaviTrafficFacilityInfo?) {}
  override fun OnUpdateTrafficFacility(trafficFacilityInfo: TrafficFacilityInfo?) {}
  override fun onNaviRouteNotify(aMapNaviRouteNotifyData: AMapNaviRouteNotifyData) {
    Log.d("导航", "onNaviRouteNotify")
  }

  override fun onNaviCancel() {
    Log.d("导航", "onNaviCancel")
    // Cancelling navigation closes the activity, which then runs onDestroy and releases the
    // navigator.
    finish()
  }

  /**
   * The view callbacks from here down to onMapTypeChanged do nothing; onNaviBackClick only returns
   * false.
   */
  override fun onNaviViewLoaded() {}

  override fun onNaviBackClick(): Boolean {
    return false
  }

  override fun onNaviMapMode(i: Int) {}
  override fun onNaviTurnClick() {

  }
  override fun onNextRoadClick() {

  }

  override fun onScanViewButtonClick() {

  }

  override fun onLockMap(b: Boolean) {

  }

  override fun onNaviViewShowMode(i: Int) {

  }

  override fun onNaviSetting() {

  }

  override fun onMapTypeChanged(i: Int) {}

  override fun showLaneInfo(
    laneInfos: Array<AMapLaneInfo>,
    laneBackgroundInfo: ByteArray,
    laneRecommendedInfo: ByteArray
  ) {
    Log.d("导航", "showLaneInfo")
  }

  override fun showLaneInfo(laneInfo: AMapLaneInfo) {
    Log.d("导航", "showLaneInfo")
  }

  /**
   * Also called directly from afterCreate, so route planning starts even if the navigator never
   * sends this callback.
   */
  override fun onInitNaviSuccess() {
    // Stays 0 if strategyConvert throws, so route planning still runs with the default value.
    var strategy = 0
    try {
      // Only the first of the five flags is true.
      strategy = mAMapNavi!!.strategyConvert(
        true,
        false,
        false,
        false,
        false
      )
    } catch (e: Exception) {
      e.printStackTrace()
    }
    // Plans a route from the single start point to the single end point, with null as the waypoint
    // list.
    mAMapNavi!!.calculateDriveRoute(mStartList, mEndList, mWayPointList, strategy)
    // Requests navigation with type 1 right after the route request, without waiting for a success
    // callback.
    mAMapNavi!!.startNavi(1)
  }

  override fun onResume() {
    super.onResume()
    // The safe call skips the forward if the layout has no navi_view.
    findViewById<AMapNaviView>(R.id.navi_view)?.onResume()
  }

  override fun onPause() {
    super.onPause()
    findViewById<AMapNaviView>(R.id.navi_view)?.onPause()
  }

  override fun onDestroy() {
    // Stops navigation and removes this listener first, so the navigator no longer calls back into
    // an activity that is being destroyed.
    if (mAMapNavi != null) {
      mAMapNavi!!.stopNavi()
      mAMapNavi!!.removeAMapNaviListener(this)
    }
    findViewById<AMapNaviView>(R.id.navi_view)?.onDestroy()
    super.onDestroy()
  }



}
