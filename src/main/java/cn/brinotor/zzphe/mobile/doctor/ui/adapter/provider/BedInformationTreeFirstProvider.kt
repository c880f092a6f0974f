/*
 * Draws the hospital level of a bed-information tree under view type 1, showing the organisation
 * name and a collapse/expand checkbox. The checkbox is visible only when the node has more than
 * three children. A click toggles the node only while that checkbox is visible.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider

import android.util.Log
import android.view.View
import android.widget.CheckBox

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.tree.BedInformationAgencyNode

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description: 床位信息树第一层适配器
 */
class BedInformationTreeFirstProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_bed_information



    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        var agencyNode=data as BedInformationAgencyNode
        var unitDataBean=agencyNode.unitDataBean
        helper.setText(R.id.tv_hospital_name,unitDataBean.orgName)
        helper.getView<CheckBox>(R.id.cb_collapse_expand).apply {
            var childNode=agencyNode.childNode
                // childNode must be non-null here. With 4 children the checkbox shows, while with
                // 3 or fewer it is hidden and clicks do nothing.
                if (childNode!!.size>3)
                    visibility=View.VISIBLE
            else
                    visibility=View.GONE
        }
    }

    /**
     * A payload update, such as the one sent by expandOrCollapse below, only logs the payload
     * count and changes no view.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        Log.d("我是子数据",payloads.size.toString())
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        var cbCollapseExpand=helper.getView<CheckBox>(R.id.cb_collapse_expand)
        if (cbCollapseExpand.visibility==View.VISIBLE)
        // The node is expanded or collapsed with animation and adapter notification, and 110 is
        // passed as the payload.
        getAdapter()!!.expandOrCollapse(position, true, true, 110)
    }

}
