// Stand-in for MPAndroidChart's ChartData (PhilJay/MPAndroidChart): the data sets of a chart and their value settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T> {
    protected final List<T> mDataSets;
    protected boolean mDrawValues = true;
    protected float mValueTextSize = 17f;
    protected List<Integer> mValueTextColors;
    protected IValueFormatter mValueFormatter;

    @SuppressWarnings("unchecked")
    public ChartData(List<? extends T> dataSets) {
        mDataSets = (List<T>) dataSets;
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        this(Arrays.asList(dataSets));
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /**
     * Empty here, while MPAndroidChart recalculates min and max values.
     */
    public void notifyDataChanged() {
    }

    /**
     * These setters only store their value, while MPAndroidChart applies them to every data set.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColors(List<Integer> colors) {
        mValueTextColors = colors;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
