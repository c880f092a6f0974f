/*
 * A chart axis formatter that turns an axis position into the month label at that index. Past the
 * end of the list it returns an empty string.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.home

import android.util.Log

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class StatisticsMonthlyFragmentSetPieChartPropertiesClosure(private val xAxisMonth: List<String>) :
  IAxisValueFormatter {

  override fun getFormattedValue(value: Float, axis: AxisBase): String {
    // The value is cut toward zero, so 2.7 picks the label xAxisMonth[2].
    val i = value.toLong().toString().toInt()
    Log.d("格式化数据i",i.toString())
    return if (i < xAxisMonth.size) {
      val instance = xAxisMonth[value.toLong().toString().toInt()]
      Log.d("格式化数据",instance)
      instance
    } else {
      ""
    }
  }
}
