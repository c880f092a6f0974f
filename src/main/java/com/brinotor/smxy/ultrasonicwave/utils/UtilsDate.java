package com.brinotor.smxy.ultrasonicwave.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p> Title : UtilsDate</p>
 * <p> description : 日期相关</p>
 */
public class UtilsDate {

    /**
     * 年月日
     */
    public static final String YYYY_MM_HH = "yyyy/MM/dd";

    /**
     * 年月日 时分
     */
    public static final String YYYY_MM_DD_HH_MM = "yyyy/MM/dd HH:mm";

    /**
     * 日月年 时分
     */
    public static final String DD_MM_YYYY_HH_MM = "dd/MM/yyyy HH:mm";

    /**
     * 文件存储格式
     */
    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    /**
     * 年月日文件夹
     */
    public static final String YYYYMMHH = "yyyyMMdd";

    private UtilsDate() {
    }

    /**
     * <p> Description: 日期格式化</p>
     *
     * @param pattern 时间格式
     * @param vlong   长整型
     * @return String 时间格式化字符串
     */
    public static String dateFormat(String pattern, long vlong) {
        // A new formatter is made per call because SimpleDateFormat holds mutable parse state. It
        // uses the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(vlong));
    }

    /**
     * <p> Description: 日期格式化</p>
     *
     * @param pattern 时间格式
     * @param date    日期类
     * @return String 时间格式化字符串
     */
    public static String dateFormat(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * @param pattern 时间格式
     * @param string  时间字符串
     * @return
     * @Describe :将规定时间格式的时间转换为时间戳
     * 注意SimpleDateFormat 有线程安全问题
     */
    public static long string2long(String pattern, String string) {
        // Returns 0 when the string does not match the pattern. 0 is also the epoch itself, and
        // Utils.getOld treats 0 as "no date".
        SimpleDateFormat formater = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = formater.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime() ;
        } else {
            return 0;
        }
    }

}
