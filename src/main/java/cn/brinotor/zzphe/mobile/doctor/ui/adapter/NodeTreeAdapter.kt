/*
 * Displays a tree of three node kinds through BaseNodeAdapter, which flattens expanded nodes into
 * a list. One provider per kind is registered at construction, and getItemType tells the adapter
 * which provider renders each position.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.bean.tree.AgencyNode
import cn.brinotor.zzphe.mobile.doctor.bean.tree.PersonnelNode
import cn.brinotor.zzphe.mobile.doctor.bean.tree.SecondNode
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider.FirstProvider
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider.SecondProvider
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider.ThirdProvider

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class NodeTreeAdapter : BaseNodeAdapter(){
    init {
        addNodeProvider(FirstProvider())
        addNodeProvider(SecondProvider())
        addNodeProvider(ThirdProvider())
    }

    /**
     * AgencyNode maps to 1, SecondNode to 2 and PersonnelNode to 3; any other node gets -1. The
     * adapter picks a provider by matching this number to the provider's item type.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node=data[position]
        when (node) {
            is AgencyNode -> {
                return 1
            }
            is SecondNode -> {
                return 2
            }
            is PersonnelNode -> {
                return 3
            }
            else -> {
                return -1
            }
        }
    }

    companion object {
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }
}
