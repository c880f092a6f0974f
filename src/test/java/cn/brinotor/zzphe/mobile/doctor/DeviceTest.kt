/*
 * Robolectric tests drive the Devices tab of a signed-in MainActivity and its query, record-list,
 * report, medical-record and vehicle dialogs. They check what each screen shows and which requests
 * Backend.shared() served. Every test begins with devices() or query(), which launch the activity
 * and open the tab. Fragments opened from there are fetched by tag once their views exist, and
 * later screens come from the activity-start queue of `main`. Waits use idleUntil conditions on
 * screen text, on served-request counts, or on a fixed 1.5 s settle, and close() destroys every
 * collected activity after each test.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TimePicker
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.DeviceFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.EcgMindaryActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.ElectronicMedicalRecordsDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.ScanningDeviceIdDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.VehicleInformationDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.ConditionalQueryDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.EcgView
import cn.brinotor.zzphe.mobile.doctor.ui.home.DiagnoseReportDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.DiagnoseReportFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.ECGReportDialogFragment
import java.net.URLDecoder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.fusesource.mqtt.client.MQTT
import org.fusesource.mqtt.client.QoS
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import zzphe.backend.Backend

@RunWith(AppTestRunner::class)
class DeviceTest {

    /**
     * Set only by devices(), so started() and startedSoon() can only be called after devices() or
     * query() has run.
     */
    private lateinit var main: MainActivity
    /**
     * Holds each activity made by open() or devices(); close() walks it newest first and skips any
     * already destroyed.
     */
    private val opened = mutableListOf<Activity>()

    /** Closes what the test opened, the launcher too (its broker session ends before the next test signs in). */
    @After
    fun close() = opened.reversed().filter { !it.isDestroyed }.forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }

    /**
     * setup() drives the new activity through its start-up lifecycle before it is registered for
     * teardown.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { opened += it }

    /**
     * The DeviceFragment sits two levels down: MainFragment is found by its TAG, then the tab
     * fragment is found in its child manager under the tab button's id turned into a string; the
     * cast fails if the tab is not there.
     */
    private fun devices(): DeviceFragment {
        main = launchSignedIn().also { opened += it }
        main.openTab(R.id.rb_tab_device)
        return main.supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!.childFragmentManager
            .findFragmentByTag(R.id.rb_tab_device.toString()) as DeviceFragment
    }

    /** A tap after the frames before it ran (ButterKnife takes one click per frame). */
    private fun Fragment.tap(id: Int) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // findViewById on an id missing from this fragment's view yields null, and the click then
        // throws.
        requireView().findViewById<View>(id).performClick()
    }


    /**
     * The condition only holds once a fragment of type T exists under the tag and has created its
     * view, so the second lookup returns a usable fragment; dialogs opened from the tab use
     * DeviceFragment.TAG and those opened from the query use ConditionalQueryDialogFragment.TAG.
     */
    private inline fun <reified T : Fragment> Fragment.child(tag: String): T {
        idleUntil(tag) { (childFragmentManager.findFragmentByTag(tag) as? T)?.view != null }
        return childFragmentManager.findFragmentByTag(tag) as T
    }

    /** Opens a device query from the Devices tab; the first organisation and its first vehicle are chosen. */
    private fun query(entry: Int): ConditionalQueryDialogFragment {
        val tab = devices()
        tab.tap(entry)
        val query = tab.child<ConditionalQueryDialogFragment>(DeviceFragment.TAG)
        // Exactly one vehicle-device search means the default first vehicle's devices were
        // requested; later tests count a second search to detect a new choice.
        idleUntil("the first vehicle's devices") { Backend.shared().served("GET zzphe-service-device/vehicle-device/search").size == 1 }
        settle()
        // The default vehicle chosen by the query; tests that choose another vehicle compare
        // against this plate.
        assertEquals("豫A12345", query.text(R.id.tv_select_vehicle))
        return query
    }

    /** Lets the answer of a request just served reach the screen (nothing on it shows that it has). */
    private fun settle() {
        // The deadline is wall-clock time, so the condition stays false for about 1.5 s, during
        // which idleUntil keeps being called with it.
        val end = System.currentTimeMillis() + 1500
        idleUntil("settled") { System.currentTimeMillis() > end }
    }

    /**
     * Decoding lets URL-encoded query strings be matched literally, for example a space sent as
     * "%20" or "+" compares as " " in "beginTime=2024-05-20 08:00:00".
     */
    private fun served(prefix: String) = Backend.shared().served(prefix).map { URLDecoder.decode(it, "UTF-8") }

    /** The record list page of the report dialog. */
    private fun DiagnoseReportDialogFragment.records(): DiagnoseReportFragment {
        // Waits until some DiagnoseReportFragment among the dialog's children has a view, then
        // returns the first fragment of that type.
        idleUntil("the record list") { childFragmentManager.fragments.any { it is DiagnoseReportFragment && it.view != null } }
        return childFragmentManager.fragments.first { it is DiagnoseReportFragment } as DiagnoseReportFragment
    }

    /** The next screen the app started (permission requests skipped). */
    private fun started(): Intent? {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Intents are drained from the start queue until one names a component, so intents without
        // a component are consumed and dropped; null comes back once the queue is empty.
        return generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component != null }
    }

    private fun startedSoon(): Intent {
        var intent: Intent? = null
        // The intent is captured inside the condition because each call to started() removes what
        // it returns from the queue.
        idleUntil("a started screen") { started().also { intent = it } != null }
        return intent!!
    }

    private fun RecyclerView.tapItem(position: Int, id: Int) {
        // A holder exists only once the row is laid out, so this waits for binding before clicking
        // the child view with the given id.
        idleUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    /** Sets the time picker the screen opened and confirms it. */
    private fun pickTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        // The latest dialog is the date and time picker the screen just opened; its pickers and
        // button are found by walking the window's view tree.
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // DatePicker months start at zero, so pickTime(2024, 5, 20, …) passes 4 to select May.
        root.all<DatePicker>().first().updateDate(year, month - 1, day)
        root.all<TimePicker>().first().apply { this.hour = hour; this.minute = minute }
        // The confirm button is picked by its label text, not by id.
        root.all<Button>().first { it.text == "确定" }.performClick()
    }

    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    /**
     * Lists views depth-first with each parent before its children, starting with this view
     * itself.
     */
    private fun View.tree(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).tree() } else emptyList()

    /** Publishes on the broker until the condition holds (the app subscribes asynchronously). */
    // ---- find a device

    @Test
    fun aVehicleOfTheChosenOrganisationOpensItsEcgMonitor() {
        val query = query(R.id.ll_ecg_guardianship)
        assertEquals("郑州市紧急医疗救援中心", query.text(R.id.tv_institution_name))
        query.tap(R.id.tv_institution_name)
        val orgs = query.child<Fragment>(ConditionalQueryDialogFragment.TAG)
        val orgList = orgs.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // Index 1 below is the second of these two organisations.
        assertEquals(2, orgList.adapter!!.itemCount) // the organisations in use only
        orgList.tapItem(1, R.id.ll_item)
        // A second vehicle-device search shows that changing the organisation loaded another
        // vehicle list.
        idleUntil("the other vehicle's devices") { Backend.shared().served("GET zzphe-service-device/vehicle-device/search").size == 2 }
        settle()
        assertEquals("豫A67890", query.text(R.id.tv_select_vehicle))
        query.tap(R.id.bt_real_time_view)
        val intent = started()!!
        assertEquals(EcgMindaryActivity::class.java.name, intent.component!!.className)
        // The monitor is opened by the device's network serial, here the second vehicle's monitor.
        assertEquals("NECG67890", intent.getStringExtra("netSn"))
    }

    @Test
    fun aPatientSerialNumberOpensTheMonitorThatRecordedThePatient() {
        val query = query(R.id.ll_ecg_guardianship)
        query.tap(R.id.ll_patient_inquiry)
        // The patient serial goes in et_id; the device serial goes in et_device_id.
        query.requireView().findViewById<EditText>(R.id.et_id).setText("P20240520002")
        query.tap(R.id.bt_real_time_view)
        assertEquals("NECG67890", startedSoon().getStringExtra("netSn"))
    }

    @Test
    fun aDeviceSerialOpensItsMonitorByItsNetworkSerial() {
        val query = query(R.id.ll_ecg_guardianship)
        query.tap(R.id.ll_device_inquiry)
        query.requireView().findViewById<EditText>(R.id.et_device_id).setText("ECG12345")
        query.tap(R.id.bt_real_time_view)
        assertEquals("NECG12345", startedSoon().getStringExtra("netSn"))
    }

    @Test
    fun aScannedDeviceCodeFillsTheSerialField() {
        // Granting both permissions up front lets the scanner dialog open without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val query = query(R.id.ll_ecg_guardianship)
        query.tap(R.id.iv_scanning_device_id)
        val scanner = query.child<ScanningDeviceIdDialogFragment>(ConditionalQueryDialogFragment.TAG)
        // The scan result is handed straight to the dialog's success callback instead of coming
        // from a camera.
        scanner.onScanQRCodeSuccess("ECG67890") // what the camera reads
        idleUntil("the serial") { query.text(R.id.et_device_id) == "ECG67890" }
        assertEquals("二维码识别成功", latestToast())
    }

    @Test
    fun anUnknownDeviceSerialShowsNoDeviceFound() {
        val query = query(R.id.ll_ecg_guardianship)
        query.tap(R.id.ll_device_inquiry)
        query.requireView().findViewById<EditText>(R.id.et_device_id).setText("NOSUCH1")
        query.tap(R.id.bt_real_time_view)
        idleUntil("refusal") { latestToast() == "未查询到设备" }
        // No screen with a component was started after the refusal.
        assertNull(started())
    }

    @Test
    fun aPatientWithoutDeviceShowsTheBackendMessage() {
        val query = query(R.id.ll_ecg_guardianship)
        query.tap(R.id.ll_patient_inquiry)
        query.requireView().findViewById<EditText>(R.id.et_id).setText("P19990101000")
        query.tap(R.id.bt_real_time_view)
        idleUntil("refusal") { latestToast() == "该患者流水号未关联设备" }
        assertNull(started())
    }

    @Test
    fun emptySerialsAreRefusedBeforeAnyRequest() {
        val query = query(R.id.ll_ecg_guardianship)
        query.tap(R.id.ll_patient_inquiry)
        // Choosing patient inquiry checks the patient radio button; with the field left empty, the
        // next tap must be refused.
        assertTrue(query.requireView().findViewById<RadioButton>(R.id.rb_patient_information).isChecked)
        query.tap(R.id.bt_real_time_view)
        assertEquals("请输入患者流水号,进行查询", latestToast())
        query.tap(R.id.ll_device_inquiry)
        query.tap(R.id.bt_real_time_view)
        assertEquals("请输入您要查询的设备序列号", latestToast())
        // Zero requests to either lookup endpoint shows the empty-field refusals happen before
        // anything is sent.
        assertEquals(0, Backend.shared().served("GET zzphe-service-device/devices/conditions").size)
        assertEquals(0, Backend.shared().served("GET zzphe-service-medicinfo-link/medicdata/devNetSn").size)
    }

    @Test
    fun aVehicleWithoutMonitorIsRefused() {
        val query = query(R.id.ll_ecg_guardianship)
        query.tap(R.id.tv_select_vehicle)
        val vehicles = query.child<Fragment>(ConditionalQueryDialogFragment.TAG)
        // Row 1 is a vehicle with no device bound, so selecting it raises the toast awaited next
        // and the later refusal.
        vehicles.requireView().findViewById<RecyclerView>(R.id.recyclerview).tapItem(1, R.id.ll_item)
        idleUntil("the vehicle's devices") { latestToast() == "该车辆未绑定设备" }
        assertEquals("豫A00001", query.text(R.id.tv_select_vehicle))
        query.tap(R.id.bt_real_time_view)
        assertEquals("该车辆未绑定心电监护仪", latestToast())
        assertNull(started())
    }

    // ---- live ECG from the broker

    @Test
    fun liveEcgShowsTheValuesPublishedOnTheDeviceTopic() {
        val query = query(R.id.ll_ecg_guardianship)
        query.tap(R.id.bt_real_time_view)
        val ecg = open(EcgMindaryActivity::class.java, started())
        // Blank arterial pressure fields are published alongside the vital signs; only the heart
        // rate, SpO2, PR and PI readings are asserted.
        val observation = """{"dataType":"ecg","deviceNo":"NECG12345","msgTime":"2024-05-20 08:31:00",""" +
            """"observation":{"heartRate":"91","respRate":"20","spo2":"95","spo2PulseRate":"90","spo2PerfusionIndex":"1.8",""" +
            """"temp1":"36.6","temp2":"36.9","artSystolic":"","artDiastolic":"","artMean":""}}"""
        // The topic embeds the network serial NECG12345 that the monitor was opened with.
        publishUntil("the heart rate", "/devices/ecg/NECG12345/data", observation) { ecg.text(R.id.tv_heart_price) == "91" }
        assertEquals("95", ecg.text(R.id.tv_spo2_price))
        // Pulse rate and perfusion index are shown with their "PR " and "PI " prefixes.
        assertEquals("PR 90", ecg.text(R.id.tv_pr_price))
        assertEquals("PI 1.8", ecg.text(R.id.tv_pi_price))
    }

    @Test
    fun liveWavesAndBloodPressureComeAsTheirOwnMessages() {
        val query = query(R.id.ll_ecg_guardianship)
        query.tap(R.id.bt_real_time_view)
        val ecg = open(EcgMindaryActivity::class.java, started())
        // Three messages (n = 0..2), each with leads I, II and III of 25 samples joined by "^";
        // sample i is (i*37 + n*11) % 600 - 300, so values stay in -300..299, for example n = 1
        // and i = 2 gives (74 + 11) % 600 - 300 = -215.
        val waves = (0..2).map { n ->
            val leads = listOf("I", "II", "III").joinToString(",") { """{"heartLead":"$it","wave":"${(0..24).joinToString("^") { i -> "${(i * 37 + n * 11) % 600 - 300}" }}","waveType":"ECG","sampleRate":"250"}""" }
            """{"dataType":"ecg","deviceNo":"NECG12345","msgTime":"2024-05-20 08:31:0$n","heartWaveformList":[$leads]}"""
        }
        // This message uses the compact msgTime form yyyyMMddHHmmss; the screen is expected to
        // show it as 08:31.
        val pressure = """{"dataType":"ecg","deviceNo":"NECG12345","msgTime":"20240520083105","observation":{"nibpSystolic":"128","nibpDiastolic":"84","nibpMean":"99"}}"""
        val leadI = ecg.findViewById<EcgView>(R.id.chart_ecg_one)
        publishUntil("waves and blood pressure", "/devices/ecg/NECG12345/data", *waves.toTypedArray(), pressure) {
            // EcgView shows nothing checkable on screen, so the test reads its private mListPoint
            // field by reflection to see whether points arrived.
            ecg.text(R.id.tv_high_blood_pressure_values) == "128" && ReflectionHelpers.getField<List<*>>(leadI, "mListPoint").isNotEmpty()
        }
        assertEquals("84", ecg.text(R.id.tv_low_blood_pressure_values))
        assertEquals("08:31", ecg.text(R.id.tv_blood_pressure_collection_time))
    }

    // ---- a device's records and ECG playback

    @Test
    fun aDevicesRecordsAreListedForTheChosenTimeRange() {
        val query = query(R.id.ll_ecg_analyzer)
        query.tap(R.id.bt_data_review)
        val records = query.child<DiagnoseReportDialogFragment>(ConditionalQueryDialogFragment.TAG).records()
        val list = records.requireView().findViewById<RecyclerView>(R.id.recyclerview_di)
        idleUntil("the records") { list.adapter!!.itemCount == 1 }
        idleUntil("row") { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("刘某某", row.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("男", row.findViewById<TextView>(R.id.tv_sex).text.toString())
        assertEquals("P20240520001", row.findViewById<TextView>(R.id.tv_medical_record_number).text.toString())
        records.tap(R.id.ll_start_time)
        pickTime(2024, 5, 20, 8, 0)
        // After only a start time is picked, the screen asks for the end time instead of querying.
        assertEquals("请选择结束时间", latestToast())
        records.tap(R.id.ll_end_time)
        pickTime(2024, 5, 20, 9, 0)
        idleUntil("the range asked") {
            // The decoded request must carry both picked times, formatted with seconds, as one
            // range.
            served("GET zzphe-service-medicinfo-link/medicdata/list_by_dev").any { it.contains("beginTime=2024-05-20 08:00:00&endTime=2024-05-20 09:00:00") }
        }
        assertEquals("2024-05-20 08:00:00", records.text(R.id.tv_start_time))
    }

    @Test
    fun theRecordListComesInPagesOfTen() {
        val rows = Backend.shared().table("medicData")
        // The ECGRPT-1 row serves as a template for the extra records.
        val report = rows.first { it.asJsonObject["dataId"].asString == "ECGRPT-1" }.asJsonObject
        // Adds 11 copies with ids ECGRPT-X0 to X10 and begin dates from i % 10, so X0 and X10 both
        // fall on 2024-05-20; with the original record this makes 12 rows.
        repeat(11) { i -> rows.add(report.deepCopy().apply { addProperty("dataId", "ECGRPT-X$i"); addProperty("beginTime", "2024-05-2${i % 10} 10:00:00") }) }
        val query = query(R.id.ll_ecg_analyzer)
        query.tap(R.id.bt_data_review)
        val records = query.child<DiagnoseReportDialogFragment>(ConditionalQueryDialogFragment.TAG).records()
        val list = records.requireView().findViewById<RecyclerView>(R.id.recyclerview_di)
        val refresh = records.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Waiting for RefreshState.None as well as the count means the next autoLoadMore starts
        // from an idle layout.
        idleUntil("the first page") { list.adapter!!.itemCount == 10 && refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        // The second page holds the remaining 2 rows, for 12 in all.
        idleUntil("the second page") { list.adapter!!.itemCount == 12 && refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        // A third load finds no more rows and shows the end-of-list toast, leaving the count at
        // 12.
        idleUntil("the end") { latestToast() == "我是有底线的" }
        assertEquals(12, list.adapter!!.itemCount)
    }

    @Test
    fun aMonitorRecordPlaysBackItsMinutesFromTheBackend() {
        val query = query(R.id.ll_ecg_guardianship)
        // the monitor query hides this button (ConditionalQueryDialogFragment.kt:192); it is the Devices tab's only
        // way to the monitor's records, whose rows open the playback (DiagnoseReportFragment, ECG_GUARDIANSHIP)
        query.tap(R.id.bt_data_review)
        val records = query.child<DiagnoseReportDialogFragment>(ConditionalQueryDialogFragment.TAG)
            .records()
        val list = records.requireView().findViewById<RecyclerView>(R.id.recyclerview_di)
        idleUntil("the records") { list.adapter!!.itemCount == 1 }
        list.tapItem(0, R.id.ll_item)
        val ecg = open(EcgMindaryActivity::class.java, startedSoon())
        // the minutes 08:30 and 08:32 of the record play one message a second: the last one shown is 08:32:01's
        idleUntil("the recorded values", 20_000) { ecg.text(R.id.tv_heart_price) == "85" }
        // Blood pressure comes from the same played-back messages as the heart rate.
        assertEquals("132", ecg.text(R.id.tv_high_blood_pressure_values))
        assertEquals("87", ecg.text(R.id.tv_low_blood_pressure_values))
        // The playback data was fetched through this endpoint, not published on the broker.
        assertTrue(Backend.shared().served("GET zzphe-service-ecg-mindray/api/getMobileEcgListByMsgTimeRange.json").isNotEmpty())
    }

    // ---- 12-lead ECG report

    @Test
    fun anEcgMachineRecordOpensItsTwelveLeadReport() {
        val query = query(R.id.ll_ecg_analyzer)
        query.tap(R.id.ll_device_inquiry)
        // A serial of the 12-lead analyzer, whose records open the report screen and not the
        // monitor.
        query.requireView().findViewById<EditText>(R.id.et_device_id).setText("ECGRPT0001")
        query.tap(R.id.bt_data_review)
        val records = query.child<DiagnoseReportDialogFragment>(ConditionalQueryDialogFragment.TAG)
            .records()
        val list = records.requireView().findViewById<RecyclerView>(R.id.recyclerview_di)
        idleUntil("the records") { list.adapter!!.itemCount == 1 }
        list.tapItem(0, R.id.ll_item)
        val intent = started()!!
        assertEquals(ECGReportDialogFragment::class.java.name, intent.component!!.className)
        // open() requires an Activity subclass, so this class, despite its name, is started as an
        // activity.
        val report = open(ECGReportDialogFragment::class.java, intent)
        idleUntil("the report") { report.text(R.id.tv_device_id) == "ECGRPT0001" }
        assertEquals("刘 某某", report.text(R.id.tv_name))
        assertEquals("男", report.text(R.id.tv_gender))
        // A multi-line diagnosis is shown with its lines joined by newlines.
        assertEquals("窦性心律\nII、III、aVF 导联 ST 段抬高\n提示急性下壁心肌梗死", report.text(R.id.tv_diagnosis_instructions))
    }

    // ---- the medical record of the current task

    @Test
    fun theMedicalRecordOfTheCurrentTaskIsShown() {
        val tab = devices()
        // The medical record is opened from the tab itself, with no query.
        tab.tap(R.id.ll_emr)
        val emr = tab.child<ElectronicMedicalRecordsDialogFragment>(DeviceFragment.TAG)
        idleUntil("the record") { emr.text(R.id.et_narrative) == "胸痛2小时" }
        assertEquals("急性下壁心肌梗死", emr.text(R.id.et_primary_diagnosis))
        // The stored record selects the second option of the illness and vehicle-condition groups.
        assertTrue(emr.requireView().findViewById<RadioButton>(R.id.rb_illness2).isChecked)
        assertTrue(emr.requireView().findViewById<RadioButton>(R.id.rb_vehicle_condition2).isChecked)
    }

    // ---- vehicle info card

    @Test
    fun anOnlineVehicleShowsItsState() {
        val tab = devices()
        tab.tap(R.id.ll_vehicle_information)
        val card = tab.child<VehicleInformationDialogFragment>(DeviceFragment.TAG)
        // Tapping the address field lists the online vehicles.
        card.tap(R.id.tv_address_name)
        val list = card.requireView().findViewById<ListView>(R.id.list_car_lis)
        idleUntil("online vehicles") { list.adapter.count == 2 }
        // Item clicks are simulated with a null view; only the position and id are passed.
        list.performItemClick(null, 0, 0)
        assertEquals("豫A12345", card.text(R.id.tv_car_name))
        // State and speed are combined into one text once the vehicle's position arrives.
        idleUntil("its position") { card.text(R.id.tv_car_state) == "在线 /42.5 KM/H" }
        card.tap(R.id.tv_address_name)
        idleUntil("online vehicles again") { list.adapter.count == 2 }
        list.performItemClick(null, 1, 1)
        // The second vehicle has no position, so it shows the offline state with zero speed and
        // the no-address text.
        idleUntil("no position") { card.text(R.id.tv_car_state) == "离线 / 0KM/H" }
        assertEquals("暂无地址", card.text(R.id.tv_car_adderss))
    }

    @Test
    fun theOnlineVehiclesAreFilteredByWhatIsTyped() {
        val tab = devices()
        tab.tap(R.id.ll_vehicle_information)
        val card = tab.child<VehicleInformationDialogFragment>(DeviceFragment.TAG)
        card.tap(R.id.tv_address_name)
        val list = card.requireView().findViewById<ListView>(R.id.list_car_lis)
        idleUntil("online vehicles") { list.adapter.count == 2 }
        // Lower-case "a678" is expected to match the plate 豫A67890, so the filter ignores case and
        // matches a substring.
        card.requireView().findViewById<EditText>(R.id.tv_address_name).setText("a678")
        // The count is checked with no wait after the text changes.
        assertEquals(1, list.adapter.count)
        assertEquals("豫A67890", list.adapter.getView(0, null, list).findViewById<TextView>(R.id.tv_name).text.toString())
        list.performItemClick(null, 0, 0)
        assertEquals("豫A67890", card.text(R.id.tv_car_name))
    }
}
