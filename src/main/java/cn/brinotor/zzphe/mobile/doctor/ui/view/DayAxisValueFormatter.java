/*
 * Turns chart axis positions into tick labels from 0 to 12 in steps of 2, with the last tick
 * marked in seconds.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.view;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayAxisValueFormatter implements IAxisValueFormatter {

    public DayAxisValueFormatter(BarLineChartBase<?> chart) {
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String  label="";

        String key=value+"";
        // The float is matched by its string form, so only exact multiples of 71.25 up to 427.5
        // get a label. For example, 142.5 becomes "142.5" and maps to 4, while 140.0 gets the
        // empty label.
        switch (key){
            case "0.0":
                label="0";
                break;
            case "71.25":
                label="2";
                break;
            case "142.5":
                label="4";
                break;
            case "213.75":
                label="6";
                break;
            case "285.0":
                label="8";
                break;
            case "356.25":
                label="10";
                break;
            case "427.5":
                label="12  Sec";
                break;
        }

        return label;

    }
}
