/*
 * Custom horizontal bar. It draws a light-gray track across 0..max, paints each SectionBean span
 * over it in list order, and draws a white thumb at progress. A touch sets progress from the x
 * position, clamped to the track, and reports it to the listener with a final flag that is false
 * while dragging and true on lift. setMax, setProgress and setSectionBeans only store the value
 * and redraw; they do not notify the listener.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段着色的进度条: 有数据的时间段着色,可拖动选择回放位置
 */
public class SubsectionSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<SectionBean> sectionBeans = new ArrayList<>();
    private OnSubsectionSeekBarChangeListener listener;
    private int max = 100;
    private int progress;

    public SubsectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSectionBeans(List<SectionBean> sectionBeans) {
        this.sectionBeans = sectionBeans;
        invalidate();
    }

    public void setOnSubsectionSeekBarChangeListener(OnSubsectionSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a progress value into the padded width, with values above max capped. For example,
     * width 220, padding 10 on each side and max 100 give a track of 200, so value 25 maps to 10 +
     * 200*25/100 = 60. With max 0, every value sits at the left padding.
     */
    private float toX(int value) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (max > 0 ? width * Math.min(value, max) / (float) max : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // The track is a quarter of the height thick and the thumb radius is a third of it, both
        // centred vertically.
        float lineWidth = getHeight() / 4f;
        paint.setStrokeWidth(lineWidth);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(0), cy, toX(max), cy, paint);
        for (SectionBean section : sectionBeans) {
            paint.setColor(section.getColor());
            // Later sections overdraw earlier ones where they overlap.
            canvas.drawLine(toX(section.getStart()), cy, toX(section.getEnd()), cy, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(toX(progress), cy, getHeight() / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With no layout yet, or padding that fills the view, the track width is zero or less;
        // returning false avoids dividing by it and lets the touch go elsewhere.
        if (width <= 0) {
            return false;
        }
        float ratio = (event.getX() - getPaddingLeft()) / width;
        // The ratio is clamped to 0..1 and scaled. For example, track 200, padding 10, max 100 and
        // a touch at x 160 give (160-10)/200 = 0.75, so progress is 75; touches left of the track
        // give 0 and touches right of it give max.
        progress = Math.round(Math.max(0f, Math.min(1f, ratio)) * max);
        invalidate();
        // A cancelled gesture falls to the default branch, so the listener gets no call with the
        // final flag set for it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onProgressChanged(this, progress, true, false);
                }
                // Returning true keeps the move and up events of this gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onProgressChanged(this, progress, true, true);
                }
                return true;
            default:
                return true;
        }
    }
}
