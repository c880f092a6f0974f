/*
 * Thin wrappers over the input method service for showing, hiding, toggling and querying the soft
 * keyboard, plus a height-based check for whether it is on screen. Each service call looks the
 * service up through the controller's UI context rather than the view's own, and does nothing, or
 * reports false, when the service is unavailable.
 */
package com.brinotor.smxy.ultrasonicwave.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brinotor.smxy.ultrasonicwave.config.AppConfig;

/**
 * 软键盘控制
 */
public class UtilsSoftInput {

    private UtilsSoftInput() {
    }

    /**
     * 显示
     */
    public static void showSoftInput(View view) {
        InputMethodManager m = (InputMethodManager) AppConfig.getController().getUIContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m == null) {
            return;
        }
        m.showSoftInput(view, 0);
    }

    /**
     * 隐藏
     */
    public static void hideSoftInput(View view) {
        InputMethodManager m = (InputMethodManager) AppConfig.getController().getUIContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m == null) {
            return;
        }
        // Hiding goes through the view's window token, so the view must be attached to a window.
        m.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 根据当前状态切换
     */
    public static void toggle() {
        InputMethodManager m = (InputMethodManager) AppConfig.getController().getUIContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m == null) {
            return;
        }
        // No show flags are passed; with HIDE_NOT_ALWAYS a keyboard shown with SHOW_FORCED is not
        // hidden by the toggle.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 是否已经激活
     */
    public static boolean isActive() {
        InputMethodManager m = (InputMethodManager) AppConfig.getController().getUIContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        return m == null ? false : m.isActive();
    }

    /**
     * 输入法窗口是否出现
     */
    public static boolean isShow(View decorView) {
        boolean r = false;
        // The keyboard counts as shown when the root view is more than 100 pixels taller than
        // decorView, e.g. 1920 and 1200 differ by 720; the threshold is in raw pixels, not dp.
        if (decorView.getRootView().getHeight() - decorView.getHeight() > 100) {
            r = true;
        }
        return r;
    }
}
