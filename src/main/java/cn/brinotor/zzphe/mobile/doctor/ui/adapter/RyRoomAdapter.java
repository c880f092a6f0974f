/*
 * Shows consultation rooms as cards using the same layout as the live-room list. Each card has a
 * nested three-column grid of members built by RyRoomPerAdapter, plus a member count, an elapsed
 * time and a status badge. The join button logs the room id and reports it as an int through Iback
 * on every tap, whatever the status. liveState, fixed by the chosen constructor, only decides
 * whether binding writes the join button's label.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.RoomListBean;
import cn.brinotor.zzphe.mobile.doctor.rongyun.Utils;

import java.util.List;

public class RyRoomAdapter extends RecyclerView.Adapter<RyRoomAdapter.ViewHolder>{
    private Context context;
    private List<RoomListBean.ContentBean.DataBean.ListBean> list;
    private Iback iback;
    /**
     * Stays false with the three-argument constructor; when true, each bind sets the join label
     * from the room's status.
     */
    private boolean liveState=false;

    public interface Iback{
        void back(int id);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView userList;
        TextView roomState;
        TextView roomName;
        TextView perNum;
        TextView time;
        TextView joinRoom;

        public ViewHolder(View itemView) {
            super(itemView);
            userList = itemView.findViewById(R.id.per_rev);
            roomState = itemView.findViewById(R.id.tv_status);
            roomName = itemView.findViewById(R.id.tv_room_name);
            perNum = itemView.findViewById(R.id.tv_per_num);
            time = itemView.findViewById(R.id.tv_time);
            joinRoom = itemView.findViewById(R.id.tv_join_room);
        }
    }

    public RyRoomAdapter(Context context, List<RoomListBean.ContentBean.DataBean.ListBean> list, Iback iback) {
        this.context = context;
        this.list = list;
        this.iback=iback;
    }

    public RyRoomAdapter(Context context, List<RoomListBean.ContentBean.DataBean.ListBean> list, Iback iback,boolean liveState) {
        this.context = context;
        this.list = list;
        this.iback=iback;
        this.liveState=liveState;
    }

    public void setData(List<RoomListBean.ContentBean.DataBean.ListBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_consultations, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Read at tap time through getAdapterPosition, so the listener follows the holder across
        // rebinds.
        viewHolder.joinRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three branches log and report the same id, so a tap always reports the room
                // at the tapped position regardless of liveState or status.
                if (liveState){
                    if (list.get(viewHolder.getAdapterPosition()).getClinicDo().getUseStatus().equals("会诊中")){
                        int id=list.get(viewHolder.getAdapterPosition()).getClinicDo().getId();
                        Log.d("会诊房间号",id+"");
                        iback.back(id);
                    }else {
                        int id=list.get(viewHolder.getAdapterPosition()).getClinicDo().getId();
                        Log.d("会诊房间号",id+"");
                        iback.back(id);
                    }
                }else {
                    int id=list.get(viewHolder.getAdapterPosition()).getClinicDo().getId();
                    Log.d("会诊房间号",id+"");
                    iback.back(id);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The nested grid adapter and layout manager are rebuilt on each bind to match this
        // position's members.
        RyRoomPerAdapter ryRoomPerAdapter = new RyRoomPerAdapter(list.get(position).getClinicUserDos());
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,3);
        holder.userList.setLayoutManager(gridLayoutManager);
        holder.userList.setAdapter(ryRoomPerAdapter);
        holder.roomName.setText(list.get(position).getClinicDo().getName());
        String sta;
        // A room with 3 members reads 人员(3), and an empty list reads 人员(0).
        if (list.get(position).getClinicUserDos().size()>0){
            sta="人员("+ list.get(position).getClinicUserDos().size()+")";
        }else {
            sta="人员(0)";
        }
        holder.perNum.setText(sta);
        // A zero progressTime shows 00:00. Otherwise the elapsed time is now minus the start in
        // milliseconds, divided down to whole seconds. For example, 61200 ms gives 61.
        if (list.get(position).getClinicDo().getProgressTime()==0){
            holder.time.setText("00:00");
        }else{
            long stTime=System.currentTimeMillis()-list.get(position).getClinicDo().getProgressTime();

            holder.time.setText(Utils.parseTimeSeconds((int) (stTime/1000)));
        }

        if (list.get(position).getClinicDo().getUseStatus().equals("会诊中")){
            // With liveState false the join label is never written, so it keeps the text from the
            // layout.
            if (liveState){
                holder.joinRoom.setText("加入");
            }
            holder.roomState.setText("会诊中");
            holder.roomState.setBackgroundResource(R.drawable.shape_room_on);
        }else {
            if (liveState){
                holder.joinRoom.setText("未开始");
            }
            holder.roomState.setText("空闲");
            holder.roomState.setBackgroundResource(R.drawable.shape_room_off);
        }
    }

    /**
     * One card per list entry; list must be non-null.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }



}
