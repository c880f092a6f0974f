/*
 * Leaf tree node wrapping one DeptsDTO for display; it extends BaseNode rather than
 * BaseExpandNode, so it has no expand state.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.tree;

import cn.brinotor.zzphe.mobile.doctor.bean.response.BedInformationResult;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class BedInformationDepartmentNode extends BaseNode {
    private BedInformationResult.ContentDTO.DataDTO.DeptsDTO departmentDataBean;
    public BedInformationDepartmentNode(BedInformationResult.ContentDTO.DataDTO.DeptsDTO departmentDataBean) {
        this.departmentDataBean = departmentDataBean;
    }
    public BedInformationResult.ContentDTO.DataDTO.DeptsDTO getDepartmentDataBean() {
        return departmentDataBean;
    }
    @Override
    public List<BaseNode> getChildNode() {
        // Returns null rather than an empty list to report that this node has no child list, so
        // code walking the tree must allow for null.
        return null;
    }
}
