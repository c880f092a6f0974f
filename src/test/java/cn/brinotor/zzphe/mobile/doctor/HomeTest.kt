/*
 * Drives the Home tab of a signed-in MainActivity under Robolectric against the shared in-process
 * Backend. Tests edit the Backend's tables before launching or before a refresh, and count the
 * requests it has served. Helpers find HomeFragment inside MainFragment's child manager and wait
 * for the dialogs each screen adds as children tagged HomeFragment.TAG. Other helpers walk view
 * trees for views of a given type, and fill and confirm the date-time picker dialog a screen has
 * just opened. Most assertions wait on displayed text because the data arrives asynchronously. The
 * score screen is a separate activity, and its controller is kept in a field so tearDown can close
 * it.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.util.AppContext
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.CheckOnWorkAttendanceDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.InspectActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.InspectFragmenIss
import cn.brinotor.zzphe.mobile.doctor.ui.device.InspectFragmentGcs
import cn.brinotor.zzphe.mobile.doctor.ui.device.InspectFragmentMews
import cn.brinotor.zzphe.mobile.doctor.ui.home.HealthRecordsDetFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.HomeFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.StatisticsCustomFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.StatisticsMonthlyFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.SystemMessageDialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import zzphe.backend.Backend
import java.time.LocalDate

@RunWith(AppTestRunner::class)
class HomeTest {

    /**
     * Controller of the score activity built by openScores. It stays null in every test that never
     * opens that activity, so tearDown's safe calls skip it.
     */
    private var scores: ActivityController<InspectActivity>? = null

    @After
    fun tearDown() {
        // Clears the test location that signedInAt may have set, so it cannot carry into the next
        // test.
        AMapLocationClient.setTestLocation(null)
        scores?.pause()?.stop()?.destroy()
        // the task card plans its route once the task's positions arrive: that answer lands before the launcher closes
        var seen = -1
        // runCatching swallows a failed wait, so teardown never turns a passing test into a
        // failure.
        runCatching {
            // The wait ends when the count of served emergency-position requests is above zero and
            // unchanged since the previous poll, 150 ms earlier. seen starts at -1, so the first
            // poll never matches. Counts of 1 then 1 end the wait, while 0 then 0 keeps waiting up
            // to the 3_000 bound.
            idleUntil("task card", 3_000) {
                val n = Backend.shared().served("GET zzphe-service-position/getEmergencyPosition.json").size
                (n > 0 && n == seen).also { seen = n; Thread.sleep(150) }
            }
        }
    }

    /**
     * Must follow the tap that starts the score screen, because nextStartedActivity takes that
     * intent off the queue. The controller is stored in scores for tearDown, and setup brings the
     * activity to resumed.
     */
    private fun MainActivity.openScores(): InspectActivity =
        Robolectric.buildActivity(InspectActivity::class.java, shadowOf(this).nextStartedActivity).also { scores = it }.setup().get()

    // ---- helpers: the Home tab, its dialogs (children tagged HomeFragment.TAG), views in them, the picker dialog

    private fun MainActivity.home(): HomeFragment = supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!
        .childFragmentManager.findFragmentByTag(R.id.rb_tab_home.toString()) as HomeFragment

    /**
     * The cast to T is unchecked, so a wrong type argument only fails where the caller uses the
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> Fragment.shown(tag: String = HomeFragment.TAG): T {
        // Waits until the child fragment with this tag has a view. The default tag is the one
        // Home's dialogs are added under, so calling this on a dialog also finds the dialogs it
        // opens.
        idleUntil("dialog $tag") { childFragmentManager.findFragmentByTag(tag)?.view != null }
        shadowOf(Looper.getMainLooper()).idle() // its afterCreate, posted
        // Looked up again after idling rather than reused from the wait.
        return childFragmentManager.findFragmentByTag(tag) as T
    }


    /**
     * requireView throws if the fragment has no view yet; R.id.recyclerview is the default list
     * id.
     */
    private fun Fragment.list(id: Int = R.id.recyclerview) = requireView().findViewById<RecyclerView>(id)

    /**
     * Both waits are needed. The first waits until the adapter holds the row, since scrolling to a
     * missing position has nothing to bind. The second waits until scrolling has bound a holder,
     * which off-screen rows such as row 10 of the health record only get after scrollToPosition.
     */
    private fun RecyclerView.item(position: Int): View {
        idleUntil("row $position") { position < adapter!!.itemCount }
        scrollToPosition(position)
        idleUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Depth-first, parent before children, root included. Subclasses count, so asking for TextView
     * also returns Buttons and EditTexts.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
                (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList())

    /**
     * Every TextView text under v, in tree order, for contains checks where the row's view ids are
     * not named.
     */
    private fun texts(v: View) = v.all(TextView::class.java).map { it.text.toString() }

    /** Sets the picker dialog the screen opened (month is 1-based) and confirms it. */
    private fun pick(year: Int, month: Int, day: Int = 1, hour: Int = 0, minute: Int = 0) {
        // Reads whichever dialog Robolectric saw last, so pick must be called right after the tap
        // that opened the picker.
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // DatePicker months are 0-based: month 5 is set as 4.
        root.all(DatePicker::class.java)[0].updateDate(year, month - 1, day)
        // Each picker dialog here must hold both a DatePicker and a TimePicker, since [0] throws
        // when one is missing. Date-only screens get the default 0:00.
        root.all(TimePicker::class.java)[0].apply { this.hour = hour; this.minute = minute }
        // first throws if no button carries the text 确定.
        root.all(Button::class.java).first { it.text == "确定" }.performClick()
    }

    /**
     * Midnight of the current day in yyyy-MM-dd HH:mm:ss form.
     */
    private fun today() = LocalDate.now().toString() + " 00:00:00"

    /**
     * Returns the backend row itself, so addProperty on it changes what later requests serve.
     */
    private fun task(id: String) = Backend.shared().find("rescueTasks", "id", id)

    /**
     * The test location and both location permissions are set before launch, so the app finds them
     * from its first location request. An empty address is passed through as given.
     */
    private fun signedInAt(lat: Double, lng: Double, address: String): MainActivity {
        AMapLocationClient.setTestLocation(AMapLocation("test").apply { latitude = lat; longitude = lng; this.address = address })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return launchSignedIn()
    }

    // ---- jobs

    @Test
    fun dashboardShowsTodaysTaskCardCountsIllnessAndMileageAndRefreshes() {
        // Two tasks assigned today make the day, week and month counts all read 2.
        task("9001").addProperty("assignedTime", today())
        task("8990").addProperty("assignedTime", today())
        val home = launchSignedIn().home()
        idleUntil("today's counts") { home.text(R.id.tv_task_today) == "2" }
        assertEquals("2", home.text(R.id.tv_mission_of_the_week))
        assertEquals("2", home.text(R.id.tv_mission_of_the_month))
        idleUntil("unread") { home.text(R.id.tv_number_news) == "8" }
        // The remaining distance shows -- until a route has been planned, so this waits for the
        // route before reading the route fields.
        idleUntil("route") { home.text(R.id.tv_remaining_kilometers) != "--" }
        assertEquals("郑州市金水区纬五路", home.text(R.id.tv_departure_address))
        assertEquals("郑州市金水区花园路88号", home.text(R.id.tv_admission_address))
        assertEquals("4.14公里", home.text(R.id.tv_remaining_kilometers))
        assertEquals("6分钟", home.text(R.id.tv_estimated_arrival_time))
        idleUntil("illness pie") { home.text(R.id.tv_pie2) == "1" }
        // Counts 0,1,1,1,0 make three cases in all, so the single case in the second slice is 1 of
        // 3, shown as 33%.
        assertEquals(listOf("0", "1", "1", "1", "0"), PIES.map { home.text(it) })
        assertEquals("33%", home.text(R.id.tv_pie2_proportion))
        idleUntil("mileage") { home.text(R.id.tv_mileage) == "6.07" }
        assertEquals("6.07", home.text(R.id.tv_total_mileage))

        // Added after the first load, so only the refresh below can bring today's count to 3 and
        // the mileage to 12.64.
        task("8988").addProperty("assignedTime", today())
        // The refresh starts only once the layout is back at RefreshState.None, so the counts
        // awaited next come from a second load rather than the first.
        home.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .apply { idleUntil("the first refresh settled") { state == RefreshState.None } }.autoRefresh()
        idleUntil("refreshed counts") { home.text(R.id.tv_task_today) == "3" }
        idleUntil("refreshed mileage") { home.text(R.id.tv_mileage) == "12.64" }
    }

    @Test
    fun punchInThenOutFlipsTheStateAndShowsTimeAndAddress() {
        val main = signedInAt(34.7466, 113.6401, "郑州市金水区纬五路")
        val home = main.home()
        // The location must reach the app context before the dialog opens;
        // punchingWithoutAnAddressIsRefused covers the warnings given when its address is empty.
        idleUntil("location") { AppContext.get().getLocation() != null }
        home.tap(R.id.iv_attendance)
        val dialog = home.shown<CheckOnWorkAttendanceDialogFragment>()
        // Before any punch the title offers punching in. After one punch it offers punching out,
        // and after both it offers a reset.
        idleUntil("not punched") { dialog.text(R.id.tv_punch_title) == "上班打卡" }
        dialog.tap(R.id.iv_punch)
        idleUntil("punched in") { dialog.text(R.id.tv_punch_title) == "下班打卡" }
        assertEquals("郑州市金水区纬五路", dialog.text(R.id.tv_work_punch_address))
        assertTrue(dialog.text(R.id.tv_punch_time).startsWith(LocalDate.now().toString()))
        dialog.dismiss()
        val icon = home.requireView().findViewById<ImageView>(R.id.iv_attendance)
        // The home card's icon must follow the new state, checked by the resource id its drawable
        // was created from.
        idleUntil("on duty on the home card") { shadowOf(icon.drawable).createdFromResId == R.mipmap.ic_home_working_status1 }

        home.tap(R.id.iv_attendance)
        // A second dialog instance must show the on-duty state as well.
        val again = home.shown<CheckOnWorkAttendanceDialogFragment>()
        idleUntil("on duty") { again.text(R.id.tv_punch_title) == "下班打卡" }
        again.tap(R.id.iv_punch)
        idleUntil("punched out") { again.text(R.id.tv_punch_title) == "重置打卡" }
        assertEquals("郑州市金水区纬五路", again.text(R.id.tv_off_work_punch_address))
        assertEquals(View.VISIBLE, again.requireView().findViewById<View>(R.id.ll_punch_after_work).visibility)
        // Punching out writes endWorkTime into the first attendance row.
        assertTrue(Backend.shared().table("attendance")[0].asJsonObject.has("endWorkTime"))
    }

    @Test
    fun noticesPageOpenAndDeleteWhileTheBadgeFollows() {
        val main = launchSignedIn()
        val home = main.home()
        // The seeded messages table holds eight unread notices.
        idleUntil("badge") { home.text(R.id.tv_number_news) == "8" }
        home.tap(R.id.rl_message)
        val notices = home.shown<DialogFragment>()
        val list = notices.list()
        // The first page holds 10 notices.
        idleUntil("first page") { list.adapter!!.itemCount == 10 }
        val refresh = notices.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // loading more starts once the first page's refresh has settled
        idleUntil("second page") { if (list.adapter!!.itemCount == 10) refresh.autoLoadMore(); list.adapter!!.itemCount == 12 }

        // newest first: m12 (read), m11 (unread), m10 (unread)
        assertEquals(View.VISIBLE, list.item(1).findViewById<View>(R.id.tv_message_status).visibility)
        // Opens the notice detail as a child of the notices dialog, under
        // SystemMessageDialogFragment.TAG.
        list.item(1).findViewById<View>(R.id.ll_item).performClick()
        val detail = notices.shown<DialogFragment>(SystemMessageDialogFragment.TAG)
        assertEquals("急救技能考核通知", detail.text(R.id.tv_title))
        idleUntil("content") { detail.text(R.id.tv_content) == "急救技能考核通知：请各站点按要求执行，具体事项见附件。" }
        // Opening the unread notice marks it read in the backend.
        assertTrue(Backend.shared().find("messages", "id", "m11").get("isRead").asBoolean)
        detail.dismiss()
        // The row is fetched again through item, as the holder bound earlier may have been
        // replaced.
        idleUntil("marked read in the list") { list.item(1).findViewById<View>(R.id.tv_message_status).visibility != View.VISIBLE }

        // A long press asks for confirmation in a MaterialDialog, and its positive button deletes
        // the notice.
        list.item(2).performLongClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil("deleted") { latestToast() == "删除成功" }
        assertNull(Backend.shared().find("messages", "id", "m10"))

        notices.dismiss()
        // 8 unread, less m11 now read, less m10 deleted while unread, leaves 6 once the dialog is
        // closed.
        idleUntil("badge follows") { home.text(R.id.tv_number_news) == "6" }
    }

    @Test
    fun illnessStatisticsForAPickedDateRange() {
        val main = launchSignedIn()
        main.home().tap(R.id.iv_condition_statistics)
        val stats = main.home().shown<Fragment>()
        // Start, then end; each pick confirms the picker that its tap opened.
        stats.tap(R.id.tv_start_time); pick(2024, 5, 19)
        stats.tap(R.id.tv_end_time); pick(2024, 5, 20)
        // The range reads start, then 至, then end.
        assertEquals("2024-05-19至2024-05-20", stats.text(R.id.tv_time_interval))
        idleUntil("counts") { stats.text(R.id.tv_pie4) == "1" }
        assertEquals(listOf("0", "1", "1", "1", "0"), PIES.map { stats.text(it) })
        assertEquals("33%", stats.text(R.id.tv_pie2_proportion))
        // This bar is shown along with the counts; the refused range in the later test hides it.
        assertEquals(View.VISIBLE, stats.requireView().findViewById<View>(R.id.pre_car_situation).visibility)
    }

    @Test
    fun taskAndMileageStatisticsByDayAndByMonth() {
        val main = launchSignedIn()
        main.home().tap(R.id.iv_statistics_more)
        val more = main.home().shown<Fragment>()
        // A lambda, so each poll queries again, because the two pages are attached after the
        // dialog shows.
        val pages = { more.childFragmentManager.fragments.filter { it is StatisticsCustomFragment || it is StatisticsMonthlyFragment } }
        idleUntil("pages") { pages().size == 2 && pages().all { it.view != null } }
        val custom = more.childFragmentManager.fragments.filterIsInstance<StatisticsCustomFragment>()[0]
        custom.tap(R.id.tv_start_time); pick(2024, 5, 19)
        custom.tap(R.id.tv_end_time); pick(2024, 5, 20)
        idleUntil("tasks by day") { custom.text(R.id.tv_custom_times) == "3" }
        idleUntil("mileage by day") { custom.text(R.id.tv_custom_mileage) == "12.64" }

        // Tab 1 holds the monthly page.
        more.requireView().findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        val monthly = more.childFragmentManager.fragments.filterIsInstance<StatisticsMonthlyFragment>()[0]
        // Only year and month matter here; the day defaults to 1 and the time to 0:00.
        monthly.tap(R.id.ll_start_time); pick(2024, 4)
        monthly.tap(R.id.ll_end_time); pick(2024, 5)
        // Two months of the seeded data give 13 tasks and a mileage of 58.96.
        idleUntil("tasks by month") { monthly.text(R.id.tv_custom_times) == "13" }
        idleUntil("mileage by month") { monthly.text(R.id.tv_custom_mileage) == "58.96" }
    }

    @Test
    fun hospitalBedsForAPickedHospital() {
        val main = launchSignedIn()
        main.home().tap(R.id.iv_bed_information)
        val beds = main.home().shown<Fragment>()
        val rows = beds.list()
        // Before any pick, the list shows rows for all hospitals.
        idleUntil("all hospitals") { rows.adapter!!.itemCount > 0 }
        beds.tap(R.id.ll_hospital_selection)
        // The hospital picker is a child of the beds screen, under the same default tag.
        val picker = beds.shown<Fragment>()
        // Four entries, the first being the all-hospitals choice, so row 2 picks the second real
        // hospital.
        idleUntil("hospitals to pick") { picker.list().adapter!!.itemCount == 4 }
        assertEquals("全部医院", picker.list().item(0).findViewById<TextView>(R.id.tv_name).text)
        picker.list().item(2).findViewById<View>(R.id.ll_item).performClick()
        idleUntil("picked") { beds.text(R.id.tv_hospital_name) == "河南省人民医院" }
        // After the pick, the rows are that hospital's departments: 4 of them, with row 1 reading
        // 4/36.
        idleUntil("its departments") { rows.adapter!!.itemCount == 4 }
        assertEquals("急诊科", rows.item(1).findViewById<TextView>(R.id.tv_department_name).text)
        assertEquals("4/36", rows.item(1).findViewById<TextView>(R.id.tv_bed_information).text)
    }

    @Test
    fun healthRecordByNameAndIdNumber() {
        val main = launchSignedIn()
        main.home().tap(R.id.ll_health_records)
        val records = main.home().shown<Fragment>()
        records.requireView().findViewById<EditText>(R.id.ed_name).setText("赵建国")
        records.requireView().findViewById<EditText>(R.id.ed_idcard).setText("410102196603150031")
        // With both fields filled, confirming opens the record as a HealthRecordsDetFragment child
        // of the records screen.
        records.tap(R.id.tv_conf)
        val record = records.shown<HealthRecordsDetFragment>()
        val rows = record.list(R.id.recycler_view)
        assertTrue(texts(rows.item(0)).contains("赵建国"))
        // Row 10 is off screen and is reached through item's scroll.
        assertTrue(texts(rows.item(10)).contains("A型"))
    }

    @Test
    fun clinicalScoresMewsGcsIss() {
        val main = launchSignedIn()
        main.home().tap(R.id.iv_medical_score)
        // openScores must come right after this tap, because it takes the intent the tap started.
        val inspect = main.openScores()
        val mews = inspect.tab<InspectFragmentMews>()
        mews.choose(R.id.news_rec_a, 4) // respiration >=30: 3
        mews.choose(R.id.news_rec_d, 5) // heart rate >=130: 3
        mews.choose(R.id.news_rec_g, 1) // responds to voice: 1
        // 7 is 3 + 3 + 1 from the three choices. tv_ti reads 5 with nothing chosen and 2 after
        // three choices, as the reset test also shows.
        assertEquals("7", mews.text(R.id.tv_mews_fen))
        assertEquals("2", mews.text(R.id.tv_ti))

        // inspect_rbb switches to the GCS tab, and tab waits until that fragment is visible.
        inspect.findViewById<View>(R.id.inspect_rbb).performClick()
        val gcs = inspect.tab<InspectFragmentGcs>()
        gcs.choose(R.id.gcs_rec_a, 1) // eyes to voice: 3
        gcs.choose(R.id.gcs_rec_b, 2) // words: 3
        gcs.choose(R.id.gcs_rec_c, 0) // obeys: 6
        // 12 is 3 + 3 + 6.
        assertEquals("12", gcs.text(R.id.tv_fen))
        assertEquals("0", gcs.text(R.id.tv_gcs_ti))

        inspect.findViewById<View>(R.id.inspect_rbc).performClick()
        val iss = inspect.tab<InspectFragmenIss>()
        iss.choose(R.id.lss_rec_a, 2) // head: 3
        iss.choose(R.id.lss_rec_c, 3) // chest: 4
        iss.choose(R.id.lss_rec_f, 1) // surface: 2
        // ISS sums the squares of the region scores: 3² + 4² + 2² = 9 + 16 + 4 = 29.
        assertEquals("29", iss.text(R.id.tv_lss_fen))
        assertEquals("3", iss.text(R.id.tv_nu_ti))
    }

    @Test
    fun translatorTakesTheTimesPicked() {
        val main = launchSignedIn()
        main.home().tap(R.id.iv_medical_jy)
        val translator = main.home().shown<Fragment>()
        // A date and time pick; the fields show it as yyyy-MM-dd HH:mm:ss with seconds 00.
        translator.tap(R.id.ll_start_time); pick(2024, 5, 20, 8, 30)
        translator.tap(R.id.ll_end_time); pick(2024, 5, 20, 9, 5)
        assertEquals("2024-05-20 08:30:00", translator.text(R.id.tv_start_time))
        assertEquals("2024-05-20 09:05:00", translator.text(R.id.tv_end_time))
    }

    @Test
    fun theTaskCardOpensTheMissionsTab() {
        val main = launchSignedIn()
        // The card switches the main tabs rather than opening a dialog. The missions tab becomes
        // visible and checked, and Home is hidden, not removed.
        main.home().tap(R.id.ll_detail)
        val tabs = main.supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!.childFragmentManager
        // Tabs are tagged by their radio button's id as a string.
        idleUntil("missions tab") { tabs.findFragmentByTag(R.id.rb_tab_mission.toString())?.isVisible == true }
        assertTrue(main.findViewById<CompoundButton>(R.id.rb_tab_mission).isChecked)
        assertTrue(main.home().isHidden)
    }

    // ---- rules and branches

    @Test
    fun anIllnessRangeEndingBeforeItStartsIsRefused() {
        val main = launchSignedIn()
        main.home().tap(R.id.iv_condition_statistics)
        val stats = main.home().shown<Fragment>()
        stats.tap(R.id.tv_start_time); pick(2024, 5, 19)
        stats.tap(R.id.tv_end_time); pick(2024, 5, 20)
        idleUntil("counts") { stats.text(R.id.tv_pie4) == "1" }
        // An end before the start: every count drops to 0 and the bar is set INVISIBLE.
        stats.tap(R.id.tv_end_time); pick(2024, 5, 18)
        idleUntil("refused") { stats.text(R.id.tv_pie4) == "0" }
        assertEquals(listOf("0", "0", "0", "0", "0"), PIES.map { stats.text(it) })
        assertEquals(View.INVISIBLE, stats.requireView().findViewById<View>(R.id.pre_car_situation).visibility)
    }

    @Test
    fun monthlyStatisticsRefuseAnEndBeforeTheStartAndMoreThanTwelveMonths() {
        val main = launchSignedIn()
        main.home().tap(R.id.iv_statistics_more)
        val more = main.home().shown<Fragment>()
        idleUntil("pages") { more.childFragmentManager.fragments.filterIsInstance<StatisticsMonthlyFragment>().firstOrNull()?.view != null }
        val monthly = more.childFragmentManager.fragments.filterIsInstance<StatisticsMonthlyFragment>()[0]
        monthly.tap(R.id.ll_start_time); pick(2024, 5)
        monthly.tap(R.id.ll_end_time); pick(2024, 4)
        // This refusal comes back as a toast after the histogram request, so the count stays 0.
        idleUntil("refused by the backend") { latestToast() == "结束时间不能早于开始时间" }
        assertEquals("0", monthly.text(R.id.tv_custom_times))
        // Counts the served histogram requests before choosing a range the screen must refuse on
        // its own.
        val before = Backend.shared().served("GET zzphe-service-rescue-gateway/tasks/vehicle-task-stats/histogram").size
        // April of one year to May of the next spans more than 12 months. The toast therefore
        // shows at once and no request is sent, as the unchanged count below checks.
        monthly.tap(R.id.ll_start_time); pick(2023, 4)
        monthly.tap(R.id.ll_end_time); pick(2024, 5)
        assertEquals("间隔时间不能大于12个月,请重新选择开始时间和结束时间", latestToast())
        assertEquals(before, Backend.shared().served("GET zzphe-service-rescue-gateway/tasks/vehicle-task-stats/histogram").size)
    }

    @Test
    fun anEmptyHealthRecordFieldIsRefusedAndAnUnknownPersonIsNotFound() {
        val main = launchSignedIn()
        main.home().tap(R.id.ll_health_records)
        val records = main.home().shown<Fragment>()
        records.tap(R.id.tv_conf)
        // The name is checked first, then the id number, and neither refusal sends a request.
        assertEquals("请输入姓名", latestToast())
        records.requireView().findViewById<EditText>(R.id.ed_name).setText("赵建国")
        records.tap(R.id.tv_conf)
        assertEquals("请输入身份证号", latestToast())
        assertTrue(Backend.shared().served("GET zzphe-service-emr-association/health-records").isEmpty())
        records.requireView().findViewById<EditText>(R.id.ed_idcard).setText("410102196603150099")
        records.tap(R.id.tv_conf)
        // An id number with no record yields a dialog saying so, and no record screen is added.
        idleUntil("not found") { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).contains("未能查询到该人员信息") } == true }
        assertNull(records.childFragmentManager.findFragmentByTag(HomeFragment.TAG))
    }

    @Test
    fun aScoreItemCountsOnlyItsLatestChoiceAndResetClearsAll() {
        val main = launchSignedIn()
        main.home().tap(R.id.iv_medical_score)
        val inspect = main.openScores()
        val mews = inspect.tab<InspectFragmentMews>()
        mews.choose(R.id.news_rec_e, 0) // systolic <70: 3
        mews.choose(R.id.news_rec_e, 4) // >=200 replaces it: 2
        assertEquals("2", mews.text(R.id.tv_mews_fen))
        assertEquals("4", mews.text(R.id.tv_ti))
        mews.choose(R.id.news_rec_e, 4) // chosen again: cleared
        assertEquals("0", mews.text(R.id.tv_mews_fen))
        assertEquals("5", mews.text(R.id.tv_ti))
        mews.choose(R.id.news_rec_f, 2)
        // tv_reset_mews clears every choice, bringing the score back to 0 and tv_ti back to 5.
        mews.tap(R.id.tv_reset_mews)
        assertEquals("0", mews.text(R.id.tv_mews_fen))
        assertEquals("5", mews.text(R.id.tv_ti))
    }

    @Test
    fun theBadgeHidesOnceNoNoticeIsUnread() {
        val home = launchSignedIn().home()
        idleUntil("badge") { home.text(R.id.tv_number_news) == "8" }
        // Marks every notice read directly in the backend table; only a refresh lets Home see the
        // change.
        Backend.shared().table("messages").forEach { it.asJsonObject.addProperty("isRead", true) }
        home.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .apply { idleUntil("the first refresh settled") { state == RefreshState.None } }.autoRefresh()
        // With no unread notice the red dot is GONE, not merely emptied.
        idleUntil("no badge") { home.requireView().findViewById<View>(R.id.rl_little_red_dot).visibility == View.GONE }
    }

    @Test
    fun punchingWithoutAnAddressIsRefused() {
        // Valid coordinates, but an empty address.
        val main = signedInAt(34.7466, 113.6401, "")
        idleUntil("location") { AppContext.get().getLocation() != null }
        main.home().tap(R.id.iv_attendance)
        val dialog = main.home().shown<CheckOnWorkAttendanceDialogFragment>()
        // Opening the dialog warns at once. Punching is then refused, and no attendance POST is
        // served.
        assertEquals("未获取到手机当前位置信息,打卡可能失败!", latestToast())
        dialog.tap(R.id.iv_punch)
        assertEquals("未获取到手机当前位置信息,无法进行考勤打卡!", latestToast())
        assertTrue(Backend.shared().served("POST zzphe-service-attendance").isEmpty())
    }

    /**
     * Reified T filters the activity's fragments, and the wait holds until that fragment is
     * visible, not merely added.
     */
    private inline fun <reified T : Fragment> InspectActivity.tab(): T {
        idleUntil("scale") { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.isVisible == true }
        return supportFragmentManager.fragments.filterIsInstance<T>()[0]
    }

    private fun Fragment.choose(list: Int, position: Int) {
        // list(list) calls the list helper with the id parameter of the same name, then clicks the
        // row at position.
        list(list).item(position).performClick()
    }

    private companion object {
        /**
         * Slot order of the five illness counts, matching the order of the asserted lists.
         */
        val PIES = listOf(R.id.tv_pie1, R.id.tv_pie2, R.id.tv_pie3, R.id.tv_pie4, R.id.tv_pie5)
    }
}
