// Stand-in for MPAndroidChart's YAxis (PhilJay/MPAndroidChart).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawScale;

    public void setDrawScale(boolean enabled) {
        drawScale = enabled;
    }
}
