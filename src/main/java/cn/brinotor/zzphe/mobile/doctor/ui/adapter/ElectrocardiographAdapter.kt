/*
 * Lists electrocardiogram report entries in item_electrocar_pdf rows, showing only each entry's
 * file name; BaseQuickAdapter takes the rows from the list passed in and calls convert for each
 * bound position.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.ElectrocardiogramReportListDataResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ElectrocardiographAdapter (mList: MutableList<ElectrocardiogramReportListDataResult.ContentBean.DataBean>):
        BaseQuickAdapter<ElectrocardiogramReportListDataResult.ContentBean.DataBean, BaseViewHolder>(R.layout.item_electrocar_pdf, mList){
    override fun convert(viewHolder: BaseViewHolder, item: ElectrocardiogramReportListDataResult.ContentBean.DataBean) {
        viewHolder.setText(R.id.tv_file_name,item.filename)
    }
}
