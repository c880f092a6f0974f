/*
 * Converts between millisecond timestamps and text with a caller-given pattern in the default
 * locale and time zone. It also moves the current time by whole days through Calendar.
 */
package cn.brinotor.zzphe.mobile.doctor.util.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期工具
 */
object DateUtil {

    /**
     * 时间戳(毫秒)转日期字符串
     */
    fun TimeStamp2date(timeStamp: Long, format: String): String {
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(timeStamp))
    }

    /**
     * 日期字符串转时间戳(毫秒)
     */
    fun date2TimeStamp(date: String, format: String): Long {
        // Unlike L.Transfer2, text that does not match the format throws ParseException instead of
        // returning 0.
        return SimpleDateFormat(format, Locale.getDefault()).parse(date)!!.time
    }

    /**
     * 距今 day 天前的时间
     */
    fun getOldTime(day: Int): Date {
        val calendar = Calendar.getInstance()
        // Adding to DAY_OF_MONTH rolls over month and year boundaries and keeps the clock time. A
        // negative day therefore moves forward.
        calendar.add(Calendar.DAY_OF_MONTH, -day)
        return calendar.time
    }

    /**
     * 距今 day 天后的时间
     */
    fun getFutureTime(day: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, day)
        return calendar.time
    }
}
