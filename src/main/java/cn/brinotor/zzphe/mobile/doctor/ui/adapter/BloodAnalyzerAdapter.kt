/*
 * Lists blood gas records, showing each entry's device number, test time and doctor id in one row.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryBloodGasListResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 血气仪采集记录
 */
class BloodAnalyzerAdapter(data: MutableList<QueryBloodGasListResult.ContentBean.DataBean>) :
    BaseQuickAdapter<QueryBloodGasListResult.ContentBean.DataBean, BaseViewHolder>(R.layout.item_blood_analyzer, data) {
    override fun convert(viewHolder: BaseViewHolder, item: QueryBloodGasListResult.ContentBean.DataBean) {
        viewHolder.setText(R.id.tv_inspection_id, item.deviceNo)
        // Both the time and the doctor id are read from the entry's sampleTest object.
        viewHolder.setText(R.id.tv_time, item.sampleTest.testTime)
        viewHolder.setText(R.id.tv_measurements, item.sampleTest.testDoctorID)
    }
}
