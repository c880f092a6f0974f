/*
 * Backs a ListView of the contacts in one department. Each row shows the contact's name, role and
 * an avatar fetched from the user-image endpoint. Tapping a row flips the contact's `state` flag
 * and emits an Apollo event: "INVI_IM_ADD" when the contact becomes selected, "INVI_IM_DEL" when
 * it is deselected. The event carries a `RongAddBody` with the contact's name and account id, plus
 * the organisation name and id given to the constructor. The current flags can be read back
 * through `getData`.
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
import cn.brinotor.zzphe.mobile.doctor.bean.ContactsBean;
import cn.brinotor.zzphe.mobile.doctor.bean.body.RongAddBody;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorsalix.apollo.core.Apollo;

import config.FlavorConfig;

import java.util.List;

public class ChatContactsAdapter extends BaseAdapter {

    private Context context;
    private List<ContactsBean.ContentBean.DataBean.ContactsInDeptBean.ContactsBeans> list;
    private String orgName,orgId;


    public ChatContactsAdapter(Context context,List<ContactsBean.ContentBean.DataBean.ContactsInDeptBean.ContactsBeans> list,String orgName,String orgId) {
        this.context=context;
        this.list=list;
        this.orgName=orgName;
        this.orgId=orgId;
    }

    @Override
    public int getCount() {
        // Returns the list size when it is positive and 0 otherwise. A null list throws here.
        if (list.size()>0){
            return list.size();
        }else {
            return 0;
        }
    }

    public List<ContactsBean.ContentBean.DataBean.ContactsInDeptBean.ContactsBeans> getData(){
        return list;
    }

    /**
     * Always returns null, and `getItemId` always returns 0, so callers read rows through
     * `getData` rather than through these methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public void setData(List<ContactsBean.ContentBean.DataBean.ContactsInDeptBean.ContactsBeans> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // This is the holder pattern: views are looked up once when a row is inflated and kept in
        // the row's tag. Recycled rows reuse the holder and only rebind their data.
        ViewHolder holder=null;

        if (convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contacts_chat,parent,false);
            holder = new ViewHolder();
            holder.ckState=(ImageView) convertView.findViewById(R.id.iv_ckstate);
            holder.head=(ImageView)convertView.findViewById(R.id.user_head);
            holder.name=convertView.findViewById(R.id.tv_us_name);
            holder.post=convertView.findViewById(R.id.tv_us_post);

            holder.callLayout=(LinearLayout) convertView.findViewById(R.id.lay_cl_per);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        holder.name.setText(list.get(position).getName());
        holder.post.setText(list.get(position).getRoleName());

        if (list.get(position).isState()){
            holder.ckState.setImageResource(R.mipmap.icon_ckstate_on);
        }else {
            holder.ckState.setImageResource(R.mipmap.icon_ckstate_off);
        }
        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the event is chosen, so the event matches the new
                // state: a contact that was off becomes on, and "INVI_IM_ADD" is emitted.
                list.get(position).setState(!list.get(position).isState());
                RongAddBody rongAddBody=new RongAddBody();
                rongAddBody.setName(list.get(position).getName());
                rongAddBody.setUserId(list.get(position).getAccountId());
                rongAddBody.setUnitName(orgName);
                rongAddBody.setUnitId(orgId);

                if(list.get(position).isState()){
                    Apollo.emit("INVI_IM_ADD",rongAddBody);
                }else {
                    Apollo.emit("INVI_IM_DEL",rongAddBody);
                }

                notifyDataSetChanged();
            }
        });

        // The `{id}` placeholder is filled with the contact's `getId()`, not the account id used
        // in the event. For example, id 42 gives `BASE_URL` followed by
        // "zzphe-service-mgt-user/users/42/image?access_token=" and the token.
        String ss = FlavorConfig.BASE_URL + "zzphe-service-mgt-user/users/{id}/image" + "?access_token=" + SpUtil.getString("app_token");
        String ss2 = ss.replace("{id}", list.get(position).getId() + "");
        Glide.with(context).load(ss2).error(R.mipmap.icon_per_head_home).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.head);


        return convertView;
    }

    private class ViewHolder {

        LinearLayout callLayout;
        ImageView ckState,head;
        TextView name,post;
    }
}
