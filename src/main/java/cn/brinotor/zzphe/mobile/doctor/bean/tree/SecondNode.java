/*
 * Expandable tree node with the same shape as AgencyNode: one UnitDataBean plus a child list,
 * stored by reference and returned unchanged from getChildNode, so code that mutates that list
 * changes the node's children.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.tree;

import cn.brinotor.zzphe.mobile.doctor.bean.ImUserListBean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class SecondNode extends BaseExpandNode {
    private List<BaseNode> childNode;
    private ImUserListBean.ContentBean.DataBean.UnitDataBean unitDataBean;
    public SecondNode(List<BaseNode> childNode, ImUserListBean.ContentBean.DataBean.UnitDataBean unitDataBean) {
        this.childNode = childNode;
        this.unitDataBean = unitDataBean;
        // Created collapsed, hiding its children until expanded.
        setExpanded(false);
    }
    public ImUserListBean.ContentBean.DataBean.UnitDataBean getUnitDataBean() {
        return unitDataBean;
    }
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
