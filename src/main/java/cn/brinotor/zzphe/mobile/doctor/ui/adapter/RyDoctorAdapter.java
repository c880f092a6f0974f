/*
 * Feeds a two-level expandable list in which each group is one entry of `list` and its rows are
 * that entry's `getChildren()` items. `getGroupView` shows the entry's organisation name, an
 * expand or collapse icon and a count "n/total", where n counts the children whose status is "0".
 * `getChildView` fills one person row per child. A tap on a row's check image flips that child's
 * ckState, redraws the list and reports the child's user id through Iback. The sta flag, fixed at
 * construction, turns text white and, for rows, replaces the background with bg_tr.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyDocterListBean;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RyDoctorAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference: taps in getChildView write ckState straight into these beans, so whoever
     * passed the list sees the selection in its own objects.
     */
    private List<RyDocterListBean.ContentBean.DataBean.ChildrenBeanX> list;
    /**
     * Called with the user id as text after a check toggle, once the flag in the bean has already
     * flipped and the redraw has been requested.
     */
    private Iback iback;
    /**
     * Must be non-null, since each `if (sta)` in the two view methods unboxes it.
     */
    private Boolean sta;

    public interface Iback {
        void back(String id);
    }

    public RyDoctorAdapter(Context context, List<RyDocterListBean.ContentBean.DataBean.ChildrenBeanX> list, Boolean sta, Iback iback) {
        this.context = context;
        this.list = list;
        this.sta = sta;
        this.iback = iback;
    }

    /**
     * Swaps in a new list by reference and asks the list view to rebuild every group and row from
     * it.
     */
    public void setData(List<RyDocterListBean.ContentBean.DataBean.ChildrenBeanX> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    //返回一级父项的总条数
    @Override
    public int getGroupCount() {
        return list.size();
    }

    //返回一级父项下的二级子项的总条数
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getChildren() must be non-null, since its size is read here and in both
        // view methods.
        return list.get(groupPosition).getChildren().size();
    }

    //返回一级父项的对象
    @Override
    public Object getGroup(int groupPosition) {
        // Hands back the group position boxed as an Integer rather than the list entry; getChild
        // does the same with the row position.
        return groupPosition;
    }

    //返回二级子项的对象
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    //返回一级父项的ID
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions: a group's id is its index in list, and a row's id is its index within
        // its own group.
        return groupPosition;
    }

    //返回二级子项的ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    //ID是否稳定
    @Override
    public boolean hasStableIds() {
        return true;
    }

    //创建一级父项的view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A recycled view already carries its GroupViewHolder in its tag, so the three view
        // lookups run only when a new group view is inflated.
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
        groupViewHolder.parent_textview_id.setText(list.get(groupPosition).getInvitationData().getOrgName());

        // The icon is set from isExpanded on every bind, because a recycled view may still show
        // the other state.
        if (isExpanded) {
            groupViewHolder.parent_sta.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_on));

        } else {
            groupViewHolder.parent_sta.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_off));

        }
        // Counts the children whose status equals "0". For example, a group of 4 with three
        // children at status "0" reads "3/4". The same status test decides the row background and
        // check visibility in getChildView.
        int num = 0;
        for (int i = 0; i < list.get(groupPosition).getChildren().size(); i++) {
            if (list.get(groupPosition).getChildren().get(i).getInvitationData().getStatus().equals("0")) {
                num++;
            }
        }
        groupViewHolder.parent_num.setText(num + "/" + list.get(groupPosition).getChildren().size());
        // When sta is set, the name and the count are drawn in white.
        if (sta) {
            groupViewHolder.parent_textview_id.setTextColor(context.getResources().getColor(R.color.white));
            groupViewHolder.parent_num.setTextColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    //创建二级子项的view，与对一级父项的赋值同理
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_add, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.ckState = convertView.findViewById(R.id.iv_ckstate);
            childViewHolder.usHead = (ImageView) convertView.findViewById(R.id.iv_user_head);
            childViewHolder.usState = (TextView) convertView.findViewById(R.id.tv_us_state);
            childViewHolder.name = (TextView) convertView.findViewById(R.id.tv_us_name);
            childViewHolder.phone = (TextView) convertView.findViewById(R.id.tv_us_phone);
            childViewHolder.unit = (TextView) convertView.findViewById(R.id.tv_us_org);
            childViewHolder.logState = (ImageView) convertView.findViewById(R.id.iv_uslog_state);
            childViewHolder.bg = convertView.findViewById(R.id.all_lay_bg);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        ((RequestBuilder) Glide.with(context).load(list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getImageUrl() + "?access_token=" + SpUtil.getString("app_token")).error(R.mipmap.icon_per_head_home)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(childViewHolder.usHead);
        // The usState badge shows for children already in consultation and is removed from the
        // layout otherwise.
        if (list.get(groupPosition).getChildren().get(childPosition).getInvitationData().isConsultationBoolean()) {
            childViewHolder.usState.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.usState.setVisibility(View.GONE);
        }
        childViewHolder.name.setText(list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getName());
        // The view held in unit receives the phone number, and the view held in phone receives the
        // department.
        childViewHolder.unit.setText(list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getPhone());
        childViewHolder.phone.setText(list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getDepartment());
        // A fromSystem of exactly "Web" picks the web icon; any other value picks the mobile icon.
        if (list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getFromSystem().equals("Web")) {
            childViewHolder.logState.setImageResource(R.mipmap.icon_lostate_web);
        } else {
            childViewHolder.logState.setImageResource(R.mipmap.icon_lostate_mob);
        }

        if (list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getCkState()) {
            childViewHolder.ckState.setImageResource(R.mipmap.icon_rtc_add_on);
        } else {
            childViewHolder.ckState.setImageResource(R.mipmap.icon_rtc_add_off);
        }
        // A new listener is attached on every bind and captures this bind's group and child
        // positions. A tap flips the bean at those positions, redraws all rows through
        // notifyDataSetChanged, then passes the user id as a string to iback.
        childViewHolder.ckState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(groupPosition).getChildren().get(childPosition).getInvitationData().setCkState(!list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getCkState());
                notifyDataSetChanged();
                iback.back(list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getUserId() + "");

            }
        });

        // The check shows only for status "0" children not already in consultation. INVISIBLE
        // rather than GONE keeps its space in the row layout.
        if (list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getStatus().equals("0") && !list.get(groupPosition).getChildren().get(childPosition).getInvitationData().isConsultationBoolean()) {
            childViewHolder.ckState.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.ckState.setVisibility(View.INVISIBLE);
        }

        if (list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getStatus().equals("0")) {
            childViewHolder.bg.setBackgroundResource(R.drawable.bg_radius5_white);
        } else {
            childViewHolder.bg.setBackgroundResource(R.drawable.bg_radius5_gr);
        }
        // With sta set, status "0" rows get white text and the others per_hint_col. The background
        // is then replaced by bg_tr, overriding the one chosen just above.
        if (sta) {
            if (list.get(groupPosition).getChildren().get(childPosition).getInvitationData().getStatus().equals("0")) {
                childViewHolder.name.setTextColor(context.getResources().getColor(R.color.white));
                childViewHolder.phone.setTextColor(context.getResources().getColor(R.color.white));
                childViewHolder.unit.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                childViewHolder.name.setTextColor(context.getResources().getColor(R.color.per_hint_col));
                childViewHolder.phone.setTextColor(context.getResources().getColor(R.color.per_hint_col));
                childViewHolder.unit.setTextColor(context.getResources().getColor(R.color.per_hint_col));
            }
            childViewHolder.bg.setBackgroundResource(R.drawable.bg_tr);
        }
        return convertView;
    }

    //判断二级子项是否可被选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every row reports itself selectable.
        return true;
    }

    //    定义父类view
    static class GroupViewHolder {
        TextView parent_num;
        TextView parent_textview_id;
        ImageView parent_sta;

    }

    //    定义子类view
    static class ChildViewHolder {
        ImageView ckState;
        TextView usState;
        TextView name;
        TextView phone;
        TextView unit;
        ImageView usHead;
        ImageView logState;
        LinearLayout bg;

    }

}
