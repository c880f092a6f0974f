package cn.brinotor.zzphe.mobile.doctor

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the main looper (and waits for the io threads) until the condition holds. */
fun idleUntil(what: String = "condition", timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** The app's launcher, started as the system would. */
fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun FragmentActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun FragmentActivity.click(id: Int) {
    findViewById<View>(id).performClick()
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()
