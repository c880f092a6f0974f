package cn.brinotor.zzphe.mobile.doctor

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: stand-in backend and broker on this machine (AppTestRunner), then the app's own Application
 * and launcher MainActivity; what the screen shows is saved as target/screenshot.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val main = launchMain()
        // Layout has run once the decor view has a width. Before that, createBitmap would be asked
        // for a 0-wide bitmap and throw.
        idleUntil("first frame") { main.window.decorView.width > 0 }
        val view = main.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path can be overridden with -Dscreenshot, and a relative path is resolved against
        // the working directory.
        val file = File(System.getProperty("screenshot", "target/screenshot.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }
}
