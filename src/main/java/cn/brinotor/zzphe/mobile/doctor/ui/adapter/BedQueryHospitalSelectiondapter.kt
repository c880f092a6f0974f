/*
 * Lists hospitals for bed queries, showing each entry's orgName in the shared choose-hospital row.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.BedInformationResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 床位查询: 选择医院
 */
class BedQueryHospitalSelectiondapter(data: MutableList<BedInformationResult.ContentDTO.DataDTO>) :
    BaseQuickAdapter<BedInformationResult.ContentDTO.DataDTO, BaseViewHolder>(R.layout.item_choose_hospital, data) {
    /**
     * Only the name is bound; the row's check icon is left untouched here.
     */
    override fun convert(viewHolder: BaseViewHolder, item: BedInformationResult.ContentDTO.DataDTO) {
        viewHolder.setText(R.id.tv_name, item.orgName)
    }
}
