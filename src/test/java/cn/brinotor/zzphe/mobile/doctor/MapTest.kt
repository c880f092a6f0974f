/*
 * Opens the map from Home on a signed-in MainActivity. Tests check its vehicle, hospital, staff
 * and station markers, counts, panels and filters, and the intents it starts. Location and place
 * search are fed through static test hooks of the map library. Before each test, location
 * permissions and a test location are set, and a test may replace the location before opening the
 * map; after each test, location, places and the navigation singleton are reset. Markers are told
 * apart by title and identified by snippet, lists are laid out at a fixed size so rows exist
 * without a window, and started activities are drained from the shadow's queue.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment
import cn.brinotor.zzphe.mobile.doctor.ui.map.MapDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.map.MapFragment
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.BrainHospitalDialog
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.DirectNavigationActivity
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.MapSearchDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.video.VideoFragment
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.Marker
import com.amap.api.navi.AMapNavi
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiSearch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import zzphe.backend.Backend

@RunWith(AppTestRunner::class)
class MapTest {

    /**
     * Set by openMap. started reads this activity's queue, so started may only be used after the
     * map is open.
     */
    private lateinit var main: MainActivity

    @Before
    fun located() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A default location that each test can replace before openMap.
        AMapLocationClient.setTestLocation(AMapLocation("test").apply { latitude = 34.7466; longitude = 113.6401 })
    }

    @After
    fun reset() {
        AMapLocationClient.setTestLocation(null)
        PoiSearch.setPlaces(null)
        // Destroys the navigation singleton a navigation test may have created.
        AMapNavi.destroy()
    }

    /** Home's 地图导航 button opens the map; its vehicles are shown once loaded. */
    private fun openMap(): MapFragment {
        main = launchSignedIn()
        main.click(R.id.ll_home_map_navigation)
        val tabs = main.supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!.childFragmentManager
        // Waits until the map fragment exists and has a view.
        idleUntil("the map") { map(tabs)?.view != null }
        val map = map(tabs)!!
        // Vehicles load after the view, so the wait is on Car markers.
        idleUntil("the vehicles") { map.markers("Car").isNotEmpty() }
        return map
    }

    /**
     * Searches each tab's child fragments for the map dialog and returns the dialog's child tagged
     * MapFragment.TAG, or null until both exist.
     */
    private fun map(tabs: androidx.fragment.app.FragmentManager) = tabs.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<MapDialogFragment>().firstOrNull()?.childFragmentManager?.findFragmentByTag(MapFragment.TAG) as MapFragment?

    private fun MapFragment.markers(title: String): List<Marker> =
        requireView().findViewById<TextureMapView>(R.id.mMapView).map.mapScreenMarkers.filter { it.title == title }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private fun Fragment.visible(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    private fun MapFragment.tap(title: String, name: String) {
        // Calls the click handler directly. single throws unless exactly one marker of that title
        // has that snippet.
        onMarkerClick(markers(title).single { it.snippet == name })
        idleUntil("the panel") { true }
    }

    /** Lays the list out and clicks the child view of the row. */
    private fun RecyclerView.clickRow(position: Int, id: Int = R.id.ll_item) {
        // Measuring and laying out at 1080 by 1920 makes RecyclerView bind holders without a
        // window; the idle then lets the click's work run.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activities the app started (the permission request of the start left out). */
    private fun started(): List<Intent> = generateSequence { shadowOf(main).nextStartedActivity }
        .filter { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }.toList()

    /**
     * Only rows laid out within the 1920 pixel height are read, in child order.
     */
    private fun RecyclerView.rows(id: Int): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun theMapShowsVehiclesCountsAndTheOtherLayersAndRefreshes() {
        val map = openMap()
        // Both vehicles, in load order.
        assertEquals(listOf("豫A12345", "豫A00001"), map.markers("Car").map { it.snippet })
        idleUntil("the counts") { map.text(R.id.map_car_offline) == "1" }
        // One vehicle is in a mission, one is on standby, and one is offline.
        assertEquals(listOf("1", "1"), listOf(map.text(R.id.map_car_cc), map.text(R.id.map_car_zb)))
        map.tap(R.id.ll_sidebar)
        assertTrue(map.visible(R.id.le_lay))
        val list = map.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // The sidebar list shows the same vehicles.
        assertEquals(listOf("豫A12345", "豫A00001"), list.rows(R.id.msg_name))
        map.requireView().findViewById<EditText>(R.id.et_search).setText("00001")
        // The search text narrows the list to matching plates.
        assertEquals(listOf("豫A00001"), list.rows(R.id.msg_name))

        // Checking these three boxes turns on the hospital, staff and station layers.
        listOf(R.id.ck_box_f, R.id.ck_box_h, R.id.ck_box_sin).forEach { map.requireView().findViewById<CheckBox>(it).isChecked = true }
        idleUntil("hospitals, staff and stations") { map.markers("Single").size == 2 && map.markers("Phone").isNotEmpty() && map.markers("Hospital").size == 3 }
        assertEquals(listOf("金水急救站", "二七急救站"), map.markers("Single").map { it.snippet })
        assertTrue(map.markers("Phone").map { it.snippet }.containsAll(listOf("李护士", "王医生")))

        // Moving slot S2 into a mission changes the counts only after the periodic refresh, hence
        // the 40_000 bound. In-mission then reads 2 and standby 0.
        Backend.shared().find("vehicleSlots", "id", "S2").addProperty("inMission", true)
        idleUntil("the refreshed counts (every 30 s)", 40_000) { map.text(R.id.map_car_cc) == "2" }
        assertEquals("0", map.text(R.id.map_car_zb))
    }

    @Test
    fun onlineAndTaskFiltersKeepTheirVehiclesOnly() {
        val map = openMap()
        // The online filter keeps only the vehicle that is online.
        map.requireView().findViewById<CheckBox>(R.id.carty_online).performClick()
        idleUntil("online vehicles") { map.markers("Car").size == 1 }
        assertEquals("豫A12345", map.markers("Car").single().snippet)
        // The task filter shows only vehicles on a task. Tapping it again leaves no vehicle, and
        // the sidebar then refuses to open an empty list.
        map.tap(R.id.carty_task_te)
        idleUntil("task vehicles") { map.markers("Car").isNotEmpty() }
        assertEquals(listOf("豫A12345"), map.markers("Car").map { it.snippet })
        map.tap(R.id.carty_task_te)
        assertTrue(map.markers("Car").isEmpty())
        map.tap(R.id.ll_sidebar)
        assertEquals("暂无车辆列表", latestToast())
    }

    @Test
    fun aVehiclesPanelShowsSpeedOnlineTimeAndLastLeaveAlarm() {
        val map = openMap()
        map.tap("Car", "豫A12345")
        // The alarm field fills last, so waiting for it means the panel is complete.
        idleUntil("the alarm") { map.text(R.id.map_carde_endtime).isNotEmpty() }
        assertTrue(map.visible(R.id.re_map_car_layout))
        assertEquals("郑州市紧急医疗救援中心", map.text(R.id.map_carde_address))
        assertEquals("当前车速：42.5km/h", map.text(R.id.map_carde_speed))
        // Online time is shown as MM-dd HH:mm.
        assertEquals("上线时间：05-20 08:40", map.text(R.id.map_carde_time))
        assertEquals("最后驶出时间：2024-05-20 07:55:00", map.text(R.id.map_carde_endtime))
        map.tap(R.id.map_car_del)
        assertTrue(!map.visible(R.id.re_map_car_layout))
    }

    @Test
    fun aStaffMembersAndAStationsPanelWithTheirCall() {
        val map = openMap()
        map.requireView().findViewById<CheckBox>(R.id.ck_box_h).isChecked = true
        idleUntil("staff") { map.markers("Phone").any { it.snippet == "李护士" } }
        map.tap("Phone", "李护士")
        idleUntil("the staff panel") { map.visible(R.id.re_map_per_layout) }
        // Name, sex, department and title, and phone of the staff marker.
        assertEquals(listOf("李护士", "女", "急诊科 | 护士", "13800000002"),
            listOf(R.id.map_per_name, R.id.map_per_sex, R.id.map_per_title, R.id.map_per_phone).map { map.text(it) })
        map.tap(R.id.map_per_call)
        // Calling starts exactly one tel: intent with the shown number.
        assertEquals("tel:13800000002", started().single().data.toString())

        map.requireView().findViewById<CheckBox>(R.id.ck_box_sin).isChecked = true
        idleUntil("stations") { map.markers("Single").isNotEmpty() }
        map.tap("Single", "二七急救站")
        idleUntil("the station panel") { map.text(R.id.map_per_name) == "二七急救站" }
        // A station shows its type in the title line and has no phone, so calling it only shows a
        // toast.
        assertEquals("急救站 | 急救站", map.text(R.id.map_per_title))
        map.tap(R.id.map_per_call)
        assertEquals("人员暂无电话", latestToast())
    }

    @Test
    fun intercomWithAVehicleOpensItsConversation() {
        val map = openMap()
        map.tap("Car", "豫A12345")
        map.tap(R.id.map_carde_jq)
        val seen = mutableListOf<Intent>()
        // started drains the queue on each call, so intents are collected across polls; otherwise
        // one seen early would be lost.
        idleUntil("the conversation") { seen.addAll(started()); seen.isNotEmpty() }
        val uri = seen.single().data!!
        // The conversation target and title come from the vehicle's intercom account and plate.
        assertEquals("wt_7001", uri.getQueryParameter("targetId"))
        assertEquals("豫A12345", uri.getQueryParameter("title"))
    }

    @Test
    fun aVehicleWithoutIntercomAccountSaysSo() {
        val map = openMap()
        map.tap("Car", "豫A00001")
        map.tap(R.id.map_carde_jq)
        idleUntil("refusal") { ShadowToast.showedToast("该车辆暂未绑定集群对讲") }
        // No activity is started for a vehicle without an intercom account.
        assertTrue(started().isEmpty())
    }

    @Test
    fun videoFromTheMapSwitchesToTheVideoTab() {
        val map = openMap()
        map.tap("Car", "豫A00001")
        map.tap(R.id.map_to_video)
        // The offline vehicle is refused before any tab switch.
        assertEquals("该车辆不在线，暂时无法查看视频", latestToast())
        map.tap("Car", "豫A12345")
        map.tap(R.id.map_to_video)
        val video = main.supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!.childFragmentManager.findFragmentByTag(R.id.rb_tab_video.toString()) as VideoFragment
        val players = video.requireView().channels()
        // The wait covers both the tab switch and the fourth channel getting its url.
        idleUntil("the video tab with the vehicle's channels") { !video.isHidden && players[3].url != null }
        assertEquals("市急救中心--豫A12345  (车辆)", video.text(R.id.tv_address_name))
        // Four channels, numbered 1 to 4 in the url.
        assertEquals((1..4).map { "rtmp://video.example/live/DVR12345/$it" }, players.map { it.url })
        // Switching to video also closes the vehicle panel.
        assertTrue(!map.visible(R.id.re_map_car_layout))
    }

    @Test
    fun placeSearchKeepsHistoryAndNavigatesToThePlace() {
        // Two places are injected through the search hook, and the query below matches one of
        // them.
        PoiSearch.setPlaces(listOf(PoiItem("p1", LatLonPoint(34.7725, 113.7266), "郑州东站", "郑东新区心怡路"),
            PoiItem("p2", LatLonPoint(34.7461, 113.6584), "郑州站", "二七区二马路")))
        val map = openMap()
        map.tap(R.id.tv_direct_navigation)
        idleUntil("the search") { map.childFragmentManager.fragments.any { it is MapSearchDialogFragment && it.view != null } }
        var search = map.childFragmentManager.fragments.filterIsInstance<MapSearchDialogFragment>().single()
        search.tap(R.id.bt_search)
        // An empty query is refused with a toast.
        assertEquals("请输入您要搜索的地址信息", latestToast())
        search.requireView().findViewById<EditText>(R.id.et_map_search).setText("东站")
        search.tap(R.id.bt_search)
        val found = search.requireView().findViewById<RecyclerView>(R.id.search_situation_recyclerview)
        idleUntil("places") { found.adapter!!.itemCount == 1 }
        found.clickRow(0)
        assertEquals("开始导航", latestToast())
        val started = started().single()
        // The end latitude is the picked place's, and the start latitude is the test location's.
        assertEquals(34.7725, started.getDoubleExtra("end_point_latitude", 0.0), 1e-9)
        assertEquals(34.7466, started.getDoubleExtra("starting_point_latitude", 0.0), 1e-9)
        // The navigation activity is built from that intent and closed again once navigation type
        // 1 is set.
        val navigation = Robolectric.buildActivity(DirectNavigationActivity::class.java, started).setup()
        idleUntil("navigation") { AMapNavi.getInstance(RuntimeEnvironment.getApplication()).naviType == 1 }
        navigation.pause().stop().destroy()

        search.tap(R.id.iv_close)
        map.tap(R.id.tv_direct_navigation)
        idleUntil("the search again") { map.childFragmentManager.fragments.filterIsInstance<MapSearchDialogFragment>().any { it.view != null } }
        // The earlier instance may still be listed, so the one with a view is taken.
        search = map.childFragmentManager.fragments.filterIsInstance<MapSearchDialogFragment>().single { it.view != null }
        val history = search.requireView().findViewById<RecyclerView>(R.id.search_record_recyclerview)
        // The picked place was kept in the history.
        assertEquals(listOf("郑州东站"), history.rows(R.id.tv_title))
        search.tap(R.id.tv_clear_history)
        assertEquals(0, history.adapter!!.itemCount)
    }

    @Test
    fun theNearestSpecialtyCentresOfATypeThenNavigation() {
        val map = openMap()
        // Index 1 is the chest-pain entry, by the menu order.
        map.pickCentre(1)
        idleUntil("the centres") { map.childFragmentManager.fragments.any { it is BrainHospitalDialog && it.view != null } }
        val dialog = map.childFragmentManager.fragments.filterIsInstance<BrainHospitalDialog>().single()
        assertEquals("胸痛中心", dialog.text(R.id.tv_hospital_type))
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil("the centres") { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("郑州大学第一附属医院", "河南省人民医院"), list.rows(R.id.tv_title))
        // The single request carries the centre type.
        assertTrue(served("getCommonHospitalList.json").single().contains("geoType=CHEST_PAIN_HOSPITAL"))
        list.clickRow(1)
        val started = started().single()
        assertEquals(DirectNavigationActivity::class.java.name, started.component!!.className)
        // Row 1's end latitude, checked to within 0.01.
        assertEquals(34.7670, started.getDoubleExtra("end_point_latitude", 0.0), 0.01)
    }

    @Test
    fun withoutALocationTheLayersAndCentresAreRefused() {
        // No location is available before the map opens.
        AMapLocationClient.setTestLocation(null)
        val map = openMap()
        map.requireView().findViewById<CheckBox>(R.id.ck_box_f).isChecked = true
        assertEquals("定位失败请检查网络", latestToast())
        assertTrue(map.markers("Hospital").isEmpty())
        map.pickCentre(0)
        idleUntil("refusal") { ShadowToast.showedToast("无法获取到定位信息,请检查手机GPS是否打开,或GPS信号弱") }
        // Without a location, the centre request is never sent.
        assertTrue(served("getCommonHospitalList.json").isEmpty())
    }

    @Test
    fun noCentreWithinFiftyKilometresSaysSo() {
        // Latitude 35.5 is about 0.73° (roughly 81 km) north of the centre at 34.7670, beyond the
        // 50 km radius the request carries.
        AMapLocationClient.setTestLocation(AMapLocation("test").apply { latitude = 35.5; longitude = 113.6401 })
        openMap().pickCentre(3)
        idleUntil("refusal") { ShadowToast.showedToast("您附近没有合适的医院") }
        assertTrue(served("getCommonHospitalList.json").single().contains("kilometre=50"))
    }

    /** The hospital-navigation button's menu: 脑卒中, 胸痛, 危重孕妇, 危重新生儿. */
    private fun MapFragment.pickCentre(index: Int) {
        // Taps the button, then reads the latest popup window; its LinearLayout children are the
        // menu entries, in the order of the KDoc above.
        tap(R.id.iv_map_hospital_navigation)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        (popup.contentView as LinearLayout).getChildAt(index).performClick()
    }

    /**
     * Requests served under the position service, filtered by the path that follows its prefix.
     */
    private fun served(path: String) = Backend.shared().served("GET zzphe-service-position/$path")
}
