/*
 * Robolectric tests that drive MainActivity's mission tab against the rows of Backend.shared().
 * They cover the current task, its status steps, calls, destination hospital, navigation, task
 * creation, history, patient records with speech and ID card input, pre-hospital notices and
 * device reports. A test edits Backend rows first when it needs a particular state, signs in with
 * location granted, and opens the mission tab. It then waits with idleUntil for asynchronous loads
 * before asserting on views, toasts, started intents or the rows the app wrote back. The private
 * helpers at the end find child fragments, lay out list rows, pick dialog rows and feed camera
 * results, so each test reads as a sequence of user steps.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.RadioButton
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment
import cn.brinotor.zzphe.mobile.doctor.ui.home.PatientDiagnoseReportDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.mission.ChangePatientDialog
import cn.brinotor.zzphe.mobile.doctor.ui.mission.ChooseToGoToTheHospitalDialog
import cn.brinotor.zzphe.mobile.doctor.ui.mission.ForewarningDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.mission.PatientInformationDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.mission.CurrentTaskFragment
import cn.brinotor.zzphe.mobile.doctor.ui.mission.SelAddressActivity
import cn.brinotor.zzphe.mobile.doctor.ui.mission.TaskDetailsDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.mission.TaskRecordFragment
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.DirectNavigationActivity
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.MapSearchDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.XunFeiDialog
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiSearch
import com.google.gson.JsonParser
import com.iflytek.cloud.SpeechRecognizer
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zzphe.backend.Backend
import java.util.Calendar

/**
 * Every test uses AppTestRunner and reads or writes rows through Backend.shared(), often before
 * signing in so the app loads that state.
 */
@RunWith(AppTestRunner::class)
class MissionTest {

    // ---- current task ----

    @Test
    fun currentTaskShowsNumberVehicleTimelineCallerAddressesCrewAndRoute() {
        // Task 9001 is the doctor's current task; the caller address is compared with the row's
        // own address text rather than a fixed string.
        val (_, task) = openMissions()
        assertEquals("豫A12345", task.text(R.id.tv_var_no))
        assertEquals("2024-05-20 08:10:00", task.text(R.id.tv_police_time))
        assertEquals(View.VISIBLE, task.view(R.id.tv_sta_ne_b).visibility)
        assertEquals("13912345678", task.text(R.id.tv_call_tel))
        assertEquals(s(row("9001").getAsJsonObject("rescueLoc").getAsJsonObject("address"), "text"), task.text(R.id.tv_reception_address))
        assertEquals("张医生", task.text(R.id.tv_doctor_name))
        assertEquals("赵司机", task.text(R.id.tv_pilot_name))
        assertEquals("李护士", task.text(R.id.tv_nurse_name))
        // Distance and time come from route planning after the task shows, so the test waits until
        // the distance ends with the kilometre unit; the time may read in minutes or in seconds.
        idleUntil("route") { task.text(R.id.tv_remaining_distance).endsWith("公里") }
        assertTrue(task.text(R.id.tv_estimated_time).contains("分钟") || task.text(R.id.tv_estimated_time).contains("秒"))
    }

