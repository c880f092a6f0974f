/*
 * Backs a mutable list of strings with item_historical_task_patient_information rows, one per
 * string, which BaseQuickAdapter inflates and shows as the layout defines.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HistoricalTaskPatientInformationAdapter(mList: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_historical_task_patient_information, mList){
    override fun convert(viewHolder: BaseViewHolder, item: String) {
    }
}
