/*
 * Shows the members of a consultation room as a grid of name tiles, binding each tile's text from
 * the member's userName.
 */
package cn.brinotor.zzphe.mobile.doctor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.brinotor.zzphe.mobile.doctor.R;
import cn.brinotor.zzphe.mobile.doctor.bean.RoomListBean;

import java.util.List;

/**
 * 会诊室成员(宫格)
 */
public class RyRoomPerAdapter extends RecyclerView.Adapter<RyRoomPerAdapter.ViewHolder> {
    /**
     * Held by reference; changes to the list only appear after the owner calls a notify method.
     */
    private List<RoomListBean.ContentBean.DataBean.ListBean.ClinicUserDosBean> list;

    public RyRoomPerAdapter(List<RoomListBean.ContentBean.DataBean.ListBean.ClinicUserDosBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_per, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name is bound, so every tile is fully refreshed on rebind.
        holder.name.setText(list.get(position).getUserName());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
