// Stand-in for MPAndroidChart's IBarDataSet (PhilJay/MPAndroidChart).
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
