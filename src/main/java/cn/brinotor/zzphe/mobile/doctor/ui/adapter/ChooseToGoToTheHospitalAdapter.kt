/*
 * Renders hospitals to deliver to, with a check icon that reflects each entry's nested
 * hospital.isChoose flag.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalListDataResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 选择送达医院
 */
class ChooseToGoToTheHospitalAdapter(data: MutableList<HospitalListDataResult.ContentBean.DataBean>) :
    BaseQuickAdapter<HospitalListDataResult.ContentBean.DataBean, BaseViewHolder>(R.layout.item_choose_hospital, data) {
    override fun convert(viewHolder: BaseViewHolder, item: HospitalListDataResult.ContentBean.DataBean) {
        viewHolder.setText(R.id.tv_name, item.hospital.name)
        viewHolder.setVisible(R.id.iv_checked_state, true)
        // Both the name and the state come from the nested hospital object, so selection is
        // toggled there and shows only after a rebind.
        viewHolder.setImageResource(R.id.iv_checked_state, if (item.hospital.isChoose) R.mipmap.icon_ckstate_on else R.mipmap.icon_ckstate_off)
    }
}
