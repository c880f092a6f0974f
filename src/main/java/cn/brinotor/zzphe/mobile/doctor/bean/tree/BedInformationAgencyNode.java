/*
 * Expandable tree node pairing a BedInformationResult DataDTO with its child nodes; it starts
 * collapsed and returns the same list reference passed to the constructor, so later changes to
 * that list show through getChildNode.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.tree;

import cn.brinotor.zzphe.mobile.doctor.bean.response.BedInformationResult;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class BedInformationAgencyNode extends BaseExpandNode {
    private List<BaseNode> childNode;
    private BedInformationResult.ContentDTO.DataDTO unitDataBean;
    public BedInformationAgencyNode(List<BaseNode> childNode, BedInformationResult.ContentDTO.DataDTO unitDataBean) {
        this.childNode = childNode;
        this.unitDataBean = unitDataBean;
        // Begins collapsed; its children appear only once it is expanded.
        setExpanded(false);
    }
    public BedInformationResult.ContentDTO.DataDTO getUnitDataBean() {
        return unitDataBean;
    }
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
