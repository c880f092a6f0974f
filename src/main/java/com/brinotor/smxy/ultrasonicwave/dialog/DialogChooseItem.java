/*
 * Shows the fixed measurement item names as a plain list dialog on the given activity.
 */
package com.brinotor.smxy.ultrasonicwave.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 测量项选择；测量本身由探头 SDK 在图像上完成
 */
public final class DialogChooseItem {
    private static final String[] ITEMS = {"距离", "面积", "角度"};

    private DialogChooseItem() {
    }

    public static void showDialog(Activity activity) {
        new AlertDialog.Builder(activity).setItems(ITEMS, null).show();
    }
}
