/*
 * Draws the department level of the bed-information tree under view type 2, showing the department
 * name and its bed counts; clicking these rows does nothing.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider

import android.view.View

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.tree.BedInformationDepartmentNode

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description: 床位信息树第二层适配器
 */
class BedInformationTreeSecondProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_department_beds

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        var departmentNode=data as BedInformationDepartmentNode
        var departmentDataBean=departmentNode.departmentDataBean
        helper.setText(R.id.tv_department_name,departmentDataBean.deptName)
        // Shows free beds over actual beds, so freeBed 3 and actBed 20 show "3/20".
        var strText=departmentNode.departmentDataBean.freeBed.toString()+"/"+departmentNode.departmentDataBean.actBed.toString()
        helper.setText(R.id.tv_bed_information,strText)

    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {

    }
}
