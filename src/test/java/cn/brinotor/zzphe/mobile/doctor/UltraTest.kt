/*
 * Drives the app's ultrasound paths under Robolectric. Each test seeds a bound device or a report
 * through the shared backend, opens a screen with the VentTest helpers or launchSignedIn, and
 * polls with idleUntil, because answers arrive from io threads. The checks read toasts, the
 * intents a screen starts (Robolectric records these in shadowOf(...).nextStartedActivity rather
 * than launching them), and the backend's tables and served-request log. Cleanup after each test
 * goes through VentTest's closeOpened.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.view.View
import cn.brinotor.zzphe.mobile.doctor.VentTest.Companion.bindDevice
import cn.brinotor.zzphe.mobile.doctor.VentTest.Companion.closeOpened
import cn.brinotor.zzphe.mobile.doctor.VentTest.Companion.keep
import cn.brinotor.zzphe.mobile.doctor.VentTest.Companion.openLive
import cn.brinotor.zzphe.mobile.doctor.VentTest.Companion.openPatientReport
import cn.brinotor.zzphe.mobile.doctor.VentTest.Companion.openQuery
import cn.brinotor.zzphe.mobile.doctor.ui.device.SerSendActivity
import cn.brinotor.zzphe.mobile.doctor.ui.device.UltrasonicDetActivity
import cn.brinotor.zzphe.mobile.doctor.ui.home.UltrasoundReportDetailDialogFragment
import com.liulishuo.filedownloader.services.FileDownloadService
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import zzphe.backend.Backend

/** Ultrasound: VINNO live view, STORK/RAMZED screen sharing, the report of a task. */
@RunWith(AppTestRunner::class)
class UltraTest {

    @After
    fun closeScreens() = closeOpened()

    /**
     * Re-reads the table on every call, so a polling condition sees the backend's latest row;
     * single() fails the test unless there is exactly one live session row.
     */
    private fun session() = Backend.shared().table("vinnoLiveSessions").single().asJsonObject

    @Test
    fun vinnoLiveAddressIsFetchedAndClosingEndsTheSession() {
        bindDevice("ULTRASONIC", "Q5", "US0001", "NUS0001", "VINNO")
        // The predicate holds once the screen has loaded its bound device, so the checks below run
        // against a screen that knows its terminal.
        val live = openLive(R.id.ll_ultrasonic_wave_analyzer, UltrasonicDetActivity::class.java) { it.ultrasonicId.isNotEmpty() }
        assertEquals("绑定为飞依洛超声,正在开启界面,请稍等", latestToast())
        val player = live.get().findViewById<StandardGSYVideoPlayer>(R.id.video_view_ul)
        // Playback starts only after the live address comes back from the backend, so the test
        // polls instead of asserting at once.
        idleUntil("live video playing") { player.gsyVideoManager.isPlaying }
        assertTrue(session()["open"].asBoolean)
        assertEquals("US0001", session()["terminalUniqueId"].asString)
        // Destroying the live screen should flip the session row to closed; the request goes out
        // asynchronously, hence the poll below.
        live.destroy()
        idleUntil("session closed") { !session()["open"].asBoolean }
    }

    @Test
    fun anOfflineTerminalCannotBeViewed() {
        bindDevice("ULTRASONIC", "Q5", "US0002", "NUS0002", "VINNO")
        openLive(R.id.ll_ultrasonic_wave_analyzer, UltrasonicDetActivity::class.java) { it.ultrasonicId.isNotEmpty() }
        idleUntil("refusal") { latestToast() == "查看失败" }
        // No row at all shows the refusal came before any session was opened for this terminal.
        assertEquals(0, Backend.shared().table("vinnoLiveSessions").size())
    }

