/*
 * Binds each historical diagnosis record to an item_diagnose_report row: patient name, a Chinese
 * sex label, an active or ended status badge, age, record number, and begin and end times.
 * BaseQuickAdapter calls convert for each bound row and reuses holders.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import android.widget.TextView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientHistoricalMedicalDataResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DiagnoseReportAdapter (data: MutableList<PatientHistoricalMedicalDataResult.ContentBean.DataBean>):
        BaseQuickAdapter<PatientHistoricalMedicalDataResult.ContentBean.DataBean, BaseViewHolder>(R.layout.item_diagnose_report, data) {
    override fun convert(viewHolder: BaseViewHolder, item: PatientHistoricalMedicalDataResult.ContentBean.DataBean) {
        viewHolder.setText(R.id.tv_name,item.patientName)
        // Only the exact strings "FEMALE" and "MALE" map to the female and male labels; any other
        // value, including null or lower case, shows the unknown label.
        when (item.gender) {
            "FEMALE" -> viewHolder.setText(R.id.tv_sex, "女")
            "MALE" -> viewHolder.setText(R.id.tv_sex, "男")
            else -> viewHolder.setText(R.id.tv_sex, "未知")
        }
        val mTaskStatus = viewHolder.getView<TextView>(R.id.tv_task_status)
        // Both branches set background, color and text, so a reused holder never keeps the
        // previous row's badge style.
        if (item.isActive) {
            mTaskStatus.setBackgroundResource(R.drawable.bg_radius15_home_light_orange_columnar)
            mTaskStatus.setTextColor(context.resources.getColor(R.color.red))
            mTaskStatus.text = "进行中"
        } else {
            mTaskStatus.setBackgroundResource(R.drawable.bg_radius15_home_light_gray_columnar)
            mTaskStatus.setTextColor(context.resources.getColor(R.color.gray_a3a5aa))
            mTaskStatus.text = "已结束"
        }

        // An age of 35 is shown as "35岁".
        viewHolder.setText(R.id.tv_age, "${item.age}岁")
        viewHolder.setText(R.id.tv_medical_record_number, item.emrSn)
        viewHolder.setText(R.id.tv_start_time, item.beginTime)
        viewHolder.setText(R.id.tv_end_time, item.endTime)
    }
}
