/*
 * Saves bitmaps as image files in a screenCapture folder at the root of external storage and asks
 * the media scanner to index them. Two functions capture the activity's decor view through its
 * drawing cache, and the third saves a bitmap the caller supplies. All three create the folder if
 * needed, name the file by the current time in milliseconds, compress the bitmap, close the stream
 * and broadcast the file's URI. Each returns the result of compress, or false after printing any
 * exception.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

object ScreenShotUtils {

    fun shotScreen(activity: Activity): Boolean {
        val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + "screenCapture"
        val direct = File(path)
        if (!direct.exists()) {
            // mkdir creates only the last folder level, so this relies on the external storage
            // root already existing.
            direct.mkdir()
        }
        // Two saves in the same millisecond get the same name, and the later one overwrites the
        // earlier file.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(direct, fileName)

        val window = activity.window
        val view0 = window.decorView
        // Enabling and building the cache makes drawingCache return a bitmap of the window content
        // as currently drawn.
        view0.isDrawingCacheEnabled = true
        view0.buildDrawingCache()
        val bitmap = view0.drawingCache
        try {
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality value 80 has no effect on the output.
            val isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, out)
            out.flush()
            out.close()
            val uri = Uri.fromFile(file)
            // The scan broadcast lets gallery apps list the new file.
            activity.applicationContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            return isSuccess
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun shotScreenView(activity: Activity): Boolean {
        val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + "screenCapture"
        val direct = File(path)
        if (!direct.exists()) {
            direct.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(direct, fileName)

        val window = activity.window
        val view0 = window.decorView
        view0.isDrawingCacheEnabled = true
        view0.buildDrawingCache()
        val bitmap = view0.drawingCache
        try {
            val out = FileOutputStream(file)
            val isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, out)
            out.flush()
            out.close()
            val uri = Uri.fromFile(file)
            activity.applicationContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            return isSuccess
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


    fun shotScreenBit(activity: Activity, bit: Bitmap): Boolean {
        val path = Environment.getExternalStorageDirectory().absolutePath + File.separator + "screenCapture"
        val direct = File(path)
        if (!direct.exists()) {
            direct.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(direct, fileName)
        try {
            val out = FileOutputStream(file)
            val isSuccess = bit.compress(Bitmap.CompressFormat.PNG, 80, out)
            out.flush()
            out.close()
            val uri = Uri.fromFile(file)
            activity.applicationContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            return isSuccess
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

}
