/*
 * Backs a mutable list of strings with item_equipment_report rows; BaseQuickAdapter inflates one
 * row per string and shows the layout as it stands.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/*
检测设备适配器
 */
class EquipmentReportListAdapter(mList: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_equipment_report, mList){
    override fun convert(viewHolder: BaseViewHolder, item: String) {
    }
}
