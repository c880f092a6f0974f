/*
 * Converts dp to whole pixels using the screen density. The added 0.5 makes the truncating cast
 * round, so 1.3dp at density 2.0 gives 3.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import android.content.Context

/**
 * 尺寸换算
 */
object DisplayUtil {

    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
