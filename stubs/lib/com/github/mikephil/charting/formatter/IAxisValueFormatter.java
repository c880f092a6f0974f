// Stand-in for MPAndroidChart's IAxisValueFormatter (PhilJay/MPAndroidChart 3.0): axis label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
