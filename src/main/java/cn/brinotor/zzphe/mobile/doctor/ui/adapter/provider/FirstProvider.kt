/*
 * Draws the first level of a node tree under view type 1, with a title, a child count for
 * institution nodes and an arrow icon whose rotation follows the node's expanded state. A click
 * makes the adapter expand or collapse the node with payload 110. The payload form of convert
 * catches that value and animates only the arrow, while a full bind sets the rotation at once.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.core.view.ViewCompat

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.tree.AgencyNode

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.util.ArrayList

/**
 * @Description:一级层级
 */
class FirstProvider : BaseNodeProvider() {
    var dat: MutableList<String> = ArrayList()

    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_node_first

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        var entity = data as AgencyNode
        var unitDataBean = entity.unitDataBean
        // Only nodes whose type equals "机构" show orgName and a child count, and these need a
        // non-null childNode. Any other type shows name and does not set list_sta_num.
        if ("机构" == unitDataBean.type) {
            helper.setText(
                R.id.title,
                entity.unitDataBean.orgName
            )
            var  childNode=entity.childNode
            helper.setText(R.id.list_sta_num,childNode!!.size.toString())
        } else
            helper.setText(
                R.id.title,
                entity.unitDataBean.name

            )
        // A full bind resets the icon and then snaps the arrow to isExpanded without animating it.
        helper.setImageResource(R.id.iv, R.mipmap.icon_uslist_off)
        setArrowSpin(helper, data, false)

    }

    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            // Only an Int payload equal to 110, the value onClick passes, animates the arrow;
            // every other payload is ignored.
            if (payload is Int && payload == 110) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(helper, data, true)
            }
        }
    }

    /**
     * 为箭头图标设置旋转动画
     * @param helper BaseViewHolder
     * @param data AgencyNode
     * @param isAnimate Boolean
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode?, isAnimate: Boolean) {
        // data must be an AgencyNode. An expanded node points the arrow at 90 degrees and a
        // collapsed one at 0. With isAnimate the turn takes 200 ms and slows down as it ends;
        // otherwise the rotation is set at once.
        val entity = data as AgencyNode
        val imageView = helper.getView<ImageView>(R.id.iv)
        if (entity.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(90f)
                    .start()
            } else {
                imageView.rotation = 90f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                imageView.rotation = 0f
            }
        }

    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Every click toggles the node, which needs an attached adapter, and sends payload 110 so
        // that the row animates its arrow.
        getAdapter()!!.expandOrCollapse(position, true, true, 110)
    }
}
