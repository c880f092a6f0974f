// Stand-in for MPAndroidChart's Chart (PhilJay/MPAndroidChart): a View that keeps its data, description, legend and x axis, and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected boolean mTouchEnabled = true;
    protected String mNoDataText = "No chart data available.";
    protected int mNoDataTextColor;
    protected float mDragDecelerationFrictionCoef = 0.9f;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    /**
     * Recalculates nothing; the real chart recomputes its ranges and offsets from the data here.
     */
    public void notifyDataSetChanged() {
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /**
     * The offsets are ignored, since nothing is laid out or drawn.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    /** Nothing is highlighted here (the real argument is Highlight[]). */
    public void highlightValues(Object[] highs) {
    }

    /**
     * Plays no animation; the data stays as set.
     */
    public void animateX(int durationMillis) {
    }
}
