// Stand-in for MPAndroidChart's LimitLine (PhilJay/MPAndroidChart).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.rgb(237, 91, 91);
    private float[] dash;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Unlike MPAndroidChart, this does no clamping to 0.2–12 and no dp-to-pixel conversion.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }
}
