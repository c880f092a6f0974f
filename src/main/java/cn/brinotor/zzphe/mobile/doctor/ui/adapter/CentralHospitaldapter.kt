/*
 * Renders centre options with a check icon whose state comes from each item's isChoose flag, so
 * the selection lives in the data list.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalCenterDataBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 院内中心(推送)选择
 */
class CentralHospitaldapter(data: MutableList<HospitalCenterDataBean.ContentDTO.DataDTO>) :
    BaseQuickAdapter<HospitalCenterDataBean.ContentDTO.DataDTO, BaseViewHolder>(R.layout.item_choose_hospital, data) {
    override fun convert(viewHolder: BaseViewHolder, item: HospitalCenterDataBean.ContentDTO.DataDTO) {
        viewHolder.setText(R.id.tv_name, item.typeDesc)
        // The icon is forced visible on every bind, because other lists reuse this row layout
        // without it.
        viewHolder.setVisible(R.id.iv_checked_state, true)
        // A change to isChoose only shows once the row is rebound, for example after a notify
        // call.
        viewHolder.setImageResource(R.id.iv_checked_state, if (item.isChoose) R.mipmap.icon_ckstate_on else R.mipmap.icon_ckstate_off)
    }
}
