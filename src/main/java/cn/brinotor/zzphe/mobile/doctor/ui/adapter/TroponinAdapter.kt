/*
 * Binds each troponin test record to an item_troponin row, showing its test time, four measurement
 * lines, a callout taken from the first note and the reagent lot code. Each row is filled only
 * from its own record.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.TroponinResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description:肌钙蛋白适配器
 */
class TroponinAdapter(data: MutableList<TroponinResult.ContentBean.DataBean>) :
    BaseQuickAdapter<TroponinResult.ContentBean.DataBean, BaseViewHolder>(R.layout.item_troponin, data) {
    override fun convert(viewHolder: BaseViewHolder, item: TroponinResult.ContentBean.DataBean) {
        viewHolder.setText(R.id.tv_time,"Time:"+item.testDatetime)
        // Only the first four entries of resultDataList are shown, and a record needs at least
        // four of them. Each line is the name, a literal ":>", the value and then the unit, so dn
        // "A", value 5 and unit "u" show "A:>5u".
        var dn = item.resultDataList[0].dn
        var value = item.resultDataList[0].value
        viewHolder.setText(R.id.tv_measurements1,"$dn:>$value"+item.resultDataList[0].unit)
        var dn1 = item.resultDataList[1].dn
        var value1 = item.resultDataList[1].value
        viewHolder.setText(R.id.tv_measurements2,"$dn1:>$value1"+item.resultDataList[1].unit)
        var dn2 = item.resultDataList[2].dn
        var value2 = item.resultDataList[2].value
        viewHolder.setText(R.id.tv_measurements3,"$dn2:>$value2"+item.resultDataList[2].unit)
        var dn3= item.resultDataList[3].dn
        var value3= item.resultDataList[3].value
        viewHolder.setText(R.id.tv_measurements4,"$dn3:>$value3"+item.resultDataList[3].unit)
        // The callout joins the elements at positions 2, 3 and 4 of the first note, so that note
        // needs at least five elements.
        var note=item.notes[0]
        viewHolder.setText(R.id.tv_callout,note[2].toString()+note[3].toString()+note[4].toString())
        var reagent=item.reagent
        viewHolder.setText(R.id.tv_code,"Code: "+reagent.lotNumber)

    }


}
