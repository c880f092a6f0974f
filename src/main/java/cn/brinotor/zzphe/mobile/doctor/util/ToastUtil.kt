/*
 * Shows short messages through RxToast. If that call throws, it falls back to a platform Toast
 * posted to the main looper so that the toast is created on the main thread.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast
import com.tamsiree.rxkit.view.RxToast

object ToastUtil {
    @JvmStatic
    fun show(context: Context, info: String) {
        try {
            RxToast.normal(info)
        } catch (e: Exception) {
            val handler = Handler(context.mainLooper)
            handler.post {
                // The String fallbacks skip empty or null text, but the resource-id overload has
                // no such check.
                if (!TextUtils.isEmpty(info)) {
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    @JvmStatic
    fun show(context: Context, info: Int) {
        try {
            RxToast.normal(context.getString(info))
        } catch (e: Exception) {
            val handler = Handler(context.mainLooper)
            handler.post {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show()
            }
        }

    }

    @JvmStatic
    fun show(info: String) {
        try {
            RxToast.normal(info)
        } catch (e: Exception) {
            // These overloads take their context from AppContext.get() instead of a parameter.
            val handler = Handler(AppContext.get().mainLooper)
            handler.post {
                if (!TextUtils.isEmpty(info)) {
                    Toast.makeText(AppContext.get(), info, Toast.LENGTH_SHORT).show()
                }

            }
        }

    }

    @JvmStatic
    fun showNoNetwork() {
        try {
            RxToast.error("请检查您网路")
        } catch (e: Exception) {
            val handler = Handler(AppContext.get().mainLooper)
            // The fallback goes through show, which tries RxToast once more before using a
            // platform Toast.
            handler.post { show(AppContext.get(), "请检查您网路!") }
        }

    }
}
