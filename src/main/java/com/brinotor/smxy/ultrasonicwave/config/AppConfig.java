/*
 * Holds the current AppController in a static field and caches its screen density in g_fDensity,
 * which stays 1 until setController runs. close clears only the controller, so getController then
 * returns null while the density keeps its last value.
 */
package com.brinotor.smxy.ultrasonicwave.config;

import com.brinotor.smxy.ultrasonicwave.controller.AppController;

/**
 * 全局配置：当前的应用层控制类与屏幕密度
 */
public final class AppConfig {
    public static float g_fDensity = 1f;

    private static AppController s_controller;

    private AppConfig() {
    }

    public static void setController(AppController controller) {
        s_controller = controller;
        g_fDensity = controller.getResources().getDisplayMetrics().density;
    }

    public static AppController getController() {
        return s_controller;
    }

    public static void close() {
        s_controller = null;
    }
}
