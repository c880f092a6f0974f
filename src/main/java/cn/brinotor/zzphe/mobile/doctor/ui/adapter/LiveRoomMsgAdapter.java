/*
 * Shows live-room chat messages as rows of time, post, sender name and text. The sender name is
 * coloured orange when it equals the name of the logged-in user and blue otherwise, so the user's
 * own messages stand out. setData replaces the list and redraws every row. The callback interface
 * declared here is not taken by the constructor.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.LiveRoomMsgBean;
import cn.brinotor.zzphe.mobile.doctor.util.AppAccountUtil;

import java.util.List;

 public class LiveRoomMsgAdapter extends RecyclerView.Adapter<LiveRoomMsgAdapter.ViewHolder> {

    private Context context;
    private List<LiveRoomMsgBean> list;

    public interface Iback{

        void back(int position);
    }

    public LiveRoomMsgAdapter(Context context, List<LiveRoomMsgBean> list) {

        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference rather than copying it and rebinds every visible row.
     */
    public void setData(List<LiveRoomMsgBean>list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LiveRoomMsgAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_msg, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveRoomMsgAdapter.ViewHolder holder, final int position) {

        // The time is wrapped in full-width brackets, for example a time of "10:05" shows
        // "【10:05】".
        holder.roomTime.setText("【"+list.get(position).getTime()+"】");
        holder.roomPost.setText(list.get(position).getPost());
        holder.roomName.setText(list.get(position).getName());
        holder.roomMsg.setText(list.get(position).getMsg());

        // Compares against the name in the first data entry of the stored user info. A null
        // message name, or user info with no entries, throws at this point.
        if (list.get(position).getName().equals(AppAccountUtil.getUserInfo().getContent().getData().get(0).getName())){

            holder.roomName.setTextColor(context.getResources().getColor(R.color.orange));
        }else{

            holder.roomName.setTextColor(context.getResources().getColor(R.color.bg_blue_3c3fff));
        }
    }

    @Override
    public int getItemCount() {

        // Throws if the list is null, so the constructor and setData need a non-null list.
        return list.size();
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView roomTime,roomPost,roomName,roomMsg;
        public ViewHolder(View itemView) {
            super(itemView);

            roomTime = (TextView)itemView.findViewById(R.id.tv_time_doc);
            roomPost = (TextView) itemView.findViewById(R.id.tv_post);
            roomName = (TextView) itemView.findViewById(R.id.tv_name);
            roomMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }
}
