/*
 * Wraps the application's default SharedPreferences in typed save, read, remove and clear helpers
 * that Java can call as static methods. Every call first fetches the application from
 * ApplicationComponent.Instance with a non-null assertion, so the component must be set before any
 * helper runs or the call throws. Writes go through apply, which updates the in-memory values at
 * once and persists them to disk in the background. A read right after a save therefore sees the
 * new value.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import android.preference.PreferenceManager
import cn.brinotor.zzphe.mobile.doctor.injection.component.ApplicationComponent

object SpUtil {
    @JvmStatic
    fun saveOrUpdate(key: String, str: String) {
        val component = ApplicationComponent.Instance.get()!!
        PreferenceManager.getDefaultSharedPreferences(component.application)
                .edit().putString(key, str).apply()
    }

    @JvmStatic
    fun saveOrUpdate(key: String, integer: Int) {
        val component = ApplicationComponent.Instance.get()!!
        PreferenceManager.getDefaultSharedPreferences(component.application)
                .edit().putInt(key, integer).apply()
    }

    @JvmStatic
    fun saveOrUpdate(key: String, number: Float) {
        val component = ApplicationComponent.Instance.get()!!
        PreferenceManager.getDefaultSharedPreferences(component.application)
                .edit().putFloat(key, number).apply()
    }

    @JvmStatic
    fun saveOrUpdate(key: String, bool: Boolean) {
        val component = ApplicationComponent.Instance.get()!!
        PreferenceManager.getDefaultSharedPreferences(component.application)
                .edit().putBoolean(key, bool).apply()
    }

    /**
     * Read this value back only with getLong, because SharedPreferences getters throw
     * ClassCastException when the stored value has a different type.
     */
    @JvmStatic
    fun saveOrUpdate(key: String, bool: Long) {
        val component = ApplicationComponent.Instance.get()!!
        PreferenceManager.getDefaultSharedPreferences(component.application)
                .edit().putLong(key, bool).apply()
    }

    /**
     * Returns an empty string, not null, when the key is missing.
     */
    @JvmStatic
    fun getString(key: String): String? {
        val component = ApplicationComponent.Instance.get()!!
        return PreferenceManager.getDefaultSharedPreferences(component.application).getString(key, "")
    }

    @JvmStatic
    fun getLong(key: String, defaultString: Long): Long {
        val component = ApplicationComponent.Instance.get()!!
        return PreferenceManager.getDefaultSharedPreferences(component.application).getLong(key, defaultString)
    }

    @JvmStatic
    fun getString(key: String, defaultString: String): String? {
        val component = ApplicationComponent.Instance.get()!!
        return PreferenceManager.getDefaultSharedPreferences(component.application).getString(key, defaultString)
    }

    /**
     * Missing keys read as false.
     */
    @JvmStatic
    fun getBoolean(key: String): Boolean {
        val component = ApplicationComponent.Instance.get()!!
        return PreferenceManager.getDefaultSharedPreferences(component.application).getBoolean(key, false)
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val component = ApplicationComponent.Instance.get()!!
        return PreferenceManager.getDefaultSharedPreferences(component.application).getBoolean(key, defaultValue)
    }

    /**
     * Missing keys read as -1, so callers cannot tell an unset key from a stored -1. Use the
     * two-argument overload to pick another default.
     */
    @JvmStatic
    fun getInt(key: String): Int {
        val component = ApplicationComponent.Instance.get()!!
        return PreferenceManager.getDefaultSharedPreferences(component.application).getInt(key, -1)
    }

    @JvmStatic
    fun getInt(key: String, `val`: Int): Int {
        val component = ApplicationComponent.Instance.get()!!
        return PreferenceManager.getDefaultSharedPreferences(component.application).getInt(key, `val`)
    }

    /**
     * Missing keys read as -1.0f.
     */
    @JvmStatic
    fun getFloat(key: String): Float {
        val component = ApplicationComponent.Instance.get()!!
        return PreferenceManager.getDefaultSharedPreferences(component.application).getFloat(key, -1.0f)
    }

    @JvmStatic
    fun remove(key: String) {
        val component = ApplicationComponent.Instance.get()!!
        PreferenceManager.getDefaultSharedPreferences(component.application).edit().remove(key).apply()
    }

    /**
     * Wipes every key in the default preferences file, including keys written by other code that
     * uses the same file.
     */
    @JvmStatic
    fun clear() {
        val component = ApplicationComponent.Instance.get()!!
        PreferenceManager.getDefaultSharedPreferences(component.application).edit().clear().apply()
    }
}
