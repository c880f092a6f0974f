/*
 * Time helpers using the default locale: the current time as text, and the month list between two
 * yyyy-MM strings.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间工具
 */
object TimeUtils {

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    fun geDateTime(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
    }

    /**
     * 两个年月(yyyy-MM)之间的所有月份,含首尾
     */
    fun getTheTimeDifference(startTime: String, endTime: String): List<String> {
        val format = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        val start = Calendar.getInstance()
        // Text that does not match yyyy-MM makes parse throw ParseException, which is not caught
        // here.
        start.time = format.parse(startTime)!!
        val end = Calendar.getInstance()
        end.time = format.parse(endTime)!!
        val list = ArrayList<String>()
        // Both ends parse to the first day of their month, and stepping one month at a time
        // includes the end. A span from month M to M+2 yields three entries, and a start after the
        // end yields an empty list.
        while (!start.after(end)) {
            list.add(format.format(start.time))
            start.add(Calendar.MONTH, 1)
        }
        return list
    }
}
