/*
 * Signs in through the login screen of a freshly launched MainActivity, against the shared
 * Backend. Each test checks the outcome through the stored app_token, the backend's token map,
 * whether MainFragment appears, and the latest toast. Refusals must leave the stored token as an
 * empty string.
 */
package cn.brinotor.zzphe.mobile.doctor

import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment
import cn.brinotor.zzphe.mobile.doctor.ui.login.LoginFragment
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import zzphe.backend.Backend

@RunWith(AppTestRunner::class)
class LoginTest {

    @Test
    fun doctorSignsInFromTheLoginScreenAndGetsAToken() {
        val main = launchMain()
        // With nobody signed in, the login fragment shows first.
        assertNotNull(main.supportFragmentManager.findFragmentByTag(LoginFragment.TAG))
        main.type(R.id.et_account, "doctor01")
        main.type(R.id.et_password, "Zz123456")
        main.click(R.id.bt_login)
        idleUntil("token") { !SpUtil.getString("app_token").isNullOrEmpty() }
        // The stored token must be one the backend issued.
        assertTrue(Backend.shared().tokens.containsKey(SpUtil.getString("app_token")))
        // The password is kept as an empty string after signing in.
        assertEquals("", SpUtil.getString("app_password"))
        idleUntil("the tabs") { main.supportFragmentManager.findFragmentByTag(MainFragment.TAG) != null }
        assertEquals("张医生", AppAccountUtil.getUserInfo().content.data[0].name)
    }

    @Test
    fun aNonDoctorAccountIsRefused() {
        val main = launchMain()
        main.type(R.id.et_account, "nurse01")
        main.type(R.id.et_password, "Zz123456")
        main.click(R.id.bt_login)
        idleUntil("refusal") { latestToast() == "用户非医生角色！" }
        // A refused role stores no token and never shows the tabs.
        assertEquals("", SpUtil.getString("app_token"))
        assertNull(main.supportFragmentManager.findFragmentByTag(MainFragment.TAG))
    }

    @Test
    fun anEmptyAccountIsRefusedBeforeAnyRequest() {
        val main = launchMain()
        // Counts the served auth requests before the click. The same count afterwards shows the
        // empty account was refused without any request.
        val before = Backend.shared().served("GET zzphe-service-security-auth").size
        main.click(R.id.bt_login)
        assertEquals("请输入登录账号", latestToast())
        assertEquals(before, Backend.shared().served("GET zzphe-service-security-auth").size)
    }

    @Test
    fun wrongPasswordIsRefusedWithTheBackendMessage() {
        val main = launchMain()
        main.type(R.id.et_account, "doctor01")
        main.type(R.id.et_password, "wrong")
        main.click(R.id.bt_login)
        // Waits for any toast, then asserts the backend's exact wording.
        idleUntil("refusal") { latestToast() != null }
        assertEquals("用户名或密码错误", latestToast())
        assertEquals("", SpUtil.getString("app_token"))
    }
}
