/*
 * SimpleDateFormat pattern strings, each read through value.
 */
package cn.brinotor.zzphe.mobile.doctor.util.time

/**
 * 日期格式
 */
enum class DateStyle(val value: String) {
    HH_MM("HH:mm"),
    YYYY_MM("yyyy-MM"),
    YYYY_MM_DD("yyyy-MM-dd"),
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss")
}
