/*
 * Resizes a ListView to the height of all its rows plus the dividers between them.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import android.widget.ListAdapter
import android.widget.ListView

object ViewUtils {

    @JvmStatic
    fun setListViewHeight(pull: ListView) {

        // 获取ListView对应的Adapter
        val listAdapter = pull.adapter
        var totalHeight = 0
        var i = 0
        val len = listAdapter.count     // listAdapter.getCount()返回数据项的数目
        while (i < len) {
            // Calculate child view width and height
            val listItem = listAdapter.getView(i, null, pull)
            // measure(0, 0) passes an unspecified spec, so each row takes its natural height.
            listItem.measure(0, 0)

            totalHeight += listItem.measuredHeight  // 统计所有子项的总高度
            i++
        }

        val params = pull.layoutParams
        // Example: three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304.
        params.height = totalHeight + pull.dividerHeight * (pull.count - 1)
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        pull.layoutParams = params
    }

}
