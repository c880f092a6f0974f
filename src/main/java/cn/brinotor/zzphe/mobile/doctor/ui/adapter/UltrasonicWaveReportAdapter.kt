/*
 * Lists ultrasound diagnostic records in the blood-analyzer row layout, writing four fields of
 * each record straight into that layout's text views.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.UltrasonicWaveDiagnosticListResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description: 超声报告列表适配器
 */
class UltrasonicWaveReportAdapter(data: MutableList<UltrasonicWaveDiagnosticListResult.ContentBean.DataBean>) :
    BaseQuickAdapter<UltrasonicWaveDiagnosticListResult.ContentBean.DataBean, BaseViewHolder>(R.layout.item_blood_analyzer,data) {
    override fun convert(
        viewHolder: BaseViewHolder,
        item: UltrasonicWaveDiagnosticListResult.ContentBean.DataBean
    ) {
        viewHolder.setText(R.id.tv_patient_id,item.cardId)
        viewHolder.setText(R.id.tv_inspection_id,item.serialNo)
        viewHolder.setText(R.id.tv_time,item.checkTime)
        // Because the layout is shared, the tv_measurements view shows the personnel name here
        // rather than a measurement.
        viewHolder.setText(R.id.tv_measurements,item.personnelName)
    }
}
