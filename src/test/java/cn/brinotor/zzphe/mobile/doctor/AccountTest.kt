/*
 * Robolectric tests, run by AppTestRunner, that sign a doctor in and check the account flows end
 * to end against the local backend and MQTT broker reached through Backend.shared(). They cover a
 * duplicate client id forcing a logout, logging out from the me tab, the periodic position report,
 * and the routing of account-topic payloads to Apollo events. Apollo subscriptions made by a test
 * go into one CompositeDisposable, which tearDown clears together with the test location.
 */
package cn.brinotor.zzphe.mobile.doctor

import android.Manifest
import android.os.Looper
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import cn.brinotor.zzphe.mobile.doctor.ui.login.LoginFragment
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.lorsalix.apollo.core.Apollo
import io.reactivex.disposables.CompositeDisposable
import org.fusesource.mqtt.client.MQTT
import org.fusesource.mqtt.client.QoS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import zzphe.backend.Backend

/** The account jobs: forced logout, logout, position reports, and the MQTT routing. */
@RunWith(AppTestRunner::class)
class AccountTest {

    private val subscriptions = CompositeDisposable()

    @After
    fun tearDown() {
        // Disposing the subscriptions stops their lists from collecting events sent while the next
        // test runs.
        subscriptions.clear()
        AMapLocationClient.setTestLocation(null)
    }

    /**
     * A fresh client for the local broker on each call, addressed by URI with the port the backend
     * exposes.
     */
    private fun broker() = MQTT().apply { setHost("tcp://127.0.0.1:" + Backend.shared().mqttPort) }

    @Test
    fun anotherLoginOfTheAccountDropsTheSessionAndLogsOut() {
        val main = launchSignedIn()
        main.awaitStartLoads()
        // a second client with the app's client id: the broker drops the app's connection
        idleUntil("forced logout") {
            // Connecting and disconnecting inside the condition repeats the takeover on every
            // retry until the login fragment is found.
            val other = broker().apply { setClientId("android_5101") }.blockingConnection()
            other.connect()
            other.disconnect()
            main.supportFragmentManager.findFragmentByTag(LoginFragment.TAG) != null
        }
        assertEquals("账号已在其他设备登录，请重新登录！", latestToast())
        assertEquals("", SpUtil.getString("app_token"))
    }

    @Test
    fun logoutFromTheMeTabReturnsToTheLoginScreen() {
        val main = launchSignedIn()
        main.awaitStartLoads()
        main.openTab(R.id.rb_tab_me)
        main.click(R.id.tv_logout)
        idleUntil("login screen") { main.supportFragmentManager.findFragmentByTag(LoginFragment.TAG) != null }
        assertEquals("", SpUtil.getString("app_token"))
        assertEquals("", SpUtil.getString("user_info"))
    }

    @Test
    fun theLocationLoopReportsThePositionOfTheSignedInDoctor() {
        // Permissions and the test location are set before launchSignedIn, so they are already in
        // place when the app starts.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        AMapLocationClient.setTestLocation(AMapLocation("test").apply {
            latitude = 34.7466
            longitude = 113.6254
            address = "郑州市金水区"
        })
        launchSignedIn()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)) // the loop's next report, with the user known
        // Polls the positions table for the row keyed by uuid 101.
        idleUntil("position report") { Backend.shared().find("positions", "uuid", "101") != null }
        val row = Backend.shared().find("positions", "uuid", "101")
        assertEquals("Phone", row.get("geoTypes").asString)
        // The point's x holds the longitude, 113.6254, compared with a 1e-9 tolerance.
        assertEquals(113.6254, row.getAsJsonObject("geoJsonPoint").get("x").asDouble, 1e-9)
        assertEquals("郑州市金水区", row.get("flag").asString)
    }

    @Test
    fun eachKindOfPayloadOnTheAccountTopicReachesItsEvent() {
        launchSignedIn()
        // linkedMapOf keeps the payloads in this order, so they are published one tag at a time.
        val payloads = linkedMapOf(
            "MQTT_OX" to """{"oxygen1":11.5,"oxygen2":9.0}""",
            "MQTT_ENV" to """{"pm25":35,"temperature":22.5}""",
            "MQTT_PRES" to """{"lf_tirePressure":2.3}""",
            "MQTT_POWER" to """{"acTotalEnergy":12}""",
            "MQTT_VT_DATA" to """{"dataType":"vt","devId":"VT01"}""",
            "RY_TOP_REF" to """{"msg":"群组更新"}"""
        )
        for ((tag, payload) in payloads) {
            val got = ArrayList<Any>()
            // Subscribing before publishing means the first delivered event lands in got.
            subscriptions.add(Apollo.toFlowable(tag).subscribe { got.add(it) })
            // Publishes on the doctor's device topic for 5101 until the tag's event has arrived at
            // least once.
            publishUntil(tag, "/devices/android/5101/data", payload) { got.isNotEmpty() }
        }
        // ECG data: several messages stuck together are split by topic and each JSON part is emitted
        val ecg = ArrayList<Any>()
        subscriptions.add(Apollo.toFlowable("MQTT_ECG_DATA").subscribe { ecg.add(it) })
        publishUntil("ECG", "/devices/android/5101/data",
            """/zzphe/devices/ecg/E1/data{"ecg":"1^2"}/zzphe/devices/ecg/E1/data{"ecg":"3^4"}""") { ecg.size >= 2 }
        assertEquals("""{"ecg":"1^2"}""", ecg[0])
        assertEquals("""{"ecg":"3^4"}""", ecg[1])
        // a ventilator topic a screen asked for: the payload is handed on as it comes
        val vt = ArrayList<Any>()
        subscriptions.add(Apollo.toFlowable("VENTILATOR_DATA_BACK").subscribe { vt.add(it) })
        publishUntil("ventilator data", "/devices/vt/VT01/data", """{"type":"Mn","pPeak":20}""") {
            // The MQTT_SETTOP request is emitted again on each check, until a payload on that
            // topic has come back.
            Apollo.emit("MQTT_SETTOP", "/devices/vt/VT01/data")
            vt.isNotEmpty()
        }
        assertEquals("""{"type":"Mn","pPeak":20}""", vt[0])
    }

    @Test
    fun theAppKeepsReceivingPastTheBrokersTwentyMessagesInFlight() {
        launchSignedIn()
        val ecg = ArrayList<String>()
        subscriptions.add(Apollo.toFlowable("MQTT_ECG_DATA").subscribe { ecg.add(it as String) })
        // One payload first confirms that the app is subscribed, so none of the thirty below is
        // published too early.
        publishUntil("subscribed", "/devices/android/5101/data", """{"ecg":"0"}""") { ecg.isNotEmpty() }
        val connection = broker().blockingConnection().apply { connect() }
        (1..30).forEach { connection.publish("/devices/android/5101/data", """{"ecg":"$it"}""".toByteArray(), QoS.AT_LEAST_ONCE, false) }
        connection.disconnect()
        // messages read at once reach the listener as one text (it splits only by ECG topics)
        idleUntil("the 30th payload") { ecg.any { it.contains("""{"ecg":"30"}""") } }
    }
}
