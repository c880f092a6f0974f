/*
 * Lists vehicles for device queries, showing each vehicle number in the shared choose-hospital
 * row.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.OrgCarResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 设备查询: 车辆选择
 */
class DeviceVehicleSelectAdapter(data: MutableList<OrgCarResult.ContentBean.DataBean>) :
    BaseQuickAdapter<OrgCarResult.ContentBean.DataBean, BaseViewHolder>(R.layout.item_choose_hospital, data) {
    /**
     * Only vehicleNo is bound, so two entries with the same number look identical.
     */
    override fun convert(viewHolder: BaseViewHolder, item: OrgCarResult.ContentBean.DataBean) {
        viewHolder.setText(R.id.tv_name, item.vehicleNo)
    }
}
