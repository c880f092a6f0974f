/*
 * Binds hospital entries to item_map_hospita rows with the name, the distance in kilometres and a
 * travel time whose unit depends on its size.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.other.HospitalEntryBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.text.DecimalFormat

class MapHospitaAdapter(data: MutableList<HospitalEntryBean>) : BaseQuickAdapter<HospitalEntryBean, BaseViewHolder>(R.layout.item_map_hospita, data) {
    override fun convert(helper: BaseViewHolder, item: HospitalEntryBean) {
        helper.setText(R.id.tv_title,item.name)
        // "######0.00" forces two decimals and at least one integer digit, so 0.5 becomes "0.50".
        val df = DecimalFormat("######0.00")

       helper.setText(R.id.tv_distance,df.format(item.distance).toString() + "公里")
          // needsTime is read as seconds. A value of 0 shows the calculating text, 45 shows "45秒"
          // and 125 shows "2分钟", dropping leftover seconds. A value of 3725 gives h=1 and m=2,
          // shown as "1小时2分钟".
          if (item.needsTime == 0L) {
            helper.setText(R.id.tv_test, "计算中...")
          } else if (item.needsTime < 60) {
            helper.setText(R.id.tv_test, item.needsTime.toString() + "秒")
          } else if (item.needsTime < 3600) {
              helper.setText(R.id.tv_test, (item.needsTime / 60).toString() + "分钟")
          } else {
            val h = item.needsTime / 3600
            val m = (item.needsTime - h * 3600) / 60
            helper.setText(R.id.tv_test, h.toString() + "小时" + m.toString() + "分钟")
          }

    }
}
