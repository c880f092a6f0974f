/*
 * Inflates one item_vehicle_status row per string in the list; convert sets no views, so the
 * strings do not change what a row shows.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 描述　: 车辆状况
 */
class VehicleStatusAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vehicle_status, data) {
    override fun convert(viewHolder: BaseViewHolder, item: String) {
    }

}