    @Test
    fun withoutAnActiveTaskTheNewTaskEntryIsShown() {
        // Marking 9001 returned before sign-in leaves no active task, so the tab shows the empty
        // layout, hides the task and offers the create entry.
        row("9001").addProperty("status", "RETURNED")
        val main = signedIn()
        main.openTab(R.id.rb_tab_mission)
        val task = missions(main).child<CurrentTaskFragment>()
        idleUntil("no task") { task.view(R.id.lay_nopag_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, task.view(R.id.sl_task).visibility)
        assertEquals(View.VISIBLE, task.view(R.id.tv_cr_task).visibility)
    }

    // ---- status steps ----

    @Test
    fun departArriveBoardAndEndMoveTheTaskAndTheTimeline() {
        val (_, task) = openMissions()
        // Steps are tapped in their allowed order, and each waits for the row's status to change
        // before the next tap, since each step is accepted only from the previous status.
        for ((button, status) in listOf(R.id.ll_heading to "HEADING", R.id.ll_arrived to "ARRIVED", R.id.ll_boarding to "BACKING")) {
            task.tap(button)
            idleUntil(status) { s(row("9001"), "status") == status }
        }
        // The three timeline fields must show exactly the times the app wrote into the row.
        idleUntil("timeline") { task.text(R.id.tv_leave_time) == s(row("9001"), "boardingTime") }
        assertEquals(s(row("9001"), "departureTime"), task.text(R.id.tv_set_out_time))
        assertEquals(s(row("9001"), "arrivalTime"), task.text(R.id.tv_arrive_time))
        // Ending the task sets RETURNED, and the tab falls back to the no-task layout.
        task.tap(R.id.ll_return)
        idleUntil("returned") { s(row("9001"), "status") == "RETURNED" }
        idleUntil("no task left") { task.view(R.id.lay_nopag_layout).visibility == View.VISIBLE }
    }

    @Test
    fun aStepOutOfOrderIsRefusedAndTheTaskStays() {
        val (_, task) = openMissions()
        // Arriving straight from ASSIGNED skips departure; the row keeps its status and no arrival
        // time is written.
        task.tap(R.id.ll_arrived)
        idleUntil("refusal") { latestToast() == "任务当前状态不能进行此操作" }
        assertEquals("ASSIGNED", s(row("9001"), "status"))
        assertEquals("", s(row("9001"), "arrivalTime"))
    }

    // ---- phone ----

    @Test
    fun callerAndCrewAreDialled() {
        val (main, task) = openMissions()
        // Dialling uses ACTION_DIAL with a tel URI; nextStartedActivity pops the intent, so each
        // check reads a fresh one.
        task.tap(R.id.ll_call_tel)
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:13912345678", call.dataString)
        task.tap(R.id.ll_driver_tel)
        assertEquals("tel:13800000004", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aTaskWithoutCallerPhoneDialsNothing() {
        // A JSON null caller shows the dash placeholder, and the tap must start no activity.
        row("9001").add("caller", com.google.gson.JsonNull.INSTANCE)
        val (main, task) = openMissions()
        assertEquals("--", task.text(R.id.tv_call_tel))
        task.tap(R.id.ll_call_tel)
        assertNull(shadowOf(main).nextStartedActivity)
    }


    // ---- destination hospital ----

    @Test
    fun theDestinationHospitalIsSearchedChosenAndStored() {
        val (_, task) = openMissions()
        // The hospital dialog lists three rows; typing a filter leaves two, and the second
        // filtered row is chosen and submitted.
        task.tap(R.id.ll_hos_more)
        val dialog = task.child<ChooseToGoToTheHospitalDialog>()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        idleUntil("hospitals") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        dialog.requireView().findViewById<EditText>(R.id.ed_hos_ser).setText("人民医院")
        assertEquals(2, list.adapter!!.itemCount)
        list.item(1).findViewById<View>(R.id.ll_item).performClick()
        dialog.tap(R.id.tv_submit)
        idleUntil("stored") { latestToast() == "修改成功" }
        // The chosen id 33 is written to the row's returnHospital, and the task shows that
        // hospital's name after it reloads.
        assertEquals("33", s(row("9001").getAsJsonObject("returnHospital"), "id"))
        idleUntil("shown") { task.text(R.id.tv_hos_addre) == "郑州市第九人民医院" }
    }

    // ---- navigation ----

    @Test
    fun navigationOpensWithTheSceneOrTheHospitalAsEndPoint() {
        // Hospital 31 is set as destination with its own location copied in, so the second check
        // compares against the hospital row's coordinates.
        val hospital = Backend.shared().find("rescueHospitals", "id", "31")
        row("9001").add("returnHospital", JsonParser.parseString("{\"id\":\"31\",\"name\":\"郑州大学第一附属医院\"}"))
        row("9001").add("returnLoc", hospital.get("location").deepCopy())
        val (main, task) = openMissions()
        task.tap(R.id.ll_navigation)
        val scene = shadowOf(main).nextStartedActivity
        assertEquals(DirectNavigationActivity::class.java.name, scene.component!!.className)
        // The scene end point is compared within 0.01 degrees.
        assertEquals(34.78, scene.getDoubleExtra("end_point_latitude", 0.0), 0.01)
        assertEquals(113.66, scene.getDoubleExtra("end_point_longitude", 0.0), 0.01)
        task.tap(R.id.ll_hospital_address)
        val toHospital = shadowOf(main).nextStartedActivity
        assertEquals(hospital.getAsJsonObject("location").get("latitude").asDouble, toHospital.getDoubleExtra("end_point_latitude", 0.0), 0.01)
        assertEquals(hospital.getAsJsonObject("location").get("longitude").asDouble, toHospital.getDoubleExtra("end_point_longitude", 0.0), 0.01)
    }

    @Test
    fun withoutAHospitalNavigationAsksForThePlace() {
        val (main, task) = openMissions()
        // Without returnHospital, the hospital button starts no navigation and opens the map
        // search dialog instead.
        task.tap(R.id.ll_hospital_address)
        assertNull(shadowOf(main).nextStartedActivity)
        task.child<MapSearchDialogFragment>()
    }

    // ---- new task ----

    @Test
    fun aNewTaskIsCreatedWithTimeVehicleCrewAndAddresses() {
        val main = withoutTask()
        val task = missions(main).child<CurrentTaskFragment>()
        task.tap(R.id.tv_cr_task)
        // The creation form fills the time at once, while the start address arrives
        // asynchronously.
        assertEquals(View.VISIBLE, task.view(R.id.ScCreate).visibility)
        assertTrue(task.text(R.id.TvTime).isNotEmpty())
        idleUntil("departure from the centre") { task.text(R.id.TvStAdd) == "郑州市金水区纬五路" }
        task.tap(R.id.lay_Car_No)
        pick("豫A34567")
        task.tap(R.id.lay_Driver)
        pick("钱司机")
        task.tap(R.id.lay_TargetAdd)
        // The target-address screen is started for a result. The test builds that activity from
        // the same intent, seeds one search place and picks it, then hands the picker's result
        // back to main.
        val asked = shadowOf(main).nextStartedActivity
        PoiSearch.setPlaces(listOf(PoiItem("p1", LatLonPoint(34.7700, 113.6800), "郑州人民医院", "黄河路12号").apply {
            provinceName = "河南省"; cityName = "郑州市"; businessArea = "金水区"
        }))
        val sel = Robolectric.buildActivity(SelAddressActivity::class.java, asked).setup().get()
        idleUntil("places") { (sel.findViewById<RecyclerView>(R.id.search_situation_recyclerview).adapter?.itemCount ?: 0) > 0 }
        sel.findViewById<RecyclerView>(R.id.search_situation_recyclerview).item(0).findViewById<View>(R.id.ll_item).performClick()
        sel.click(R.id.ll_address)
        // Idles the main looper so the picker finishes setting its result before it is forwarded.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(sel).resultIntent)
        // The shown address joins province, city, business area and the place snippet in that
        // order, with no separators.
        assertEquals("河南省郑州市金水区黄河路12号", task.text(R.id.TvTargetAdd))
        main.type(R.id.TvHjPhone, "13911112222")
        main.type(R.id.EdReason, "腹痛")
        // Tokens are copied and cleared so the first submit fails with a network toast, then
        // restored so the second succeeds, proving a failed create can be sent again.
        val tokens = HashMap(Backend.shared().tokens)
        Backend.shared().tokens.clear()
        task.tap(R.id.TvNext)
        idleUntil("failure shown") { latestToast() == "请检查您网路" }
        Backend.shared().tokens.putAll(tokens)
        task.tap(R.id.TvNext)
        idleUntil("created") { latestToast() == "任务创建成功" }
        val created = Backend.shared().find("rescueTasks", "id", "9002")
        assertEquals("ASSIGNED", s(created, "status"))
        // Staff ids are stored as a string array in the order the app sends them.
        assertEquals("[\"105\",\"101\"]", created.get("staffIds").toString())
        assertEquals("腹痛", s(created, "callReason"))
        idleUntil("shown") { task.text(R.id.tv_task_number) == s(created, "sn") }
    }

    @Test
    fun aNewTaskWithoutVehicleIsRefusedBeforeAnyRequest() {
        val main = withoutTask()
        val task = missions(main).child<CurrentTaskFragment>()
        task.tap(R.id.tv_cr_task)
        // With no vehicle chosen, the form is rejected locally, and the served log for the create
        // endpoint must stay empty.
        task.tap(R.id.TvNext)
        assertEquals("请选择车辆", latestToast())
        assertTrue(Backend.shared().served("POST zzphe-service-rescue-gateway/tasks/vehicle-tasks/create-batch").isEmpty())
    }

    @Test
    fun aVehicleOnATaskCannotBeChosen() {
        val main = withoutTask()
        // Slot S2 is marked as on a mission, so its row label gains a suffix, and choosing it
        // leaves the vehicle field empty.
        Backend.shared().find("vehicleSlots", "id", "S2").addProperty("inMission", true)
        val task = missions(main).child<CurrentTaskFragment>()
        task.tap(R.id.tv_cr_task)
        task.tap(R.id.lay_Car_No)
        pick("豫A23456 - 任务中")
        assertEquals("车辆正在执行任务，请选择其它车辆", latestToast())
        assertEquals("", task.text(R.id.TvCar_No))
    }

    // ---- history ----

    @Test
    fun historyPagesSearchesAndOpensAPastTask() {
        val main = signedIn()
        main.openTab(R.id.rb_tab_mission)
        val history = missions(main).child<TaskRecordFragment>()
        val list = history.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        val refresh = history.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // The first page holds ten rows, and loading more brings the total to twelve.
        idleUntil("first page") { list.adapter!!.itemCount == 10 && refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        idleUntil("second page") { list.adapter!!.itemCount == 12 }
        // Searching by caller phone narrows the list to one past task, whose details open in a
        // CurrentTaskFragment with lay_hina hidden.
        history.requireView().findViewById<EditText>(R.id.ed_name_task).setText("13900000003")
        history.tap(R.id.tv_ser_sta)
        idleUntil("found") { list.adapter!!.itemCount == 1 }
        list.item(0).performClick()
        val details = history.child<TaskDetailsDialogFragment>()
        val past = details.child<CurrentTaskFragment>()
        assertEquals("R20240518010", past.text(R.id.tv_task_number))
        assertEquals("郑州大学第一附属医院", past.text(R.id.tv_hos_addre))
        assertEquals(View.GONE, past.view(R.id.lay_hina).visibility)
    }

    @Test
    fun anEmptySearchIsRefused() {
        val main = signedIn()
        main.openTab(R.id.rb_tab_mission)
        val history = missions(main).child<TaskRecordFragment>()
        // An empty search field is refused at once with a toast.
        history.tap(R.id.tv_ser_sta)
        assertEquals("请输入搜索内容", latestToast())
    }


    // ---- patients of a task ----

    @Test
    fun thePatientsOfTheTaskAreListed() {
        val (_, _, patients) = openPatients()
        val list = patients.view(R.id.recyclerview) as RecyclerView
        // Rows are read after a forced layout so that view holders exist at positions 0 and 1.
        assertEquals(listOf("刘某某", "王某某"), (0..1).map { list.item(it).findViewById<TextView>(R.id.tv_name).text.toString() })
        assertEquals("R20240520001", patients.text(R.id.tv_task_number))
    }

    // ---- patient record and pre-hospital notice ----

    @Test
    fun aPatientIsAddedWithSpeechInputForTheComplaint() {
        val (_, task, patients) = openPatients()
        val form = newPatientForm(patients)
        form.edit(R.id.et_full_name).setText("孙某")
        (form.view(R.id.rb_female) as RadioButton).isChecked = true
        form.edit(R.id.et_age).setText("40")
        form.tap(R.id.voi_te)
        // The speech dialog is the latest one shown; delivering text to the recognizer and
        // confirming copies it into the complaint field.
        val speech = ShadowDialog.getLatestDialog() as XunFeiDialog
        SpeechRecognizer.deliverText("腹痛半天")
        speech.findViewById<View>(R.id.tv_bt_d).performClick()
        assertEquals("腹痛半天", form.edit(R.id.et_chief_complaint).text.toString())
        form.tap(R.id.tv_send)
        idleUntil("saved") { latestToast() == "患者信息添加成功" }
        // The new record gets id 14, after the existing records 12 and 13; the checked radio
        // button is stored as gender FEMALE.
        val added = Backend.shared().find("patientRecords", "id", "14")
        assertEquals("孙某", s(added.getAsJsonObject("person"), "name"))
        assertEquals("FEMALE", s(added.getAsJsonObject("person"), "gender"))
        assertEquals("腹痛半天", s(added.getAsJsonArray("chiefComplaints")[0].asJsonObject, "text"))
        idleUntil("listed") { (patients.view(R.id.recyclerview) as RecyclerView).adapter!!.itemCount == 3 }
        // Both the patient-info and report counters on the task move to 3.
        idleUntil("counts on the task") { task.text(R.id.tv_info_num) == "3" && task.text(R.id.tv_rep_num) == "3" }
    }

    @Test
    fun theIdCardIsReadThroughTheOcrStandIn() {
        val (main, _, patients) = openPatients()
        val form = newPatientForm(patients)
        form.tap(R.id.lay_ser_idcard)
        // The camera result is simulated by writing a bundled front-side image to the URI the app
        // supplied.
        takePhoto(main, javaClass.getResourceAsStream("/ocr/id_card_front.png")!!.readBytes())
        idleUntil("read") { form.edit(R.id.et_full_name).text.toString() == "赵四" }
        assertEquals("河南省郑州市金水区花园路8号", form.edit(R.id.et_address).text.toString())
        assertEquals("汉", form.edit(R.id.et_mz).text.toString())
        assertTrue((form.view(R.id.rb_man) as RadioButton).isChecked)
        val today = Calendar.getInstance()
        // The expected age assumes a birthday on the 15th of March 1980: the year difference,
        // minus one if today is before that day. Example: a year difference of 45 before the
        // birthday gives 44.
        val age = today[Calendar.YEAR] - 1980 - if (today[Calendar.MONTH] < Calendar.MARCH || today[Calendar.MONTH] == Calendar.MARCH && today[Calendar.DAY_OF_MONTH] < 15) 1 else 0
        assertEquals(age.toString(), form.edit(R.id.et_age).text.toString())
    }

    @Test
    fun anUnreadablePhotoIsReportedAndTheFormStaysEmpty() {
        val (main, _, patients) = openPatients()
        val form = newPatientForm(patients)
        form.tap(R.id.lay_ser_idcard)
        // Empty photo bytes make recognition fail; the failure toast appears and the form stays
        // blank.
        takePhoto(main, ByteArray(0))
        idleUntil("failure") { latestToast() == "身份证识别失败" }
        assertEquals("", form.edit(R.id.et_full_name).text.toString())
    }

    @Test
    fun aWrongIdNumberIsRefusedBeforeAnyRequest() {
        val (_, _, patients) = openPatients()
        val form = newPatientForm(patients)
        // A 14-digit id number fails local validation, so no record POST is served.
        form.edit(R.id.et_full_sfz).setText("41010519800315")
        form.tap(R.id.tv_send)
        assertEquals("请输入正确的身份证号码", latestToast())
        assertTrue(Backend.shared().served("POST zzphe-service-emr-association/emrs").isEmpty())
    }

    @Test
    fun aPatientRecordOfTheRunningTaskIsEdited() {
        val (_, _, patients) = openPatients()
        (patients.view(R.id.recyclerview) as RecyclerView).item(0).findViewById<View>(R.id.ll_item).performClick()
        // Tapping the first row opens the same form filled from record 12; saving updates that
        // record's person name.
        val form = patients.child<ForewarningDialogFragment>()
        idleUntil("record") { form.edit(R.id.et_full_name).text.toString() == "刘某某" }
        form.edit(R.id.et_full_name).setText("刘某")
        form.tap(R.id.tv_send)
        idleUntil("saved") { latestToast() == "患者信息修改成功" }
        assertEquals("刘某", s(Backend.shared().find("patientRecords", "id", "12").getAsJsonObject("person"), "name"))
    }

    @Test
    fun aPreHospitalNoticeGoesToTheTaskDestinationHospital() {
        // With destination 31 set, a flagged notice stores hosId 31 on the new record.
        row("9001").add("returnHospital", JsonParser.parseString("{\"id\":\"31\",\"name\":\"郑州大学第一附属医院\"}"))
        val (_, _, patients) = openPatients()
        val form = newPatientForm(patients)
        form.edit(R.id.et_full_name).setText("孙某")
        form.tap(R.id.tv_warning)
        assertEquals(View.VISIBLE, form.view(R.id.iv_warning).visibility)
        form.tap(R.id.tv_send)
        idleUntil("saved") { latestToast() == "患者信息添加成功" }
        assertEquals("31", s(Backend.shared().find("patientRecords", "id", "14"), "hosId"))
    }

    @Test
    fun aNoticeOnceStartedCannotBeWithdrawn() {
        // Record 12 is already alarming, so the form shows the flag and a tap cannot clear it.
        Backend.shared().find("patientRecords", "id", "12").addProperty("isAlarming", true)
        val (_, _, patients) = openPatients()
        (patients.view(R.id.recyclerview) as RecyclerView).item(0).findViewById<View>(R.id.ll_item).performClick()
        val form = patients.child<ForewarningDialogFragment>()
        idleUntil("record") { form.view(R.id.iv_warning).visibility == View.VISIBLE }
        form.tap(R.id.tv_warning)
        assertEquals("已启动预警，无法取消", latestToast())
        assertEquals(View.VISIBLE, form.view(R.id.iv_warning).visibility)
    }

    @Test
    fun theHospitalCentreNeedsADestinationHospital() {
        val (_, _, patients) = openPatients()
        val form = newPatientForm(patients)
        // Choosing a hospital centre needs a destination hospital, which task 9001 lacks here.
        form.tap(R.id.tv_hospital_center)
        assertEquals("请选选择医院,才能进行医院中心选择", latestToast())
    }

    @Test
    fun aRecordOfATaskEndedLongAgoCanNoLongerBeChanged() {
        val main = signedIn()
        main.openTab(R.id.rb_tab_mission)
        val history = missions(main).child<TaskRecordFragment>()
        val list = history.view(R.id.recyclerview) as RecyclerView
        idleUntil("first page") { list.adapter!!.itemCount == 10 }
        // Caller 13900000000 finds an old ended task; its patient window hides the new-patient
        // button, and its form hides send and disables the fields.
        history.requireView().findViewById<EditText>(R.id.ed_name_task).setText("13900000000")
        history.tap(R.id.tv_ser_sta)
        idleUntil("found") { list.adapter!!.itemCount == 1 }
        list.item(0).performClick()
        val past = history.child<TaskDetailsDialogFragment>().child<CurrentTaskFragment>()
        past.tap(R.id.ll_patient_information)
        val patients = past.child<PatientInformationDialogFragment>()
        idleUntil("window closed") { patients.view(R.id.bt_new_patient).visibility == View.GONE }
        (patients.view(R.id.recyclerview) as RecyclerView).also { l -> idleUntil("patient") { l.adapter!!.itemCount == 1 } }
            .item(0).findViewById<View>(R.id.ll_item).performClick()
        val form = patients.child<ForewarningDialogFragment>()
        idleUntil("locked") { form.view(R.id.tv_send).visibility == View.GONE }
        assertTrue(!form.edit(R.id.et_full_name).isEnabled)
    }

    // ---- device reports, data moved to another patient ----

    @Test
    fun theTaskReportsShowForTheLinkedPatient() {
        val (_, task) = openMissions()
        task.tap(R.id.ll_diagnose_report)
        // Opens the reports dialog for the patient linked to the current task.
        val reports = task.child<PatientDiagnoseReportDialogFragment>()
        // the patient and the device reports come by two requests
        idleUntil("patient and reports") { reports.text(R.id.tv_patient_name) == "刘某某" && reports.view(R.id.ll_troponin).visibility == View.VISIBLE }
        assertEquals("P20240520001", reports.text(R.id.tv_serial_number))
        assertEquals(View.VISIBLE, reports.view(R.id.ll_troponin).visibility)
        assertEquals(View.VISIBLE, reports.view(R.id.ll_blood).visibility)
    }

    @Test
    fun deviceDataIsMovedToAnotherPatient() {
        val (_, task) = openMissions()
        task.tap(R.id.ll_diagnose_report)
        val reports = task.child<PatientDiagnoseReportDialogFragment>()
        reports.tap(R.id.tv_change_patient)
        val change = reports.child<ChangePatientDialog>()
        val list = change.view(R.id.recyclerview) as RecyclerView
        idleUntil("patients") { list.adapter!!.itemCount == 2 }
        // After the second patient is chosen and submitted, every taskMedicData row must point to
        // emrId 13.
        list.item(1).findViewById<View>(R.id.ll_item).performClick()
        change.tap(R.id.tv_submit)
        idleUntil("moved") { Backend.shared().table("taskMedicData").all { s(it.asJsonObject, "emrId") == "13" } }
    }

    // ---- helpers ----

    /** As launchSignedIn(), with location granted (no permission screen first). */
    private fun signedIn(): MainActivity {
        // Granting both location permissions beforehand lets the activity's permission request be
        // answered at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return launchSignedIn()
    }

    private fun openMissions(): Pair<MainActivity, CurrentTaskFragment> {
        val main = signedIn()
        main.openTab(R.id.rb_tab_mission)
        val task = missions(main).child<CurrentTaskFragment>()
        // Waits until the number of task 9001 shows, meaning the current task has loaded.
        idleUntil("current task") { task.text(R.id.tv_task_number) == "R20240520001" }
        return main to task
    }

    private fun openPatients(): Triple<MainActivity, CurrentTaskFragment, PatientInformationDialogFragment> {
        val (main, task) = openMissions()
        task.tap(R.id.ll_patient_information)
        val patients = task.child<PatientInformationDialogFragment>()
        // Task 9001 starts with two patients.
        idleUntil("patients") { (patients.view(R.id.recyclerview) as RecyclerView).adapter!!.itemCount == 2 }
        return Triple(main, task, patients)
    }

    /** "New patient" with two on the task asks first; going on opens an empty form. */
    private fun newPatientForm(patients: Fragment): Fragment {
        // With patients already on the task, a confirmation dialog appears first; its con button
        // continues to an empty form.
        patients.tap(R.id.bt_new)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.con).performClick()
        return patients.child<ForewarningDialogFragment>()
    }

    /** The camera the app asked for writes the photo where the app said and returns. */
    private fun takePhoto(main: MainActivity, photo: ByteArray) {
        // Pops the capture intent the activity started and checks it gives a content URI. It then
        // writes the bytes there and returns RESULT_OK with no data, since the app reads the file
        // itself.
        val shot = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        val photoUri = shot.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", photoUri.scheme)
        main.contentResolver.openOutputStream(photoUri)!!.use { it.write(photo) }
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null)
    }

    /** Signed in while the doctor's task has ended: the tab offers a new task. */
    private fun withoutTask(): MainActivity {
        // Slot S1 is freed as well, so the creation form can use it.
        row("9001").addProperty("status", "RETURNED")
        Backend.shared().find("vehicleSlots", "id", "S1").addProperty("inMission", false)
        val main = signedIn()
        main.openTab(R.id.rb_tab_mission)
        val task = missions(main).child<CurrentTaskFragment>()
        idleUntil("no task") { task.view(R.id.lay_nopag_layout).visibility == View.VISIBLE }
        return main
    }

    /** Taps the row showing the text in the list dialog shown last. */
    private fun pick(text: String) {
        // Waits until the latest dialog is showing with a non-empty list, then clicks the row
        // whose vehicle text equals the given text; first throws if no row matches.
        idleUntil("list of $text") { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount > 0 }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerview)
        (0 until list.adapter!!.itemCount).map { list.item(it) }.first { it.findViewById<TextView>(R.id.tv_car_no).text == text }
            .findViewById<View>(R.id.ll_car_lay).performClick()
    }

    /**
     * The mission tab fragment is a child of MainFragment, tagged with its radio button id as
     * text.
     */
    private fun missions(main: MainActivity): Fragment = main.supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!
        .childFragmentManager.findFragmentByTag(R.id.rb_tab_mission.toString())!!

    private inline fun <reified T : Fragment> Fragment.child(): T {
        // Waits until a child of type T is attached with its view created, then returns the first
        // such child.
        idleUntil(T::class.java.simpleName) { childFragmentManager.fragments.any { it is T && it.view != null } }
        return childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)
    private fun Fragment.edit(id: Int): EditText = requireView().findViewById(id)

    /** The item view at a position, after a layout pass. */
    private fun RecyclerView.item(position: Int): View {
        // Measures and lays out at 1080 by 4000 pixels so that rows get bound; a position outside
        // that area has no view holder and fails on !!.
        measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun row(id: String): JsonObject = Backend.shared().find("rescueTasks", "id", id)
    /**
     * Missing or JSON null fields read as an empty string, so unset values compare equal to "".
     */
    private fun s(o: JsonObject, f: String) = if (o.has(f) && !o.get(f).isJsonNull) o.get(f).asString else ""
}
