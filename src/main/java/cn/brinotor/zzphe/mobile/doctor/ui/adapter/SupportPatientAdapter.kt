/*
 * Binds task medical records to item_support_patient rows, each with the patient name and a
 * checkbox image. The checkbox follows the entry's assocData flag.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import android.widget.ImageView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordInformationUnderTaskListResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SupportPatientAdapter(data: MutableList<MedicalRecordInformationUnderTaskListResult.ContentBean.DataBean>) : BaseQuickAdapter<MedicalRecordInformationUnderTaskListResult.ContentBean.DataBean, BaseViewHolder>(R.layout.item_support_patient, data) {
    override fun convert(viewHolder: BaseViewHolder, item: MedicalRecordInformationUnderTaskListResult.ContentBean.DataBean) {
        //名称
        viewHolder.setText(R.id.tv_name,item.patientName)
        //是否选中
        val ivCheckedState = viewHolder.getView<ImageView>(R.id.iv_checked_state)
        // The on or off image is set in both branches, so a recycled row never keeps the previous
        // item's check state. Changing assocData shows only after the row is bound again.
        if (item.assocData) {
            ivCheckedState.setImageResource(R.mipmap.icon_ckstate_on)
        }else{
            ivCheckedState.setImageResource(R.mipmap.icon_ckstate_off)
        }
    }
}
