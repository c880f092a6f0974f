/*
 * Lists organisations to pick from in device queries, showing each entry's orgName in the shared
 * choose-hospital row.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter

import cn.brinotor.zzphe.mobile.doctor.R
import cn.brinotor.zzphe.mobile.doctor.bean.OrgListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 设备查询: 机构选择
 */
class DeviceOrganizationAdapter(data: MutableList<OrgListBean.ContentBean.DataBean>) :
    BaseQuickAdapter<OrgListBean.ContentBean.DataBean, BaseViewHolder>(R.layout.item_choose_hospital, data) {
    /**
     * Only the name is bound; no selection state is shown.
     */
    override fun convert(viewHolder: BaseViewHolder, item: OrgListBean.ContentBean.DataBean) {
        viewHolder.setText(R.id.tv_name, item.orgName)
    }
}
