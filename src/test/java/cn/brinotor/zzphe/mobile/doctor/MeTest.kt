/*
 * Robolectric tests for the signed-in doctor's personal tab. Each test opens the tab, drives its
 * dialogs and child fragments through view ids, and then checks what the screen shows and what the
 * shared Backend recorded: user rows, served request lists and tokens. meTab stores the launched
 * activity in main, so a test that inspects activities started from main must call meTab, or
 * launchSignedIn directly, before doing so. The push tests skip the tab and send JPush broadcasts
 * to the app's own package.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.brinotor.zzphe.mobile.doctor.rongyun.CallActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment
import cn.brinotor.zzphe.mobile.doctor.ui.login.LoginFragment
import cn.brinotor.zzphe.mobile.doctor.ui.my.ContactsFragment
import cn.brinotor.zzphe.mobile.doctor.ui.my.ExpertiseModificationInterfaceDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.my.NameCkDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.my.PersonalCenterFragment
import cn.brinotor.zzphe.mobile.doctor.ui.my.PsdCkDialogFragment
import cn.brinotor.zzphe.mobile.doctor.ui.view.CustomDialog
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import cn.jpush.android.api.JPushInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zzphe.backend.Backend
import java.io.File
import java.util.Base64

@RunWith(AppTestRunner::class)
class MeTest {

    /**
     * Set by meTab or directly by the push tests. Being lateinit, reading it before either has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /**
     * Calls find on every use, so a check made after an action reads the doctor01 row as it is at
     * that moment.
     */
    private fun user() = Backend.shared().find("users", "username", "doctor01")

    /**
     * Signs in, switches to the me tab and finds its fragment. MainFragment is found by TAG in the
     * activity's manager, and the tab fragment under the tab id's string in MainFragment's child
     * manager. The !! and the cast fail the test at once if either fragment is missing or has
     * another type.
     */
    private fun meTab(): PersonalCenterFragment {
        main = launchSignedIn()
        main.openTab(R.id.rb_tab_me)
        return main.supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!.childFragmentManager
            .findFragmentByTag(R.id.rb_tab_me.toString()) as PersonalCenterFragment
    }

    /**
     * Taps a row of the tab and returns the first child fragment of type T. It first waits until
     * such a fragment has a view, because the fragment may be attached only after the tap returns.
     * reified T lets the is-check use the type at runtime.
     */
    private inline fun <reified T : Fragment> PersonalCenterFragment.open(row: Int): T {
        tap(row)
        idleUntil("dialog") { childFragmentManager.fragments.any { it is T && it.view != null } }
        return childFragmentManager.fragments.first { it is T } as T
    }

    /**
     * Sets the text of an EditText in this fragment's view. requireView throws if the fragment has
     * no view.
     */
    private fun Fragment.type(id: Int, s: String) = requireView().findViewById<EditText>(id).setText(s)

    @Test
    fun profileShowsPostAndTitleNamesFromTheDictionary() {
        val me = meTab()
        idleUntil("dictionary names") { me.text(R.id.tv_per_post) == "医生" }
        assertEquals("主治医师", me.text(R.id.tv_per_role))
        assertEquals("张医生", me.text(R.id.tv_pr_name))
        assertEquals("男", me.text(R.id.tv_gender))
        assertEquals("急诊科", me.text(R.id.tv_per_department))
        assertEquals("急诊内科", me.text(R.id.tv_per_skill))
        idleUntil("avatar image") { Backend.shared().served("GET zzphe-service-mgt-user/users/101/image").isNotEmpty() }
    }

    @Test
    fun newNameIsSavedAndShown() {
        val me = meTab()
        val dialog = me.open<NameCkDialogFragment>(R.id.tv_per_name)
        assertEquals("张医生", dialog.text(R.id.et_text_name))
        dialog.type(R.id.et_text_name, "王医生")
        dialog.tap(R.id.bt_save)
        idleUntil("new name shown") { me.text(R.id.tv_pr_name) == "王医生" }
        assertEquals("王医生", user().get("name").asString)
        assertEquals("王医生", AppAccountUtil.getUserInfo().content.data[0].name)
        idleUntil("RongCloud name") { user().has("ryName") }
        assertEquals("王医生", user().get("ryName").asString)
    }

    @Test
    fun anEmptyNameIsRefused() {
        val dialog = meTab().open<NameCkDialogFragment>(R.id.tv_per_name)
        dialog.tap(R.id.iv_del)
        dialog.tap(R.id.bt_save)
        idleUntil("refusal") { latestToast() == "请输入真实姓名" }
        assertTrue(Backend.shared().served("POST zzphe-service-mgt-user/users/current").isEmpty())
        assertEquals("张医生", user().get("name").asString)
    }

    @Test
    fun genderChosenInTheDialogIsSaved() {
        val me = meTab()
        me.tap(R.id.tv_per_gender)
        val dialog = ShadowDialog.getLatestDialog() as CustomDialog
        assertTrue(dialog.findViewById<android.widget.CheckBox>(R.id.ck_male).isChecked)
        dialog.findViewById<View>(R.id.ll_female).performClick()
        idleUntil("gender saved") { user().get("gender").asString == "FEMALE" }
        assertEquals("女", me.text(R.id.tv_gender))
        idleUntil("stored") { AppAccountUtil.getUserInfo().content.data[0].gender == "FEMALE" }
    }

    @Test
    fun pickedAndCroppedAvatarIsUploaded() {
        val me = meTab()
        me.tap(R.id.home_per_head)
        // Drains started-for-result activities until it reaches the GET_CONTENT one, dropping any
        // started earlier. If none matches, the sequence ends on null and first throws
        // NoSuchElementException.
        val pick = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        val picked = Uri.fromFile(File(main.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2)) })
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The crop activity starts only after the pick result is handled. Peeking here avoids
        // consuming it before the next line reads it.
        idleUntil("crop") { shadowOf(main).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        assertEquals(picked, crop.intent.data)
        val cropped = byteArrayOf(7, 7, 7, 42)
        // The app chooses the crop output path, and its folder may not exist yet, hence mkdirs.
        val out = File(crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)
        out.parentFile!!.mkdirs()
        out.writeBytes(cropped)
        // RESULT_OK is sent with no data, so the app has to read the cropped image from its own
        // EXTRA_OUTPUT file.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null)
        idleUntil("upload") { user().has("image") }
        assertEquals(Base64.getEncoder().encodeToString(cropped), user().get("image").asString)
        idleUntil("confirmation") { latestToast() == "修改成功" }
    }

    /**
     * Shared steps for the password tests: open the dialog, fill the three fields and tap save
     * without waiting. confirm defaults to new, so a call with two arguments gives a matching
     * confirmation.
     */
    private fun changePassword(old: String, new: String, confirm: String = new) {
        val me = meTab()
        main.awaitStartLoads() // a changed password signs out
        val dialog = me.open<PsdCkDialogFragment>(R.id.tv_per_psd)
        dialog.type(R.id.et_oldpsd, old)
        dialog.type(R.id.et_newpsd, new)
        dialog.type(R.id.et_confirmpsd, confirm)
        dialog.tap(R.id.bt_save)
    }

    @Test
    fun passwordChangeForcesANewLogin() {
        changePassword("Zz123456", "Nn654321")
        idleUntil("the login screen") { main.supportFragmentManager.findFragmentByTag(LoginFragment.TAG) != null }
        assertEquals("Nn654321", user().get("password").asString)
        assertEquals("修改成功，请重新登录！", latestToast())
        assertEquals("", SpUtil.getString("app_token"))
        assertTrue(Backend.shared().tokens.isEmpty())
    }

    @Test
    fun aWrongOldPasswordIsRefused() {
        changePassword("wrong", "Nn654321")
        idleUntil("refusal") { latestToast() == "原密码错误" }
        assertEquals("Zz123456", user().get("password").asString)
        assertNull(main.supportFragmentManager.findFragmentByTag(LoginFragment.TAG))
    }

    @Test
    fun aMismatchedConfirmationIsRefusedBeforeAnyRequest() {
        changePassword("Zz123456", "Nn654321", "Nn654320")
        assertEquals("两次密码输入不一致请确认", latestToast())
        assertTrue(Backend.shared().served("POST zzphe-service-security-core").isEmpty())
    }

    @Test
    fun specialtyIsSavedAndTheProfileRefreshed() {
        val me = meTab()
        val dialog = me.open<ExpertiseModificationInterfaceDialogFragment>(R.id.ll_special_skill)
        assertEquals("急诊内科", dialog.text(R.id.et_specialty))
        dialog.type(R.id.et_specialty, " 胸痛救治 ")
        dialog.tap(R.id.bt_save)
        idleUntil("refreshed profile") { me.text(R.id.tv_per_skill) == "胸痛救治" }
        assertEquals("胸痛救治", user().get("speciality").asString)
        assertEquals("保存成功", latestToast())
    }

    @Test
    fun anEmptySpecialtyIsRefused() {
        val dialog = meTab().open<ExpertiseModificationInterfaceDialogFragment>(R.id.ll_special_skill)
        dialog.type(R.id.et_specialty, "  ")
        dialog.tap(R.id.bt_save)
        assertEquals("专长为空无法进行保存,请认真填写", latestToast())
        assertEquals("急诊内科", user().get("speciality").asString)
    }

    @Test
    fun contactsSearchByNamePhoneOrDepartment() {
        val contacts = meTab().open<ContactsFragment>(R.id.lay_contacts)
        idleUntil("directory") { contacts.serAllList.size == 2 }
        val results = contacts.requireView().findViewById<ListView>(R.id.list_temp_ser)
        contacts.type(R.id.ed_ser_user, "李")
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(1, results.adapter.count)
        contacts.type(R.id.ed_ser_user, "13800000001")
        assertEquals(listOf("张医生"), contacts.serList.map { it.name })
        contacts.type(R.id.ed_ser_user, "急诊科")
        assertEquals(2, results.adapter.count)
        contacts.type(R.id.ed_ser_user, "")
        assertEquals(View.GONE, results.visibility)
        assertEquals(View.VISIBLE, contacts.requireView().findViewById<View>(R.id.list_contacts).visibility)
    }

    /**
     * Sends a JPush receive broadcast, limited to the app's own package, carrying a type, a
     * message id and an optional extra. idleUntil is then given a condition that is already true.
     */
    private fun push(type: String, msgId: String, extra: String? = null) {
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(JPushInterface.ACTION_RECEIVE_MESSAGE).setPackage(app.packageName)
            .putExtra(JPushInterface.EXTRA_TYPE, type).putExtra(JPushInterface.EXTRA_MSG_ID, msgId)
            .putExtra(JPushInterface.EXTRA_EXTRA, extra))
        idleUntil("delivery") { true }
    }

    @Test
    fun openingAnInvitationNotificationJoinsItsRoom() {
        main = launchSignedIn()
        // The extra's msg field is itself a JSON string, so the app has to parse twice to reach
        // extras.clinicId (321).
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "m1", """{"msg":"{\"extras\":{\"clinicId\":\"321\"}}"}""")
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "m1")
        var call: Intent? = null
        idleUntil("call screen") {
            // Each pass drains the started activities and keeps the first CallActivity intent. Any
            // other activity started meanwhile is dropped.
            call = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == CallActivity::class.java.name }
            call != null
        }
        assertEquals("321", call!!.getStringExtra(CallActivity.EXTRA_ROOMID))
    }

    @Test
    fun aNotificationWithoutAnInvitationOpensNothing() {
        main = launchSignedIn()
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "m2", """{"msg":"{}"}""")
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "m2")
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "m3")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), CallActivity::class.java.name !in started)
    }
}
