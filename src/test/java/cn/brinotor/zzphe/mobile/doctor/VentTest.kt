/*
 * Drives the app's ventilator and lab-device screens end to end against the shared backend and its
 * MQTT broker. Each test seeds backend tables (vehicle devices, device records or task data),
 * signs a doctor in and walks the UI from the Devices or Mission tab to a device screen, then
 * asserts on its text views and toasts. Live ventilator screens are separate activities built from
 * the intent the query screen starts; they are recorded in the companion's opened list and
 * destroyed after each test. Pushed values go through publishToDevice, which keeps republishing
 * until the screen shows them, because the app subscribes only once its connection is up.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment
import cn.brinotor.zzphe.mobile.doctor.ui.device.Bp6VentilatorEquipmentDialogActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.T5VentilatorEquipmentDialogActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.T5VentilatorEquipmentDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.BloodAnalyzerDetailDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.ConditionalQueryDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.DiagnoseReportFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.PatientDiagnoseReportDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.TroponinDetailsDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.mission.CurrentTaskFragment
import com.github.mikephil.charting.charts.BarChart
import com.google.gson.JsonObject
import org.fusesource.mqtt.client.MQTT
import org.fusesource.mqtt.client.QoS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import zzphe.backend.Backend

/** Ventilators (6000B Plus, T5) and lab devices (blood gas, troponin), opened from the Devices tab. */
@RunWith(AppTestRunner::class)
class VentTest {

    /**
     * Destroys only the device activities this test built through keep; the launcher is not in
     * that list and is closed by closeLaunched.
     */
    @After
    fun closeScreens() = closeOpened()

    @Test
    fun bp6LiveShowsTheCachedSettingsAndTheMeasuredValuesFromMqtt() {
        // The seeded vehicleDevices row is what the query screen finds; openLive waits until the
        // query's devSn is filled before pressing the live-view button.
        bindDevice("VT", "6000BPlus", BP6, "NVT6KBP01")
        val bp6 = openLive(R.id.ll_breathing_analyzer, Bp6VentilatorEquipmentDialogActivity::class.java) { it.devSn.isNotEmpty() }.get()
        // Only the mode text is polled. Tidal volume and rate are then read without waiting, so
        // they must already be on screen once the cached settings show the mode.
        idleUntil("cached Mi") { bp6.text(R.id.tv_mode_text) == "IPPV" }
        assertEquals("500", bp6.text(R.id.tv_tidal_volume))
        assertEquals("14", bp6.text(R.id.tv_breath_rate))
        // mk varies only ppeak, so waiting on 23.5 proves this frame arrived. Its etco2 of 36.0 is
        // expected to read "36".
        publishToDevice(BP6, mk(23.5)) { bp6.text(R.id.tv_ppeak) == "23.5" }
        assertEquals("36", bp6.text(R.id.tv_etco2))
    }

    @Test
    fun bp6AlarmLimitAbove30WidensThePressureChart() {
        bindDevice("VT", "6000BPlus", BP6, "NVT6KBP01")
        val bp6 = openLive(R.id.ll_breathing_analyzer, Bp6VentilatorEquipmentDialogActivity::class.java) { it.devSn.isNotEmpty() }.get()
        // An Mj frame carries alarm limits. With pmax 45, above 30, the pressure chart's left axis
        // is expected to reach 60; the condition waits on the shown pmax first.
        publishToDevice(BP6, """{"devId":"$BP6","cmdType":"Mj","mjParameter":{"pmax":45,"mvMax":12,"mvMin":3,"apneaTime":20,"etCO2Max":50,"etCO2Min":30}}""") {
            bp6.text(R.id.tv_pmax) == "45"
        }
        assertEquals(60f, bp6.findViewById<BarChart>(R.id.paw_chart).axisLeft.axisMaximum)
    }

