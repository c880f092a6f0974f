/*
 * Robolectric tests, run by AppTestRunner, of the consultation and intercom features. They cover
 * room lists and joining in the remote-consultation dialog, the call and live-class screens,
 * broker invitations, and the RongCloud group chat, pinning and directory screens. Each test signs
 * in through signedIn, drives views directly and checks the screens started, the toasts and the
 * backend rows. Activities launched here are kept in opened and remote members joined through join
 * are kept in remote, so tearDown can undo both. The private helpers find fragments, list rows and
 * dialogs by polling with idleUntil until they are drawn.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.*
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import cn.brinotor.zzphe.mobile.doctor.rongyun.CallActivity
import cn.brinotor.zzphe.mobile.doctor.rongyun.RoomKickOffMessage
import cn.brinotor.zzphe.mobile.doctor.rongyun.activity.*
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.RyDoctorAdapter
import cn.brinotor.zzphe.mobile.doctor.ui.consultation.*
import cn.brinotor.zzphe.mobile.doctor.ui.device.LiveCallActivity
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.rongcloud.rtc.api.RCRTCEngine
import com.lorsalix.apollo.core.Apollo
import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.*
import io.rong.message.HQVoiceMessage
import org.fusesource.mqtt.client.MQTT
import org.fusesource.mqtt.client.QoS
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import zzphe.backend.Backend

@RunWith(AppTestRunner::class)
class ConsultTest {
    /**
     * An invitation payload for live class 6 with isStream false, hosted by ry5106; invite
     * publishes it, and accepting it opens LiveCallActivity.
     */
    private val LIVE_CLASS = "{\"clinicId\":6,\"clinicName\":\"心肺复苏远程示教\",\"userName\":\"孙医生\",\"imageUrl\":\"\",\"masterUserRyId\":\"ry5106\",\"isStream\":false}"
    /**
     * Activities from signedIn and launch, destroyed in reverse order by tearDown.
     */
    private val opened = mutableListOf<Activity>()
    /**
     * Room and user pairs joined through join, left again in tearDown.
     */
    private val remote = mutableListOf<Pair<String, String>>()

    /** Closes what the test opened; the broker connection is closed as when sharing the screen, so it is not taken for a sign-in elsewhere (which signs out the next test). */
    @After
    fun tearDown() {
        // Remote members leave first, so the next test starts with rooms holding none of this
        // test's members.
        remote.forEach { RCRTCEngine.remoteLeave(it.first, it.second) }
        // Later activities are destroyed before earlier ones, and any already destroyed are
        // skipped so onDestroy does not run twice.
        opened.reversed().filter { !it.isDestroyed }.forEach { InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(it) }
    }

    @Test
    fun vehicleRoomsAreListedSearchedAndOneIsJoined() {
        val main = signedIn()
        val dialog = openConsultations(main)
        val list = dialog.page<ConsultationsListFragment>()
        val rooms = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // childCount counts the rows the RecyclerView has laid out, so the wait ends once both
        // vehicle rooms are drawn.
        idleUntil("vehicle rooms") { rooms.childCount == 2 }
        assertEquals(listOf("豫A12345急救车会诊室", "豫A67890急救车会诊室"), rooms.texts(R.id.tv_room_name))
        val orgRooms = dialog.page<ConsultationsRoomListFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil("consultation-room rooms") { orgRooms.texts(R.id.tv_room_name) == listOf("胸痛中心会诊室", "卒中中心会诊室") }
        // The second status filter narrows the list to the one room in session.
        list.requireView().findViewById<View>(R.id.rb_status2).performClick()
        idleUntil("in session") { rooms.childCount == 1 }
        assertEquals(listOf("会诊中"), rooms.texts(R.id.tv_status))
        list.requireView().findViewById<View>(R.id.rb_status1).performClick()
        idleUntil("all") { rooms.childCount == 2 }
        // Typing 67890 into the name field filters the list to the single room whose name contains
        // it.
        list.requireView().findViewById<TextView>(R.id.ed_name).text = "67890"
        idleUntil("search") { rooms.childCount == 1 }
        // Joining the one remaining row must start CallActivity for room 2 as a participant, not
        // an observer.
        rooms.getChildAt(0).findViewById<View>(R.id.tv_join_room).performClick()
        val call = started(main, CallActivity::class.java)
        assertEquals("2", call.getStringExtra(CallActivity.EXTRA_ROOMID))
        assertFalse(call.getBooleanExtra(CallActivity.EXTRA_OBSERVER, true))
        // Reads the engine's private roomId by reflection, to check that the join reached the RTC
        // engine and not only the intent.
        assertEquals("2", ReflectionHelpers.getField<String>(RCRTCEngine.getInstance().room, "roomId"))
    }

    @Test
    fun aRoomOfNineIsOfferedAudioOnlyAndCancelLeavesItARoomOfSixteenOnlyAsObserver() {
        // Nine remote members, ry900 to ry908, are already in room 1 before the doctor is invited.
        repeat(9) { join("1", "ry90$it") }
        val main = signedIn()
        // INVI_ROOM with room 1 starts the join; with nine members present, the audio-only prompt
        // is expected.
        Apollo.emit("INVI_ROOM", 1)
        var prompt = latestDialog<AlertDialog>()
        assertEquals(main.getString(R.string.join_room_audio_only_prompt), prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Cancelling must leave the room and start no explicit activity.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil("left") { RCRTCEngine.getInstance().room == null }
        assertNoScreenStarted(main)
        (9 until 16).forEach { join("1", "ry90$it") }
        Apollo.emit("INVI_ROOM", 1)
        // The earlier prompt may still be the latest dialog, so the wait needs a different one
        // that is showing.
        idleUntil("observer prompt") { (ShadowDialog.getLatestDialog() as AlertDialog).let { it !== prompt && it.isShowing } }
        prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.join_room_observer_prompt), prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Accepting starts the call as an observer that publishes audio only.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val call = started(main, CallActivity::class.java)
        assertTrue(call.getBooleanExtra(CallActivity.EXTRA_OBSERVER, false))
        assertTrue(call.getBooleanExtra(CallActivity.EXTRA_ONLY_PUBLISH_AUDIO, false))
    }

    @Test
    fun withoutVehicleRoomsTheRoomsAreRequestedOnce() {
        val clinics = Backend.shared().table("rcClinics")
        // filter returns a new list, so rows are removed from the table without changing the
        // collection being iterated.
        clinics.filter { it.asJsonObject.get("type").asString == "Vehicle" }.forEach { clinics.remove(it) }
        openConsultations(signedIn())
        // Counts the served getAppClinics requests whose query asks for type=Vehicle.
        val requests = { Backend.shared().served("GET zzphe-service-rongcloud/getAppClinics?").count { it.contains("type=Vehicle") } }
        idleUntil("the vehicle rooms") { requests() > 0 }
        // About one second on both clocks: 50 rounds of 20 ms main-looper time plus 20 ms real
        // sleep, giving any repeat request time to show up.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        // Exactly one request: the empty result is not fetched again.
        assertEquals(1, requests())
    }

    @Test
    fun adHocConsultationWithAChosenDoctorIsCreatedJoinedAndListedAsMine() {
        val main = signedIn()
        val dialog = openConsultations(main)
        val mine = dialog.page<RyListFragment>()
        val myRooms = mine.requireView().findViewById<RecyclerView>(R.id.recycler_view_con)
        // One existing room is listed among the doctor's own before the new consultation.
        idleUntil("my rooms") { myRooms.childCount == 1 }
        assertEquals(listOf("王医生的会诊室"), myRooms.texts(R.id.tv_room_name))
        val doctors = dialog.page<RyListDoctorFragment>()
        val tree = doctors.requireView().findViewById<ExpandableListView>(R.id.list_doc_contacts)
        idleUntil("doctors") { tree.expandableListAdapter.groupCount > 0 }
        assertEquals(View.INVISIBLE, doctor(tree, "王医生").findViewById<View>(R.id.iv_ckstate).visibility) // in a consultation
        // Ticking 孙医生 and sending the invitation creates a temporary clinic.
        doctor(tree, "孙医生").findViewById<View>(R.id.iv_ckstate).performClick()
        doctors.requireView().findViewById<View>(R.id.tv_on_invi).performClick()
        idleUntil("sent") { latestToast() == "邀请已发送" }
        val room = Backend.shared().find("rcClinics", "id", "9")
        assertEquals("Temporary", room.get("type").asString)
        // The new clinic, id 9, lists the signed-in doctor 5101 and the chosen 孙医生 5106, in that
        // order.
        assertEquals("[\"5101\",\"5106\"]", room.get("memberIds").toString())
        assertEquals("9", started(main, CallActivity::class.java).getStringExtra(CallActivity.EXTRA_ROOMID))
        // Calls onRefresh directly with the fragment's refresh layout instead of simulating a
        // pull.
        mine.onRefresh(mine.requireView().findViewById(R.id.list_refreshLayout))
        idleUntil("new room listed") { myRooms.childCount == 2 }
        // The second row is the room just created.
        assertEquals("张医生的会诊室", myRooms.texts(R.id.tv_room_name)[1])
    }

    @Test
    fun anAdHocConsultationWithNobodyChosenIsRefused() {
        val main = signedIn()
        val doctors = openConsultations(main).page<RyListDoctorFragment>()
        // Counts the createTemporaryClinic posts before the click, so the check below proves that
        // no request was sent.
        val before = Backend.shared().served("POST zzphe-service-rongcloud/createTemporaryClinic").size
        doctors.requireView().findViewById<View>(R.id.tv_on_invi).performClick()
        // The toast is read without idling, so the refusal happens synchronously inside the click.
        assertEquals("请勾选邀请人员", latestToast())
        assertEquals(before, Backend.shared().served("POST zzphe-service-rongcloud/createTemporaryClinic").size)
    }

    @Test
    fun onTheCallScreenTheDoctorSwitchesCameraMutesInvitesMinimisesAndHangsUp() {
        // ry5103 is put into room 1 first, so the call has a remote member.
        join("1", "ry5103")
        val main = signedIn()
        Apollo.emit("INVI_ROOM", 1)
        // The intent is captured, the call permissions are granted, and only then is the screen
        // built from that intent.
        val call = launch(CallActivity::class.java, started(main, CallActivity::class.java).also { grantCallPermissions() })
        val camera = RCRTCEngine.getInstance().defaultVideoStream
        call.click(R.id.menu_switch)
        // Reads the engine's private frontCamera flag; one switch from the starting camera must
        // leave it false.
        assertFalse(ReflectionHelpers.getField<Boolean>(camera, "frontCamera"))
        call.click(R.id.menu_mute_mic)
        // Muting sets the private muted flag of the default audio stream.
        assertTrue(ReflectionHelpers.getField<Boolean>(RCRTCEngine.getInstance().defaultAudioStream, "muted"))

        call.click(R.id.ll_invitation)
        val tree = call.findViewById<ExpandableListView>(R.id.elv_user)
        idleUntil("doctors") { tree.expandableListAdapter.groupCount > 0 }
        doctor(tree, "孙医生").findViewById<View>(R.id.iv_ckstate).performClick()
        call.click(R.id.tv_on_invi)
        // The invitation panel hides once the invitation has gone out.
        idleUntil("invited") { call.findViewById<View>(R.id.iv_invi_layout).visibility == View.GONE }
        assertTrue(call.findViewById<TextView>(R.id.tv_invi_name).text.endsWith("已邀请用户加入本会诊室，待对方接受"))
        // The invited doctor 5106 is added to room 1's memberIds in the backend.
        assertTrue(Backend.shared().find("rcClinics", "id", "1").getAsJsonArray("memberIds").toString().contains("5106"))

        // Overlay drawing is allowed first, since the minimised call is checked as a floating view
        // attached to a window.
        ShadowSettings.setCanDrawOverlays(true)
        call.click(R.id.ll_window)
        idleUntil("mini window") { ReflectionHelpers.getField<View>(call, "videoFloatingView").isAttachedToWindow }

        call.click(R.id.call_btn_hangup)
        // Hanging up finishes the screen and leaves no room in the engine.
        idleUntil("hung up") { call.isFinishing }
        assertNull(RCRTCEngine.getInstance().room)
    }

    @Test
    fun aDoctorWatchesALiveClassAndChatsInTheRoom() {
        // ry5106, the class's host, is in room 6 before the doctor joins.
        join("6", "ry5106")
        val main = signedIn()
        val live = openConsultations(main).page<LiveRoomFragment>()
        val rooms = live.requireView().findViewById<RecyclerView>(R.id.recycler_fc_view)
        idleUntil("classes") { rooms.childCount == 2 }
        rooms.getChildAt(0).findViewById<View>(R.id.tv_join_room).performClick()
        val intent = started(main, LiveCallActivity::class.java)
        assertEquals("孙医生", intent.getStringExtra("name"))
        val room = launch(LiveCallActivity::class.java, intent)
        // The first entry in room.list is the join notice, 加入房间.
        idleUntil("joined") { room.list.size == 1 }
        // With ry5106 the only remote member joined, the count reads 2.
        assertEquals("房间人数：2", room.findViewById<TextView>(R.id.tv_roon_num).text.toString())
        room.type(R.id.ed_con, "患者血压多少？")
        room.click(R.id.tv_con_send)
        idleUntil("sent") { room.list.size == 2 }
        // A message from the host, carried as a RoomKickOffMessage, is delivered into room 6 and
        // appended as the third entry.
        RCRTCEngine.remoteMessage("6", RoomKickOffMessage("收缩压120", "医生", "孙医生", "河南省人民医院"))
        idleUntil("received") { room.list.size == 3 }
        assertEquals(listOf("加入房间", "患者血压多少？", "收缩压120"), room.list.map { it.msg })
        RCRTCEngine.remoteLeave("6", "ry5106")
        // When the host leaves, the out-of-room layout is shown.
        idleUntil("host left") { room.findViewById<View>(R.id.rv_out_lay).visibility == View.VISIBLE }
        room.click(R.id.ll_invi_bt)
        assertTrue(latestToast()!!.startsWith("直播将在"))
    }

    @Test
    fun aLiveClassNotStartedCannotBeJoinedAndAnEmptyMessageIsRefused() {
        val main = signedIn()
        val live = openConsultations(main).page<LiveRoomFragment>()
        val rooms = live.requireView().findViewById<RecyclerView>(R.id.recycler_fc_view)
        idleUntil("classes") { rooms.childCount == 2 }
        // The second class has not started, so joining shows a toast and starts no explicit
        // activity.
        rooms.getChildAt(1).findViewById<View>(R.id.tv_join_room).performClick()
        assertEquals("远程示教未开始", latestToast())
        assertNoScreenStarted(main)
        // The classroom is launched directly with the roomId, name and ryId extras, to test an
        // empty send.
        val room = launch(LiveCallActivity::class.java, Intent().putExtra("roomId", "6").putExtra("name", "孙医生").putExtra("ryId", "ry5106"))
        // Sending with the input left empty is refused with a toast.
        room.click(R.id.tv_con_send)
        assertEquals("请输入消息内容", latestToast())
    }

    @Test
    fun anInvitationFromTheBrokerIsShownAcceptingJoinsTheRoomAndNoneShowsDuringACall() {
        val main = signedIn()
        // An invitation to room 1, 豫A12345急救车会诊室, from 王医生, sent over the broker.
        val invitation = invite("{\"clinicId\":1,\"clinicName\":\"豫A12345急救车会诊室\",\"userName\":\"王医生\",\"imageUrl\":\"\",\"masterUserRyId\":\"ry5103\",\"isStream\":true}")
        assertEquals("王医生", invitation.findViewById<TextView>(R.id.tv_us_name).text.toString())
        assertEquals("豫A12345急救车会诊室", invitation.findViewById<TextView>(R.id.tv_room_name).text.toString())
        invitation.findViewById<View>(R.id.tv_ck_on).performClick()
        // Accepting removes the invitation window.
        idleUntil("invitation closed") { !invitation.isAttachedToWindow }
        val intent = started(main, CallActivity::class.java)
        assertEquals("1", intent.getStringExtra(CallActivity.EXTRA_ROOMID))
        grantCallPermissions()
        launch(CallActivity::class.java, intent)
        // With a call on screen, three attempts at inviting must all fail, which invite reports
        // with an AssertionError; three tries instead of the default twenty keep the wait short.
        assertThrows(AssertionError::class.java) { invite(LIVE_CLASS, 3) } // none shown during a call
    }

    @Test
    fun aLiveClassInvitationOpensTheClassroom() {
        val main = signedIn()
        val invitation = invite(LIVE_CLASS)
        invitation.findViewById<View>(R.id.tv_ck_on).performClick()
        val intent = started(main, LiveCallActivity::class.java)
        // The classroom intent takes roomId from the payload's clinicId and ryId from its
        // masterUserRyId.
        assertEquals("6", intent.getStringExtra("roomId"))
        assertEquals("ry5106", intent.getStringExtra("ryId"))
    }

    @Test
    fun theConversationListShowsAGroupChatWhichIsPinnedAndThenPlaysItsVoiceMessages() {
        // A voice message arrives in g1002 before sign-in; the list is then expected to show g1002
        // first.
        voiceFrom("g1002")
        val main = signedIn()
        main.openTab(R.id.rb_tab_intercom)
        // Before any change, the pinned group is 急诊科对讲组.
        idleUntil("pinned group") { main.findViewById<View>(R.id.top_layout).visibility == View.VISIBLE && main.text(R.id.ry_top_name) == "急诊科对讲组" }
        val list = conversations(main)
        assertEquals("g1002", list.adapter.getItem(0))
        // The long-click listener is called directly, with a freshly built row view for position
        // 0.
        list.onItemLongClickListener.onItemLongClick(list, list.adapter.getView(0, null, list), 0, 0)
        // Pinning from the long-press dialog makes g1002, 胸痛中心协作组, the pinned group.
        latestDialog<Dialog>().findViewById<View>(R.id.tv_ry_top).performClick()
        idleUntil("new pin") { main.text(R.id.ry_top_name) == "胸痛中心协作组" }
        voiceFrom("g1002")
        // stepUntil is used here rather than idleUntil, so the brief visible state of the
        // indicator is not skipped.
        stepUntil("playing") { main.findViewById<View>(R.id.im_state).visibility == View.VISIBLE }
        // After playback the indicator hides again.
        idleUntil("played") { main.findViewById<View>(R.id.im_state).visibility == View.GONE }
        Apollo.emit("open_talkback")
        // open_talkback opens the conversation of the pinned group, g1002, through an implicit
        // intent.
        assertEquals("g1002", started(main, null).data!!.getQueryParameter("targetId"))
    }

    @Test
    fun aGroupIsPinnedAndUnpinnedFromItsChatAndAConversationIsDeletedFromTheList() {
        // g2001 is 车祸转运临时组, the temporary group whose conversation is deleted below.
        voiceFrom("g2001")
        val main = signedIn()
        main.openTab(R.id.rb_tab_intercom)
        idleUntil("pinned group") { main.text(R.id.ry_top_name) == "急诊科对讲组" }
        val chat = openGroupChat(main, "胸痛中心协作组")
        // Checking the pin box in the chat pins that group and shows a toast at once.
        chat.findViewById<CheckBox>(R.id.ry_totop).isChecked = true
        assertEquals("已默认置顶播放", latestToast())
        idleUntil("pinned") { main.text(R.id.ry_top_name) == "胸痛中心协作组" }
        chat.findViewById<CheckBox>(R.id.ry_totop).isChecked = false
        // Unchecking hides the pinned bar and blanks the stored rong_group_id.
        idleUntil("unpinned") { main.findViewById<View>(R.id.top_layout).visibility == View.GONE }
        assertEquals("", SpUtil.getString("rong_group_id"))
        val list = conversations(main)
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it) == "g2001" }
        // The long-press goes to the row of g2001, found by its target id.
        list.onItemLongClickListener.onItemLongClick(list, list.adapter.getView(row, null, list), row, 0)
        latestDialog<Dialog>().findViewById<View>(R.id.tv_ry_del).performClick()
        // The wait requires a new ListView from the fragment, not only a changed adapter, and
        // g2001 must be gone from it.
        idleUntil("deleted") { conversations(main).let { l -> l !== list && (0 until l.adapter.count).none { l.adapter.getItem(it) == "g2001" } } }
    }

    @Test
    fun theDirectoryCountsGroupsAndMembersSearchesAndOpensAPrivateChat() {
        val main = signedIn()
        main.openTab(R.id.rb_tab_intercom)
        // Counts of fixed groups, temporary groups and single members: 2, 1 and 6 before any
        // search.
        idleUntil("directory") { main.text(R.id.tv_fixed_num) == "2" && main.text(R.id.tv_temp_num) == "1" && main.text(R.id.tv_sig_num) == "6" }
        // Searching 胸痛 leaves one fixed group, no temporary group, and the two members listed
        // below.
        main.type(R.id.tv_name, "胸痛")
        assertEquals("1", main.text(R.id.tv_fixed_num))
        assertEquals("0", main.text(R.id.tv_temp_num))
        val found = main.findViewById<ListView>(R.id.list_ser)
        assertEquals(listOf("孙医生", "周护士"), (0 until found.adapter.count).map { found.adapter.getView(it, null, found).findViewById<TextView>(R.id.tv_name).text.toString() })
        // Clicking the first result with a null view opens a private conversation with ry5106.
        found.performItemClick(null, 0, 0)
        val uri = started(main, null).data!!
        assertEquals("/conversation/private", uri.path)
        assertEquals("ry5106", uri.getQueryParameter("targetId"))
    }

    @Test
    fun pushToTalkSendsAVoiceMessageToTheGroup() {
        val main = signedIn()
        main.openTab(R.id.rb_tab_intercom)
        val badge = main.findViewById<TextView>(R.id.tv_im_num)
        // An empty or non-numeric badge counts as 0, so after the first sent message the badge is
        // expected to show 1.
        val before = badge.text.toString().toIntOrNull() ?: 0
        val chat = openGroupChat(main, "胸痛中心协作组")
        assertEquals("胸痛中心协作组", chat.text(R.id.im_center))
        // Key code 300 is the talkback key that AppContext checks for; pressing it in the group
        // chat sends a voice message.
        chat.onKeyDown(300, KeyEvent(KeyEvent.ACTION_DOWN, 300))
        // The badge must rise by exactly one and be visible.
        idleUntil("voice message sent") { badge.text.toString() == (before + 1).toString() && badge.visibility == View.VISIBLE }
    }

    @Test
    fun groupMembersAreListedAndTheGroupIsRenamedJoinedByAContactAndLeft() {
        val main = signedIn()
        main.openTab(R.id.rb_tab_intercom)
        val chat = openGroupChat(main, "车祸转运临时组")
        chat.click(R.id.ry_userlist)
        val members = launch(RyUserListActivity::class.java, started(chat, RyUserListActivity::class.java))
        val list = members.findViewById<ListView>(R.id.list_temp)
        // The temporary group has two members, and its sign-out button is shown.
        idleUntil("members") { list.adapter.count == 2 }
        assertEquals(View.VISIBLE, members.findViewById<View>(R.id.tv_signout).visibility)

        members.click(R.id.layout_ckname)
        val rename = launch(CkRyNameActivity::class.java, started(members, CkRyNameActivity::class.java))
        rename.type(R.id.tv_name_tit, "车祸转运一组")
        rename.click(R.id.tv_submit)
        // Renaming is confirmed by the toast and by the group's name in the backend.
        idleUntil("renamed") { latestToast() == "修改成功" }
        assertEquals("车祸转运一组", Backend.shared().find("rcGroups", "groupId", "g2001").get("name").asString)

        members.click(R.id.add_uesr)
        val add = launch(RyAppPerActivity::class.java, started(members, RyAppPerActivity::class.java))
        val contacts = add.findViewById<ExpandableListView>(R.id.list_temp)
        idleUntil("contacts") { contacts.expandableListAdapter != null }
        // The first department's child view holds its own ListView of contacts.
        val dept = contacts.expandableListAdapter.getChildView(0, 0, false, null, contacts).findViewById<ListView>(R.id.list_contacts_chi)
        val nurse = (0 until dept.adapter.count).map { dept.adapter.getView(it, null, dept) }.first { it.findViewById<TextView>(R.id.tv_us_name).text == "李护士" }
        nurse.findViewById<View>(R.id.lay_cl_per).performClick()
        // Idling lets the work queued by the selection run before the submit.
        shadowOf(Looper.getMainLooper()).idle()
        add.click(R.id.tv_submit)
        idleUntil("added") { latestToast() == "邀请成功" }
        // The chosen contact ends up last in memberIds, after 5101 and 5104.
        assertEquals("[\"5101\",\"5104\",\"5102\"]", Backend.shared().find("rcGroups", "groupId", "g2001").get("memberIds").toString())

        members.click(R.id.tv_signout)
        // Confirming the leave dialog removes the signed-in doctor 5101 from the group.
        latestDialog<Dialog>().findViewById<View>(R.id.state_con).performClick()
        idleUntil("left") { latestToast() == "退出成功" }
        assertFalse(Backend.shared().find("rcGroups", "groupId", "g2001").get("memberIds").toString().contains("5101"))
    }

    @Test
    fun aFixedGroupCannotBeLeftAndBlankNamesOrNoContactsAreRefused() {
        val main = signedIn()
        // g1001 is a fixed group: three members and no sign-out button.
        val members = launch(RyUserListActivity::class.java, Intent().putExtra("title", "急诊科对讲组").putExtra("targetId", "g1001"))
        idleUntil("members") { members.findViewById<ListView>(R.id.list_temp).adapter.count == 3 }
        assertEquals(View.GONE, members.findViewById<View>(R.id.tv_signout).visibility)
        val rename = launch(CkRyNameActivity::class.java, Intent().putExtra("name", "急诊科对讲组").putExtra("groupId", "g1001"))
        // A name made only of spaces counts as blank and is refused.
        rename.type(R.id.tv_name_tit, "  ")
        rename.click(R.id.tv_submit)
        assertEquals("请输入群名称", latestToast())
        val add = launch(RyAppPerActivity::class.java, Intent().putExtra("name", "急诊科对讲组").putExtra("targetId", "g1001"))
        // Submitting with no contact chosen is refused as well.
        add.click(R.id.tv_submit)
        assertEquals("请选择需要邀请的用户", latestToast())
        // The backend name is unchanged after the refused rename.
        assertEquals("急诊科对讲组", Backend.shared().find("rcGroups", "groupId", "g1001").get("name").asString)
    }

    // ---- helpers ----

    /** Intercom tab → 对讲通讯录 → a fixed or temporary group: its chat screen. */
    private fun openGroupChat(main: MainActivity, name: String): ConversationActivity {
        // Set inside the condition lambda, hence a var that is read with !! after the wait.
        var found: Pair<ListView, Int>? = null
        idleUntil("group $name") {
            // Searches the fixed list, then the temporary one. A null adapter counts as zero rows,
            // and each row view is built to read its name.
            found = listOf(R.id.list_fixed, R.id.list_temp).map { main.findViewById<ListView>(it) }.firstNotNullOfOrNull { groups ->
                (0 until (groups.adapter?.count ?: 0)).firstOrNull { i ->
                    groups.adapter.getView(i, null, groups).findViewById<TextView>(R.id.tv_name).text == name
                }?.let { groups to it }
            }
            found != null
        }
        // performItemClick is called with a null view; the chat is then launched from the implicit
        // intent that the click starts.
        found!!.first.performItemClick(null, found!!.second, 0)
        return launch(ConversationActivity::class.java, started(main, null))
    }

    /** The conversation list of the intercom tab's 消息列表 page. */
    private fun conversations(main: MainActivity): ListView {
        // Waits until the fragment exists anywhere in the tree and has a view.
        idleUntil("conversation list") { fragments(main.supportFragmentManager).any { it is ConversationListFragment && it.view != null } }
        // The fragment's root view is the ListView itself.
        return fragments(main.supportFragmentManager).first { it is ConversationListFragment }.requireView() as ListView
    }

    /** A voice message arrives in a group (sent through the IM stand-in, which delivers it in this process). */
    private fun voiceFrom(group: String) = RongIMClient.getInstance().sendMessage(
        Message.obtain(group, Conversation.ConversationType.GROUP, HQVoiceMessage(Uri.parse("file:///voice.aac"))), null, null, null)

    /** Runs main-looper tasks one at a time until the condition holds (for states that last a single task). */
    private fun stepUntil(what: String, condition: () -> Boolean) {
        // A 10-second real-time limit applies; while the queue is empty the loop sleeps 10 ms so
        // background threads can post work.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            if (!shadowOf(Looper.getMainLooper()).isIdle) shadowOf(Looper.getMainLooper()).runOneTask() else Thread.sleep(10)
        }
    }

    private fun signedIn(): MainActivity = launchSignedIn().also { opened += it }

    /**
     * setClass points the intent at cls within the application, and setup takes the activity
     * through creation to resumed and visible.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get().also { opened += it }

    private fun join(room: String, user: String) {
        RCRTCEngine.remoteJoin(room, user)
        // Recorded so that tearDown makes the member leave again.
        remote += room to user
    }

    /**
     * Grants every permission listed in CallActivity's private static MANDATORY_PERMISSIONS, read
     * by reflection.
     */
    private fun grantCallPermissions() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(*ReflectionHelpers.getStaticField<Array<String>>(CallActivity::class.java, "MANDATORY_PERMISSIONS"))

    /** Home tab → 远程会诊: the consultation dialog with its pages. */
    private fun openConsultations(main: MainActivity): Fragment {
        // Opens the dialog from the home tab and waits until its fragment, searched through nested
        // managers, has a view.
        main.click(R.id.ll_home_telemedicine)
        idleUntil("consultations") { fragments(main.supportFragmentManager).any { it is RemoteConsultationFragment && it.view != null } }
        return fragments(main.supportFragmentManager).first { it is RemoteConsultationFragment }
    }

    private inline fun <reified T : Fragment> Fragment.page(): T {
        // Only fragments with a view count, so the page's layout can be queried right away.
        idleUntil(T::class.java.simpleName) { fragments(childFragmentManager).any { it is T && it.view != null } }
        return fragments(childFragmentManager).filterIsInstance<T>().first()
    }

    /**
     * Depth-first: each fragment comes before the fragments of its own child manager.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Reads only the laid-out rows; adapter rows that are not attached are missed.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** The row of a doctor in an invitation tree (RyDoctorAdapter), as the tree draws it. */
    private fun doctor(tree: ExpandableListView, name: String): View {
        val adapter = tree.expandableListAdapter as RyDoctorAdapter
        // Builds each child row of each group and returns the first whose name matches; no match
        // fails the test.
        for (g in 0 until adapter.groupCount) for (c in 0 until adapter.getChildrenCount(g)) {
            val row = adapter.getChildView(g, c, false, null, tree)
            if (row.findViewById<TextView>(R.id.tv_us_name).text == name) return row
        }
        throw AssertionError("no $name")
    }

    /** The next activity the screen starts (cls null: an implicit intent, e.g. a RongCloud conversation uri). */
    private fun started(from: Activity, cls: Class<*>?): Intent {
        var intent: Intent? = null
        // nextStartedActivity takes each started intent off the queue, and ?: keeps the last one
        // seen while the queue is empty. Because class names are compared, a null cls matches only
        // an intent without a component, such as a conversation uri.
        idleUntil(cls?.simpleName ?: "activity") { intent = shadowOf(from).nextStartedActivity ?: intent; intent != null && intent!!.component?.className == cls?.name }
        return intent!!
    }

    private fun assertNoScreenStarted(from: Activity) {
        // Drains every started intent; any intent with a component fails the check, while implicit
        // ones pass.
        generateSequence { shadowOf(from).nextStartedActivity }.forEach { assertNull(it.toString(), it.component) }
    }

    private inline fun <reified T : Dialog> latestDialog(): T {
        // Waits until the latest dialog both has type T and is showing.
        idleUntil("dialog") { ShadowDialog.getLatestDialog() is T && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog() as T
    }

    /** Publishes the invitation on the user's RongCloud topic until the app shows it (the app subscribes after sign-in). */
    private fun invite(json: String, tries: Int = 20): View {
        // The invitation is looked for among the window views, and overlay drawing is allowed
        // before it is published.
        ShadowSettings.setCanDrawOverlays(true)
        val ringtone = org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
        // Registers a 1000 ms duration for the default ringtone uri in ShadowMediaPlayer, so a
        // player given that source has media info.
        ShadowMediaPlayer.addMediaInfo(ringtone, ShadowMediaPlayer.MediaInfo(1000, 0))
        // A separate broker connection owned by this helper and closed in the finally block.
        val mqtt = MQTT().apply { setHost("127.0.0.1", Backend.shared().mqttPort) }.blockingConnection()
        mqtt.connect()
        try {
            repeat(tries) {
                // Each try publishes the payload again, at QoS 1, on the doctor's RongCloud
                // account topic.
                mqtt.publish("/zzphe/rongcloud/account/5101/data", json.toByteArray(), QoS.AT_LEAST_ONCE, false)
                try {
                    // A wait that ends without the window throws AssertionError, which is caught
                    // below so the next try publishes again.
                    idleUntil("invitation", 1000) { windows().any { it.javaClass.simpleName == "InvitationView" } }
                    return windows().first { it.javaClass.simpleName == "InvitationView" }
                } catch (e: AssertionError) {
                }
            }
        } finally {
            mqtt.disconnect()
        }
        // Reached only after every try has failed; the connection is already closed by then.
        throw AssertionError("no invitation shown")
    }

    private fun windows(): List<View> {
        // Reads the private view list of the platform's WindowManagerGlobal singleton by
        // reflection.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // toList copies the list, so windows added or removed later do not change the result.
        return ReflectionHelpers.getField<List<View>>(global, "mViews").toList()
    }
}