    @Test
    fun withoutTheStorkAppTheDownloadPageOpens() {
        bindDevice("ULTRASONIC", "S", "STORK0001", "NSTORK0001", "STORK")
        // No package is installed here, unlike the next test, so the real-time button finds no app
        // to hand over to.
        val main = launchSignedIn()
        val query = openQuery(main, R.id.ll_ultrasonic_wave_analyzer)
        idleUntil("bound device") { query.ultrasonicId.isNotEmpty() }
        query.requireView().findViewById<View>(R.id.bt_real_time_view).performClick()
        assertEquals("您没有安装超声app,正在前往下载", latestToast())
        // Robolectric records the started intent instead of opening it, so its action is read back
        // from the shadow.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun storkScreenSharingOpensTheAppWithTheVehicleAsSharingId() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Must run before the click, because the screen looks the app up through the package
        // manager at click time.
        install("com.stork.ultrasound")
        bindDevice("ULTRASONIC", "S", "STORK0001", "NSTORK0001", "STORK")
        val main = launchSignedIn()
        val query = openQuery(main, R.id.ll_ultrasonic_wave_analyzer)
        idleUntil("bound device") { query.ultrasonicId.isNotEmpty() }
        query.requireView().findViewById<View>(R.id.bt_real_time_view).performClick()
        var intent: Intent? = null
        // nextStartedActivity removes the entry it returns, so it is kept in a variable from
        // inside the lambda rather than read a second time.
        idleUntil("screen sharing") { intent = shadowOf(main).nextStartedActivity; intent != null }
        assertEquals(SerSendActivity::class.java.name, intent!!.component!!.className)
        assertEquals("A12345", intent!!.getStringExtra("screenSharingID"))
        // The recorded intent is built into a real activity, since Robolectric does not start it
        // on its own.
        val share = Robolectric.buildActivity(SerSendActivity::class.java, intent).setup().keep()
        // serState on the main activity is raised by the sharing screen and is the shared flag
        // this test follows across both screens.
        idleUntil("sharing state") { main.serState }
        assertEquals("com.stork.ultrasound", shadowOf(share.get()).nextStartedActivity.component!!.packageName)
        share.destroy()
        // Destroying the sharing screen is expected to clear that same flag.
        idleUntil("sharing ended") { !main.serState }
    }

    @Test
    fun ultrasoundReportOfTheTaskIsFetched() {
        grantStorage()
        // the downloader's own service, bound in this process
        val app = RuntimeEnvironment.getApplication()
        // The downloader binds a service meant for a separate process; building it here and
        // registering its binder lets bindService return it inside the test process.
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileDownloadService.SeparateProcessService::class.java), service.onBind(Intent()))
        val report = openPatientReport()
        report.requireView().findViewById<View>(R.id.bt_ultrasound).performClick()
        var path = ""
        idleUntil("report PDF saved") {
            // The dialog fragment shows up only after the lookup answers, and its path is empty
            // until then, so both the lookup and the file check are repeated on each poll.
            path = report.childFragmentManager.fragments.filterIsInstance<UltrasoundReportDetailDialogFragment>().firstOrNull()?.path ?: ""
            path.isNotEmpty() && File(path).exists()
        }
        // ISO_8859_1 maps every byte to one char, so reading a binary PDF cannot fail on decoding
        // and the %PDF header can be compared as text.
        assertTrue(File(path).readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        val saved = System.currentTimeMillis()
        // Spends one second of real time with the looper running, so the downloader's trailing
        // callbacks land before the screen is closed.
        idleUntil("the downloader's last message") { System.currentTimeMillis() - saved > 1000 }
        // Exactly one served lookup confirms the report id was requested once, with no retry.
        assertEquals(1, Backend.shared().served("GET zzphe-service-ultrasonic/DeviceCheckRecord/getByReportId.json?id=US-R-0001").size)
    }

    @Test
    fun aReportWithoutFilesSaysSo() {
        // Renaming the task's data id leaves the lookup for the report with nothing to find.
        Backend.shared().find("taskMedicData", "dataId", "US-R-0001").addProperty("dataId", "US-R-0002")
        grantStorage()
        val report = openPatientReport()
        report.requireView().findViewById<View>(R.id.bt_ultrasound).performClick()
        idleUntil("no report") { latestToast() == "不存在超声报告" }
        assertFalse(Backend.shared().served("GET zzphe-service-ultrasonic/files").isNotEmpty())
    }

    private fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Installs an app with a launcher entry (what the code checks for). */
    private fun install(packageName: String) {
        // Both entries below point at the same activity name, so a lookup by either the launcher
        // or the info category resolves the package.
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        pm.addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main" }
        })
        val info = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_INFO).setPackage(packageName)
        pm.addResolveInfoForIntent(info, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main" }
        })
    }
}
