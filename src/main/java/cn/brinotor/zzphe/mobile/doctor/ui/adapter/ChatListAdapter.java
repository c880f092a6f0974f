/*
 * Backs a ListView of a chat room's members, each row showing a round avatar, the member's name
 * and unit. A marker view appears only on the row whose user id equals the account id of the
 * signed-in user, taken from the first entry of the user info returned by
 * `AppAccountUtil.getUserInfo()`. `setData` swaps in a new list and redraws.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyRoomListBean;
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil;
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    private Context context;
    private List<RyRoomListBean.ContentBean.DataBean.ChildrenBean> list;

    public ChatListAdapter(Context context,List<RyRoomListBean.ContentBean.DataBean.ChildrenBean> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void setData(List<RyRoomListBean.ContentBean.DataBean.ChildrenBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * Always returns null, and `getItemId` always returns 0, so this adapter exposes no item
     * access beyond what it draws.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;

        // Views are looked up only when a row is first inflated and are stored in its tag.
        // Recycled rows fetch the holder instead of searching the view tree again.
        if (convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_list,parent,false);
            holder = new ViewHolder();
            holder.iv=(ImageView)convertView.findViewById(R.id.user_head);
            holder.name=(TextView)convertView.findViewById(R.id.user_name);
            holder.unit=(TextView)convertView.findViewById(R.id.user_unit);
            holder.sta=(TextView)convertView.findViewById(R.id.user_me);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // The stored `app_token` is appended as an `access_token` query parameter to the member's
        // image URL. A failed load falls back to the default head icon.
        String ss=list.get(position).getImageUrl()+"?access_token="+ SpUtil.getString("app_token");
        Glide.with(context).load(ss).error(R.mipmap.icon_per_head_home).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iv);
        holder.name.setText(list.get(position).getName());
        holder.unit.setText(list.get(position).getUnitName());

        // The user info is fetched again for every row bound. This throws if that info, its
        // content or its data list is null, and also if the data list is empty.
        if (list.get(position).getUserId()== AppAccountUtil.getUserInfo().getContent().getData().get(0).getAccountId()){
            holder.sta.setVisibility(View.VISIBLE);
        }else {
            holder.sta.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The holder keeps the avatar, the name and unit texts, and the marker shown for the current
     * user.
     */
    private class ViewHolder {

        ImageView iv;
        TextView name,unit,sta;

    }
}
