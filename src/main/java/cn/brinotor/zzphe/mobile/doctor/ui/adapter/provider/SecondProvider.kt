/*
 * Binds rows of view type 2 in a node-tree list to SecondNode entries: each row shows the
 * organization name, the number of child nodes and an arrow icon whose rotation follows the
 * expanded state, and tapping the row asks the owning adapter to expand or collapse that position.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider

import android.view.View
import android.widget.ImageView

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.tree.SecondNode

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description:二级层级(下级机构)
 */
class SecondProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_node_second

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val entity = data as SecondNode
        helper.setText(R.id.title, entity.unitDataBean.orgName)
        // childNode must be non-null when the row is bound or the `!!` throws; an empty child list
        // shows "0".
        helper.setText(R.id.list_sta_num, entity.childNode!!.size.toString())
        // The icon is turned 90 degrees while expanded and 0 while collapsed.
        helper.getView<ImageView>(R.id.iv).rotation = if (entity.isExpanded) 90f else 0f
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        getAdapter()!!.expandOrCollapse(position, true, true, 110)
    }
}
