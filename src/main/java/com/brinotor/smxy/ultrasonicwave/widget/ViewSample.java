/*
 * A View that keeps references to a seek bar, a gray bar and the current part name, each set by
 * its own setter. close drops the two view references but keeps the part.
 */
package com.brinotor.smxy.ultrasonicwave.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * 超声图像显示区：探头 SDK 的图像画在这里（SDK 为替身时不出图像），
 * 同时带着电影回放进度条、灰阶条与当前检查部位
 */
public class ViewSample extends View {
    private SeekBar m_seekBar;
    private ViewGrayBar m_grayView;
    private String m_part;

    public ViewSample(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBar(SeekBar seekBar) {
        m_seekBar = seekBar;
    }

    public void setGrayView(ViewGrayBar grayView) {
        m_grayView = grayView;
    }

    public void setPart(String part) {
        m_part = part;
    }

    public void close() {
        m_seekBar = null;
        m_grayView = null;
    }
}
