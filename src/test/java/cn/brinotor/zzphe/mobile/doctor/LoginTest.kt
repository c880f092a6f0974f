package cn.brinotor.zzphe.mobile.doctor

import cn.brinotor.zzphe.mobile.doctor.ui.login.LoginFragment
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import zzphe.backend.Backend

@RunWith(AppTestRunner::class)
class LoginTest {

    @Test
    fun doctorSignsInFromTheLoginScreenAndGetsAToken() {
        val main = launchMain()
        assertNotNull(main.supportFragmentManager.findFragmentByTag(LoginFragment.TAG))
        main.type(R.id.et_account, "doctor01")
        main.type(R.id.et_password, "Zz123456")
        main.click(R.id.bt_login)
        idleUntil("token") { !SpUtil.getString("app_token").isNullOrEmpty() }
        assertTrue(Backend.shared().tokens.containsKey(SpUtil.getString("app_token")))
    }

    @Test
    fun wrongPasswordIsRefusedWithTheBackendMessage() {
        val main = launchMain()
        main.type(R.id.et_account, "doctor01")
        main.type(R.id.et_password, "wrong")
        main.click(R.id.bt_login)
        idleUntil("refusal") { latestToast() != null }
        assertEquals("用户名或密码错误", latestToast())
        assertEquals("", SpUtil.getString("app_token"))
    }
}
