/*
 * Exercises the vehicle screens under Robolectric: picking an online vehicle, its live figures
 * from the MQTT broker, history charts, track replay, live and recorded video, and the video-wall
 * tab. Robolectric only records the activities the app starts, so openVehicles and history take
 * each recorded intent through next() and build it with start(), which keeps the controller in
 * screens so that close() can tear everything down in reverse. Time ranges go through pick(),
 * which fills in the picker dialog the screen opened. Results are read from views, chart data, the
 * players' private mUrl, and the backend's served-request log.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.app.Activity
import android.media.AudioManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.CarDetActivity
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.EnvDetActivity
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.InternetOfVehiclesDataFragment
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.InternetOfVehiclesFragment
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.OxDetActivity
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.PowerDetActivity
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.PressureDetActivity
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.RealTimeVideoFragment
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.ReplayVideoDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.VehicleTrajectoryFragment
import cn.brinotor.zzphe.mobile.doctor.ui.video.VideoFragment
import com.amap.api.maps.TextureMapView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.tabs.TabLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.fusesource.mqtt.client.MQTT
import org.fusesource.mqtt.client.QoS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import zzphe.backend.Backend
import java.time.Duration

@RunWith(AppTestRunner::class)
class VehiclesTest {

    /** Home's 车联网 button opens the vehicle screen; then a vehicle of the online list is picked (null: none). */
    private fun openVehicles(pick: Int? = 0): InternetOfVehiclesFragment {
        // A signed-in launch is needed because the vehicle data calls rely on the saved token.
        val main = launchSignedIn()
        main.click(R.id.ll_home_internet_of_vehicles)
        // The home click only records an intent; next() takes it, skipping permission requests,
        // and start() builds the activity it names.
        val screen = start(InternetOfVehiclesFragment::class.java, next(main))
        if (pick != null) {
            // Clicking the car header loads the online list, which becomes visible only once the
            // answer has been filled in.
            screen.click(R.id.layout_car)
            val list = screen.findViewById<ListView>(R.id.list_car_list)
            idleUntil("online vehicles") { list.visibility == View.VISIBLE }
            // Passing a null view with id 0 is enough here, since the click is dispatched by
            // position.
            list.performItemClick(null, pick, 0)
            // Runs the work the selection posts, so callers see the picked vehicle already
            // applied.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        return screen
    }

    /**
     * Controllers are kept in start order; close() walks them backwards.
     */
    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    private fun <T : Activity> start(type: Class<T>, intent: android.content.Intent): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** Closes the screens a test started, so their event bindings end with it. */
    @After
    fun close() {
        // A later screen, such as a history detail, is torn down before the screen that opened it;
        // runCatching lets a failing lifecycle step on one screen leave the rest to be closed.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Drains posts left by the teardown so they cannot run inside the next test.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The next activity started, the permission requests left out. */
    private fun next(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }
        .first { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    /**
     * Searches top-level fragments and one level of their children, because the tab pages sit
     * inside a container fragment; single() fails when the type is missing or appears twice.
     */
    private inline fun <reified T : Fragment> Activity.fragment(): View =
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().single().requireView()

    /** Clicks and lets the looper run (ButterKnife ignores a second click until it has). */
    private fun Activity.tap(id: Int) = window.decorView.tap(id)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Lists the view itself and then every descendant depth-first, so dialog contents can be
     * searched by type.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Sets the open time picker to "yyyy-MM-dd HH:mm" and confirms it. */
    private fun pick(time: String) {
        // Relies on the picker being the newest dialog, so each pick() must follow the tap that
        // opened it.
        val views = ShadowDialog.getLatestDialog().window!!.decorView.all()
        // Splitting on the three separators yields exactly five numbers; for example an
        // hour-and-minute part of 08:00 gives h = 8 and mi = 0.
        val (y, mo, d, h, mi) = time.split("-", " ", ":").map { it.toInt() }
        // DatePicker months count from zero, so a month written as 5 is passed as 4.
        views.filterIsInstance<DatePicker>().single().updateDate(y, mo - 1, d)
        views.filterIsInstance<TimePicker>().single().apply { hour = h; minute = mi }
        // The confirm button is found by its label; single fails if the dialog has none or
        // several.
        views.filterIsInstance<Button>().single { it.text == "确定" }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Clicks the first view of the list whose text is the given one (list dialogs, adapters not laid out). */
    private fun pickFromList(text: String) {
        // Rows are created straight from the adapter with getView, and first() throws if no row
        // holds the text, which makes a missing option fail loudly.
        val list = ShadowDialog.getLatestDialog().window!!.decorView.all().filterIsInstance<ListView>().single()
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            .flatMap { it.all() }.filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Publishes on the test broker until the screen shows it (the app subscribes on its own time). */
    private fun served(prefix: String) = Backend.shared().served(prefix)

    /** Opens a history screen from the data tab of 豫A12345 and asks for the range; returns the screen. */
    private fun history(button: Int, from: String = "2024-05-01 08:00", to: String = "2024-05-01 09:00"): Activity {
        val screen = openVehicles()
        // The subscribe-topic request is the sign that the picked vehicle's terminal has loaded;
        // the history buttons need a picked vehicle.
        idleUntil("the vehicle terminal") { served("POST zzphe-service-rtms/topicManager/getSubscribeTopic.json").isNotEmpty() }
        screen.fragment<InternetOfVehiclesDataFragment>().findViewById<View>(button).performClick()
        val started = next(screen)
        // The class is looked up from the recorded component, so one helper builds whichever
        // detail screen the button asked for.
        @Suppress("UNCHECKED_CAST")
        val detail = start(Class.forName(started.component!!.className) as Class<Activity>, started)
        // Start time is picked before end time; the reversed-range test depends on this order to
        // trigger its refusal.
        detail.tap(R.id.ll_statr_time)
        pick(from)
        detail.tap(R.id.ll_end_time)
        pick(to)
        return detail
    }

    /** The values of each line of the history chart, once it is drawn. */
    private fun Activity.chart(): List<List<Float>> {
        val chart = findViewById<LineChart>(R.id.lc_airPressure)
        // Chart data stays null until the history answer is drawn, so it serves as the readiness
        // signal.
        idleUntil("the chart") { chart.data != null }
        // Each data set becomes one list of its y values, in set order.
        return (0 until chart.data.dataSetCount).map { i -> (chart.data.getDataSetByIndex(i) as LineDataSet).values.map { it.y } }
    }

    private fun View.player(id: Int) = findViewById<StandardGSYVideoPlayer>(id)

    /**
     * Moves the looper clock forward by the given time, running the posts that fall due, without
     * real waiting.
     */
    private fun idleFor(ms: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun pickAnOnlineVehicle() {
        val screen = openVehicles(pick = null)
        screen.click(R.id.layout_car)
        val list = screen.findViewById<ListView>(R.id.list_car_list)
        idleUntil("online vehicles") { list.visibility == View.VISIBLE }
        // Two rows are expected, so the seeded online vehicles are the whole list.
        assertEquals(2, list.adapter.count)
        list.performItemClick(null, 1, 0)
        assertEquals("豫A67890", screen.findViewById<TextView>(R.id.tv_car_name).text)
        assertEquals("郑州市第一人民医院", screen.findViewById<TextView>(R.id.tv_car_org).text)
        // Picking a row hides the list again.
        assertEquals(View.GONE, list.visibility)
        // Only the online tree is requested, per the query flag checked here.
        assertTrue(served("GET zzphe-service-mgt-gateway/monitor-map/flat-tree?").single().contains("online=true"))
    }

    @Test
    fun theLatestObdRecordOfThePickedVehicleIsShown() {
        val data = openVehicles().fragment<InternetOfVehiclesDataFragment>()
        // The latest OBD record arrives after the pick, so the speed text is polled before the
        // mileage is read.
        idleUntil("OBD") { data.text(R.id.tv_car_speed) == "38" }
        assertEquals("52331", data.text(R.id.tv_car_allmileage))
    }

    @Test
    fun liveOxygenTyresPowerAndCabinAirFromTheBroker() {
        val data = openVehicles().fragment<InternetOfVehiclesDataFragment>()
        // Publishing repeats until the first field changes, because the app subscribes on its own
        // timing; the other fields of the same message are then asserted without waiting.
        publishUntil("oxygen", "/zzphe/vehicle/VT12345/oxygen", """{"oxygen1":7.25,"oxygen2":14.5}""") { data.text(R.id.tv_surplus_per_a) == "50.0%" }
        assertEquals("7.5", data.text(R.id.tv_surplus_a))
        assertEquals("362 Min", data.text(R.id.tv_surplus_min_a))
        assertEquals("100.0%", data.text(R.id.tv_surplus_per_b))
        publishUntil("tyres", "/zzphe/vehicle/VT12345/tp", """{"lf_tirePressure":2.5,"lf_tireTemp":31,"rf_tirePressure":2.4,"rf_tireTemp":30,"lr_tirePressure":2.6,"lr_tireTemp":33,"rr_tirePressure":2.7,"rr_tireTemp":34}""") {
            data.text(R.id.lt_bar) == "2.5"
        }
        // The lf, rf, lr and rr readings of the message are expected in the lt, rt, lb and rb
        // views; one value from each wheel is checked here.
        assertEquals(listOf("31", "2.4", "33", "2.7"), listOf(R.id.lt_temp, R.id.rt_bar, R.id.lb_temp, R.id.rb_bar).map { data.text(it) })
        publishUntil("power", "/zzphe/vehicle/VT12345/ac", """{"acTotalEnergy":1200,"acVoltage":220,"acCurrent":4,"acActivePower":880}""") { data.text(R.id.tv_voltage) == "220" }
        assertEquals(listOf("4", "880"), listOf(R.id.tv_bat, R.id.tv_power).map { data.text(it) })
        publishUntil("cabin air", "/zzphe/vehicle/VT12345/envQuality", """{"temperature":24.5,"humidity":45.0,"co2":620.0,"pm25":18.0}""") { data.text(R.id.tv_pm25) == "18.0" }
        assertEquals(listOf("24.5", "45.0", "620.0"), listOf(R.id.tv_temp, R.id.tv_humidity, R.id.tv_co2).map { data.text(it) })
    }

    @Test
    fun obdSpeedHistoryOfARange() {
        val detail = history(R.id.tv_obd_det)
        assertTrue(detail is CarDetActivity)
        // One line holding four speed points is expected for the range.
        assertEquals(listOf(listOf(0f, 46f, 62f, 38f)), detail.chart())
    }

    @Test
    fun tyrePressureHistoryOfARange() {
        val lines = history(R.id.tv_ty_det).also { assertTrue(it is PressureDetActivity) }.chart()
        assertEquals(listOf(2.4f, 2.5f, 2.5f, 2.3f), lines[0])
        // Four lines are drawn, and only the first is checked value by value.
        assertEquals(4, lines.size)
    }

    @Test
    fun oxygenHistoryOfARange() {
        val lines = history(R.id.tv_o2_det).also { assertTrue(it is OxDetActivity) }.chart()
        assertEquals(listOf(14.0f, 13.2f, 12.1f, 10.8f), lines[0])
    }

    @Test
    fun powerHistoryOfARange() {
        val lines = history(R.id.tv_power_det).also { assertTrue(it is PowerDetActivity) }.chart()
        assertEquals(listOf(listOf(3.1f, 4.2f, 2.8f, 3.5f)), lines)
    }

    @Test
    fun cabinAirHistoryOfARange() {
        val lines = history(R.id.tv_env_det).also { assertTrue(it is EnvDetActivity) }.chart()
        assertEquals(listOf(listOf(24.5f, 25.1f, 25.6f, 24.9f)), lines)
    }

    @Test
    fun aRangeEndingBeforeItsStartIsRefused() {
        val detail = history(R.id.tv_obd_det, from = "2024-05-01 09:00", to = "2024-05-01 08:00")
        // The refusal comes before any request, so no history query is served and the chart keeps
        // null data.
        assertEquals("结束时间不能小于开始时间", latestToast())
        assertTrue(served("GET zzphe-service-obd/getCommonDataInTime").isEmpty())
        assertEquals(null, detail.findViewById<LineChart>(R.id.lc_airPressure).data)
    }

    @Test
    fun historyNeedsAPickedVehicle() {
        val screen = openVehicles(pick = null)
        screen.fragment<InternetOfVehiclesDataFragment>().findViewById<View>(R.id.tv_obd_det).performClick()
        assertEquals("请先选择车辆", latestToast())
        // The sequence drains every recorded start, so no detail screen was opened at any point.
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivity }.none { it.component?.className == CarDetActivity::class.java.name })
    }

    @Test
    fun aVehicleWithoutTerminalSubscribesToNothing() {
        // Position 1 is the vehicle without a bound terminal; showedToast matches any toast shown,
        // not only the latest.
        openVehicles(pick = 1)
        idleUntil("refusal") { ShadowToast.showedToast("车辆未绑定MQTT设备") }
        assertTrue(served("POST zzphe-service-rtms/topicManager/getSubscribeTopic.json").isEmpty())
    }

    @Test
    fun trackReplayOfARange() {
        val screen = openVehicles()
        // Tab index 2 holds the track page, which is created lazily, so the test waits for its
        // view.
        screen.findViewById<TabLayout>(R.id.tb_replay_table).getTabAt(2)!!.select()
        idleUntil("track tab") { screen.supportFragmentManager.fragments.any { it is VehicleTrajectoryFragment && it.view != null } }
        val track = screen.fragment<VehicleTrajectoryFragment>()
        track.tap(R.id.tv_start_time)
        pick("2024-05-01 08:00")
        track.tap(R.id.tv_end_time)
        pick("2024-05-01 09:00")
        idleUntil("the track") { track.findViewById<View>(R.id.map_re_layout).visibility == View.VISIBLE }
        // Four track points from the answer end up as one polyline.
        assertEquals(4, track.findViewById<TextureMapView>(R.id.re_mMapView).map.polylines.single().points.size)
        assertTrue(served("GET zzphe-service-position/getVehicleNoLocationHistoryList.json").single().contains("vehicleNo=DVR12345"))
        track.tap(R.id.map_sta_start)
        // Starting the replay switches the control's label to its paused-state text.
        assertEquals("暂停", track.text(R.id.vie_map_st))
    }

    @Test
    fun aRangeWithoutTrackSaysSo() {
        val screen = openVehicles()
        screen.findViewById<TabLayout>(R.id.tb_replay_table).getTabAt(2)!!.select()
        idleUntil("track tab") { screen.supportFragmentManager.fragments.any { it is VehicleTrajectoryFragment && it.view != null } }
        val track = screen.fragment<VehicleTrajectoryFragment>()
        track.tap(R.id.tv_start_time)
        // A day with no stored track, so the map layout stays hidden.
        pick("2024-05-02 08:00")
        track.tap(R.id.tv_end_time)
        pick("2024-05-02 09:00")
        idleUntil("refusal") { ShadowToast.showedToast("该时间段内暂无轨迹") }
        assertEquals(View.GONE, track.findViewById<View>(R.id.map_re_layout).visibility)
    }

    @Test
    fun liveHdChannelsOfTheVehicle() {
        val screen = openVehicles()
        screen.findViewById<TabLayout>(R.id.tb_replay_table).getTabAt(1)!!.select()
        // The live video page is nested in a child fragment manager, so the search goes one level
        // down.
        idleUntil("video tab") { screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is RealTimeVideoFragment && it.view != null } }
        // The vehicle is picked after the video tab exists, so the video page receives the
        // selection.
        screen.click(R.id.layout_car)
        idleUntil("online vehicles") { screen.findViewById<ListView>(R.id.list_car_list).visibility == View.VISIBLE }
        screen.findViewById<ListView>(R.id.list_car_list).performItemClick(null, 0, 0)
        val video = screen.fragment<RealTimeVideoFragment>()
        val players = video.channels()
        // The fourth player is polled as a sign that all four addresses have been set.
        idleUntil("channels") { players[3].url != null }
        assertEquals((1..4).map { "rtmp://video.example/live/DVR12345/$it" }, players.map { it.url })
        // Gives the players half a second of looper time to start.
        idleFor(500)
        assertTrue(players.all { it.gsyVideoManager.isPlaying })
    }

    @Test
    fun recordedVideoOfARangeAndChannel() {
        val screen = openVehicles()
        screen.findViewById<TabLayout>(R.id.tb_replay_table).getTabAt(1)!!.select()
        idleUntil("video tab") { screen.supportFragmentManager.fragments.any { it.view != null && it.childFragmentManager.fragments.isNotEmpty() } }
        // The container is the only top-level fragment that has child fragments; its inner tab bar
        // switches between live and recorded video.
        val container = screen.supportFragmentManager.fragments.single { it.childFragmentManager.fragments.isNotEmpty() }.requireView()
        container.findViewById<TabLayout>(R.id.tb_video_table).getTabAt(1)!!.select()
        idleUntil("replay tab") { screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is ReplayVideoDialogFragment && it.view != null } }
        val replay = screen.fragment<ReplayVideoDialogFragment>()
        replay.tap(R.id.ll_start_time)
        pick("2024-05-01 08:00")
        replay.tap(R.id.ll_end_time)
        pick("2024-05-01 09:00")
        replay.tap(R.id.tv_con_ty)
        // Confirming before a channel is chosen is refused with a toast.
        assertEquals("请选择视频通道", latestToast())
        replay.tap(R.id.ll_chan)
        pickFromList("通道2")
        replay.tap(R.id.tv_con_ty)
        // Waits for the history list request and for a list dialog with two periods, the latest
        // dialog being the period chooser.
        idleUntil("periods") { served("GET zzphe-service-video/video/getVideoHistoryList.json").isNotEmpty() && ShadowDialog.getLatestDialog().window!!.decorView.all().any { it is ListView && it.adapter?.count == 2 } }
        pickFromList("2024-05-01 08:30:00  --  2024-05-01 09:00:00")
        val player = replay.player(R.id.video_view_rep)
        idleUntil("recording") { player.url != null }
        // The recording address holds the chosen channel (2) and the start of the picked period.
        assertEquals("http://video.example/record/DVR12345/2/0830.mp4", player.url)
        assertTrue(player.gsyVideoManager.isPlaying)
    }

    @Test
    fun theVideoWallPlaysFourChannelsOfAVehicle() {
        val main = launchSignedIn()
        main.openTab(R.id.rb_tab_video)
        val wall = main.supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!.childFragmentManager.findFragmentByTag(R.id.rb_tab_video.toString())!!.requireView()
        // Play is refused until a vehicle is chosen.
        wall.tap(R.id.vie_play_lay)
        assertEquals("请先选择车辆", latestToast())
        wall.tap(R.id.edit_search)
        val list = wall.findViewById<ListView>(R.id.list_car_li)
        idleUntil("online vehicles and units") { list.visibility == View.VISIBLE }
        // Three rows are expected: online vehicles together with units.
        assertEquals(3, list.adapter.count)
        list.performItemClick(null, 0, 0)
        val players = wall.channels()
        idleUntil("channels") { players[3].url != null }
        assertEquals((1..4).map { "rtmp://video.example/live/DVR12345/$it" }, players.map { it.url })
        idleFor(500)
        assertTrue(players.all { it.gsyVideoManager.isPlaying })
        wall.tap(R.id.bt_refresh)
        assertEquals("刷新成功", latestToast())
        val audio = main.getSystemService(android.content.Context.AUDIO_SERVICE) as AudioManager
        // The first tap restores volume to 6 and the second mutes it to 0; the toggle starts from
        // the restored side.
        wall.tap(R.id.vie_voice_lay)
        assertEquals("音量已恢复", latestToast())
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        wall.tap(R.id.vie_voice_lay)
        assertEquals("音量已禁用", latestToast())
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Tapping play on a playing wall pauses every channel and sets the label back to its play
        // text.
        wall.tap(R.id.vie_play_lay)
        assertEquals("播放", wall.text(R.id.vie_pl_sta))
        assertTrue(players.none { it.gsyVideoManager.isPlaying })
        // No assertion follows; the fullscreen click passes as long as it does not throw.
        players[0].fullscreenButton.performClick()
    }
}