    @Test
    fun bp6FlowModeShowsFinspInLitresAndTheCo2Panel() {
        bindDevice("VT", "6000BPlus", BP6, "NVT6KBP01")
        val bp6 = openLive(R.id.ll_breathing_analyzer, Bp6VentilatorEquipmentDialogActivity::class.java) { it.devSn.isNotEmpty() }.get()
        idleUntil("cached Mi") { bp6.text(R.id.tv_mode_text) == "IPPV" }
        // Replaces the cached settings with an HFNC pattern. finsp 30000 is expected to read "30"
        // with unit L/min, i.e. 30000 / 1000, and co2Module "1" should make the CO2 chart visible.
        val mi = """{"devId":"$BP6","cmdType":"Mi","miParameter":{"userType":2,"respPattern":9,"respPatternDesc":"HFNC","vt":500,"inspTime":10,""" +
                """"exprtTime":20,"respRate":14,"sighCircle":0,"finsp":30000,"triggerThreshold":2,"peep":5,"pinsp":15,"triggerWindow":25,""" +
                """"pressureLimit":40,"itesp":"10","co2Module":"1"}}"""
        publishToDevice(BP6, mi) { bp6.text(R.id.tv_mode_text) == "HFNC" }
        assertEquals("Finsp", bp6.text(R.id.vt_name))
        assertEquals("30", bp6.text(R.id.tv_tidal_volume))
        assertEquals("L/min", bp6.text(R.id.vt_unit))
        assertEquals(View.VISIBLE, bp6.findViewById<View>(R.id.ctco2_chart).visibility)
    }

    @Test
    fun aVehicleWithoutVentilatorIsRefused() {
        // Without bindDevice, the vehicle has no ventilator. The served request confirms the query
        // screen got its device answer before the button is pressed, so the toast reflects that
        // answer.
        val query = openQuery(launchSignedIn(), R.id.ll_breathing_analyzer)
        idleUntil("vehicle devices") { Backend.shared().served("GET zzphe-service-device/vehicle-device").isNotEmpty() }
        query.requireView().findViewById<View>(R.id.bt_real_time_view).performClick()
        assertEquals("该车辆未绑定呼吸机", latestToast())
    }

    @Test
    fun t5LiveShowsTheCachedModeAndMqttValuesAndTheSwitchOff() {
        bindDevice("VT", "T5", T5, "NVTT501")
        val t5 = openLive(R.id.ll_breathing_analyzer, T5VentilatorEquipmentDialogActivity::class.java) { it.devSn.isNotEmpty() }.get()
        idleUntil("cached Mi") { t5.text(R.id.tv_mode) == "V-SIMV" }
        assertEquals("450", t5.text(R.id.tv_tidal_volume))
        // The CO2 chart's visibility is polled on its own, not read right after the mode.
        idleUntil("EtCO2 module on") { t5.findViewById<View>(R.id.ctco2_chart).visibility == View.VISIBLE }
        publishToDevice(T5, mk(19.5)) { t5.text(R.id.tv_ppeak) == "19.5" }
        assertEquals("5", t5.text(R.id.tv_peep))
        // An Mr frame has no parameters. The screen is expected to reset the mode to NONE and
        // ppeak to 0.0 and to toast that the ventilator is off.
        publishToDevice(T5, """{"devId":"$T5","cmdType":"Mr"}""") { t5.text(R.id.tv_mode) == "NONE" }
        assertEquals("0.0", t5.text(R.id.tv_ppeak))
        assertEquals("呼吸机已关闭", latestToast())
    }

    @Test
    fun t5AlarmsAreShownInTurn() {
        bindDevice("VT", "T5", T5, "NVTT501")
        val t5 = openLive(R.id.ll_breathing_analyzer, T5VentilatorEquipmentDialogActivity::class.java) { it.devSn.isNotEmpty() }.get()
        // The same two-alarm list is published twice under different conditions: the first wait
        // ends when the first alarm shows, the second only once the display has moved on to the
        // next alarm.
        val alarms = """{"devId":"$T5","cmdType":"Mo","alarmList":["气道压力高","窒息报警"]}"""
        publishToDevice(T5, alarms) { t5.text(R.id.tv_alarm) == "气道压力高" }
        publishToDevice(T5, alarms) { t5.text(R.id.tv_alarm) == "窒息报警" }
    }

