/*
 * Shows candidate users to add, each with a round avatar, name, phone, unit, a login-source icon
 * and a checkbox. Toggling the checkbox flips `ckState` on the bean in place. `getSelData` returns
 * the whole list, so the caller must filter it by `getCkState` to find the picks. The checkbox is
 * shown only for users whose status is "0" and who are not flagged as in consultation; other rows
 * keep their check state but cannot be toggled.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.UserSerBean;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ChatAddAdapter extends RecyclerView.Adapter<ChatAddAdapter.ViewHolder> {

    private Context context;
    private List<UserSerBean> list;


    public ChatAddAdapter(Context context,List<UserSerBean> list) {
        this.context=context;
        this.list=list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_add, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The avatar URL is the bean's image URL with the stored `app_token` appended as an
        // `access_token` query parameter. If the load fails, the default head icon is shown,
        // cropped to a circle.
        Glide.with(context).load(list.get(position).getImageUrl()+"?access_token="+ SpUtil.getString("app_token")).error(R.mipmap.icon_per_head_home).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.usHead);
        if (list.get(position).isConsultationBoolean()){
            holder.usState.setVisibility(View.VISIBLE);
        }else {
            holder.usState.setVisibility(View.GONE);
        }
        holder.name.setText(list.get(position).getName());
        holder.phone.setText(list.get(position).getPhone());
        holder.unit.setText(list.get(position).getUnitName());
        // Only the exact string "Web" gets the web icon; any other value gets the mobile icon. A
        // null `fromSystem` throws here.
        if (list.get(position).getFromSystem().equals("Web")){
            holder.logState.setImageResource(R.mipmap.icon_lostate_web);
        }else {
            holder.logState.setImageResource(R.mipmap.icon_lostate_mob);
        }

        if (list.get(position).getCkState()){
            holder.ckState.setImageResource(R.mipmap.icon_rtc_add_on);
        }else {
            holder.ckState.setImageResource(R.mipmap.icon_rtc_add_off);
        }
        // A new listener is attached on every bind and captures this bind's position. Every row is
        // refreshed after the toggle.
        holder.ckState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.get(position).setCkState(!list.get(position).getCkState());
                notifyDataSetChanged();
            }
        });

        // INVISIBLE, not GONE, keeps the checkbox's space so that rows with and without a checkbox
        // stay aligned.
        if (list.get(position).getStatus().equals("0")&&!list.get(position).isConsultationBoolean()){
            holder.ckState.setVisibility(View.VISIBLE);
        }else {
            holder.ckState.setVisibility(View.INVISIBLE);
        }

        // The background also depends only on status "0", whatever the consultation flag is.
        if (list.get(position).getStatus().equals("0")){
            holder.bg.setBackgroundResource(R.drawable.bg_radius5_white);
        }else {
            holder.bg.setBackgroundResource(R.drawable.bg_radius5_gr);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<UserSerBean> list){
        this.list=list;
        notifyDataSetChanged();
    }


    /**
     * Returns every user, checked or not, as the same list object the adapter shows.
     */
    public List<UserSerBean> getSelData(){
        return list;
    }

  static class ViewHolder extends RecyclerView.ViewHolder {

      ImageView ckState,usHead,logState;
      TextView usState,name,phone,unit;
      LinearLayout bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ckState=(ImageView) itemView.findViewById(R.id.iv_ckstate);
            usHead=(ImageView) itemView.findViewById(R.id.iv_user_head);
            usState=(TextView) itemView.findViewById(R.id.tv_us_state);
            name=(TextView) itemView.findViewById(R.id.tv_us_name);
            phone=(TextView) itemView.findViewById(R.id.tv_us_phone);
            unit=(TextView) itemView.findViewById(R.id.tv_us_org);
            logState=(ImageView)itemView.findViewById(R.id.iv_uslog_state);
            bg=(LinearLayout)itemView.findViewById(R.id.all_lay_bg);


        }
    }
}
