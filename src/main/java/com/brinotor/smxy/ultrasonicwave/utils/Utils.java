/*
 * Small stateless helpers: age from a birth timestamp, tablet detection from screen size, a
 * null-or-blank test, readable byte sizes, dp/px conversion and a two-value language code that
 * PresenterModel uses to pick its template table.
 */
package com.brinotor.smxy.ultrasonicwave.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p> Title : Utils </p>
 * <p> description : 实用的工具方法</p>
 */

public final class Utils {

    private Utils() {}

    /**
     * 根据时间戳计算年龄
     */
    public static String getOld(long date){
        // Returns whole years as text, or null when the timestamp is 0 or the result is not
        // positive, e.g. a birth date less than a year ago or in the future.
        String r = null;
        if(date != 0){
            // 出生时间 毫秒
            Calendar cal = Calendar.getInstance();// 当前日期
            int yearNow = cal.get(Calendar.YEAR);// 当前年份
            int monthNow = cal.get(Calendar.MONTH);// 当前月份
            int dayNow = cal.get(Calendar.DATE);

            cal.setTime(new Date(date));
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH);
            int dayBirth = cal.get(Calendar.DATE);

            // Year difference first, then one year is taken off when this year's birthday has not
            // been reached; e.g. difference 24, birth month 7 and current month 5 give 23. Both
            // months are Calendar's zero-based values, so the offset cancels.
            int age = yearNow - yearBirth; // 计算整岁数
            if (age > 0) {
                if (monthNow < monthBirth) age--;// 当前月份在生日之前，年龄减一
                else if (monthNow == monthBirth) {
                    if (dayNow < dayBirth) age--;// 当前日期在生日之前，年龄减一
                }
            }
            if(age > 0){
                r = age + "";
            }
        }
        return r;
    }

    /**
     * 判断当前设备是否是pad
     * @param context
     * @return
     */
    public static boolean isPad(Context context)
    {
        int screenLayout =  context.getResources().getConfiguration().screenLayout;
        int sl = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Size classes large and xlarge both count as tablet.
        if (sl >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for null or a String that is empty after trim; any other object gives false.
     */
    public static boolean isNull(Object obj){
        boolean r = false;
        if(obj == null){
            r = true;
        }
        else{
            if(obj instanceof String){
                if(((String) obj).trim().length() == 0){
                    r = true;
                }
            }
        }
        return r;
    }

    /**
     * 转化为文件存储单位
     * @param size
     * @return
     */
    public static String formatDiskSize(long size){
        long kb = 1024,
                mb = kb << 10, gb = mb << 10;
        if(size >= gb){
            return String.format("%.2f GB",
                    (float) size / gb);
        }
        else if(size >= mb){
            return String.format("%.2f MB",
                    (float) size / mb);
        }
        else if(size >= kb){
            float num = (float) size / kb;
            // Values from 512 KB up to just below 1 MB are shown in MB, e.g. 700000 bytes is
            // 683.59 KB and prints 0.67 MB, while 1500 bytes prints 1.46 KB.
            return String.format((num > 512) ? "%.2f MB" : "%.2f KB",
                    (num > 512) ? num / 1024 : num);
        }
        else{
            return String.format("%d B", size);
        }
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float density, int dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values, e.g. density 1.5 and 3
        // dp give 4.5 + 0.5 = 5 px.
        return (int) ((dp * density) + 0.5);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float density, double dp) {
        return (int) ((density * dp) + 0.5);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(float density, int px) {
        return (int) ((px / density) + 0.5);
    }
    /**获取当前系统的语言：0代表中文 1代表英语
     * @return
     */
    public static int getLanguage(Context context){
        // Chinese and any language other than English both give 0; only English gives 1.
        int language =0 ;
        Configuration config = context.getResources().getConfiguration();
        final Locale locale = config.locale;
        if (locale.getLanguage().equals(Locale.CHINA.getLanguage())) {
            language = 0;
        } else if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            language = 1;
        }
        return  language;
    }
}
