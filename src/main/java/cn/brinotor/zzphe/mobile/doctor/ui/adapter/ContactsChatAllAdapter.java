/*
 * Builds the same two-level list as the contacts list, with organisations as groups and their
 * departments as children, but fills each department's nested ListView with a ChatContactsAdapter.
 * That adapter also gets the organisation's name and id, taken from the group the department
 * belongs to. The ContactsBean is fixed when the adapter is built, because there is no setter, so
 * showing new data needs a new adapter. Counts, labels and nested lists are all read by position
 * from that bean whenever the list asks for them.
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
import cn.brinotor.zzphe.mobile.doctor.bean.ContactsBean;
import cn.brinotor.zzphe.mobile.doctor.util.L;

public class ContactsChatAllAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * It has no setter, and it and its content, data and contactsInDept lists must be non-null
     * because every count and bind reads through them.
     */
    private ContactsBean list;

    public ContactsChatAllAdapter(Context context,ContactsBean list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getGroupCount() {
        return list.getContent().getData().size();
    }

    @Override
    public int getChildrenCount(int i) {
        return list.getContent().getData().get(i).getContactsInDept().size();
    }

    /**
     * Both getters return the position itself rather than a data object.
     */
    @Override
    public Object getGroup(int i) {
        return i;
    }

    @Override
    public Object getChild(int i, int i1) {
        return i1;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * A child id is its index within its group, so the same id repeats across groups: the first
     * department in every organisation has id 0.
     */
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    /**
     * Stable ids here mean stable positions, since every id is an index.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    static class GroupViewHolder {
        TextView parent_textview_id;
        ImageView parent_sta;
        TextView parent_num;
    }

    static class ChildViewHolder {
        TextView chidren_item;
        ListView chidren_list;
        ImageView parent_sta_chi;
        TextView parent_num;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_gr, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.parent_textview_id = (TextView) convertView.findViewById(R.id.tv_us_name);
            groupViewHolder.parent_sta = (ImageView) convertView.findViewById(R.id.li_sta);
            groupViewHolder.parent_num = (TextView) convertView.findViewById(R.id.tv_us_num);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The group row shows the number of departments in the organisation. The two setText calls
        // do not depend on each other, so their order does not matter.
        groupViewHolder.parent_num.setText(list.getContent().getData().get(groupPosition).getContactsInDept().size() + "");
        groupViewHolder.parent_textview_id.setText(list.getContent().getData().get(groupPosition).getOrg().getOrgName());
        // The arrow is set from isExpanded on every bind, because a recycled group view may have
        // come from a group in the other state.
        if (isExpanded) {
            groupViewHolder.parent_sta.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_on));
        } else {
            groupViewHolder.parent_sta.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_off));
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts_chi, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.chidren_item = (TextView) convertView.findViewById(R.id.tv_us_name_chi);
            childViewHolder.chidren_list = (ListView) convertView.findViewById(R.id.list_contacts_chi);
            childViewHolder.parent_sta_chi = (ImageView) convertView.findViewById(R.id.li_sta_chi);
            childViewHolder.parent_num = (TextView) convertView.findViewById(R.id.tv_us_num);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.chidren_item.setText(list.getContent().getData().get(groupPosition).getContactsInDept().get(childPosition).getDepartment().getName());

        // A new adapter is built on every bind. It gets the department's contacts, the
        // organisation's name and the organisation id as a string, so ""+id turns id 7 into "7".
        ChatContactsAdapter contactsAdapter = new ChatContactsAdapter(context, list.getContent().getData().get(groupPosition).getContactsInDept().get(childPosition).getContacts(),list.getContent().getData().get(groupPosition).getOrg().getOrgName(),""+list.getContent().getData().get(groupPosition).getOrg().getId());
        childViewHolder.chidren_list.setAdapter(contactsAdapter);


        // This runs after the new adapter is attached, so it sees this department's rows rather
        // than a previous binding's.
        L.setListViewHeightBasedOnChildren(childViewHolder.chidren_list);
        // The shown or hidden state stays on the recycled view and is not reset on bind, so a
        // reused row keeps the last department's state. The arrow is updated after the toggle,
        // from the visibility that results.
        childViewHolder.chidren_item.setOnClickListener(new View.OnClickListener() {//发生点击事件时控制listview的显示和隐藏
            @Override
            public void onClick(View v) {
                childViewHolder.chidren_list.setVisibility(childViewHolder.chidren_list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                if (childViewHolder.chidren_list.getVisibility() == View.VISIBLE) {
                    childViewHolder.parent_sta_chi.setImageResource(R.mipmap.icon_list_on);
                } else {
                    childViewHolder.parent_sta_chi.setImageResource(R.mipmap.icon_list_off);
                }
            }
        });
        // The child's count is the contacts in this department, unlike the department count shown
        // on the group row.
        childViewHolder.parent_num.setText(list.getContent().getData().get(groupPosition).getContactsInDept().get(childPosition).getContacts().size() + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