    @Test
    fun ventilatorPlaybackOfTheTaskReplaysTheRecordedFrames() {
        // openPatientReport returns only after the report dialog's sections are visible, so the
        // ventilator end time is already filled from the task's data.
        val report = openPatientReport()
        assertEquals("2024-05-20 08:10:00", report.text(R.id.tv_ventilator_end_time))
        report.requireView().findViewById<View>(R.id.bt_ventilator).performClick()
        var playback: T5VentilatorEquipmentDialogFragment? = null
        // The playback fragment is added as a child of the report dialog after the click, so it is
        // looked up on each pass until its view exists.
        idleUntil("playback") {
            playback = report.childFragmentManager.fragments.filterIsInstance<T5VentilatorEquipmentDialogFragment>().firstOrNull()
            playback?.view != null
        }
        assertEquals("回看模式开启", latestToast())
        // Exactly one timeline request for the T5 device is expected per playback opening.
        assertEquals(1, Backend.shared().served("GET zzphe-service-vt-6kbp/api/getVentTimeline?devId=$T5").size)
        // The first wait sees the early recorded ppeak of 18, and the second sees the last
        // second's 19.5, so frames are replayed in order rather than only the last one shown.
        idleUntil("recorded values") { playback!!.text(R.id.tv_ppeak) == "18" }
        idleUntil("the last recorded second") { playback!!.text(R.id.tv_ppeak) == "19.5" }
        assertEquals("08:00", playback!!.text(R.id.tv_short_time_one))
        // In playback the control switch row is hidden.
        assertEquals(View.GONE, playback!!.requireView().findViewById<View>(R.id.ll_control_switch).visibility)
    }

    @Test
    fun settingsCannotBeChangedDuringPlayback() {
        val report = openPatientReport()
        report.requireView().findViewById<View>(R.id.bt_ventilator).performClick()
        var playback: T5VentilatorEquipmentDialogFragment? = null
        idleUntil("playback") {
            playback = report.childFragmentManager.fragments.filterIsInstance<T5VentilatorEquipmentDialogFragment>().firstOrNull()
            playback?.view != null
        }
        val before = playback!!.text(R.id.tv_set_tidal_volume)
        // Pressing the tidal-volume increase in playback must leave the set value as it was read
        // before.
        playback!!.requireView().findViewById<View>(R.id.ll_set_tidal_volume_add).performClick()
        assertEquals(before, playback!!.text(R.id.tv_set_tidal_volume))
    }

    @Test
    fun anEndBeforeTheStartIsRefused() {
        // Gives the task's ventilator record an end earlier than its start. The button must then
        // refuse with a toast and make no timeline request at all.
        Backend.shared().find("taskMedicData", "dataId", "VT-0001").addProperty("endDate", "2024-05-20 07:00:00")
        val report = openPatientReport()
        report.requireView().findViewById<View>(R.id.bt_ventilator).performClick()
        assertEquals("开始是小于结束时间,请重新选择", latestToast())
        assertEquals(0, Backend.shared().served("GET zzphe-service-vt-6kbp/api/getVentTimeline").size)
    }

    @Test
    fun bloodGasReportFromTheDeviceRecords() {
        bindDevice("BLOOD", "EDAN", "EDAN-BG-01", "NBG01")
        // The record's devNetSn matches the bound device's netSn, which is how the query screen's
        // report list reaches it.
        record("BG-0001", "NBG01", "BLOOD")
        val detail = openRecord(R.id.ll_blood_analyzer, BloodAnalyzerDetailDialogFragment::class.java)
        // The pH text ends with a space as the screen formats it, so the comparison includes it.
        idleUntil("blood gas values") { detail.text(R.id.tv_ph) == "7.38 " }
        assertEquals("92 mmHg", detail.text(R.id.tv_p02))
        assertEquals("动脉血", detail.text(R.id.tv_test_type))
        assertEquals("男", detail.text(R.id.tv_gender))
    }

