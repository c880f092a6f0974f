// Stand-in for MPAndroidChart's ILineDataSet (PhilJay/MPAndroidChart).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
