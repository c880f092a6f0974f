/*
 * Binds one department's people into rows of item_chat_add: a round avatar loaded with Glide,
 * name, phone and department texts, a login-source icon and a check toggle. A person's checked
 * state is kept in their bean's invitation data rather than in the adapter. Tapping the check
 * flips that state, redraws, then reports the user id through Iback as added or removed. The check
 * is shown only for people with status "0" who are not flagged for consultation, and status also
 * picks the row background and, when sta is true, the text colours.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.response.UserOrgBean;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class OrgListPerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the beans themselves, so ckState changes are seen by any adapter later built over the
     * same list.
     */
    private List<UserOrgBean.ContentBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list;
    private Boolean sta;
    private Iback iback;

    public interface Iback{
        void backAdd(String chId);
        void backRe(String chId);
    }

    public OrgListPerAdapter(Context mContext, List<UserOrgBean.ContentBean.DataBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> list,Boolean sta,Iback iback) {
        this.context = mContext;
        this.list = list;
        this.sta = sta;
        this.iback = iback;
    }

    @Override
    public int getCount() {
        // Returns the list size.
        if (list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Row data is read from list by position inside getView, so item and id lookups are not
        // needed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_chat_add, parent, false);
            holder = new ViewHolder();
            holder.ckState = (ImageView) convertView
                    .findViewById(R.id.iv_ckstate);
            holder.usHead = (ImageView) convertView
                    .findViewById(R.id.iv_user_head);
            holder.usState = (TextView) convertView
                    .findViewById(R.id.tv_us_state);
            holder.name = (TextView) convertView.findViewById(R.id.tv_us_name);
            holder.phone = (TextView) convertView
                    .findViewById(R.id.tv_us_phone);
            holder.unit = (TextView) convertView.findViewById(R.id.tv_us_org);
            holder.logState = (ImageView) convertView
                    .findViewById(R.id.iv_uslog_state);
            holder.bg = (LinearLayout) convertView
                    .findViewById(R.id.all_lay_bg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appends "?access_token=" and the token stored under "app_token" to the image URL; on
        // load failure the default head icon is shown, and CircleCrop makes the avatar round.
        Glide.with(context).load(list.get(position).getInvitationData().getImageUrl()+"?access_token="+ SpUtil.getString("app_token")).error(R.mipmap.icon_per_head_home).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.usHead);
        if(list.get(position).getInvitationData().isConsultationBoolean()){
            holder.usState.setVisibility(View.VISIBLE);
        }else {
            holder.usState.setVisibility(View.GONE);
        }
        holder.name.setText(list.get(position).getInvitationData().getName());
        // The view held as unit receives the phone number and the view held as phone receives the
        // department.
        holder.unit.setText(list.get(position).getInvitationData().getPhone());
        holder.phone.setText(list.get(position).getInvitationData().getDepartment());
        // Only the exact string "Web" picks the web icon; any other value shows the mobile icon.
        if(list.get(position).getInvitationData().getFromSystem().equals("Web")){
            holder.logState.setImageResource(R.mipmap.icon_lostate_web);
        }else {
            holder.logState.setImageResource(R.mipmap.icon_lostate_mob);
        }
        // Redrawn from the bean on every bind because rows are recycled.
        if(list.get(position).getInvitationData().getCkState()){
            holder.ckState.setImageResource(R.mipmap.icon_rtc_add_on);
        }else {
            holder.ckState.setImageResource(R.mipmap.icon_rtc_add_off);
        }
        // A new listener is set on each bind so it captures the position this view now shows.
        holder.ckState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored state, redraws, then reads the new value: false becomes true
                // and calls backAdd with userId+"", a second tap calls backRe.
                list.get(position).getInvitationData().setCkState(!list.get(position).getInvitationData().getCkState());
                notifyDataSetChanged();
                if(list.get(position).getInvitationData().getCkState()){
                    iback.backAdd(list.get(position).getInvitationData().getUserId()+"");
                }else {
                    iback.backRe(list.get(position).getInvitationData().getUserId()+"");
                }

            }
        });
        // INVISIBLE rather than GONE keeps the check's space, so rows stay aligned whether or not
        // the check can be used.
        if(list.get(position).getInvitationData().getStatus().equals("0")) {
            if(list.get(position).getInvitationData().isConsultationBoolean()){
                holder.ckState.setVisibility(View.INVISIBLE);
            }else {
                holder.ckState.setVisibility(View.VISIBLE);
            }
        }else {
            holder.ckState.setVisibility(View.INVISIBLE);
        }
        // Status "0" gets bg_radius5_white and any other status bg_radius5_gr.
        if(list.get(position).getInvitationData().getStatus().equals("0")) {
            holder.bg.setBackgroundResource(R.drawable.bg_radius5_white);
        }else {
            holder.bg.setBackgroundResource(R.drawable.bg_radius5_gr);
        }
        // Runs after the background step so bg_tr replaces it; status "0" text turns white and
        // other statuses use per_hint_col.
        if(sta){
            if(list.get(position).getInvitationData().getStatus().equals("0")) {
                holder.name.setTextColor(context.getResources().getColor(R.color.white));
                holder.phone.setTextColor(context.getResources().getColor(R.color.white));
                holder.unit.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                holder.name.setTextColor(context.getResources().getColor(R.color.per_hint_col));
                holder.phone.setTextColor(context.getResources().getColor(R.color.per_hint_col));
                holder.unit.setTextColor(context.getResources().getColor(R.color.per_hint_col));
            }
            holder.bg.setBackgroundResource(R.drawable.bg_tr);
        }
        return convertView;
    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        ImageView usHead;
        ImageView ckState;
        TextView usState;
        TextView name;
        TextView phone;
        TextView unit;
        ImageView logState;
        LinearLayout bg;
    }
}
