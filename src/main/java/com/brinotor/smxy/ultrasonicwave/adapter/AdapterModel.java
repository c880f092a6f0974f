/*
 * Feeds an ExpandableListView from a list of groups: the first BeanModel of each inner list
 * supplies the group heading (its m_strOrgan), and the remaining beans become the child rows
 * (their m_strName). One selected child is tracked as a group/child index pair, set through
 * setselect. getChildView paints that row with the Background colour and every other row White.
 * Row views are reused through holder objects kept in each view's tag.
 */
package com.brinotor.smxy.ultrasonicwave.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotor.smxy.ultrasonicwave.R;
import com.brinotor.smxy.ultrasonicwave.bean.BeanModel;

import java.util.List;

/**
 * 模板的适配器
 */
public class AdapterModel extends BaseExpandableListAdapter
{
    /**
     * The outer list holds the groups; each inner list needs at least one bean, because getGroup
     * reads index 0 for the heading.
     */
    private List<List<BeanModel>> m_list;

    //子项目选中下标
    private int m_childSelect = -1;
    //组项目选中下标
    private int m_groupSelect = -1;

    public AdapterModel(List<List<BeanModel>> list)
    {
        // The list is kept by reference, so clear() also empties the caller's list.
        m_list = list;
    }

    /**
     * 更新选中的种类
     *
     * @param groupSelect 所属类别
     * @param childSelect 所属子类型
     */
    public void setselect(int groupSelect, int childSelect)
    {
        // Both indices use the same numbering as getChildView, where child 0 is the bean at index
        // 1 of its group; -1 in either leaves no row highlighted. The values are only stored here,
        // and rows take the new colour when they are next bound.
        m_groupSelect = groupSelect;
        m_childSelect = childSelect;
    }

    @Override
    public int getGroupCount()
    {
        return m_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        //第一个选项不显示孩子

        int count = m_list.get(groupPosition).size() - 1;
        // Index 0 is the heading, so a group of 4 beans shows 3 children and a group holding only
        // its heading shows 0. The clamp also covers an empty inner list, where size - 1 is -1.
        if (count <= 0) return 0;


        return count;
    }

    @Override
    public String getGroup(int groupPosition)
    {
        return m_list.get(groupPosition).get(0).m_strOrgan;
    }

    @Override
    public String getChild(int groupPosition, int childPosition)
    {
        String strValue = null;
        // Children sit one past the heading bean, so childPosition 0 reads bean 1; a position past
        // the end returns null rather than throwing.
        if (m_list.get(groupPosition).size() > childPosition + 1)
        {
            strValue = m_list.get(groupPosition).get(childPosition + 1).m_strName;
        }

        return strValue;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        ParentView parentView = null;
        if (convertView == null)
        {
            parentView = new ParentView();
            convertView = View.inflate(parent.getContext(), R.layout.window_model_item, null);
            parentView.tvValue = convertView.findViewById(R.id.tv_item);
            convertView.setTag(parentView);
        }
        else
        {
            parentView = (ParentView) convertView.getTag();
        }
        // The 80-pixel left indent is applied on every bind, so recycled views keep it too.
        parentView.tvValue.setPadding(80, 0, 0, 0);
        parentView.tvValue.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildView childView = null;

        if (convertView == null)
        {
            childView = new ChildView();
            convertView = View.inflate(parent.getContext(), R.layout.window_model_child_item, null);
            childView.tv_child_Value = convertView.findViewById(R.id.tv_child_item);
            childView.ll_model_child = convertView.findViewById(R.id.ll_model_child);
            convertView.setTag(childView);
        }
        else
        {
            childView = (ChildView) convertView.getTag();
        }
        childView.tv_child_Value.setText(getChild(groupPosition, childPosition));

        // A row is highlighted only when both its group and its child match the stored pair. The
        // else branch resets recycled rows that were highlighted for another position.
        if (m_groupSelect == groupPosition && m_childSelect == childPosition)
        {
            childView.ll_model_child.setBackgroundResource(R.color.Background);
        }
        else
        {
            childView.ll_model_child.setBackgroundResource(R.color.White);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    class ParentView
    {
        TextView tvValue;

    }

    class ChildView
    {
        TextView tv_child_Value;
        LinearLayout ll_model_child;
    }

    public void clear()
    {
        // This empties the shared list and drops the reference, so the adapter must not be bound
        // to a list view after this call.
        if (m_list != null && m_list.size() != 0) m_list.clear();
        m_list = null;
    }
}
