/*
 * Drives a two-level expandable list built from a three-level tree: each group is one entry of the
 * supplied list, shown by its org name, and each child is one entry of that group's children,
 * shown by its department. Each child row hosts a nested ListView whose rows come from an
 * OrgListPerAdapter built over that department's own children, the people. Group and child rows
 * both show a count "a/b", where b is the number of people beneath the row and a is how many of
 * them have invitation status "0". Check and uncheck events raised in the nested adapters are
 * passed unchanged to the caller through this class's Iback.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.response.UserOrgBean;
import cn.brinotor.zzphe.mobile.doctor.util.L;

import java.util.List;

public class OrgListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Three levels deep: org entries, their departments from getChildren(), and each department's
     * people from getChildren() again; setData swaps it.
     */
    private List<UserOrgBean.ContentBean.DataBean.ChildrenBeanXX> list;
    /**
     * When true, group and child labels are drawn white; the same flag is passed into every nested
     * adapter.
     */
    private Boolean sta;
    private Iback iback;

    /**
     * Receives a person's user id as a string: backAdd when their check is turned on, backRe when
     * it is turned off.
     */
    public interface Iback{
        void backAdd(String chId);
        void backRe(String chId);
    }

    /**
     * Caches the views of item_contacts_gr so a recycled group row skips findViewById.
     */
    static class GroupViewHolder {
        TextView parent_textview_id;
        TextView parent_num;
        ImageView parent_sta;
    }

    static class ChildViewHolder {
        TextView chidren_item;
        ListView chidren_list;
        TextView parent_num;
        ImageView parent_sta_chi;
    }

    public OrgListAdapter(Context context, List<UserOrgBean.ContentBean.DataBean.ChildrenBeanXX> list, Boolean sta,Iback iback) {
        this.context = context;
        this.list = list;
        this.sta = sta;
        this.iback = iback;
    }
    /**
     * Replaces the reference and notifies so the list view asks for counts again and rebinds the
     * visible rows.
     */
    public void setData( List<UserOrgBean.ContentBean.DataBean.ChildrenBeanXX> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts departments directly under the org, not the people below them.
        return list.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the boxed position rather than a bean; row data is always read from list by
        // index.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            //convertview为空时创建一个viewholder，并且把控件对应的内容初始化，把这个viewholder当作对象，设置为convertview的一个标签
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_gr, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.parent_textview_id = (TextView) convertView.findViewById(R.id.tv_us_name);
            groupViewHolder.parent_sta = (ImageView) convertView.findViewById(R.id.li_sta);
            groupViewHolder.parent_num = (TextView) convertView.findViewById(R.id.tv_us_num);
            convertView.setTag(groupViewHolder);
        } else {
            //不为空时直接取出viewholder对象
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        //布局设置就是拿到对象直接设置
        groupViewHolder.parent_textview_id.setText(list.get(groupPosition).getInvitationData().getOrgName());

        // Set on every bind because a recycled view may carry the other state's icon.
        if (isExpanded) {
            //展开状态
            groupViewHolder.parent_sta.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_on));
        } else {
            groupViewHolder.parent_sta.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_off));
        }
        // Counts status "0" people across all departments of this org; e.g. departments with 3 and
        // 2 people, of whom 1 and 2 have status "0", give num 3.
        int num = 0;
        for (int i = 0; i <list.get(groupPosition).getChildren().size() ; i++) {
            for (int j = 0; j <list.get(groupPosition).getChildren().get(i).getChildren().size() ; j++) {
                if(list.get(groupPosition).getChildren().get(i).getChildren().get(j).getInvitationData().getStatus().equals("0")){
                    num++;
                }
            }
        }
        // Total people in the org, so the same example shows "3/5".
        int allNum = 0;
        for (int i = 0; i <list.get(groupPosition).getChildren().size() ; i++) {
            allNum += list.get(groupPosition).getChildren().get(i).getChildren().size();
        }
        groupViewHolder.parent_num.setText(num+"/"+allNum);
        // sta is set only in the constructor, so every row gets the same colour and no reset
        // branch is needed for recycled views.
        if(sta){
            groupViewHolder.parent_textview_id.setTextColor(context.getResources().getColor(R.color.white));
            groupViewHolder.parent_num.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            //convertview为空时创建一个viewholder，并且把控件对应的内容初始化，把这个viewholder当作对象，设置为convertview的一个标签
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_chi, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.chidren_item = (TextView) convertView.findViewById(R.id.tv_us_name_chi);
            childViewHolder.chidren_list = (ListView) convertView.findViewById(R.id.list_contacts_chi);
            childViewHolder.parent_sta_chi = (ImageView) convertView.findViewById(R.id.li_sta_chi);
            childViewHolder.parent_num = (TextView) convertView.findViewById(R.id.tv_us_num);
            convertView.setTag(childViewHolder);
        } else {
            //不为空时直接取出viewholder对象
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.chidren_item.setText(list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getDepartment());
        // A new nested adapter is built on every bind over this department's people; its callbacks
        // forward straight to this adapter's iback, so the caller sees the same user id strings.
        OrgListPerAdapter contactsAdapter = new OrgListPerAdapter(context,list.get(groupPosition).getChildren().get(childPosition).getChildren(),sta, new OrgListPerAdapter.Iback() {
            @Override
            public void backAdd(String chId) {
                iback.backAdd(chId);
            }
            @Override
            public void backRe(String chId) {
                iback.backRe(chId);
            }
        });
        childViewHolder.chidren_list.setAdapter(contactsAdapter);
        L.setListViewHeightBasedOnChildren(childViewHolder.chidren_list);
        // Copied into a local because childViewHolder is assigned in two branches and is not
        // effectively final, which the anonymous listener needs to capture it.
        ChildViewHolder holder = childViewHolder;
        childViewHolder.chidren_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the nested list between VISIBLE and GONE, then picks the arrow from the
                // new state; 0 is the value of View.VISIBLE.
                holder.chidren_list.setVisibility(holder.chidren_list.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
                if(holder.chidren_list.getVisibility() == 0){
                    holder.parent_sta_chi.setImageResource(R.mipmap.icon_list_on);
                }else {
                    holder.parent_sta_chi.setImageResource(R.mipmap.icon_list_off);
                }
            }
        });
        // Same count as the group row but for this department only; e.g. 4 people with 1 at status
        // "0" shows "1/4".
        int num = 0;
        for (int j = 0; j <list.get(groupPosition).getChildren().get(childPosition).getChildren().size() ; j++) {
            if(list.get(groupPosition).getChildren().get(childPosition).getChildren().get(j).getInvitationData().getStatus().equals("0")){
                num++;
            }
        }
        childViewHolder.parent_num.setText(num+"/"+list.get(groupPosition).getChildren().get(childPosition).getChildren().size());
        if(sta){
            childViewHolder.chidren_item.setTextColor(context.getResources().getColor(R.color.white));
            childViewHolder.parent_num.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
