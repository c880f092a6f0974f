package com.brinotor.smxy.ultrasonicwave.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p> Title : UtilsSharedPreferences</p>
 * <p> description : SharedPreferences 工具方法</p>
 */

public class UtilsSharedPreferences {

    private UtilsSharedPreferences() {
    }

    /**
     * <p> Description: 获取SharedPreferences 句柄 </p>
     *
     * @param context context
     * @param name    配置文件名
     * @return SharedPreferences句柄， null 无效
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        // Returns null for null or blank names. The helpers below accept that null and return
        // their fallback values.
        if (Utils.isNull(name)) {
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * <p> Description: 存取字符串变量</p>
     *
     * @param sp    SharedPreferences句柄
     * @param key   键
     * @param value 要存放的值
     * @return true 存取成功，false 存取失败
     */
    public static boolean putStrValue(SharedPreferences sp, String key, String value) {
        // commit() writes synchronously and blocks the calling thread. Its result reports whether
        // the write reached storage.
        boolean r = false;
        if (sp == null || Utils.isNull(key)) {
            return r;
        }
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, value);
        r = et.commit();
        return r;
    }

    /**
     * <p> Description: 获取字符串变量</p>
     *
     * @param sp      SharedPreferences句柄
     * @param key     键
     * @param defalut 默认值
     * @return 取值
     */
    public static String getStrValue(SharedPreferences sp, String key, String defalut) {
        // Returns null, not defalut, when sp is null or key is blank. defalut applies only when
        // the key is absent.
        String r = null;
        if (sp == null || Utils.isNull(key)) {
            return r;
        }
        r = sp.getString(key, defalut);
        return r;
    }

    /**
     * <p> Description: 存取整型</p>
     *
     * @param sp    SharedPreferences句柄
     * @param key   键
     * @param value 要存放的值
     * @return true 存取成功，false 存取失败
     */
    public static boolean putIntValue(SharedPreferences sp, String key, int value) {
        boolean r = false;
        if (sp == null || Utils.isNull(key)) {
            return r;
        }
        SharedPreferences.Editor et = sp.edit();
        et.putInt(key, value);
        r = et.commit();
        return r;
    }

    /**
     * <p> Description: 获取整型变量</p>
     *
     * @param sp  SharedPreferences句柄
     * @param key 键
     * @return 取值
     */
    public static int getIntValue(SharedPreferences sp, String key) {
        // -1 is both the "missing" result and a storable value, so a stored -1 cannot be told
        // apart from an absent key.
        int r = -1;
        if (sp == null || Utils.isNull(key)) {
            return r;
        }
        // A key stored with another type makes getInt throw ClassCastException.
        r = sp.getInt(key, -1);
        return r;
    }

    /**
     * <p> Description: 存取布尔值</p>
     *
     * @param sp    SharedPreferences句柄
     * @param key   键
     * @param value 要存放的值
     * @return true 存取成功，false 存取失败
     */
    public static boolean putBoolValue(SharedPreferences sp, String key, boolean value) {
        boolean r = false;
        if (sp == null || Utils.isNull(key)) {
            return r;
        }
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean(key, value);
        r = et.commit();
        return r;
    }

    /**
     * <p> Description: 获取布尔值</p>
     *
     * @param sp  SharedPreferences句柄
     * @param key 键
     * @return 取值
     */
    public static boolean getBoolValue(SharedPreferences sp, String key) {
        // Gives false for a missing key, a null sp and a blank key alike.
        boolean r = false;
        if (sp == null || Utils.isNull(key)) {
            return r;
        }
        r = sp.getBoolean(key, false);
        return r;
    }

}
