/*
 * Binds rows of view type 3 in the node-tree list to PersonnelNode entries, showing the person's
 * name. A tap opens a RongIM private conversation with unitDataBean.ryId as the target id and the
 * name as the title.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider

import android.view.View

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.tree.PersonnelNode

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

/**
 * @Description:人员层级,点击发起单聊
 */
class ThirdProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 3
    override val layoutId: Int
        get() = R.layout.item_node_third

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        // The cast throws ClassCastException for any other node class, so type 3 has to be given
        // only to PersonnelNode items.
        val entity = data as PersonnelNode
        helper.setText(R.id.title, entity.unitDataBean.name)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val unitData = (data as PersonnelNode).unitDataBean
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, unitData.ryId, unitData.name)
    }
}
