/*
 * Binds medical case reports to item_medical_report rows. Whether a report has an end date decides
 * between a single generation-time row and separate start and end rows.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.other.MedicalCaseOfIllnessBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MedicalReportAdapter(mList: MutableList<MedicalCaseOfIllnessBean>):
        BaseQuickAdapter<MedicalCaseOfIllnessBean, BaseViewHolder>(R.layout.item_medical_report,mList){
    override fun convert(holder: BaseViewHolder, item: MedicalCaseOfIllnessBean) {

        val mLlBuildTime=holder.getView<LinearLayout>(R.id.ll_build_time)
        val llStartingTime=holder.getView<LinearLayout>(R.id.ll_starting_time)
        val llEndTime=holder.getView<LinearLayout>(R.id.ll_end_time)

        holder.setText(R.id.tv_report_title,item.typeName)
        // TextUtils.isEmpty treats both null and "" as empty, so either one sends the report to
        // the generation-time layout, which shows startDate.
        if (TextUtils.isEmpty(item.endDate)) {
            mLlBuildTime.visibility= View.VISIBLE
            llStartingTime.visibility=View.GONE
            llEndTime.visibility=View.GONE
            //生成时间
            holder.setText(R.id.tv_report_generation_time,item.startDate)
        } else {
            // Each branch sets all three rows' visibility because holders are reused; setting only
            // the shown rows would leave a previous report's rows visible.
            mLlBuildTime.visibility= View.GONE
            llStartingTime.visibility=View.VISIBLE
            llEndTime.visibility=View.VISIBLE

            //开始时间
            holder.setText(R.id.tv_start_time,item.startDate)
            //结束时间
            holder.setText(R.id.tv_end_time,item.endDate)
        }
    }
}