    @Test
    fun aRecordWhoseResultIsGoneShowsTheServiceMessage() {
        bindDevice("BLOOD", "EDAN", "EDAN-BG-01", "NBG01")
        // No blood-gas result exists for BG-9999, and the screen is expected to show the service's
        // message as a toast.
        record("BG-9999", "NBG01", "BLOOD")
        openRecord(R.id.ll_blood_analyzer, BloodAnalyzerDetailDialogFragment::class.java)
        idleUntil("refusal") { latestToast() == "记录不存在" }
    }

    @Test
    fun troponinResultFromTheDeviceRecords() {
        bindDevice("TROPONIN", "h232", "ROCHE-H232-01", "NTN01")
        record("TN-0002", "NTN01", "TROPONIN")
        val detail = openRecord(R.id.ll_troponin, TroponinDetailsDialogFragment::class.java)
        idleUntil("troponin value") { detail.text(R.id.tv_troponin) == "52" }
        assertEquals("单位: ng/L", detail.text(R.id.tv_unit))
    }

    companion object {
        /**
         * Device ids used both in the frames' devId and in the topic path.
         */
        const val BP6 = "38001a000b504e344e393621"
        const val T5 = "500023000e504e344e393620"

        /** Device screens a test opened: destroyed after it, so their MQTT topics and event receivers end with it. */
        private val opened = mutableListOf<ActivityController<*>>()

        /**
         * Returns the same controller so openLive can register and return it in one chain.
         */
        fun <T : Activity> ActivityController<T>.keep(): ActivityController<T> = also { opened += it }

        fun closeOpened() {
            // Closes in reverse order of opening; the isDestroyed check skips screens the app
            // already finished itself, which could not go through pause again.
            opened.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
            opened.clear()
            // Lets work posted by the destroyed screens run before the next test starts.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        /** Binds a device to the first vehicle of the first organisation (豫A12345). */
        fun bindDevice(devName: String, devType: String, devSn: String, netSn: String, brand: String = "") {
            Backend.shared().table("vehicleDevices").add(JsonObject().apply {
                addProperty("vehicleNo", "豫A12345"); addProperty("devName", devName); addProperty("devType", devType)
                addProperty("devSn", devSn); addProperty("netSn", netSn); addProperty("devBrand", brand)
            })
        }

        /** A device record (medicinfo-link) pointing at a result of the device's service. */
        fun record(dataId: String, netSn: String, devType: String) {
            Backend.shared().table("medicData").add(JsonObject().apply {
                addProperty("dataId", dataId); addProperty("devNetSn", netSn); addProperty("devType", devType); addProperty("emrSn", "P20240520001")
                addProperty("beginTime", "2024-05-20 08:30:00"); addProperty("endTime", "2024-05-20 08:35:00")
                addProperty("patientName", "刘某某"); addProperty("gender", "男"); addProperty("age", "56"); addProperty("isActive", true)
            })
        }

        /**
         * MainFragment's child manager tags each tab fragment with its radio button id as a
         * string, the same key openTab waits on.
         */
        fun deviceTab(main: MainActivity): Fragment = main.supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!
            .childFragmentManager.findFragmentByTag(R.id.rb_tab_device.toString())!!

        /** Devices tab, then one of its device entries: the query screen for that kind of device. */
        fun openQuery(main: MainActivity, entry: Int): ConditionalQueryDialogFragment {
            main.openTab(R.id.rb_tab_device)
            val tab = deviceTab(main)
            tab.requireView().findViewById<View>(entry).performClick()
            var query: ConditionalQueryDialogFragment? = null
            idleUntil("query screen") {
                query = tab.childFragmentManager.fragments.filterIsInstance<ConditionalQueryDialogFragment>().firstOrNull()
                query?.view != null
            }
            return query!!
        }

        /** The query screen with the vehicle's device found, "实时查看" pressed: the activity it starts. */
        fun <T : Activity> openLive(entry: Int, type: Class<T>, bound: (ConditionalQueryDialogFragment) -> Boolean): ActivityController<T> {
            val main = launchSignedIn()
            val query = openQuery(main, entry)
            idleUntil("bound device") { bound(query) }
            query.requireView().findViewById<View>(R.id.bt_real_time_view).performClick()
            // Robolectric records the started intent instead of launching it. The test checks its
            // target class and builds the activity with that intent so its extras arrive; setup
            // runs create, start and resume.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(type.name, intent.component!!.className)
            return Robolectric.buildActivity(type, intent).setup().keep()
        }

        /** The query screen, "查看报告" (the device's records), the first record opened: its detail dialog. */
        fun <T : Fragment> openRecord(entry: Int, type: Class<T>): T {
            val query = openQuery(launchSignedIn(), entry)
            // A non-empty netSn means the device lookup answered.
            idleUntil("bound device") { query.netSn.isNotEmpty() }
            query.requireView().findViewById<View>(R.id.bt_data_review).performClick()
            var list: DiagnoseReportFragment? = null
            idleUntil("records") {
                // The report list sits two fragment levels below the query screen, so one level of
                // children is flattened.
                list = query.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<DiagnoseReportFragment>().firstOrNull()
                // Waits until the list's first row is bound, since
                // findViewHolderForAdapterPosition returns null before layout.
                list?.view?.findViewById<RecyclerView>(R.id.recyclerview_di)?.findViewHolderForAdapterPosition(0) != null
            }
            list!!.requireView().findViewById<RecyclerView>(R.id.recyclerview_di).findViewHolderForAdapterPosition(0)!!
                .itemView.findViewById<View>(R.id.ll_item).performClick()
            var detail: T? = null
            idleUntil("detail") {
                detail = list!!.childFragmentManager.fragments.filterIsInstance(type).firstOrNull()
                detail?.view != null
            }
            return detail!!
        }

        /**
         * Walks the tree depth first, each fragment before its children, because the current task
         * fragment is nested at an unknown depth.
         */
        fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

        /** Mission tab, current task, "诊断报告": the task's device reports, loaded. */
        fun openPatientReport(): PatientDiagnoseReportDialogFragment {
            val main = launchSignedIn()
            main.openTab(R.id.rb_tab_mission)
            var task: CurrentTaskFragment? = null
            idleUntil("current task") {
                task = allFragments(main.supportFragmentManager).filterIsInstance<CurrentTaskFragment>().firstOrNull()
                // A filled taskNumber shows the current task has loaded, which the report button
                // needs.
                task?.view != null && task!!.taskNumber.isNotEmpty()
            }
            task!!.requireView().findViewById<View>(R.id.ll_diagnose_report).performClick()
            var report: PatientDiagnoseReportDialogFragment? = null
            idleUntil("task reports") {
                report = task!!.childFragmentManager.fragments.filterIsInstance<PatientDiagnoseReportDialogFragment>().firstOrNull()
                // The ultrasound section's visibility serves as the sign that the task's reports
                // have loaded.
                report?.view?.findViewById<View>(R.id.ll_ultrasound)?.visibility == View.VISIBLE
            }
            return report!!
        }

        /**
         * All values but ppeak are fixed, so callers tell frames apart by ppeak alone.
         */
        fun mk(ppeak: Double) = """{"devId":"x","cmdType":"Mk","mkParameter":{"ppeak":$ppeak,"pmean":9.0,"peep":5.0,"vti":480.0,""" +
                """"vitot":7.5,"etco2":36.0,"fio2":45.0,"fsp":18.0}}"""

        /** Publishes the message on the device's topic (while the app subscribes) until the condition holds. */
        fun publishToDevice(devId: String, json: String, condition: () -> Boolean) =
            publishUntil("the device's message shown", "/devices/vt/$devId/data", json, condition = condition)
    }
}
