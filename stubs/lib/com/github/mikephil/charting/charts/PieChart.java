// Stand-in for MPAndroidChart's PieChart (PhilJay/MPAndroidChart): keeps its data and settings, draws and spins nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHoleEnabled = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isUsePercentValues() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /**
     * A null text is stored as null here, whereas the real chart stores an empty string.
     */
    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public int getHoleColor() {
        return holeColor;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * Sets the end angle at once; the real chart turns from fromAngle to toAngle over the duration
     * with the given easing.
     */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing easing) {
        rotationAngle = toAngle;
    }
}
