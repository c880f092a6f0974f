// Stand-in for MPAndroidChart's PieData (PhilJay/MPAndroidChart).
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
