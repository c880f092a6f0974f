package cn.brinotor.zzphe.mobile.doctor

import android.os.Looper
import java.time.Duration
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import butterknife.internal.DebouncingOnClickListener
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.fusesource.mqtt.client.MQTT
import org.fusesource.mqtt.client.QoS
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import zzphe.backend.Backend

/**
 * Runs the main looper until the condition holds, its clock moving with real time (so delayed posts and frames run)
 * while the io threads answer.
 */
fun idleUntil(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

private var launched: ActivityController<MainActivity>? = null

/** The app's launcher, started as the system would (the one an earlier test started is closed first). */
fun launchMain(): MainActivity {
    closeLaunched()
    // ButterKnife's click debouncing re-enables clicks by a post that an earlier test's end dropped
    DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    return Robolectric.buildActivity(MainActivity::class.java).also { launched = it }.setup().get()
}

/** Destroys the launcher a test started (AppTestRunner, after each test), so its MQTT session and event bindings end before the next start. */
fun closeLaunched() {
    // FileProvider keeps the folders of the first app it served; each test's app has its own
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    val last = launched ?: return
    launched = null
    last.get().mqDis() // even when a lifecycle step below fails, its MQTT session (the account's client id) ends
    runCatching { last.pause().stop().destroy() }
    Thread.sleep(300)
    runCatching { shadowOf(Looper.getMainLooper()).idle() } // answers still reaching the closed screens
}

/** The launcher with a doctor signed in (a token from the stand-in backend): the tabs are shown. */
fun launchSignedIn(username: String = "doctor01"): MainActivity {
    closeLaunched()
    val backend = Backend.shared()
    SpUtil.saveOrUpdate("app_token", backend.newToken(backend.find("users", "username", username)))
    val main = launchMain()
    idleUntil("the tabs") { main.supportFragmentManager.findFragmentByTag(MainFragment.TAG)?.view != null }
    return main
}

/**
 * Waits until the start's loads have landed, as a user sees them before signing out: the delayed ones (the intercom tab
 * reads its top group 1 s after it opens) and the current task's route answer, which needs its screen.
 */
fun MainActivity.awaitStartLoads() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    idleUntil("the current task's route") { text(R.id.tv_remaining_distance).endsWith("公里") }
}

/** Switches the tab host to a tab (R.id.rb_tab_home, rb_tab_mission, rb_tab_device, rb_tab_video, rb_tab_intercom, rb_tab_me). */
fun MainActivity.openTab(id: Int) {
    click(id)
    idleUntil("tab") { supportFragmentManager.findFragmentByTag(MainFragment.TAG)!!.childFragmentManager.findFragmentByTag(id.toString())?.view != null }
}

fun FragmentActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun FragmentActivity.click(id: Int) {
    findViewById<View>(id).performClick()
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

/** Clicks a view, then runs the main looper: ButterKnife takes the next click only once its re-enable post has run. */
fun View.tap(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Fragment.tap(id: Int) = requireView().tap(id)

fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/** The four channel players of a video wall. */
fun View.channels(): List<StandardGSYVideoPlayer> = listOf(R.id.video_view_one, R.id.video_view_two, R.id.video_view_three, R.id.video_view_four).map { findViewById(it) }

/** The address a video player was given (the player keeps it to itself). */
val StandardGSYVideoPlayer.url: String?
    get() = StandardGSYVideoPlayer::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(this) as String?

/**
 * Publishes the payloads on a topic of the test broker every 200 ms (the app subscribes once its connection is up)
 * until the condition holds.
 */
fun publishUntil(what: String, topic: String, vararg payloads: String, condition: () -> Boolean) {
    val connection = MQTT().apply { setHost("tcp://127.0.0.1:${Backend.shared().mqttPort}") }.blockingConnection()
    connection.connect()
    try {
        var last = 0L
        idleUntil(what) {
            if (System.currentTimeMillis() - last > 200) {
                payloads.forEach { connection.publish(topic, it.toByteArray(), QoS.AT_LEAST_ONCE, false) }
                last = System.currentTimeMillis()
            }
            condition()
        }
    } finally {
        connection.disconnect()
    }
}
