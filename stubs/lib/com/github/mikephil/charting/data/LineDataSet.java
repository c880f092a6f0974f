// Stand-in for MPAndroidChart's LineDataSet (PhilJay/MPAndroidChart).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Mode mode = Mode.LINEAR;
    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 8f;
    private float lineWidth = 2.5f;
    private boolean drawCircles = true;
    private boolean drawFilled;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /**
     * Stored as given, while MPAndroidChart converts it to pixels and rejects values below 1.
     */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * No 0–10 clamp or dp conversion here, unlike MPAndroidChart.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }
}
