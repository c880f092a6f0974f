/*
 * An AppCompatImageView built from XML attributes that holds a reference to another view, set
 * through setView.
 */
package com.brinotor.smxy.ultrasonicwave.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 悬浮在图像上的按钮（删除最后一个测量）
 */
public class ViewSuspend extends AppCompatImageView {
    private View m_view;

    public ViewSuspend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 所悬浮的图像视图 */
    public void setView(View view) {
        m_view = view;
    }
}
