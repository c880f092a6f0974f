/*
 * Leaf tree node holding one UnitDataBean, the same bean type that AgencyNode and SecondNode
 * carry, but with no children or expand state.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.tree;

import cn.brinotor.zzphe.mobile.doctor.bean.ImUserListBean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class PersonnelNode extends BaseNode {
    private ImUserListBean.ContentBean.DataBean.UnitDataBean unitDataBean;
    public PersonnelNode(ImUserListBean.ContentBean.DataBean.UnitDataBean unitDataBean) {
        this.unitDataBean = unitDataBean;
    }
    public ImUserListBean.ContentBean.DataBean.UnitDataBean getUnitDataBean() {
        return unitDataBean;
    }
    @Override
    public List<BaseNode> getChildNode() {
        // Null, not an empty list, signals that there is no child list.
        return null;
    }
}
