/*
 * Shows a two-level tree with agency nodes and department nodes beneath them, and renders each
 * level through its own registered node provider.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.bean.tree.BedInformationAgencyNode
import cn.brinotor.zzphe.mobile.doctor.bean.tree.BedInformationDepartmentNode
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider.BedInformationTreeFirstProvider
import cn.brinotor.zzphe.mobile.doctor.ui.adapter.provider.BedInformationTreeSecondProvider

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 床位信息树: 医院 -> 科室床位
 */
class BedInformationTreeAdapter : BaseNodeAdapter() {
    init {
        addNodeProvider(BedInformationTreeFirstProvider())
        addNodeProvider(BedInformationTreeSecondProvider())
    }

    /**
     * Agency nodes map to type 1 and department nodes to type 2; the base adapter uses this type
     * to pick the provider. Any other node yields -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is BedInformationAgencyNode -> 1
            is BedInformationDepartmentNode -> 2
            else -> -1
        }
    }
}
