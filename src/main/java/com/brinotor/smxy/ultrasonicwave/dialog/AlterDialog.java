/*
 * Wraps a title-less Dialog whose cancel, gravity and animation settings are collected before
 * showDialog. showDialog first runs the caller's initialiser on the view, then sets the view as
 * content. It next applies gravity and the animation style, stretches the window to full width
 * with wrapped height, and shows it.
 */
package com.brinotor.smxy.ultrasonicwave.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import io.reactivex.functions.Consumer;

/**
 * 通用弹框：内容视图由调用方给出并在显示前初始化
 */
public class AlterDialog {
    private final Dialog m_dialog;
    private int m_iGravity;
    private int m_iAnimal;

    public AlterDialog(Context context) {
        m_dialog = new Dialog(context);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCancel(boolean cancel) {
        m_dialog.setCancelable(cancel);
    }

    public void setCancelOnOutside(boolean cancel) {
        m_dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setAnimal(int style) {
        m_iAnimal = style;
    }

    public void setGravity(int gravity) {
        m_iGravity = gravity;
    }

    public void showDialog(View view, Consumer<View> consumer) {
        try {
            // An exception from the initialiser is only printed, and the dialog still shows with
            // whatever the view holds.
            consumer.accept(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        m_dialog.setContentView(view);
        Window window = m_dialog.getWindow();
        // Gravity and animation are read only here, so they stay 0 unless set beforehand, and
        // changing them after showDialog has no effect until the next call.
        window.setGravity(m_iGravity);
        window.setWindowAnimations(m_iAnimal);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_dialog.show();
    }

    public void dismiss() {
        m_dialog.dismiss();
    }
}
